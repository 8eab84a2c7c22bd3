/*
 * Final step of password recovery. It takes a new password, checks it locally, and submits it
 * together with the contact and verification code passed in the intent. onClick validates the
 * input, and requestpassword sends step "3" through the shared WebServiceUtil instance.
 * onDataResult dismisses the loading dialog and reports the outcome in a dialog.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilerex.podinn.R;
import com.prilerex.podinn.request.podEditPasswordRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置新密码
 */
public class PodEditpasswordActivity extends PodinnActivity implements
		View.OnClickListener {

	private String mobileOrEmail;
	public String step = "";
	private String ConfirmWay;
	private String CheckCode;
	private Button back;
	private EditText editnewpwd;
	private String reply = "";
	private String newpwd = "";
	private String surepwd = "";
	private String password;
	private InputMethodManager imm;
	private RelativeLayout reybtnsure;
	private ImageView deleteIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.podeditpassword);
		Intent editIntent = getIntent();
		// These three extras come from the verification screen and go unchanged into the step 3
		// request.
		mobileOrEmail = editIntent.getStringExtra("mobileOrEmail");
		ConfirmWay = editIntent.getStringExtra("ConfirmWay");
		CheckCode = editIntent.getStringExtra("CheckCode");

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
		back = (Button) findViewById(R.id.back);
		editnewpwd = (EditText) findViewById(R.id.editnewpwd);
		deleteIcon = (ImageView) findViewById(R.id.deleteIcon);
		deleteIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editnewpwd.setText("");
				deleteIcon.setVisibility(View.GONE);
			}
		});
		// All three callbacks apply the same rule: the clear icon shows only while the field has
		// text. beforeTextChanged still sees the old text, so the later callbacks settle the final
		// state.
		editnewpwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (editnewpwd.getText().toString().length() > 0) {
					deleteIcon.setVisibility(View.VISIBLE);
				} else {
					deleteIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (editnewpwd.getText().toString().length() > 0) {
					deleteIcon.setVisibility(View.VISIBLE);
				} else {
					deleteIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editnewpwd.getText().toString().length() > 0) {
					deleteIcon.setVisibility(View.VISIBLE);
				} else {
					deleteIcon.setVisibility(View.GONE);
				}
			}
		});
		reybtnsure = (RelativeLayout) findViewById(R.id.reybtnsure);
		reybtnsure.setOnClickListener(this);

	}

	@Override
	public DisplayMetrics getDisplayMetrics() {
		return super.getDisplayMetrics();
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		// Only String replies produce a dialog; any other result type shows nothing once the
		// loading dialog is gone.
		if (object instanceof String) {
			reply = (String) object;
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("温馨提示：");
			// Only the reply "OK3" is success. Any other reply is shown as the message. Both
			// dialogs close this screen.
			if ("OK3".equals(reply)) {
				alertDialog.setMessage("密码重置成功！");
				alertDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();

							}
						});
				alertDialog.show();
			} else {
				alertDialog.setMessage(reply);
				alertDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();

							}
						});
				alertDialog.show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reybtnsure) {
			EditText registration = (EditText) getCurrentFocus();
			if (null != registration && null != imm) {
				imm.hideSoftInputFromWindow(registration.getWindowToken(), 0);
			}

			// Checks run in the order empty, length, character set. "abc12" (5 characters) fails
			// on length, while "abc_123" passes the length check but fails isPassword.
			newpwd = editnewpwd.getText().toString();
			if (newpwd != null && !"".equals(newpwd)) {
				if (newpwd.length() > 18 || newpwd.length() < 6) {
					showSimpleAlertDialog("密码长度6-18位");

				} else {
					if (!isPassword(newpwd)) {
						showSimpleAlertDialog("\n对不起您输入的密码有误");
					} else {
						requestpassword();
					}

				}
			}else{
				showSimpleAlertDialog("密码不能为空");
			}
		}
	}

	private void requestpassword() {
		// Marks this as the third request of the recovery flow; the find-password screen sends
		// steps 1 and 2.
		step = "3";

		password = editnewpwd.getText().toString();
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("数据加载中，请稍后.....");
		serviceUtil
				.setRequest(new podEditPasswordRequest(this, step, ConfirmWay,
						CheckCode, password, mobileOrEmail));
		// Starts the request; the loading dialog shown above stays up until onDataResult dismisses
		// it.
		serviceUtil.execute(new Void[] { null });
	}

	/**
	 * Builds a dialog whose button only dismisses it. It is used for validation messages that keep
	 * the user on this screen.
	 */
	private void showSimpleAlertDialog(String msg) {
		AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(
				"温馨提示").setMessage(msg).setPositiveButton("确定", null).create();
		mSimpleAlertDialog.show();
	}

	/**
	 * Accepts one or more ASCII letters and digits and nothing else. The pattern is compiled again
	 * on every call.
	 */
	protected boolean isPassword(String userPassword) {
		String strPattern = "^[a-zA-Z0-9]+$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(userPassword);
		return m.matches();
	}

}
