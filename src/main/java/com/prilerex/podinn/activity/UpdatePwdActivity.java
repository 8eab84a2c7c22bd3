/*
 * Changes the user's password. Old, new and confirmation passwords are validated by either of two
 * controls, the header action and commitBtn, which run identical checks and then send all three
 * fields through UpdatePwdRequest. onDataResult closes the loading dialog and reports the outcome
 * in an alert whose button closes the screen only on success.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.parsers.RegisterParser;
import com.prilerex.podinn.request.UpdatePwdRequest;
import com.prilerex.podinn.tools.Tools;
import com.prilerex.podinn.webservice.WebServiceUtil;

public class UpdatePwdActivity extends PodinnActivity {
	private TextView back, title, action;
	private EditText oldPwd, newPwd, confirmPwd;
	private Button commitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepwd_layout);
		Tools.getVersion(this);

		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
		title.setText("修改密码");

		// The header action is shown and relabelled as a second submit control next to commitBtn.
		action.setVisibility(View.VISIBLE);
		action.setText("提交");
		oldPwd = (EditText) findViewById(R.id.txtOldpwd);
		newPwd = (EditText) findViewById(R.id.txtpwd);
		confirmPwd = (EditText) findViewById(R.id.txtcomfirmpwd);
		commitBtn = (Button) findViewById(R.id.commitBtn);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		action.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldPwds = oldPwd.getText().toString();
				String newPwds = newPwd.getText().toString();
				String confirmPwds = confirmPwd.getText().toString();

				// Each password must be 6 to 18 characters inclusive, so "abc12" (5) fails and
				// "abc123" passes. The confirmation must equal the new password exactly. The first
				// failure opens one alert with isFinish false, so the screen stays open.
				if (TextUtils.isEmpty(oldPwds)) {
					showSimpleAlertDialog("原密码不能为空", false);
					return;
				} else if (oldPwds.length() > 18 || oldPwds.length() < 6) {
					showSimpleAlertDialog("密码长度6-18位", false);
					return;
				}

				if (TextUtils.isEmpty(newPwds)) {
					showSimpleAlertDialog("新密不能为空", false);
					return;
				} else if (newPwds.length() > 18 || newPwds.length() < 6) {
					showSimpleAlertDialog("密码长度6-18位", false);
					return;
				}
				if (TextUtils.isEmpty(confirmPwds)) {
					showSimpleAlertDialog("确认密码不能为空", false);
					return;
				} else if (!confirmPwds.equals(newPwds)) {
					showSimpleAlertDialog("确认密码和新密码不一致", false);
					return;
				}

				requestUpdatePwd();
			}
		});

		// Runs the same checks as the header action listener, so any change to the rules must be
		// made in both places.
		commitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldPwds = oldPwd.getText().toString();
				String newPwds = newPwd.getText().toString();
				String confirmPwds = confirmPwd.getText().toString();

				if (TextUtils.isEmpty(oldPwds)) {
					showSimpleAlertDialog("原密码不能为空", false);
					return;
				} else if (oldPwds.length() > 18 || oldPwds.length() < 6) {
					showSimpleAlertDialog("密码长度6-18位", false);
					return;
				}

				if (TextUtils.isEmpty(newPwds)) {
					showSimpleAlertDialog("新密不能为空", false);
					return;
				} else if (newPwds.length() > 18 || newPwds.length() < 6) {
					showSimpleAlertDialog("密码长度6-18位", false);
					return;
				}
				if (TextUtils.isEmpty(confirmPwds)) {
					showSimpleAlertDialog("确认密码不能为空", false);
					return;
				} else if (!confirmPwds.equals(newPwds)) {
					showSimpleAlertDialog("确认密码和新密码不一致", false);
					return;
				}

				requestUpdatePwd();
			}
		});
	}

	private void requestUpdatePwd() {

		WebServiceUtil weUtil = WebServiceUtil.getInstance();
		showLoadingDialog(null);
		// Reads the fields again instead of taking the checked strings; they match as long as
		// nothing edits the fields in between.
		weUtil.setRequest(new UpdatePwdRequest(this, oldPwd.getText()
				.toString(), newPwd.getText().toString(), confirmPwd.getText()
				.toString()));
		weUtil.execute(new Void[] { null });

	}

	@Override
	public void onDataResult(Object data) {
		dismissLoadingDialog();
		if (data instanceof RegisterParser) {
			RegisterParser parser = (RegisterParser) data;
			String result = parser.toString();
			// Success only when toString is exactly "OK", case-sensitive. Any other text shows the
			// failure alert, and replies of other types only close the loading dialog.
			if ("OK".equals(result)) {
				showSimpleAlertDialog("密码修改成功", true);
			} else {
				showSimpleAlertDialog("密码修改失败", false);
			}
		}
	}

	/**
	 * isFinish is final so the button listener can read it; when it is true, tapping the button
	 * finishes the activity.
	 */
	private void showSimpleAlertDialog(String msg, final boolean isFinish) {
		AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(
				UpdatePwdActivity.this)
				.setTitle("温馨提示")
				.setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isFinish) {
							finish();
						}
					}
				}).create();
		mSimpleAlertDialog.show();
	}

}
