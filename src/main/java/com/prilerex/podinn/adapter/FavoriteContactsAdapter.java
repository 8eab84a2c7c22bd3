/*
 * Shows a list of FavoretecontactsBean contacts, one row per entry, with the contact's user name
 * and mobile number. getView inflates a row only when no recycled view is given and stores the two
 * text views in a holder on the view's tag. On every call it rebinds both texts from the entry at
 * the given position.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.FavoretecontactsBean;

import java.util.ArrayList;

public class FavoriteContactsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference; getCount and getView read it on each call, so entries added or removed
	 * elsewhere appear the next time the list asks for rows.
	 */
	private ArrayList<FavoretecontactsBean> favoriteContactSavelist;

	public FavoriteContactsAdapter(Context context,
			ArrayList<FavoretecontactsBean> favoriteContactSavelist) {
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
		FavoriteContactSaveList favoriteContactlist;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.favoritecontacts_listview_item, null);
			favoriteContactlist = new FavoriteContactSaveList();
			favoriteContactlist.txtname = (TextView) convertView
					.findViewById(R.id.txtname);
			favoriteContactlist.txtphone = (TextView) convertView
					.findViewById(R.id.txtphone);
			convertView.setTag(favoriteContactlist);
		} else {
			favoriteContactlist = (FavoriteContactSaveList) convertView
					.getTag();
		}
		favoriteContactlist.txtname.setText(favoriteContactSavelist.get(
				position).getMCU_USERNAME());
		favoriteContactlist.txtphone.setText(favoriteContactSavelist.get(
				position).getMCU_MOBILE());
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class FavoriteContactSaveList {
		private TextView txtname;
		private TextView txtphone;
	}
}
