/*
 * Lets a guest rate and review a hotel stay. onCreate fills a bean with the order and hotel ids
 * from the launching intent, then requests a code table. The code table reply fills a list of
 * choices, and the first choice becomes the bean's default. Each rating bar change writes a
 * whole-number string into the bean straight away. The submit click copies the typed text into the
 * bean and sends it; the reply either finishes the screen with SUCCESS_RESULT for the caller or
 * leaves it open after a failure toast.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.CommentHotelBean;
import com.prilerex.podinn.bean.GetCodeTableBean;
import com.prilerex.podinn.parsers.GetCodeTableParser;
import com.prilerex.podinn.parsers.HotelCommentParser;
import com.prilerex.podinn.request.GetCodeTableRequest;
import com.prilerex.podinn.request.HotelCommentRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CommentHotelActivity extends PodinnActivity implements
		View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	// 返回成功码
	protected static final int SUCCESS_RESULT = 0x84;
	private EditText commentEdit;
	private RatingBar roomHealth, zeal, shower, sleep;
	private TextView targetText;
	/**
	 * Display names kept parallel to codeList, index for index; null until the code table reply
	 * arrives.
	 */
	private String[] targets;
	/**
	 * Pattern "0" formats a rating with no decimals: 4.0 becomes "4", and a half star is rounded
	 * half-even, so 3.5 becomes "4" and 2.5 becomes "2".
	 */
	private DecimalFormat format;
	/**
	 * Collects the order id, hotel id, chosen code value, star strings and text;
	 * requestCommentHotel sends this object.
	 */
	private CommentHotelBean bean;
	private ArrayList<GetCodeTableBean> codeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_hotel);

		initHeadViews();
		findViews();

		bean = new CommentHotelBean();
		bean.setOrderID(getIntent().getStringExtra("orderID"));
		bean.setHotelID(getIntent().getStringExtra("hotelID"));

		format = new DecimalFormat("0");

		// Shows the loading dialog; onDataResult dismisses it when the code table arrives and then
		// calls initTarget.
		requestGetCodeTable();

	}

	private void findViews() {
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		targetText = (TextView) findViewById(R.id.targetText);
		roomHealth = (RatingBar) findViewById(R.id.roomHealth);
		zeal = (RatingBar) findViewById(R.id.zeal);
		shower = (RatingBar) findViewById(R.id.shower);
		sleep = (RatingBar) findViewById(R.id.sleep);

		roomHealth.setOnRatingBarChangeListener(this);
		zeal.setOnRatingBarChangeListener(this);
		shower.setOnRatingBarChangeListener(this);
		sleep.setOnRatingBarChangeListener(this);
	}

	private void initHeadViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我要评价");

		View action = findViewById(R.id.action);
		action.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		String comment;
		switch (v.getId()) {
		case R.id.chooseTarget:
			target();
			break;
		case R.id.commentHotel:
			comment = commentEdit.getText().toString();
			// Empty or null text stops here with a toast, and nothing is sent.
			if (TextUtils.isEmpty(comment)) {
				Toast.makeText(this, "请添加评论内容!", Toast.LENGTH_SHORT)
						.show();
			} else {
				bean.setContent(comment);
				requestCommentHotel();
			}
			break;
		}
	}

	@Override
	public void onDataResult(Object object) {
		// Both requests show the loading dialog, so each reply dismisses it before anything else.
		dismissLoadingDialog();
		if (object instanceof HotelCommentParser) {
			// The parser's toString carries the server status; only "ok" in any letter case counts
			// as success, so "OK" passes too.
			if (object.toString().toLowerCase().equals("ok")) {
				Toast.makeText(this, "点评成功!", Toast.LENGTH_LONG).show();
				// Hands SUCCESS_RESULT back to the caller before finishing, so the caller can tell
				// a posted review from a plain back.
				setResult(SUCCESS_RESULT);
				finish();
			} else {
				Toast.makeText(this, "点评失败了!", Toast.LENGTH_LONG).show();
			}
		}else if(object instanceof GetCodeTableParser){
			GetCodeTableParser codeTable = (GetCodeTableParser) object;
			codeList = codeTable.getCodeList();
			initTarget();
		}
	}

	private void initTarget() {
		// A null list leaves targets null, so target() shows no dialog and no destination is set.
		if(codeList != null){
			targets = new String[codeList.size()];
			for(int i = 0;i<codeList.size();i++){
				// The first code is preselected: its value goes into the bean and its name into
				// targetText, so a review sent without opening the dialog still carries a
				// destination.
				if (i == 0) {
					bean.setInDest(codeList.get(i).getCODE_VALUE());
					targetText.setText(codeList.get(i).getCODE_NAME());
				}
				targets[i] = codeList.get(i).getCODE_NAME();
			}
		}
	}

	private void requestCommentHotel() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		HotelCommentRequest request = new HotelCommentRequest(
				CommentHotelActivity.this, bean);

		// The request must be set on the shared WebServiceUtil instance before execute; the reply
		// comes back through onDataResult.
		serviceUtil.setRequest(request);
		serviceUtil.execute((Void) null);
	}
	
	private void requestGetCodeTable() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		GetCodeTableRequest request = new GetCodeTableRequest(
				CommentHotelActivity.this);

		serviceUtil.setRequest(request);
		serviceUtil.execute((Void) null);
	}

	private void target() {
		if (targets != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The checked item is always index 0, whichever target was picked before.
			builder.setSingleChoiceItems(targets, 0,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// which indexes codeList and targets alike, since initTarget built
							// both in the same order.
							bean.setInDest(codeList.get(which).getCODE_VALUE());
							targetText.setText(targets[which]);
						}
					});
			builder.show();
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Each bar writes its own star field; a bar the user never moves leaves that field
		// unwritten by this class.
		switch (ratingBar.getId()) {
		case R.id.roomHealth:
			bean.setJ_Star1(format.format(rating));
			break;
		case R.id.zeal:
			bean.setJ_Star2(format.format(rating));
			break;
		case R.id.shower:
			bean.setJ_Star3(format.format(rating));
			break;
		case R.id.sleep:
			bean.setJ_Star4(format.format(rating));
			break;
		}
	}
}
