/*
 * Shows one message's detail page: onCreate reads msgId and msgTitle from the launching intent,
 * sets up the header and a WebView, then shows a loading dialog and sends a MyMsgDetailRequest
 * through the shared WebServiceUtil. The reply comes back in onDataResult as a MyMsgDetailParser,
 * whose HTML is loaded into the WebView. The loading dialog is dismissed when that page finishes,
 * but only while isActive is still true, which onDestroy clears.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.parsers.MyMsgDetailParser;
import com.prilerex.podinn.request.MyMsgDetailRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

public class MyMsgDetailActivity extends PodinnActivity
{

	private TextView title;

	private WebView web;

	public String msgId = "";

	public String msgTitle = "";
	public String content = "";
	/**
	 * Set false in onDestroy so a page that finishes after the activity is gone does not try to
	 * dismiss the loading dialog.
	 */
	private boolean isActive = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isActive = true;
		Intent intent = getIntent();
		msgId = intent.getStringExtra("msgId");
		msgTitle = intent.getStringExtra("msgTitle");

		setContentView(R.layout.activity_mymsgdetail);
		// Must run before requestDate: onDataResult writes into the web field that is only
		// assigned here, and the title text needs msgTitle, read just above.
		initHeadViews();
		requestDate();
	}

	/**
	 * 请求数据
	 */
	private void requestDate()
	{
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		MyMsgDetailRequest msgDetailRequest = new MyMsgDetailRequest(this,
				msgId);
		serviceUtil.setRequest(msgDetailRequest);
		serviceUtil.execute((Void) null);
	}

	/**
	 * 设置标题栏
	 */
	@SuppressWarnings("deprecation")
	private void initHeadViews()
	{
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MyMsgDetailActivity.this.finish();
			}

		});
		((TextView) findViewById(R.id.title)).setText("我的消息");
		findViewById(R.id.action).setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.content_title);
		title.setText(msgTitle);
		web = (WebView) findViewById(R.id.content_web);
		web.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				if (isActive)
				{
					dismissLoadingDialog();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{

				return super.shouldOverrideUrlLoading(view, url);
			}

		});
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDataResult(Object object)
	{
		super.onDataResult(object);
		// Other result types are left to the superclass handling above.
		if (object instanceof MyMsgDetailParser)
		{
			MyMsgDetailParser parser = (MyMsgDetailParser) object;
			content = parser.getDates();

			web.getSettings().setJavaScriptEnabled(true);
			try
			{
				// The HTML string is loaded directly as text/html decoded as UTF-8, with
				// about:blank as the base URL, so relative links in it have no real base to
				// resolve against.
				web.loadDataWithBaseURL("about:blank", content, "text/html",
						"UTF-8", "");
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}

	@Override
	protected void onDestroy()
	{
		isActive = false;
		super.onDestroy();
	}

}
