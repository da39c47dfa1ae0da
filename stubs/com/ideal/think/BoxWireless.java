// Stand-in for the smart-box SDK's Wi-Fi network record (name, hex name, "NONE"/"WEP"/"WPA").
package com.ideal.think;

public class BoxWireless {
	public String mName;
	public String hexName;
	public String mSecurity;
	public int mQuality;
	public boolean isOrther;

	public BoxWireless() {
	}
}
