/*
 * Password reset screen that requests an SMS code for a mobile number and then submits a new
 * password with that code. Both buttons go through sendCommand, which checks the inputs locally
 * and only then starts execAsyn with cmdSMS or cmdReg. The private asyn object runs the matching
 * CmdService call and handles the result. After a successful code request, a background countdown
 * disables the code button for 60 seconds. After a successful reset, the stored user info is
 * updated and the app returns to the login screen.
 */
package com.ixralin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.js.databaseoperate.DatabaseOperate;

public class ForgetPasswordActivity extends LibNewActivity {
	EditText txt_regMobile;    //手机号码
	EditText et_new_password;    //新密码
	EditText et_confirm_password;  //确认密码
	EditText txt_regSMSCode;   //验证码
	
	String regMobile;  //手机号码
	String newPassword;  //新密码
	String confirmPassword; //确认密码
	String regSMSCode;   //手机验证码
	
	/**
	 * Accepts exactly 11 digits starting with 13, 15, 17 or 18, because String.matches must match
	 * the whole input.
	 */
	String Mobile_regex = "^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}";
	
	Button btnRemoteyAffirm, btnRight,btn_regCode;
	CmdService cmdService;
	/**
	 * Local function ids passed to execAsyn and compared again in asyn.doCommand and callBack.
	 */
	private int cmdReg = 1;
	private int cmdSMS = 2;
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRemoteyAffirm:
			sendCommand(cmdReg);
			break;
		case R.id.btn_regCode:
			sendCommand(cmdSMS);
			break;		
		}
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.forget_password;
	}

	@Override
	public void initView() {
		txt_regMobile = (EditText) findViewById(R.id.txt_regMobile);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		txt_regSMSCode = (EditText) findViewById(R.id.txt_regSMSCode);
		btnRight = (Button) findViewById(R.id.RightButton);
		btnRight.setEnabled(false);
		btnRemoteyAffirm = (Button) findViewById(R.id.btnRemoteyAffirm);
		btn_regCode = (Button) findViewById(R.id.btn_regCode);
		setLeftText(getString(R.string.logins));
		setRightText(getString(R.string.logins));
		setTitleText(getString(R.string.forget_passwords));
	}

	@Override
	public void addEvent() {
		btnRemoteyAffirm.setOnClickListener(this);
		btn_regCode.setOnClickListener(this);
	}

	/**
	 * 发送命令信息
	 * 
	 * @param funId
	 *            命令类型
	 */
	public void sendCommand(int funId) {
		// The SMS code is read as typed, while the other three fields are trimmed.
		regMobile = txt_regMobile.getText().toString().trim();
		newPassword = et_new_password.getText().toString().trim();
		confirmPassword = et_confirm_password.getText().toString().trim();
		regSMSCode = txt_regSMSCode.getText().toString();
		// A code request needs only a valid mobile number; the password fields are ignored.
		if(funId==cmdSMS){
			if (regMobile.length() == 0) {
				showMsg(getString(R.string.prompt_regMobile_be_empty));
			} else if(!(regMobile.matches(Mobile_regex))){
				showMsg(getString(R.string.Mobile_regex));	
			}else{
				execAsyn(cmdSMS, getString(R.string.get_SMSCode), asyn);
			}
		}
		if (funId == cmdReg) {

			// The reset checks run in a fixed order and show only the first failure: mobile
			// present, mobile format, SMS code, new password present, length 6 to 16, confirmation
			// present, then both passwords equal.
			if (regMobile == null || regMobile.length() == 0) {
				showMsg(getString(R.string.prompt_regMobile_be_empty));
			} else if(!(regMobile.matches(Mobile_regex))){
				showMsg(getString(R.string.Mobile_regex));	
			} else if (regSMSCode == null || regSMSCode.length() == 0) {
				showMsg(getString(R.string.prompt_sMSCode_be_empty));
			} else if (newPassword == null || newPassword.length() == 0) {
				// 如果密码框为空，提示“新密码不能为空！”
				showMsg(getString(R.string.new_password_can_not_be_empty));
			} else if (newPassword.length() < 6 || newPassword.length() > 16) {
				showMsg(getString(R.string.prompt_password_length_info));
			} else if (confirmPassword.length() == 0) {
				showMsg(getString(R.string.confirm_password_can_not_be_empty));
			} else if (!newPassword.equals(confirmPassword)) {
				showMsg(getString(R.string.the_two_codes_are_not_consistent));
			} else {
				execAsyn(cmdReg, getString(R.string.change_password),
						asyn);
			}
		}

	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return true;
	}
	/**
	 * 监控异步调用设备交互
	 */
	private IAsyn asyn = new IAsyn() {

		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {
			int error = 0;
			if (cmdService == null) {
				cmdService = new CmdService(ForgetPasswordActivity.this, getAPIManager());
			}
			// Any funId other than cmdReg is treated as a code request.
			if (funId == cmdReg) {
				error = cmdService.userRestPassword("", regMobile,newPassword, regSMSCode);
			}else{
				error = cmdService.getSMSCode(2, null, regMobile);
			}
			return error;
		}

		@Override
		public void callBack(int funId, int errCode)
				throws APIManagerNullException {
			// A non-zero errCode is not handled here, so the button states are left unchanged.
			if (errCode == 0) {
				if (funId == cmdReg) {
					showMsg(getString(R.string.modify_password_success));
					// A failure to update the stored user info is swallowed, so navigation back to
					// the login screen still happens.
					try {
						DatabaseOperate.updateUserInfo(ForgetPasswordActivity.this, getUserName(), "", 1);
					} catch (Exception e) {
						
					}
					GlobalStatic.gobackToActivity(ForgetPasswordActivity.this, LoginActivity.class);
				}else{
					// The button is disabled right after the countdown thread starts; it is
					// enabled again only when the countdown ends about 60 seconds later.
					new Thread(new ClassCut()).start();
					btn_regCode.setEnabled(false);
				}
			}
		}

	};
	
	private Handler mHandler = new Handler();
	/**
	 * Seconds left in the countdown; it is shared between the worker thread and the runnables
	 * posted to the main thread.
	 */
	int i = 60;
	
	class ClassCut implements Runnable {
		/**
		 * Runs off the UI thread, decreasing i once per second and posting each label update
		 * through mHandler. Each posted runnable reads i when it runs, not when it was posted.
		 * After the loop, the button is re-enabled on the main thread and i is reset to 60, ready
		 * for the next request.
		 */
		public void run() {
			while (i > 0) {
				i--;
				mHandler.post(new Runnable() {
					public void run() {
						if (i == 0) {
							
							btn_regCode.setText("获取验证码");
						} else {
							
							btn_regCode.setText("获取验证码(" + i + ")");
						}
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					btn_regCode.setEnabled(true);
				}
			});
			
			i = 60;
		}
	}
}
