/*
 * Collects user name, password, confirmation, mobile number and SMS code, checks them locally,
 * then runs either an SMS-code request or a registration through execAsyn with the shared IAsyn
 * object, which chooses the CmdService call by function id. Both actions first require the
 * agreement image to be selected. A successful SMS request disables the code button while a
 * background thread counts 60 seconds down on its label through the Handler. A successful
 * registration saves the login, deletes stored user info and returns to LoginActivity.
 */
package com.ixralin.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.api.command.UserInfo;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;
import com.js.databaseoperate.DatabaseOperate;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 用户注册
 */
public class UserRegisterActivity extends LibNewActivity
{
	// /////////////////////////////////////////////////////////////////////
	// 变量
	// ///////////////////////////////////////////////////////////////////////
	private int cmdReg = 1;
	/**
	 * cmdReg and cmdSMS are the function ids passed through execAsyn and handed back to doCommand
	 * and callBack to choose the branch.
	 */
	private int cmdSMS = 2;
	EditText etUserName, etPassword, et_confirm_password, txt_regMobile,
			txt_regSMSCode;
	Button btnRight, btn_reg, btn_regCode;
	ImageView image_xieyi;
	TextView tv_xieyi;

	CmdService cmdService;
	String password;
	String userName;
	String confirmpassword;
	public UserInfo userInfo = null;
	String regMobile;
	String regSMSCode;
	private Handler mHandler = new Handler();
	/**
	 * Countdown seconds, shared by the ClassCut thread and the runnables it posts; reset to 60
	 * after each countdown.
	 */
	int i = 60;

	/**
	 * Used with String.matches, so the whole input must fit: 11 digits starting 13, 15, 17 or 18.
	 * "13812345678" passes; "12812345678" and "1381234567" fail.
	 */
	String Mobile_regex = "^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}";

	@Override
	public int getContentViewId()
	{
		return R.layout.user_registers;
	}

