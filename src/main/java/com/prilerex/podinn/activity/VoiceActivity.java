/*
 * Offers a hotel-name search from typed text: the speak button only moves focus to the input
 * field, and the go button starts VoiceHotelListActivity with the trimmed name under the extra
 * hotelName.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilerex.podinn.R;

/**
 * 语音搜索：说出(输入)酒店名称，搜索结果在VoiceHotelListActivity中显示
 */
public class VoiceActivity extends PodinnActivity {
	private EditText voiceInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("语音搜索");
		findViewById(R.id.action).setVisibility(View.GONE);

		voiceInput = (EditText) findViewById(R.id.voiceInput);
		// 没有语音引擎：说话改为在输入框中输入
		findViewById(R.id.voiceSpeak).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				voiceInput.requestFocus();
			}
		});
		findViewById(R.id.speakGo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		// The name is trimmed but not checked, so an empty string is passed on as is.
		String hotelName = voiceInput.getText().toString().trim();
		// countEvent is called with the search label before the result list opens.
		countEvent("语音搜索");
		Intent intent = new Intent(this, VoiceHotelListActivity.class);
		intent.putExtra("hotelName", hotelName);
		startActivity(intent);
	}
}
