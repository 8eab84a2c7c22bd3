/*
 * Shows an area or business-district list, one simple_textview row per item holding that item's
 * getText.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.AreaInterface;

import java.util.ArrayList;

/**
 * 区域、商圈列表。直接使用调用方的列表，调用方筛选后刷新即可。
 */
public class AreaAdapter extends BaseAdapter {
	/**
	 * The caller's list itself, not a copy; after the caller filters it in place,
	 * notifyDataSetChanged makes the view show the change.
	 */
	private ArrayList<? extends AreaInterface> areas;
	private LayoutInflater inflater;

	public AreaAdapter(Context context, ArrayList<? extends AreaInterface> areas) {
		this.areas = areas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when the list is filtered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they come, so only a fresh row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simple_textview, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.simpleTextView);
		text.setText(areas.get(position).getText());
		return convertView;
	}
}
