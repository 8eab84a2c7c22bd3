/*
 * Drives the hotel booking home screen with four tabs: booking by city, area and dates (1), nearby
 * hotels (2), night sale (3) and hourly rooms (4). The city and area choice lives in defaultMap,
 * loaded from PodinnDefault and written back after each change, and stay dates are always drawn
 * from PodinnDefault, after an optional server time sync. A banner request and a city-by-location
 * request are handed to WebServiceUtil, and their parsed results come back through onDataResult.
 * changeBackground records the active tab in current, and the query button uses it to choose which
 * list screen to open.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.BannerBean;
import com.prilerex.podinn.bean.City;
import com.prilerex.podinn.parsers.BannerParser;
import com.prilerex.podinn.parsers.GetCityByMapParser;
import com.prilerex.podinn.request.BannerRequest;
import com.prilerex.podinn.request.GetCityByMapRequest;
import com.prilerex.podinn.tools.AsyncImageLoader;
import com.prilerex.podinn.tools.LoginState;
import com.prilerex.podinn.tools.MyLocation;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.tools.PublicField;
import com.prilerex.podinn.tools.TimeTools;
import com.prilerex.podinn.webservice.UpdateServerTime;
import com.prilerex.podinn.webservice.WebServiceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookHotelActivity extends PodinnActivity implements View.OnClickListener, TimeTools.TimeToolNotify {

    private TextView bookLeftBtn;
    private TextView bookMiddleBtn;
    private TextView bookRightBtn;
    private TextView bookHoursBtn;
    private TextView selectTimeTxt;
    private RelativeLayout bookHoursTimeLayout;
    private RelativeLayout bookTimeLayout2;
    private ImageView nightImage;
    private ImageView hourHotelImage;
    private RelativeLayout nightLayout;
    private RelativeLayout hourHotelLayout;
    private TextView bookCity;
    private TextView bookArea;
    private TextView bookTimeFrontDay;
    private TextView calendarFront;
    private TextView bookTimeBehindDay;
    private TextView calendarBehind;
    private TextView bookEntryDays;
    private ImageView bookBannerImageView;
    private RelativeLayout bookCityAreaLayout;
    private RelativeLayout aroundLayout;
    private TextView bookSite;
    private RelativeLayout bookListAroundLayout;
    /**
     * Label sent with every labelEvent call made by this screen's click handlers.
     */
    private static final String LABLE = "酒店预订";
    /**
     * City ID from the location lookup. It stays null until a GetCityByMapParser result arrives
     * while location is enabled, and requestCityByMap and the query button both test it.
     */
    private String curCity = null;
    private MyLocation location;
    /**
     * Active tab, 1 to 4, written only by changeBackground; it starts at 1 and the query button
     * routes on it.
     */
    private int current = 1;
    private TimeTools timeTools;
    /**
     * Set by the night tab and cleared by the nearby tab, so a location result that arrives later
     * knows whether to continue into goNightHotel.
     */
    private boolean isNight = false;
    /**
     * City and area choice with keys such as cityID, cityName, areaName, areaID and areaType. A
     * cityID of "-32" is treated as no city: area selection and query are refused, and a location
     * result overwrites it.
     */
    private HashMap<String, String> defaultMap;
    /**
     * Hour slot sent with the hourly query; it is updated by the slot dialog's OK button and by
     * initHours.
     */
    private String timeStr = "08:00--12:00";
    /**
     * Hotel flags for the chosen city. They are first built from preferences, replaced by the city
     * picker's result, and passed whole to HotelListActivity.
     */
    City city;

    /**
     * Seven four-hour slots whose start times step hourly from 08:00 to 14:00; initHours and the
     * slot dialog index into this array.
     */
    static String[] bookHoursTime = { "08:00" + "--" + "12:00", "09:00" + "--" + "13:00",
            "10:00" + "--" + "14:00", "11:00" + "--" + "15:00", "12:00" + "--" + "16:00",
            "13:00" + "--" + "17:00", "14:00" + "--" + "18:00" };
    /**
     * Index into bookHoursTime and the checked item of the slot dialog. Being static, it is shared
     * by every instance of this activity and outlives a recreated screen.
     */
    static int selectPositon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initHeadViews, initData and the banner callbacks, because all
        // of them use the view fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_hotel);
        location = new MyLocation(this);
        if (!location.isEnable()) {
            location.create();
        }
        city = new City();
        // Each flag is true only for the exact text "true"; a missing key defaults to "false", so
        // it stays false.
        SharedPreferences share = getSharedPreferences("podinn", MODE_PRIVATE);
        String hasPoddinHotel = share.getString("hasPoddinHotel", "false");
        String hasZHotel = share.getString("hasZhotel", "false");
        if ("true".equals(hasPoddinHotel)) {
            city.hasPoddinHotel = true;
        } else {
            city.hasPoddinHotel = false;
        }
        if ("true".equals(hasZHotel)) {
            city.hasZHotel = true;
        } else {
            city.hasZHotel = false;
        }
        findViews();
        initHeadViews();
        initData();
        requestBanner();
    }

    /**
     * The date labels are refreshed each time the screen becomes visible, so dates changed
     * elsewhere show up here.
     */
    protected void onStart() {
        requestTime();
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
        NavBar.setNavBar(1, this);

    }

    /**
     * When PodinnDefault.checkDate() holds, the server time is fetched first and stored through
     * initTime, and the labels are drawn only in the callback; otherwise the stored dates are
     * drawn at once.
     */
    private void requestTime() {
        if (PodinnDefault.checkDate()) {
            showLoadingDialog("同步服务器时间，请稍后...");
            UpdateServerTime serverTime = UpdateServerTime.getInstance();
            serverTime.setNotify(new UpdateServerTime.TimeNotify() {

                public void timeNotify(long result) {
                    dismissLoadingDialog();
                    PodinnDefault.initTime(result);
                    refreshTimeShow();
                }
            });
            serverTime.execute((Void) null);
        } else {
            refreshTimeShow();
        }
    }

    /**
     * Shows the saved city and area names and registers this activity as the TimeTools listener,
     * so picker changes come back to refreshUI. It then tries the location lookup.
     */
    private void initData() {
        location = new MyLocation(this);
        timeTools = new TimeTools(this);
        defaultMap = PodinnDefault.getDefaultCity(this);
        bookCity.setText(defaultMap.get("cityName"));
        bookArea.setText(defaultMap.get("areaName"));
        timeTools.setTimeToolNotify(this);
        requestCityByMap();
        refreshTimeShow();
    }

    /**
     * Every date label comes from PodinnDefault, so each label reflects the last initTime or
     * picker change.
     */
    private void refreshTimeShow() {
        bookTimeFrontDay.setText(PodinnDefault.getInDay());
        bookTimeBehindDay.setText(PodinnDefault.getLeaveDay());
        calendarFront.setText(PodinnDefault.getInDayAndMonth());
        calendarBehind.setText(PodinnDefault.getLeaveDayAndMonth());
        bookEntryDays.setText(PodinnDefault.betweenDay());
    }

    /**
     * Handles two result types. A banner result with a null or empty list returns early, so the
     * banner area is never made visible. A location result sets curCity, adopts the located city
     * when none is chosen, and writes the position text.
     */
    public void onDataResult(Object object) {
        super.onDataResult(object);
        if (object instanceof BannerParser) {
            BannerParser banner = (BannerParser) object;
            ArrayList<BannerBean> beans = null;
            if (banner.getBanners() != null) {
                beans = banner.getBanners();
            }
            if (beans == null || beans.size() <= 0) {
                return;
            }
            initBanner(beans);
        } else if (object instanceof GetCityByMapParser) {
            // Closes the dialog that the night tab opens before its lookup; when no dialog is
            // showing, this call still runs.
            dismissLoadingDialog();
            GetCityByMapParser mapParser = (GetCityByMapParser) object;
            String address = mapParser.getCityName();
            if (location.isEnable()) {
                curCity = mapParser.getCityID();
                // The located city is persisted only when no city was chosen; an explicit choice
                // is never overwritten.
                if ("-32".equals(defaultMap.get("cityID"))) {
                    defaultMap.put("cityID", curCity);
                    defaultMap.put("cityName", address);
                    PodinnDefault.setDefaultCity(this, defaultMap);
                    bookCity.setText(defaultMap.get("cityName"));
                }
                if (!TextUtils.isEmpty(mapParser.getRegionName())) {
                    // For example, city "上海" with region "徐汇" is shown as "上海-徐汇"; an empty region
                    // leaves the city name alone.
                    address = address + "-" + mapParser.getRegionName();
                }
                // This finishes a night-tab click that first had to learn the city. defaultMap
                // already holds the located city here when none was set before.
                if (isNight) {
                    goNightHotel();
                }
            } else {
                // With location off the text reads "定位失败", and curCity keeps whatever value it had
                // before.
                address = "定位失败";
            }
            bookSite.setText("您当前的位置:  " + address);
            // String.valueOf of a null curCity yields the text "null", so the tag is never
            // null. The query button reads this tag for the nearby and night tabs.
            bookSite.setTag(String.valueOf(curCity));
        }
    }

    /**
     * Asks for banners of ad type "26"; the parsed result returns through onDataResult as a
     * BannerParser.
     */
    private void requestBanner() {
        BannerRequest request = new BannerRequest(this);
        request.setAdType("26");
        WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
        serviceUtil.setRequest(request);
        serviceUtil.execute((Void) null);
    }

    /**
     * The request payload is "longitude,latitude", and the reply arrives in onDataResult as a
     * GetCityByMapParser.
     */
    private void requestCityByMap() {
        String map = location.getLongitude() + "," + location.getLatitude();
        // The lookup runs only while curCity is empty, so after one located city it is not
        // repeated. Without a stored fix the text is "0.0,0.0", which also suppresses it.
        if (!"0.0,0.0".equals(map) && TextUtils.isEmpty(curCity)) {
            GetCityByMapRequest byMapRequest = new GetCityByMapRequest(this, map);
            WebServiceUtil serviceUtil = WebServiceUtil.getInstance();
            serviceUtil.setRequest(byMapRequest);
            serviceUtil.execute((Void) null);
        }
    }

    private void findViews() {
        bookLeftBtn = (TextView) findViewById(R.id.bookLeftBtn);
        bookMiddleBtn = (TextView) findViewById(R.id.bookMiddleBtn);
        bookRightBtn = (TextView) findViewById(R.id.bookRightBtn);
        bookHoursBtn = (TextView) findViewById(R.id.bookHoursBtn);
        selectTimeTxt = (TextView) findViewById(R.id.selectTimeTxt);
        bookHoursTimeLayout = (RelativeLayout) findViewById(R.id.bookHoursTimeLayout);

        bookTimeLayout2 = (RelativeLayout) findViewById(R.id.bookTimeLayout2);
        nightImage = (ImageView) findViewById(R.id.nightImage);
        hourHotelImage = (ImageView) findViewById(R.id.hourHotelImage);
        nightLayout = (RelativeLayout) findViewById(R.id.nightLayout);
        hourHotelLayout = (RelativeLayout) findViewById(R.id.hourHotelLayout);
        bookCity = (TextView) findViewById(R.id.bookCity);
        bookArea = (TextView) findViewById(R.id.bookArea);
        bookTimeFrontDay = (TextView) findViewById(R.id.bookTimeFrontDay);
        calendarFront = (TextView) findViewById(R.id.calendarFront);
        bookTimeBehindDay = (TextView) findViewById(R.id.bookTimeBehindDay);
        calendarBehind = (TextView) findViewById(R.id.calendarBehind);
        bookListAroundLayout = (RelativeLayout) findViewById(R.id.bookListAroundLayout);
        bookEntryDays = (TextView) findViewById(R.id.bookEntryDays);
        bookBannerImageView = (ImageView) findViewById(R.id.bookBannerImageView);
        bookCityAreaLayout = (RelativeLayout) findViewById(R.id.bookCityAreaLayout);
        aroundLayout = (RelativeLayout) findViewById(R.id.aroundLayout);
        bookSite = (TextView) findViewById(R.id.bookSite);

        bookLeftBtn.setOnClickListener(this);
        bookMiddleBtn.setOnClickListener(this);
        bookRightBtn.setOnClickListener(this);
        bookHoursBtn.setOnClickListener(this);
        bookHoursTimeLayout.setOnClickListener(this);

        // getExtras() is used without a null check, so the launching intent must carry extras. An
        // "isNight" of true opens straight on tab 3.
        if (this.getIntent().getExtras().getBoolean("isNight", false)) {
            changeBackground(3);
        }

    }

    /**
     * Routes every click on this screen by view id; ids that match no case do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookLeftBtn:
                labelEvent(LABLE, "预订酒店");
                changeBackground(1);
                break;
            case R.id.bookMiddleBtn:
                // The nearby tab clears isNight, so a lookup result from this click shows the
                // position without opening the night list.
                isNight = false;
                labelEvent(LABLE, "附近酒店");
                changeBackground(2);
                requestCityByMap();
                break;
            case R.id.bookRightBtn:
                isNight = true;
                labelEvent(LABLE, "夜销酒店");
                // With no city chosen, the night tab must locate first. If location is off,
                // trackerLocation waits for a fix; if it is on, the lookup result continues into
                // goNightHotel through isNight.
                if ("-32".equals(defaultMap.get("cityID"))) {
                    if (!location.isEnable()) {
                        trackerLocation();
                    } else {
                        showLoadingDialog("正在获取所在城市...");
                        requestCityByMap();
                    }
                } else {
                    goNightHotel();
                }
                break;
            case R.id.bookHoursBtn:
                labelEvent(LABLE, "钟点房");
                changeBackground(4);
                break;
            case R.id.bookCityLayout:
                labelEvent(LABLE, "选择城市");
                Intent intent = new Intent();
                intent.setClass(this, CityActivity.class);
                startActivityForResult(intent, CityActivity.CITY_REQUEST_CODE);
                break;
            case R.id.bookAreaLayout:
                labelEvent(LABLE, "区域选择");
                if ("-32".equals(defaultMap.get("cityID"))) {
                    Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
                } else {
                    Intent areaIntent = new Intent();
                    areaIntent.setClass(this, AreaActivity.class);
                    areaIntent.putExtra("cityID", defaultMap.get("cityID"));
                    areaIntent.putExtra("cityName", defaultMap.get("cityName"));
                    startActivityForResult(areaIntent, AreaActivity.AREA_REQUEST_CODE);
                }
                break;
            // Both the check-in and check-out rows call setEntryTime; the picker's outcome reaches
            // this screen through the TimeTools listener.
            case R.id.bookEntryTimeLayout:
                labelEvent(LABLE, "入店时间");
                timeTools.setEntryTime();
                break;
            case R.id.bookLeaveTimeLayout:
                labelEvent(LABLE, "离店时间");
                timeTools.setEntryTime();
                break;
            case R.id.bookHoursTimeLayout:
                labelEvent(LABLE, "钟点房选择时段");
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("钟点房时段选择");
                // Tapping an item writes selectPositon at once, even if the dialog is then
                // cancelled. For example, tapping "10:00--14:00" (index 2) and pressing Cancel
                // leaves timeStr unchanged, but index 2 is pre-checked next time.
                adb.setSingleChoiceItems(bookHoursTime, selectPositon, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectPositon = which;
                    }
                });
                adb.setPositiveButton(getString(R.string.podfind_sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The guard covers -1, the index that setSingleChoiceItems treats as no
                        // item checked.
                        if (selectPositon != -1) {
                            selectTimeTxt.setText(bookHoursTime[selectPositon]);
                            timeStr = bookHoursTime[selectPositon];
                        }

                    }
                });
                adb.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                adb.show();
                break;
            case R.id.bookQueryButton:
                labelEvent(LABLE, "查询");
                // Every query first needs a real city, and the current choice is saved before
                // leaving, so the next launch starts with it.
                if ("-32".equals(defaultMap.get("cityID"))) {
                    Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
                } else {
                    PodinnDefault.setDefaultCity(this, defaultMap);
                    if (current == 1) {
                        Intent listIntent = new Intent(this, HotelListActivity.class);
                        listIntent.putExtra("curCity", curCity);
                        listIntent.putExtra("cityEntity", city);
                        startActivity(listIntent);
                    } else if (current == 4) {
                        Intent nearbyIntent = new Intent(this, NearbyHotelListActivity.class);
                        nearbyIntent.putExtra("curCity", curCity);
                        nearbyIntent.putExtra("isHours", true);
                        nearbyIntent.putExtra("time", timeStr);
                        startActivity(nearbyIntent);
                    } else if (TextUtils.isEmpty(curCity)) {
                        trackerLocation();
                    } else {
                        Intent nearbyIntent = new Intent(this, NearbyHotelListActivity.class);
                        // curCity is non-empty only after onDataResult has run, and that method
                        // sets this tag in the same pass, so the tag is present here.
                        nearbyIntent.putExtra("curCity", bookSite.getTag().toString());
                        startActivity(nearbyIntent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses server time, not the device clock, to decide the night sale. If the server hour is 18
     * or later, the map list opens for the default city; before that, the night tab is shown. For
     * example, 17:59 gives tab 3 and 18:00 opens the list.
     */
    private void goNightHotel() {
        countEvent("预订酒店");
        showLoadingDialog("同步服务器时间...");
        UpdateServerTime serverTime = UpdateServerTime.getInstance();
        serverTime.setNotify(new UpdateServerTime.TimeNotify() {

            public void timeNotify(long result) {
                dismissLoadingDialog();
                Calendar calendar = Calendar.getInstance();
                // The server milliseconds are read in the device's default time zone, so
                // HOUR_OF_DAY is a local hour.
                calendar.setTimeInMillis(result);
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                    Intent intent = new Intent(BookHotelActivity.this,
                            SearchHotelsByMapListActivity.class);
                    intent.putExtra("curCity", defaultMap.get("cityID"));
                    intent.putExtra("cityName", defaultMap.get("cityName"));
                    startActivity(intent);
                } else {
                    changeBackground(3);
                }
            }
        });
        serverTime.execute((Void) null);
    }

    /**
     * Does anything only while location is off. It shows a dialog, lets any location notification
     * close it, and checks again after 5000 ms: if location is still off it shows a toast,
     * otherwise it runs the city lookup.
     */
    private void trackerLocation() {
        if (!location.isEnable()) {
            showLoadingDialog("正在定位当前位置...");
            location.setNotify(new Handler.Callback() {

                public boolean handleMessage(Message msg) {
                    dismissLoadingDialog();
                    // Returning false lets the message go on to any further handling after the
                    // dialog is closed.
                    return false;
                }
            });
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    dismissLoadingDialog();
                    if (!location.isEnable()) {
                        Toast.makeText(BookHotelActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                    } else {
                        requestCityByMap();
                    }
                }
            }, 5000);
        }
    }

    /**
     * Handles three results: the city picker, the area picker, and a login begun from a "z" banner
     * link.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CityActivity.CITY_REQUEST_CODE && resultCode == CityActivity.CITY_RESULT) {
            defaultMap.put("cityName", data.getStringExtra("cityName"));
            defaultMap.put("cityID", data.getStringExtra("cityID"));
            // The picker must return a cityEntity, because its flags are read just below without a
            // null check.
            city = (City) data.getSerializableExtra("cityEntity");
            // A new city resets the area to "全部" with ID and type "0", because the old area
            // belonged to the previous city.
            defaultMap.put("areaName", "全部");
            defaultMap.put("areaID", "0");
            defaultMap.put("areaType", "0");
            defaultMap.put("hasPoddinHotel", String.valueOf(city.hasPoddinHotel));
            defaultMap.put("hasZhotel", String.valueOf(city.hasZHotel));
            PodinnDefault.setDefaultCity(this, defaultMap);
            bookCity.setText(defaultMap.get("cityName"));
            bookArea.setText(defaultMap.get("areaName"));
        } else if (requestCode == AreaActivity.AREA_REQUEST_CODE && resultCode == AreaActivity.AREA_RESULT_CODE) {
            defaultMap.put("areaName", data.getStringExtra("areaName"));
            defaultMap.put("areaID", data.getStringExtra("areaID"));
            defaultMap.put("areaType", data.getStringExtra("areaType"));
            PodinnDefault.setDefaultCity(this, defaultMap);
            bookArea.setText(defaultMap.get("areaName"));
        } else if (PublicField.REQUEST_CODE == requestCode && PublicField.RESULT_CODE == resultCode) {
            Intent intent = new Intent();
            intent.setClass(this, HttpShowActivity.class);
            SharedPreferences podShared = getPodShared();
            intent.putExtra("link", podShared.getString("link", null));
            intent.putExtra("type", "z");
            intent.putExtra("title", podShared.getString("title", null));
            startActivity(intent);
        }
    }

    /**
     * Switches the selected tab's background and text colour and shows that tab's layouts; current
     * is set first. Tab 3 does not touch the hour, date, city-area or around layouts, so they stay
     * as the previous tab left them. Tab 4 ends by picking an hour slot.
     */
    private void changeBackground(int tab) {
        current = tab;
        if (tab == 1) {
            bookHoursTimeLayout.setVisibility(View.GONE);
            bookTimeLayout2.setVisibility(View.VISIBLE);
            findViewById(R.id.bookHotelDaysLayout).setVisibility(View.VISIBLE);
            bookLeftBtn.setBackgroundResource(R.drawable.book_left_selected);
            bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
            bookRightBtn.setBackgroundResource(android.R.color.transparent);
            bookHoursBtn.setBackgroundResource(android.R.color.transparent);

            bookLeftBtn.setTextColor(getResources().getColor(android.R.color.white));
            bookMiddleBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookHoursBtn.setTextColor(getResources().getColor(R.color.book_text));

            bookCityAreaLayout.setVisibility(View.VISIBLE);
            aroundLayout.setVisibility(View.GONE);
            nightLayout.setVisibility(View.GONE);
            nightImage.setVisibility(View.GONE);
            hourHotelImage.setVisibility(View.GONE);
            hourHotelLayout.setVisibility(View.GONE);
            bookListAroundLayout.setVisibility(View.VISIBLE);
        } else if (tab == 2) {
            bookHoursTimeLayout.setVisibility(View.GONE);
            bookTimeLayout2.setVisibility(View.VISIBLE);
            findViewById(R.id.bookHotelDaysLayout).setVisibility(View.VISIBLE);
            bookLeftBtn.setBackgroundResource(android.R.color.transparent);
            bookMiddleBtn.setBackgroundResource(R.drawable.book_middle_selected);
            bookRightBtn.setBackgroundResource(android.R.color.transparent);
            bookHoursBtn.setBackgroundResource(android.R.color.transparent);

            bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookMiddleBtn.setTextColor(getResources().getColor(android.R.color.white));
            bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookHoursBtn.setTextColor(getResources().getColor(R.color.book_text));

            bookCityAreaLayout.setVisibility(View.GONE);
            aroundLayout.setVisibility(View.VISIBLE);
            nightLayout.setVisibility(View.GONE);
            hourHotelImage.setVisibility(View.GONE);
            hourHotelLayout.setVisibility(View.GONE);
            bookListAroundLayout.setVisibility(View.VISIBLE);
            nightImage.setVisibility(View.GONE);
        } else if (tab == 3) {
            nightLayout.setVisibility(View.VISIBLE);
            bookListAroundLayout.setVisibility(View.GONE);

            bookLeftBtn.setBackgroundResource(android.R.color.transparent);
            bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
            bookHoursBtn.setBackgroundResource(android.R.color.transparent);
            bookRightBtn.setBackgroundResource(R.drawable.book_middle_selected);

            bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookMiddleBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookHoursBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookRightBtn.setTextColor(getResources().getColor(android.R.color.white));

            nightImage.setVisibility(View.VISIBLE);
            hourHotelImage.setVisibility(View.GONE);
            hourHotelLayout.setVisibility(View.GONE);

        } else if (tab == 4) {
            bookHoursTimeLayout.setVisibility(View.VISIBLE);
            bookTimeLayout2.setVisibility(View.GONE);
            findViewById(R.id.bookHotelDaysLayout).setVisibility(View.GONE);
            bookLeftBtn.setBackgroundResource(android.R.color.transparent);
            bookMiddleBtn.setBackgroundResource(android.R.color.transparent);
            bookHoursBtn.setBackgroundResource(R.drawable.book_right_selected);
            bookRightBtn.setBackgroundResource(android.R.color.transparent);

            bookLeftBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookMiddleBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookRightBtn.setTextColor(getResources().getColor(R.color.book_text));
            bookHoursBtn.setTextColor(getResources().getColor(android.R.color.white));

            bookCityAreaLayout.setVisibility(View.VISIBLE);
            aroundLayout.setVisibility(View.GONE);
            nightLayout.setVisibility(View.GONE);
            nightImage.setVisibility(View.GONE);
            bookListAroundLayout.setVisibility(View.VISIBLE);
            initHours();
        }
    }

    /**
     * Chooses the default hour slot from the device clock. nowTime packs the time as
     * hour*100+minute; for example, 10:35 gives 1035, which selects slot 2 ("10:00--14:00"). From
     * 14:00 to 17:59 it picks slot 6. Before 09:00 or from 18:00 on, it falls back to slot 0 and
     * shows the hour-hotel image and layout in place of the list row.
     */
    private void initHours() {
        Time now = new Time();
        now.setToNow(); // 取得系统时间。
        int hour = now.hour; // 0-23
        int minute = now.minute;
        int nowTime = hour * 100 + minute;
        if (nowTime < 900) {
            selectPositon = 0;
            selectTimeTxt.setText(bookHoursTime[0]);
            bookListAroundLayout.setVisibility(View.GONE);
            hourHotelImage.setVisibility(View.VISIBLE);
            hourHotelLayout.setVisibility(View.VISIBLE);
        } else if (900 <= nowTime && nowTime < 1000) {
            selectPositon = 1;
            selectTimeTxt.setText(bookHoursTime[1]);
        } else if (1000 <= nowTime && nowTime < 1100) {
            selectPositon = 2;
            selectTimeTxt.setText(bookHoursTime[2]);
        } else if (1100 <= nowTime && nowTime < 1200) {
            selectPositon = 3;
            selectTimeTxt.setText(bookHoursTime[3]);
        } else if (1200 <= nowTime && nowTime < 1300) {
            selectPositon = 4;
            selectTimeTxt.setText(bookHoursTime[4]);
        } else if (1300 <= nowTime && nowTime < 1400) {
            selectPositon = 5;
            selectTimeTxt.setText(bookHoursTime[5]);
        } else if (1400 <= nowTime && nowTime < 1800) {
            selectPositon = 6;
            selectTimeTxt.setText(bookHoursTime[6]);
        } else {
            selectPositon = 0;
            selectTimeTxt.setText(bookHoursTime[0]);
            bookListAroundLayout.setVisibility(View.GONE);
            hourHotelImage.setVisibility(View.VISIBLE);
            hourHotelLayout.setVisibility(View.VISIBLE);
        }
        // timeStr is copied from the label just set, so the query sends exactly the slot text on
        // screen.
        timeStr = selectTimeTxt.getText().toString();
    }

    /**
     * Uses only the first banner. The image area becomes visible only once the drawable has
     * loaded, and a tap routes on the link's form.
     */
    private void initBanner(final ArrayList<BannerBean> beans) {
        String picPath = beans.get(0).getPicPath();
        new AsyncImageLoader().loadDrawable(picPath, 0, new AsyncImageLoader.ImageCallback() {

            public void imageLoaded(Drawable imageDrawable, String tag) {
                findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
                bookBannerImageView.setImageDrawable(imageDrawable);
            }
        });
        bookBannerImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    String link = beans.get(0).getLink();
                    // An empty link makes the banner do nothing when tapped.
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    // The first character chooses the target for non-http links; links that start
                    // with "http" open as web pages with the full text.
                    String prefix = link.substring(0, 1);
                    Intent intent = new Intent();
                    if (link.startsWith("http")) {
                        intent.setClass(BookHotelActivity.this, HttpShowActivity.class);
                        intent.putExtra("link", link);
                        intent.putExtra("title", beans.get(0).getTitle());
                        startActivity(intent);
                    } else {
                        // The pattern takes everything after a letter and a colon. For example,
                        // "h:123" gives group "123" with prefix "h", which opens
                        // HotelDetailActivty with hotelId "123". A link with no such part does
                        // nothing, and neither does an unknown prefix.
                        Pattern pattern = Pattern.compile("[a-zA-Z]:(.+)");
                        Matcher matcher = pattern.matcher(link);
                        if (!matcher.find())
                            return;
                        if ("f".equalsIgnoreCase(prefix)) {
                            intent.setClass(BookHotelActivity.this, PromotionDetaileActivity.class);
                            intent.putExtra("id", matcher.group(1));
                            startActivity(intent);
                        } else if ("h".equalsIgnoreCase(prefix)) {
                            intent.setClass(BookHotelActivity.this, HotelDetailActivty.class);
                            intent.putExtra("hotelId", matcher.group(1));
                            startActivity(intent);
                        } else if ("s".equalsIgnoreCase(prefix)) {
                            intent.setClass(BookHotelActivity.this, HotelListActivity.class);
                            startActivity(intent);
                        } else if ("y".equalsIgnoreCase(prefix)) {
                            intent
                                    .setClass(BookHotelActivity.this,
                                            SearchHotelsByMapListActivity.class);
                            intent.putExtra("curCity", defaultMap.get("cityID"));
                            intent.putExtra("cityName", defaultMap.get("cityName"));
                            startActivity(intent);
                        } else if ("z".equalsIgnoreCase(prefix)) {
                            // A "z" link opens only for a logged-in user. Otherwise its link and
                            // title are saved, and the login result in onActivityResult opens the
                            // page.
                            if (LoginState.isLogin(BookHotelActivity.this)) {
                                intent.setClass(BookHotelActivity.this, HttpShowActivity.class);
                                intent.putExtra("link", matcher.group(1));
                                intent.putExtra("type", prefix);
                                intent.putExtra("title", beans.get(0).getTitle());
                                startActivity(intent);
                            } else {
                                SharedPreferences.Editor edit = getPodShared().edit();
                                edit.putString("link", matcher.group(1));
                                edit.putString("title", beans.get(0).getTitle());
                                edit.commit();
                                intent.setClass(BookHotelActivity.this, PodLoginActivity.class);
                                startActivityForResult(intent, PublicField.REQUEST_CODE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Wires the header: back closes the screen, the title is set, and the action button opens
     * VoiceActivity. The action button's text is cleared, so only its background shows.
     */
    private void initHeadViews() {    
        View back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {                     
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("酒店预订");
        
        final TextView action = (TextView) findViewById(R.id.action);
        action.setBackgroundResource(R.anim.speak_small_selector);
        action.setText(null);
        action.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookHotelActivity.this, VoiceActivity.class);
                startActivity(intent);
            }
        });
        
    }

    /**
     * The TimeTools callback only redraws the date labels from PodinnDefault.
     */
    public void refreshUI() {
        refreshTimeShow();
    }
}
