/*
 * Binds voucher beans to rows showing the voucher type, start date and end date, with a background
 * chosen by the voucher's state. checkAvaliable parses the full end timestamp and compares it with
 * UpdateServerTime.serverTime. Expiry is checked before the booked marker, so an expired voucher
 * always gets the expired style whether it is booked or not.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.MyvouchBean;
import com.prilerex.podinn.webservice.UpdateServerTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyVoucherAdapter extends BaseAdapter{
	private ArrayList<MyvouchBean> myvouchlist;
	private Context context;
	public MyVoucherAdapter(Context context, ArrayList<MyvouchBean> myvouchlist){
		this.context=context;
		this.myvouchlist=myvouchlist;
	}
	@Override
	public int getCount() {
		return myvouchlist.size();
	}

	@Override
	public Object getItem(int position) {
		return myvouchlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyvouchView myvouchviewlist;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(
					R.layout.myvouch_listview_item, null);
			myvouchviewlist=new MyvouchView();
			//票券名称
			myvouchviewlist.txtname=(TextView)convertView.findViewById(R.id.txtordername);
			//起始日期
			myvouchviewlist.txttimestart=(TextView)convertView.findViewById(R.id.txttimestart);
			//过期日期
			myvouchviewlist.txttend=(TextView)convertView.findViewById(R.id.txttend);
			myvouchviewlist.reyfavoritecontact=(RelativeLayout)convertView.findViewById(R.id.reyfavoritecontact);
			convertView.setTag(myvouchviewlist);
		}else{
			myvouchviewlist=(MyvouchView)convertView.getTag();
		}
		
		//票券名称
		myvouchviewlist.txtname.setText(myvouchlist.get(position).getPV_TYPE());
		//起始日期
		String start=myvouchlist.get(position).getPV_START_DATE().substring(0, 10);
		//过期日期
		String endtime=myvouchlist.get(position).getPV_END_DATE();
		String end=endtime.substring(0, 10);
		myvouchviewlist.txttimestart.setText(start);
		myvouchviewlist.txttend.setText(end);
		
		// 先判断是否过期，再判断证券是否已被预订，已被预订的证券显示不可选样式
		String avaliable = myvouchlist.get(position).getPV_AVAILABLE();
		try {
			// If the end date fails to parse, no background is set, and the row keeps the one from
			// its last bind or the layout default.
			int able = checkAvaliable(endtime, avaliable);
			if (able == 1) {
				// 绿色样式的券
				myvouchviewlist.reyfavoritecontact.setBackgroundResource(R.drawable.btn_green);
			} else if (able == 2) {
				// 灰色样式的券
				myvouchviewlist.reyfavoritecontact.setBackgroundResource(R.drawable.btn_gray);
			} else {
				// 过期
				myvouchviewlist.reyfavoritecontact.setBackgroundResource(R.drawable.btn_gray_guoqi);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	
	// 返回1 证券未预订未过期属于在用状态
	// 返回2 证券已预订未过期
	// 返回3 证券已过期
	private int checkAvaliable(String endtime, String avaliable)
			throws ParseException {
		// The end date must begin with this exact pattern; a date-only value throws
		// ParseException. It is parsed in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date endDate = format.parse(endtime);// 证券截止日期
		// 判断证券是否过期
		if (UpdateServerTime.serverTime > endDate.getTime()) {
			return 3;// 已过期证券
		} else {
			// TextUtils.isEmpty treats null and "" alike, so any non-empty marker means the
			// voucher is booked (2), and otherwise it is usable (1).
			return TextUtils.isEmpty(avaliable) ? 1 : 2;
		}
	}
	
	class MyvouchView{
		//票券名称
		private TextView txtname;
		//起始日期
		private TextView txttimestart;
		//过期日期
		private TextView txttend;
		//可以或者不可以用图标
	    private RelativeLayout reyfavoritecontact;


	}

}
