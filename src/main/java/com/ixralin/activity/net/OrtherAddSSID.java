/*
 * Lets the user enter an SSID, a security type and a password, and sends them to the box whose
 * serial came from the previous screen. The security choice is made in HeaterBottomActivitys
 * through the shared passonMap. selectActivity puts the options in, and onActivityResult reads
 * "selectValue" back and clears the map. addSSID validates the input and runs asyn, whose
 * doCommand calls setSmartBoxWifi. On error code 0, callBack calls GlobalStatic.connectOldSsid and
 * shows a prompt that leads to LoginActivity.
 */
package com.ixralin.activity.net;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ideal.enc.Hex;
import com.ixralin.activity.HeaterBottomActivitys;
import com.ixralin.activity.LoginActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibBoxActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;

import java.io.Serializable;

public class OrtherAddSSID extends LibBoxActivity {
	
	EditText txt_WifiSSID;
	EditText txt_WifiPassword;
	TextView txt_wifiSafe;
	LinearLayout lin_WifiPassword;
	Button btn_confirm;
	String ssid;
	String pass;
	String securityFlag;
	String  boxSN;

	@Override
	protected void initView() {
		txt_WifiSSID = (EditText)findViewById(R.id.txt_WifiSSID);
		txt_WifiPassword = (EditText)findViewById(R.id.txt_WifiPassword);
		txt_wifiSafe = (TextView)findViewById(R.id.txt_wifiSafe);
		lin_WifiPassword = (LinearLayout)findViewById(R.id.lin_WifiPassword);
		btn_confirm = (Button)findViewById(R.id.btn_confirm);
		// The password row stays hidden until onActivityResult sees a choice other than NONE.
		lin_WifiPassword.setVisibility(View.GONE);
		setTitleText(getString(R.string.wifi_addssid));
		Serializable obj=getInActivityValue();//获取上一界面传过来的值
		if(obj!=null)
			boxSN =obj.toString();
		else
			boxSN="";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LeftButton://返回
			this.finish();
			break;
		case R.id.txt_wifiSafe://选择Wifi加密方式
			selectActivity();
			break;
		case R.id.btn_confirm://确定
			addSSID();
			break;
		}
	}
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if(getLibApplication().passonMap.containsKey("selectValue"))
				txt_wifiSafe.setText(getLibApplication().passonMap.get("selectValue").toString());
			if("NONE".equals(txt_wifiSafe.getText())){
				lin_WifiPassword.setVisibility(View.GONE);
			}else{
				lin_WifiPassword.setVisibility(View.VISIBLE);
			}
			// Clearing the map removes the keys selectActivity stored, so they cannot carry over
			// into the next selection.
			getLibApplication().passonMap.clear();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	//进入Wifi加密方式选择页面
	void selectActivity(){
		
		getLibApplication().passonMap.put("resourceName", R.array.array_wifi_security);
		getLibApplication().passonMap.put("selectTitleName", getString(R.string.wifi_addTitle));
		getLibApplication().passonMap.put("selectValue", txt_wifiSafe.getText());
		
		goActicity(HeaterBottomActivitys.class, null, 1);
	}
	
	//判断Wifi加密密码长度是否符合
	public boolean checkPassword(String security,String passwd){
		int len = passwd.length();
		
		if("WEP".equalsIgnoreCase(security)){ 
			if(len!=5 && len!=10 && len!=13 && len!=26 && len!=16 && len!=32){
				String title = getString(R.string.the_length_of_the_password_is_not_correct);
				String msg = getString(R.string.wep_encryption_mode_password_length);
				showMsg(msg);
				return false;
			}
		}else if("WPA".equalsIgnoreCase(security) && (len < 8 || len > 63)){
			String title = getString(R.string.the_length_of_the_password_is_not_correct);
			String msg = getString(R.string.wpa_encryption_mode_password_length);
			showMsg(msg);
			return false;
		}
		
		return true;
	}
	
	
	IAsyn asyn=new IAsyn() {
		
		@Override
		public void callBack(int funId, int errCode) throws APIManagerNullException {
			if (errCode == 0) {
				GlobalStatic.connectOldSsid(OrtherAddSSID.this);
				GlobalStatic.showDialog(OrtherAddSSID.this,getString(R.string.prompt), getString(R.string.prompt17),true,LoginActivity.class);
			}
		}
		
		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {
			// Reads the fields that addSSID assigns, so they must be set before execAsyn runs.
			return getAPIManager().setSmartBoxWifi(boxSN,
					ssid,
					pass,
					securityFlag,50, 0, 0);
		}
	};
	
	//本地设置Wifi
	void addSSID(){
		ssid = txt_WifiSSID.getText().toString();
		if(ssid.equals(""))
			showMsg( getString(R.string.wifi_ssid_not_empty));
		else{
			pass = txt_WifiPassword.getText().toString();
			securityFlag = txt_wifiSafe.getText().toString();
			// An empty choice is sent as NONE, and checkPassword then accepts any password.
			if("".equals(securityFlag))
				securityFlag = "NONE";
			
			if(checkPassword(securityFlag,pass))
			{
				try {
					// The SSID bytes from the default charset are sent through
					// Hex.encodeHexString; if that throws, the plain text is kept.
					ssid = Hex.encodeHexString(ssid.getBytes());
				} catch (Exception e) {}
				
				execAsyn(getString(R.string.execution_instruction),asyn); 
			}
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.add_ssid;
	}

	@Override
	public void addEvent() {
		btn_confirm.setOnClickListener(this);
		LeftButton.setOnClickListener(this);
		txt_wifiSafe.setOnClickListener(this);
	}

}
