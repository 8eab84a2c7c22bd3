/*
 * Backs the list for choosing a special discount. Each row shows an item's text, and a tick marks
 * the item whose value, before its first underscore, equals privilegeCode. The getter and setter
 * let the selection be read or changed.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.SelectListItem;

import java.util.ArrayList;

/**
 * 选择特殊优惠
 * 
 */
public class ChooseSepicAdapter extends BaseAdapter {

	private ArrayList<SelectListItem> selectListItem;
	private Context context;
	/**
	 * Selected discount code, compared against the ID part of each item's value.
	 */
	private String privilegeCode;

	public ChooseSepicAdapter(Context context, ArrayList<SelectListItem> selectListItem, String privilegeCode) {
		this.privilegeCode = privilegeCode;
		this.context = context;
		this.selectListItem = selectListItem;
	}

	@Override
	public int getCount() {
		return selectListItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number, not the list item, so callers must read the data from their
		// own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseVouchList chooseVouchList;
		if (convertView == null) {
			// Child views are cached in the tag so recycled rows skip findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.choosesepicvouch_listview_item, null);
			chooseVouchList = new ChooseVouchList();
			chooseVouchList.txtordername = (TextView) convertView.findViewById(R.id.txtordername);
			chooseVouchList.imgegou = (ImageView) convertView.findViewById(R.id.imgegou);

			convertView.setTag(chooseVouchList);
		} else {
			chooseVouchList = (ChooseVouchList) convertView.getTag();
		}
		
		// When both value and text are null the row is cleared, so a recycled view keeps neither the
		// previous row's text nor its tick.
		if (selectListItem.get(position).getValue() != null || selectListItem.get(position).getText() != null) {
			chooseVouchList.txtordername.setText(selectListItem.get(position).getText());
			String value = selectListItem.get(position).getValue();
			// Keeps the part before the first underscore: "A12_5" gives "A12", and a value without
			// an underscore is used whole.
			String id = value != null ? value.split("_")[0] : null;
			if (id != null && id.equals(privilegeCode)) {
				chooseVouchList.imgegou.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE hides the tick but keeps its space, so text alignment stays the same
				// on every row.
				chooseVouchList.imgegou.setVisibility(View.INVISIBLE);
			}
		} else {
			chooseVouchList.txtordername.setText(null);
			chooseVouchList.imgegou.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ChooseVouchList {
		private TextView txtordername;
		private ImageView imgegou;
	}

	public String getPrivilegeCode() {
		return privilegeCode;
	}

	public void setPrivilegeCode(String privilegeCode) {
		// Changing the selection only affects rows rendered afterwards.
		this.privilegeCode = privilegeCode;
	}
}
