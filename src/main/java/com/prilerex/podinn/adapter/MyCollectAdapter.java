/*
 * Binds a list of hotel beans to collect_item rows, showing the name, up to three tag icons, a
 * starting price or "满房", a good-review percentage and the distance from the device's current
 * location. Each inflated row keeps an ItemView holder in its tag, so later binds reuse its views
 * without another findViewById. The icons come from AsyncImageLoader: a drawable returned at once
 * is set directly, and one delivered later is routed through listView by view tag. The constructor
 * casts the context to PodinnActivity for MyLocation, so passing any other Context throws
 * ClassCastException.
 */
package com.prilerex.podinn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

public class MyCollectAdapter extends BaseAdapter{
	LayoutInflater inflater;
	Context activity;
	AsyncImageLoader loaderImg;
	private MyLocation location;

	/**
	 * Pattern "#0.0" keeps one decimal and a leading zero, e.g. 86.666 gives "86.7" and 0 gives
	 * "0.0".
	 */
	private DecimalFormat df;
	private  ListView listView;
	ArrayList< HotelTagsCustomLinkBean> HotelTags=null;
	//酒店列表对象
	ArrayList<SearchHotelsByMapListBean> hotelList;
	/**
	 * Static, so all adapter instances share these two fields, and each bind overwrites them with
	 * the coordinates of the row just bound.
	 */
	private static double lng_b=0;
	private static double lat_b=0;
	BigDecimal bd;
	public MyCollectAdapter(ArrayList<SearchHotelsByMapListBean> hotelList, Context activity,
			ListView listView) {
		super();
		this.hotelList = hotelList;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.listView = listView;
		loaderImg = new AsyncImageLoader();
		location = new MyLocation((PodinnActivity) activity);
		df = new DecimalFormat("#0.0");//保留 一位小数点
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView item;
		if (convertView == null) {
			item = new ItemView();
			convertView = inflater.inflate(R.layout.collect_item, null);
			item.hotelName = (TextView) convertView
					.findViewById(R.id.searchhoteLitText);
			item.orderPrice = (TextView) convertView
					.findViewById(R.id.promptMoney);
			item.sige = (TextView) convertView.findViewById(R.id.searchhotelistPrompt);
			item.count = (TextView) convertView.findViewById(R.id.percentage1);
			item.journey = (TextView) convertView.findViewById(R.id.percentage2);
			item.send = (ImageView)convertView.findViewById(R.id.send);
			item.minus = (ImageView)convertView.findViewById(R.id.minus);
			item.enjoy = (ImageView)convertView.findViewById(R.id.enjoy);
			item.sendBtnRel = (LinearLayout) convertView
					.findViewById(R.id.sendBtnRel);

			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}
		item.hotelName.setText(hotelList.get(position).getPH_NAME());
		// The field is overwritten on every bind. The icons are cleared first, so a recycled row
		// keeps none of the previous hotel's.
		HotelTags=hotelList.get(position).getHotelTags();
		// The container starts hidden. Any tag with a non-empty URL shows it, but a later tag
		// whose URL is empty hides it again, so the last tag decides the final visibility.
		item.sendBtnRel.setVisibility(View.GONE);
		item.send.setImageDrawable(null);
		item.minus.setImageDrawable(null);
		item.enjoy.setImageDrawable(null);
		if(HotelTags!=null){
			// Only tag indexes 0, 1 and 2 have an icon view (send, minus, enjoy). Any tags after
			// the third are read but set nothing.
			for (int i = 0; i < HotelTags.size(); i++) {
				final int k=i;
					//图片地址
					String imagesUrl = hotelList.get(position).getHotelTags().get(k).getCustomPic();
					if (!TextUtils.isEmpty(imagesUrl)) {
						item.sendBtnRel.setVisibility(View.VISIBLE);
						 if(k==0){
							// The callback finds its target with findViewWithTag, so the tag must
							// be set before loadDrawable runs. A non-null return value is set on
							// the view right away.
							item.send.setTag(imagesUrl + k);
							Drawable cacheImage = loaderImg.loadDrawable(imagesUrl, k,
									new AsyncImageLoader.ImageCallback() {

										@Override
										public void imageLoaded(
												Drawable imageDrawable,
												String imageUrl) {
											// A drawable that arrives late only goes to an
											// ImageView in listView whose tag is its URL plus
											// index. If there is none, it is dropped.
											ImageView imageViewByTag = (ImageView) listView
													.findViewWithTag(imageUrl);
											if (imageViewByTag != null) {
												imageViewByTag
														.setImageDrawable(imageDrawable);
											}
										}
									});
							if (cacheImage != null) {
								item.send.setImageDrawable(cacheImage);
							}
						}
						if(k==1){
							item.minus.setTag(imagesUrl + k);
							Drawable cacheImage = loaderImg.loadDrawable(imagesUrl, k,
									new AsyncImageLoader.ImageCallback() {

										@Override
										public void imageLoaded(
												Drawable imageDrawable,
												String imageUrl) {
											ImageView imageViewByTag = (ImageView) listView
													.findViewWithTag(imageUrl);
											if (imageViewByTag != null) {
												imageViewByTag
														.setImageDrawable(imageDrawable);
											}
										}
									});
							if (cacheImage != null) {
								item.minus.setImageDrawable(cacheImage);
							}
						}
						if(k==2){
							item.enjoy.setTag(imagesUrl + k);
							Drawable cacheImage = loaderImg.loadDrawable(imagesUrl, k,
									new AsyncImageLoader.ImageCallback() {

										@Override
										public void imageLoaded(
												Drawable imageDrawable,
												String imageUrl) {
											ImageView imageViewByTag = (ImageView) listView
													.findViewWithTag(imageUrl);
											if (imageViewByTag != null) {
												imageViewByTag
														.setImageDrawable(imageDrawable);
											}
										}
									});
							if (cacheImage != null) {
								item.enjoy.setImageDrawable(cacheImage);
							}
						}

					}else{
						item.sendBtnRel.setVisibility(View.GONE);
					}
				}	
		}
			 
				// The price must be an integer string: "198" shows "198元起", while "0" or a
				// negative value shows "满房". An empty or decimal string throws
				// NumberFormatException during the bind.
				int price= Integer.parseInt(hotelList.get(position).getPH_ORDER_PRICE());
			 if(price>0){
				 item.count.setText(price+"元起");
			 }else{
				 item.count.setText("满房");	
			 }
				// Float division: 13 good of 15 gives 0.8667, shown as "86.7%". A hotel without
				// reviews shows "0.0%".
				float numA=Integer.parseInt(hotelList.get(position).getPH_GOOD_PL_COUNT());
				float numCount=Integer.parseInt(hotelList.get(position).getPH_FEN_COUNT());
				String ratio=(numCount==0?0:numA/numCount)+"";
				//设置酒店好评度
				float percentage= Float.parseFloat(ratio);
				 // Despite its name, orderPrice holds the review percentage, while count holds the
				 // price.
				 item.orderPrice.setText(df.format(percentage*100)+"%");
				//设置距离
				String map=hotelList.get(position).getPD_BAIDU_MAP();
				//把经纬坐标。截取出来
				lng_b=Double.parseDouble(map.split(",")[0]);
				lat_b=Double.parseDouble(map.split(",")[1]);
				double s = HotelDetailButtom.GetShortDistance(location.getLongitude(), location.getLatitude(), lng_b, lat_b);
				bd=new BigDecimal(s);
				// Rounds half up to one decimal before display, e.g. 3.46 becomes 3.5 and 3.44
				// becomes 3.4.
				double distance=bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				item.journey.setText(distance+"公里");
		return convertView;
	}
	
	/**
	 * Holds one row's child views. It is stored in the row's tag so a recycled row skips the
	 * lookups.
	 */
	class ItemView {
		
		public ImageView send;
		public ImageView minus;
		public ImageView enjoy;
		public LinearLayout sendBtnRel;


		/**
		 * 宾馆名称
		 */
		public TextView hotelName;
		/**
		 *   图片
		 */
		public ImageView imgPath;
		/**
		 *   好评率
		 */
		public TextView orderPrice;
		
		public TextView sige;
		/**
		 *   价格
		 */
		public TextView count;
		/**
		 *距离
		 */
		public TextView journey;
		
		public ImageView arrow;
	

	}
			
	
}
