/*
 * Reuses the family scan-and-login list, but after a successful box login savaConfig's goActivity
 * opens PasswordBarcodeMaintenanceActivity, ignoring the box passed in.
 */
package com.ixralin.activity.box;

import com.ideal.think.SmartBox;
import com.ixralin.hisenseAC.R;

public class TerminalListUserActivity extends TerminalListFamilyActivity {

	@Override
	public void goActivity(SmartBox sBox) {
		goActicity(PasswordBarcodeMaintenanceActivity.class,
				this.getString(R.string.terminal_list));
	}
}
