package com.ixralin.base;

import android.os.Bundle;

import com.ideal.think.DeviceInfo;
import com.ideal.think.SmartBox;
import com.ixralin.api.APIManagerNullException;

/**
 * Screen of the selected appliance (the DeviceInfo stored on the application). Works in cloud
 * and in family mode, so the default scope is "a device is selected", not a cloud login.
 */
public abstract class LibApplianceActivity extends LibNewActivity {

	public DeviceInfo getDeviceInfo() {
		return getLibApplication().getDeviceInfo();
	}

	public SmartBox getSmartBox() throws APIManagerNullException {
		return getAPIManager().getSelectSmartBox();
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return getDeviceInfo() != null;
	}
}
