/*
 * Starts the Baidu map engine in every process, then sets up the tracker and PushService only in
 * processes whose name lacks ":remote". The map listener reaches the application through the
 * static mBaiduApp to show a network-error toast and to record a key error in m_bKeyRight.
 * initBehaviorSDK lets the manifest's UMENG_CHANNEL meta-data override the Constants source ids
 * before the tracker gets them. onTerminate destroys the map manager.
 */
package com.prilerex.podinn.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.telrirel.net.http.cookie.CookieJar;
import com.prilerex.podinn.service.PushService;
import com.prilerex.podinn.tools.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import yek.bi.Tracker;

/**
 * 
 * <b>程序的初始操作类，百度地图初始化</b>
 */
public class PodinnApplication extends Application {

	/**
	 * Set first thing in onCreate so MyGeneralListener, a static class, can reach a Context and
	 * m_bKeyRight.
	 */
	static PodinnApplication mBaiduApp = null;
	
	public BMapManager mBMapMan	=	null;
	boolean m_bKeyRight = true;	
	
	public String mStrKey = "YOUR_BAIDU_MAP_KEY";
	
	public static CookieJar cookieJar = null;
	
	/**
	 * Static calendars and formatter, shared by every class that reaches them through this
	 * application class.
	 */
	public static final Calendar inCalendar = Calendar.getInstance();
	
	public static final Calendar leaveCalendar = Calendar.getInstance();
	
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


	@Override
	public void onCreate() {
        mBaiduApp = this;
        initBaiduMap();
        // Null when no running process matches this pid, and then neither the tracker nor the push
        // service is set up.
        String name = getCurProcessName(this.getApplicationContext());
        // 只在主进程中初始化统计和推送
        if (name != null && name.indexOf(":remote") < 0) {
            initBehaviorSDK();
            PushService.init(this);
        }
		super.onCreate();
	}
    
    /**
     * Scans the running processes for this pid and returns its name, or null if none matches.
     */
    String getCurProcessName(Context context) {
    	int pid = android.os.Process.myPid();
    	String processName = null;
    	ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
    		if (appProcess.pid == pid) {
    			processName = appProcess.processName;
    			return processName;
    		}
    	}        
    	return processName;
    }
    
	/**
	 * 初始化行为统计服务
	 */
	private void initBehaviorSDK() {
		Tracker.setTest(false);
		String souceid = Constants.SOURCEID;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // A present, non-empty channel replaces both Constants source ids, so later readers
            // see the channel value.
            souceid = (String) appInfo.metaData.get("UMENG_CHANNEL");
            if (souceid != null && !souceid.equals("")) {
                Constants.SOURCEID = souceid;
                Constants.SOURCE_SUB_ID = souceid;
            }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        Log.e("SourceID", String.valueOf(souceid));
        
        // Null only when the meta-data key is missing. Then the Constants ids go to the tracker
        // and SOURCEID is saved under "id" in MyPodShared. If the package lookup throws, souceid
        // keeps Constants.SOURCEID and the else branch is taken.
        if (souceid == null) {
            Tracker.setMustParams(this, "podinn-android", "YOUR_TRACKER_APP_KEY",
                    Constants.SOURCEID, Constants.SOURCE_SUB_ID);
            getSharedPreferences("MyPodShared", Context.MODE_PRIVATE).edit().putString("id", Constants.SOURCEID).commit();
        } else {
            Tracker.setMustParams(this, "podinn-android", "YOUR_TRACKER_APP_KEY", souceid, souceid);
        }
	}
	
	/**
	 * 初始化百度地图
	 */
	private void initBaiduMap() {
		mBMapMan = new BMapManager(this);
		mBMapMan.init(this.mStrKey,new MyGeneralListener());
		mBMapMan.getLocationManager().setNotifyInternal(10, 5);
	}
	
	// 百度地图提供的网络监控
	public static class MyGeneralListener implements MKGeneralListener {
		/**
		 * 网络错误时调用 
		 */
        @Override
        public void onGetNetworkState(int iError) {
        	try {
        		// mBaiduApp may still be null, and the NullPointerException is swallowed so the
        		// callback never crashes.
        		Toast.makeText(PodinnApplication.mBaiduApp.getApplicationContext(),"您的网络出错啦！",Toast.LENGTH_LONG).show();
        	}catch(NullPointerException e) {
        	}
        }

        /**
		 * 授权Key错误时调用。 
		 */
        @Override
        public void onGetPermissionState(int iError) {
        	// Only code 300 clears m_bKeyRight; other codes are ignored.
        	if (iError == 300) {
        		System.out.println("没有正确的授权Key！ error:" + iError);
        		// 授权Key错误
        		mBaiduApp.m_bKeyRight = false;
        	}
        }
    }
	
	/** 
	 * app程序销毁的时候调用(回收内存) 
	 */
	@Override  
    public void onTerminate() {
		// Nulls the manager after destroy so a repeated call does nothing.
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onTerminate();  
	}  
}
