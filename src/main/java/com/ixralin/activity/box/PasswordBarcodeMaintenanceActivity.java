/*
 * Device settings menu. The user registration row opens PasswordResetActivity and the reset
 * password row opens TerminalPasswordSetActivity. initView sets the title and hides the right
 * title button.
 */
package com.ixralin.activity.box;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixralin.base.LibBoxActivity;
import com.ixralin.hisenseAC.R;

public class PasswordBarcodeMaintenanceActivity extends LibBoxActivity {
	RelativeLayout rlRebind;
	RelativeLayout rlUserRegist;
	RelativeLayout rlResetPassword;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlUserRegist:
			this.goActicity(PasswordResetActivity.class);
			break;
		case R.id.rlResetPassword:
			this.goActicity(TerminalPasswordSetActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public int getContentViewId() {
		
		return R.layout.password_barcode_maintenance;
	}

	@Override
	public void initView() {
		this.setTitleText(getString(R.string.device_set_view_title));
		this.RightButton.setVisibility(View.GONE);
		rlRebind =(RelativeLayout) this.findViewById(R.id.rlRebind);
		rlUserRegist =(RelativeLayout) this.findViewById(R.id.rlUserRegist);
		rlResetPassword =(RelativeLayout) this.findViewById(R.id.rlResetPassword);
		// The rebind row is hidden and addEvent gives it no listener, so onClick only receives
		// clicks from the other two rows.
		rlRebind.setVisibility(View.GONE);
	}

	@Override
	public void addEvent() {
		rlUserRegist.setOnClickListener(this);
		rlResetPassword.setOnClickListener(this);
	}

}
