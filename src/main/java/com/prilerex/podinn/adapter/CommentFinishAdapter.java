/*
 * Fills rows for a list of GetMyDntListBean items with each item's title and the month and day of
 * its last post time. The formatter and Calendar are shared by every row, so getView turns the
 * text timestamp into a Date and then reads its month and day from that one Calendar instance.
 */
package com.prilerex.podinn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.GetMyDntListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 已完成
 */
public class CommentFinishAdapter extends BaseAdapter {

	private PodinnActivity activity;
	private ArrayList<GetMyDntListBean> dnts;
	private SimpleDateFormat dateFormat;
	private Calendar calendar;

	public CommentFinishAdapter(PodinnActivity activity,
			ArrayList<GetMyDntListBean> dnts) {
		this.activity = activity;
		this.dnts = dnts;
		// Last post times must match this pattern, or parse throws and neither of the row's texts
		// is set.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		calendar = Calendar.getInstance();
	}

	@Override
	public int getCount() {
		return dnts.size();
	}

	@Override
	public Object getItem(int position) {
		return dnts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item = null;

		if (convertView == null) {
			item = new ItemView();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.comment_finish_item, null);
			item.cHotelDes = (TextView) convertView
					.findViewById(R.id.cHotelDes);
			item.inTimeText = (TextView) convertView
					.findViewById(R.id.inTimeText);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}
		try {
			Date date = dateFormat.parse(dnts.get(position).getLastPostTime());
			calendar.setTime(date);

			item.cHotelDes.setText(dnts.get(position).getTitle());
			// Calendar.MONTH counts from zero, so one is added; a MONTH of 0 with day 5 is shown
			// as 1/5.
			item.inTimeText.setText("评价日期:"
					+ (calendar.get(Calendar.MONTH) + 1) + "/"
					+ calendar.get(Calendar.DAY_OF_MONTH));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ItemView {
		TextView cHotelDes, inTimeText;
	}

}
