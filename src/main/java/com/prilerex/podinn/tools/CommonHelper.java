/*
 * Sizes a ListView so that it shows all of its rows at once, by measuring each row the adapter
 * builds and adding the gaps taken by dividers.
 */
package com.prilerex.podinn.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CommonHelper {

	/**
	 * 按子项高度之和设置ListView高度，用于ScrollView中的ListView全部展开显示。
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// A measure spec of 0 means UNSPECIFIED, so each row reports its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n-1 dividers. For example, 3 rows of 50px with 2px dividers give 150 + 4 =
		// 154. With no rows, the max keeps the divider term at 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
