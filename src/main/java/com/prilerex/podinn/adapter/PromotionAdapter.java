/*
 * Shows promotions as rows with a title, a date and an image loaded from CL_FILE_PATH. Rows are
 * reused through PromotionView stored in the view tag. Before loading, the ImageView is tagged
 * with url + position, and the loader callback searches the ListView for that tag. A drawable
 * returned directly by loadDrawable is shown at once.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.PromotionBean;
import com.prilerex.podinn.tools.AsyncImageLoader;

import java.util.ArrayList;

//// 促销活动List
public class PromotionAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PromotionBean> promotionlist;
	private AsyncImageLoader loader;
	private ListView listview;

	public PromotionAdapter(Context context, ArrayList<PromotionBean> promotionlist, ListView listview) {
		this.context = context;
		this.promotionlist = promotionlist;
		loader = new AsyncImageLoader();
		this.listview = listview;
	}

	@Override
	public int getCount() {
		return promotionlist.size();
	}

	@Override
	public Object getItem(int position) {
		return promotionlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PromotionView promotionView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).
					inflate(R.layout.promotion_listview_item, null);
			promotionView = new PromotionView();
			promotionView.txtcontent = (TextView) convertView.findViewById(R.id.txtcontent);
			promotionView.txttime = (TextView) convertView.findViewById(R.id.txttime);
			promotionView.imgcard = (ImageView) convertView.findViewById(R.id.imgcard);
			convertView.setTag(promotionView);
		} else {
			promotionView = (PromotionView) convertView.getTag();
		}
		promotionView.txtcontent.setText(promotionlist.get(position).getCL_TITLE());
		promotionView.txttime.setText(promotionlist.get(position).getCL_DATE());

		String url = promotionlist.get(position).getCL_FILE_PATH();
		System.out.println("url      " + url);
		// Position 3 with url u gives tag u + "3". Including the position keeps the tags distinct
		// when two rows share the same url.
		promotionView.imgcard.setTag(url + position);

		// The position is passed as the loader's index, alongside the url.
		Drawable dr = loader.loadDrawable(url, position, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String tag) {
				ImageView loadedImageView = (ImageView) listview.findViewWithTag(tag);
				// The lookup finds nothing once the row has been recycled with another tag or has
				// left the list, and the loaded image is then dropped.
				if (loadedImageView != null) {
					loadedImageView.setImageDrawable(imageDrawable);
				}
			}
		});
		if (dr != null) {
			promotionView.imgcard.setImageDrawable(dr);
		}
		return convertView;
	}

	/**
	 * Holds the views that are looked up once per inflated row, kept in the row's tag.
	 */
	static class PromotionView {
		private TextView txtcontent;
		private TextView txtdection;
		private TextView txttime;
		private ImageView imgcard;
	}


}
