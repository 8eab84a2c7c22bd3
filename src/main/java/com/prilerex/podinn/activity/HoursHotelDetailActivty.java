/*
 * Shows one hourly-room hotel's details, chosen by the "hotelId" intent extra, and lets the user
 * pick a time slot, share the hotel, add it to favourites and open directions. Each onStart sends
 * the detail, tag and price requests through WebServiceUtil. onDataResult picks a branch by the
 * parser type it receives and fills the views, the room list and the static HotelDetailButtom
 * state. A Timer posts to myhandler every five seconds to rotate the activity tags in the info
 * view, and onDestroy sets isExit so that any message still handled afterwards changes nothing.
 * The time slot is shared with BookHotelActivity through its static bookHoursTime and
 * selectPositon.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.LoadHotelSelfPriceAdapter;
import com.prilerex.podinn.adapter.ZHotelDetaiAdapter;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.bean.HotelDetailBean;
import com.prilerex.podinn.bean.LoadHotelDetailPriceInfoBean;
import com.prilerex.podinn.bean.LoadHotelTagBean;
import com.prilerex.podinn.parsers.AddMyCommonHotelParser;
import com.prilerex.podinn.parsers.HotelDetailParser;
import com.prilerex.podinn.parsers.HotelDetailRoomParser;
import com.prilerex.podinn.parsers.LoadHotelSelfPriceParser;
import com.prilerex.podinn.parsers.LoadHotelTagParser;
import com.prilerex.podinn.parsers.LoadZHotelDetailPriceInfoParser;
import com.prilerex.podinn.request.AddMyCommonHotelRequest;
import com.prilerex.podinn.request.HotelDetailRequest;
import com.prilerex.podinn.request.HotelDetailRoomRequest;
import com.prilerex.podinn.request.LoadHotelTagRequest;
import com.prilerex.podinn.request.LoadZHotelDetailPriceInfoRequest;
import com.prilerex.podinn.tools.HotelDetailButtom;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.tools.MyLocation;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.tools.TimeTools;
import com.prilerex.podinn.webservice.UpdateServerTime;
import com.prilerex.podinn.webservice.WebServiceUtil;
import com.prilerex.podinn.weibo.AccessTokenKeeper;
import com.prilerex.podinn.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 酒店详情类
 */
