/*
 * Base activity that lays out the screen, binds an optional header and then either initialises the
 * screen or sends the user to login, depending on what loadScope returns. execAsyn runs
 * IAsyn.doCommand on a MyThread. It retries once after a reconnect. The result is posted through
 * handler to callBackHandler, which closes the progress dialog, routes some error codes to login
 * or error prompts and calls the IAsyn back. isExecing lets only one command start at a time.
 * cancelDialog marks the worker cancelled so it posts nothing. The goActicity helpers pass a value
 * under "putValue", either as an intent extra or in the application's passonMap.
 */
package com.ixralin.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ideal.think.APIManager;
import com.ideal.think.DeviceInfo;
import com.ixralin.activity.LoginActivity;
import com.ixralin.activity.box.TerminalListRemoteActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.DataDefine;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyThread;

import java.io.Serializable;

public abstract class LibNewActivity extends
		BaseHWActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance. getRefresh reads it and resets it to false, so
	 * each true set by setRefresh is consumed once.
	 */
	static boolean isRefresh = false;

	/**
	 * Returns the state stored in onCreate, which is null on a fresh start.
	 */
	protected Bundle getBundle() {
		return savedInstanceState;
	}

	public abstract int getContentViewId();

	public abstract void addEvent();

	/**
	 * Returning false skips initView and addEvent and calls goLogin instead.
	 */
	public abstract boolean loadScope(Bundle savedInstanceState);

	protected abstract void initView();

	/**
	 * True while an execAsyn command is running. closeDialog and cancelDialog reset it, which lets
	 * the next command start.
	 */
	protected Boolean isExecing = false;

	/**
	 * 顶部控件
	 */
	protected Button LeftButton, RightButton;
	protected TextView txtTitle;

	public void setTitleText(String txt) {
		if (txtTitle != null) {
			txtTitle.setText(txt);
		}
	}

	public void setRightText(String txt) {
		if (RightButton != null) {
			RightButton.setText(txt);
		}
	}

	public void setLeftText(String txt) {
		if (LeftButton != null) {
			LeftButton.setText(txt);
		}
	}
	/**
	 * The header is bound only when R.id.LeftButton is a Button. Otherwise all three fields stay
	 * null and the set*Text methods do nothing. The left button finishes the activity.
	 */
	public void setHeader() {

		View view = this.findViewById(R.id.LeftButton);
		if (view instanceof Button) {

			RightButton = (Button) this.findViewById(R.id.RightButton);
			txtTitle = (TextView) this.findViewById(R.id.Title);

			LeftButton = (Button) view;
			if (LeftButton != null) {
				LeftButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(getContentViewId());
		setHeader();
		// Stored before loadScope so initView and addEvent can read it through getBundle.
		this.savedInstanceState = savedInstanceState;
		if (loadScope(savedInstanceState)) {
			initView();
			addEvent();
		} else {
			goLogin();
		}
	}

	public LibApplication getLibApplication() {
		return ((LibApplication) this.getApplication());
	}

	/**
	 * Falls back to initAPI when the application holds no manager yet.
	 */
	public APIManager getAPIManager() {
		LibApplication my = getLibApplication();
		APIManager apiManager = my.getAPIManager();
		if (apiManager == null) {
			apiManager = my.initAPI();
		}
		return apiManager;
	}

	public void showMsg(String msg) {
		DataDefine.showErrorPrompt(this, msg);
	}

	public void goActicity(Class<?> cls) {
		goActicity(cls, "");
	}

	public void goActicity(Class<?> cls, String leftText) {
		goActicity(cls, leftText, null);
	}

	/**
	 * The object goes through the application's passonMap rather than the intent, so it need not
	 * be Serializable. A second call before the target reads it overwrites it.
	 */
	public void goActicity(Class<?> cls, Object obj) {
		Intent intent = new Intent(this, cls);
		getLibApplication().passonMap.put("putValue", obj);
		startActivity(intent);
	}

	public void goActicity(Intent intent, Object obj) {

		getLibApplication().passonMap.put("putValue", obj);

		startActivity(intent);
	}

	/**
	 * A requestCode of 0 means a plain start with no result. Any other value uses
	 * startActivityForResult.
	 */
	public void goActicity(Intent intent, Serializable value, int requestCode) {
		intent.putExtra("putValue", value);
		if (requestCode == 0) {
			this.startActivity(intent);
		} else {
			this.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * A DeviceInfo value is also stored on the application before the intent is built.
	 */
	public void goActicity(Class<?> cls, String leftText, Serializable value) {
		if (value instanceof DeviceInfo) {
			this.getLibApplication().setDeviceInfo((DeviceInfo) value);
		}
		goActicity(cls, leftText, value, 0);
	}

	/**
	 * A null leftText or value is not added as an extra.
	 */
	public void goActicity(Class<?> cls, String leftText, Serializable value,
			int requestCode) {
		Intent intent = new Intent(this, cls);
		if (leftText != null) {
			intent.putExtra("leftText", leftText);
		}

		if (value != null) {
			intent.putExtra("putValue", value);

		}

		if (requestCode == 0) {
			this.startActivity(intent);
		} else {
			this.startActivityForResult(intent, requestCode);
		}

	}

	public void goActicity(Class<?> cls, Serializable value) {
		goActicity(cls, value, 0);
	}

	public void goActicity(Class<?> cls, Serializable value, int requestCode) {
		goActicity(cls, null, value, requestCode);
	}

	/**
	 * A one-shot read that clears the whole passonMap, not just "putValue", so a second call
	 * returns null.
	 */
	public Object getInActivityObject() {
		Object value = null;
		if (!getLibApplication().passonMap.containsKey("putValue")) {
			value = null;
		} else {
			value = getLibApplication().passonMap.get("putValue");
			getLibApplication().passonMap.clear();
		}
		return value;
	}

	public Serializable getInActivityValue() {
		return this.getIntent().getSerializableExtra("putValue");
	}

	/**
	 * Given to the ProgressDialog, so cancelling the dialog also cancels the running command.
	 */
	DialogInterface.OnCancelListener dialogCancel = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
			cancelDialog();
		}
	};

	/**
	 * Sets the worker's cancel flag first, so the run loop posts no message even if stop fails.
	 * Exceptions from stopping are ignored.
	 */
	public void cancelDialog() {
		isExecing = false;

		Log.d("", "dialog cancel 1");
		try {
			if (this.thread != null) {
				this.thread.setCancel(true);
				Log.d("", "dialog cancel 2");
				this.thread.stop();
			}
		} catch (Exception e) {

		}
		this.thread = null;
	}

	/**
	 * Reuses the existing dialog and only updates its message and cancelability. A failure in show
	 * is printed and not rethrown.
	 */
	public void showDialog(String msg, boolean isCancel) {

		if (mProgress == null) {
			mProgress = ProgressDialog.show(this, "", msg, false, isCancel,
					dialogCancel);
		} else {
			mProgress.setCancelable(isCancel);
			mProgress.setMessage(msg);
			try {
				mProgress.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void showDialog(String msg) {
		showDialog(msg, true);
	}

	/**
	 * Also clears isExecing, so closing the dialog lets the next execAsyn run.
	 */
	public void closeDialog() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
			}
			mProgress = null;
			isExecing = false;
		} catch (Exception e) {
		}
	}

	ProgressDialog mProgress;
	Toast toast;

	protected void showMsgByErrCode(int errCode) {
		DataDefine.showErrorPrompt(LibNewActivity.this, errCode);
	}

	/**
	 * msg.what is the funId, arg1 the error code and obj the IAsyn. Codes -100, 3004 and -15 go to
	 * login and skip the callback. Other nonzero codes show a prompt unless what is -100980.
	 * Example: errCode 3044 with what 5 shows the prompt, sets the refresh flag, returns to
	 * TerminalListRemoteActivity and still calls callBack(5, 3044).
	 */
	protected void callBackHandler(Message msg) {

		int errCode = msg.arg1;
		closeDialog();
		if (errCode != 0) {
			if ((errCode == -100) || (errCode == 3004) || (errCode == -15)) {
				goLogin();
				return;
			} else {
				if (msg.what != -100980) {
					showMsgByErrCode(errCode);
				}

				if (errCode == 3044) {
					setRefresh(true);
					GlobalStatic.gobackToActivity(this,
							TerminalListRemoteActivity.class);
				}
			}
		}
		try {
			if (msg.obj != null && msg.obj instanceof IAsyn) {

				((IAsyn) msg.obj).callBack(msg.what, errCode);
			}
		} catch (APIManagerNullException e) {

			e.printStackTrace();
			goLogin();
		}
	}

	/**
	 * Created without an explicit looper, so it is bound to the thread that builds the activity.
	 * That lets callBackHandler touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			synchronized (isExecing) {

				callBackHandler(msg);

			}
		}
	};

	public void execAsyn(String msg, IAsyn asyn) {
		execAsyn(0, msg, asyn);
	}

	Bundle savedInstanceState;

	protected void sendMessage(int funId, int errCode, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = funId;
		msg.arg1 = errCode;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	MyThread thread;

	/**
	 * If a command is already running the call returns at once, with no dialog and no callback. A
	 * null msg runs the command without a dialog.
	 */
	public void execAsyn(final int funId, String msg, final String cmd,
			final int enc, final IAsyn asyn) {
		synchronized (isExecing) {
			if (isExecing) {
				return;
			}
			isExecing = true;
		}
		closeDialog();
		if (msg != null) {
			showDialog(msg);
		}

		isExecing = true;
		thread = new MyThread() {

			public void run() {
				int errCode = 0;
				try {
					// The isCancel checks after each blocking step make sure a cancelled run posts
					// nothing.
					errCode = asyn.doCommand(funId, cmd, enc);

					Log.d("", "isCancel=" + isCancel);
					if (isCancel) {
						return;
					}
					// Codes -10 and 3004 trigger restConnect. The command is retried once only if
					// the reconnect returns 0, otherwise the reconnect's code is reported.
					// Example: 3004, then reconnect 0, then retry 0 gives errCode 0.
					if ((errCode == -10) || (errCode == 3004)) {
						errCode = getAPIManager().restConnect(
								LibNewActivity.this);
						if (isCancel) {
							return;
						}

						if (errCode == 0) {
							errCode = asyn.doCommand(funId, cmd, enc);

							if (isCancel) {
								return;
							}

						}
					}
				} catch (APIManagerNullException e) {
					// -100 makes callBackHandler send the user to login. Any other exception
					// becomes 1.
					e.printStackTrace();
					errCode = -100;
				} catch (Exception e) {
					e.printStackTrace();
					errCode = 1;
				}
				if (!isCancel) {
					sendMessage(funId, errCode, asyn);
					Log.d("", "OrderControl=" + funId + ":" + errCode);
				}
			}
		};
		thread.start();
	}

	public void execAsyn(int funId, String msg, IAsyn asyn) {
		execAsyn(funId, msg, "", 0, asyn);
	}

	/**
	 * msg is a string resource id.
	 */
	public void execAsyn(int funId, int msg, IAsyn asyn) {
		execAsyn(funId, getString(msg), "", 0, asyn);
	}

	/**
	 * Shows the expired-login message. goToLogin does the same navigation silently.
	 */
	protected void goLogin() {
		showMsg(getString(R.string.loginExpired));
		GlobalStatic.gobackToActivity(LibNewActivity.this, LoginActivity.class);
		finish();
	}

	protected void goToLogin() {
		GlobalStatic.gobackToActivity(LibNewActivity.this, LoginActivity.class);
		finish();
	}

	protected void setRefresh(boolean isRefresh) {
		LibNewActivity.isRefresh = isRefresh;
	}

	protected boolean getRefresh() {
		boolean isRefresh = LibNewActivity.isRefresh;
		LibNewActivity.isRefresh = false;
		return isRefresh;
	}

	/**
	 * Screen width in pixels divided by 320, e.g. 720 px gives 2.25.
	 */
	public float getWidthMinus() {
		DisplayMetrics dm = getResources().getDisplayMetrics();

		int mWidth = dm.widthPixels;

		float widthMinus = mWidth / 320f;
		return widthMinus;

	}

	/**
	 * Bands are: under 1 gives 1, up to 1.5 gives 1.2, up to 2.3 gives 1.3, otherwise 1.4. So 720
	 * px (2.25) gives 1.3 and 1080 px (3.375) gives 1.4.
	 */
	public float getSize() {

		float widthMinus = this.getWidthMinus();

		if (widthMinus < 1.0f) {
			return 1f;
		} else if (widthMinus <= 1.5) {
			return 1.2f;
		} else if (widthMinus <= 2.3) {
			return 1.3f;
		} else {
			return 1.4f;
		}
	}

	public String getUserName() {
		return GlobalStatic.getLoginUser(this);
	}
}
