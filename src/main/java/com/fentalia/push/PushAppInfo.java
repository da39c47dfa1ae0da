/*
 * Serializable record of one app's push registration, built by PushManager and passed to
 * ServerPushService as an Intent extra.
 */
package com.fentalia.push;

import java.io.Serializable;

class PushAppInfo implements Serializable {
	public String mAppId = "";
	public String mCorpId = "";
	public String mSign = "";
	public String mDefLogo = "";
	public String mPackageName = "";

	/**
	 * The package name comes before the default logo among the arguments, unlike the order of the
	 * fields.
	 */
	public PushAppInfo(String sAppId, String sCorpId, String sSign,
			String sPackageName, String sDefLogo) {
		mAppId = sAppId;
		mCorpId = sCorpId;
		mDefLogo = sDefLogo;
		mPackageName = sPackageName;
		mSign = sSign;
	}
}
