/*
 * Shows the logged-in user's smart boxes in a pull-to-refresh list with a sliding side menu, in
 * remote mode. The box list comes from the application and is re-queried through the asynchronous
 * `asyn` command. `bindTerm` is the single entry for new data: it checks the boxes against the
 * serials saved for the user, refills the shared `list`, rebuilds the view models and notifies the
 * adapter. Tapping a row selects that box and opens the control screen that `Mapping` resolves
 * from the device type. The menu entries open account, service, network and update screens, and
 * many of them only work when `isRemote()` is true.
 */
package com.ixralin.activity.box;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ideal.protocol.Response;
import com.ideal.think.DeviceInfo;
import com.ideal.think.SmartBox;
import com.ixralin.activity.AboutOpinionActivity;
import com.ixralin.activity.ForgetPasswordActivity;
import com.ixralin.activity.LoginActivity;
import com.ixralin.activity.UserRegisterActivity;
import com.ixralin.activity.haixinac.HaixinActivity;
import com.ixralin.activity.haixinac.InforManagerActivity;
import com.ixralin.activity.haixinac.MainSetActivity;
import com.ixralin.activity.haixinac.baozhuang.DecorateActivity;
import com.ixralin.activity.haixinac.fuwujindu.ServiceQueryListActivity;
import com.ixralin.activity.net.InputTerminalSerialnoPasswordActivity;
import com.ixralin.activity.net.TerminalNetworkListActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibScopeActivity;
import com.ixralin.hisenseAC.AdapterCommonss;
import com.ixralin.hisenseAC.AdapterViewModels;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;
import com.ixralin.utility.UpdateManager;
import com.js.network.NetworkUtils;
import com.js.xml.Mapping;
import com.net.loonggg.listview.MyListView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 终端界面
public class TerminalListRemoteActivity extends LibScopeActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	
	static final String tag = "TerminalListRemoteActivity";
	/**
	 * SSID prefixes of device hotspots; `gotoNetSet` compares them case-insensitively against the
	 * start of the current Wi-Fi SSID.
	 */
	static final String[] mySSID = { "AIH-W", "AIK-W" };
	MyListView listquery;

	/**
	 * Recreates the list if it was set to null, so callers such as `onResume` always get a usable
	 * instance.
	 */
	public List<SmartBox> getSmartBoxList() {
		if (list == null) {
			list = new ArrayList<SmartBox>();
		}
		return list;
	}

	/**
	 * Backing list for the rows. `bindTerm` refills it in place, and list positions are indexed by
	 * the click handlers and by `asyn`.
	 */
	List<SmartBox> list = new ArrayList<SmartBox>();;
	/**
	 * The adapter holds this same instance, so `bindTerm` clears and refills it rather than
	 * replacing it.
	 */
	List<AdapterViewModels> models = null;
	/**
	 * Set to false after the first `onResume`, so the first resume does not reload data that
	 * `initView` has just bound.
	 */
	boolean isFirst = true;

	AdapterCommonss mAdapterCommonss;

	// 菜单侧滑显示
	public SlidingMenu menu = null;
	ImageView img_bind_set;

	LinearLayout lin_add_bind;
	LinearLayout lin_back_login;
	LinearLayout lin_up_password;
	LinearLayout lin_sr_password;
	LinearLayout lin_register_user;
	LinearLayout lin_set_network;
	LinearLayout lin_save_watch;
	LinearLayout lin_save_revamp;
	LinearLayout lin_save_give;
	LinearLayout lin_infor_manager;
	LinearLayout lin_upgrade;
	LinearLayout lin_about;
	LinearLayout lin_txt_service_query;
	LinearLayout lin_computer_security;
	LinearLayout lin_set;
	LinearLayout lin_advise;
	RelativeLayout netWorkLin;
	LinearLayout LinearLayout02;
	public String boxname;

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return super.loadScope(savedInstanceState);
	}

	/**
	 * Returns true here, so every `isRemote()` branch in this class takes the remote path unless a
	 * subclass overrides this method.
	 */
	public boolean isRemote() {
		return true;
	}

	@Override
	public int getContentViewId() {
		return R.layout.terminal_lists;
	}

	@Override
	public void initView() {
		// `listquery` must be found before `setView()`, because `setView` calls `loadSmartBox`,
		// and `bindTerm` passes `listquery` to the adapter and registers its refresh listener.
		listquery = (MyListView) findViewById(R.id.listquery);
		setView();
		prepareView();
		// 返回登录
		lin_back_login = (LinearLayout) findViewById(R.id.lin_back_login);
		lin_back_login.setOnClickListener(this);
		// 修改密码
		lin_up_password = (LinearLayout) findViewById(R.id.lin_up_password);
		lin_up_password.setOnClickListener(this);
		// 忘记密码
		lin_sr_password = (LinearLayout) findViewById(R.id.lin_sr_password);
		lin_sr_password.setOnClickListener(this);
		// 注册用户
		lin_register_user = (LinearLayout) findViewById(R.id.lin_register_user);
		lin_register_user.setOnClickListener(this);
		// 网络设置
		lin_set_network = (LinearLayout) findViewById(R.id.lin_set_network);
		lin_set_network.setOnClickListener(this);
		// 我的安装
		lin_save_watch = (LinearLayout) findViewById(R.id.lin_save_watch);
		lin_save_watch.setOnClickListener(this);
		// 我的维修
		lin_save_revamp = (LinearLayout) findViewById(R.id.lin_save_revamp);
		lin_save_revamp.setOnClickListener(this);
		// 我的保养
		lin_save_give = (LinearLayout) findViewById(R.id.lin_save_give);
		lin_save_give.setOnClickListener(this);
		// 户主信息管理
		lin_infor_manager = (LinearLayout) findViewById(R.id.lin_infor_manager);
		lin_infor_manager.setOnClickListener(this);
		lin_infor_manager.setVisibility(View.GONE);
		// 意见与反馈
		lin_advise = (LinearLayout) findViewById(R.id.lin_advise);
		lin_advise.setOnClickListener(this);
		// 版本升级
		lin_upgrade = (LinearLayout) findViewById(R.id.lin_upgrade);
		lin_upgrade.setOnClickListener(this);
		// 服务进度查询
		lin_txt_service_query = (LinearLayout) findViewById(R.id.lin_txt_service_query);
		lin_txt_service_query.setOnClickListener(this);
		// 关于
		lin_about = (LinearLayout) findViewById(R.id.lin_about);
		lin_about.setOnClickListener(this);
		// 设置
		lin_set = (LinearLayout) findViewById(R.id.lin_set);
		lin_set.setOnClickListener(this);
		// 安全中心
		lin_computer_security = (LinearLayout) findViewById(R.id.lin_computer_security);
		lin_computer_security.setOnClickListener(this);
		// 添加按钮
		lin_add_bind = (LinearLayout) findViewById(R.id.lin_add_bind);
		netWorkLin = (RelativeLayout) findViewById(R.id.netWorkLin);
		LinearLayout02 = (LinearLayout) findViewById(R.id.LinearLayout02);
		// Remote mode shows the `netWorkLin` bar and hides `LinearLayout02`; the other mode does
		// the opposite.
		if (isRemote()) {
			netWorkLin.setVisibility(View.VISIBLE);
			if (LinearLayout02.getVisibility() == View.VISIBLE) {
				LinearLayout02.setVisibility(View.GONE);
			}
		} else {
			netWorkLin.setVisibility(View.GONE);
			if (LinearLayout02.getVisibility() == View.GONE) {
				LinearLayout02.setVisibility(View.VISIBLE);
			}
		}

	}

	public void setView() {
		setTitleText(getString(R.string.intelligent_terminal));
		setRightText(getString(R.string.bind_text));

		loadSmartBox();
	}

	@SuppressLint("NewApi")
	public void prepareView() {
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu_frame);
	}

	public void loadSmartBox() {
		// Binds the boxes cached in the application without any network query; the local refresh
		// path also uses this.
		bindTerm(getLibApplication().getBoxs());
	}

	/**
	 * 比较用户绑定的终端，删除已经解除绑定的终端
	 * @param boxs  后台拿到的产品列表
	 * @param mySnString 本地保存的用户绑定的sn
	 */
	private void compareUserSNAndSave(List<SmartBox> boxs,
			String mySnString) {
		//如果用户解除了所有绑定的产品
		if(boxs==null||boxs.size()==0){
			// With an empty or null result, every saved serial counts as removed, so the whole
			// saved string is shown and the record is cleared to "".
			MyToastUtil.toastShortShow(TerminalListRemoteActivity.this, "条码为"+mySnString+"已被删除");
			saveUserStringSN("");
			return ;
		}else {
			// For each saved serial, the inner loop breaks on a match. A serial is marked removed
			// only when the loop reaches the last box without a match. For example, with saved
			// "A,B,C" and boxes [A,C], only B reaches the last box (C) unmatched, so `myToat`
			// becomes "B,".
			String[] mySns=mySnString.split(",");
			String myToat="";
			String myNewSnString="";
			for (String ss : mySns) {
				//只要有一个被删除，就弹出提示
				for (SmartBox box : boxs) {
					String mySn = box.getSerial();
					if(ss.equals(mySn)){
						break;
					}
					if (box == boxs.get(boxs.size() - 1)) {
						myToat += ss+",";
					}
				}
				
			}
			// 删除提示
			if (!myToat.equals("")) {
				// The trailing comma is cut before display, so "B," is shown as B. The saved
				// record is then rewritten from the current boxes, giving "A,C".
				MyToastUtil.toastShortShow(TerminalListRemoteActivity.this, "条码为"
						+ myToat.substring(0, myToat.length() - 1) + "已被删除");
				//重新保存剩余的产品
				for (SmartBox box : boxs) {
					myNewSnString+=box.getSerial()+",";
				}
				saveUserStringSN(myNewSnString.substring(0, myNewSnString.length()-1));
				return ;
			}else {
				//本地与后台数据不一致进行保存用户绑定产品
				if(boxs.size()!=mySns.length){
					for (SmartBox box : boxs) {
						myNewSnString+=box.getSerial()+",";
					}
					saveUserStringSN(myNewSnString.substring(0, myNewSnString.length()-1));
				}
			
				return ;
			}
		}

	}

	/**
	 * 保存sn,用于判断用户是否删除
	 * @param boxs
	 */
	private void saveUserSN(List<SmartBox> boxs) {
		// Nothing is stored for an empty result, so the saved record stays "" and the next
		// `bindTerm` calls this method again.
		if(boxs==null||boxs.size()==0){
			return ;
		}
		String str="";
		for (SmartBox box : boxs) {
			str+=box.getSerial()+",";
		}
		saveUserStringSN(str.substring(0, str.length()-1));
	}
	
	private void saveUserStringSN(String str){
		// The serials are stored in the preferences file named after the package, keyed by the
		// login user, so each account keeps its own comma-joined list.
		SharedPreferences mySharedPreferences = getSharedPreferences(
				getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mySharedPreferences.edit();
		edit.putString(GlobalStatic.getLoginUser(this), str);
		// `commit()` writes synchronously, so the next `bindTerm` reads the updated value.
		edit.commit();
	}

	/**
	 * 绑定产品
	 * 
	 * @param listParma
	 */
	public void bindTerm(List<SmartBox> listParma) {
		//保存sn
		if(isRemote()){
			// An empty stored value means nothing has been recorded for this user yet, so the
			// current serials are saved. Otherwise they are compared, and the user is told about
			// boxes that have disappeared.
			SharedPreferences mySharedPreferences = getSharedPreferences(
					getPackageName(), Context.MODE_PRIVATE);
			String str = mySharedPreferences.getString(
					GlobalStatic.getLoginUser(this), "");
			if(str.equals("")){
				saveUserSN(listParma);
			}else {
				compareUserSNAndSave(listParma,str);
			}
		}
		if (list == null) {
			list = new ArrayList<SmartBox>();
		}
		// When the caller passes `list` itself (as `onResume` does through `getSmartBoxList()`),
		// the copy is skipped, because clearing first would also empty the source. `models` is
		// created only inside this branch.
		if (list != listParma) {
			list.clear();
			if (listParma != null) {
				list.addAll(listParma);
			}
			if (models == null) {
				models = new ArrayList<AdapterViewModels>();
			}
		}
		// `getViewModels` returns null for an empty list, and in that case `models` is simply left
		// empty.
		List<AdapterViewModels> ms = getViewModels(list);
		models.clear();
		if (ms != null) {
			models.addAll(ms);
		}
		// The adapter is created once, around the shared `models` list. Its function-button
		// callback selects the box at that position and opens the per-box settings screen.
		if (mAdapterCommonss == null) {
			mAdapterCommonss = new AdapterCommonss(TerminalListRemoteActivity.this, models,
					listquery);
			mAdapterCommonss
					.setOnItemFuncClickListener(new AdapterCommonss.OnItemFuncClickListener() {
						@Override
						public void OnItemFuncDeleteClick(int position) {
							getAPIManager().setSelectSmartBox(
									list.get(position));
							if (isRemote())
								goActicity(TerminalListItemSetActivity.class,"远程登录");
							else
								goActicity(TerminalListItemSetActivity.class,"家庭登录");
						}

					});
		}
		// 设置自定义刷新事件（网络操作）
		listquery.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (isRemote())
					execAsyn(getString(R.string.query_smartbox), asyn);
				else {
					loadSmartBox();
				}
			}
		});
		mAdapterCommonss.notifyDataSetChanged();
	}

	/**
	 * Builds one row per box, in the same order as the list, so adapter positions match list
	 * indexes.
	 */
	public List<AdapterViewModels> getViewModels(List<SmartBox> list) {
		List<AdapterViewModels> models = null;
		if (list != null && list.size() != 0) {
			models = new ArrayList<AdapterViewModels>();
			String strTemp = null;
			for (SmartBox box : list) {
				AdapterViewModels viewmodel = new AdapterViewModels();
				if (box.isWifiDev()) {
					// name智能终端的名称
					String name = box.getName();
					// Name fallback for Wi-Fi boxes: the box's own name first, then the first
					// appliance's name, then the generic `smart_appliance` string. The chosen
					// fallback is written back to the box, so later screens see the same name.
					if (name == null || "".equals(name)) {// 忽略空name
						if (box.getApplianceList() != null
								&& box.getApplianceList().size() > 0) {
							DeviceInfo info = box.getApplianceList().get(0);// 把设备名称设置为智能终端界面的名称
							name = info.getName();
							box.setName(name);
						}
					}
					if (name == null || "".equals(name)) {
						box.setName(getString(R.string.smart_appliance));
						viewmodel.setLeftText(getString(R.string.smart_appliance));
					} else
						viewmodel.setLeftText(name);
				} else {
					viewmodel.setLeftText(getString(R.string.intelligent_terminal));
				}
				// Only the last 10 characters of the serial are shown. A 14-character serial
				// becomes `substring(4, 14)`; a serial of 10 characters or fewer is shown whole.
				strTemp = box.getSerial();
				if (strTemp != null) {
					int len = strTemp.length();
					if (len - 10 >= 0)// 取末尾10位
						strTemp = strTemp.substring(len - 10, len);
				}
				viewmodel.setMap(box.getAttr());
				viewmodel.setRightText(strTemp);
				viewmodel.setOnLine(box.isOnLine());

				models.add(viewmodel);
			}
		}
		return models;
	}

	@Override
	public void addEvent() {
		// The add button's listener is set here, not in `initView`, so this method must run after
		// `initView` has found `lin_add_bind`.
		listquery.setOnItemClickListener(this);
		lin_add_bind.setOnClickListener(this);
		LeftButton.setOnClickListener(this);
		RightButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list view's position is shifted down by one before indexing list, so the first data
		// row maps to list index 0. Taps outside the data rows are ignored, and any exception
		// while opening the device screen is logged.
		try {
			position -= 1;
			if (list != null && position >= 0 && position < list.size()) {
				setSelectSmartBox(list.get(position));
			}
		} catch (Exception e) {
			Log.e(tag, "onItemClick failed", e);
		}
	}

	/***
	 * 跳转到控制详情界面
	 * 
	 * @param box
	 */
	protected void goActivity(SmartBox box) {
		// Registers the box as the current selection before resolving the screen, so the opened
		// activity can read it from the API manager.
		getAPIManager().setSelectSmartBox(box);
		List<DeviceInfo> list = box.getApplianceList();
		if (list == null)
			list = new ArrayList<DeviceInfo>();
		// A box without appliances gets a single `DeviceInfo` built from its own type and device
		// ID on channel 1, so `list.get(0)` below always has an element.
		if (list.size() == 0) {
			DeviceInfo deInfo = new DeviceInfo();
			deInfo.setType(box.getDevType());// 设备类型
			deInfo.setSubSN(box.getDevId());// 设备ID
			deInfo.setChnlNo(1);// 设备通道号
			list.add(deInfo);
		}
		DeviceInfo deInfo = list.get(0);
		deInfo.setBrand(4096);
		deInfo.setName(box.getName());// 名字

		if (box.isWifiDev()) {// WiFi设备
			deInfo.setBrand(4096);
			deInfo.setName(box.getName());
			Log.d(tag, "type=" + deInfo.getType() + ",subType="
					+ deInfo.getSubType());
			// The target activity is chosen by `Mapping` from the device type and subtype strings,
			// with `HaixinActivity.class` as the last argument. The non-Wi-Fi branch performs the
			// same lookup.
			Class<?> cla = Mapping.getActivity(this,
					String.valueOf(deInfo.getType()),
					String.valueOf(deInfo.getSubType()), HaixinActivity.class);

			goActicity(cla, getString(R.string.device_list), deInfo);
		} else {// 非WiFi设备

			String type = String.valueOf(deInfo.getType());
			String subType = String.valueOf(deInfo.getSubType());
			Class<?> cla = Mapping.getActivity(this, type, subType,
					HaixinActivity.class);
			goActicity(cla, getString(R.string.device_list), deInfo);
		}
	}

	// 选定某个智能终端
	public void setSelectSmartBox(final SmartBox box) {
		// Stamps the box with the same brand value that `goActivity` puts on its first device,
		// then navigates.
		box.setBrand(4096);
		goActivity(box);
	}

	// 打开忘记密码
	public void goForgetPassword() {
		// When there is no network, `isNetworkAvailable` has already shown the settings prompt, so
		// nothing more is done here.
		if (isNetworkAvailable()) {
			Intent intent = new Intent(TerminalListRemoteActivity.this,
					ForgetPasswordActivity.class);
			Bundle bundle = new Bundle();
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RightButton:
			// The right title button leaves for the family screen through `userLogin`, which also
			// finishes this activity.
			userLogin();
			break;
		case R.id.LeftButton:
			menu.toggle();
			break;
		case R.id.lin_back_login:
			// 返回登录界面
			GlobalStatic.gobackToActivity(this, LoginActivity.class);
			finish();
			break;
		case R.id.lin_up_password:
			if (isRemote())
				goActicity(PasswordModifyActivity.class, getString(R.string.logins));
			else
				showMsg("请远程登录");
			break;
		case R.id.lin_sr_password:
			goForgetPassword();
			break;
		case R.id.lin_register_user:
			userManagement();
			break;
		case R.id.lin_set_network:
			gotoNetSet();
			break;
		case R.id.lin_computer_security:
			Intent intents = new Intent(context, ComputerSecurityActivity.class);
			startActivity(intents);
			break;
		case R.id.lin_save_watch:
			// The install, repair and maintenance entries all open `DecorateActivity`; only the
			// `title` extra differs. Each works only in remote mode and otherwise shows the
			// remote-login prompt.
			if (isRemote()) {
				Intent intent = new Intent(context, DecorateActivity.class);
				intent.putExtra("title", getString(R.string.my_decorate));
				startActivity(intent);
			} else {
				showMsg("请远程登录");
			}
			break;
		case R.id.lin_save_revamp: {
			if (isRemote()) {
				Intent intent = new Intent(context, DecorateActivity.class);
				intent.putExtra("title", getString(R.string.my_repair));
				startActivity(intent);
			} else {
				showMsg("请远程登录");
			}
			break;
		}
		case R.id.lin_save_give:
			if (isRemote()) {
				Intent intent = new Intent(context, DecorateActivity.class);
				intent.putExtra("title", getString(R.string.my_upkeep));
				startActivity(intent);
			} else {
				showMsg("请远程登录");
			}
			break;
		case R.id.lin_txt_service_query:
			if (isRemote()) {
				Intent intent = new Intent(context, ServiceQueryListActivity.class);
				startActivity(intent);
			} else {
				showMsg("请远程登录");
			}
			break;
		case R.id.lin_infor_manager:
			// 户主信息管理
			if (isRemote()) {
				Intent intent = new Intent(context, InforManagerActivity.class);
				startActivity(intent);
			} else {
				showMsg("请远程登录");
			}
			break;
		case R.id.lin_advise:
			if (isRemote()) {
				Intent intent = new Intent();
				intent.setClass(context, AboutOpinionActivity.class);
				startActivity(intent);
			} else {
				showMsg("请远程登录");
			}
			break;
		case R.id.lin_upgrade:
			showUpload();
			break;
		case R.id.lin_set: {
			Intent intent = new Intent(context, MainSetActivity.class);
			startActivity(intent);

		}
			break;
		case R.id.lin_about:
			showSystemDialog();
			break;
		case R.id.lin_add_bind:
			// Starts the scan flow in bind-user mode; the new box appears after the next query.
			InputTerminalSerialnoPasswordActivity.clickScanningEquipment(context,
					"添加互联产品",
					InputTerminalSerialnoPasswordActivity.bindUser);
			break;
		}
	}

	void gotoNetSet() {
		// Quotes are removed because `getSSID` may return the name wrapped in double quotes, and
		// lowercasing makes the prefix match case-insensitive.
		String ssid = NetworkUtils.getSSID(this);
		if (ssid != null) {
			ssid = ssid.toLowerCase().replaceAll("\"", "").trim();
			for (int i = mySSID.length; --i >= 0;) {
				// The SSID must start with a prefix; containing it elsewhere does not count. On a
				// match, the device network list opens directly with the SSID, an empty version
				// and a fixed password. Otherwise the serial-entry scan flow runs.
				if (ssid.indexOf(mySSID[i].toLowerCase()) == 0) {
					gotoNewNetList(ssid, "", "12345678");
					return;
				}
			}
		}
		InputTerminalSerialnoPasswordActivity.clickScanningEquipment(this,
				"网络设置",
				InputTerminalSerialnoPasswordActivity.terminalSerialset);
	}

	void gotoNewNetList(String serialNo, String version, String password) {
		Intent intent = new Intent();
		intent.setClass(this, TerminalNetworkListActivity.class);
		Bundle bundle = new Bundle();
		// The SSID is passed through `GlobalStatic.getSSIDToSubString` before it is sent as the
		// serial, under the `SERIALNO` key that the network list reads with `VERSION` and
		// `PASSWORD`.
		bundle.putSerializable("SERIALNO",
				GlobalStatic.getSSIDToSubString(serialNo));
		bundle.putSerializable("VERSION", version);
		bundle.putSerializable("PASSWORD", password);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	@Override
	public void cancelDialog() {
		// Cancelling also stops any running update check and ends the list's refresh animation, so
		// a dismissed dialog does not leave the pull-to-refresh header spinning.
		super.cancelDialog();
		if (update != null)
			update.stop();
		update = null;
		if (listquery != null) {
			listquery.onRefreshComplete();
		}
	}

	/** 检测软件更新 */
	UpdateManager update;

	void showUpload() {
		if (com.js.network.NetworkUtils.isNetworkAvailable(this)) {
			showDialog(getString(R.string.update_soft_checking), false);
			update = new UpdateManager(this);
			// The `Handler` is created on the thread that calls `showUpload` (the UI thread, from
			// `onClick`), so `handleMessage` can close the dialog directly. A `what` of 0 means no
			// newer version was found.
			update.checkUpdateInfo(getLibApplication(), new Handler() {
				@Override
				public void handleMessage(Message msg) {
					closeDialog();
					if (msg.what == 0) {
						// 显示提示信息
						showMsg(getString(R.string.update_soft_no_new));
					}
				}
			});
		} else
			showMsg(getString(R.string.no_current_network_connection));
	}

	/**
	 * 版本信息
	 */
	void showSystemDialog() {
		PackageInfo info = null;
		PackageManager manager = this.getPackageManager();
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Formats the installed version name into the `lable_version` string for the About dialog.
		String message = String.format(getString(R.string.lable_version),
				info.versionName);
		GlobalStatic.showDialog(this, getString(R.string.about), message,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	// 打开注册用户
	void userManagement() {
		if (isNetworkAvailable()) {
			goActicity(UserRegisterActivity.class, getString(R.string.logins));
		}
	}

	public boolean isNetworkAvailable() {
		// Returns false after showing a confirm dialog whose positive button opens the system
		// settings. Callers should just stop when it returns false.
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
		if (!networkAvailable) {
			GlobalStatic.showConfirmDialog(this, getString(R.string.set),
					getString(R.string.cancel),
					getString(R.string.did_not_detect_a_network),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 跳转到设置界面
							startActivityForResult(new Intent(
									Settings.ACTION_SETTINGS), 0);
						}
					}, null);
			return false;
		}
		return true;
	}

	// 打开登录后的主界面
	public void userLogin() {
		if (isNetworkAvailable()) {
			goActicity(TerminalListFamilyActivity.class, null);
			finish();
		}
	}

	private IAsyn asyn = new IAsyn() {
		Response<List<SmartBox>> ret;

		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {
			if (cmdService == null)
				cmdService = new CmdService(TerminalListRemoteActivity.this, getAPIManager());
			if (funId == 2) {
				cmdService.userUnBindBox(list.get(deletePosition).getSerial());
			}
			ret = cmdService.querySmart(1);
			return ret.getErrCode();
		}

		@Override
		public void callBack(int funId, int errCode) {
			// After a successful unbind, the list is re-queried instead of edited locally. For
			// other calls, the refresh indicator ends first, and only a zero error code rebinds
			// the result.
			if (funId == 2) {
				// 解除完用户绑定后
				if (errCode == 0) {
					showMsg(getString(R.string.delete_device_success));
					execAsyn(getString(R.string.query_smartbox), asyn);
				}
			} else {
				if (listquery != null) {
					listquery.onRefreshComplete();
				}
				if (errCode == 0 && ret != null)
					bindTerm(ret.getT());
			}
		}
	};
	private Context context = this;

	CmdService cmdService;

	private int deletePosition = 0;

	public String password;

	public String uname;

	@Override
	public void onResume() {
		super.onResume();
		Log.d("", "gmliu" + isFirst);
		try {
			// Runs only in mode 2 and not on the first resume. `getRefresh()` chooses between a
			// network query and rebinding the current list. A missing API manager sends the user
			// back to login.
			if (getAPIManager().getMode() == 2
					&& !isFirst) {
				if (getRefresh())
					execAsyn(getString(R.string.query_smartbox), asyn);
				else
					bindTerm(getSmartBoxList());
			}
		} catch (APIManagerNullException e) {
			e.printStackTrace();
			goLogin();
		}
		isFirst = false;
	}

	@Override
	public void onBackPressed() {
		// Back closes the side menu first, and leaves the activity only when the content is
		// already showing.
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {
			super.onBackPressed();
		}
	}

	String strBarcodes; // 条码

	HashMap<String, String> userMapList;
}
