/*
 * Shows a city list, one simple_textview row per city holding its getCityName.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.City;

import java.util.ArrayList;

/**
 * 城市列表。直接使用调用方筛选后的列表。
 */
public class CitiesAdapter extends BaseAdapter {
	/**
	 * The caller's list itself, not a copy; after the caller filters it in place,
	 * notifyDataSetChanged makes the view show the change.
	 */
	private ArrayList<City> cities;
	private LayoutInflater inflater;

	public CitiesAdapter(Context context, ArrayList<City> cities) {
		this.cities = cities;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a city's id changes when the list is filtered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they come, so only a fresh row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simple_textview, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.simpleTextView);
		text.setText(cities.get(position).getCityName());
		return convertView;
	}
}
