/*
 * Lists a hotel's phone numbers for a dialog, keeping at most two: the first is labelled as the
 * booking number and the second as the store number. Tapping a row opens a confirmation dialog,
 * and confirming starts an ACTION_CALL intent with the dashes removed. Each tap and each button
 * choice is reported through activity.countEvent.
 */
package com.prilerex.podinn.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;

/**
 * 给酒店提示的电话
 */
public class PhoneAdapter extends BaseAdapter {

	private String[] phones;
	private PodinnActivity activity;

	public PhoneAdapter(PodinnActivity activity, String[] phones) {
		this.activity = activity;
		// Longer arrays are cut to their first two entries, so {a, b, c} becomes {a, b}. A null
		// array is kept as is, which makes getCount throw NullPointerException.
		if (phones != null && phones.length > 2) {
			this.phones = new String[] {
					phones[0], phones[1] };
		}else{
			this.phones = phones;
		}
	}

	@Override
	public int getCount() {
		return phones.length;
	}

	@Override
	public Object getItem(int position) {
		return phones[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// No row reuse: convertView is ignored and a fresh row is inflated on every call.
		View view = activity.getLayoutInflater().inflate(R.layout.phonedialog_list_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.itemId);
		if (position == 0) {
			textView.setText("预订电话：" + phones[position]);
		} else {
			textView.setText("门店电话：" + phones[position]);
		}
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				activity.countEvent("拨打电话确认");

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("温馨提示");
				builder.setMessage("您确认拨打预订电话" + phones[position] + "吗?");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.countEvent("拨打电话取消");
					}
				});
				builder.setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.countEvent("拨打电话确认");
						// ACTION_CALL dials directly and needs the CALL_PHONE permission. The
						// number is prefixed with "tel:" after every "-" is stripped.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phones[position].replace("-", "")));
						activity.startActivity(intent);
					}
				});
				builder.show();
			}
		});
		return view;
	}

}
