/*
 * Shows an editable share text built from the "des" and "address" extras, titled with the chosen
 * entry of R.array.shares. Sharing sends that text as a plain-text ACTION_SEND. For types 2 and 3
 * it goes straight to the com.tencent.mm package; for other types it goes through a chooser titled
 * with the share name. The screen closes after a successful start. If no app can take the intent,
 * a toast appears and the screen stays open.
 */
package com.prilerex.podinn.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;

/**
 * 分享：编辑分享内容后交给所选的应用。shareType为R.array.shares中的序号，2、3为微信。
 */
public class WXEntryActivity extends PodinnActivity {
	private int shareType;
	private EditText shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_content);
		// shareType indexes R.array.shares both here and in share, so it must be a valid index
		// into that array.
		shareType = getIntent().getIntExtra("shareType", 0);
		String[] shares = getResources().getStringArray(R.array.shares);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(shares[shareType]);
		findViewById(R.id.action).setVisibility(View.GONE);

		shareContent = (EditText) findViewById(R.id.shareContent);
		String des = getIntent().getStringExtra("des");
		String address = getIntent().getStringExtra("address");
		StringBuilder sb = new StringBuilder();
		// Example: des "A" with address "B" gives "A 地址：B". With no des, the text begins with the
		// space.
		if (!TextUtils.isEmpty(des)) {
			sb.append(des);
		}
		if (!TextUtils.isEmpty(address)) {
			sb.append(" 地址：").append(address);
		}
		shareContent.setText(sb.toString());

		findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	private void share() {
		// The text is read when the button is tapped, so the user's edits are what gets sent.
		String content = shareContent.getText().toString().trim();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, content);
		Intent intent;
		if (2 == shareType || 3 == shareType) {
			send.setPackage("com.tencent.mm");
			// Setting the package targets that app directly with no chooser. If the app is not
			// installed, startActivity throws and the toast below appears.
			intent = send;
		} else {
			intent = Intent.createChooser(send, getResources().getStringArray(R.array.shares)[shareType]);
		}
		try {
			startActivity(intent);
			// The screen finishes only after startActivity succeeds.
			finish();
		} catch (Exception e) {
			Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_SHORT).show();
		}
	}
}
