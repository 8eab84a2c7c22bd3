/*
 * Shows one hotel's details for the "hotelId" intent extra and lets the user pick stay dates,
 * browse room prices, open a room's details, favourite the hotel and share it. Each web request is
 * handed to the WebServiceUtil singleton, and its parsed result comes back through onDataResult,
 * which dispatches on the parser type to fill the header, the rotating tag line, the price list or
 * the selected room. An "isNight" extra switches to a fixed-date mode: prices come from the
 * self-price request and LoadHotelSelfPriceAdapter instead of the quote request and
 * HotelDetaiAdapter, and several handlers re-read that extra to pick which parser and adapter to
 * use. Dates live in static PodinnDefault state, updated by the server-time refresh and by
 * TimeTools, whose refreshUI callback redraws the dates and reloads quotes.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.HotelDetaiAdapter;
import com.prilerex.podinn.adapter.LoadHotelSelfPriceAdapter;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.bean.HotelDetailBean;
import com.prilerex.podinn.bean.LoadHotelDetailPriceInfoBean;
import com.prilerex.podinn.bean.LoadHotelSelfPriceBean;
import com.prilerex.podinn.bean.LoadHotelTagBean;
import com.prilerex.podinn.parsers.AddMyCommonHotelParser;
import com.prilerex.podinn.parsers.HotelDetailParser;
import com.prilerex.podinn.parsers.HotelDetailRoomParser;
import com.prilerex.podinn.parsers.LoadHotelDetailPriceInfoParser;
import com.prilerex.podinn.parsers.LoadHotelSelfPriceParser;
import com.prilerex.podinn.parsers.LoadHotelTagParser;
import com.prilerex.podinn.request.AddMyCommonHotelRequest;
import com.prilerex.podinn.request.HotelDetailRequest;
import com.prilerex.podinn.request.HotelDetailRoomRequest;
import com.prilerex.podinn.request.LoadHotelDetailPriceInfoRequest;
import com.prilerex.podinn.request.LoadHotelSelfPriceRequest;
import com.prilerex.podinn.request.LoadHotelTagRequest;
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
 * Implements TimeToolNotify so that TimeTools can report date changes through refreshUI, once
 * iniData has registered this activity.
 */
public class HotelDetailActivty extends PodinnActivity implements View.OnClickListener,TimeTools.TimeToolNotify {
	
	public static final String LABLE = "酒店详情";//统计标题
	
	private WebServiceUtil weUtil;//网络请求
	
	private double Latitude;//纬度
	private double lng;//经度
	
	private Intent in = null;
	
	private TextView back;//返回
	private TextView title;//标题
	private TextView action;//分享
	private TextView action_btn;//收藏
	
	private TextView hotelName,hotelAddress;//酒店名称 酒店地址
	private TextView info;//活动
	private TextView dayNumber;//几晚
	private TextView dayTime,dayWeek;//默认入住时间，默认入住时间星期
	private TextView dayTime2,dayWeek2;//默认离店时间，默认离店时间星期
	private RelativeLayout iconImgRel;//地图布局
	private ListView hotelList; 
	private LinearLayout dayLeft,dayRight;
	
	/**
	 * Quote rows from the latest LoadHotelDetailPriceInfoParser result; a list position in the
	 * quote list is the index into these rows.
	 */
	private ArrayList<LoadHotelDetailPriceInfoBean> hotelPriceInfoList;
	
	private HotelDetaiAdapter adapter;//报价adapter
	private LoadHotelSelfPriceAdapter selfPriceAdapter;//自助价格adapter
	private HotelDetailRoomRequest roomsRequest;//房型请求
	private LoadHotelDetailPriceInfoRequest priceInfoRequest;//报价请求
	private LoadHotelSelfPriceParser selfPriceParser;//自助解析
	private LoadHotelDetailPriceInfoParser infoParser;//报价解析
	private ArrayList<LoadHotelSelfPriceBean> selfPriceList;
	
