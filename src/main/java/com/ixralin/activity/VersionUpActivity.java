/*
 * Shows the versionupdialog layout and, from initView, asks UpdateManager to display its notice
 * dialog; the activity adds no click handling of its own.
 */
package com.ixralin.activity;

import android.os.Bundle;
import android.view.View;

import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.UpdateManager;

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
		new UpdateManager(VersionUpActivity.this).showNoticeDialog();
	}

	@Override
	public void addEvent() {

	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return true;
	}

}
