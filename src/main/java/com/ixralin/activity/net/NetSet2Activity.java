/*
 * Second network-setup step. `initView` reads the serial, version and password that
 * `NetSet1Activity` packs into the launch Bundle and casts each `getSerializable` result to
 * String. The keys must match the sender's, and the Bundle must be present.
 */
package com.ixralin.activity.net;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;

public class NetSet2Activity extends LibNewActivity {
	private String m_strSerialNumber;
	private String m_strVersion;
	private String m_strPassword;

	@Override
	public int getContentViewId() {
		return R.layout.terminal_set;
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		m_strSerialNumber = (String) bundle.getSerializable("SERIALNO");
		m_strVersion = (String) bundle.getSerializable("VERSION");
		m_strPassword = (String) bundle.getSerializable("PASSWORD");
	}

	@Override
	public void addEvent() {
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return true;
	}

	@Override
	public void onClick(View v) {

	}
}
