/*
 * Backs a list of nearby points of interest, filling each row with the point's name and its
 * distance in whole metres from one fixed local point. Rows are revealed page by page: getCount
 * exposes ten items per page up to the list size, so nothing shows until setPageIndex is called
 * with a positive value. getView reads each point's coordinates in millionths of a degree and
 * passes them with the local point's to getShortDistance, which turns them into a flat-plane
 * distance.
 */
package com.prilerex.podinn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPoiInfo;
import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.AroundActivity;
import com.prilerex.podinn.activity.MyAroundActivity;
import com.prilerex.podinn.activity.PodinnActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 周边适配器
 */
public class AroundAdapter extends BaseAdapter {
	class Views {
		// 周边信息
		TextView aroundInfo;
		// 距离
		TextView aroundDistance;
	};

	/**
	 * Used only for its layout inflater; both constructors store their activity here.
	 */
	private PodinnActivity aroundActivity;
	private ArrayList<MKPoiInfo> allPoiInfo;
	private GeoPoint localPoi;
	private int pageIndex = 0;
	double DEF_PI = 3.14159265359;// PI
	double DEF_2PI = 6.28318530712;// 2*PI
	double DEF_PI180 = 0.01745329252; // PI/180.0
	double DEF_R = 6370693.5;// 地球半径

	private DecimalFormat decimalFormat;

	public AroundAdapter(AroundActivity aroundActivity, ArrayList<MKPoiInfo> allPoiInfo, GeoPoint localPoi) {
		this.aroundActivity = aroundActivity;
		this.allPoiInfo = allPoiInfo;
		this.localPoi = localPoi;
		decimalFormat = new DecimalFormat("0");
	}
	
	
	public AroundAdapter(MyAroundActivity myAroundActivity,ArrayList<MKPoiInfo> allPoiInfo,GeoPoint localPoi){
		this.aroundActivity = myAroundActivity;
		this.allPoiInfo = allPoiInfo;
		this.localPoi = localPoi;
		decimalFormat = new DecimalFormat("0");
	};

	@Override
	public int getCount() {
		// pageIndex starts at 0, so the count is 0 until setPageIndex is called; with pageIndex 2
		// and 15 points the count is min(20, 15) = 15.
		int count = pageIndex * 10;
		if (allPoiInfo.size() < count) {
			count = allPoiInfo.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return allPoiInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Views views;
		if (convertView == null) {
			views = new Views();
			// A new row is inflated only when no recycled view is offered; its child views are
			// cached in the tag so reused rows skip findViewById.
			convertView = aroundActivity.getLayoutInflater().inflate(R.layout.around_item, null);
			views.aroundDistance = (TextView) convertView.findViewById(R.id.aroundDistance);
			views.aroundInfo = (TextView) convertView.findViewById(R.id.aroundInfo);
			convertView.setTag(views);
		} else {
			views = (Views) convertView.getTag();
		}
		views.aroundInfo.setText(allPoiInfo.get(position).name);
		GeoPoint pt = allPoiInfo.get(position).pt;
		// Coordinates go in as E6 integers widened to double; getShortDistance divides them by 1E6
		// itself.
		double distance = getShortDistance(pt.getLongitudeE6(), pt.getLatitudeE6(), localPoi.getLongitudeE6(),
				localPoi.getLatitudeE6());
		// The "0" pattern rounds to a whole number, so 123.6 is shown as "124m".
		views.aroundDistance.setText(decimalFormat.format(distance) + "m");
		return convertView;
	}

	/**
	 * Approximates the distance in metres by treating a small area as flat: the radian differences
	 * are scaled by the earth radius into east-west and north-south legs, then combined with
	 * Pythagoras.
	 */
	double getShortDistance(double lon1, double lat1, double lon2, double lat2) {

		System.out.println("lon1:" + lon1 / 1E6 + "--lat1:" + lat1 / 1E6 + "--lon2:" + lon2 / 1E6 + "--lat2:" + lat2
				/ 1E6);

		double ew1, ns1, ew2, ns2;
		double dx, dy, dew;
		// 角度转换为弧度
		ew1 = (lon1 / 1E6) * DEF_PI180;
		ns1 = (lat1 / 1E6) * DEF_PI180;
		ew2 = (lon2 / 1E6) * DEF_PI180;
		ns2 = (lat2 / 1E6) * DEF_PI180;

		// 经度差

		dew = ew1 - ew2;
		// 若跨东经和西经180 度，进行调整
		if (dew > DEF_PI)

			dew = DEF_2PI - dew;

		else if (dew < -DEF_PI)

			dew = DEF_2PI + dew;
		// The wrap-around above keeps the longitude gap within one half-turn; its sign does not
		// matter because dx is squared. The east-west leg is shortened by the cosine of the first
		// point's latitude.
		dx = DEF_R * Math.cos(ns1) * dew; // 东西方向长度(在纬度圈上的投影长度)
		// A latitude gap of 0.001 degrees is 0.001 × 0.01745329252 × 6370693.5 ≈ 111.2 m.
		dy = DEF_R * (ns1 - ns2); // 南北方向长度(在经度圈上的投影长度)

		// 勾股定理求斜边长
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Sets how many pages of ten points getCount exposes.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

}
