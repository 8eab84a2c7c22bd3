/*
 * Binds hotel search results to list rows, and also fetches single bitmaps over HTTP. getView
 * reuses a row's ItemView holder and fills in the hotel name. It then loads up to three promotion
 * icons through AsyncImageLoader and computes the distance from the device's position to the
 * hotel's coordinates. Finally it lays out grade, distance and price according to the display mode
 * in flag, which is set at construction or by setFlag. ConnMethodBitmap is a separate static
 * helper that downloads and decodes one image and hands it to an optional Handler.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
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
import com.prilerex.podinn.bean.HotleBean;
import com.prilerex.podinn.tools.AsyncImageLoader;
import com.prilerex.podinn.tools.HotelDetailButtom;
import com.prilerex.podinn.tools.MyLocation;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class HotelListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private AsyncImageLoader loaderImg;
	/**
	 * Used only by the icon callbacks to find their target view by tag, because a row may have
	 * been recycled by the time its download finishes.
	 */
	private ListView listView;
	/**
	 * Held by reference, not copied: getCount and getView read it on every call, so the caller's
	 * edits show once the list is redrawn.
	 */
	ArrayList<HotleBean> hotelListBean;

	private MyLocation location; // 当前的定位
	private BigDecimal bd;
	/**
	 * Static, so all adapter instances share these; getView overwrites both from the row's LatiLon
	 * right before using them.
	 */
	private static double lng_b = 0.0;
	private static double lat_b = 0.0;

	/**
	 * Display mode 0 to 3 chosen by the caller; the switch in getView reads it on every bind.
	 */
	private int flag = 0;
	private DecimalFormat df;

	public HotelListAdapter(Context context, ArrayList<HotleBean> hotelListBean,
			ListView listView, int flag) {
		this.context = context;
		this.hotelListBean = hotelListBean;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		loaderImg = new AsyncImageLoader();

		// MyLocation takes a PodinnActivity, so the context passed in must be one, or this cast
		// throws ClassCastException.
		location = new MyLocation((PodinnActivity) context);

		// '#0.0' keeps one decimal and at least one integer digit: 92.456 becomes '92.5' and 0.04
		// becomes '0.0'.
		df = new DecimalFormat("#0.0");
		this.flag = flag;

	}

	/**
	 * Only stores the mode; rows already on screen change only when the list is redrawn.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Row holder kept in the row view's tag so findViewById runs once per inflated row; inside
	 * this adapter this member class shadows the package-level ItemView.
	 */
	class ItemView {
		public ImageView hotelImg;// 酒店图片
		public TextView hotelName;// 酒店名称
		public TextView priceText;// 底部价格提示信息说明
		public TextView orderPrice;// 酒店价格
		public ImageView send;
		public ImageView minus;
		public ImageView enjoy;
		public ImageView kmImg;

		public ImageView hpImg;
		public TextView hpText;// 好评标题
		public TextView kmText;// 公里标题
		public TextView sign;// 标识 人民币符号

		public TextView journey;// 里程公里
		public TextView grade;// 评分

		public RelativeLayout journeyRel;
		public LinearLayout btnSendLinear;// 减送按钮布局

	}

	@Override
	public int getCount() {
		return hotelListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return hotelListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item = null;
		// A non-null convertView is a recycled row that still shows another hotel, so every field
		// below is reset on each bind.
		if (convertView == null) {
			item = new ItemView();

			convertView = inflater.inflate(R.layout.searchhotelist_item, null);
			item.hotelName = (TextView) convertView
					.findViewById(R.id.searchhoteLitText);
			item.orderPrice = (TextView) convertView
					.findViewById(R.id.promptMoney);
			item.priceText = (TextView) convertView
					.findViewById(R.id.moneyText);
			item.send = (ImageView) convertView.findViewById(R.id.send);
			item.minus = (ImageView) convertView.findViewById(R.id.minus);
			item.enjoy = (ImageView) convertView.findViewById(R.id.enjoy);

			item.hpImg = (ImageView) convertView.findViewById(R.id.img1);// 第一个如 好评
			item.kmImg = (ImageView) convertView.findViewById(R.id.img2);// 第二个
																			// 公里
			item.hpText = (TextView) convertView.findViewById(R.id.hpHint);// 第一个好评
																			// 文字
			item.kmText = (TextView) convertView.findViewById(R.id.kmUnit);// 第二个
																			// 公里
																			// 文字

			item.sign = (TextView) convertView.findViewById(R.id.searchhotelistPrompt);
			item.journey = (TextView) convertView
					.findViewById(R.id.percentage2);
			item.grade = (TextView) convertView.findViewById(R.id.percentage1);

			item.journeyRel = (RelativeLayout) convertView
					.findViewById(R.id.imgItemRel2);
			item.btnSendLinear = (LinearLayout) convertView
					.findViewById(R.id.sendBtnRel);

			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}

		item.hotelName.setText(hotelListBean.get(position).getHotelName());
		// Grade arrives as a percent string and the text before the first '%' is parsed: '92.5%'
		// gives 92.5, and a value without '%' is parsed whole.
		double grades = Double.parseDouble((hotelListBean.get(position)
				.getGrade()).split("%")[0]);
		// Price must be an integer string; parseInt throws NumberFormatException on anything else,
		// such as '199.0'.
		int price = Integer.parseInt(hotelListBean.get(position).getPrice());

		String[] sendImg = hotelListBean.get(position).getIcons();

		// 判断图片数组是否为空
		ImageView send = item.send, minus = item.minus, enjoy = item.enjoy;
		// Clearing all three backgrounds first keeps a recycled row from showing the previous
		// hotel's icons; slots past the icon count stay blank, and icons past index 2 are skipped.
		if (sendImg != null && sendImg.length > 0) {
			item.btnSendLinear.setVisibility(View.VISIBLE);
			send.setBackgroundDrawable(null);
			minus.setBackgroundDrawable(null);
			enjoy.setBackgroundDrawable(null);
			for (int i = 0; i < sendImg.length; i++) {
				final int k = i;

				if (k == 0) {
					// The tag is URL plus slot index, so URL 'a.png' in slot 0 gives 'a.png0'; the
					// same image in two slots gets two distinct tags.
					send.setTag(sendImg[k] + k);
					// A drawable returned here is shown at once; if null, the callback searches
					// listView for the view with the given tag and does nothing when none has it.
					Drawable cachedImage = loaderImg.loadDrawable(sendImg[k], k,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(
										Drawable imageDrawable, String Tag) {
									ImageView iconImg = (ImageView) listView
											.findViewWithTag(Tag);
									if (iconImg != null) {
										iconImg.setBackgroundDrawable(imageDrawable);
									}
								}
							});
					if (cachedImage != null) {
						send.setBackgroundDrawable(cachedImage);
					}
				}
				// Slots 1 and 2 repeat the slot-0 steps for the minus and enjoy icons.
				if (k == 1) {
					minus.setTag(sendImg[k] + k);
					Drawable cachedImage = loaderImg.loadDrawable(sendImg[k], k,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(
										Drawable imageDrawable, String Tag) {
									ImageView iconImg = (ImageView) listView
											.findViewWithTag(Tag);
									if (iconImg != null) {
										iconImg.setBackgroundDrawable(imageDrawable);
									}
								}
							});
					if (cachedImage != null) {
						minus.setBackgroundDrawable(cachedImage);
					}
				}
				if (k == 2) {
					enjoy.setTag(sendImg[k] + k);
					Drawable cachedImage = loaderImg.loadDrawable(sendImg[k], k,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(
										Drawable imageDrawable, String Tag) {
									ImageView iconImg = (ImageView) listView
											.findViewWithTag(Tag);
									if (iconImg != null) {
										iconImg.setBackgroundDrawable(imageDrawable);
									}
								}
							});
					if (cachedImage != null) {
						enjoy.setBackgroundDrawable(cachedImage);
					}
				}

			}
		} else {
			// With no icons the whole icon strip is hidden rather than left with empty slots.
			item.btnSendLinear.setVisibility(View.GONE);
		}

		// 计算距离
		double s = 0.0;
		// LatiLon is 'longitude,latitude': '10.5,20.25' gives lng_b 10.5 and lat_b 20.25.
		String map = hotelListBean.get(position).getLatiLon();
		// An empty string means no coordinates: s stays 0.0, modes 0, 2 and 3 keep the panel
		// hidden, and mode 1 shows it because it then holds the price.
		if ("".equals(map)) {
			item.journeyRel.setVisibility(View.GONE);
		} else {
			lng_b = Double.parseDouble(map.split(",")[0]);
			lat_b = Double.parseDouble(map.split(",")[1]);
			s = HotelDetailButtom.GetShortDistance(location.getLongitude(),
					location.getLatitude(), lng_b, lat_b);
			bd = new BigDecimal(s);
			// Rounds half up to one decimal, so 3.25 becomes 3.3 and 12.04 becomes 12.0.
			s = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		}

		// Modes 0 and 3 show grade, distance and price. Mode 1 swaps price and distance, and mode
		// 2 swaps price and grade. The distance panel stays hidden for a hotel without coordinates.
		// Any other flag leaves the values from a recycled row.
		switch (flag) {
		case 0:
			item.hpImg.setBackgroundResource(R.drawable.img_likes);
			item.kmImg.setBackgroundResource(R.drawable.img_km);
			item.hpText.setText("好评");
			item.kmText.setText("公里");

			item.sign.setVisibility(View.VISIBLE);
			item.grade.setText(df.format(grades) + "%");

			// Visibility is set on every bind because a recycled row may have been hidden for a
			// hotel without coordinates.
			item.journeyRel.setVisibility("".equals(map) ? View.GONE : View.VISIBLE);
			item.journey.setText(s + "");
			// A price of 0 or below shows 满房 in place of an amount, with the currency sign and
			// caption hidden.
			if (price > 0) {
				item.sign.setVisibility(View.VISIBLE);
				item.priceText.setVisibility(View.VISIBLE);
				item.orderPrice.setText(price + "");
			} else {
				item.sign.setVisibility(View.GONE);
				item.priceText.setVisibility(View.GONE);
				item.orderPrice.setText("满房");
			}

			break;
		case 1:

			item.hpImg.setBackgroundResource(R.drawable.img_likes);
			item.kmImg.setBackgroundResource(R.drawable.img_km);
			item.hpText.setText("好评");
			item.kmText.setText("元起");

			// The distance panel now carries the price under 元起 and the price area carries the
			// distance under 公里, so the currency sign is hidden.
			item.sign.setVisibility(View.GONE);
			item.grade.setText(df.format(grades) + "%");
			item.journeyRel.setVisibility(View.VISIBLE);
			item.journey.setText(price + "");
			item.priceText.setVisibility(View.VISIBLE);
			item.priceText.setText("公里");
			item.orderPrice.setText(s + "");

			break;
		case 2:
			item.hpImg.setBackgroundResource(R.drawable.img_likes);
			item.kmImg.setBackgroundResource(R.drawable.img_km);
			item.hpText.setText("元起");
			item.kmText.setText("公里");

			// The grade slot carries the price under 元起 and the price area carries the grade under
			// 好评.
			item.sign.setVisibility(View.GONE);
			item.grade.setText(price + "");
			item.journeyRel.setVisibility("".equals(map) ? View.GONE : View.VISIBLE);
			item.journey.setText(s + "");
			item.priceText.setVisibility(View.VISIBLE);
			item.priceText.setText("好评");
			item.orderPrice.setText(df.format(grades) + "%");
			break;
		case 3:
			item.hpImg.setBackgroundResource(R.drawable.img_likes);
			item.kmImg.setBackgroundResource(R.drawable.img_km);
			item.hpText.setText("好评");
			item.kmText.setText("公里");

			item.sign.setVisibility(View.VISIBLE);
			item.grade.setText(df.format(grades) + "%");
			item.journeyRel.setVisibility("".equals(map) ? View.GONE : View.VISIBLE);
			item.journey.setText(s + "");
			if (price > 0) {
				item.sign.setVisibility(View.VISIBLE);
				item.priceText.setVisibility(View.VISIBLE);
				item.orderPrice.setText(price + "");
			} else {
				item.sign.setVisibility(View.GONE);
				item.priceText.setVisibility(View.GONE);
				item.orderPrice.setText("满房");
			}

			break;
		}

		return convertView;
	}

	/**
	 * "网络"的处理方法
	 */
	public static Bitmap ConnMethodBitmap(String actionUrl, Handler handler) {
		URL url = null;
		HttpURLConnection httpUrlConnection = null;
		Bitmap b = null;
		// A null or empty URL returns null without opening a connection.
		if ((actionUrl == null) || (actionUrl.length() == 0)) {
			b = null;
		} else {

			try {

				url = new URL(actionUrl);
				httpUrlConnection = (HttpURLConnection) url.openConnection();
				httpUrlConnection.setRequestMethod("GET");

				httpUrlConnection.addRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=utf-8");
				// Only connecting is limited to 5000 ms; the read timeout keeps its default.
				httpUrlConnection.setConnectTimeout(5000);
				httpUrlConnection.connect();

				InputStream in = httpUrlConnection.getInputStream();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 1 decodes at full size with no downscaling.
				options.inSampleSize = 1;
				// decodeStream yields null for data that is not a decodable image, and that null
				// is still passed to the handler and returned.
				b = BitmapFactory.decodeStream(in, new Rect(1, 1, 1, 1),
						options);
				Message msg = new Message();
				msg.obj = b;

				if (handler != null) {
					// handleMessage is called directly, not posted, so it runs on the calling
					// thread before this method returns.
					handler.handleMessage(msg);
				}

			} catch (MalformedURLException e) {
				// The caught exceptions all arise before decoding, so b is still null and null is
				// returned.
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return b;
	}
}
