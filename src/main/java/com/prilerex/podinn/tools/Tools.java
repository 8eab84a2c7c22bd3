/*
 * Static helpers for the activity: the app's version name, device identifiers from the telephony
 * and Wi-Fi services, a numeric-string test, and two boolean flags kept in their own private
 * SharedPreferences files. Each flag has a getter that defaults to false and a setter that writes
 * with commit.
 */
package com.prilerex.podinn.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.prilerex.podinn.activity.PodinnActivity;

public class Tools {

	public static String getVersion(PodinnActivity act) {
		// Returned when the package lookup throws; the exception is only printed.
		String versionName="3.2.1";
		try {
			PackageManager pm = act.getPackageManager();
			PackageInfo info = pm.getPackageInfo(act.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * 获取用户的设备Id
	 * 
	 * @return
	 */
	public static String getUdidData(PodinnActivity act) {
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/**
	 * 获取设备id：MAC地址
	 *
	 * @return
	 */
	public static String getMacidData(PodinnActivity act) {
	    WifiManager wifiManager = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);          
	    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	    return wifiInfo.getMacAddress();
	}

	/**
	 * 判断字符串是否数字类型字符串
	 * @param str
	 * @return
	 */
	public static boolean isNum(String str) {
		// Null and empty input are rejected before the regex runs.
		if(str==null||"".equals(str)){
			return false;
		}
		// Allows an optional sign followed by digits with an optional fractional part, or by a
		// fractional part alone. For example "-12", "3.5" and "+.5" match, while "1." and "1e3" do
		// not.
		String regex = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$";
		return str.matches(regex);
	}
	
	/**
	 * 检测是否有新版本
	 * @param context
	 */
	public static boolean checkVersion(Context context){
	    SharedPreferences sp = context.getSharedPreferences("checkVersion", Context.MODE_PRIVATE);  
		return sp.getBoolean("newTag", false);
	}
	
	public static void setCheckVersion(Context context,boolean isNew){
	    SharedPreferences sp = context.getSharedPreferences("checkVersion", Context.MODE_PRIVATE);  
	    SharedPreferences.Editor edit = sp.edit();
	    edit.putBoolean("newTag", isNew);
	    // commit writes synchronously, so a checkVersion call made right after reads the new
	    // value.
	    edit.commit();
	}
	
	/**
	 * 检测是否有新消息
	 * @param context
	 */
	public static boolean checkMsg(Context context){
	    SharedPreferences sp = context.getSharedPreferences("checkMsg", Context.MODE_PRIVATE);  
		return sp.getBoolean("msgTag", false);
	}
	
	public static void setCheckMsg(Context context,boolean isNew){
	    SharedPreferences sp = context.getSharedPreferences("checkMsg", Context.MODE_PRIVATE);  
	    SharedPreferences.Editor edit = sp.edit();
	    edit.putBoolean("msgTag", isNew);
	    edit.commit();
	}
	
}
