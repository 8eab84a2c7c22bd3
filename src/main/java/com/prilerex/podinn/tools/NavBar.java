/*
 * Wires up the bottom navigation bar shared by several screens. Each screen calls setNavBar with
 * its own position; that stores the activity and button references in static fields, starts a
 * new-message check for a logged-in user, shows or hides the update and message dots, and
 * highlights the button for positions 1 to 5. One static click listener serves all five buttons,
 * logging an event and opening the matching screen through whichever activity called setNavBar
 * last.
 */
package com.prilerex.podinn.tools;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.MyAroundActivity;
import com.prilerex.podinn.activity.MyPodinActivity;
import com.prilerex.podinn.activity.PodHomeActivity;
import com.prilerex.podinn.activity.PodMoreActivity;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.activity.PromotionsActivity;
import com.prilerex.podinn.request.NewMessageCheckRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

public class NavBar {
	private static Button homeButton, couponButton, myPodinnButton, ylhButton, moreButton;
	private static PodinnActivity activity;

	/**
	 * Every intent but the coupon one also carries FLAG_ACTIVITY_CLEAR_TOP, so an existing
	 * instance of the target screen is brought back and the screens above it are finished rather
	 * than stacked again.
	 */
	static View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.homeButton:
				activity.countEvent("首页");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(activity, PodHomeActivity.class);
				activity.startActivity(intent);
				break;

			case R.id.couponButton:
				activity.countEvent("优惠活动");
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(activity, PromotionsActivity.class);
				activity.startActivity(intent);
				break;

			case R.id.myPodinnButton:
				activity.countEvent("我的布丁");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(activity, MyPodinActivity.class);
				activity.startActivity(intent);
				break;

			case R.id.ylhButton:
				activity.countEvent("周边");
				intent = new Intent(activity, MyAroundActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				break;
			case R.id.moreButton:
				activity.countEvent("更多");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(activity, PodMoreActivity.class);
				activity.startActivity(intent);
				break;
			}
		}
	};

	/**
	 * The dots on the more and my-page buttons follow Tools.checkVersion and Tools.checkMsg; on
	 * positions 5 and 4 the same checks also drive a page-specific dot, null-checked because only
	 * some layouts contain it.
	 */
	private static void initPop(PodinnActivity activity, int pos) {
		ImageView moreIcon = (ImageView) activity.findViewById(R.id.moreButton_dian);
		ImageView myPodinnIcon = (ImageView) activity.findViewById(R.id.myPodinnButton_dian);
		if (Tools.checkVersion(activity)) {
			moreIcon.setVisibility(View.VISIBLE);
		} else {
			moreIcon.setVisibility(View.GONE);
		}

		if (Tools.checkMsg(activity)) {
			myPodinnIcon.setVisibility(View.VISIBLE);
		} else {
			myPodinnIcon.setVisibility(View.GONE);
		}

		if (pos == 5) {
			ImageView viewImg = (ImageView) activity.findViewById(R.id.versionText_dian);
			if (viewImg != null) {
				if (Tools.checkVersion(activity)) {
					viewImg.setVisibility(View.VISIBLE);
				} else {
					viewImg.setVisibility(View.GONE);
				}
			}
		}
		if (pos == 4) {
			ImageView viewImg = (ImageView) activity.findViewById(R.id.MsgIcon_dian);
			if (viewImg != null) {
				if (Tools.checkMsg(activity)) {
					viewImg.setVisibility(View.VISIBLE);
				} else {
					viewImg.setVisibility(View.GONE);
				}
			}
		}
	}

	public static void setNavBar(int pos, PodinnActivity activity) {
		initTableBar(activity);
		initPop(activity, pos);
		// Position mapping is 1 home, 2 coupon, 3 ylhButton, 4 my page, 5 more; any other value
		// leaves every button unhighlighted.
		switch (pos) {
		case 1:
			homeButton.setBackgroundResource(R.drawable.pod_home_selected);
			break;

		case 2:
			couponButton.setBackgroundResource(R.drawable.pod_coupon_selected);
			break;

		case 3:
			ylhButton.setBackgroundResource(R.drawable.btn_universal_nearby_b_selected);
			break;

		case 4:
			myPodinnButton.setBackgroundResource(R.drawable.pod_my_podinn_selected);
			break;

		case 5:
			moreButton.setBackgroundResource(R.drawable.pod_more_selected);
			break;
		}
	}

	private static void initTableBar(PodinnActivity activity) {
		// Stored for the shared click listener, which has no other way to reach the current
		// activity.
		NavBar.activity = activity;
		if (LoginState.isLogin(activity)) {
			WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
			// The request runs through the WebServiceUtil singleton each time the bar is set up,
			// and only for logged-in users.
			serviceUtil.setRequest(new NewMessageCheckRequest(activity));
			serviceUtil.execute((Void)null);
		}

		homeButton = (Button) activity.findViewById(R.id.homeButton);
		couponButton = (Button) activity.findViewById(R.id.couponButton);
		myPodinnButton = (Button) activity.findViewById(R.id.myPodinnButton);
		ylhButton = (Button) activity.findViewById(R.id.ylhButton);
		moreButton = (Button) activity.findViewById(R.id.moreButton);

		// Buttons are found and bound again on each call because the static fields must point at
		// the current activity's views.
		homeButton.setOnClickListener(clickListener);
		couponButton.setOnClickListener(clickListener);
		myPodinnButton.setOnClickListener(clickListener);
		ylhButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
	}

}
