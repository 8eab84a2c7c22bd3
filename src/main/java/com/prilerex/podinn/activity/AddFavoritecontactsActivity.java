/*
 * Collects a new frequent contact's name, mobile number and email, checks the name and number, and
 * sends them to the server through the shared WebServiceUtil. Each input field has a clear icon
 * whose visibility follows whether the field has text. Pressing the confirm button copies the
 * three fields into member strings, validates them in requestfavorite and, only if every check
 * passes, sends the request while a loading dialog shows. A String reply arriving in onDataResult
 * opens a dialog whose button sets result 5213 and closes the page.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.request.AddFavoritecontactRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加常用联系人页面
 * 
 */
public class AddFavoritecontactsActivity extends PodinnActivity implements OnClickListener {

	private Button left_button;
	private Button surebtn;

	private EditText editenterpeople;
	private EditText editphone;
	private EditText editemaile;
	private InputMethodManager imm;

	/**
	 * Snapshots of the three fields taken when the confirm button is pressed; the request is built
	 * from these copies, not from the live EditTexts.
	 */
	private String userName = "";
	private String mobile = "";
	private String email = "";
	/**
	 * Holds the last String reply from the server; only the exact value "OK" adds the success
	 * message.
	 */
	private String favorite = "";

	private ImageView deleteIconPerson;
	private ImageView deleteIconPhone;
	private ImageView deleteIconMail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfavoritecontacts);
		initpage();
	}

	/**
	 * 初始化页面和监听器
	 */
	private void initpage() {

		// Each clear icon empties its own field and hides itself; the text watchers below show it
		// again as soon as the field has text.
		deleteIconPerson = (ImageView)findViewById(R.id.deleteIconPerson);
		deleteIconPhone = (ImageView)findViewById(R.id.deleteIconPhone);
		deleteIconMail = (ImageView)findViewById(R.id.deleteIconMail);

		left_button = (Button) findViewById(R.id.left_button);
		surebtn = (Button) findViewById(R.id.surebtn);
		editenterpeople = (EditText) findViewById(R.id.editenterpeople);
		editphone = (EditText) findViewById(R.id.editphone);
		editemaile = (EditText) findViewById(R.id.editemaile);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		surebtn.setOnClickListener(this);
		left_button.setOnClickListener(this);

		deleteIconPerson.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editenterpeople.setText("");
				deleteIconPerson.setVisibility(View.GONE);
			}
		});
		deleteIconPhone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editphone.setText("");
				deleteIconPhone.setVisibility(View.GONE);
			}
		});
		deleteIconMail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editemaile.setText("");
				deleteIconMail.setVisibility(View.GONE);
			}
		});
		// All three callbacks apply the same rule. beforeTextChanged still sees the text before
		// the edit, so the icon's final state is the one afterTextChanged sets from the new
		// length.
		editenterpeople.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(editenterpeople.getText().length()>0){
					deleteIconPerson.setVisibility(View.VISIBLE);
				}else{
					deleteIconPerson.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(editenterpeople.getText().length()>0){
					deleteIconPerson.setVisibility(View.VISIBLE);
				}else{
					deleteIconPerson.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editenterpeople.getText().length()>0){
					deleteIconPerson.setVisibility(View.VISIBLE);
				}else{
					deleteIconPerson.setVisibility(View.GONE);
				}
			}
		});
		editphone.addTextChangedListener(new TextWatcher() {
						
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(editphone.getText().length()>0){
					deleteIconPhone.setVisibility(View.VISIBLE);
				}else{
					deleteIconPhone.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(editphone.getText().length()>0){
					deleteIconPhone.setVisibility(View.VISIBLE);
				}else{
					deleteIconPhone.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editphone.getText().length()>0){
					deleteIconPhone.setVisibility(View.VISIBLE);
				}else{
					deleteIconPhone.setVisibility(View.GONE);
				}
			}
		});
		editemaile.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(editemaile.getText().length()>0){
					deleteIconMail.setVisibility(View.VISIBLE);
				}else{
					deleteIconMail.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(editemaile.getText().length()>0){
					deleteIconMail.setVisibility(View.VISIBLE);
				}else{
					deleteIconMail.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editemaile.getText().length()>0){
					deleteIconMail.setVisibility(View.VISIBLE);
				}else{
					deleteIconMail.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onDataResult(Object object) {
		// Replies of any type other than String are ignored here.
		if (object instanceof String) {
			favorite = (String) object;
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("温馨提示：");
			// Any other reply gives a dialog with only the title, but its button still sets result
			// 5213 and finishes the page.
			if ("OK".equals(favorite)) {
				alertDialog.setMessage("添加成功");
			}
			alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					setResult(5213);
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
			
			// Hides the keyboard of the focused field before validation, so it does not cover the
			// alert dialogs shown next.
			EditText focused = (EditText) getCurrentFocus();
			if (focused != null && imm != null) {
				imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			}
			// 姓名
			userName = editenterpeople.getText().toString();
			
			// 手机号
			mobile = editphone.getText().toString();
			
			// 邮箱
			email = editemaile.getText().toString();

			// Email is passed on without any check; only the name and mobile number are validated.
			requestfavorite();
		}
	}

	/**
	 * 添加联系人请求
	 */
	private void requestfavoriteData() {
		// The loading dialog is shown just before the request is set on the shared WebServiceUtil
		// and run.
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		serviceUtil.setRequest(new AddFavoritecontactRequest(this, userName, mobile, email));
		serviceUtil.execute((Void) null);
	}
	
	
	
	private void requestfavorite() {
		
	
		// Checks run in order and only the first failure is shown. For example, the 10-digit
		// "1381234567" passes the empty check but fails the format check, so no request is sent.
		if (userName == null || "".equals(userName)) {
			showSimpleAlertDialog("姓名不能为空");
		} else if (mobile == null || "".equals(mobile)) {
			showSimpleAlertDialog("手机号不能为空");
		} else if (!isCellPhoneNumber(mobile)) {
			showSimpleAlertDialog("\n手机格式不正确");
		} else{
			requestfavoriteData();
		}
			
	}
	/**
	 * The button has no listener, so it only dismisses the dialog and leaves the form as it is.
	 */
	private void showSimpleAlertDialog(String msg) {
		AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(msg)
				.setPositiveButton("确定", null).create();
		mSimpleAlertDialog.show();
	}
	
	/**
	 * 验证手机格式 是否正确
	 * @param cellPhoneNumber 手机格式的字符串
	 * @return true 正确，false 不正确
	 */
	public static boolean isCellPhoneNumber(String cellPhoneNumber){
		// The number must be exactly 11 digits: a prefix of 13, 14, 15 or 18 followed by any
		// digit, then eight digits. "13812345678" matches, while "17012345678" (wrong prefix) and
		// "138123456789" (12 digits) do not.
		String strPattern = "^(13[0-9]|14[0-9]|15[0-9]|18[0-9])\\d{8}$";
		//前三位为13x、14x、15x或18x，后八位是任意数字
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(cellPhoneNumber);
		return m.matches();

	}
	
	/**
	 * 验证邮箱格式 是否正确
	 * @param emailAddress 邮箱格式的字符串
	 * @return 空字符串 正确，否则为错误提示
	 */
	public static String isEmail(String emailAddress){
		String strPattern = "^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";		
		//[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]为邮箱名
		String retStrs = "";
		// emailAddress must not be null. An address without "@" fails without running the regex.
		// The result is an empty string when the address is valid and the error text otherwise.
		if(emailAddress.contains("@")){
			Pattern p = Pattern.compile(strPattern);
			Matcher m = p.matcher(emailAddress);
			if(!m.matches()){
				retStrs = retStrs + "邮箱格式不正确";
			}
		}else{
			retStrs = retStrs + "邮箱格式不正确";
		}		
		return retStrs;
	}
}
