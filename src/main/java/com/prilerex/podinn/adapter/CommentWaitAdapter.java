/*
 * Fills rows for a list of HotelCommentBean stays with the hotel name and the check-in and
 * check-out month and day. getView reuses a holder kept on the row's tag and parses both date
 * strings with one shared formatter. It then points one shared Calendar first at the check-in date
 * and then at the check-out date to read each month and day pair.
 */
package com.prilerex.podinn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.HotelCommentBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 等待评论
 */
public class CommentWaitAdapter extends BaseAdapter {

	private PodinnActivity activity;
	private ArrayList<HotelCommentBean> comments;
	private SimpleDateFormat dateFormat;
	private Calendar calendar;

	public CommentWaitAdapter(PodinnActivity activity,
			ArrayList<HotelCommentBean> comments) {

		this.activity = activity;
		this.comments = comments;
		// Dates are expected with a literal T between the date and the time and with no zone; any
		// other text makes parse throw.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		calendar = Calendar.getInstance();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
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
					R.layout.comment_wait_item, null);
			item.cHotelName = (TextView) convertView
					.findViewById(R.id.cHotelName);
			item.inTimeText = (TextView) convertView
					.findViewById(R.id.inTimeText);
			item.leaveTimeText = (TextView) convertView
					.findViewById(R.id.leaveTimeText);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}

		HotelCommentBean hotelCommentBean = comments.get(position);
		try {
			item.cHotelName.setText(hotelCommentBean.getMIH_HOTEL_NAME());
			// Both dates are parsed before either date label is set, so a bad check-out string
			// also leaves the check-in label unset; the hotel name is set first and still updates.
			Date dIn = dateFormat.parse(hotelCommentBean.getMIH_IN_DATE());
			Date dOut = dateFormat.parse(hotelCommentBean.getMIH_OUT_DATE());

			calendar.setTime(dIn);
			item.inTimeText.setText("入住:" + (calendar.get(Calendar.MONTH) + 1)
					+ "/" + calendar.get(Calendar.DAY_OF_MONTH));

			calendar.setTime(dOut);
			item.leaveTimeText.setText("离店:"
					+ (calendar.get(Calendar.MONTH) + 1) + "/"
					+ calendar.get(Calendar.DAY_OF_MONTH));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ItemView {
		TextView cHotelName, inTimeText, leaveTimeText;
	}
}
