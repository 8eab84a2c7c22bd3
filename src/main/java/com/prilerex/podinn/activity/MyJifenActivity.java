/*
 * Shows a score and a list of entries for a chosen period. Three buttons pick the period through
 * changeType. It restyles the buttons, sets dateSet to -30, -90 or -365, and sends a new request.
 * onCreate selects the middle button, so the first load uses -90. Each reply clears and refills
 * listDates, shows the score, and switches between the list and a no-data hint. The adapter is
 * created on the first non-empty reply.
 */
package com.prilerex.podinn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.MyJifenListAdapter;
import com.prilerex.podinn.bean.JifenBean;
import com.prilerex.podinn.parsers.MyJifenParser;
import com.prilerex.podinn.request.MyJifenRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

public class MyJifenActivity extends PodinnActivity implements View.OnClickListener {
	private TextView LockedPoint;
	private TextView usefulPoint;
	private TextView centerHint;
	private TextView noDateHint;

	private TextView changeLeft;
	private TextView changeMid;
	private TextView changeRight;

	/**
	 * Public. changeType sets it to -30, -90 or -365 for types 0, 1 and 2. The starting value
	 * matches the type 1 that initChange picks.
	 */
	public int dateSet = -90; // dateSet 90天
	private String usefulPointStr = "";
	private ListView mListView;
	private MyJifenListAdapter adapter;
	/**
	 * The same list object is given to the adapter. It is cleared and refilled, never replaced.
	 */
	private ArrayList<JifenBean> listDates = new ArrayList<JifenBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myjifen);

		initHeadViews();
		initViews();
		// Must follow initViews, because changeType styles the three buttons and starts a request.
		initChange();
	}

	private void requestDate() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		// dateSet is not passed here. The request receives only this activity.
		serviceUtil.setRequest(new MyJifenRequest(this));
		serviceUtil.execute(new Void[] { null });
	}

	private void initViews() {
		this.mListView = (ListView) findViewById(R.id.content_list);
		this.noDateHint = (TextView) findViewById(R.id.content_noDateHint);
		this.usefulPoint = (TextView) findViewById(R.id.myjifen_userful); // 可用积分
		this.changeLeft = (TextView) findViewById(R.id.myjifen_bookLeftBtn);
		this.changeMid = (TextView) findViewById(R.id.myjifen_bookMiddleBtn);
		this.changeRight = (TextView) findViewById(R.id.myjifen_bookRightBtn);
		this.changeLeft.setOnClickListener(this);
		this.changeMid.setOnClickListener(this);
		this.changeRight.setOnClickListener(this);
	}

	private void initChange() {
		this.changeType(1);
	}

	/**
	 * 
	 * @param type
	 *            0表示 1个月 1表示三个月 2表示一年
	 */
	private void changeType(int type) {
		// Each branch makes one button white on its selected background and sets the other two to
		// book_text on transparent. Any type outside 0 to 2 leaves styling and dateSet unchanged
		// but still sends a request.
		if (type == 0) {
			this.changeLeft.setTextColor(getResources().getColor(
					android.R.color.white));
			this.changeMid.setTextColor(getResources().getColor(
					R.color.book_text));
			this.changeRight.setTextColor(getResources().getColor(
					R.color.book_text));
			this.changeLeft.setBackgroundResource(R.drawable.book_left_selected);
			this.changeMid.setBackgroundResource(android.R.color.transparent);
			this.changeRight.setBackgroundResource(android.R.color.transparent);
			this.dateSet = -30;
		} else if (type == 1) {
			this.changeLeft.setTextColor(getResources().getColor(
					R.color.book_text));
			this.changeMid.setTextColor(getResources().getColor(
					android.R.color.white));
			this.changeRight.setTextColor(getResources().getColor(
					R.color.book_text));
			this.changeLeft.setBackgroundResource(android.R.color.transparent);
			this.changeMid.setBackgroundResource(R.drawable.book_middle_selected);
			this.changeRight.setBackgroundResource(android.R.color.transparent);
			this.dateSet = -90;
		} else if (type == 2) {
			this.changeLeft.setTextColor(getResources().getColor(
					R.color.book_text));
			this.changeMid.setTextColor(getResources().getColor(
					R.color.book_text));
			this.changeRight.setTextColor(getResources().getColor(
					android.R.color.white));
			this.changeLeft.setBackgroundResource(android.R.color.transparent);
			this.changeMid.setBackgroundResource(android.R.color.transparent);
			this.changeRight.setBackgroundResource(R.drawable.book_right_selected);
			this.dateSet = -365;
		}
		// Runs for every call, including a tap on the button that is already selected.
		this.requestDate();
	}

	/** 初始化顶部view */
	private void initHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyJifenActivity.this.finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的积分");

		View action = findViewById(R.id.action);
		action.setVisibility(View.GONE);
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof MyJifenParser) {
			// The list is cleared and refilled in place so the adapter holding listDates sees the
			// new range. getJifenList() must be non-null, or addAll throws.
			this.listDates.clear();
			MyJifenParser parser = (MyJifenParser) object;
			this.usefulPointStr = parser.getScore();
			this.listDates.addAll(parser.getJifenList());
		}
		// Runs for any reply type, so the text always shows the last stored score.
		this.usefulPoint.setText(this.usefulPointStr);
		// Zero entries hides the list and shows the hint. For example, switching to 30 days with
		// nothing in range goes this way, even if the 90-day list had rows.
		if (this.listDates.size() <= 0) {
			noDateHint.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			// 切换时间段后有数据，恢复列表显示
			noDateHint.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			// The adapter is created once, on the first non-empty reply. After that a notify is
			// enough, because it holds this same listDates.
			if (this.adapter == null) {
				adapter = new MyJifenListAdapter(this, listDates);
				this.mListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myjifen_bookLeftBtn:
			changeType(0);
			break;
		case R.id.myjifen_bookMiddleBtn:
			changeType(1);
			break;
		case R.id.myjifen_bookRightBtn:
			changeType(2);
			break;

		default:
			break;
		}
	}

}
