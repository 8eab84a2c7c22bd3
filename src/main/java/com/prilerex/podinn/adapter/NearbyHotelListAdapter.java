/*
 * Shows nearby hotels, each row with the hotel name, up to three tag images, the order price or a
 * full-house label, the share of good reviews and the distance from the user. Rows are reused
 * through ItemView stored in the view tag. Tag images load through AsyncImageLoader, and the
 * callback looks up the target ImageView in the ListView by the tag string set before loading.
 * Distance comes from HotelDetailButtom.GetShortDistance, using the MyLocation coordinates and the
 * hotel's PD_BAIDU_MAP string, and is rounded to one decimal.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.tools.AsyncImageLoader;
import com.prilerex.podinn.tools.HotelDetailButtom;
import com.prilerex.podinn.tools.MyLocation;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 附近的酒店列表适配器
 */
public class NearbyHotelListAdapter extends BaseAdapter {

	ArrayList<SearchHotelsByMapListBean> hotelList;
	Context activity;
	LayoutInflater inflater;
	AsyncImageLoader loaderImg;
	private ListView listView;
	private MyLocation location;
	private DecimalFormat df; // 用于格式化酒店的百分比
	/**** 从酒店得到的经度与纬度 *********/
	private static double lng_b = 0;
	/**
	 * Static, so every adapter instance shares them. They hold only the current row's coordinates
	 * between parsing and the distance call inside getView.
	 */
	private static double lat_b = 0;
	/**
	 * Scratch value, used only for rounding the distance.
	 */
	BigDecimal bd;
	/**
	 * Read only when a new row is inflated, so rows that already exist keep their earlier setting.
	 */
	private boolean isShowInstance = false;

	public NearbyHotelListAdapter(ArrayList<SearchHotelsByMapListBean> hotelList,
			Context activity, ListView listView) {
		this.hotelList = hotelList;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.listView = listView;
		loaderImg = new AsyncImageLoader();
		// Requires the passed context to be a PodinnActivity; any other Context throws
		// ClassCastException here.
		location = new MyLocation((PodinnActivity) activity);
		// "#0.0" always prints one decimal and at least one integer digit: 0.9 × 100 gives "90.0"
		// and 0 gives "0.0".
		df = new DecimalFormat("#0.0");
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
			itemView.imgItemRel2 = (RelativeLayout) convertView.findViewById(R.id.imgItemRel2);
			//活动图片
			itemView.send = (ImageView) convertView.findViewById(R.id.send);
			itemView.minus = (ImageView) convertView.findViewById(R.id.minus);
			itemView.enjoy = (ImageView) convertView.findViewById(R.id.enjoy);
			itemView.sendBtnRel = (LinearLayout) convertView.findViewById(R.id.sendBtnRel);
			// Hidden by default; getView shows it whenever any tag has a non-empty picture.
			itemView.sendBtnRel.setVisibility(View.GONE);
			convertView.setTag(itemView);

			// Applied only at inflation, so a row inflated before setShowInstance(true) keeps
			// imgItemRel2 visible.
			if (isShowInstance) {
				itemView.imgItemRel2.setVisibility(View.GONE);
			}
		} else {
			itemView = (ItemView) convertView.getTag();
		}

