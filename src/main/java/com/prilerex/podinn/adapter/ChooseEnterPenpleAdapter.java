/*
 * Backs the list for choosing a hotel guest from saved contacts, showing each contact's name and
 * mobile number. A tick appears on the row whose contact ID equals oldLinkmanID, which can be read
 * back or changed through the getter and setter.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.FavoretecontactsBean;

import java.util.ArrayList;

/**
 * 选择入住人
 * 
 */
public class ChooseEnterPenpleAdapter extends BaseAdapter {

	private ArrayList<FavoretecontactsBean> favoriteContactSavelist;

	private Context context;
	/**
	 * ID of the guest already chosen; null or an unmatched ID leaves every row unticked.
	 */
	private String oldLinkmanID = null;

	public ChooseEnterPenpleAdapter(Context context, ArrayList<FavoretecontactsBean> favoriteContactSavelist,
			String oldLinkmanID) {
		this.oldLinkmanID = oldLinkmanID;
		this.context = context;
		this.favoriteContactSavelist = favoriteContactSavelist;
	}

	@Override
	public int getCount() {
		return favoriteContactSavelist.size();
	}

	@Override
	public Object getItem(int position) {
		return favoriteContactSavelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseEnterList chooseEnterList;
		if (convertView == null) {
			// Child views are stored in the row's tag so recycled rows reuse them.
			convertView = LayoutInflater.from(context).inflate(R.layout.chooseenter_listview_item, null);
			chooseEnterList = new ChooseEnterList();
			chooseEnterList.txtname = (TextView) convertView.findViewById(R.id.txtname);
			chooseEnterList.txtphone = (TextView) convertView.findViewById(R.id.txtphone);
			chooseEnterList.imggou = (ImageView) convertView.findViewById(R.id.imggou);
			convertView.setTag(chooseEnterList);
		} else {
			chooseEnterList = (ChooseEnterList) convertView.getTag();
		}

		String linkmanID = favoriteContactSavelist.get(position).getMCU_ID();
		// An empty or null contact ID never shows the tick, even if oldLinkmanID is also empty.
		// Both branches set visibility so recycled rows are reset.
		if(!TextUtils.isEmpty(linkmanID) && linkmanID.equals(oldLinkmanID)){
			chooseEnterList.imggou.setVisibility(View.VISIBLE);
		}else{
			chooseEnterList.imggou.setVisibility(View.GONE);
		}
		
		chooseEnterList.txtname.setText(favoriteContactSavelist.get(position).getMCU_USERNAME());
		chooseEnterList.txtphone.setText(favoriteContactSavelist.get(position).getMCU_MOBILE());

		return convertView;
	}

	/**
	 * Holds a row's name, phone and tick views between reuses.
	 */
	static class ChooseEnterList {
		private TextView txtname;
		private TextView txtphone;
		private ImageView imggou;
	}
	
	public String getOldLinkmanID() {
		return oldLinkmanID;
	}

	public void setOldLinkmanID(String oldLinkmanID) {
		// Changing the selection only takes effect on rows rendered afterwards.
		this.oldLinkmanID = oldLinkmanID;
	}
}
