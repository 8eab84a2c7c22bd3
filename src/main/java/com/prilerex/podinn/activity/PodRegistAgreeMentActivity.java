/*
 * Shows the registration agreement layout, with a back button that closes the screen.
 */
package com.prilerex.podinn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prilerex.podinn.R;

public class PodRegistAgreeMentActivity extends PodinnActivity{
	
	private Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.podregistagreement);
		// The button must be looked up before its listener is attached.
		initpage();
		initpageListener();
	}
	
	private void initpageListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initpage() {
		back = (Button)findViewById(R.id.back);
	}

}
