/*
 * Shows an HTML string from the launching intent in a WebView, with back, forward and reload
 * buttons under a header titled "勋章详情". onCreate wires the buttons and the header, then
 * initOperation loads the markup. The WebViewClient's onPageFinished closes the loading dialog and
 * calls changeState, which enables or greys out the back and forward icons from the WebView's
 * history. The hardware back key steps back through that history before it leaves the activity.
 */
package com.prilerex.podinn.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;

/**
 * 网页浏览
 * 
 */

public class WebScanActivity extends PodinnActivity implements View.OnClickListener {
	private WebView webView;
	private String markup;
	private ImageView webBack, webRefresh, httpBack, httpForward;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webscan);

		webView = (WebView) findViewById(R.id.webScan_Web);
		httpBack = (ImageView) findViewById(R.id.webScan_Back);
		httpForward = (ImageView) findViewById(R.id.webScan_Forward);
		webRefresh = (ImageView) findViewById(R.id.webScan_Reload);

		httpBack.setOnClickListener(this);
		httpForward.setOnClickListener(this);
		webRefresh.setOnClickListener(this);

		initHeadViews();
		initOperation();
	}

	private void initOperation() {
		// The "date" extra holds the HTML markup itself, not an address. It is kept in markup so the
		// reload button can render the same markup again.
		markup = getIntent().getExtras().getString("date");
		initLoadUrl(markup);
	}

	private void initLoadUrl(String markup) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true); // 出现缩放工具
		// onPageStarted is left empty, so only the end of a load has an effect: the dialog closes
		// and the arrow icons are refreshed.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissLoadingDialog();
				changeState();
			}

		});
		try {
			// The base URL is "about:blank", so relative links in the markup resolve against it,
			// and an empty history URL is recorded.
			webView.loadDataWithBaseURL("about:blank", markup, "text/html", "UTF-8", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		title.setText("勋章详情");

		// The shared header has an action view that this screen does not use, so it is hidden.
		findViewById(R.id.action).setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉返回键，在Web可后退情况下后退而不是退出Activity
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes the key, so the activity stays open while the WebView has pages
		// to go back to.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webScan_Back:
			if (webView.canGoBack()) {
				webView.goBack();
				// changeState runs here at once and again from onPageFinished when the page
				// finishes loading.
				changeState();
			}
			break;
		case R.id.webScan_Forward:
			if (webView.canGoForward()) {
				webView.goForward();
				changeState();
			}
			break;
		case R.id.webScan_Reload:
			// Reload re-renders the stored markup instead of calling reload(), so the
			// same string content is shown again.
			webView.clearView();
			try {
				webView.loadDataWithBaseURL("about:blank", markup, "text/html", "UTF-8", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each button's enabled flag and its icon are set together, so a greyed arrow never reacts to
	 * a tap.
	 */
	private void changeState() {
		if (webView.canGoBack()) {
			httpBack.setEnabled(true);
			httpBack.setImageResource(R.drawable.http_back);
		} else {
			httpBack.setEnabled(false);
			httpBack.setImageResource(R.drawable.http_back_unable);
		}

		if (webView.canGoForward()) {
			httpForward.setEnabled(true);
			httpForward.setImageResource(R.drawable.http_next);
		} else {
			httpForward.setEnabled(false);
			httpForward.setImageResource(R.drawable.http_next_unable);
		}

	}

}