		itemView.hotelName.setText(hotelList.get(position).getPH_NAME());
		// Every bind resets the three tag images and their container, so a recycled row does not
		// carry over the previous hotel's tags.
		itemView.send.setVisibility(View.GONE);
		itemView.minus.setVisibility(View.GONE);
		itemView.enjoy.setVisibility(View.GONE);
		itemView.sendBtnRel.setVisibility(View.GONE);
		// Tag indexes 0, 1 and 2 map to send, minus and enjoy. Tags beyond the third are looped
		// over but shown nowhere, and an empty CustomPic leaves its slot hidden.
		for (int i = 0; i < hotelList.get(position).getHotelTags().size(); i++) {
			/*** 显示的图片的路径 */
			final int k = i;
			String imagesUrl = hotelList.get(position).getHotelTags().get(k).getCustomPic();

			if (!imagesUrl.equals("")) {
				itemView.sendBtnRel.setVisibility(View.VISIBLE);
				if (k == 0) {
					itemView.send.setVisibility(View.VISIBLE);
					// For url u at index 1 the tag is u + "1". The callback applies the image only
					// if the tag it receives equals this string on a view still in the list.
					itemView.send.setTag(imagesUrl + k);
					Drawable dr = loaderImg.loadDrawable(imagesUrl, k,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,String tag) {
									ImageView image = (ImageView) listView.findViewWithTag(tag);
									if (image != null) {
										image.setImageDrawable(imageDrawable);
									}
								}
							});
					if (dr != null) {
						// A drawable returned directly is set as the background, while the
						// callback sets the image drawable, so the two paths fill different layers
						// of the view.
						itemView.send.setBackgroundDrawable(dr);
					}
				}
				if (k == 1) {
					itemView.minus.setVisibility(View.VISIBLE);
					itemView.minus.setTag(imagesUrl + k);
					Drawable dr = loaderImg.loadDrawable(imagesUrl, k,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,String tag) {
									ImageView image = (ImageView) listView.findViewWithTag(tag);
									if (image != null) {
										image.setImageDrawable(imageDrawable);
									}
								}
							});
					if (dr != null) {
						itemView.minus.setBackgroundDrawable(dr);
					}
				}
				if (k == 2) {
					itemView.enjoy.setVisibility(View.VISIBLE);
					itemView.enjoy.setTag(imagesUrl + k);
					Drawable dr = loaderImg.loadDrawable(imagesUrl, k,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,String tag) {
									ImageView image = (ImageView) listView.findViewWithTag(tag);
									if (image != null) {
										image.setImageDrawable(imageDrawable);
									}
								}
							});
					if (dr != null) {
						itemView.enjoy.setBackgroundDrawable(dr);
					}
				}
			}
		}

		// Integer.parseInt throws NumberFormatException on a non-integer price such as "199.00". A
		// price above zero shows the number with its sign and text labels, and zero or below shows
		// "满房" with those labels hidden.
		int price = Integer.parseInt(hotelList.get(position).getPH_ORDER_PRICE());
		if (price > 0) {
			itemView.sige.setVisibility(View.VISIBLE);
			itemView.text.setVisibility(View.VISIBLE);
			itemView.orderPrice.setText(price + "");
		} else {
			itemView.sige.setVisibility(View.GONE);
			itemView.text.setVisibility(View.GONE);
			itemView.orderPrice.setText("满房");
		}

		/*** 好评数与点评总数之间的比例 */
		float number = Integer.parseInt(hotelList.get(position).getPH_GOOD_PL_COUNT());
		// Both counts must be integer strings, or parseInt throws.
		float numCount = Integer.parseInt(hotelList.get(position).getPH_FEN_COUNT());
		// Float division: for example, 45 good reviews out of 50 gives 0.9 × 100, which df formats
		// as "90.0%". A hotel without reviews shows "0.0%".
		float percentage = Float.parseFloat((numCount == 0 ? 0 : number / numCount) + "") * 100;
		itemView.count.setText(df.format(percentage) + "%");
		/*** 计算酒店与用户之间的距离 */
		String map = hotelList.get(position).getPD_BAIDU_MAP();
		// The map string is split on commas: the first part is the longitude and the second the
		// latitude. A string with no comma throws ArrayIndexOutOfBoundsException.
		lng_b = Double.parseDouble(map.split(",")[0]);
		lat_b = Double.parseDouble(map.split(",")[1]);
		double shortDis = HotelDetailButtom.GetShortDistance(location.getLongitude(),
				location.getLatitude(), lng_b, lat_b);
		bd = new BigDecimal(shortDis);
		// Rounds half up to one decimal: 1.25 becomes 1.3, and a distance of 12 is printed as
		// "12.0".
		shortDis = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		itemView.journey.setText(shortDis + "");
		return convertView;
	}

	/**
	 * Does not refresh the list; it affects only rows inflated after the call.
	 */
	public void setShowInstance(boolean isShowInstance) {
		this.isShowInstance = isShowInstance;
	}

	/**
	 * Holds the views that are looked up once per inflated row and reused while the row is
	 * recycled.
	 */
	class ItemView {
		public TextView hotelName;
		public TextView orderPrice;
		public TextView text;
		public TextView sige;
		public TextView journey;
		public TextView count;
		public ImageView imgPath;
		public ImageView arrow;

		private RelativeLayout imgItemRel2;
		public ImageView send;
		public ImageView minus;
		public ImageView enjoy;
		public LinearLayout sendBtnRel;
	}
}
