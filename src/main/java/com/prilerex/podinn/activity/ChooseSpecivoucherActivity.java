/*
 * Lists the privilege vouchers fetched from the server and returns the chosen voucher's number,
 * type and display text. onCreate binds the views, requests the list through the WebServiceUtil
 * instance and attaches the item listener. onDataResult shows an empty-state text or passes the
 * list to fillData, which drops a blank first entry and builds an adapter marked with the caller's
 * privilegeCode. Every finish goes through toBack, whether from choosing an item, the back button
 * or any key.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.ChooseSepicAdapter;
import com.prilerex.podinn.bean.SelectListItem;
import com.prilerex.podinn.parsers.ChoosesepicvouchParser;
import com.prilerex.podinn.request.ChoosesepicvouchRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 选择特权券
 * 
 */
public class ChooseSpecivoucherActivity extends PodinnActivity implements
		OnClickListener {
	// 跳转码
	public static final int VOUCHERSEPIC_REQUEST = 3001;
	// 返回码
	public static final int VOUCHERSEPIC_RESULT = 3002;
	// 返回的数据
	private String vouchersepicNo = null;
	/**
	 * These start as null, so leaving before any tap returns null extras.
	 */
	private String vouchersepicType = null;
	private String vouchsepic = null;
	/**
	 * Raw "number_type" value of the last tapped item.
	 */
	private String value = "";
	// 列表
	private ListView listView;
	// 数据
	private ArrayList<SelectListItem> selectListItem;
	// 适配器
	private ChooseSepicAdapter choosesepicAdapter;
	private TextView txtclear;
	private Button back;
	private final String LABLE = "选择特权券";
	/**
	 * Set on the first tap and never reset, so even after a cancelling tap the screen returns
	 * VOUCHERSEPIC_RESULT, carrying nulls.
	 */
	private boolean isOprate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosesepicvouch);
		initpage();
		requestSepicvouch();
		initpageListener();
	}

	/**
	 * 添加监听式件
	 */

	private void initpageListener() {

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					isOprate = true;
					value = selectListItem.get(position).getValue();
					// The value is split on "_": "A12_3" gives number "A12" and type "3". A value
					// without "_" throws on index 1; the catch below swallows it, leaving the
					// number already assigned.
					vouchersepicNo = value.split("_")[0];
					vouchersepicType = value.split("_")[1];
					vouchsepic = selectListItem.get(position).getText();
					// 响应取消操作
					if (vouchersepicNo.equals(choosesepicAdapter
							.getPrivilegeCode())) {
						// Tapping the voucher already marked clears the mark and the pending
						// values, so leaving afterwards returns nulls.
						labelEvent(LABLE, "取消");
						choosesepicAdapter.setPrivilegeCode(null);
						vouchersepicType = vouchersepicNo = vouchsepic = null;
						choosesepicAdapter.notifyDataSetChanged();
					} else {
						// 选择特权券操作
						labelEvent(LABLE, "操作");
						// Choosing a different voucher returns at once.
						toBack();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 返回上一页
	 */
	private void toBack() {
		Intent intent = new Intent();
		intent.putExtra("vouchersepicNo", vouchersepicNo);
		intent.putExtra("vouchersepicType", vouchersepicType);
		intent.putExtra("vouchsepic", vouchsepic);
		// VOUCHERSEPIC_RESULT tells the caller an item was tapped; RESULT_OK means the user left
		// without touching the list.
		if (isOprate) {
			setResult(VOUCHERSEPIC_RESULT, intent);
		} else {
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * 请求特权卷接口
	 */

	private void requestSepicvouch() {
		showLoadingDialog(null);
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		serviceUtil.setRequest(new ChoosesepicvouchRequest(this));
		serviceUtil.execute(new Void[] { null });
	}

	/**
	 * 首始化各个控件
	 */
	private void initpage() {
		listView = (ListView) findViewById(R.id.listview);
		txtclear = (TextView) findViewById(R.id.txtclear);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof ChoosesepicvouchParser) {
			ChoosesepicvouchParser choosepicVouch = (ChoosesepicvouchParser) object;

			if (choosepicVouch.getSelectListItem().size() == 0) {
				listView.setVisibility(View.GONE);
				txtclear.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				txtclear.setVisibility(View.GONE);
				fillData(choosepicVouch.getSelectListItem());
			}

		}
	}

	/**
	 * 填充数据
	 * 
	 * @param items
	 */
	private void fillData(ArrayList<SelectListItem> items) {
		selectListItem = items;
		// 如果第一个元素为空，就把它删除
		if (items.size() > 0) {

			SelectListItem first = items.get(0);
			// Only index 0 is checked: an entry whose value is empty or just "_" is removed.
			// selectListItem is the same list, so its positions stay in step with the adapter.
			if (TextUtils.isEmpty(first.getValue())
					|| "_".equals(first.getValue())) {
				items.remove(first);
			}
		}
		choosesepicAdapter = new ChooseSepicAdapter(this, items,
				getIntent().getExtras().getString("privilegeCode"));
		listView.setAdapter(choosesepicAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			toBack();
		}
	}

	/**
	 * 任意按键都返回上一页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, ends the screen through toBack and is consumed.
		toBack();
		return true;

	}
}
