/*
 * Lets the user choose the Wi-Fi network a smart box should join, while the phone is connected to
 * the box's own access point. On resume or on search, wifiScan checks the phone's current SSID
 * against the serial number and then drives a staged chain through the shared IAsyn. Stage 1
 * broadcasts a box scan, whose callback starts 2 (login); login success starts 3 (binding check
 * and the phone's Wi-Fi list); tapping a row starts 4 (send the SSID and password to the box).
 * myfunId records the furthest stage reached, and doCommand ignores lower stages, so a rescan
 * resumes rather than restarts. setScanResults and addOrtherRow append to list and listWifi
 * together, so a clicked position picks the matching BoxWireless.
 */
package com.ixralin.activity.net;

import adapter.TerminalNetworkAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ideal.enc.Hex;
import com.ideal.protocol.Response;
import com.ideal.think.BoxWireless;
import com.ideal.think.DeviceInfo;
import com.ideal.think.SmartBox;
import com.ixralin.activity.LoginActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.CallBackHandle;
import com.ixralin.api.command.CmdBox;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyDialogUtil;
import com.ixralin.utility.MyToastUtil;
import com.js.network.NetworkUtils;
import com.js.wifimanager.WifiAdmin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TerminalNetworkListActivity extends LibNewActivity {
	/**
	 * Raw phone scan results, read after the two-second wait in stages 2 and 3 of doCommand.
	 */
	List<ScanResult> listScanResult;
	private Button btn_cancel, btn_ok;
	private ListView listv;
	private EditText et;
	private Dialog exitDialog;
	private TextView tvTitle;
	private Button btnTerminalSet, btnSearch;
	TerminalNetworkAdapter adapter;
	static final boolean isPhoneScan = true;
	List<BoxWireless> listWifi;
	BoxWireless boxWifi;
	SmartBox box;
	DeviceInfo deviceInfo;
	static String tag = "TerminalNetworkListActivity";
	boolean isFirst = true;
	WifiAdmin wifiManger;
	/**
	 * Row maps keyed "name", "security" and "quality" that the adapter renders; mutated in place
	 * and followed by notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Set by the first successful scan callback so later callbacks of the same broadcast do not
	 * start a second login; reset when stage 1 begins.
	 */
	boolean isFind = false;
	static final boolean isOrther = true;
	/**
	 * Box password from the launching extras, passed to boxLogin in stage 2.
	 */
	String m_strPassword;
	private String m_strRemoteAddress;
	private String m_strSerialNumber;
	private int m_iRemotePort;
	/**
	 * Wi-Fi password for stage 4; set to empty for open networks or taken from the password
	 * dialog.
	 */
	static String passwd;
	/**
	 * Furthest stage reached: 1 scan, 2 login, 3 binding check and phone list; it gates doCommand
	 * and is reset to 1 on network errors.
	 */
	int myfunId = 1;
	/**
	 * Raised in stage 2 or 3 when the box reports no device, or one whose sub serial equals the
	 * box serial; the stage 3 callback then offers barcode binding.
	 */
	boolean showAcSnDialog = false;
	private  Context context = this;
	/**
	 * Request code for the serial-input screen, matched in onActivityResult.
	 */
	private final int setSnRequest = 10086;
	@Override
	public int getContentViewId() {
		return R.layout.terminal_network_list;
	}

	@Override
	public void addEvent() {

	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return true;
	}

	@Override
	public void initView() {
		getBundle();
		
		InitView();
		btnSearch.setBackgroundResource(R.drawable.search);
		btnTerminalSet.setBackgroundResource(R.drawable.back);
		tvTitle.setText(getString(R.string.terminal_network_set));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras must be non-null here; the launching intent has to carry these keys or the
		// cast reads fail. The port defaults to 20086 when absent.
		m_strRemoteAddress = (String) bundle.getSerializable("REMOTEADDRESS");
		m_iRemotePort = bundle.getInt("REMOTEPORT", 20086);
		m_strSerialNumber = (String) bundle.getSerializable("SERIALNO");
		m_strPassword = (String) bundle.getSerializable("PASSWORD");
		adapter = new TerminalNetworkAdapter(this, list, 1);
		
		listv.setAdapter(adapter);
		listv.setOnItemClickListener(clickItem);
		listv.setDivider(null);
	}

	@Override
	public void onClick(View v) {
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop(){
		super.onStop();
	}
	@Override
	public void onRestart(){
		super.onRestart();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including after the serial-input screen returns,
		// so the chain resumes at myfunId.
		wifiScan();
	}

	public void InitView() {
		findViewsById();
		InitialEvents();
	}

	public void findViewsById() {
		btnTerminalSet = (Button) findViewById(R.id.LeftButton);
		btnSearch = (Button) findViewById(R.id.RightButton);
		btnSearch.setVisibility(View.VISIBLE);
		tvTitle = (TextView) findViewById(R.id.Title);
		listv = (ListView) findViewById(R.id.listquery);
	}

	public void InitialEvents() {
		btnTerminalSet.setOnClickListener(clickTerminalSet);
		btnSearch.setOnClickListener(clickSearch);
	}

	public View.OnClickListener clickTerminalSet = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	public View.OnClickListener clickSearch = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			wifiScan();
		}
	};
	public AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position,
		long id) {
			System.out.println(getString(R.string.current_value)
			+ position);
			// Ignores taps before any rows exist or beyond the current rows; listWifi parallels
			// list, so position indexes both.
			if (list == null
			|| listWifi == null
			|| list.size() == 0
			|| list.size() <= position)
			return;
			boxWifi = listWifi.get(position);
			// The trailing "other" row opens manual SSID entry, open networks go straight to stage
			// 4 with an empty password, and secured ones ask for a password first.
			if (boxWifi.isOrther) {
				goOrtherActicity(boxWifi);
			} else if ("NONE".equals(boxWifi.mSecurity)) {
				passwd = "";
				execAsyn(4,
				getString(R.string.execution_instruction), asyn);
			} else {
				showInputPasswordDialog(null, boxWifi.mName,
				String.valueOf(boxWifi.mQuality),
				boxWifi.mSecurity);
			}
		}
	};
	
	// 扫描回调
	CallBackHandle<SmartBox> callBack = new CallBackHandle<SmartBox>() {
		// errCode 0 before a find stops the broadcast, keeps the found box and starts login;
		// errCode 1 with nothing found only closes the progress dialog.
		@Override
		public void callBack(int errCode, SmartBox t) {
			if (!isFind && errCode == 0) {
				getAPIManager().boxScanStop(TerminalNetworkListActivity.this);
				isFind = true;
				box = t;
				execAsyn(2,
				getString(R.string.search_network), asyn);
			}
			if(errCode == 1&&!isFind){
				closeDialog();
			}
		}
	};
	// 网络请求: 1 扫描, 2 登录, 3 获取手机wifi列表, 4 设置wifi
	IAsyn asyn = new IAsyn() {
		// Runs stage funId off the UI thread; the returned code reaches callBack as iResultCode.
		// Example: with myfunId at 3, a request for funId 1 returns 0 without scanning.
		public int doCommand(int funId, String cmd, int enc)
		throws APIManagerNullException {
			int ret = 0;
			if (myfunId > funId)
				return ret;
			if (funId == 1) {
				isFind = false;
				myfunId = 1;
				getAPIManager().boxScan(TerminalNetworkListActivity.this, callBack,
				0, 4096,
				172);
				Log.d(tag, "广播");
			} else if (funId == 2 ) {
				myfunId = 2;
				Response<List<DeviceInfo>> r = getAPIManager()
				.boxLogin(
				TerminalNetworkListActivity.this,
				box,m_strPassword);
				ret = r.getErrCode();
				Log.d(tag, "登录errCode=" + ret);
				if (ret == 0) {
					List<DeviceInfo> listDev = r.getT();
					if (listDev == null || listDev.size()==0)
						deviceInfo = null;
					else
						deviceInfo = listDev.get(0);
					// A missing device, or a sub serial equal to the box serial, is treated as no
					// appliance bound; myfunId then stays 2 and callBack queues stage 3.
					// Otherwise, after a two-second wait, the phone list is read and myfunId
					// becomes 3.
					if (deviceInfo == null
					|| box.getSerial().equals(deviceInfo.getSubSN())) {
						showAcSnDialog = true;
					}else{
						myfunId = 3;
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						listScanResult = getWIFI().getWifiList();
						Log.d(tag, "搜索手机wifi");
					}
				}
			} else if (funId == 3) {
				if (deviceInfo == null
				|| box.getSerial().equals(deviceInfo.getSubSN())) {
					showAcSnDialog = true;
				} else {
					myfunId = 3;
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					listScanResult = getWIFI().getWifiList();
					Log.d(tag, "搜索手机wifi");
				}
			} else if (funId == 4) {
				// serialNo is set only after a barcode was bound through the serial-input screen;
				// then CmdBox sends it with the SSID, otherwise setSmartBoxWifi is used.
				if(serialNo!=null){
					CmdBox cmdBox = new CmdBox(context, getAPIManager());
					ret = cmdBox.setWifiSSID(serialNo, boxWifi, m_strSerialNumber, passwd,
							0, 0);
				}else{
					ret = getAPIManager().setSmartBoxWifi(boxWifi, m_strSerialNumber,
						passwd, 0,
						0);
				}
			} else {
				// Any funId outside 1 to 4 reports 3004.
				ret = 3004;
			}
			return ret;
		}
		@Override
		public void callBack(int funId, int iResultCode)
		throws APIManagerNullException {
			// Codes -9 and 10 drop back to stage 1, so the next wifiScan starts again from the
			// broadcast.
			if (iResultCode == -9
					|| iResultCode == 10) {
				TerminalNetworkListActivity.this.myfunId = 1;// 网络出错后直接连接初始化
			} else if (funId == 2
					&& TerminalNetworkListActivity.this.myfunId == 2) {
				if (iResultCode == 0) {
					execAsyn(3,
							getString(R.string.search_network), asyn);
				} else {
					GlobalStatic.gobackToActivity(TerminalNetworkListActivity.this,
							LoginActivity.class);
				}
			} else if (funId == 4) {// 设置wifi后的回调
				if (iResultCode == 0) {
					GlobalStatic.connectOldSsid(TerminalNetworkListActivity.this);
					GlobalStatic
							.showDialog(
									TerminalNetworkListActivity.this,
									getString(R.string.prompt),
									getString(R.string.prompt17),
									true, LoginActivity.class);
				}
			} else if (funId == 3
					|| TerminalNetworkListActivity.this.myfunId == 3) {
				if(iResultCode== 0){
					if(serialNo==null){
						if (showAcSnDialog) {
							showAcSnDialog = false;
							MyDialogUtil.showSystemDialog(context, "检查到wifi模块未绑定家电,请扫描家电条码进行绑定,否则将无法对wifi模块进行添加",
									"提示", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											gotosetSn();
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											goToLogin();
										}
									});
						}else{
							MyDialogUtil.showSystemDialog(context, "检查到wifi模块已绑定家电,是否需要更改家电条码",
									"提示",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											gotosetSn();
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											setScanResults(getWIFI().getWifiList());
										}
									});
						}
					}else{
						// A barcode was bound earlier, so the phone's networks are listed
						// directly.
						setScanResults(getWIFI().getWifiList());	
					}
				}
			}
		}
	};
	/**
	 * Opens OrtherAddSSID through goActicity with the logins title and the box serial number.
	 */
	void goOrtherActicity(BoxWireless wifi) {
		goActicity(OrtherAddSSID.class, getString(R.string.logins),
		m_strSerialNumber);
	}
	/**
	 * 显示输入wifi密码的对话框
	 * 
	 */
	private void showInputPasswordDialog(String wifi_param1, String name,
	String quality, String security) {
		// Builds a new dialog on each call; only name is displayed, and the dialog stays open
		// while checkPassword rejects the input.
		View exitView = getLayoutInflater().inflate(
		R.layout.showdialog, null);
		TextView title = (TextView) exitView.findViewById(R.id.dialogtitle);
		et = (EditText) exitView.findViewById(R.id.etinputpwd);
		et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE
		| InputType.TYPE_TEXT_VARIATION_URI);
		btn_cancel = (Button) exitView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) exitView.findViewById(R.id.btn_ok);
		title.setText(name);
		exitDialog = new Dialog(this, R.style.myBottomdialog);
		exitDialog.setContentView(exitView);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in the static passwd that stage 4 of doCommand reads.
				passwd = et.getText().toString();
				if (checkPassword(security, passwd)) {
					execAsyn(4,
					getString(R.string.execution_instruction), asyn);
					exitDialog.dismiss();
				}
			}
		});
		exitDialog.show();
	}
	/**
	 * WEP accepts lengths 5, 10, 13, 16, 26 or 32, WPA accepts 8 to 63, and any other security
	 * string accepts every length. Example: WPA with "abc" has length 3, shows the length dialog
	 * and returns false.
	 */
	public boolean checkPassword(String security, String passwd) {
		int len = passwd.length();
		if ("WEP".equalsIgnoreCase(security)) {
			if (len != 5 && len != 10 && len != 13 && len != 26 && len != 16
			&& len != 32) {
				String title=getString(R.string.the_length_of_the_password_is_not_correct);
				String message=getString(R.string.wep_encryption_mode_password_length);
				 GlobalStatic.showDialog(this, title, message, false, LoginActivity.class);
				return false;
			}
		} else if ("WPA".equalsIgnoreCase(security)) {
			if (len < 8 || len > 63) {
				String title=getString(R.string.the_length_of_the_password_is_not_correct);
				String message=getString(R.string.wpa_encryption_mode_password_length);
				GlobalStatic.showDialog(this, title, message, false, LoginActivity.class);
				return false;
			}
		}
		return true;
	}
	/**
	 * Pads a single character with a leading zero: 7 becomes "07", 12 stays "12", and -5 stays
	 * "-5" because it already has two characters.
	 */
	private String format(int x) {
		String s = "" + x;
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}
	public String getShowDate(int years, int month, int day) {
		return String.valueOf(years) + "-" + (format(month)) + "-"
		+ (format(day));
	}
	/**
	 * Example: 9, 5, 30 gives "09:05:30"; getShowDate pads month and day the same way but leaves
	 * years as is.
	 */
	public String getShowTime(int hour, int minute, int second) {
		return (format(hour)) + ":" + (format(minute)) + ":"
		+ (format(second));
	}
	/**
	 * Starts the serial-input screen in appliance-barcode mode; its answer arrives in
	 * onActivityResult under setSnRequest.
	 */
	private void gotosetSn(){
		Intent intent = new Intent(context,InputTerminalSerialnoPasswordActivity.class);
		intent.putExtra("title", "家电条码设置");
		intent.putExtra(InputTerminalSerialnoPasswordActivity.KEY, InputTerminalSerialnoPasswordActivity.appliancesSerialset);
		startActivityForResult(intent, setSnRequest);
	}
	int requestCode = -1;
	private String serialNo;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		if(requestCode == setSnRequest){
			if(data!=null){
				serialNo = data.getStringExtra("sn");
			}else{
				goToLogin();
				MyToastUtil.toastShortShow(context, "绑定家电失败,设置wifi失败");
			}
		}
	}
	/**
	 * Creates the WifiAdmin lazily; wifiScan nulls the field first to force a new instance per
	 * scan.
	 */
	WifiAdmin getWIFI() {
		if (wifiManger == null)
			wifiManger = new WifiAdmin(this);
		return wifiManger;
	}
	/**
	 * Compares the phone's SSID with the serial-derived SSID, both cut by getSSIDToSubString and
	 * lowercased; a null or mismatch reconnects the old SSID and closes the screen. Exceptions are
	 * only logged and the scan continues.
	 */
	public void wifiScan() {
		
		try {
			wifiManger = null;
			getWIFI().getSSid(m_strSerialNumber);
			String wifiSSID = NetworkUtils.getSSID(this);
			wifiSSID = GlobalStatic.getSSIDToSubString(wifiSSID);
			String snSSID = GlobalStatic.getSSIDToSubString(m_strSerialNumber);
			Log.d("", "wifiSSID=" + wifiSSID + ",snSSID=" + snSSID);
			if (wifiSSID != null) {
				wifiSSID = wifiSSID.toLowerCase();
			}
			if (snSSID != null) {
				snSSID = snSSID.toLowerCase();
			}
			if (wifiSSID == null || snSSID == null
			|| !snSSID.equals(wifiSSID)) {
				GlobalStatic.connectOldSsid(this);
				showMsg(getString(R.string.promt_wifi_statu_5));
				finish();
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.d(tag, "get ssid error");
		}
		if (myfunId == 0)
			myfunId = 1;
		// Clears the rows down to the single "other" row before the chain runs.
		setList(null);
		execAsyn(myfunId, getString(R.string.search_network), asyn);
	}
	public void setList(List<BoxWireless> listWifi) {
	
		list.clear();
		if (this.listWifi != null)
			this.listWifi.clear();
		if (listWifi != null) {
			for (BoxWireless wifi : listWifi) {
				HashMap<String, String> object = new HashMap<String, String>();
				if (wifi.mName != null) {
					// Names containing aih-w or aik-w after the first character are skipped;
					// setScanResults uses contains, which also matches at the start.
					String tolowerName = wifi.mName.toLowerCase();
					if ((tolowerName.indexOf("aih-w") > 0)
					|| (tolowerName.indexOf("aik-w") > 0)) {
						continue;
					}
					object.put("name", wifi.mName);
					object.put("security", wifi.mSecurity);
					Log.d("TerminalNetWorkListActivity", "sec=" + wifi.mSecurity);
					object.put("quality", String.valueOf(wifi.mQuality));
					list.add(object);
				}
			}
		}

		addOrtherRow();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Appends a placeholder BoxWireless flagged isOrther plus a "NONE", quality "0" row, so the
	 * last position always opens manual entry.
	 */
	void addOrtherRow() {
		if (listWifi == null)
			listWifi = new ArrayList<BoxWireless>();
		BoxWireless boxWireless = new BoxWireless();
		HashMap<String, String> object = new HashMap<String, String>();
		object.put("name", getString(R.string.wifi_orther));
		object.put("security", "NONE");
		object.put("quality", "0");
		boxWireless.isOrther = isOrther;
		listWifi.add(boxWireless);
		list.add(object);
	}

	public void setScanResults(List<ScanResult> listRest) {
		list.clear();
		// Dedupes by the SSID as scanned, so the first result per exact name wins; null and empty
		// SSIDs are dropped, and names differing only in case are both kept.
		HashMap<String, String> map = new HashMap<String, String>();
		if (listWifi == null)
			listWifi = new ArrayList<BoxWireless>();
		else
			listWifi.clear();
		if (listRest != null)
			for (ScanResult wifi : listRest) {
				BoxWireless boxWifi = new BoxWireless();
				HashMap<String, String> object = new HashMap<String, String>();
				String ssid = wifi.SSID;
				if (null != ssid && !"".equals(ssid)
				&& !map.containsKey(ssid)) {
					map.put(ssid, null);
					ssid = ssid.toLowerCase();
					if (ssid.contains("aih-w")
					|| ssid.contains("aik-w"))
						continue;
					object.put("name", wifi.SSID);
					boxWifi.mName = wifi.SSID;
					try {
						// Hex of the SSID's bytes in the default charset; if encoding throws, the
						// plain SSID is used.
						boxWifi.hexName = Hex.encodeHexString(wifi.SSID.getBytes());// 中文编码
					} catch (Exception e) {
						boxWifi.hexName = wifi.SSID;
					}
					Log.i(tag, "select name=" + boxWifi.mName+", hexssid="+boxWifi.hexName);
					String sec = wifi.capabilities;
					sec = sec != null ? sec : "";
					// WEP is checked before WPA and requires the tag after the first character.
					// Example: "[WPA2-PSK-CCMP][ESS]" has WPA at index 1 and becomes "WPA";
					// "[ESS]" becomes "NONE".
					if (sec.indexOf("WEP") > 0) {
						object.put("security", "WEP");
						boxWifi.mSecurity = "WEP";
					} else if (sec.indexOf("WPA") > 0) {
						object.put("security", "WPA");
						boxWifi.mSecurity = "WPA";
					} else {
						object.put("security", "NONE");
						boxWifi.mSecurity = "NONE";
					}
					Log.d("", "net ssid:ssid=" + ssid + ",security="
					+ object.get("security"));
					// Signal quality 0-99 from the signal strength.
					boxWifi.mQuality = WifiManager.calculateSignalLevel(wifi.level, 100);
					object.put("quality", String.valueOf(boxWifi.mQuality));
					listWifi.add(boxWifi);
					list.add(object);
				}
			}
		addOrtherRow();
		adapter.notifyDataSetChanged();
	}
}
