/*
 * Menu screen for two account changes. The username row opens ModifyUsernameActivity and the
 * password row opens PasswordModifyActivity, and both pass the change_user string to goActicity.
 * initView hides the right title button, and addEvent makes this activity the click listener for
 * both rows, so onClick dispatches on the view id.
 */
package com.ixralin.activity.box;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixralin.base.LibBoxActivity;
import com.ixralin.hisenseAC.R;

/**
 * 修改用户名和用户密码入口
 *
 */
public class ModifyUsernamePasswordActivity extends LibBoxActivity {
	RelativeLayout rlModifyUsername ;
	RelativeLayout rlModifyPassword ;

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlModifyUsername:
			this.goActicity(ModifyUsernameActivity.class, getString(R.string.change_user));
			break;
		case R.id.rlModifyPassword:
			this.goActicity(PasswordModifyActivity.class, getString(R.string.change_user));
			break;
		default:
			break;
		}
	}


	@Override
	public int getContentViewId() {
		return R.layout.modify_username_password;
	}

	@Override
	public void initView() {
		rlModifyUsername = (RelativeLayout) findViewById(R.id.rlModifyUsername);
		rlModifyPassword = (RelativeLayout) findViewById(R.id.rlModifyPassword);
		this.RightButton.setVisibility(View.GONE);
		this.setTitleText(getString(R.string.change_user));
	}

	@Override
	public void addEvent() {
		rlModifyUsername.setOnClickListener(this);
		rlModifyPassword.setOnClickListener(this);
	}



}
