/*
 * Runs a settings screen with a push toggle, a home-distance field and a button that wipes the
 * user's data. initView reads the toggle from ServerPushService.isEanbled and the field from
 * GlobalStatic.getHomejuli; addEvent wires the clicks to onClick and saves each non-empty edit of
 * the field. A toggle tap flips the image's selected state and passes the new state to pushOpen,
 * which stores it and then starts or stops push through the application. After the user confirms,
 * the wipe drops the USER_INFO table, clears the preferences named after the package and returns
 * to LoginActivity through GlobalStatic.gobackToActivity.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalia.push.IServicePush;
import com.fentalia.push.ServerPushService;
import com.ixralin.activity.LoginActivity;
import com.ixralin.base.LibApplianceActivity;
import com.ixralin.base.LibApplication;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.js.databaseoperate.DatabaseHelper;

public class MainSetActivity extends LibApplianceActivity {

	Button btn_delete_user;
	LinearLayout lin_airlist;
	LibApplication application;
	ImageView img_isopen;
	EditText et_homejuli;
	private Context context = this;

	private int modle = 1;

	@Override
	public int getContentViewId() {
		return R.layout.main_set;
	}

	@Override
	protected void initView() {
		application = this.getLibApplication();
		setTitleText("设置");
		btn_delete_user = (Button) findViewById(R.id.btn_delete_user);
		lin_airlist = (LinearLayout) findViewById(R.id.lin_airlist);
		img_isopen = (ImageView) findViewById(R.id.img_isopen);
		et_homejuli = (EditText) findViewById(R.id.et_homejuli);
		if (ServerPushService.isEanbled(this)) {
			img_isopen.setSelected(true);
		} else {
			img_isopen.setSelected(false);
		}
		et_homejuli.setText(GlobalStatic.getHomejuli(this) + "");
		// The cursor is moved to the end of the loaded number so typing adds to it.
		et_homejuli.setSelection(et_homejuli.getText().toString().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_isopen: // 推送开关
			// The image's selected state is the toggle value; it is flipped first, so pushOpen
			// receives the state the user just chose.
			img_isopen.setSelected(!img_isopen.isSelected());
			pushOpen(img_isopen.isSelected());
			break;
		case R.id.btn_delete_user: // 清理用户
			clean();
			break;
		}
	}

	void clean() {
		GlobalStatic.showConfirmDialog(this, getString(R.string.ok), getString(R.string.cancel),
				getString(R.string.system_initialization_prompt), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatabaseHelper databaseHelper = new DatabaseHelper();
						databaseHelper.dropTable(MainSetActivity.this, "USER_INFO");
						// Only the preferences file named after the package is cleared; the
						// "PushMessage" file written by pushOpen is a separate file.
						SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
						preferences.edit().clear().commit();
						GlobalStatic.gobackToActivity(MainSetActivity.this, LoginActivity.class);
					}
				}, null);
	}

	public void pushOpen(boolean flag) {
		// The application is fetched again if it is still null, for example when pushOpen runs
		// before initView.
		if (application == null) {
			application = this.getLibApplication();
		}
		SharedPreferences prefrences = context.getSharedPreferences("PushMessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefrences.edit();
		if (prefrences != null) {
			// The choice is written to "OpenFlag" with a synchronous commit before the push
			// service is touched.
			editor.putBoolean("OpenFlag", flag);
			editor.commit();
			// Enabling calls openPush before telling the remote interface, while disabling tells
			// the remote interface first and calls closePush afterwards. In both cases the remote
			// call is skipped when getIpush returns null. A RemoteException is only printed, and
			// the saved flag stays as written.
			if (flag) { // 开启允许
				application.openPush();
				try {
					IServicePush push = application.getIpush();
					if (push != null) {
						application.getIpush().iSetEanbled(flag);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else { // 关闭允许
				try {
					IServicePush push = application.getIpush();
					if (push != null) {
						application.getIpush().iSetEanbled(flag);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				application.closePush();
			}
		}

	}

	@Override
	public void addEvent() {
		btn_delete_user.setOnClickListener(this);
		img_isopen.setOnClickListener(this);
		et_homejuli.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is skipped, so clearing the field keeps the last saved distance.
				// Typing "15" saves 1 and then 15.
				if (s.toString().length() > 0) {
					int juli = Integer.parseInt(s.toString());
					GlobalStatic.savaHomejuli(MainSetActivity.this, juli);
				}
			}
		});

	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// Unlike screens that check the login state, this one always loads.
		return true;
	}

}
