/*
 * Lists the smart boxes that a local network scan finds on the current Wi-Fi and logs into the one
 * the user selects. loadSmartBox starts a scan, guarded by isExecing, and each result reaches
 * scanCallBack, which updates boxs and rebinds the list. setSelectSmartBox stores the box and runs
 * asyn with the default password. boxLoginCall then either opens the box or, on error 11, asks for
 * a password and runs asyn again. userLogin takes a separate path: it runs the account login
 * through remoteFunId and hands the returned boxes to TerminalListRemoteActivity.
 */
package com.ixralin.activity.box;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ideal.think.DeviceInfo;
import com.ideal.think.SmartBox;
import com.ixralin.activity.LoginActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.CallBackHandle;
import com.ixralin.base.IAsyn;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.js.databaseoperate.DatabaseOperate;
import com.js.network.NetworkUtils;
import com.brivito.PersistUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TerminalListFamilyActivity extends TerminalListRemoteActivity {
	SmartBox selectBox;
	/**
	 * asyn.doCommand runs the account login only for this funId; any other funId makes it run the
	 * box login with selectBox and password.
	 */
	private final int remoteFunId = 10086;
	/**
	 * True while a scan is pending; loadSmartBox returns at once while it is set, and it is
	 * cleared by scanCallBack or stopBoxScan.
	 */
	Boolean isExecing = false;
	Boolean isStopSearch =false;
	/**
	 * setView already loads the list, so the first onResume skips the reload; later resumes rescan
	 * because onPause stopped the scan.
	 */
	boolean isFirst = true;

	TextView tvSSID;
	String uname;
	String passwords;
	static final String tag = "FamilyTerminalListActivity";

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return true;
	}

	@Override
	public boolean isRemote() {
		return false;
	}

	/**
	 * A null, empty, "unknown" or hex-looking SSID shows the no-connection text and is returned
	 * unchanged; otherwise the label shows the network name, e.g. "\"Home\"" becomes Home.
	 */
	public String showSsid() {
		String ssid = NetworkUtils.getSSID(this);
		Log.d(tag, "wifi ssid=" + ssid);
		if (null == ssid || ssid.equals("") || ssid.contains("Unknown")
				|| ssid.contains("unknown") || ssid.contains("0x")
				|| ssid.contains("0X"))
			tvSSID.setText(getString(R.string.no_current_network_connection));
		else {
			// The empty case is handled above, so substring is safe here; a leading quote means
			// the first and last characters are both stripped.
			if ("\"".equals(ssid.substring(0, 1))) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}

			String str = getString(R.string.network) + ": " + ssid;

			tvSSID.setText(str);
		}

		return ssid;
	}

	@Override
	public void userLogin() {
		// Without a network nothing happens at all, not even a redirect to login.
		if (this.isNetworkAvailable()) 
		{
			uname = GlobalStatic.getLoginUser(this);
			userMapList = DatabaseOperate.getUserMapItems(this);
			// The saved password is looked up by the logged-in user name; a missing name or
			// password sends the user back to LoginActivity.
			passwords =userMapList.get(uname);
			if(uname !=null && passwords !=null){
				execAsyn(remoteFunId, getString(R.string.remoteactivity), asyn);
			}else
			{
				GlobalStatic.gobackToActivity(this, LoginActivity.class);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果不是第一次执行(释放资源后）重新加载盒子列表
		if (isFirst == false) {
			this.loadSmartBox();
		}
		isFirst = false;
	}

	@Override
	public void setView() {
		this.tvSSID = (TextView) findViewById(R.id.tvSSID);
		this.RightButton.setOnClickListener(this);
		this.setTitleText(getString(R.string.terminal_list));
		this.setRightText(this.getString(R.string.search));
		loadSmartBox();
	}

	@Override
	public void loadSmartBox() {
		// The check and the set share one lock so that a second call during a scan is ignored
		// rather than starting another scan.
		synchronized (isExecing) {
			if (isExecing)
				return;
			isExecing = true;
		}
		isStopSearch = false;
		// Passing null clears the shown list before any new results arrive.
		bindTerm(null);
		this.showDialog(this.getString(R.string.search_network));
		showSsid();
		// Any earlier scan is stopped before boxs is cleared and the new scan is started.
		getAPIManager().boxScanStop(this);
		boxs.clear();
		getAPIManager().boxScan(this, scanCallBack, 0, 4096, 172);
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeDialog();
		stopBoxScan();
	}

	// 停止扫描
	void stopBoxScan() {
		isExecing = false;
		isStopSearch = false;
		if (listquery != null)
			listquery.onRefreshComplete();
		getAPIManager().boxScanStop(this);
	}

	List<SmartBox> boxs = new ArrayList<SmartBox>();
	HashMap<String, String> userMapList;
	/**
	 * 搜索结果回调
	 */
	private CallBackHandle<SmartBox> scanCallBack = new CallBackHandle<SmartBox>() {
		@Override
		public void callBack(int errCode, SmartBox box) {
			Log.i("hw","scanCallBack");
			// 关闭搜索对话框
			TerminalListFamilyActivity.this.closeDialog();
			// 关闭手势操作动画
			if (TerminalListFamilyActivity.this.listquery != null)
				TerminalListFamilyActivity.this.listquery
						.onRefreshComplete();
			// Within the loop, an entry whose SSID differs from a non-null SSID on the new box is
			// removed without advancing i, since removal shifts the next entry into slot i. A
			// matching serial returns before isExecing is cleared. Example: boxs holds A on
			// network X and B arrives on Y, so A is dropped and the list becomes [B].
			synchronized (isExecing) {
				synchronized (isStopSearch) {
					if (errCode == 0 && box != null) {
						// 检查boxs的ssid是否一致
						int i = 0;
						while (i < boxs.size()) {
							//说明已经更换了wifi
							if (box.getSsId() != null
									&& !box.getSsId().equals(boxs.get(i).getSsId())) {
								boxs.remove(i);
								continue;
							}

							if (box.getSerial().equals(boxs.get(i).getSerial())) {
								return;
							}
							i++;
						}
						boxs.add(box);
						bindTerm(boxs);
					}
				}

				// Reached for error results too, so any callback that does not return early lets
				// loadSmartBox run again.
				isExecing = false;
			}

		}
	};
	/**
	 * On success the selected box's appliance list is replaced by the returned devices (left empty
	 * if null), the password it took is kept under its device id, then savaConfig opens the box.
	 */
	CallBackHandle<List<DeviceInfo>> boxLoginCall = new CallBackHandle<List<DeviceInfo>>() {

		@Override
		public void callBack(int errCode, List<DeviceInfo> deviceList) {

			if (errCode == 0) {

				if (selectBox == null) {
					Log.d(tag, "boxLoginCall selectBox is null");
					return;
				} else {
					selectBox.getApplianceList().clear();
					if (deviceList != null) {
						selectBox.getApplianceList().addAll(deviceList);
					}
					// The password stored here is the one that asyn just sent, either the default
					// or the one typed into the dialog.
					PersistUtil.saveDataToShare(TerminalListFamilyActivity.this,
							getPackageName(), selectBox.getDevId(), password);
					savaConfig(selectBox);
				}

			} else {
				// Error 11 (wrong password) clears the password kept under this box's device id and
				// asks for the box password.
				if (errCode == 11) {
					PersistUtil.saveDataToShare(TerminalListFamilyActivity.this,
							getPackageName(), selectBox.getDevId(), "");
					showInputPasswordDialog();
				}
				// A message is shown for every error code, including 11 after the dialog opens.
				showMsgByErrCode(errCode);
			}

		}

	};

	/**
	 * doCommand only issues the login request and returns 0; the results arrive in userLoginCall
	 * or boxLoginCall, which is why callBack is empty.
	 */
	IAsyn asyn = new IAsyn() {

		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {
			if (funId == remoteFunId) {
				getAPIManager().userLogin(TerminalListFamilyActivity.this, uname,
						passwords, userLoginCall, 1);
			} else {
				getAPIManager().boxLogin(TerminalListFamilyActivity.this,
						selectBox, password, boxLoginCall);
			}
			return 0;
		}

		@Override
		public void callBack(int funId, int errCode)
				throws APIManagerNullException {
		}

	};

	/**
	 * On failure it shows the error and returns to login; on success it caches the box list in the
	 * application, opens the remote list and finishes this screen.
	 */
	CallBackHandle<List<SmartBox>> userLoginCall = new CallBackHandle<List<SmartBox>>() {

		@Override
		public void callBack(int errCode, List<SmartBox> boxList) {
			if (errCode != 0) {
				showMsgByErrCode(errCode);
				// 跳转登入页面
				GlobalStatic.gobackToActivity(TerminalListFamilyActivity.this,
						LoginActivity.class);
			} else {
				// 缓存盒子
				getLibApplication().setBoxs(boxList);
				goActicity(TerminalListRemoteActivity.class, null);
				finish();
			}
		}

	};
	

	/**
	 * The password that box last took in this list, or its factory default when it took none (or
	 * no box is selected, which boxLogin then refuses).
	 */
	static String boxPassword(Context ctx, SmartBox box) {
		// Example: a stored empty string, or no stored value, yields "12345678".
		String pass = box == null ? null : (String) PersistUtil.getDataFromShare(ctx, ctx.getPackageName(), box.getDevId());
		return pass == null || pass.length() == 0 ? "12345678" : pass;
	}

	/**
	 * Both branches open the box through goActivity, which subclasses may override.
	 */
	public void savaConfig(SmartBox box){
		if (box.isLowVersion()) {
			goActivity(box);
		} else {
			String pass = (String) PersistUtil.getDataFromShare(
					this, getPackageName(), box.getDevId());
			goActivity(box);
		}
	}
	
	/**
	 * Confirming stores the typed text in password and reruns the box login for selectBox through
	 * asyn; cancelling does nothing.
	 */
	private void showInputPasswordDialog() {
		final EditText et = new EditText(this);

		String strTitle = getString(R.string.please_input_login_password);
		String strPositiveButtonText = getString(R.string.confirm);
		String strNeutralButton = getString(R.string.cancel);
		et.setHint(strTitle);
		et.setInputType(131088);
		new AlertDialog.Builder(this).setTitle(strTitle)
				.setIcon(android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton(strPositiveButtonText, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 读取用户输入的密码
						password = et.getText().toString();
						// 验证是否能成功登录
						execAsyn(
								TerminalListFamilyActivity.this
										.getString(R.string.login_prompt),asyn);
					}
				}).setNeutralButton(strNeutralButton, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}


	/**
	 * Shared by setSelectSmartBox, the password dialog, asyn.doCommand and boxLoginCall, which
	 * saves it after a successful login.
	 */
	String password;

	@Override
	public void setSelectSmartBox(SmartBox box) {
		// The first attempt always uses the default password; a wrong-password error then leads to
		// the input dialog.
		selectBox = box;
		 //先默认登录密码为默认密码
		 password = "12345678";
		 execAsyn(this.getString(R.string.login_prompt),asyn);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the search as stopped and halts scanning before the base class handles the tap.
		synchronized (isStopSearch) {
			isStopSearch =true;
			getAPIManager().boxScanStop(this);
			super.onItemClick(parent, view, position, id);
		}
	}
	
	@Override
	public void cancelDialog() {
		// Cancelling the progress dialog also stops the scan and resets its flags.
		super.cancelDialog();
		stopBoxScan();
	}
}
