/*
 * Changes the logged-in user's password. A click on the confirm button calls sendCommand with
 * cmdReg, which validates the old, new and confirm fields and then runs the IAsyn. doCommand sends
 * the old and new password through a CmdService. On success the callback updates the local user
 * record and returns to the login screen. The callback's other branch starts a ClassCut thread
 * that counts down on the code button through mHandler.
 */
package com.ixralin.activity.box;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixralin.activity.LoginActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibScopeActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.js.databaseoperate.DatabaseOperate;

public class PasswordModifyActivity extends LibScopeActivity {
	EditText et_new_password;
	EditText et_confirm_password;
	EditText txt_oldPassword;
	Button btnRight;
	Button btnRemoteyAffirm;
	Button btn_regCode;
	String newPassword;
	String confirmPassword;
	String oldPasswrod;
	/**
	 * Function ids that pass through execAsyn to doCommand and callBack; sendCommand acts only on
	 * cmdReg.
	 */
	private int cmdReg = 1;
	private int cmdSMS = 2;
	CmdService cmdService;
	private Handler mHandler =new Handler();
	/**
	 * Countdown seconds shared by the ClassCut thread and the runnables it posts; the thread
	 * resets it to 60 after each run.
	 */
	int i = 60;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnRemoteyAffirm:
			this.sendCommand(cmdReg);
			break;
		case R.id.btn_regCode:
			this.sendCommand(cmdSMS);
			break;
		default:
			break;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.modify_passwords;
	}

	@Override
	public void initView() {
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		txt_oldPassword = (EditText) findViewById(R.id.txt_oldPassword);
		btnRight = (Button) findViewById(R.id.RightButton);
		btnRight.setEnabled(false);
		btnRemoteyAffirm = (Button) findViewById(R.id.btnRemoteyAffirm);
		this.setLeftText(getString(R.string.logins));
		this.setRightText(getString(R.string.logins));
		this.setTitleText(getString(R.string.change_password));
	}

	@Override
	public void addEvent() {
	btnRemoteyAffirm.setOnClickListener(this);
	}

	/**
	 * Checks stop at the first failure: empty old password, empty new password, new length outside
	 * 6..16, empty confirmation, then a mismatch. Example: new "abc123" with confirmation "abc123"
	 * passes, while "abc12" is refused on length.
	 */
	public void sendCommand(int funId) {
		newPassword = et_new_password.getText().toString().trim();
		confirmPassword = et_confirm_password.getText().toString().trim();
		oldPasswrod = txt_oldPassword.getText().toString().trim();
		if (funId == cmdReg) {
			if (oldPasswrod == null || oldPasswrod.length() == 0) {
				showMsg(getString(R.string.old_password_can_not_be_empty));
			} else if (newPassword == null || newPassword.length() == 0) {
				showMsg(getString(R.string.new_password_can_not_be_empty));
			} else if (newPassword.length() < 6 || newPassword.length() > 16) {
				showMsg(getString(R.string.prompt_password_length_info));
			} else if (confirmPassword.length() == 0) {
				showMsg(getString(R.string.confirm_password_can_not_be_empty));
			} else if (!newPassword.equals(confirmPassword)) {
				showMsg(getString(R.string.the_two_codes_are_not_consistent));
			} else {
				this.execAsyn(cmdReg, getString(R.string.change_password), asyn);
			}
		}

	}

	private IAsyn asyn = new IAsyn() {

		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {
			// Created on the first background run and reused on later runs.
			if (cmdService == null)
				cmdService = new CmdService(PasswordModifyActivity.this,
						getAPIManager());

			if (funId == cmdReg)
				return cmdService.userModifyPass(oldPasswrod, newPassword);

			// Any other funId sends nothing and reports success, so the else branch of callBack
			// still runs for it.
			return 0;
		}

		@Override
		public void callBack(int funId, int errCode)
				throws APIManagerNullException {
			if (errCode != 0)
				return;
			if (funId == cmdReg) {
				showMsg(getString(R.string.modify_password_success));
			// A failure while updating the stored user record is ignored, so the user still
			// reaches the login screen.
			try{
				DatabaseOperate.updateUserInfo(PasswordModifyActivity.this, PasswordModifyActivity.this.getUserName(), "", 1);
			 }catch (Exception e) {
			 			}
				GlobalStatic.gobackToActivity(PasswordModifyActivity.this,
						LoginActivity.class);
			} else {
				new Thread(new ClassCut()).start();
				btn_regCode.setEnabled(false);
			}

		}
	};
	class ClassCut implements Runnable{
		@Override
		public void run() {
			// Runs for about 60 s. Each pass decrements i, posts a label update to the main thread
			// and sleeps one second. The posted runnable reads i when it runs rather than when it
			// was posted, so a delayed post shows the current count.
			while(i>0){
				i--;
				mHandler.post(new Runnable(){
					@Override
					public void run() {
						if(i==0){
							btn_regCode.setText("获取验证码");
						}else{
							btn_regCode.setText("获取验证码("+i+")");
						}	
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			
			}
			// Posted after the loop, so the button is enabled again on the main thread only once
			// the count reaches zero.
			mHandler.post(new Runnable(){
				@Override
				public void run() {
				  showMsg("倒计时完成");
				  btn_regCode.setEnabled(true);
				}
			});
			i = 60;
		}
	}
}
