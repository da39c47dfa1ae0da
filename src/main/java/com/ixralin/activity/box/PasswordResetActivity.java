/*
 * Resets a user's password through the selected smart box. initView reads the box serial, and a
 * click validates the name, password and confirmation and then runs the IAsyn. doCommand logs in
 * to the box with its stored password and then sends the reset with the serial, the name and the
 * new password. On success the callback deletes the local record for that user and returns to the
 * login screen.
 */
package com.ixralin.activity.box;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ideal.think.SmartBox;
import com.ixralin.activity.LoginActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdBox;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibBoxActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.js.databaseoperate.DatabaseOperate;

public class PasswordResetActivity extends LibBoxActivity {
	/**
	 * Set once in initView from the selected box; it stays null if the API manager throws there.
	 */
	String seriesNumber;
	EditText etUserName;
	EditText etPassword;
	EditText etConfirmPassword;
	Button btnRemoteyAffirm;
	String password;
	String confirmPassword;
	String userName;
	
	private IAsyn asyn = new IAsyn() {
		
		@Override
		public int doCommand(int funId, String cmd, int enc) throws APIManagerNullException {
			
			SmartBox box = getAPIManager().getSelectSmartBox();
			int status =	getAPIManager().boxLogin(PasswordResetActivity.this,box, TerminalListFamilyActivity.boxPassword(PasswordResetActivity.this, box)).getErrCode();
			// A nonzero login code is returned as is, and no reset is sent.
			if(status==0) {
				CmdBox cmdBox = new CmdBox(PasswordResetActivity.this,
						getAPIManager());
				status = cmdBox.resetUserPassword(seriesNumber,userName,password);
			}
			return status;
			
			 
		}
		
		@Override
		public void callBack(int funId, int errCode) throws APIManagerNullException {
			if(errCode==0){
				showMsg(getString(R.string.reset_password_success));
				// Removes the locally stored entry for the user name that was reset, before the
				// screen goes back to login.
				DatabaseOperate.deleteUserInfo(PasswordResetActivity.this, userName);
				GlobalStatic.gobackToActivity(PasswordResetActivity.this, LoginActivity.class);
			}
		}
	};

	@Override
	public int getContentViewId() {
		return R.layout.reset_password;
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		
		// Returns true without loading anything; the box is read from the API manager in initView
		// and in doCommand instead.
		return true;
	}

	@Override
	public void initView() {
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		btnRemoteyAffirm = (Button) findViewById(R.id.btnRemoteyAffirm);
		this.setTitleText(getString(R.string.password_reset));
		try {
			seriesNumber =  getAPIManager().getSelectSmartBox().getSerial();
		} catch (APIManagerNullException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void addEvent() {
		btnRemoteyAffirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		userName = etUserName.getText().toString().trim();
		password = etPassword.getText().toString().trim();
		confirmPassword = etConfirmPassword.getText().toString().trim();
		       // Checks stop at the first failure: empty user name, empty password, password
		       // length outside 6..16, empty confirmation, then a mismatch. All fields are trimmed
		       // first, so "abc123 " counts as six characters.
		       if(userName.length() ==0) {
					showMsg(getString(R.string.the_user_name_cannot_be_empty));
				} else if (password.length() == 0) {
					showMsg(getString(R.string.new_password_can_not_be_empty));
				} else if (password.length() < 6 || password.length() > 16) {
					showMsg(getString(R.string.prompt_password_length_info));
				} else if (confirmPassword.length() == 0) {
					showMsg(getString(R.string.confirm_password_can_not_be_empty));
				} else if (!password.equals(confirmPassword)) {
					showMsg(getString(R.string.the_two_codes_are_not_consistent));
				} else {
					this.execAsyn(getString(R.string.is_the_password_reset), asyn);
		}
	}

}
