/*
 * Collects a feedback message with the sender's name and phone or email and posts it to the
 * server. When the user is logged in, onStart prefills the name and phone from the shared
 * preferences. Submitting, by the button or by the name field's editor action, runs insertData,
 * which checks the input and asks for confirmation. On confirm, jsonData re-reads the fields into
 * members and requestInfo sends them through HttpRequest. onDataResult shows the server's message
 * and closes the screen.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.parsers.FeelbackParser;
import com.prilerex.podinn.request.FeelbackRequest;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.webservice.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeelbackActivity extends PodinnActivity{

	private TextView back;
	private TextView title;
	//反馈内容
	private EditText editFeelback;
	private TextView btnSubmit;

	//电话或邮箱
	private EditText editTelOremail;
	//姓名
	private EditText editName;
	private TextView action;
	
	private String name;
	private String tel;
	private String email;
	/**
	 * Sent as the title; nothing on this screen changes it, so it goes out empty.
	 */
	private String feelbackTitle = "";
	private String description;
	AlertDialog.Builder ab;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feelback_layout);
		back = (TextView)this.findViewById(R.id.back);
		title = (TextView)this.findViewById(R.id.title);
		action = (TextView)this.findViewById(R.id.action);
		title.setText("反馈信息");
		action.setVisibility(View.GONE);
		editFeelback = (EditText)findViewById(R.id.editFeelback);
		editTelOremail = (EditText)findViewById(R.id.phoneInfo);
		editName = (EditText)findViewById(R.id.people);
		btnSubmit = (TextView)findViewById(R.id.btnSubmit);
		// Passing 0 removes the background drawable from each of the three input fields.
		editFeelback.setBackgroundResource(0);
		editTelOremail.setBackgroundResource(0);
		editName.setBackgroundResource(0);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				FeelbackActivity.this.finish();
				
			}
			
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				insertData();
			}
		});
		//姓名输入完成时提交
		editName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				insertData();
				// Returning false lets the default editor action handling still run after the
				// submit attempt.
				return false;
			}
		});
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back to this screen replaces an edited name and phone
		// with the stored values.
		if(LoginState.isLogin(this)){
			SharedPreferences preferences = getPodShared();
			String strName = preferences.getString("userName", null);
			String strPhone = preferences.getString("userPhone", null);
			
			editName.setText(strName);
			editTelOremail.setText(strPhone);
		}
		
		
	}


	private void requestInfo(){
		showLoadingDialog("正在提交信息中...");
		// Reads the members that jsonData sets, so jsonData must run first for them to hold the
		// current input.
		FeelbackRequest feelbackRequest = new FeelbackRequest(name,tel,email,feelbackTitle,description,this);
		HttpRequest httpRequest = new HttpRequest(feelbackRequest);
		httpRequest.execute(new Void[]{null});
	}
	
	@Override
	public void onDataResult(Object result) {
		super.onDataResult(result);
		if(result instanceof FeelbackParser){
			FeelbackParser feelbackParser = (FeelbackParser)result;
			String resultCode = feelbackParser.getFeelbackBean().getResult();
			// The dialog is dismissed and the screen finished whatever the result code; both
			// branches show the server's message.
			dismissLoadingDialog();
			if("1".equals(resultCode)){
				Toast.makeText(this, feelbackParser.getFeelbackBean().getMessage(), Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, feelbackParser.getFeelbackBean().getMessage(), Toast.LENGTH_LONG).show();
			}
			FeelbackActivity.this.finish();
		}
		
	}
	
	

	public void insertData(){
		String error = "";
		name = editName.getText().toString();
		description = editFeelback.getText().toString();
		// Checks run in order and only the first failure is reported: empty text, then text under
		// 8 characters, then empty name. Example: text "hello" has length 5, so the user sees the
		// minimum-length message even if the name is also empty.
		if("".equals(description)){
			error += "留言信息不能为空";
		}else if(!"".equals(description)&&(description.length()<8)){
			error += "留言内容不能少于8个字符";
		}else if("".equals(name)){
			error += "姓名不能为空";
		}
		if("".equals(error)){
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("温馨提示");
			ab.setMessage("确定要提交信息?");
			ab
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Hides the soft keyboard only when a focused view with a window token
							// exists, so no null token is passed.
							if (FeelbackActivity.this.getCurrentFocus()!=null && FeelbackActivity.this.getCurrentFocus().getWindowToken()!=null) { 
								((InputMethodManager) FeelbackActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow( 
										FeelbackActivity.this.getCurrentFocus().getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS); 
							}
							// jsonData re-reads every input into the members, putting the
							// phone-or-email field into tel and setting email to an empty string.
							jsonData();
							requestInfo();
						}
					});

			// 设置取消按钮
			ab.setNegativeButton("取消", null);
			// 显示提示信息
			ab.create();
			ab.show();
		}else{
			alertDialog(error);
		}
		
		
	}
	private void alertDialog(String str){
		ab   = new AlertDialog.Builder(this);
		ab.setTitle("温馨提示");
		ab.setMessage(str);
		ab.setPositiveButton("确定", null);
		ab.show();
	}

	private String jsonData(){
		JSONObject json = new JSONObject();
		name = editName.getText().toString();
		tel =editTelOremail.getText().toString();
		email = "";
		description=editFeelback.getText().toString();
		try {
			json.put("name", name);
			json.put("tel", tel);
			json.put("email", email);
			json.put("title", feelbackTitle);
			json.put("description", description);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();

	}

	// 判断手机号码

	public static boolean isMobile(String str){

		Pattern p = null;

		Matcher m = null;

		boolean b = false;

		// Accepts 11-digit strings whose first three digits fit one of the listed prefixes,
		// followed by eight digits; e.g. "13912345678" matches as 139 plus 12345678.
		p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|(14[0-9]))\\d{8}$");// 验证手机号

		m = p.matcher(str);

		b = m.matches();

		return b;

	}


	// 判断电子邮件

	public static boolean isEmail(String str){

		Pattern p = null;

		Matcher m = null;

		boolean b = false;

		p = Pattern.compile("^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");// 验证邮箱

		m = p.matcher(str);

		b = m.matches();

		return b;

	}

}
