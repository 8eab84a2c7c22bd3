/*
 * Feeds a ListView with FAQ rows: each HelpBean in the list becomes one inflated help_item row
 * that shows its question and answer. Row views are recycled through a ViewHolder stored as the
 * view's tag, so findViewById runs only when a row is first created.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.HelpBean;

import java.util.ArrayList;

/**
 * 常见问题：问题和答案
 */
public class HelpAdapter extends BaseAdapter {
	private ArrayList<HelpBean> helpList;
	private LayoutInflater inflater;

	public HelpAdapter(ArrayList<HelpBean> helpList, Context context) {
		this.helpList = helpList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return helpList == null ? 0 : helpList.size();
	}

	@Override
	public Object getItem(int position) {
		return helpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and wired up; a recycled row reuses the holder from its
		// tag, and both paths then overwrite both texts, so no stale content remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.help_item, parent, false);
			holder = new ViewHolder();
			holder.question = (TextView) convertView.findViewById(R.id.question);
			holder.answer = (TextView) convertView.findViewById(R.id.answer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.question.setText(helpList.get(position).getHC_QUESTION());
		holder.answer.setText(helpList.get(position).getHC_ANSWER());
		return convertView;
	}

	static class ViewHolder {
		TextView question;
		TextView answer;
	}
}
