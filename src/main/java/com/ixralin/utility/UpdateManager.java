/*
 * Runs a version check on a worker thread. It sends this build's versionCode to the cloud
 * appVersion query, compares the returned code and posts the outcome to the main thread, which
 * shows the offer dialog and notifies the handler. versionName and url are written by the worker
 * and later read by showNoticeDialog. A stopped manager neither shows the dialog nor sends the
 * message.
 */
package com.ixralin.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ideal.protocol.Response;
import com.ideal.think.APIManager;
import com.ixralin.base.LibApplication;
import com.ixralin.hisenseAC.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the cloud for the newest app version and offers it when it is newer than this build.
 * The optional Handler gets what 1 (newer, dialog shown), 0 (up to date) or -1 (check failed).
 */
public class UpdateManager {

	private Context context;
	private volatile boolean stopped = false;
	private String versionName;
	private String url;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdateInfo(LibApplication app) {
		checkUpdateInfo(app, null);
	}

	public void checkUpdateInfo(final LibApplication app, final Handler handler) {
		final int current = currentVersionCode();
		new Thread() {
			public void run() {
				APIManager api = app.getAPIManager();
				// An application with no API manager yet gets one created here, on the worker
				// thread.
				if (api == null) {
					api = app.initAPI();
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("versionCode", String.valueOf(current));
				// Stays -1 when the request fails, the error code is nonzero or no result object
				// comes back.
				int what = -1;
				Response<JSONObject> rsp = api.cloudRequest(
						"/v2/pub/appVersion?funName=queryAppVersion", params);
				if (rsp.getErrCode() == 0 && rsp.getT() != null) {
					JSONObject result = rsp.getT().optJSONObject("result");
					if (result != null) {
						// A missing versionCode reads as 0 and counts as up to date. For example,
						// a server code of 12 against this build's 11 gives 1, and 12 against 12
						// gives 0.
						what = result.optInt("versionCode", 0) > current ? 1 : 0;
						versionName = result.optString("versionName", "");
						url = result.optString("url", null);
					}
				}
				final int answer = what;
				// The dialog and the handler message must come from the main thread, so the
				// outcome is posted to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (stopped) {
							return;
						}
						if (answer == 1) {
							showNoticeDialog();
						}
						if (handler != null) {
							handler.sendEmptyMessage(answer);
						}
					}
				});
			}
		}.start();
	}

	int currentVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Gives 0 when the package info cannot be read, so any positive server versionCode
			// then counts as newer.
			return 0;
		}
	}

	/** Offers the update; "download" opens its address. */
	public void showNoticeDialog() {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		String msg = "发现新版本" + (versionName == null ? "" : " " + versionName) + "，是否更新？";
		new AlertDialog.Builder(context).setTitle(R.string.update_soft_title).setMessage(msg)
				.setPositiveButton(R.string.update_soft_dowload, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Without a url, the download button only closes the dialog.
						if (url != null && url.length() > 0) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
				}).setNegativeButton(R.string.update_soft_cancel, null).show();
	}

	/** The running check reports nothing any more. */
	public void stop() {
		stopped = true;
	}
}