	/**
	 * Link of the tag shown in info. The rotation handler updates it on each tick, and tapping
	 * info opens it.
	 */
	private String link = "";
	/**
	 * Replaced with the tag parser's list when tags arrive, so it can become null.
	 */
	private ArrayList<LoadHotelTagBean> linkHint = new ArrayList<LoadHotelTagBean>();
	private Timer timer;//定时器
	private TimerTask task;//定时器任务
	/**
	 * Static, so it is shared by every instance. It holds the last tick message posted by a timer
	 * task and is dispatched once more in onDestroy.
	 */
	private static Message msg;
	/**
	 * Index into linkHint of the tag currently shown.
	 */
	private int MationTagCount = 0;
	/**
	 * Set in onDestroy; while true the handler ignores ticks and leaves the views alone.
	 */
	boolean isExit = false;
	LoadHotelTagRequest tagRequest;
	private TimeTools timeTools;
	/** 轮流显示活动标签 */
	private final Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(!isExit){
			if(linkHint!=null&&linkHint.size()>1){
				// Advances the index and wraps at the end: with three tags it shows 0, 1, 2, 0 and
				// so on. With exactly one tag it stays at 0, and an empty or null list leaves the
				// text unchanged.
				if(MationTagCount<linkHint.size()-1){
					MationTagCount+=1;
				}else{
					MationTagCount = 0;
				}
				link = linkHint.get(MationTagCount).getLink();
				info.setText(linkHint.get(MationTagCount).getTitle());
			}else if(linkHint != null&&linkHint.size() == 1){
				MationTagCount = 0;
				link = linkHint.get(MationTagCount).getLink();
				info.setText(linkHint.get(MationTagCount).getTitle());
			}
			super.handleMessage(msg);
			}
		}
	};
	
	/**
	 * Read from the intent on each onStart and passed to every request and to HotelDetailButtom.
	 */
	public String hotelID = null;
	/**
	 * Format argument sent only with the tag request.
	 */
	private String dataType="xml";
	/**
	 * Room type that requestRooms loads. It is set to the first row when prices arrive and to the
	 * tapped row on a click.
	 */
	private String RoomID="";
	/**
	 * Used only by the self-price request; the quote request sends a literal "1".
	 */
	private String roomCount="1";
	boolean isSelector = true;
	/**
	 * Static, so it is shared by every instance. It holds the tapped position and becomes -1 when
	 * the selected row is tapped again.
	 */
	public static int curPos=0;//选中的行，默认为0

	/**
	 * Given to whichever price adapter is built; succeedHotelDetail fills in the hotel name and
	 * address.
	 */
	private ConfirOrderBean orderBean = new ConfirOrderBean(); 
	
	/**
	 * Static copy of the last detail result; share() reads the description and address from it.
	 */
	protected static HotelDetailParser hotelDetailParser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hoteldetaile_layout);
		
		initId();
		// Created here so the map tap can read the current position later.
		location = new MyLocation(this);
		
		isExit = false;
		 // This timer and task are not scheduled here; a tag result cancels them and schedules a
		 // fresh pair.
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
	
	@Override
	protected void onStart() {
		super.onStart();
		in = getIntent();
		// Must exist before iniData, which registers this activity as its callback.
		timeTools = new TimeTools(this);
		hotelID = in.getStringExtra("hotelId");
		// Gives HotelDetailButtom the id before the detail result binds it.
		HotelDetailButtom.setHotelID(hotelID);
		
		requestHotel();//请求酒店详情
		requestLoadTag();//请求活动标签
		
		iniData();
		
		boolean isNight = this.getIntent().getBooleanExtra("isNight", false);
		// Night sale: the dates cannot be changed, the default dates are set from the server time,
		// and prices for those dates come from the self-price request.
		if(isNight){
			changeNight();
			PodinnDefault.initTime(UpdateServerTime.serverTime);
			requestSelfPrice();
		}else{
			requestDetailRooms();//请求报价
		}
		
		// Draws the dates at once. requestTime may then redraw them after the server time arrives.
		refreshTimeShow();
		requestTime();
	}
	
	/**
	 * 刷新服务器时间
	 */
	private void requestTime() {
		// Contacts the server only when PodinnDefault.checkDate() is true. The callback resets the
		// default dates from the returned time and redraws them.
		if(PodinnDefault.checkDate()){
			UpdateServerTime serverTime = UpdateServerTime.getInstance();
			serverTime.setNotify(new UpdateServerTime.TimeNotify
					() {

						@Override
						public void timeNotify(long time) {
							PodinnDefault.initTime(time);
							refreshTimeShow();
						}
				
			});
			serverTime.execute((Void)null);
		}
	}

	/**
	 * 初始化id
	 */
	private void initId(){

		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
		action_btn = (TextView) findViewById(R.id.action_btn);
		// Both header buttons use drawable backgrounds and empty text, so only their icons show.
		action.setBackgroundResource(R.anim.hoterdetaileshare);
		action_btn.setBackgroundResource(R.anim.hoteldetailecollect);
		action_btn.setVisibility(View.VISIBLE);
		action.setText(null);
		title.setText(LABLE);
		action_btn.setText(null);
		
		hotelName = (TextView) findViewById(R.id.detailTitle);
		hotelAddress = (TextView) findViewById(R.id.detailAddress);
		info = (TextView) findViewById(R.id.iconText);
		
		dayNumber = (TextView) findViewById(R.id.dayNumber);
		dayTime = (TextView) findViewById(R.id.dayTime);
		dayWeek = (TextView) findViewById(R.id.dayWeek);
		dayTime2 = (TextView) findViewById(R.id.dayTime1);
		dayWeek2 = (TextView) findViewById(R.id.dayWeek1);
		
		iconImgRel = (RelativeLayout) findViewById(R.id.iconImgRel);
		
		hotelList = (ListView) findViewById(R.id.hotelList);
		
		dayLeft = (LinearLayout) findViewById(R.id.dayLeft1);
		dayRight = (LinearLayout) findViewById(R.id.dayRight);
		
		hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,int position, long id) {
				// Tapping the selected row again clears the selection and only redraws, with no
				// request. Tapping another row reads that row's room id from the parser of the
				// current mode, requests its details and then records the new position. The
				// details arrive later in onDataResult.
				if(position==curPos){//再次点击选中的行则取消选中
					curPos=-1;
					boolean isNight = HotelDetailActivty.this.getIntent().getBooleanExtra("isNight", false);
					if(isNight){
						selfPriceAdapter.notifyDataSetChanged();
					}else{
						adapter.notifyDataSetChanged();
					}
				}else{
					boolean isNight = HotelDetailActivty.this.getIntent().getBooleanExtra("isNight", false);
					if(isNight){
						// The position indexes the parser's list directly: position 2 takes the
						// third row's room id.
						RoomID = selfPriceParser.getSelfPriceList().get(position).getRoomID();
					}else{
						RoomID = infoParser.getHotelPriceInfoList().get(position).getRoomTypeId();
					}
					requestRooms();//请求房型信息
					curPos = position;
				}
			}
		});
		
		back.setOnClickListener(this);
		dayWeek.setOnClickListener(this);
		dayWeek2.setOnClickListener(this);
		iconImgRel.setOnClickListener(this);
		dayLeft.setOnClickListener(this);
		dayRight.setOnClickListener(this);
		action_btn.setOnClickListener(this);
		action.setOnClickListener(this);
		// Opens the current tag's link, so the page shown depends on where the rotation has
		// reached.
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HotelDetailActivty.this, HttpShowActivity.class);
				intent.putExtra("link", link);
				intent.putExtra("title", "活动详情");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 初始化视图数据
	 */
	private void iniData(){
		
		// betweenDay gives the number of nights, so 2 is shown as "2晚".
		dayNumber.setText(PodinnDefault.betweenDay()+"晚");
		dayTime.setText(PodinnDefault.getInDayAndMonth());
		dayWeek.setText(PodinnDefault.getInWeek());
		dayTime2.setText(PodinnDefault.getLeaveDayAndMonth2());
		// onStart calls refreshTimeShow right after this, which rewrites these fields using
		// getInDayAndMonth2 and getLeaveWeek.
		dayWeek2.setText(PodinnDefault.getInWeek());
		timeTools.setTimeToolNotify(this);
	}
	/**
	 * Redraws the five date fields from PodinnDefault. It runs on start, after the server time
	 * arrives and from refreshUI.
	 */
	private void refreshTimeShow(){
		dayNumber.setText(PodinnDefault.betweenDay()+"晚");
		dayTime.setText(PodinnDefault.getInDayAndMonth2());
		dayWeek.setText(PodinnDefault.getInWeek());
		dayTime2.setText(PodinnDefault.getLeaveDayAndMonth2());
		dayWeek2.setText(PodinnDefault.getLeaveWeek());
	}
	/**
	 * 切换为夜销显示，禁止修改日期
	 */
	private void changeNight(){
		findViewById(R.id.detailLeftArrow).setVisibility(View.GONE);
		findViewById(R.id.detailRightArrow).setVisibility(View.GONE);
		// Disabled containers no longer deliver the onClick that opens the date picker.
		dayLeft.setEnabled(false);
		dayRight.setEnabled(false);
		findViewById(R.id.contentTop2).setBackgroundResource(R.drawable.bg_selectdate_night);
	}
	
	@Override
	public void onClick(View v) {
		Intent it ;
		Uri uri ;
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.action:
				share();
				break;
			case R.id.action_btn:
					// A guest is sent to the login screen with LOGIN_REQUEST, and onActivityResult
					// retries the favourite when login succeeds.
					if(LoginState.isLogin(this)){
						requestAddMyCommonHotel();
					}else{
						Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(this, PodLoginActivity.class);
						startActivityForResult(intent, LOGIN_REQUEST);
					}
				break;
			case R.id.iconImgRel:
				it = new Intent(android.content.Intent.ACTION_VIEW);
				// Builds a route URL only when both the hotel's coordinates (set in
				// succeedHotelDetail) and the current location are non-zero; otherwise the tap
				// does nothing. Each point is written as latitude and longitude joined by "%20".
				if(Latitude!=0.0&&lng!=0.0&&location.getLatitude()!=0&&location.getLongitude()!=0){
					uri = Uri.parse("http://maps.google.com/maps?f=d&saddr="+location.getLatitude()+"%20"+location.getLongitude()+"&daddr="+Latitude+"%20"+lng+"&hl=zh&dirflg=r");
					it.setData(uri);
					startActivity(it);
				}
				break;
			// Both date panels open the same TimeTools entry-time picker; labelEvent records the
			// tap under this screen's title.
			case R.id.dayLeft1:
				labelEvent(LABLE, "入店时间");
				timeTools.setEntryTime();
				break;
			case R.id.dayWeek:
				labelEvent(LABLE, "离店时间");
				PodinnDefault.getInWeek();
				break;
			case R.id.dayRight:
				timeTools.setEntryTime();
				break;
			case R.id.dayWeek1:
				PodinnDefault.getLeaveWeek();
				break;
			default:
				break;
		}
	}
	
	/** 分享 */
	private void share(){
		
		// Clears the saved access token and all WebView cookies before the choice dialog opens.
		AccessTokenKeeper.clear(this);
		
		CookieSyncManager.createInstance(getApplicationContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// The chosen index is sent as "shareType". Indexes 2 and 3 first need the package that
		// isWeiXinExist looks for, and countEvent records the label of the chosen entry.
		final String[] shares = getResources().getStringArray(R.array.shares);
		builder.setSingleChoiceItems(shares, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				try {
					dialog.dismiss();
					
					if (2 == which || 3 == which) {
						if (!isWeiXinExist()) {
							Toast.makeText(HotelDetailActivty.this, R.string.un_weixin_cue, Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					Intent intent = new Intent(HotelDetailActivty.this, WXEntryActivity.class);
					intent.putExtra("shareType", which);
					intent.putExtra("des", hotelDetailParser.getDetailBean().getPH_DESC());
					intent.putExtra("address", hotelDetailParser.getDetailBean().getPH_ADDRESS());
					
					startActivity(intent);
					countEvent(shares[which]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		builder.show();
	}
	
	/**
	 * 是否安装微信
	 */
	private boolean isWeiXinExist(){
		boolean flag = false;
		
		PackageManager manager = getPackageManager();
		
		// Scans every installed package and compares names ignoring case; it stops at the first
		// match.
		List<PackageInfo> infos = manager.getInstalledPackages(0);
		
		for(PackageInfo info : infos){
			if (info.packageName.equalsIgnoreCase("com.tencent.mm")) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	@Override
	public void onDataResult(Object object) {
		if(object instanceof HotelDetailParser){
			hotelDetailParser = (HotelDetailParser)object;
			// Cleared first so that a repeated detail result does not duplicate the gallery
			// images.
			HotelDetailButtom.images.clear();
			if(hotelDetailParser.getDetailBean().images != null && hotelDetailParser.getDetailBean().images.size()>0){
				HotelDetailButtom.images.addAll(hotelDetailParser.getDetailBean().images);
			}
			succeedHotelDetail(hotelDetailParser);
		}else if(object instanceof LoadHotelTagParser){
			try {
				LoadHotelTagParser tagParser = (LoadHotelTagParser)object;
				linkHint = tagParser.getInfoList();
				// With no tags, info keeps its current text and no rotation starts.
				if(linkHint == null||linkHint.size()==0){
					//没有数据
				}else{
					MationTagCount = 0;
					// A fresh Timer and task are made on each result, because a cancelled Timer
					// cannot be reused. Cancelling the old one keeps repeated results from
					// stacking rotations.
					if(timer!=null)timer.cancel();
					 timer = new Timer();
					 task = new TimerTask() {
						@Override
						public void run() {
							msg = new Message();
							msg.what = 1;
							myhandler.sendMessage(msg);
						}
					};
					// The first tick comes after 5 s and then every 5 s; each tick posts to
					// myhandler, which changes the text.
					timer.schedule(task, 5000, 5000);//5秒钟执行一次
					// The first tag is shown at once, and the handler moves on from index 0.
					info.setText(tagParser.getInfoList().get(0).getTitle());
					info.setVisibility(View.VISIBLE);
					link = tagParser.getInfoList().get(0).getLink();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(object instanceof LoadHotelDetailPriceInfoParser){
			dismissLoadingDialog();
			infoParser = (LoadHotelDetailPriceInfoParser)object;
			hotelPriceInfoList = infoParser.getHotelPriceInfoList();
			// The first row's room type becomes RoomID. An empty or null list keeps the previous
			// adapter.
			if(hotelPriceInfoList!=null&&hotelPriceInfoList.size()>0){
				RoomID = hotelPriceInfoList.get(0).getRoomTypeId();
				adapter = new HotelDetaiAdapter(hotelPriceInfoList, HotelDetailActivty.this, hotelID,hotelList);
				adapter.setOrderBean(orderBean);
				hotelList.setAdapter(adapter);
			}
		
		}else if(object instanceof LoadHotelSelfPriceParser){
			dismissLoadingDialog();
			selfPriceParser = (LoadHotelSelfPriceParser)object;
			selfPriceList = selfPriceParser.getSelfPriceList();
			if(selfPriceList!=null&&selfPriceList.size()>0){
				RoomID = selfPriceList.get(0).getRoomID();
				selfPriceAdapter = new LoadHotelSelfPriceAdapter(selfPriceList, HotelDetailActivty.this, hotelList, hotelID);
				selfPriceAdapter.setOrderBean(orderBean);
				hotelList.setAdapter(selfPriceAdapter);
			}
		}else if(object instanceof HotelDetailRoomParser){
			//获取房型信息
			HotelDetailRoomParser roomParser = (HotelDetailRoomParser)object;
			// Room details go to the adapter for the current mode and are dropped if that adapter
			// is not built yet. The loading dialog closes in either case.
			boolean isNight = HotelDetailActivty.this.getIntent().getBooleanExtra("isNight", false);
			if(isNight){
				if(selfPriceAdapter!=null){
					selfPriceAdapter.setRoomBean(roomParser.getRoomsBean());
					selfPriceAdapter.notifyDataSetChanged();
				}
			}else{
				if(adapter!=null){
					adapter.setRoomBean(roomParser.getRoomsBean());
					adapter.notifyDataSetChanged();
				}
			}
			dismissLoadingDialog();
			
		}else if(object instanceof AddMyCommonHotelParser){
			dismissLoadingDialog();
			// Success only when the parser's text equals "ok", ignoring case; any other reply
			// shows the "already favourited" message.
			if(!TextUtils.isEmpty(object.toString())&&"ok".equalsIgnoreCase(object.toString())){
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "已经收藏过了", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Every request method takes the WebServiceUtil singleton again, sets a new request and
	 * executes it; the result reaches onDataResult.
	 */
	private	void requestHotel(){
		showLoadingDialog(null);
		weUtil = WebServiceUtil.getInstance();
		HotelDetailRequest request = new HotelDetailRequest(this,hotelID);
		weUtil.setRequest(request);
		weUtil.execute((Void) null);
	}
	
	/**
	 * 收藏酒店
	 */
	private void requestAddMyCommonHotel(){
		showLoadingDialog("正在收藏....");
		weUtil = WebServiceUtil.getInstance();
		AddMyCommonHotelRequest request = new AddMyCommonHotelRequest(hotelID,this);
		weUtil.setRequest(request);
		weUtil.execute((Void) null);
	}
	
	/**
	 * 获取酒店活动标签
	 */
	private void requestLoadTag(){
		weUtil = WebServiceUtil.getInstance();
		tagRequest = new LoadHotelTagRequest(hotelID,dataType,this);
		weUtil.setRequest(tagRequest);
		weUtil.execute((Void) null);
	}
	
	/**
	 * 请求报价
	 */
	private void requestDetailRooms(){
		weUtil = WebServiceUtil.getInstance();
		// Dates are read from PodinnDefault at call time, so after refreshUI the quote uses the
		// newly chosen stay.
		priceInfoRequest = new LoadHotelDetailPriceInfoRequest(hotelID,PodinnDefault.getInTime(),PodinnDefault.getLeaveTime(), "1", this);
		weUtil.setRequest(priceInfoRequest);
		weUtil.execute((Void) null);
	}
	
	private void requestRooms(){
		showLoadingDialog(null);
		weUtil = WebServiceUtil.getInstance();
		roomsRequest = new HotelDetailRoomRequest(hotelID,RoomID,this);
		weUtil.setRequest(roomsRequest);
		weUtil.execute((Void) null);
	}
	
	/**
	 * 请求自助价格
	 */
	private void requestSelfPrice(){
		weUtil = WebServiceUtil.getInstance();
		// Unlike the quote request, this sends the roomCount field.
		LoadHotelSelfPriceRequest selfPriceRequest = new LoadHotelSelfPriceRequest(hotelID,PodinnDefault.getInTime(),PodinnDefault.getLeaveTime(),roomCount, this);
		weUtil.setRequest(selfPriceRequest);
		weUtil.execute((Void) null);
	}
	
	private void succeedHotelDetail(HotelDetailParser hotelDetailParser){
		HotelDetailBean hotelDetailBean = hotelDetailParser.getDetailBean();
		if(hotelDetailBean!=null){
			mapInfo = hotelDetailBean.getPD_BAIDU_MAP();
			// The map field is read as "longitude,latitude": "121.47,31.23" gives lng 121.47 and
			// Latitude 31.23. An empty value or one without a comma leaves both at zero, so the map
			// tap does nothing, and the rest of this method still runs.
			if (mapInfo.split(",").length > 1) {
				lng = Double.parseDouble(mapInfo.split(",")[0]);
				Latitude = Double.parseDouble(mapInfo.split(",")[1]);
			}
			
			// Pushes the counts and phone number into HotelDetailButtom's static state before
			// bind, then sets the review button's label to the review count.
			HotelDetailButtom.setGood_count(hotelDetailBean.getPH_GOOD_PL_COUNT());
			HotelDetailButtom.setPH_FEN_COUNT(hotelDetailBean.getPH_FEN_COUNT());
			HotelDetailButtom.setPhone(hotelDetailBean.getPH_TEL());
			HotelDetailButtom.bind(3, HotelDetailActivty.this);
			HotelDetailButtom.btnAssess.setText("评价("+hotelDetailBean.getPH_FEN_COUNT()+")");
			
			boolean isNight = this.getIntent().getBooleanExtra("isNight", false);
			if(isNight){
				title.setText("夜销酒店详情");
			}else{
				title.setText(hotelDetailParser.getDetailBean().getPH_NAME());
			}
			
			hotelName.setText(hotelDetailBean.getPH_NAME());
			// The adapters share orderBean, so they see the hotel name and address from this
			// point.
			orderBean.setHotelName(hotelDetailBean.getPH_NAME());
			orderBean.setHotelAddress(hotelDetailBean.getPH_ADDRESS());
			hotelAddress.setText("地址："+hotelDetailBean.getPH_ADDRESS());
		}
	}
	private String mapInfo;//坐标
	private MyLocation location;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isExit is set first, so dispatching the last message runs the handler synchronously with
		// no effect. The timer is then cancelled to stop further ticks.
		isExit = true;
		if(msg!=null)myhandler.dispatchMessage(msg);
		if(timer!=null)timer.cancel();
	}

	@Override
	public void refreshUI() {
		refreshTimeShow();
		requestDetailRooms();
	}
	
	/**
	 * Matched in onActivityResult to tell the login result apart from other results.
	 */
	private static final int LOGIN_REQUEST = 311;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The favourite is retried only when the login screen returns PublicField.RESULT_CODE.
		if(resultCode==PublicField.RESULT_CODE&&requestCode==LOGIN_REQUEST){
			requestAddMyCommonHotel();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
			// Back finishes the activity, and the event still goes on to the superclass.
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
