/*
 * Builds the rows of a hotel list: name, order price or a full-house label, good-review rate, up
 * to three tag icons, and the distance from the user's current location. Each row's views are
 * cached in an ItemView tag. Tag icons load through AsyncImageLoader, and the callback places each
 * image by looking the icon up in the ListView by tag, so a row reused for another hotel does not
 * receive the old image. The constructor's context must be a PodinnActivity, because MyLocation is
 * built from it.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.HotelTagsCustomLinkBean;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.tools.AsyncImageLoader;
import com.prilerex.podinn.tools.HotelDetailButtom;
import com.prilerex.podinn.tools.MyLocation;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 夜销酒店列表适配器（与附近酒店列表相同的行）
 */
public class SearchHotelsByMapListAdapter extends BaseAdapter {

	private ArrayList<SearchHotelsByMapListBean> hotelList;
	private LayoutInflater inflater;
	private AsyncImageLoader loaderImg;
	/**
	 * Kept only so image callbacks can find an icon by its tag after its row may have been
	 * recycled.
	 */
	private ListView listView;
	private MyLocation location;
	/**
	 * Formats the review rate with one decimal and at least one integer digit, e.g. 90 gives
	 * "90.0" and 0 gives "0.0".
	 */
	private DecimalFormat df = new DecimalFormat("#0.0");

	public SearchHotelsByMapListAdapter(ArrayList<SearchHotelsByMapListBean> hotelList,
			Context activity, ListView listView) {
		this.hotelList = hotelList;
		this.listView = listView;
		inflater = LayoutInflater.from(activity);
		loaderImg = new AsyncImageLoader();
		// Throws ClassCastException if the context passed in is not a PodinnActivity.
		location = new MyLocation((PodinnActivity) activity);
	}

	@Override
	public int getCount() {
		return hotelList.size();
	}

	@Override
	public Object getItem(int position) {
		return hotelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView;
		if (convertView == null) {
			itemView = new ItemView();
			convertView = inflater.inflate(R.layout.searchhotelist_item, null);
			itemView.hotelName = (TextView) convertView.findViewById(R.id.searchhoteLitText);
			itemView.orderPrice = (TextView) convertView.findViewById(R.id.promptMoney);
			itemView.sige = (TextView) convertView.findViewById(R.id.searchhotelistPrompt);
			itemView.text = (TextView) convertView.findViewById(R.id.moneyText);
			itemView.count = (TextView) convertView.findViewById(R.id.percentage1);
			itemView.journey = (TextView) convertView.findViewById(R.id.percentage2);
			itemView.icons = new ImageView[] { (ImageView) convertView.findViewById(R.id.send),
					(ImageView) convertView.findViewById(R.id.minus),
					(ImageView) convertView.findViewById(R.id.enjoy) };
			itemView.sendBtnRel = (LinearLayout) convertView.findViewById(R.id.sendBtnRel);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		SearchHotelsByMapListBean bean = hotelList.get(position);
		itemView.hotelName.setText(bean.getPH_NAME());

		// 活动标签图片：前三个分别显示在三个图标上
		itemView.sendBtnRel.setVisibility(View.GONE);
		for (ImageView icon : itemView.icons) {
			icon.setVisibility(View.GONE);
			icon.setTag(null);
		}
		ArrayList<HotelTagsCustomLinkBean> tags = bean.getHotelTags();
		// k counts every tag, including tags without a picture. A pictureless first tag therefore
		// leaves icons[0] hidden while the second tag still goes to icons[1]. Tags past the third
		// still make the icon bar visible but get no icon.
		for (int k = 0; tags != null && k < tags.size(); k++) {
			String imagesUrl = tags.get(k).getCustomPic();
			if (imagesUrl == null || imagesUrl.equals("")) {
				continue;
			}
			itemView.sendBtnRel.setVisibility(View.VISIBLE);
			if (k < itemView.icons.length) {
				ImageView icon = itemView.icons[k];
				icon.setVisibility(View.VISIBLE);
				// The tag joins the URL and the index so the callback's findViewWithTag can locate
				// this exact icon; once the row is reused and retagged, the lookup finds nothing.
				icon.setTag(imagesUrl + k);
				Drawable dr = loaderImg.loadDrawable(imagesUrl, k, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String tag) {
						ImageView image = (ImageView) listView.findViewWithTag(tag);
						if (image != null) {
							image.setBackgroundDrawable(imageDrawable);
						}
					}
				});
				// A non-null return is applied immediately; a null return leaves the icon to the
				// callback.
				if (dr != null) {
					icon.setBackgroundDrawable(dr);
				}
			}
		}

		// 价格为0以下时满房
		int price = Integer.parseInt(bean.getPH_ORDER_PRICE());
		// The price must be an integer string; a decimal or empty value throws
		// NumberFormatException. For example, "168" shows 168 with its sign and label visible,
		// while "0" or a negative value hides them and shows 满房.
		if (price > 0) {
			itemView.sige.setVisibility(View.VISIBLE);
			itemView.text.setVisibility(View.VISIBLE);
			itemView.orderPrice.setText(price + "");
		} else {
			itemView.sige.setVisibility(View.GONE);
			itemView.text.setVisibility(View.GONE);
			itemView.orderPrice.setText("满房");
		}

		/*** 好评率 */
		float number = Integer.parseInt(bean.getPH_GOOD_PL_COUNT());
		float numCount = Integer.parseInt(bean.getPH_FEN_COUNT());
		itemView.count.setText(df.format(numCount == 0 ? 0 : number / numCount * 100) + "%");

		/*** 与用户的距离，PD_BAIDU_MAP为"经度,纬度" */
		String[] map = bean.getPD_BAIDU_MAP().split(",");
		// The user's longitude and latitude come first, then the hotel's, in the same
		// "longitude,latitude" order that is split from PD_BAIDU_MAP.
		double shortDis = HotelDetailButtom.GetShortDistance(location.getLongitude(), location.getLatitude(),
				Double.parseDouble(map[0]), Double.parseDouble(map[1]));
		// Rounded half up to one decimal, e.g. 1234.56 gives 1234.6.
		shortDis = new BigDecimal(shortDis).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		itemView.journey.setText(shortDis + "");
		return convertView;
	}

	/**
	 * Non-static inner holder for one row's views; icons holds the three tag slots in display
	 * order.
	 */
	class ItemView {
		TextView hotelName;
		TextView orderPrice;
		TextView text;
		TextView sige;
		TextView journey;
		TextView count;
		ImageView[] icons;
		LinearLayout sendBtnRel;
	}
}
