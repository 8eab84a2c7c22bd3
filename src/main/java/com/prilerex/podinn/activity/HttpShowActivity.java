/*
 * Shows a web page in a WebView, taking the URL from the intent extra "link" and the header text
 * from "title". When the "type" extra equals "z" (any case), it first shows a loading dialog and
 * runs a member-ID web request. onDataResult then adds that ID and a device identifier to the link
 * before loading it. The back/forward icons are refreshed by changeState after each finished page
 * and after each toolbar step. The back action walks the WebView history first, then closes the
 * screen or, for the title 当前版本说明, brings AboutActivity to the front.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.parsers.GetLoginMemIDParser;
import com.prilerex.podinn.request.GetLoginMemIDRequest;
import com.prilerex.podinn.tools.Tools;
import com.prilerex.podinn.webservice.WebServiceUtil;

/***
 * 描述：网页加载的页面
 **/
public class HttpShowActivity extends PodinnActivity implements View.OnClickListener {
    private WebView webView;
    private ImageView httpBack;
    private ImageView httpForward;
    private String title;
    /**
     * Kept from the intent so onDataResult can build the final URL once the member ID arrives.
     */
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_show);
        webView = (WebView) findViewById(R.id.httpWeb);
        httpBack = (ImageView) findViewById(R.id.httpBack);
        httpForward = (ImageView) findViewById(R.id.httpForward);
        initHeadViews();
        initOperation();
    }

    private void initOperation() {
        // Expects the launching intent to carry extras, because the bundle is read without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("type");
        link = bundle.getString("link");
        if ("z".equalsIgnoreCase(type)) {
            requestLoginMemID();
        } else {
            initLoadUrl(link);
        }
    }

    private void initLoadUrl(String link) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        // Downloads are not handled in the page; the URL is handed to whichever app answers
        // ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the dialog opened by requestLoginMemID. This call is made on every
                // finished page, including pages loaded without a request.
                dismissLoadingDialog();
                changeState();
            }
        });
        webView.loadUrl(link);
    }

    @Override
    public void onDataResult(Object object) {
        // Results of any other type are ignored, so the page stays unloaded until a member ID
        // arrives.
        if (object instanceof GetLoginMemIDParser) {
            GetLoginMemIDParser memaberIDParser = (GetLoginMemIDParser) object;
            initLoadUrl(getParameter(link, memaberIDParser.getMemberID()));
        }
    }

    private String getParameter(String link, String memaberID) {
        StringBuilder sb = new StringBuilder();
        sb.append(link);
        String udid = Tools.getUdidData(this);
        // Falls back to the MAC-based id when no UDID is stored.
        if (TextUtils.isEmpty(udid)) {
            udid = Tools.getMacidData(this);
        }
        if (link.indexOf("?") == -1) {
            sb.append("?s=");
        } else {
            sb.append("&s=");
        }
        sb.append(memaberID);
        sb.append("&key=");
        sb.append(udid);
        System.out.println("link:" + sb.toString());
        return sb.toString();
    }

    private void requestLoginMemID() {
        showLoadingDialog(null);
        WebServiceUtil webServiceUtil = WebServiceUtil.getInstance();
        // The request gets this activity, and its parsed GetLoginMemIDParser result is handled in
        // onDataResult.
        GetLoginMemIDRequest loginMemIDRequest = new GetLoginMemIDRequest(this);
        webServiceUtil.setRequest(loginMemIDRequest);
        webServiceUtil.execute((Void) null);
    }

    private void initHeadViews() {
        View back = findViewById(R.id.back);
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this one title, back returns to AboutActivity with REORDER_TO_FRONT, so an
                // existing instance is reused rather than stacked.
                if (title != null && title.equals("当前版本说明")) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(HttpShowActivity.this, AboutActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText(title);
        // The header's action view has no use on this screen, so it is hidden.
        findViewById(R.id.action).setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = true;
        // While the page has history, back steps back in it and the key is consumed (returns
        // true).
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            // With no history left, back either returns to AboutActivity, still consuming the key,
            // or finishes and lets the base class handle the key.
            if (title != null && title.equals("当前版本说明")) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(HttpShowActivity.this, AboutActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
                back = super.onKeyDown(keyCode, event);
            }
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.httpBack:
                if (webView.canGoBack()) {
                    webView.goBack();
                    // Icons are updated right after stepping; reload leaves that to
                    // onPageFinished.
                    changeState();
                }
                break;
            case R.id.httpForward:
                if (webView.canGoForward()) {
                    webView.goForward();
                    changeState();
                }
                break;
            case R.id.httpReload:
                webView.reload();
                break;
            default:
                break;
        }
    }

    /**
     * Syncs each arrow's enabled state and its normal or greyed drawable with the WebView history.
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
