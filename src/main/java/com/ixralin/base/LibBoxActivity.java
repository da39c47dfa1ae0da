package com.ixralin.base;

import android.os.Bundle;

import com.ideal.think.SmartBox;
import com.ixralin.api.APIManagerNullException;

/**
 * Screen of the selected box. Opens without a session (network setup runs before any login).
 */
public abstract class LibBoxActivity extends LibNewActivity {

	protected SmartBox box;

	public SmartBox getSmartBox() {
		try {
			return getAPIManager().getSelectSmartBox();
		} catch (APIManagerNullException e) {
			return null;
		}
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return true;
	}
}
