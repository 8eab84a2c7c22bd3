/*
 * Shows hotel reviews from a list of HotelCommentList entries: reviewer name, the date part of the
 * review time, room type, a further descriptive field, the comment text and an optional manager
 * reply. Each entry's isHide flag decides whether its reply panel is open. A chat icon on the row
 * flips that flag and asks the list to redraw, so the next getView shows or hides the panel. Row
 * views are kept in a holder on the row's tag, and the most recently bound holder is also stored
 * in a field.
 */
package com.prilerex.podinn.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.EvalationInformationActivity;
import com.prilerex.podinn.bean.HotelCommentList;

import java.util.ArrayList;

public class HotelCommentListAdapter extends BaseAdapter {

	private EvalationInformationActivity context;
	private ArrayList<HotelCommentList> hotelCommentlist;
	/**
	 * Overwritten on every getView call, so it only refers to the row bound last.
	 */
	private HotelCommentListView commentViews = null;

	public HotelCommentListAdapter(EvalationInformationActivity context,
			ArrayList<HotelCommentList> hotelCommentlist) {
		this.context = context;
		this.hotelCommentlist = hotelCommentlist;
	}

	@Override
	public int getCount() {
		return hotelCommentlist.size();
	}

	@Override
	public Object getItem(int position) {
		return hotelCommentlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evslation_listview_item, null);
			commentViews = new HotelCommentListView();
			commentViews.txtmember = (TextView) convertView
					.findViewById(R.id.txtmember);
			commentViews.txttime = (TextView) convertView
					.findViewById(R.id.txttime);
			commentViews.txtroomclass = (TextView) convertView
					.findViewById(R.id.txtroomclass);
			commentViews.txtobject = (TextView) convertView
					.findViewById(R.id.txtobject);
			commentViews.comment = (TextView) convertView
					.findViewById(R.id.txtcontent);
			commentViews.smReply = (TextView) convertView
					.findViewById(R.id.txtreply);
			commentViews.reyreply = (RelativeLayout) convertView
					.findViewById(R.id.reyply);
			commentViews.reysecond = (RelativeLayout) convertView
					.findViewById(R.id.reysecond);
			commentViews.commentChat = (ImageView) convertView
					.findViewById(R.id.imgcomment);
			convertView.setTag(commentViews);
		} else {
			commentViews = (HotelCommentListView) convertView.getTag();
		}
		commentViews.txtmember.setText(hotelCommentlist.get(position)
				.getPHC_PM_NAME());
		// Keeps the first ten characters, the yyyy-MM-dd part of a longer timestamp; the stored
		// text must have at least ten characters or substring throws.
		String date = hotelCommentlist.get(position).getPHC_DATE()
				.substring(0, 10);
		commentViews.txttime.setText(date);
		commentViews.txtroomclass.setText(hotelCommentlist.get(position)
				.getPHC_ROOM_TYPE_NAME());
		commentViews.txtobject.setText(hotelCommentlist.get(position)
				.getPH_IN_DEC_NAME());

		String comment = hotelCommentlist.get(position).getPHC_COMMENT();
		commentViews.comment.setText("评论:" + comment);
		String reply = hotelCommentlist.get(position).getPHC_REPLAYS();
		// With no reply there is nothing to open, so both the icon and the panel are hidden.
		if (TextUtils.isEmpty(reply)) {
			commentViews.smReply.setText("");
			commentViews.commentChat.setVisibility(View.GONE);
			commentViews.reyreply.setVisibility(View.GONE);
		} else {
			// When isHide is true the panel is shown with the reply rendered from HTML; when it is
			// false only the icon shows, so the user can open the panel.
			if (hotelCommentlist.get(position).isHide) {
				commentViews.commentChat.setVisibility(View.VISIBLE);
				commentViews.reyreply.setVisibility(View.VISIBLE);
				commentViews.smReply.setText("店长回复:" + Html.fromHtml(reply));
			} else {
				commentViews.commentChat.setVisibility(View.VISIBLE);
				commentViews.reyreply.setVisibility(View.GONE);
			}

		}
		commentViews.commentChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the final position captured when this row was bound; the listener is
				// replaced on each bind, so a recycled row toggles the entry it currently shows.
				hotelCommentlist.get(position).isHide=!hotelCommentlist.get(position).isHide;
				 notifyDataSetChanged();
			}
		});
		commentViews.reyreply.setTag(position);
		commentViews.commentChat.setTag(commentViews.reyreply);
		return convertView;

	}

	class HotelCommentListView {
		TextView txtmember;
		TextView txttime;
		TextView txtroomclass;
		TextView txtobject;
		TextView comment;
		ImageView commentChat;
		TextView smReply;
		RelativeLayout reyreply;
		RelativeLayout reysecond;
	}
}
