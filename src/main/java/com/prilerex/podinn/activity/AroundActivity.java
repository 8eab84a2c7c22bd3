/*
 * Shows places near the current hotel, in one of four categories, as a paged list. onCreate builds
 * the views and the shared map manager and takes the hotel's coordinates from the static detail
 * parser. requestInfo then starts a nearby search, whose result comes back through the search
 * listener into refreshPage; refreshPage appends to allPoiInfo and updates the list, the pager and
 * the empty cue. The category tabs call changeBackground, which clears the results, resets
 * pageIndex to 1 and searches again. Tapping a row opens route planning from the hotel to that
 * place.
 */
package com.prilerex.podinn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.prilerex.podinn.R;
import com.prilerex.podinn.adapter.AroundAdapter;
import com.prilerex.podinn.bean.HotelDetailBean;
import com.prilerex.podinn.tools.HotelDetailButtom;
import com.prilerex.podinn.tools.Paging;

import java.util.ArrayList;

public class AroundActivity extends PodinnActivity implements OnClickListener{

	private TextView bookLeftBtn;
	private TextView bookMiddleBtn;
	private TextView bookRightBtn;
	private TextView bookShoppingBtn;
	private ListView listView;
	private TextView noDataCue;
	
	/**
	 * Holds every POI gathered since the last category change. The adapter and the click handler
	 * both read this same list, so it is cleared in place and never replaced.
	 */
	private ArrayList<MKPoiInfo> allPoiInfo=new ArrayList<MKPoiInfo>();
	/**
	 * Last tab chosen, 1 to 4. It starts at 0, so the first tap on any tab searches again, even a
	 * tap on the left tab, which matches the default category.
	 */
	private int curChoose;
	
	/**
	 * 1-based page shown by the pager; advancing it only pages through results already held and
	 * fetches no further search pages.
	 */
	private int pageIndex=1;
	private AroundAdapter adapter;
	private Around around=Around.餐饮;
	private Paging paging;
	/**
	 * Hotel position in microdegrees, set only by requestInfo when the hotel has usable map info;
	 * otherwise it stays null.
	 */
	private GeoPoint localPoi;
	private HotelDetailBean detailBean;
	
	private MKSearch mkSearch;
	enum Around{
		餐饮,景点,娱乐,购物;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around);
		findViews();
		initHeadViews();
		initMap();
		HotelDetailButtom.bind(2,this);
		
		// If the detail parser is null, detailBean stays null, requestInfo makes no search, and
		// refreshPage never runs, so the list stays unfilled.
		if(HotelDetailActivty.hotelDetailParser!=null)
			detailBean=HotelDetailActivty.hotelDetailParser.getDetailBean();
		
