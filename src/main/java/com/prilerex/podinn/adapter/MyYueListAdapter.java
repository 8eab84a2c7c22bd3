/*
 * Fills item_myyuelist rows from YueBean entries, showing a 1-based index, the card number, the
 * deposit amount and the log time. Rows are reused through a ViewHolder stored in the row's tag.
 * When Tools.isNum accepts the amount, the amount is coloured and signed by its value.
 */
package com.prilerex.podinn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.YueBean;
import com.prilerex.podinn.tools.Tools;

import java.util.ArrayList;

public class MyYueListAdapter extends BaseAdapter {

	private PodinnActivity activity;
	private LayoutInflater inflater;
	private ArrayList<YueBean> list;
	/**
	 * Reassigned on every getView and valid only during that call.
	 */
	private ViewHolder holder;

	public MyYueListAdapter(PodinnActivity activity, ArrayList<YueBean> list) {
		this.activity = activity;
		this.list = list;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_myyuelist, null);
			holder.index = (TextView) convertView
					.findViewById(R.id.yuelist_imgIndex);
			holder.cardNum = (TextView) convertView
					.findViewById(R.id.yuelist_cardNum);
			holder.points = (TextView) convertView
					.findViewById(R.id.yuelist_cardPoint);
			holder.time = (TextView) convertView
					.findViewById(R.id.yuelist_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// int addition runs before string concatenation, so position 2 shows "3".
		holder.index.setText(position + 1 + "");
		holder.cardNum.setText(list.get(position).getCard_no());
		// Amounts that Tools.isNum rejects are shown as raw text and no colour is set for them.
		if (Tools.isNum(list.get(position).getDeposit_money())) {
			// A zero or positive amount is shown in red with a plus sign, so "50" becomes "+50". A
			// negative amount such as "-20" is shown in blue exactly as given, and its minus sign
			// comes from the string itself.
			if (Float.parseFloat(list.get(position).getDeposit_money()) >= 0) {
				holder.points.setTextColor(activity.getResources().getColor(R.color.list_item_red));
				holder.points.setText("+"+list.get(position).getDeposit_money());
			} else {
				holder.points.setTextColor(activity.getResources().getColor(R.color.list_item_blue));
				holder.points.setText(list.get(position).getDeposit_money());
			}
		} else {
			holder.points.setText(list.get(position).getDeposit_money());
		}
		holder.time.setText(list.get(position).getLog_time());
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private TextView index;
		private TextView cardNum;
		private TextView points;
		private TextView time;
	}

}
