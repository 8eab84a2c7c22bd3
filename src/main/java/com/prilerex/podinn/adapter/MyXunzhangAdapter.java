/*
 * Shows a list of badges where each row displays one image, chosen by whether the badge's SM_NO
 * appears in the list of owned ids. getView reuses rows through a ViewHolder kept in the row's
 * tag. Owned badges load getSM_PIC_PATH and the others load getSM_PIC_PATH2 through
 * AsyncImageLoader. Both lists are kept by reference, not copied, so the adapter reads the
 * caller's current contents.
 */
package com.prilerex.podinn.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.MyXunzhangActivity;
import com.prilerex.podinn.bean.MyXunzhangBean;
import com.prilerex.podinn.tools.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 我的勋章适配器
 */
public class MyXunzhangAdapter extends BaseAdapter {

	private MyXunzhangActivity activity;
	private LayoutInflater inflater;
	private ArrayList<MyXunzhangBean> badges = new ArrayList<MyXunzhangBean>();
	private ArrayList<String> hasIds = new ArrayList<String>();
	/**
	 * Shared across calls and overwritten on every getView, so it points at the right row only
	 * during a single call.
	 */
	private ViewHolder holder;
	private AsyncImageLoader loader;

	public MyXunzhangAdapter(ArrayList<MyXunzhangBean> badges, ArrayList<String> hasIds,
			MyXunzhangActivity activity) {
		this.badges = badges;
		this.hasIds = hasIds;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		loader = new AsyncImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_myxunzhang, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.myxunzhang_img);

			holder.title = (TextView) convertView
					.findViewById(R.id.myxunzhang_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Linear scan over the owned ids: a null SM_NO never matches, and duplicate ids change
		// nothing because the flag is only ever set to true.
		boolean has=false;
		for (int i = 0; i < hasIds.size(); i++) {
			if(badges.get(position).getSM_NO()!=null&&badges.get(position).getSM_NO().equals(hasIds.get(i))){
				has = true;
			}
		}
		Drawable dr = null;
		// Final local copy, so the callback sets the image on the view this call bound, even after
		// holder is reassigned.
		final ImageView img = holder.img;
		if (has) {
			dr = loader.loadDrawable(badges.get(position)
					.getSM_PIC_PATH(), 0, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String tag) {
					img.setImageDrawable(imageDrawable);
				}
			});
		}else{
			dr = loader.loadDrawable(badges.get(position)
					.getSM_PIC_PATH2(), 0, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String tag) {
					img.setImageDrawable(imageDrawable);
				}
			});
		}
		// When loadDrawable hands back a drawable directly it is shown at once; otherwise only the
		// callback sets the image.
		if (dr != null) {
			holder.img.setImageDrawable(dr);
		}
		holder.title.setText(badges.get(position).getSM_TITLE());
		// The title is filled in but then hidden, so the row shows only the image.
		holder.title.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public int getCount() {
		return badges.size();
	}

	@Override
	public Object getItem(int position) {
		return badges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class ViewHolder {
		private ImageView img;
		private TextView title;
	}

}
