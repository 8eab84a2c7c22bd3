/*
 * Binds JifenBean records to item_jifenlist rows, showing a 1-based row number, the card number, a
 * score coloured by its sign, the log time and an HTML-formatted note. Rows are reused through a
 * ViewHolder stored in each view's tag.
 */
package com.prilerex.podinn.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.JifenBean;
import com.prilerex.podinn.tools.Tools;

import java.util.ArrayList;

/**
 * 会员和积分使用记录
 */

public class MyJifenListAdapter extends BaseAdapter{
	private PodinnActivity activity ;
	private LayoutInflater inflater;
	/**
	 * This holder is shared by every row and reassigned on each getView, so it is valid only
	 * within the current call.
	 */
	private ViewHolder holder;
	private ArrayList<JifenBean> list;
	public MyJifenListAdapter(PodinnActivity activity,ArrayList<JifenBean> list) {
		this.activity = activity;
		this.list = list;
		inflater = activity.getLayoutInflater();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_jifenlist, null);
			holder.index = (TextView)convertView.findViewById(R.id.jifenlist_imgIndex);
			holder.cardNum = (TextView)convertView.findViewById(R.id.jifenlist_cardNum);
			holder.points = (TextView)convertView.findViewById(R.id.jifenlist_cardPoint);
			holder.time = (TextView)convertView.findViewById(R.id.jifenlist_time);
			holder.others = (TextView)convertView.findViewById(R.id.jifenlist_other);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.index.setText((position+1)+"");
		holder.cardNum.setText(list.get(position).getCard_no());
		// For a numeric score, zero or more is shown in red with a "+" (e.g. "50" gives "+50", "0"
		// gives "+0"), and a negative score is shown in blue with its own minus sign. A
		// non-numeric score is shown as is and keeps whatever colour the recycled row had last.
		if(Tools.isNum(list.get(position).getScore())){
			if(Float.parseFloat(list.get(position).getScore()) >= 0){
				holder.points.setTextColor(activity.getResources().getColor(R.color.list_item_red));
				holder.points.setText("+"+list.get(position).getScore());
			}else{
				holder.points.setTextColor(activity.getResources().getColor(R.color.list_item_blue));
				holder.points.setText(list.get(position).getScore());
			}
		}else{
			holder.points.setText(list.get(position).getScore());
		}
		holder.time.setText(list.get(position).getLog_time());
		// The note is parsed as HTML, so its markup is shown as styled text, not as literal tags.
		holder.others.setText(Html.fromHtml(list.get(position).getNote()));
		return convertView;
	}

	private class ViewHolder{
		private TextView index;
		private TextView cardNum;
		private TextView points;
		private TextView time;
		private TextView others;
	}
}
