/*
 * Base activity for the app's screens, built on ActivityGroup. onCreate hides the title bar,
 * caches the display metrics and registers the instance with ActivityManagerTool, while onResume
 * and onPause forward to Tracker. Server results are meant to enter through checkData, which
 * reports null or error strings and then always calls onDataResult, the hook that subclasses
 * override. One ProgressDialog per instance is shared by showLoadingDialog and
 * dismissLoadingDialog, and a static history list of view groups, shared by all instances, backs
 * backHome.
 */
package com.prilerex.podinn.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.parsers.NewMsgCheckParser;
import com.prilerex.podinn.tools.ActivityManagerTool;
import com.prilerex.podinn.tools.Tools;

import java.util.ArrayList;

import yek.bi.Tracker;
import yek.bi.event.CountEvent;
import yek.bi.event.LabelEvent;

public class PodinnActivity extends ActivityGroup {
	public static int BackKeyCount = 0;
	public static int LIGHTMODELID = 1000;
	public static boolean isUseActivityManager = true;
	/**
	 * Static, so every instance sees the same stack; the last entry is the visible one.
	 */
	static final ArrayList<ViewGroup> history = new ArrayList<ViewGroup>();

	private ProgressDialog mLoadingDialog;
	/**
	 * Filled once in onCreate; getDisplayMetrics instead queries fresh values on each call.
	 */
	public DisplayMetrics mDisplayMetrics = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but before any subclass sets its content view, which this
		// feature request requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		ActivityManagerTool.getActivityManager().add(this);
		
	}

	public SharedPreferences getPodShared(){
		return getSharedPreferences("MyPodShared", MODE_PRIVATE);
	}
	
	public DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Tracker.onResume(this);
	}

	@Override
	protected void onPause() {
		Tracker.onPause(this);
		super.onPause();
	}

	/**
	 * Empty or null text falls back to R.string.loading. The dialog is created once, and if it is
	 * already showing its message is not changed, so a second call with other text keeps the first
	 * text. Failures of show are printed and swallowed.
	 */
	public void showLoadingDialog(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = getString(R.string.loading);
		}
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.setMessage(msg);
			try {
				mLoadingDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null shows the load-error toast. A String containing "ex" in any letter case counts as an
	 * error: one holding the marker text checked below gets a retry toast, and any other gets a
	 * dialog with its first "ex_" prefix removed, e.g. "EX_busy" shows "busy". onDataResult runs
	 * in every case, and exceptions it throws are printed, not rethrown.
	 */
	public void checkData(Object object) {
		if (object == null) {
			Toast.makeText(this, this.getString(R.string.load_error), Toast.LENGTH_LONG).show();
		} else {
			if (object instanceof String) {
				String reply = object.toString();
				if (reply.toLowerCase().contains("ex")) {// 是服务器故障
					if (reply.contains("无权限")) {
						Toast.makeText(this, "页面超时,请重试", Toast.LENGTH_LONG).show();
					} else {
						simpleDialog_(reply.replaceFirst("[eE][Xx]_", ""));
					}
				}
			}
		}
		try {
			onDataResult(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void simpleDialog_(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setPositiveButton(R.string.Ensure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming the error dialog closes this screen.
							finish();
						}
					});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void countEvent(String name) {
		CountEvent event = new CountEvent();
		event.setName(name);
		Tracker.onEvent(event);
	}
	
	public void labelEvent(String lable,String name) {
		LabelEvent event = new LabelEvent();
		event.setLabel(lable);
		event.setName(name);
		Tracker.onEvent(event);
	}

	/**
	 * Subclasses that override this replace the check unless they call super. A NewMsgCheckParser
	 * whose dates equal "1" sets the new-message flag; other values leave the flag unchanged.
	 */
	public void onDataResult(Object object) {
		if (object instanceof NewMsgCheckParser) {// 新消息检查
			NewMsgCheckParser parser = (NewMsgCheckParser) object;
			if (parser != null && parser.getDates().equals("1")) {
				Tools.setCheckMsg(getApplicationContext(), true);
			}
		}
	}

	public boolean backHome() {
		boolean popFlag = false;
		// Example: with three entries, the top one is emptied and dropped, local activity "1" is
		// destroyed, and the second entry is made visible, returning true. With one entry or none,
		// nothing changes and false is returned.
		if (history.size() > 1){
            ViewGroup current = history.get(history.size()-1);
            current.removeAllViews();
            history.remove(current);
            getLocalActivityManager().destroyActivity("1", true);
            current = history.get(history.size()-1);
            current.setVisibility(View.VISIBLE);

            popFlag = true;

        }
        return popFlag;
	}

	private final void errorProcess(){
		
		// Sets a handler on the calling thread that only prints any uncaught throwable.
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				
			}

			
		});
	}
	
}
