/*
 * Shows one shared progress dialog and simple alert dialogs through static helpers.
 */
package com.prilerex.podinn.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ShowDialogHelper {
	public static ProgressDialog pd;
	public static AlertDialog.Builder mDialog;

	public static void showProgress(Context ctx) {
		// The dialog is reused while open and keeps the context it was first built with;
		// closeProgress nulls it, so the next call builds one for the new context.
		if (pd == null) {
			pd = new ProgressDialog(ctx);
		}
		pd.setCancelable(false);
		pd.setMessage("正在加载数据,请稍候...");
		pd.show();
	}

	public static void showProgress(Context ctx, String message) {
		if (pd == null) {
			pd = new ProgressDialog(ctx);
		}
		pd.setCancelable(false);
		pd.setMessage(message + ",请稍候...");
		pd.show();
	}

	public static void closeProgress() {
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

	public static void showDialog(Context ctx, String message) {
		mDialog = new AlertDialog.Builder(ctx);

		mDialog.setTitle("温馨提醒");
		mDialog.setMessage(message);
		// A null listener means the button only dismisses the dialog.
		mDialog.setPositiveButton("确定", null);
		mDialog.show();
	}
}
