/*
 * Shows the about screen: a title bar with a working back button and no action button, the app
 * version prefixed with V, and a button that opens the version notes page in HttpShowActivity.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.tools.Tools;

/**
 * 关于：显示当前版本，可查看当前版本说明
 */
public class AboutActivity extends PodinnActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("关于我们");
		findViewById(R.id.action).setVisibility(View.GONE);

		((TextView) findViewById(R.id.aboutInfo1)).setText("V" + Tools.getVersion(this));
		findViewById(R.id.btnAboutVersion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page address and its title travel to HttpShowActivity as the extras link and
				// title.
				Intent intent = new Intent(AboutActivity.this, HttpShowActivity.class);
				intent.putExtra("link", "http://www.hotel.example/version.html");
				intent.putExtra("title", "当前版本说明");
				startActivity(intent);
			}
		});
	}
}
