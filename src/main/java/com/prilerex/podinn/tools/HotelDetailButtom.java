/*
 * Wires the bottom bar that the hotel detail screens share. A detail screen first stores the hotel
 * id, review counts, phone numbers and images in static fields; each screen then calls bind with
 * its own tab index. The click listeners read those statics when tapped, so they use whatever
 * values were set last. changeTab builds the intent for the tapped tab and decides whether the
 * current screen closes. GetShortDistance is a separate flat-plane distance helper.
 */
package com.prilerex.podinn.tools;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.AroundActivity;
import com.prilerex.podinn.activity.EvalationInformationActivity;
import com.prilerex.podinn.activity.HotelDetailActivty;
import com.prilerex.podinn.activity.HoursHotelDetailActivty;
import com.prilerex.podinn.activity.IntroductionActivity;
import com.prilerex.podinn.activity.PicActivity;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.adapter.PhoneAdapter;

import java.util.ArrayList;

/**
 * 酒店详情底部栏：0 酒店介绍，1 评价，2 周边，3 房型(详情页)；另有图片和电话。
 * 详情页加载完成后设置酒店ID、评论数、电话和图片，再调用bind绑定所在界面的底部栏。
 */
public class HotelDetailButtom {
	/** 酒店图片地址 */
	public static ArrayList<String> images = new ArrayList<String>();
	/** 评价按钮，显示"评价(n)" */
	public static TextView btnAssess;

	/**
	 * These are static, so every bound bar shares one hotel: setting them for a new hotel changes
	 * what all bars send.
	 */
	private static String hotelID;
	private static String good_count;
	private static String PH_FEN_COUNT;
	private static String[] phone;
	/** 详情页是否为钟点房 */
	private static boolean isHours;

	/**
	 * A tab's number is its index in this array, both for bind's tab argument and for changeTab's
	 * index.
	 */
	private static final int[] TABS = { R.id.introductionText, R.id.assessText, R.id.aroundBottom,
			R.id.hotelBookingRel };

	public static void setHotelID(String hotelID) {
		HotelDetailButtom.hotelID = hotelID;
	}

	public static void setGood_count(String count) {
		good_count = count;
	}

	public static void setPH_FEN_COUNT(String count) {
		PH_FEN_COUNT = count;
	}

	public static void setPhone(String[] phone) {
		HotelDetailButtom.phone = phone;
	}

	public static void bind(int tab, PodinnActivity act) {
		// Calling with tab 3 stores false. Any other tab keeps the stored value, so its room-type
		// button leads back to the same kind of detail screen.
		bind(tab, act, tab == 3 ? false : isHours);
	}

	/**
	 * @param tab 当前界面对应的栏目
	 * @param isHours 详情页是否为钟点房（栏目3回到哪个详情页）
	 */
	public static void bind(final int tab, final PodinnActivity act, boolean isHours) {
		// Stored statically because changeTab reads it later, when a tab is tapped.
		HotelDetailButtom.isHours = isHours;
		btnAssess = (TextView) act.findViewById(R.id.assessText);
		for (int i = 0; i < TABS.length; i++) {
			final int index = i;
			View view = act.findViewById(TABS[i]);
			view.setSelected(i == tab);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab that is already current does nothing.
					if (index != tab) {
						changeTab(index, tab, act);
					}
				}
			});
		}
		act.findViewById(R.id.txtimg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.labelEvent("酒店详情", "图片");
				if (images.size() == 0) {
					Toast.makeText(act, "暂无图片", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(act, PicActivity.class);
				// A copy is sent, so later changes to the static list do not reach the extra.
				intent.putExtra("arrayList", new ArrayList<String>(images));
				act.startActivity(intent);
			}
		});
		act.findViewById(R.id.reyphone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.labelEvent("酒店详情", "电话");
				showPhone(act);
			}
		});
	}

	/**
	 * 详情页保留在下面；介绍、评价、周边之间切换时关闭当前界面。
	 */
	private static void changeTab(int index, int tab, PodinnActivity act) {
		Intent intent = new Intent();
		intent.putExtra("hotelId", hotelID);
		// isNight is carried over from the current screen's intent and defaults to false.
		intent.putExtra("isNight", act.getIntent().getBooleanExtra("isNight", false));
		switch (index) {
		case 0:
			intent.setClass(act, IntroductionActivity.class);
			break;
		case 1:
			intent.setClass(act, EvalationInformationActivity.class);
			intent.putExtra("gcommentcount", good_count);
			intent.putExtra("allCount", PH_FEN_COUNT);
			break;
		case 2:
			intent.setClass(act, AroundActivity.class);
			break;
		default:
			// With CLEAR_TOP plus SINGLE_TOP, an existing detail screen in the task is brought
			// back and the screens above it are closed, instead of a new instance being stacked.
			intent.setClass(act, isHours ? HoursHotelDetailActivty.class : HotelDetailActivty.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		}
		act.startActivity(intent);
		// Opened from the detail screen (tab 3), the new screen goes on top and the detail screen
		// stays underneath. Intro, reviews and surroundings replace one another, so Back returns
		// to the detail screen.
		if (tab != 3) {
			act.finish();
		}
	}

	private static void showPhone(PodinnActivity act) {
		// A null or empty list shows a toast instead of an empty dialog.
		if (phone == null || phone.length == 0) {
			Toast.makeText(act, "暂无电话", Toast.LENGTH_SHORT).show();
			return;
		}
		View view = act.getLayoutInflater().inflate(R.layout.phonedialog_layout, null);
		ListView telList = (ListView) view.findViewById(R.id.telList);
		telList.setAdapter(new PhoneAdapter(act, phone));
		new AlertDialog.Builder(act).setTitle("拨打电话").setView(view).setNegativeButton("取消", null).show();
	}

	private static final double DEF_PI = Math.PI;
	private static final double DEF_2PI = 2 * Math.PI;
	private static final double DEF_PI180 = Math.PI / 180.0;
	/** 地球半径(米) */
	private static final double DEF_R = 6370693.5;

	/**
	 * 两点间的近距离(公里)，经纬度以度为单位。按经线、纬线方向的弧长近似计算。
	 */
	public static double GetShortDistance(double lon1, double lat1, double lon2, double lat2) {
		// Converts degrees to radians.
		double ew1 = lon1 * DEF_PI180;
		double ns1 = lat1 * DEF_PI180;
		double ew2 = lon2 * DEF_PI180;
		double ns2 = lat2 * DEF_PI180;
		// 经度差跨180度经线时取较短的一边
		double dew = ew1 - ew2;
		// Example: lon1 179 and lon2 -179 give dew = 358 degrees in radians. It becomes 2π minus
		// that, which is 2 degrees; the sign does not matter because the value is squared later.
		if (dew > DEF_PI) {
			dew = DEF_2PI - dew;
		} else if (dew < -DEF_PI) {
			dew = DEF_2PI + dew;
		}
		// The east-west arc uses only the first point's latitude cosine, and the two arcs are
		// combined as the legs of a right triangle, so the result is good only for short
		// distances. Example: the same longitude and 1 degree of latitude apart gives about 111.19
		// after dividing by 1000.
		double dx = DEF_R * Math.cos(ns1) * dew;
		double dy = DEF_R * (ns1 - ns2);
		return Math.sqrt(dx * dx + dy * dy) / 1000;
	}
}