public class HoursHotelDetailActivty extends PodinnActivity implements
		View.OnClickListener, TimeTools.TimeToolNotify {


	/**
	 * Used both as the toolbar title and as the label passed to labelEvent.
	 */
	public static final String LABLE = "酒店详情";
	
	private TextView back;
	private WebServiceUtil weUtil;
	private TextView title, action, action_btn;
	private TextView hotelName, hotelAddress, dayTime2;
	private ListView hotelList;
	private RelativeLayout iconImgRel;

	/** 服务器时间工具类 */
	private TimeTools timeTools;

	public static int curPos = 0;

	/**
	 * Set from the "hotelId" extra in onStart and sent with every request, so no request may go
	 * out before onStart has set it.
	 */
	public String hotelID = null;
	private Intent in;

	private ZHotelDetaiAdapter adapter;
	private LoadHotelSelfPriceParser selfPriceParser;
	private LoadHotelSelfPriceAdapter selfPriceAdapter;

	/**
	 * Format string handed to LoadHotelTagRequest.
	 */
	private String dataType = "xml";
	/** 当前选中房间ID */
	private String RoomID = "";
	private String roomCount = "1";

	/** 地图 */
	private String mapInfo;
	/**
	 * lng and Latitude stay 0 until succeedHotelDetail parses the map field; the map click handler
	 * treats 0 as no position.
	 */
	private double lng;
	private double Latitude;

	boolean isSelector = true;
	private MyLocation location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hourshoteldetaile_layout);
		initId();
		location = new MyLocation(this);
		isExit = false;
		// This timer and task are created but never scheduled here; only a tag result schedules
		// one, and it cancels this timer first.
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				msg = new Message();
				msg.what = 1;
				myhandler.sendMessage(msg);
			}
		};
	}

	// 轮换显示活动标签的View
	private TextView info;
	// 当前活动标签的链接
	private String link = "";
	protected HotelDetailParser hotelDetailParser;
	private LoadZHotelDetailPriceInfoRequest priceInfoRequest;
	private LoadZHotelDetailPriceInfoParser infoParser;
	private ArrayList<LoadHotelDetailPriceInfoBean> hotelPriceInfoList;// 酒店售价信息
	LoadHotelTagRequest tagRequest;
	private ArrayList<LoadHotelTagBean> linkHint = new ArrayList<LoadHotelTagBean>();

	@Override
	protected void onStart() {
		super.onStart();
		in = getIntent();
		timeTools = new TimeTools(this);
		hotelID = in.getStringExtra("hotelId");
		HotelDetailButtom.setHotelID(hotelID);

		// onStart runs each time the screen becomes visible, including on return from login or the
		// map, so these requests and the slot refresh repeat every time.
		requestHotel();
		requestLoadTag();
		requestDetailRooms();

		// Shows the stored slot at once; requestTime may redraw it after server time arrives.
		refreshTimeShow();
		requestTime();
	}

	private void requestTime() {
		// Server time is fetched only when checkDate returns true; the callback stores the result
		// with initTime and then redraws the slot label.
		if (PodinnDefault.checkDate()) {
			UpdateServerTime serverTime = UpdateServerTime.getInstance();
			serverTime.setNotify(new UpdateServerTime.TimeNotify() {

				@Override
				public void timeNotify(long result) {

					PodinnDefault.initTime(result);
					refreshTimeShow();

				}

			});

			serverTime.execute(new Void[] { null });
		}
	}

	/**
	 * Set in onDestroy; myhandler does nothing once it is true.
	 */
	boolean isExit = false;

	private void initId() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
		action_btn = (TextView) findViewById(R.id.action_btn);

		action.setBackgroundResource(R.anim.hoterdetaileshare);
		action_btn.setBackgroundResource(R.anim.hoteldetailecollect);
		action_btn.setVisibility(View.VISIBLE);
		action.setText(null);
		title.setText(LABLE);
		action_btn.setText(null);

		hotelName = (TextView) findViewById(R.id.detailTitle);
		hotelAddress = (TextView) findViewById(R.id.detailAddress);
		info = (TextView) findViewById(R.id.iconText);

		dayTime2 = (TextView) findViewById(R.id.dayTime1);

		iconImgRel = (RelativeLayout) findViewById(R.id.iconImgRel);
		hotelList = (ListView) findViewById(R.id.hotelList);
		// Item taps are ignored at the list level.
		hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		back.setOnClickListener(this);
		iconImgRel.setOnClickListener(this);
		dayTime2.setOnClickListener(this);
		action_btn.setOnClickListener(this);
		action.setOnClickListener(this);
		// Opens the link of whichever tag is shown now; link is "" until a tag result arrives.
		info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HoursHotelDetailActivty.this,
						HttpShowActivity.class);
				intent.putExtra("link", link);
				intent.putExtra("title", "活动详情");
				startActivity(intent);
			}
		});
	}

	/**
	 * Expects selectPositon to be a valid index into bookHoursTime; unlike the dialog's OK
	 * handler, it does not check for -1.
	 */
	private void refreshTimeShow() {
		dayTime2
				.setText(BookHotelActivity.bookHoursTime[BookHotelActivity.selectPositon]);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:

			finish();

			break;
		case R.id.action:
			share();
			break;

		case R.id.action_btn:

			// When not logged in, login opens for a result under LOGIN_REQUEST, and
			// onActivityResult retries the add once login returns PublicField.RESULT_CODE.
			if (LoginState.isLogin(this)) {
				requestAddMyCommonHotel();
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, PodLoginActivity.class);
				startActivityForResult(intent, LOGIN_REQUEST);
			}

			break;

		case R.id.iconImgRel:

			Intent it = new Intent(android.content.Intent.ACTION_VIEW);
			// Directions open only when the hotel coordinates and the device location are all
			// non-zero; otherwise the tap does nothing.
			if (Latitude != 0 && lng != 0 && location.getLatitude() != 0
					&& location.getLongitude() != 0) {
				// The source is the device latitude and then its longitude, and the destination is
				// the hotel latitude and then its longitude. Each pair is joined by an encoded
				// space (%20).
				Uri uri = Uri.parse("http://maps.google.com/maps?"
						+

						"f=d&saddr=" + location.getLatitude() + "%20"
						+ location.getLongitude()

						+ "&daddr=" + Latitude + "%20" + lng

						+ "&hl=zh&dirflg=r");
				it.setData(uri);
				startActivity(it);
			}
			break;

		case R.id.dayTime1:
			labelEvent(LABLE, "钟点房选择时段");
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("钟点房时段选择");

			// A tap on an item writes selectPositon at once, so Cancel still keeps the new choice
			// in the shared static, though the label is not redrawn until refreshTimeShow runs.
			adb.setSingleChoiceItems(BookHotelActivity.bookHoursTime,
					BookHotelActivity.selectPositon,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							BookHotelActivity.selectPositon = which;
						}
					});

			adb.setPositiveButton(getString(R.string.podfind_sure),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// -1 means nothing is chosen, and the label is left as it is.
							if (BookHotelActivity.selectPositon != -1) {
								dayTime2
										.setText(BookHotelActivity.bookHoursTime[BookHotelActivity.selectPositon]);
							}
						}
					});

			adb.setNegativeButton(getString(R.string.Cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			adb.show();
			break;

		default:
			break;
		}
	}

	private void share() {

		// The stored AccessTokenKeeper token and all WebView cookies are cleared before the
		// chooser is shown.
		AccessTokenKeeper.clear(this);
		CookieSyncManager.createInstance(getApplicationContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		final String[] shares = getResources().getStringArray(R.array.shares);

		// Item 0 is preselected. Only indexes 2 and 3 check for the installed package; every index
		// is passed as shareType to WXEntryActivity with the hotel description and address.
		builder.setSingleChoiceItems(shares, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {

							// The chooser closes first, so when an exception is caught the screen
							// just stays as it was.
							dialog.dismiss();

							// 微信分享需要先确认已安装微信
							if (2 == which || 3 == which) {

								if (isWeiXinExist()) {

									Intent intent = new Intent(
											HoursHotelDetailActivty.this,
											WXEntryActivity.class);
									intent.putExtra("shareType", which);
									// This needs hotelDetailParser from a finished detail request.
									// If share is tapped earlier, the exception is caught and
									// nothing opens.
									intent.putExtra("des",
											hotelDetailParser.getDetailBean()
													.getPH_DESC());
									intent.putExtra("address", hotelDetailParser
											.getDetailBean().getPH_ADDRESS());
									startActivity(intent);

									// Records the share under its label from R.array.shares.
									countEvent(shares[which]);

								} else {
									Toast.makeText(HoursHotelDetailActivty.this,
											R.string.un_weixin_cue,
											Toast.LENGTH_SHORT).show();
								}

							} else {
								Intent intent = new Intent(
										HoursHotelDetailActivty.this,
										WXEntryActivity.class);
								intent.putExtra("shareType", which);
								intent.putExtra("des", hotelDetailParser
										.getDetailBean().getPH_DESC());
								intent.putExtra("address", hotelDetailParser
										.getDetailBean().getPH_ADDRESS());
								startActivity(intent);

								countEvent(shares[which]);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

		builder.show();
	}

	/**
	 * Walks the whole installed-package list and compares package names case-insensitively;
	 * returns false when none match.
	 */
	private boolean isWeiXinExist() {

		PackageManager pm = getPackageManager();
		List<PackageInfo> infos = pm.getInstalledPackages(0);

		boolean isExist = false;
		for (PackageInfo pi : infos) {
			if (pi.packageName.equalsIgnoreCase("com.tencent.mm")) {
				isExist = true;
				break;
			}
		}

		return isExist;
	}

	/**
	 * Receives the parser of each finished request and branches on its type.
	 */
	@Override
	public void onDataResult(Object object) {

		if (object instanceof HotelDetailParser) {

			// Kept per screen, so a share before this hotel's detail arrives shares nothing.
			hotelDetailParser = (HotelDetailParser) object;
			// Also stored in the static hotelDetailParser of HotelDetailActivty.
			HotelDetailActivty.hotelDetailParser = hotelDetailParser;

			arrayList = hotelDetailParser.getDetailBean().images;

			// The full image list placed here is replaced in succeedHotelDetail, which clears it
			// and keeps at most one image.
			HotelDetailButtom.images.clear();
			HotelDetailButtom.images.addAll(arrayList);
			succeedHotelDetail(hotelDetailParser);

		} else if (object instanceof LoadHotelTagParser) {
			try {
				LoadHotelTagParser tagParser = (LoadHotelTagParser) object;
				linkHint = tagParser.getInfoList();
				if (linkHint != null && linkHint.size() > 0) {
					// Rotation restarts from the first tag. The old timer is cancelled and a new
					// Timer and task are made, since a cancelled Timer cannot take new tasks; the
					// new one posts every 5000 ms after a first 5000 ms wait.
					MationTagCount = 0;
					if (timer != null)
						timer.cancel();
					timer = new Timer();
					task = new TimerTask() {

						@Override
						public void run() {
							msg = new Message();
							msg.what = 1;
							myhandler.sendMessage(msg);
						}
					};
					timer.schedule(task, 5000, 5000);
					// The first tag shows at once; the first tick moves on to the second.
					info.setText(tagParser.getInfoList().get(0).getTitle());
					info.setVisibility(View.VISIBLE);
					link = tagParser.getInfoList().get(0).getLink();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (object instanceof LoadZHotelDetailPriceInfoParser) {
			dismissLoadingDialog();
			infoParser = (LoadZHotelDetailPriceInfoParser) object;
			hotelPriceInfoList = infoParser.getHotelPriceInfoList();
			if (hotelPriceInfoList != null && hotelPriceInfoList.size() > 0) {
				// The first room type becomes RoomID, the value requestRooms sends.
				RoomID = hotelPriceInfoList.get(0).getRoomTypeId();
				adapter = new ZHotelDetaiAdapter(hotelPriceInfoList, this,
						hotelID, hotelList);
				// The adapter shares orderBean; succeedHotelDetail writes the hotel name and
				// address into the same object, whichever response arrives first.
				adapter.setOrderBean(orderBean);
				hotelList.setAdapter(adapter);
			}
		} else if (object instanceof HotelDetailRoomParser) {
			HotelDetailRoomParser roomParser = (HotelDetailRoomParser) object;
			// The isNight extra picks which adapter gets the room data. If that adapter is null
			// the data is dropped, but the loading dialog still closes.
			if (getIntent().getBooleanExtra("isNight", false)) {
				if (selfPriceAdapter != null) {
					selfPriceAdapter.setRoomBean(roomParser.getRoomsBean());
					selfPriceAdapter.notifyDataSetChanged();
				}
			} else {
				if (adapter != null) {
					adapter.setRoomBean(roomParser.getRoomsBean());
					adapter.notifyDataSetChanged();
				}
			}
			dismissLoadingDialog();
		} else if (object instanceof AddMyCommonHotelParser) {
			dismissLoadingDialog();
			// Only a result whose text is "ok", in any letter case, counts as success; empty or
			// other text shows the already-collected toast.
			if (TextUtils.isEmpty(object.toString())
					|| !"ok".equalsIgnoreCase(object.toString())) {
				Toast.makeText(this, "已经收藏过了", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Each request method hands one request to WebServiceUtil.getInstance() and starts it; weUtil
	 * keeps only the last one.
	 */
	private void requestHotel() {
		showLoadingDialog(null);
		weUtil = WebServiceUtil.getInstance();
		HotelDetailRequest request = new HotelDetailRequest(this, hotelID);
		weUtil.setRequest(request);
		weUtil.execute(new Void[] { null });
	}

	/**
	 * Request code for the login screen opened by the collect button; onActivityResult matches it.
	 */
	private static final int LOGIN_REQUEST = 311;

	private void requestAddMyCommonHotel() {
		showLoadingDialog("正在收藏....");
		weUtil = WebServiceUtil.getInstance();
		AddMyCommonHotelRequest request = new AddMyCommonHotelRequest(hotelID,
				this);
		weUtil.setRequest(request);
		weUtil.execute(new Void[] { null });
	}

	private void requestLoadTag() {
		weUtil = WebServiceUtil.getInstance();
		tagRequest = new LoadHotelTagRequest(hotelID, dataType, this);
		weUtil.setRequest(tagRequest);
		weUtil.execute(new Void[] { null });
	}

	private void requestDetailRooms() {
		weUtil = WebServiceUtil.getInstance();
		priceInfoRequest = new LoadZHotelDetailPriceInfoRequest(hotelID, this);
		weUtil.setRequest(priceInfoRequest);
		weUtil.execute(new Void[] { null });
	}

	private HotelDetailRoomRequest roomsRequest;

	/**
	 * Sends the current RoomID, which stays "" until a price result has set the first room type.
	 */
	private void requestRooms() {
		showLoadingDialog(null);
		weUtil = WebServiceUtil.getInstance();
		roomsRequest = new HotelDetailRoomRequest(hotelID, RoomID, this);
		weUtil.setRequest(roomsRequest);
		weUtil.execute(new Void[] { null });
	}

	/**
	 * Given to the room adapter and filled with the hotel name and address.
	 */
	private ConfirOrderBean orderBean = new ConfirOrderBean();

	private void succeedHotelDetail(HotelDetailParser hotelDetailParser) {
		HotelDetailBean bean = hotelDetailParser.getDetailBean();
		if (bean != null) {
			mapInfo = bean.getPD_BAIDU_MAP();
			// PD_BAIDU_MAP is "longitude,latitude": "121.47,31.23" gives lng = 121.47 and
			// Latitude = 31.23. An empty value or one with no comma leaves both at zero, so the
			// map tap does nothing, and the views below are still filled.
			String[] lngLat = mapInfo.split(",");
			if (lngLat.length > 1) {
				lng = Double.parseDouble(lngLat[0]);
				Latitude = Double.parseDouble(lngLat[1]);
			}
			HotelDetailButtom.images.clear();
			// With five images only the fourth (index 3) is kept; with four or fewer the list ends
			// up empty.
			if (bean.images != null && bean.images.size() > 4) {
				HotelDetailButtom.images.add(bean.images.get(3));
			}
			HotelDetailButtom.setGood_count(bean.getPH_GOOD_PL_COUNT());
			HotelDetailButtom.setPH_FEN_COUNT(bean.getPH_FEN_COUNT());
			HotelDetailButtom.setPhone(bean.getPH_TEL());
			// The counts and the phone number are set before bind is called.
			HotelDetailButtom.bind(3, this, true);
			HotelDetailButtom.btnAssess.setText("评价(" + bean.getPH_FEN_COUNT()
					+ ")");
			// Night-sale hotels get a fixed title; all others show the hotel name.
			if (getIntent().getBooleanExtra("isNight", false)) {
				title.setText("夜销酒店详情");
			} else {
				title.setText(hotelDetailParser.getDetailBean().getPH_NAME());
			}
			hotelName.setText(bean.getPH_NAME());
			// 更新orderBean信息
			orderBean.setHotelName(bean.getPH_NAME());
			orderBean.setHotelAddress(bean.getPH_ADDRESS());
			hotelAddress.setText("地址：" + bean.getPH_ADDRESS());
		}

	}

	private TimerTask task;
	private Timer timer;
	private Message msg;
	private int MationTagCount = 0;
	/**
	 * Created on the main thread, so messages from the Timer thread are handled here and may touch
	 * the views. With three tags the index goes 0, 1, 2, 0; with one tag it stays at 0.
	 */
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isExit) {// 页面未退出时轮换显示活动标签
				if (linkHint != null && linkHint.size() > 1) {
					if (MationTagCount < (linkHint.size() - 1)) {
						MationTagCount += 1;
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
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isExit is set first, so the message dispatched next is ignored, and then the timer stops
		// posting.
		isExit = true;
		if (msg != null)
			myhandler.dispatchMessage(msg);
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void refreshUI() {
		refreshTimeShow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == PublicField.RESULT_CODE && requestCode == LOGIN_REQUEST) {
			requestAddMyCommonHotel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back and then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 酒店图片列表
	ArrayList<String> arrayList = new ArrayList<String>();
}
