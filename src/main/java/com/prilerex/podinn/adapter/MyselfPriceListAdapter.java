/*
 * Lists discount cards, each row showing the card name, the date part of its end time and a
 * background that marks the card as usable, used or expired. getView displays the first ten
 * characters of HSPU_END_DATE. checkAvaliable parses the full timestamp and compares it with
 * UpdateServerTime.serverTime, then checks the HSPU_IS_USE flag. If parsing fails, the error is
 * printed and the row keeps whatever background it already had.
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
import com.prilerex.podinn.bean.MyselfPriceListBean;
import com.prilerex.podinn.webservice.UpdateServerTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyselfPriceListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyselfPriceListBean> myselfpriceList;

	public MyselfPriceListAdapter(Context context, ArrayList<MyselfPriceListBean> myselfpriceList) {
		this.context = context;
		this.myselfpriceList = myselfpriceList;
	}

	@Override
	public int getCount() {
		return myselfpriceList.size();
	}

	@Override
	public Object getItem(int position) {
		return myselfpriceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyselfPriceView mypriceView;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).
					inflate(R.layout.myselfpricelist_listview_item, null);
			mypriceView = new MyselfPriceView();
			mypriceView.txtordername = (TextView) convertView.findViewById(R.id.txtordername);
			mypriceView.txttimestart = (TextView) convertView.findViewById(R.id.txttimestart);
			mypriceView.reyfavoritecontact = (RelativeLayout) convertView.findViewById(R.id.reyfavoritecontact);
			convertView.setTag(mypriceView);
		} else {
			mypriceView = (MyselfPriceView) convertView.getTag();
		}
		//打折卡时效
		mypriceView.txtordername.setText(myselfpriceList.get(position).getHSP_NAME());
		String endtime = myselfpriceList.get(position).getHSPU_END_DATE();
		// For a value in the yyyy-MM-dd'T'HH:mm:ss form, these ten characters are the yyyy-MM-dd
		// part. A string shorter than ten characters throws StringIndexOutOfBoundsException.
		String enddate = endtime.substring(0, 10);
		mypriceView.txttimestart.setText(enddate);
		String avaliable = myselfpriceList.get(position).getHSPU_IS_USE();
		try {
			// A result of 1 gives the green background, 2 gives the gray one, and anything else
			// (3) gives the expired style.
			int able = checkAvaliable(endtime, avaliable);
			if (able == 1) {
				mypriceView.reyfavoritecontact.setBackgroundResource(R.drawable.btn_green);
			} else if (able == 2) {
				mypriceView.reyfavoritecontact.setBackgroundResource(R.drawable.btn_gray);
			} else {
				mypriceView.reyfavoritecontact.setBackgroundResource(R.drawable.btn_gray_guoqi);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 计算打折卡是否可用
	 */
	private int checkAvaliable(String endtime, String avaliable) throws ParseException {
		// A new formatter is created on every call, and it parses in the device's default time
		// zone.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		Date date = f.parse(endtime);

		// The test is strict, so a server time exactly equal to the end instant still counts as
		// not expired. serverTime is compared directly with epoch milliseconds.
		if (UpdateServerTime.serverTime > date.getTime()) {
			return 3;
		} else {
			if (TextUtils.isEmpty(avaliable) || "0".equals(avaliable))
				return 1;
			else
				return 2;
		}
	}

	class MyselfPriceView {
		private TextView txtordername;
		private TextView txttimestart;
		private RelativeLayout reyfavoritecontact;
	}
}
