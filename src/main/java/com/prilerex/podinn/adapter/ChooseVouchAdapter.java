/*
 * Binds a list of SelectListItem entries to rows showing each item's text, plus a tick image that
 * is visible only on the row whose id matches the stored coupon code. getView inflates a row once,
 * keeps its two views in a holder stored as the view's tag, and reuses that holder when the list
 * passes back a recycled view. The coupon code can be replaced through its setter, and each row
 * reads it again every time it is bound.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.SelectListItem;

import java.util.ArrayList;

public class ChooseVouchAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SelectListItem> selectListItem;
	/**
	 * Compared against the part of each item's value before the first underscore; a null code
	 * matches no row.
	 */
	private String couponsCode;

	public ChooseVouchAdapter(Context context,
			ArrayList<SelectListItem> selectListItem, String code) {
		this.couponsCode = code;
		this.context = context;
		this.selectListItem = selectListItem;
	}

	@Override
	public int getCount() {
		return selectListItem.size();
	}

	@Override
	public Object getItem(int position) {
		return selectListItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseVouchList chooseVouchList;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choosevouch_listview_item, null);
			chooseVouchList = new ChooseVouchList();
			chooseVouchList.txtordername = (TextView) convertView
					.findViewById(R.id.txtordername);
			chooseVouchList.vouchSelecet = (ImageView) convertView
					.findViewById(R.id.vouchSelecet);
			convertView.setTag(chooseVouchList);
		} else {
			chooseVouchList = (ChooseVouchList) convertView.getTag();
		}
		String value = selectListItem.get(position).getValue();
		if (!TextUtils.isEmpty(value)) {
			// For a value such as "A12_x" the id is "A12"; a value with no underscore is compared
			// whole.
			String vouchID = value.split("_")[0];
			if (vouchID.equals(couponsCode)) {
				chooseVouchList.vouchSelecet.setVisibility(View.VISIBLE);
			} else {
				chooseVouchList.vouchSelecet.setVisibility(View.GONE);
			}
		} else {
			chooseVouchList.vouchSelecet.setVisibility(View.GONE);
		}
		chooseVouchList.txtordername.setText(selectListItem.get(position)
				.getText());
		return convertView;
	}

	class ChooseVouchList {
		private TextView txtordername;
		private ImageView vouchSelecet;
	}

	public String getCouponsCode() {
		return couponsCode;
	}

	public void setCouponsCode(String couponsCode) {
		this.couponsCode = couponsCode;
	}
}
