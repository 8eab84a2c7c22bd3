/*
 * Shows one hotel's night-sale detail page: hotel name and address, stay dates, a list of room
 * price rows and a rotating line of promotional tags. onCreate reads the hotel ID from the intent
 * and starts web requests for the hotel detail, its tags and its price list, each through
 * WebServiceUtil with this activity passed in, and onDataResult sorts the parsed results by parser
 * class. The price result builds the list adapter and requests room details for the first room
 * type, and tapping a row requests that row's room type. A Timer posts a message every five
 * seconds to myhandler, which cycles the tag text in info until onDestroy sets isExit.
 */
package com.prilerex.podinn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.HotelDetaiAdapter;
import com.prilerex.podinn.bean.HotelDetailRoomBean;
import com.prilerex.podinn.bean.LoadHotelDetailPriceInfoBean;
import com.prilerex.podinn.bean.LoadHotelTagBean;
import com.prilerex.podinn.parsers.HotelDetailParser;
import com.prilerex.podinn.parsers.HotelDetailRoomParser;
import com.prilerex.podinn.parsers.LoadHotelDetailPriceInfoParser;
import com.prilerex.podinn.parsers.LoadHotelTagParser;
import com.prilerex.podinn.request.HotelDetailRequest;
import com.prilerex.podinn.request.HotelDetailRoomRequest;
import com.prilerex.podinn.request.LoadHotelDetailPriceInfoRequest;
import com.prilerex.podinn.request.LoadHotelTagRequest;
import com.prilerex.podinn.tools.HotelDetailButtom;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.tools.TimeTools;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("WrongViewCast")
public class NightPinHotelDetaiActivity extends PodinnActivity implements
		View.OnClickListener, TimeTools.TimeToolNotify {
	/**
	 * Taken from the "hotelId" extra in onCreate and passed to every request and to
	 * HotelDetailButtom; it stays null if the extra is absent.
	 */
	public String hotelID = null;
	private ListView hotelList;
	private TextView back, title, action, action2, hotelName, hotelAddress,
			dayNumber, dayTime, dayWeek, info, dayTime2, dayWeek2;
	private ImageView btnImg;
	private HotelDetaiAdapter adapter;
	private HashMap<String, String> defaultMap;
	private TimeTools timeTools;
	private RelativeLayout timeRel;
	private Intent in;
	private LoadHotelDetailPriceInfoParser infoParser;
	private WebServiceUtil weUtil;
	private String dataType = "";
	private String start = "", end = "", count = "";
	/**
	 * mapInfo holds the hotel's coordinate text from the detail result; RoomID is the room type
	 * whose details requestRooms fetches, set from the first price row and then from each tapped
	 * row.
	 */
	private String mapInfo, RoomID = "";
	private ArrayList<LoadHotelDetailPriceInfoBean> infoList;
	private HotelDetailRoomRequest roomsRequest;
	private HotelDetailRoomBean RoomBeans = new HotelDetailRoomBean();
	private boolean isFirth = false;
	/**
	 * Link of the tag now shown in info; tapping info opens it in HttpShowActivity.
	 */
	private String link = "";
	/**
	 * Filled from the tag result, which replaces the whole list; MationTagCount indexes the tag on
	 * screen.
	 */
	private ArrayList<LoadHotelTagBean> linkHint = new ArrayList<LoadHotelTagBean>();

	private int MationTagCount = 0;
	/**
	 * 定时器
	 */
	private Timer timer;
	/**
	 * 计时任务
	 */
	private TimerTask task;
	/**
	 * 消息类
	 */
	private static Message msg;
	/**
	 * Set in onDestroy so tag messages still queued no longer change the views.
	 */
	boolean isExit = false;

	/**
	 * Handler用于处理消息
	 */
	private final Handler myhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Advances MationTagCount with wrap-around and shows that tag. With three tags the
			// index goes 0, 1, 2, 0 and so on; with one tag it stays 0; with an empty or null list
			// nothing changes.
			if (!isExit) {
				if (linkHint != null && linkHint.size() > 1) {
					if (MationTagCount < linkHint.size() - 1) {
						MationTagCount++;
					} else {
						MationTagCount = 0;
					}

					link = linkHint.get(MationTagCount).getLink();
					info.setText(linkHint.get(MationTagCount).getTitle());

				} else if (linkHint != null && linkHint.size() == 1) {
					MationTagCount = 0;
					link = linkHint.get(MationTagCount).getLink();
					info.setText(linkHint.get(MationTagCount).getTitle());

				}
			super.handleMessage(msg);
		}}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hoteldetaile_layout);
		HotelDetailButtom.bind(3, this);
		isExit = false;
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				msg = new Message();
				msg.what = 1;
				myhandler.sendMessage(msg);
			}

		};
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
		action2 = (TextView) findViewById(R.id.action_btn);
		title.setText("夜销酒店详情");
		action.setText("");
		action2.setText("");
		action.setBackgroundResource(R.anim.hoterdetaileshare);
		action2.setBackgroundResource(R.anim.hoteldetailecollect);
		action2.setVisibility(View.VISIBLE);
		hotelName = (TextView) findViewById(R.id.detailTitle);
		hotelAddress = (TextView) findViewById(R.id.detailAddress);
		info = (TextView) findViewById(R.id.iconText);
		dayNumber = (TextView) findViewById(R.id.dayNumber);
		dayTime = (TextView) findViewById(R.id.dayTime);
		dayWeek = (TextView) findViewById(R.id.dayWeek);
		dayTime2 = (TextView) findViewById(R.id.dayTime1);
		dayWeek2 = (TextView) findViewById(R.id.dayWeek1);
		btnImg = (ImageView) findViewById(R.id.iconImg);
		hotelList = (ListView) findViewById(R.id.hotelList);
		timeRel = (RelativeLayout) findViewById(R.id.contentTop2);
		timeRel.setBackgroundResource(R.drawable.bg_selectdate_night);
		dayTime.setEnabled(false);
		dayTime2.setEnabled(false);
		timeTools = new TimeTools(this);
		defaultMap = PodinnDefault.getDefaultCity(this);
		in = getIntent();
		hotelID = in.getStringExtra("hotelId");
		HotelDetailButtom.setHotelID(hotelID);
		// Order matters here: iniData fills start, end and count, which requestDetailRooms sends,
		// so it must run before that request. requestHotel is the only request that opens the
		// loading dialog.
		requestHotel();
		requestLoadTag();
		iniData();
		requestDetailRooms();

		hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				for (int i = 0; i < hotelList.getChildCount(); i++) {
					RelativeLayout layout = (RelativeLayout) hotelList
							.getChildAt(i).findViewById(R.id.itemId);
					RelativeLayout infoRel1 = (RelativeLayout) hotelList
							.getChildAt(i).findViewById(R.id.infoRel1);
					TextView btn = (TextView) hotelList.getChildAt(i)
							.findViewById(R.id.bookingBtn);
					ImageView arrow = (ImageView) hotelList.getChildAt(i)
							.findViewById(R.id.arrow);

					// Only the tapped row is expanded and gets an up arrow; every other visible
					// child is collapsed with a down arrow. The tapped row's room type is read
					// from the price list at the same position.
					if (position == i) {
						RoomID = infoParser.getHotelPriceInfoList()
								.get(position).getRoomTypeId();
						requestRooms();
						adapter.rooms(position, RoomBeans);
						infoRel1.setVisibility(View.VISIBLE);
						arrow.setBackgroundResource(R.drawable.img_arrow_up);
						System.out.println("位置=====：" + i + "\n" + "position===: "
								+ position);
					} else {

						infoRel1.setVisibility(View.GONE);
						arrow.setBackgroundResource(R.drawable.img_arrow_down);
					}
					adapter.notifyDataSetChanged();
					System.out.println("位置：" + i + "\n" + "position: "
							+ hotelList.getItemIdAtPosition(position));

					btn.setEnabled(false);
				}
			}
		});
		back.setOnClickListener(this);
		dayTime.setOnClickListener(this);
		dayTime2.setOnClickListener(this);
		dayWeek.setOnClickListener(this);
		dayWeek2.setOnClickListener(this);
		btnImg.setOnClickListener(this);
		info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NightPinHotelDetaiActivity.this,
						HttpShowActivity.class);
				intent.putExtra("link", link);
				intent.putExtra("title", "活动详情");
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isExit is set before the timer is cancelled, so a tick already queued leaves info
		// unchanged.
		isExit = true;
		if (msg != null)
			myhandler.dispatchMessage(msg);
		if (timer != null)
			timer.cancel();
	}

	private void iniData() {
		dayNumber.setText(PodinnDefault.betweenDay() + "晚");
		dayTime.setText(PodinnDefault.getInDayAndMonth());
		dayWeek.setText(PodinnDefault.getInWeek());
		dayTime2.setText(PodinnDefault.getLeaveDayAndMonth2());
		dayWeek2.setText(PodinnDefault.getInWeek());
		// start and end are the stay's dates as the price request takes them (PodinnDefault's date
		// format), not the texts on screen.
		start = PodinnDefault.getInTime();
		end = PodinnDefault.getLeaveTime();
		count = PodinnDefault.betweenDay();
		// Registers this activity as the TimeToolNotify listener of timeTools.
		timeTools.setTimeToolNotify(this);
		refreshTimeShow();
	}

	private void refreshTimeShow() {
		// Nights carry a 晚 suffix, so a betweenDay of "2" reads "2晚". start, end and count are
		// reloaded so that later price requests use the dates now held in PodinnDefault.
		dayNumber.setText(PodinnDefault.betweenDay() + "晚");
		dayTime.setText(PodinnDefault.getInDayAndMonth2());
		dayWeek.setText(PodinnDefault.getInWeek());
		dayTime2.setText(PodinnDefault.getLeaveDayAndMonth2());
		dayWeek2.setText(PodinnDefault.getLeaveWeek());
		start = PodinnDefault.getInTime();
		end = PodinnDefault.getLeaveTime();
		count = PodinnDefault.betweenDay();
	}

	@Override
	public void onDataResult(Object object) {
		super.onDataResult(object);

		// A result of any kind closes the loading dialog opened by requestHotel.
		dismissLoadingDialog();
		if (object instanceof HotelDetailParser) {
			HotelDetailParser data = (HotelDetailParser) object;
			// HotelDetailButtom's image list is shared, so it is cleared first and refilled only
			// when the detail has images. The mapInfo kept here is what the map tap reads.
			HotelDetailButtom.images.clear();
			if (data.getDetailBean().images != null
					&& data.getDetailBean().images.size() > 0) {
				HotelDetailButtom.images.addAll(data.getDetailBean().images);
			}
			hotelName.setText(data.getDetailBean().getPH_NAME());
			hotelAddress.setText(data.getDetailBean().getPH_ADDRESS());
			mapInfo = data.getDetailBean().getPD_BAIDU_MAP();
			HotelDetailButtom.setGood_count(data.getDetailBean()
					.getPH_GOOD_PL_COUNT());
			HotelDetailButtom.setPH_FEN_COUNT(data.getDetailBean()
					.getPH_FEN_COUNT());
			HotelDetailButtom.setPhone(data.getDetailBean().getPH_TEL());

		} else if (object instanceof LoadHotelTagParser) {
			LoadHotelTagParser tagParser = (LoadHotelTagParser) object;
			// A new tag list restarts the rotation. The first tag shows at once; the timer's first
			// tick comes after five seconds and then repeats every five, so each tag stays on
			// screen for five seconds.
			linkHint =tagParser.getInfoList();
			if(linkHint !=null && linkHint.size()>0){
				MationTagCount=0;
				timer = new Timer();
				task = new TimerTask() {
					public void run() {
						msg = new Message();
						msg.what = 1;
						myhandler.sendMessage(msg);
					}

				};
				timer.schedule(task, 5*1000, 5*1000);
				info.setText(tagParser.getInfoList().get(0).getTitle());
				info.setVisibility(View.VISIBLE);
				link = tagParser.getInfoList().get(0).getLink();
			}
			
		} else if (object instanceof LoadHotelDetailPriceInfoParser) {
			infoParser = (LoadHotelDetailPriceInfoParser) object;
			ArrayList<LoadHotelDetailPriceInfoBean> infoList = infoParser
					.getHotelPriceInfoList();
			if (infoList != null && infoList.size() > 0) {
				// The first room type is preselected and its room details requested. An empty or
				// null price list leaves any earlier adapter in place.
				RoomID = infoList.get(0).getRoomTypeId();
				adapter = new HotelDetaiAdapter(infoList, this, hotelID,
						hotelList);				
				hotelList.setAdapter(adapter);
				requestRooms();
				}
		} else if(object instanceof HotelDetailRoomParser){
			HotelDetailRoomParser Rooms = (HotelDetailRoomParser)object;
			// Room details are applied only once the price adapter exists; otherwise this result
			// is dropped.
			if(adapter !=null){
				RoomBeans =Rooms.getRoomsBean();
				adapter.setRoomBean(RoomBeans);
				isFirth = true;
			}
			
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iconImg:
			// mapInfo is set only by the hotel detail result, as "longitude,latitude". Until it
			// holds both, the tap does nothing. The hotel opens as the destination in the maps
			// viewer, as on HotelDetailActivty; the first part goes out as jingdu, the second as weidu.
			String[] map = mapInfo == null ? new String[0] : mapInfo.split(",");
			// For a mapInfo of "121.47,31.23" the destination becomes daddr=31.23%20121.47: the
			// second part comes first, joined by %20, the encoded space.
			if (map.length > 1) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://maps.google.com/maps?f=d&daddr=" + map[1] + "%20" + map[0] + "&hl=zh&dirflg=r"));
				intent.putExtra("jingdu", map[0]);
				intent.putExtra("weidu", map[1]);
				startActivity(intent);
			}
			break;
		// The check-in and check-out date texts both open the same TimeTools picker.
		case R.id.dayTime:
			timeTools.setEntryTime();
			break;
		case R.id.dayWeek:
			PodinnDefault.getInWeek();
			break;
		case R.id.dayTime1:
			timeTools.setEntryTime();
			break;
		case R.id.dayWeek1:
			PodinnDefault.getLeaveWeek();
			break;

		default:
			break;
		}
	}

	/**
	 * Each request method stores the WebServiceUtil instance in weUtil, sets its request and
	 * executes it. Only this one shows the loading dialog.
	 */
	public void requestHotel() {
		showLoadingDialog(null);
		weUtil = WebServiceUtil.getInstance();
		HotelDetailRequest request = new HotelDetailRequest(
				NightPinHotelDetaiActivity.this, hotelID);
		weUtil.setRequest(request);
		weUtil.execute(new Void[] { null });
	}

	public void requestLoadTag() {
		weUtil = WebServiceUtil.getInstance();
		LoadHotelTagRequest request = new LoadHotelTagRequest(hotelID, dataType,
				NightPinHotelDetaiActivity.this);
		weUtil.setRequest(request);
		weUtil.execute(new Void[] { null });
	}

	/**
	 * Sends the stay dates and night count held in start, end and count, so those must be set
	 * before this is called.
	 */
	public void requestDetailRooms() {

		weUtil = WebServiceUtil.getInstance();
		LoadHotelDetailPriceInfoRequest request = new LoadHotelDetailPriceInfoRequest(
				hotelID, start, end, count, NightPinHotelDetaiActivity.this);
		weUtil.setRequest(request);
		weUtil.execute(new Void[] { null });
	}

	/**
	 * Fetches room details for the current RoomID; the HotelDetailRoomParser branch of
	 * onDataResult hands them to the adapter.
	 */
	public void requestRooms() {
		weUtil = WebServiceUtil.getInstance();
		roomsRequest = new HotelDetailRoomRequest(hotelID, RoomID,
				NightPinHotelDetaiActivity.this);
		weUtil.setRequest(roomsRequest);
		weUtil.execute(new Void[] { null });
	}

	@Override
	public void refreshUI() {
		// Redraws the date labels and reloads start, end and count from PodinnDefault.
		refreshTimeShow();
	}
}
