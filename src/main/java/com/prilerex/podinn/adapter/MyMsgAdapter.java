/*
 * Shows the user's messages in a ListView, one item_mymsg row per MyMsgBean with its title and
 * creation date. Rows are recycled, and their two TextViews are cached in a ViewHolder kept in the
 * view's tag.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.MyMsgBean;

import java.util.ArrayList;

/**
 * 我的消息列表：标题和时间
 */
public class MyMsgAdapter extends BaseAdapter {
	private ArrayList<MyMsgBean> messages;
	private LayoutInflater inflater;

	public MyMsgAdapter(Context context, ArrayList<MyMsgBean> messages) {
		this.messages = messages;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null here, because size() is read directly.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is only the position, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mymsg, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.mymsgitem_title);
			holder.time = (TextView) convertView.findViewById(R.id.txttime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are set on every call, so a recycled row never keeps the previous message's
		// text.
		holder.title.setText(messages.get(position).getPSM_TITLE());
		holder.time.setText(messages.get(position).getPSM_CREATE_DATE());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView time;
	}
}