		// requestInfo must run before the adapter is built, so that the adapter receives the
		// localPoi it sets. refreshPage dereferences adapter, so a search result delivered before
		// the next line runs would fail.
		requestInfo();
		adapter=new AroundAdapter(this, allPoiInfo,localPoi);
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Extras carry latitude and longitude as microdegree ints. Rows exist only after a
				// search, which is made only once localPoi is set, so localPoi is not null here.
				Intent intent=new Intent(AroundActivity.this,RoutePlanActivity.class);
				GeoPoint finishPT = allPoiInfo.get(position).pt;
				intent.putExtra("finishLati", finishPT.getLatitudeE6());
				intent.putExtra("finishLong", finishPT.getLongitudeE6());
				intent.putExtra("startLati", localPoi.getLatitudeE6());
				intent.putExtra("startLong", localPoi.getLongitudeE6());
				intent.putExtra("name", allPoiInfo.get(position).name);
				startActivity(intent);
			}
		});
	}
	
	private void initMap(){
		PodinnApplication app = (PodinnApplication)this.getApplication();
        // The manager lives on the application object and is created only once; later calls only
        // restart it.
        if (app.mBMapMan == null) {
            app.mBMapMan = new BMapManager(getApplication());     
            app.mBMapMan.init(app.mStrKey, new PodinnApplication.MyGeneralListener());
        }
		app.mBMapMan.start();
		mkSearch=new MKSearch();
		// Each call replaces mkSearch with a new one bound to this listener. Only POI results
		// reach refreshPage; most other callbacks just print their result.
		mkSearch.init(app.mBMapMan, new MKSearchListener() {
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
				System.out.println("onGetWalkingRouteResult:"+result.toString());
			}
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
				System.out.println("onGetTransitRouteResult:"+result.toString());
			}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult result, int error) {
				System.out.println("onGetSuggestionResult:"+result.toString());
			}
			@Override
			public void onGetRGCShareUrlResult(String url, int error) {
			}
			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int error) {
				refreshPage(result);
			}
			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
				System.out.println("onGetDrivingRouteResult:"+result.toString());
			}
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int error) {
				System.out.println("onGetBusDetailResult:"+result.toString());
			}
			@Override
			public void onGetAddrResult(MKAddrInfo result, int error) {
				System.out.println("onGetAddrResult:"+result.toString());
			}
		});
	}
	
	private void findViews(){
		bookLeftBtn=(TextView)findViewById(R.id.bookLeftBtn);
		bookMiddleBtn=(TextView)findViewById(R.id.bookMiddleBtn);
		bookRightBtn=(TextView)findViewById(R.id.bookRightBtn);
		bookShoppingBtn=(TextView)findViewById(R.id.bookshoppingBtn);
		listView=(ListView)findViewById(R.id.aroundList);
		noDataCue=(TextView)findViewById(R.id.noDataCue);
		
		bookLeftBtn.setOnClickListener(this);
		bookMiddleBtn.setOnClickListener(this);
		bookRightBtn.setOnClickListener(this);
		bookShoppingBtn.setOnClickListener(this);
	}
	
	private void refreshPage(MKPoiResult result){
		// Runs for each POI result. A null result adds nothing, but it still dismisses the dialog
		// and shows the empty cue if nothing has been gathered.
		dismissLoadingDialog();
		if(result!=null)
			allPoiInfo.addAll(result.getAllPoi());
		adapter.setPageIndex(pageIndex);
		// The pager is built on the first result only. Its more button bumps pageIndex and calls
		// handle again over the results already held; for example, page 2 with 30 held results
		// calls handle(2, 10, 30).
		if(paging==null){
			paging=new Paging(listView,adapter,this);
			paging.setOnClickMore(new OnClickListener(){
				@Override
				public void onClick(View v) {
					pageIndex=pageIndex + 1;
					adapter.setPageIndex(pageIndex);
					adapter.notifyDataSetChanged();
					paging.handle(pageIndex, 10, allPoiInfo.size());
				}
			});
		}else{
			adapter.notifyDataSetChanged();
		}
		paging.handle(pageIndex, 10, allPoiInfo.size());
		// An empty result hides the list and shows the cue. The list is shown again only if it was
		// hidden, so a non-empty refresh leaves a visible list as it is.
		if(allPoiInfo.size()==0){
			listView.setVisibility(View.GONE);
			noDataCue.setVisibility(View.VISIBLE);
		}else{
			if(View.GONE == listView.getVisibility()){
				listView.setVisibility(View.VISIBLE);
				noDataCue.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookLeftBtn:
			changeBackground(1);
			break;
		case R.id.bookMiddleBtn:
			changeBackground(2);
			break;
		case R.id.bookRightBtn:
			changeBackground(3);
			break;
		case R.id.bookshoppingBtn:
			changeBackground(4);
			break;
		}
	}
	
	private void requestInfo(){
		// Radius for the nearby search: 500 for most categories and 10000 for 景点. The category
		// name itself is the search keyword.
		int distance=500;
		if(around.name().equals("景点"))
			distance=10000;
		// Asks for up to 30 POIs per result page.
		MKSearch.setPoiPageCapacity(30);
		if(detailBean!=null){
			String mapInfo=detailBean.getPD_BAIDU_MAP();
			// No search is issued, and no loading dialog shown, when the hotel has no map string
			// or it is the unset "0.0,0.0"; localPoi then stays unset.
			if(!TextUtils.isEmpty(mapInfo) && !"0.0,0.0".equals(mapInfo)){
				showLoadingDialog(null);
				// map info is "longitude,latitude" in degrees
				String[] maps=mapInfo.split(",");
				// For example, "120.5,30.25" gives lon 120500000 and lati 30250000. GeoPoint takes
				// latitude first, the reverse of the string's order. A string without a comma, or
				// with a part that is not a number, throws here.
				Integer lon=(int) (Float.valueOf(maps[0]) * 1E6);
				Integer lati = (int) (Float.valueOf(maps[1]) * 1E6);
				localPoi = new GeoPoint(lati, lon);
				mkSearch.poiSearchNearBy(around.name(),localPoi ,distance);
			}
		}
	}
	
	private void changeBackground(int choose){
		// Each branch runs only when the tab differs from curChoose, so tapping the current tab
		// again changes nothing. The chosen tab gets a highlight drawable and white text, and the
		// others get a transparent background and book_text. The third tab reuses the middle
		// drawable.
		if (choose == 1 && curChoose != choose) {
			around=Around.餐饮;
			bookLeftBtn.setBackgroundResource(R.drawable.book_left_selected);
			bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
			bookRightBtn.setBackgroundResource(android.R.color.transparent);
			bookShoppingBtn.setBackgroundResource(android.R.color.transparent);
			bookLeftBtn.setTextColor(getResources().getColor(android.R.color.white));
			bookShoppingBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookMiddleBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));

		} else if (choose == 2 && curChoose != choose) {
			around=Around.景点;
			bookLeftBtn.setBackgroundResource(android.R.color.transparent);
			bookMiddleBtn.setBackgroundResource(R.drawable.book_middle_selected);
			bookRightBtn.setBackgroundResource(android.R.color.transparent);
			bookShoppingBtn.setBackgroundResource(android.R.color.transparent);
			bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookMiddleBtn.setTextColor(getResources().getColor(android.R.color.white));
			bookShoppingBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));

		} else if (choose == 3 && curChoose != choose) {
			around=Around.娱乐;
			bookLeftBtn.setBackgroundResource(android.R.color.transparent);
			bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
			bookRightBtn.setBackgroundResource(R.drawable.book_middle_selected);
			bookShoppingBtn.setBackgroundResource(android.R.color.transparent);
			bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookMiddleBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookShoppingBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookRightBtn.setTextColor(getResources().getColor(android.R.color.white));

		} else if (choose == 4 && curChoose != choose) {
			around=Around.购物;
			bookLeftBtn.setBackgroundResource(android.R.color.transparent);
			bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
			bookRightBtn.setBackgroundResource(android.R.color.transparent);
			bookShoppingBtn.setBackgroundResource(R.drawable.book_right_selected);
			bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookMiddleBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));
			bookShoppingBtn.setTextColor(getResources().getColor(android.R.color.white));

		}
		// Switching tabs discards gathered results and goes back to page 1 before searching the
		// new category. curChoose is updated only afterwards, so the checks above compare against
		// the old value.
		if(curChoose!=choose){
			allPoiInfo.clear();
			adapter.notifyDataSetChanged();
			pageIndex=1;
			requestInfo();
		}
		curChoose=choose;
		
	}
	
	private void initHeadViews(){
		View back = findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("酒店周边");
		findViewById(R.id.action).setVisibility(View.GONE);
	}
	
	@Override
	protected void onPause() {
		// Stops the shared manager while the screen is hidden; onResume starts it again.
		PodinnApplication app = (PodinnApplication)this.getApplication();
		if (app.mBMapMan != null) {
			app.mBMapMan.stop();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		PodinnApplication app = (PodinnApplication)this.getApplication();
		
		// Relies on the manager already existing, which initMap in onCreate ensures. initMap then
		// starts it again and rebuilds mkSearch with a new listener.
		app.mBMapMan.start();
		initMap();
		super.onResume();
	}
}
