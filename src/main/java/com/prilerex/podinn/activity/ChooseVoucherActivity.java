/*
 * Lists the coupons fetched from the server and returns the chosen coupon's number, type and
 * display text. onCreate binds the views, sends the request through the WebServiceUtil instance
 * and attaches the item listener. onDataResult shows the empty-state text or passes the list to
 * fillData, which removes every blank entry and builds an adapter marked with the caller's
 * couponsCode. Choosing a coupon builds its result directly, while the back button and any key go
 * through toBack; both paths use VOUCHER_RESULT once an item has been tapped.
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
import com.prilerex.podinn.adapter.ChooseVouchAdapter;
import com.prilerex.podinn.bean.SelectListItem;
import com.prilerex.podinn.parsers.ChooseVouchParser;
import com.prilerex.podinn.request.ChooseVouchRequest;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;

/**
 * 选择优惠卷页面
 * 
 */
public class ChooseVoucherActivity extends PodinnActivity implements
		OnClickListener {
	// 跳转码
	public static final int VOUCHER_REQUEST = 1001;
	// 返回码
	public static final int VOUCHER_RESULT = 1002;
	// 返回的数据
	private String voucherNo = "";
	/**
	 * These start as empty strings, so leaving before any tap returns empty extras.
	 */
	private String voucherType = "";
	private String value = "";
	private String vouch = "";
	// 列表
	private ListView listview;
	// 数据
	private ArrayList<SelectListItem> selectListItem;
	// 适配器
	private ChooseVouchAdapter cthooseVouchAdapter;

	private TextView txtclear;
	private Button back;

	private final String LABLE = "选择优惠券\\特权券";

	/**
	 * Set on the first tap and never reset, so after a cancelling tap toBack still returns
	 * VOUCHER_RESULT.
	 */
	private boolean isOprate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosevouch);
		initpage();
		requestchoosevouch();
		initpageListener();
	}

	/**
	 * 执行请求
	 */
	private void requestchoosevouch() {
		WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
		showLoadingDialog("正在加载，请稍等...");
		serviceUtil.setRequest(new ChooseVouchRequest(this));

		serviceUtil.execute(new Void[] { null });

	}

	/**
	 * 各个订件加监听
	 */
	private void initpageListener() {
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					isOprate = true;
					value = selectListItem.get(position).getValue();
					vouch = selectListItem.get(position).getText();
					// The value is split on "_": "C7_2" gives number "C7" and type "2". A value
					// without "_" throws on index 1 and is swallowed by the catch below.
					voucherNo = value.split("_")[0];
					voucherType = value.split("_")[1];
					// Tapping the coupon already marked clears the mark and sets the pending
					// values to null, so a later back returns nulls.
					if (voucherNo.equals(cthooseVouchAdapter.getCouponsCode())) {
						labelEvent(LABLE, "取消");
						cthooseVouchAdapter.setCouponsCode(null);
						voucherType = voucherNo = vouch = null;
						cthooseVouchAdapter.notifyDataSetChanged();
					} else {
						labelEvent(LABLE, "操作");
						// Result built here with the same three keys that toBack uses.
						Intent intent = new Intent();
						intent.putExtra("voucherNo", voucherNo);
						intent.putExtra("voucherType", voucherType);
						intent.putExtra("vouch", vouch);
						setResult(VOUCHER_RESULT, intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 首始化控件
	 */
	private void initpage() {
		listview = (ListView) findViewById(R.id.vouchlistview);
		back = (Button) findViewById(R.id.back);
		txtclear = (TextView) findViewById(R.id.txtclear);
		back.setOnClickListener(this);
	}

	/**
	 * 收返的数据在此进行解析
	 */
	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);
		dismissLoadingDialog();
		if (object instanceof ChooseVouchParser) {
			ChooseVouchParser chooseVouch = (ChooseVouchParser) object;

			if (chooseVouch.getSelectListItem().size() == 0) {

				listview.setVisibility(View.GONE);
				txtclear.setVisibility(View.VISIBLE);
			} else {

				listview.setVisibility(View.VISIBLE);
				txtclear.setVisibility(View.GONE);
				fillData(chooseVouch.getSelectListItem());
			}

		}
	}

	/**
	 * 填充数据
	 * 
	 * @param items
	 *            获取到的列表数据
	 */
	private void fillData(ArrayList<SelectListItem> items) {
		// Removes every entry whose value is empty or "_". The i-- re-checks the index the next
		// element shifts into: in [a, "_", "_", b], removing at 1 moves the second "_" to 1, which
		// is then examined.
		for (int i = 0; i < items.size(); i++) {
			SelectListItem item = items.get(i);
			if (TextUtils.isEmpty(item.getValue())
					|| "_".equals(item.getValue())) {
				items.remove(item);
				i--;
			}
		}
		if (items != null) {
			// Assigned after filtering, so tapped positions match the adapter's rows.
			selectListItem = items;
			cthooseVouchAdapter = new ChooseVouchAdapter(this,
					items, getIntent().getExtras().getString(
							"couponsCode"));
			listview.setAdapter(cthooseVouchAdapter);
		}

	}

	/**
	 * 事件监听
	 */

	@Override
	public void onClick(View v) {

		// Only the back button is handled.
		switch (v.getId()) {
		case R.id.back:
			toBack();
			break;
		}

	}

	/**
	 * 点返回，保存后再finished
	 */
	private void toBack() {
		Intent intent = new Intent();
		intent.putExtra("voucherNo", voucherNo);
		intent.putExtra("voucherType", voucherType);
		intent.putExtra("vouch", vouch);
		if (isOprate) {
			setResult(VOUCHER_RESULT, intent);
		} else {
			setResult(RESULT_OK, intent);
		}
		finish();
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
