/*
 * Screen where the user enters a guest's name, mobile number and optional email for an order. The
 * confirm button checks the name and mobile number. It then either returns them to the calling
 * screen at once or, when the checkbox is ticked, first sends them to the web service as a
 * favourite contact and returns them once the reply arrives in onDataResult. initpage must run
 * before initpageListener, because the listener is attached to the checkbox that initpage looks
 * up. Each text field has a clear icon that is shown only while the field holds text.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.request.AddFavoritecontactRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//添加下单入住人
public class AddChooseEnterPenpleActivity extends PodinnActivity implements
		View.OnClickListener {
	private EditText editenterpeople;
	private EditText editphone;
	private EditText editemaile;
	private Button surebtn;
	private Button left_button;
	/**
	 * The intent that started this screen; onDataResult reuses it as the result intent after the
	 * web service replies.
	 */
	private Intent orderIntent;
	private String userName = "";
	private String mobile = "";
	private String email = "";
	private CheckBox checkBox;
	private ImageView deleteIconName, deleteIconPhones, deleteIconmails;
	private InputMethodManager imm;
	/**
	 * Mirrors the checkbox state and is read at confirm time to decide whether the contact is
	 * posted to the web service before returning.
	 */
	private Boolean saveContact = false;
	public final static int ENTERPENPOLE_RESULT = 4002;
	/**
	 * Last string reply from the web service; "OK" selects the success message.
	 */
	private String reply = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addchoosepenple);
		initpage();
		initpageListener();
		orderIntent = getIntent();
	}

	private void initpageListener() {
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// 绑定CheckBox动作
				if (isChecked) {
					saveContact = true;
				} else {
					saveContact = false;
				}
			}
		});
	}

	private void initpage() {
		left_button = (Button) findViewById(R.id.left_button);
		surebtn = (Button) findViewById(R.id.surebtn);
		editenterpeople = (EditText) findViewById(R.id.edtusername);
		editphone = (EditText) findViewById(R.id.editphone);
		editemaile = (EditText) findViewById(R.id.editemaile);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		surebtn.setOnClickListener(this);
		left_button.setOnClickListener(this);
		deleteIconName = (ImageView) findViewById(R.id.deleteIconName);
		deleteIconPhones = (ImageView) findViewById(R.id.deleteIconPhones);
		deleteIconmails = (ImageView) findViewById(R.id.deleteIconmails);

		// Clearing the text also hides the icon directly; the text watcher below would hide it as
		// well once the field is empty.
		deleteIconName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				editenterpeople.setText("");
				deleteIconName.setVisibility(View.GONE);
						
			}
		});
		// All three callbacks run the same length check, so the clear icon follows the field's
		// content after any edit, including setText("") from the clear icon.
		editenterpeople.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (editenterpeople.getText().length() > 0) {
					deleteIconName.setVisibility(View.VISIBLE);
				} else {
					deleteIconName.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (editenterpeople.getText().length() > 0) {
					deleteIconName.setVisibility(View.VISIBLE);
				} else {
					deleteIconName.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editenterpeople.getText().length() > 0) {
					deleteIconName.setVisibility(View.VISIBLE);
				} else {
					deleteIconName.setVisibility(View.GONE);
				}
			}

		});
		deleteIconPhones.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				editphone.setText("");
				deleteIconPhones.setVisibility(View.GONE);
				
			}
		});
		
		// Same visibility rule as the name field, applied to the phone field's clear icon.
		editphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (editphone.getText().length() > 0) {
					deleteIconPhones.setVisibility(View.VISIBLE);
				} else {
					deleteIconPhones.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (editphone.getText().length() > 0) {
					deleteIconPhones.setVisibility(View.VISIBLE);
				} else {
					deleteIconPhones.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editphone.getText().length() > 0) {
					deleteIconPhones.setVisibility(View.VISIBLE);
				} else {
					deleteIconPhones.setVisibility(View.GONE);
				}
			}

		});
		deleteIconmails.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				editemaile.setText("");
				deleteIconmails.setVisibility(View.GONE);
						
			}
		});
		
		// Same visibility rule again, for the email field's clear icon.
		editemaile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (editemaile.getText().length() > 0) {
					deleteIconmails.setVisibility(View.VISIBLE);
				} else {
					deleteIconmails.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (editemaile.getText().length() > 0) {
					deleteIconmails.setVisibility(View.VISIBLE);
				} else {
					deleteIconmails.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editemaile.getText().length() > 0) {
					deleteIconmails.setVisibility(View.VISIBLE);
				} else {
					deleteIconmails.setVisibility(View.GONE);
				}
			}

		});

	}

	@Override
	public DisplayMetrics getDisplayMetrics() {
		return super.getDisplayMetrics();
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		// Only String replies are handled here; any other result type gets only the superclass
		// handling.
		if (object instanceof String) {
			reply = (String) object;
			dismissLoadingDialog();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("温馨提示：");
			if ("OK".equals(reply)) {
				alertDialog.setMessage("新增入住人成功！");
			} 
			
			// Whatever the reply, confirming the dialog returns the entered name and mobile with
			// result code 3111 on the intent that started this screen.
			alertDialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							orderIntent.putExtra("userName", userName);
							orderIntent.putExtra("mobile", mobile);
							setResult(3111, orderIntent);
							finish();
						}
					});
			alertDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_button) {
			finish();
		} else if (v.getId() == R.id.surebtn) {
			// Hides the soft keyboard before any dialog appears; this is skipped when no view has
			// focus.
			View focused = this.getCurrentFocus();
			if (focused != null) {
				if (imm != null) {
					imm.hideSoftInputFromWindow(focused.getWindowToken(),
							0);
				}
			}
			userName = editenterpeople.getText().toString();
			mobile = editphone.getText().toString();
			email = editemaile.getText().toString();
			// Checks run in order: name, then mobile, then mobile format. The first failure shows
			// its own message and nothing is returned to the caller.
			if (userName != null && !"".equals(userName)) {
				if (mobile != null && !"".equals(mobile)) {
					// 判断格式是否正确
					String retStr = isphone(mobile);

					// isphone signals success with an empty string, so any non-empty text is the
					// error to show.
					if (!"".equals(retStr)) {
						showSimpleAlertDialog(retStr);

					} else {
						// With the checkbox ticked, the result waits until the web service answers
						// in onDataResult. Otherwise the name and mobile are returned straight
						// away in a fresh intent.
						if (saveContact) {
							WebServiceUtil serviceUtil = WebServiceUtil
									.getInstance();
							showLoadingDialog("正在加载，请稍等...");
							serviceUtil.setRequest(new AddFavoritecontactRequest(
									this, userName, mobile, email));
							// Starts the request on the shared instance with a single null
							// argument; the loading dialog stays up until onDataResult dismisses
							// it.
							serviceUtil.execute(new Void[] { null });
						} else {
							Intent orderIntent = new Intent();
							orderIntent.putExtra("userName", userName);
							orderIntent.putExtra("mobile", mobile);
							setResult(3111, orderIntent);
							finish();
						}
					}

				} else {
					showSimpleAlertDialog("手机号不能为空");
					return;
				}
			} else {
				showSimpleAlertDialog("入住人信息不能为空");
				return;
			}

		}
	}

	// 验证输入手机号码的格式
	public static String isphone(String mobile) {
		// Accepts exactly 11 digits whose first two are 13, 14, 15 or 18. For example,
		// "13812345678" matches and returns an empty string, while "12812345678" or a 10-digit
		// number returns the error text.
		String strMobile = "^(13[0-9]|14[0-9]|15[0-9]|18[0-9])\\d{8}$";
		String retStr = "";
		Pattern p = Pattern.compile(strMobile);
		Matcher m = p.matcher(mobile);
		if (!m.matches()) {
			retStr = retStr + "手机号码不正确";
		}
		return retStr;
	}

	// 验证输入邮箱的格式
	public static String isEmail(String emailAddress) {
		// Requires an alphanumeric first and last character on both sides of the @, and an ending
		// after the last dot made of letters and dots that starts and ends with a letter. The part
		// before the @ may also contain spaces.
		String strPattern = "^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		String retStrs = "";
		// Input without an @ is rejected without compiling the pattern. As in isphone, an empty
		// return means valid, and callers must pass a non-null string.
		if (emailAddress.contains("@")) {
			Pattern p = Pattern.compile(strPattern);
			Matcher m = p.matcher(emailAddress);
			if (!m.matches()) {
				retStrs = retStrs + "邮箱格式不正确";
			}
		} else {
			retStrs = retStrs + "邮箱格式不正确";
		}
		return retStrs;
	}

	/**
	 * Dialog with a single button that only closes it; onClick uses it for every validation
	 * message.
	 */
	private void showSimpleAlertDialog(String msg) {
		AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(
				AddChooseEnterPenpleActivity.this).setTitle("温馨提示")
				.setMessage(msg).setPositiveButton("确定", null).create();
		mSimpleAlertDialog.show();
	}
}