	@Override
	public void initView()
	{
		etUserName = (EditText) findViewById(R.id.etUserName);

		etPassword = (EditText) findViewById(R.id.etPassword);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		txt_regSMSCode = (EditText) findViewById(R.id.txt_regSMSCode);
		txt_regMobile = (EditText) findViewById(R.id.txt_regMobile);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		btn_regCode = (Button) findViewById(R.id.btn_regCode);
		btnRight = (Button) findViewById(R.id.RightButton);
		btnRight.setEnabled(false);
		image_xieyi = (ImageView) findViewById(R.id.image_xieyi);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.setPaintFlags(tv_xieyi.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		// Preselected, so sendCommand accepts requests until the user taps the image to deselect
		// it.
		image_xieyi.setSelected(true);
		setTitleText(getString(R.string.user_regist));
		// 用户名称只能由英文字母和数字组成,且不能以数字开头
		etUserName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

				// Reads the whole field and filters it; e.g. "ab_c1" becomes "abc1" with a toast.
				// The setText call fires this watcher again, but the second pass finds clean text
				// and changes nothing.
				String editable = etUserName.getText().toString();
				String str = stringFilter(editable.toString());
				if (!editable.equals(str))
				{
					etUserName.setText(str);// 设置EditText的内容为过滤后的

					etUserName.setSelection(str.length());// 设置新的光标所在位置
					MyToastUtil
							.toastShortShow(UserRegisterActivity.this,
									"用户名只能由字母和数字组成,且不能以数字开头");

				}
				// A leading digit clears the field entirely, e.g. "1abc" becomes empty.
				if (str.length() > 0 && Character.isDigit(str.charAt(0)))
				{
					etUserName.setText("");

					MyToastUtil
							.toastShortShow(UserRegisterActivity.this,
									"用户名只能由字母和数字组成,且不能以数字开头");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

	}

	/**
	 *过滤特殊字符
	 * 
	 */
	public static String stringFilter(String str)
			throws PatternSyntaxException
	{
		// 只允许字母和数字
		// 清除掉所有特殊字符
		String regEx = "[^a-zA-Z0-9]";
		Pattern p = Pattern.compile(regEx);
		// Removes every character outside ASCII letters and digits, e.g. "a b-c" becomes "abc";
		// whitespace is already gone, so trim has nothing left to cut.
		return p.matcher(str).replaceAll("").trim();
	}

	@Override
	public void addEvent()
	{
		btn_reg.setOnClickListener(this);
		btn_regCode.setOnClickListener(this);
		image_xieyi.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState)
	{
		return true;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_regCode:

			sendCommand(cmdSMS);
			break;
		case R.id.image_xieyi:
			image_xieyi.setSelected(!image_xieyi.isSelected());
			break;
		case R.id.tv_xieyi:
			goActicity(LicenseAgreementActivity.class, "注册");
			break;
		case R.id.btn_reg:
			sendCommand(cmdReg);
			break;

		default:
			break;
		}
	}

	public void sendCommand(int funId)
	{
		// The agreement check guards both the SMS request and the registration.
		if (!image_xieyi.isSelected())
		{
			showMsg("未同意许可协议，无法注册用户");
			return;
		}
		userName = etUserName.getText().toString();
		password = etPassword.getText().toString();
		confirmpassword = et_confirm_password.getText().toString();
		regSMSCode = txt_regSMSCode.getText().toString();
		regMobile = txt_regMobile.getText().toString();
		if (funId == cmdSMS)
		{
			if (regMobile.length() == 0)
			{
				showMsg(getString(R.string.prompt_regMobile_be_empty));

				return;
			}
			if (!regMobile.matches(Mobile_regex))
			{
				showMsg(getString(R.string.Mobile_regex));
				return;
			}

			// After this launch the method falls through to the cmdReg test, which is false for
			// cmdSMS, so only one command runs.
			execAsyn(cmdSMS, getString(R.string.get_SMSCode), asyn);
		}

		if (funId == cmdReg)
		{

			// Accepted name lengths are 4 to 20 inclusive; "abc" is rejected.
			if (userName.length() < 4 || userName.length() > 20)
			{
				showMsg(getString(R.string.prompt_name_length_info));
				return;
			}

			if (password.length() == 0)
			{
				showMsg(getString(R.string.password_can_not_be_empty));
				return;

			}

			// Accepted password lengths are 6 to 16 inclusive.
			if (password.length() < 6 || password.length() > 16)
			{
				showMsg(getString(R.string.prompt_password_length_info));
				return;

			}
			if (confirmpassword.length() == 0)
			{
				showMsg(getString(R.string.confirm_password_can_not_be_empty));
				return;

			}

			if (!(password.equals(confirmpassword)))
			{
				showMsg(getString(R.string.the_two_codes_are_not_consistent));
				return;

			}

			// userInfo is built only after all checks pass; the SMS code is not stored in it but
			// passed separately in doCommand.
			userInfo = new UserInfo();
			userInfo.setUser(userName);
			userInfo.setPass(password);
			userInfo.setMobile(regMobile);
			execAsyn(cmdReg, getString(R.string.in_process_of_register), asyn);
		}
	}

	private IAsyn asyn = new IAsyn()
	{

		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException
		{

			// The CmdService is created on the first command and reused for later ones.
			if (cmdService == null)
			{
				cmdService = new CmdService(UserRegisterActivity.this,
						getAPIManager());

			}
			if (funId == cmdReg)
			{

				// Reads regSMSCode and userInfo as set by sendCommand just before execAsyn; any id
				// other than cmdReg falls to the SMS request.
				return cmdService.userRegister(0, regSMSCode, userInfo);
			}
			else return cmdService.getSMSCode(1, null, regMobile);
		}

		@Override
		public void callBack(int funId, int errCode)
				throws APIManagerNullException
		{
			// A non-zero errCode takes no action in this method.
			if (errCode == 0)
			{

				if (funId == cmdReg)
				{
					GlobalStatic.savaLoginUserConfig(UserRegisterActivity.this,
							userName, password);
					showMsg(getString(R.string.register_success));
					DatabaseOperate.deleteUserInfo(UserRegisterActivity.this,
							getUserName());
					GlobalStatic.gobackToActivity(UserRegisterActivity.this,
							LoginActivity.class);

				}
				else
				{
					// Starts the countdown and blocks further code requests until it ends.
					new Thread(new ClassCut()).start();
					btn_regCode.setEnabled(false);
				}
			}

		}
	};

	class ClassCut implements Runnable
	{
		public void run()
		{
			// Each pass decrements i, posts a label update and sleeps one second; 60 passes show
			// counts 59 down to 1, then the plain label when i reaches 0.
			while (i > 0)
			{
				i--;
				mHandler.post(new Runnable()
				{
					public void run()
					{
						if (i == 0)
						{
							btn_regCode.setText("获取验证码");
						}
						else
						{
							btn_regCode.setText("获取验证码("
									+ i + ")");
						}
					}
				});
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

			// Posted after the last label update, so the Handler re-enables the button only once
			// the countdown text is reset.
			mHandler.post(new Runnable()
			{
				public void run()
				{
					btn_regCode.setEnabled(true);
				}
			});
			// Resets the counter for the next SMS request.
			i = 60;

		}
	}

}
