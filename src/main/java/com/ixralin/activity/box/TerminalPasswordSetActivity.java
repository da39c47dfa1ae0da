/*
 * Lets a logged-in user set a new login password for the current box. Tapping the right button
 * checks both trimmed fields, then runs asyn. Its doCommand sends the new password through CmdBox,
 * and on success callBack shows a message and returns to LoginActivity.
 */
package com.ixralin.activity.box;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixralin.activity.LoginActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdBox;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibBoxActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;

public class TerminalPasswordSetActivity extends LibBoxActivity {

	EditText et_new_password, et_confirm_password;

	String newPassword;
	String confirmPassword;
	
	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// The screen opens only while logged in.
		return this.getAPIManager().isLogin();
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.terminal_password_set;
	}

	@Override
	public void initView() {

		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		setLeftText(this.getString(R.string.device_set_view_title));
		setRightText(this.getString(R.string.confirm));
		setTitleText(this.getString(R.string.terminal_password_settings));

	}

	@Override
	public void addEvent() {
		RightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Checks run in this order: empty new password, empty confirmation, mismatch, then length
		// under 8. For example, "abc" typed in both fields reaches the length message.
		newPassword = et_new_password.getText().toString().trim();
		confirmPassword = et_confirm_password.getText().toString().trim();
		if (newPassword.length() == 0) {
			showMsg(this.getString(R.string.new_password_can_not_be_empty));
		} else if (confirmPassword.length() == 0) {
			showMsg(this.getString(R.string.confirm_password_can_not_be_empty));
		} else if (!newPassword.equals(confirmPassword)) {
			showMsg(this.getString(R.string.the_two_codes_are_not_consistent));
		}
		else if(newPassword.length()<8){
			showMsg(this.getString(R.string.password_length_must_be_greater_than_8));
		}
		else {
			execAsyn(this.getString(R.string.execution_instruction), asyn);
		}

	}

	private IAsyn asyn = new IAsyn() {

		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {
			CmdBox cmdBox = new CmdBox(TerminalPasswordSetActivity.this,
					getAPIManager());
			// Returns the result code of the CmdBox request.
			return cmdBox.modifySmartBoxLoginPassword(getSmartBox(),
					newPassword);
		}

		@Override
		public void callBack(int funId, int errCode)
				throws APIManagerNullException {
			// A failure shows nothing here, and the user stays on this screen.
			if (errCode == 0) {
				showMsg(TerminalPasswordSetActivity.this
						.getString(R.string.terminal_set_password_success));
				GlobalStatic.gobackToActivity(TerminalPasswordSetActivity.this, LoginActivity.class);
			}
		}

	};

}
