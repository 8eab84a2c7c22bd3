/*
 * Edits one saved favourite contact. The Intent extras fill the fields, the user edits name, phone
 * and email, and either a modify request or a delete request goes through the shared
 * WebServiceUtil singleton. Both replies arrive in onDataResult, and the isModify flag tells them
 * apart; only requestdelete sets it to false. Each text field has a clear icon that shows while
 * the field holds text. A successful reply sets PublicField.Favoritecontact_RESULT_CODE and closes
 * the screen, so the caller can react to the change.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.request.DeleteFavoritecontactRequest;
import com.prilerex.podinn.request.ModifyFavoritecontactRequest;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改收藏联系人
 * */
public class ModifyFavoritecontentActivity extends PodinnActivity implements View.OnClickListener {

	private Button left_button,surebtn,detbtn;
	/**
	 * The user never edits id; it is sent with both the modify request and the delete request to
	 * say which contact is meant. The other three strings hold the field values read in
	 * checkAndModify.
	 */
	private String id = "", userName = "", mobile = "", email = "";
	private EditText editenterpeople, editphone, editemaile;
	private InputMethodManager imm;
	private ImageView deleteIconLianxiren,deleteIconTel,deleteIconYouxiang;
	/**
	 * Starts true and becomes false in requestdelete just before the delete request runs;
	 * onDataResult uses it to decide whether a reply belongs to a delete or a modify.
	 */
	private boolean isModify = true;
	private String deletemeg = "",modifymeg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifyfavoritecontacts);
		// initpage has to run first so the EditText fields and their TextWatchers exist before the
		// extras are written into them.
		initpage();
		Intent modifyIntent = getIntent();
		id = modifyIntent.getStringExtra("id");
		userName = modifyIntent.getStringExtra("name");
		// The extra key is "emaile"; the launching screen must use exactly this key or the email
		// field starts empty.
		email = modifyIntent.getStringExtra("emaile");
		mobile = modifyIntent.getStringExtra("mobile");
		// Setting the prefilled text fires the TextWatcher, so each clear icon already shows for a
		// field that starts with text.
		editenterpeople.setText(userName);
		editphone.setText(mobile);
		editemaile.setText(email);
	}

	/**
	 * 初始化控件
	 * */
	private void initpage() {
		left_button = (Button) findViewById(R.id.left_button);
		surebtn = (Button) findViewById(R.id.surebtn);
		detbtn = (Button)findViewById(R.id.detbtn);
		editenterpeople = (EditText) findViewById(R.id.editenterpeople);
		editphone = (EditText) findViewById(R.id.editphone);
		editemaile = (EditText) findViewById(R.id.editemaile);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		left_button.setOnClickListener(this);
		surebtn.setOnClickListener(this);
		detbtn.setOnClickListener(this);
		
		
		deleteIconLianxiren = (ImageView)findViewById(R.id.deleteIconLianxiren);
		deleteIconTel = (ImageView)findViewById(R.id.deleteIconTel);
		deleteIconYouxiang = (ImageView)findViewById(R.id.deleteIconYouxiang);
		// Tapping the icon empties the field and hides itself; the TextWatcher below would also
		// hide it on the now empty text.
		deleteIconLianxiren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editenterpeople.setText("");
				deleteIconLianxiren.setVisibility(View.GONE);
			}
		});
		// All three callbacks run the same length check, so the icon is VISIBLE while the field
		// has at least one character and GONE when it is empty.
		editenterpeople.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(editenterpeople.getText().toString().length()>0){
					deleteIconLianxiren.setVisibility(View.VISIBLE);
				}else{
					deleteIconLianxiren.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(editenterpeople.getText().toString().length()>0){
					deleteIconLianxiren.setVisibility(View.VISIBLE);
				}else{
					deleteIconLianxiren.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editenterpeople.getText().toString().length()>0){
					deleteIconLianxiren.setVisibility(View.VISIBLE);
				}else{
					deleteIconLianxiren.setVisibility(View.GONE);
				}
			}
		});
		
		// Same clear-icon pairing as the name field, here for the phone field.
		deleteIconTel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editphone.setText("");
				deleteIconTel.setVisibility(View.GONE);
			}
		});
		editphone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(editphone.getText().toString().length()>0){
					deleteIconTel.setVisibility(View.VISIBLE);
				}else{
					deleteIconTel.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(editphone.getText().toString().length()>0){
					deleteIconTel.setVisibility(View.VISIBLE);
				}else{
					deleteIconTel.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editphone.getText().toString().length()>0){
					deleteIconTel.setVisibility(View.VISIBLE);
				}else{
					deleteIconTel.setVisibility(View.GONE);
				}
			}
		});
		// Same clear-icon pairing, here for the email field.
		deleteIconYouxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editemaile.setText("");
				deleteIconYouxiang.setVisibility(View.GONE);
			}
		});
		editemaile.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(editemaile.getText().toString().length()>0){
					deleteIconYouxiang.setVisibility(View.VISIBLE);
				}else{
					deleteIconYouxiang.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(editemaile.getText().toString().length()>0){
					deleteIconYouxiang.setVisibility(View.VISIBLE);
				}else{
					deleteIconYouxiang.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editemaile.getText().toString().length()>0){
					deleteIconYouxiang.setVisibility(View.VISIBLE);
				}else{
					deleteIconYouxiang.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void onDataResult(Object object) {
		// The loading dialog is closed first, whatever the reply, because both requests open one.
		dismissLoadingDialog();
		// After a delete, only the String "OK" shows a toast, sets the result code and closes; any
		// other reply leaves the screen open with no message from here.
		if (!isModify){
			if (object instanceof String) {
				
				deletemeg = (String) object;
				if ("OK".equals(deletemeg)) {
					Toast.makeText(ModifyFavoritecontentActivity.this, "删除成功", 300).show();
					setResult(PublicField.Favoritecontact_RESULT_CODE);
					finish();
				}
			}
		}else if (object instanceof String) {
			
			modifymeg = (String) object;
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(ModifyFavoritecontentActivity.this);
			alertDialog.setTitle("温馨提示：");
			// Only "OK" shows this dialog; confirming it returns the result code and closes. An
			// "ex_" reply is shown by checkData, and confirming that closes without the code.
			if (modifymeg.equals("OK")) {
				alertDialog.setMessage("修改成功！");
			} else {
				return;
			}
			alertDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(PublicField.Favoritecontact_RESULT_CODE);
						finish();
					}
					});
			alertDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.surebtn) {
			checkAndModify();
		} else if (v.getId() == R.id.left_button) {
			finish();
		}else if(v.getId()==R.id.detbtn){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("温馨提示：");
			alertDialog.setMessage("是否删除该联系人");
			alertDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestdelete();
					}
			});
			alertDialog.setNegativeButton("否", null);
			alertDialog.show();
			
		}
	}

	private void checkAndModify() {
		// Hides the soft keyboard of the focused field before a dialog or request appears; it is
		// skipped when nothing has focus.
		EditText focused=(EditText)getCurrentFocus();
		if(focused!=null&&imm!=null){
		imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);}
		
		userName = editenterpeople.getText().toString();
		mobile = editphone.getText().toString();
		email = editemaile.getText().toString();
		// The checks run in order and stop at the first failure: empty name, then empty phone,
		// then phone format. Email is never checked and may be empty. For example, name "A" with
		// phone "1381234567" (10 digits) passes the first two checks and fails the format check.
		if (userName == null || "".equals(userName)) {
			showSimpleAlertDialog("姓名不能为空");
		} else if (mobile == null || "".equals(mobile)) {
			showSimpleAlertDialog("手机号不能为空");
		} else if (!isCellPhoneNumber(mobile)) {
			showSimpleAlertDialog("\n手机格式不正确");
		} else {
			requestmodify();
		}

	}

	/**
	 * 删除联系人
	 * */
	private void requestdelete() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		// Must be set before execute so that onDataResult handles the reply as a delete.
		isModify=false;
		serviceUtil.setRequest(new DeleteFavoritecontactRequest(this, id));
		// The request is started with a single null Void argument.
		serviceUtil.execute(new Void[]{null});
	}

	
	/**
	 *提交联系人 （电话、邮件、名字）
	 * */
	private void requestmodify() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		// The constructor takes id, userName, email, mobile in that order; email comes before
		// mobile.
		serviceUtil.setRequest(new ModifyFavoritecontactRequest(this, id,userName, email,mobile));
		serviceUtil.execute(new Void[]{null});
	}

	/**
	 * 简单提示框
	 * 
	 * @param meag
	 *            要提示的信息
	 */
	private void showSimpleAlertDialog(String meag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage(meag);
		// The button's listener does nothing, so pressing it only dismisses the message.
		builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
						
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
				});
		builder.show();
	}

	/**
	 * Returns true only for exactly 11 digits that start with 13, 14, 15 or 18. For example,
	 * "13812345678" matches as "138" plus eight digits; "17012345678" fails because 17 is not
	 * listed; "+8613812345678" fails because of the ^ and $ anchors.
	 */
	public static boolean isCellPhoneNumber(String cellPhoneNumber) {

		String strPattern = "^(13[0-9]|14[0-9]|15[0-9]|18[0-9])\\d{8}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(cellPhoneNumber);
		return m.matches();
	}
}
