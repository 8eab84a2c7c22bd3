/*
 * Shows two lists: hotels waiting for a comment and comments already written, picked by two top
 * tabs. isWaite records which list is on screen. The waiting list is replaced in full on each
 * reply. The finished list collects pages in dntsAll through a Paging footer, which is created on
 * the first finished reply. Tapping a waiting row opens the comment screen. When that screen
 * returns success, the waiting list reloads.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.CommentFinishAdapter;
import com.prilerex.podinn.adapter.CommentWaitAdapter;
import com.prilerex.podinn.bean.GetMyDntListBean;
import com.prilerex.podinn.bean.HotelCommentBean;
import com.prilerex.podinn.parsers.GetMyDntListParser;
import com.prilerex.podinn.parsers.LoadHotelCommentListParser;
import com.prilerex.podinn.request.GetMyDntListRequest;
import com.prilerex.podinn.request.LoadHotelCommentListRequest;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.Paging;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 我的评价
 */
public class MyCommentActivity extends PodinnActivity implements View.OnClickListener {

	/**
	 * True while the waiting list is shown. It decides whether item taps do anything, and whether
	 * a finished reply must put finishAdapter back on the list.
	 */
	private boolean isWaite = true;

	private TextView leftTopText;

	private TextView rightTopText;

	private ImageView leftLine;

	private ImageView rightLine;

	private CommentFinishAdapter finishAdapter;

	private ListView listview;

	private TextView noDataCue;

	/**
	 * Pages of finished comments, collected across "more" taps and emptied on each tab tap.
	 * finishAdapter is bound to this list.
	 */
	private ArrayList<GetMyDntListBean> dntsAll = new ArrayList<GetMyDntListBean>();

	private Paging paging;

	private int pageIndex = 1;

	/**
	 * The request code for the comment screen. onActivityResult matches it.
	 */
	private int COMMENT_REQUEST = 131;

	/**
	 * Replaced by every waiting reply. Item taps index into it by position.
	 */
	private ArrayList<HotelCommentBean> comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		initpage();
		initHeadViews();
		requestWaitHotel();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NavBar.setNavBar(4,this);
	}

	private void initpage() {
		leftTopText = (TextView) findViewById(R.id.leftTopText);
		rightTopText = (TextView) findViewById(R.id.rightTopText);
		listview = (ListView) findViewById(R.id.listview);
		noDataCue = (TextView) findViewById(R.id.noDataCue);

		leftLine = (ImageView) findViewById(R.id.leftshortliner);
		rightLine = (ImageView) findViewById(R.id.rightshortliner);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows in the finished list do nothing when tapped.
				if (isWaite) {
					Intent intent = new Intent(MyCommentActivity.this,
							CommentHotelActivity.class);
					intent.putExtra("orderID",
							comments.get(position).getMIH_ORDER_ID());
					intent.putExtra("hotelID",
							comments.get(position).getMIH_HOTEL_ID());
					startActivityForResult(intent, COMMENT_REQUEST);
				}
			}

		});
		finishAdapter = new CommentFinishAdapter(MyCommentActivity.this,
				dntsAll);
	}

	/** 请求待评价酒店 */
	private void requestWaitHotel() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new LoadHotelCommentListRequest(
				MyCommentActivity.this));
		serviceUtil.execute(new Void[] { null });
	}

	/** 请求已评价酒店 */
	private void requestFinishHotel() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		GetMyDntListRequest request = new GetMyDntListRequest(
				MyCommentActivity.this);
		// pageIndex starts at 1, goes back to 1 on each tab tap, and goes up by one for each
		// "more" tap.
		request.setPageIndex(pageIndex);
		serviceUtil.setRequest(request);
		serviceUtil.execute(new Void[] { null });
	}

	@Override
	public void onDataResult(Object object) {
		// Dismissed for every reply type, not just the two handled below.
		dismissLoadingDialog();
		if (object instanceof LoadHotelCommentListParser) {
			LoadHotelCommentListParser parser = (LoadHotelCommentListParser) object;
			// getComments() must be non-null, or isEmpty below throws.
			comments = parser.getComments();
			final CommentWaitAdapter waitAdapter;
			waitAdapter = new CommentWaitAdapter(MyCommentActivity.this,
					comments);
			// A new adapter for each reply replaces whatever adapter was on the list, including
			// finishAdapter.
			listview.setAdapter(waitAdapter);
			isWaite = true;
			if (comments.isEmpty()) {
				noDataCue();
			} else {
				showData();
			}
			// 分页在首次加载已评价列表时才创建
			if (paging != null) {
				// Hides the "more" footer so it does not show under the waiting list.
				paging.setGone();
			}
		} else if (object instanceof GetMyDntListParser) {
			GetMyDntListParser parser = (GetMyDntListParser) object;
			ArrayList<GetMyDntListBean> dnts = parser.getDnts();
			// The first finished reply creates Paging and its "more" listener. Later replies only
			// put finishAdapter back if the waiting list was last on screen.
			if (paging == null) {
				paging = new Paging(listview, finishAdapter,
						MyCommentActivity.this);
				paging.setOnClickMore(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pageIndex++;
						requestFinishHotel();
					}
				});
			} else if (isWaite) {
				listview.setAdapter(finishAdapter);
			}
			// getDnts() must be non-null, or size() throws.
			if (dnts.size() > 0) {
				dntsAll.addAll(dnts);
				finishAdapter.notifyDataSetChanged();
			}
			if (dntsAll.isEmpty()) {
				noDataCue();
			} else {
				showData();
			}

			// The count must be an integer string, or Integer.valueOf throws
			// NumberFormatException. The value 10 is passed as the page size.
			paging.handle(pageIndex, 10,
					Integer.valueOf(parser.getCount()));

			// Set last, so the next finished reply (from "more") skips the adapter swap at 292.
			isWaite = false;
		}
	}

	/** 显示无数据提示 */
	private void noDataCue() {
		listview.setVisibility(View.GONE);
		noDataCue.setVisibility(View.VISIBLE);
	}

	/** 隐藏无数据提示 */
	private void showData() {
		listview.setVisibility(View.VISIBLE);
		noDataCue.setVisibility(View.GONE);
	}

	/** 初始化顶部view */
	private void initHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCommentActivity.this.finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的评价");

		View action = findViewById(R.id.action);
		action.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a SUCCESS_RESULT from this request reloads the waiting list. Any other result
		// leaves the screen as it is.
		if (requestCode == COMMENT_REQUEST && resultCode == CommentHotelActivity.SUCCESS_RESULT) {
			requestWaitHotel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftTopText:
			// Clearing the finished data here means a later switch back to finished starts again
			// at page 1, with no stale rows.
			dntsAll.clear();
			finishAdapter.notifyDataSetChanged();
			pageIndex = 1;
			leftTopText.setTextColor(getResources().getColor(
					R.color.my_comment_yellow_text));
			rightTopText.setTextColor(getResources().getColor(
					R.color.my_comment_gray_text));
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.INVISIBLE);
			requestWaitHotel();
			break;
		case R.id.rightTopText:
			leftLine.setVisibility(View.INVISIBLE);
			rightLine.setVisibility(View.VISIBLE);
			leftTopText.setTextColor(getResources().getColor(
					R.color.my_comment_gray_text));
			rightTopText.setTextColor(getResources().getColor(
					R.color.my_comment_yellow_text));
			// The finished list also starts again at page 1, so a second tap does not add the
			// same page twice.
			dntsAll.clear();
			finishAdapter.notifyDataSetChanged();
			pageIndex = 1;
			requestFinishHotel();
			break;
		default:
			break;
		}
	}

}
