/*
 * Shows the user's saved guest contacts and returns the chosen guest's name and mobile to the
 * calling screen. onCreate binds the views, fires the contacts request through the shared
 * WebServiceUtil instance and then attaches the list listener. The response arrives later in
 * onDataResult, which either shows the empty-state text or builds the adapter and keeps the same
 * list in contects. Tapping the contact the adapter already marks only unmarks it; tapping any
 * other contact returns ENTERPENPOLE_RESULT with its details. A guest added in the add screen
 * comes back through onActivityResult and is forwarded the same way.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.ChooseEnterPenpleAdapter;
import com.prilerex.podinn.bean.FavoretecontactsBean;
import com.prilerex.podinn.parsers.FavoritecontactsParser;
import com.prilerex.podinn.request.FavoritecontactsRequest;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 选择入住人页面
 * 
 */

public class ChooseEnterPenpleActivity extends PodinnActivity implements
		OnClickListener {
	// 跳转码
	public static final int ENTERPENPOLE_REQUEST = 2001;
	// 返回码
	public static final int ENTERPENPOLE_RESULT = 2002;

	private ListView listview;
	private Button left_button;
	private Button addbtn;
	private TextView txtclear;
	/**
	 * Page number sent with every contacts request; nothing in this class changes it, so each
	 * request asks for page "1".
	 */
	private String pageIndex = "1";
	private ChooseEnterPenpleAdapter chooseEnterPenpleAdapter;
	/**
	 * Same list object the adapter displays, so a tapped list position indexes it directly.
	 */
	private ArrayList<FavoretecontactsBean> contects;
	/**
	 * Name and mobile of the last tapped contact, copied into the result intent.
	 */
	private String userName = "";
	private String mobile = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseenterpenple);
		// 初始化页面
		initpage();
		// 请求入住人列表数据
		requestFavoriteContacts();
		// 点击事件监听
		initpageListener();
	}

	/**
	 * 响应选择入住人历史 / 选择联系人
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen returning the shared PublicField codes means the contacts may have
		// changed, so the list is fetched again.
		if (requestCode == PublicField.REQUEST_CODE
				&& resultCode == PublicField.RESULT_CODE) {
			// 重新请求更新入住人数据
			requestFavoriteContacts();
		} else if (resultCode == 3111) {
			// For result code 3111 the extras carry a newly entered guest; its name and mobile go
			// straight to the caller without a linkmanID, and this screen closes.
			String user = data.getStringExtra("userName");
			String phone = data.getStringExtra("mobile");
			Intent addenterIntent = new Intent(ChooseEnterPenpleActivity.this,
					OrderBaseActivity.class);
			addenterIntent.putExtra("userName", user);
			addenterIntent.putExtra("mobile", phone);
			setResult(ENTERPENPOLE_RESULT, addenterIntent);
			finish();
		}

	}

	/**
	 * 请求常用联系人列表数据
	 */
	private void requestFavoriteContacts() {
		// Uses the shared service instance: setRequest must come before execute. The request is
		// built with this activity, and onDataResult closes the loading dialog opened here.
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		serviceUtil
				.setRequest(new FavoritecontactsRequest(this, this.pageIndex));
		serviceUtil.execute(new Void[] { null });
	}

	/**
	 * 为LV元素点击，添加点击事件监听
	 */

	private void initpageListener() {

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				String linkmanID = contects.get(position).getMCU_ID();
				// The adapter's mark starts as the linkmanID the caller passed in; tapping that
				// contact clears the mark and redraws the list without leaving.
				if (linkmanID.equals(chooseEnterPenpleAdapter.getOldLinkmanID())) {
					chooseEnterPenpleAdapter.setOldLinkmanID(null);
					chooseEnterPenpleAdapter.notifyDataSetChanged();
				} else {
					userName = contects.get(position).getMCU_USERNAME();
					mobile = contects.get(position).getMCU_MOBILE();
					listview.setAdapter(chooseEnterPenpleAdapter);
					Intent orderIntent = new Intent(
							ChooseEnterPenpleActivity.this,
							OrderBaseActivity.class);
					orderIntent.putExtra("userName", userName);
					orderIntent.putExtra("mobile", mobile);
					// Returned under the same key this screen reads from its launching intent, so
					// the caller can pass it back to pre-mark this contact next time.
					orderIntent.putExtra("linkmanID", linkmanID);
					setResult(ENTERPENPOLE_RESULT, orderIntent);
					finish();
				}

			}
		});
	}

	/**
	 * 初始化vars
	 */
	private void initpage() {
		listview = (ListView) findViewById(R.id.listview);
		left_button = (Button) findViewById(R.id.left_button);
		addbtn = (Button) findViewById(R.id.addbtn);
		txtclear = (TextView) findViewById(R.id.txtclear);
		addbtn.setOnClickListener(this);
		left_button.setOnClickListener(this);
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public DisplayMetrics getDisplayMetrics() {
		return super.getDisplayMetrics();
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof FavoritecontactsParser) {
			FavoritecontactsParser parser = (FavoritecontactsParser) object;
			// An empty list hides the ListView and shows the txtclear placeholder instead.
			if (parser.getFavoriteContactSavelist().size() == 0) {
				listview.setVisibility(View.GONE);
				txtclear.setVisibility(View.VISIBLE);
			} else {
				listview.setVisibility(View.VISIBLE);
				txtclear.setVisibility(View.GONE);
				initevaltionlist(parser
						.getFavoriteContactSavelist());
			}
		}
	}

	/**
	 * 初始化列表
	 * 
	 * @param contacts
	 */

	private void initevaltionlist(
			ArrayList<FavoretecontactsBean> contacts) {
		contects = contacts;

		// A new adapter is built on every response, so a refresh after adding a guest marks the
		// launching intent's linkmanID again.
		chooseEnterPenpleAdapter = new ChooseEnterPenpleAdapter(this,
				contacts, getIntent()
						.getStringExtra("linkmanID"));
		listview.setAdapter(chooseEnterPenpleAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_button) {
			finish();
		} else if (v.getId() == R.id.addbtn) {
			Intent addIntent = new Intent(ChooseEnterPenpleActivity.this,
					AddChooseEnterPenpleActivity.class);
			// The add screen is started with request code 2001 + 1000 = 3001; its reply is matched
			// in onActivityResult by result code only.
			startActivityForResult(addIntent, ENTERPENPOLE_REQUEST + 1000);
		}
	}
}
