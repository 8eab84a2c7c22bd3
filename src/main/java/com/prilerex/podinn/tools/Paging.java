/*
 * Manages a load-more footer under a ListView. The constructor adds the footer or reuses an
 * existing one; after each page loads, the caller passes the page number, page size and total to
 * handle, which hides the footer on the last page or shows its load-more text. Clicking the footer
 * switches the text to a loading message and forwards the click to the listener given to
 * setOnClickMore.
 */
package com.prilerex.podinn.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;

public class Paging {

	private ListView listView;
	private ListAdapter adapter;
	public TextView textView;
	private View footerView;
	private View.OnClickListener clickListener;
	private PodinnActivity act;

	/**
	 * 构造分页
	 * 
	 * @param listView
	 *            需要分页的ListView
	 * @param adapter
	 *            当前ListView的adapter
	 */
	public Paging(ListView listView, ListAdapter adapter,
			PodinnActivity activity) {
		this.listView = listView;
		this.adapter = adapter;
		this.act = activity;
		setFooter();
	}

	/**
	 * 处理分页 设置是否满页 是否显示加载更多
	 * 
	 * @param currentPage
	 *            当前请求到第几页了
	 * @param currentCount
	 *            当前是一页显示多少条
	 * @param total
	 *            共多少条
	 */
	public void handle(int currentPage, float currentCount, float total) {
		// Float division gives the page count: a total of 45 at 20 per page is 2.25, so page 2
		// keeps the footer and page 3 hides it with a toast; a total of 15 on page 1 hides it
		// without a toast.
		if (currentPage >= total / currentCount) {// 当前页已经是最后一页了
			if (currentPage == 1) {// 第一页就显示不满
				setGone();
			} else {
				Toast.makeText(act, R.string.cue_end, Toast.LENGTH_LONG).show();// 已加载到最后一页
				setGone();
			}
		} else {// 不是最后一页，则显示加载更多按钮
			// Needed when the footer was reused, since setFooter then leaves textView unset.
			if (textView == null) {
				textView = (TextView) footerView.findViewById(R.id.loadText);
			}
			setVisible();
			textView.setText(act.getString(R.string.load_more_text));// 加载更多
		}
	}

	public void setOnClickMore(View.OnClickListener clickListener) {

		this.clickListener = clickListener;
	}

	public void setGone() {
		listView.setFooterDividersEnabled(false);
		View v = footerView.findViewById(R.id.loadLayout);
		v.setVisibility(View.GONE);
	}

	public void setVisible() {
		listView.setFooterDividersEnabled(true);
		View v = footerView.findViewById(R.id.loadLayout);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置footer，仅第一次调用
	 */
	private void setFooter() {

		if (listView.getFooterViewsCount() == 1) {
			footerView = listView.findViewById(R.id.listFooterView);
		}
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to appear.
		if (listView.getFooterViewsCount() == 0) {
			footerView = LayoutInflater.from(act).inflate(R.layout.loading,
					null);
			listView.addFooterView(footerView);
			listView.setAdapter(adapter);
			textView = (TextView) footerView.findViewById(R.id.loadText);
			footerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					textView.setText(act.getString(R.string.loading_str));// 正在加载中
					// setOnClickMore must have been called before the first click.
					clickListener.onClick(v);
				}
			});
		}
	}

	public View getFooter() {
		return footerView;
	}

}
