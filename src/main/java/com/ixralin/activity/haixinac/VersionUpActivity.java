/*
 * Screen whose only work is to show the update notice dialog from UpdateManager as its view is
 * built; clicks and events do nothing, and loadScope reports whether the API manager is logged in.
 */
package com.ixralin.activity.haixinac;

import android.os.Bundle;
import android.view.View;

import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.UpdateManager;

/**
 * 檢測更新
 */
public class VersionUpActivity extends LibNewActivity {

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getContentViewId() {
		return R.layout.versionupdialog;
	}

	@Override
	protected void initView() {
		new UpdateManager(this).showNoticeDialog();
	}

	@Override
	public void addEvent() {

	}

	
	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return getAPIManager().isLogin();
	}
}
