/*
 * Lists a hotel's reviews page by page and shows the share of good reviews as a progress bar.
 * onCreate reads the hotel id and two counts from the intent, wires the list to a Paging helper,
 * and requests page 1. Each reply appends its page to one shared list behind the adapter. Paging's
 * more click raises the page index and requests again. The left button and the back key both
 * reopen the hotel detail screen, passing on the hotel id and the isNight flag, and close this
 * one.
 */
package com.prilerex.podinn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.HotelCommentListAdapter;
import com.prilerex.podinn.bean.HotelCommentList;
import com.prilerex.podinn.parsers.EvalationInformationParser;
import com.prilerex.podinn.request.EvalationInformationRequest;
import com.prilerex.podinn.tools.HotelDetailButtom;
import com.prilerex.podinn.tools.MyProgress;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EvalationInformationActivity extends PodinnActivity {
	private ListView listView;
	private Button left_button;
	HotelCommentListAdapter adapter;
	private String HotelID = "";
	protected ProgressDialog mLoadingDialog = null;
	private TextView txtevalationnum;
	private MyProgress myProgress = null;
	private String gcommentcount = "";
	private String allCount = "";
	private double progress = 0;
	private Paging paging;
	private ArrayList<HotelCommentList> tempComments;

	private ArrayList<HotelCommentList> comments = new ArrayList<HotelCommentList>();
	/**
	 * Page index starting at 1; it is raised before each request for the next page, and each reply
	 * is appended in that order.
	 */
	private int indexPgae = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evalationinformation);
		Intent intent = this.getIntent();
		HotelID = intent.getStringExtra("hotelId");
		gcommentcount = intent.getStringExtra("gcommentcount");
		allCount = intent.getStringExtra("allCount");
		initpage();
		// Writes to a static button in HotelDetailButtom, which initpage has just bound to this
		// activity.
		HotelDetailButtom.btnAssess.setText("评价(" + allCount + ")");
		initpageListener();
		requestCommentList();
		myProgress.setIndeterminate(false);
		try {

			// Percentage rounded to one place, then truncated by the int cast: 2 of 3 gives
			// 66.666…, rounded to 66.7 and shown as 66. A null or non-numeric count throws and is
			// caught, leaving the bar unset. The same happens when allCount is "0", because
			// BigDecimal rejects the resulting Infinity or NaN.
			progress = round4(Double.parseDouble(gcommentcount)
					/ Double.parseDouble(allCount) * 100, 1);
			myProgress.setProgress((int) progress);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static double round4(double v, int scale) {
		// Built from Double.toString so the printed decimal digits are rounded, not the binary
		// value. Dividing by one sets the scale with half-up rounding, so round4(2.25, 1) is 2.3.
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private void requestCommentList() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		EvalationInformationRequest request = new EvalationInformationRequest(
				EvalationInformationActivity.this, String.valueOf(indexPgae),
				HotelID);

		serviceUtil.setRequest(request);
		serviceUtil.execute((Void) null);
	}

	/**
	 * 返回事件
	 */
	private void initpageListener() {
		left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(EvalationInformationActivity.this,
						HotelDetailActivty.class);
				if (getIntent().getBooleanExtra("isNight", false)) {
					in.putExtra("isNight", true);
				}
				in.putExtra("hotelId", HotelID);
				startActivity(in);
				finish();
			}
		});
	}

	/**
	 * 初始化
	 */
	private void initpage() {
		HotelDetailButtom.bind(1, EvalationInformationActivity.this);
		listView = (ListView) findViewById(R.id.listview);
		myProgress = (MyProgress) findViewById(R.id.pgsBar);
		left_button = (Button) findViewById(R.id.left_button);

		txtevalationnum = (TextView) findViewById(R.id.txtevalationnum);
		txtevalationnum.setText("(" + allCount + ")");
		adapter = new HotelCommentListAdapter(EvalationInformationActivity.this,
				comments);

		// Paging gets the list and the adapter; its more click, set below, advances indexPgae.
		paging = new Paging(listView, adapter, this);

		paging.setOnClickMore(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				indexPgae++;
				requestCommentList();
			}
		});
	}

	@Override
	public void onDataResult(Object object) {
		dismissLoadingDialog();
		if (object instanceof EvalationInformationParser) {
			EvalationInformationParser evalationparser = (EvalationInformationParser) object;
			tempComments = evalationparser.getHotelCommentlist();
			// A null page adds nothing and leaves indexPgae where it is.
			if (tempComments != null) {
				String count = evalationparser.getCount();
				// Integer.valueOf throws NumberFormatException if count is null or not a whole
				// number; Paging gets the current page and the total count.
				paging.handle(indexPgae, 10F, Integer.valueOf(count));
				// Appended rather than replaced, so the list holds every page loaded so far.
				comments.addAll(tempComments);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same route as left_button: reopen hotel detail with the hotel id and the isNight
			// flag; super still runs after finish.
			Intent in = new Intent(this, HotelDetailActivty.class);
			if (getIntent().getBooleanExtra("isNight", false)) {
				in.putExtra("isNight", true);
			}
			in.putExtra("hotelId", HotelID);
			startActivity(in);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
