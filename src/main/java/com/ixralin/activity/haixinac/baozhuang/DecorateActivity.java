/*
 * Collects an appliance service request: serial number, contact name, mobile and landline, store,
 * purchase date, region and address. The serial can be typed, passed in as the "SN" extra, or
 * scanned. The city picker, the scanner and the date picker each return through onActivityResult,
 * told apart by request code. sendCommand validates the fields and stores them in the
 * application-wide passonMap. It then runs a background query for nearby service providers and, if
 * any are found, opens DecorateInfoActivity with the results. onDestroy empties passonMap.
 */
package com.ixralin.activity.haixinac.baozhuang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ideal.protocol.Response;
import com.ixralin.activity.CaptureActivity;
import com.ixralin.activity.DecorateTimeSelecterActivity;
import com.ixralin.activity.haixinac.seleccity.City;
import com.ixralin.activity.haixinac.seleccity.CitySelect1Activity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.UserInfo;
import com.ixralin.api.repair.CmdRepairSevice;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyDateUtil;
import com.ixralin.utility.MyToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DecorateActivity extends LibNewActivity {
	/**
	 * Request codes let onActivityResult tell which child screen returned;
	 * queryWeekServiceAbilityFun is also the reqCode given to execAsyn and checked in doCommand
	 * and callBack.
	 */
	private final int citySelectRequestCode = 10086;// 请求城市跳转码
	private final int captureRequestCode = 10087;// 请求码
	private final int queryWeekServiceAbilityFun = 10088;// 查询服务能力
	private final int decorateCode = 1089;// 采购时间
	public UserInfo userInfo = null;
	private Context context = this;
	Button btnScanningEquipment, btn_next_step;
	TextView tv_city1,et_shoppingtime;
	EditText et_productsn, et_link_username, et_areacode, et_phone,et_telephone, et_shoppingbussiness, et_detailedaddress;
	/**
	 * decorateDate stays empty until the date picker returns a non-empty value.
	 */
	private String title, decorateDate="";
	String strProvince, strCity, strCounty;
	private City city;
	CmdRepairSevice cmdService;
    String productsn,link_username,mobile,phone,shoppingbussiness,shoppingtime,detailedaddress;
	String locationaddress;
    /**
     * Provider rows from the last query, written in doCommand and read in callBack; null when the
     * query failed.
     */
    List<Map<String, String>> myMap;
	@Override
	public int getContentViewId() {
		return R.layout.my_decorate;
	}

	@Override
	public void initView() {
		city = new City();
		tv_city1 = (TextView) findViewById(R.id.tv_city1);
		et_productsn = (EditText) findViewById(R.id.et_productsn);
		et_link_username = (EditText) findViewById(R.id.et_link_username);
		et_areacode=(EditText) findViewById(R.id.et_areacode);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_telephone=(EditText) findViewById(R.id.et_telephone);
		et_shoppingbussiness = (EditText) findViewById(R.id.et_shoppingbussiness);
		et_shoppingtime = (TextView) findViewById(R.id.et_shoppingtime);
		et_detailedaddress = (EditText) findViewById(R.id.et_detailedaddress);
		btnScanningEquipment = (Button) findViewById(R.id.btnScanningEquipment);
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		title = getIntent().getStringExtra("title");
		// A launching screen that already knows the serial passes it as "SN" to prefill the field.
		if (getIntent().getStringExtra("SN")!= null) {
			et_productsn.setText(getIntent().getStringExtra("SN"));		
			}
		setTitleText(title);
	}

	@Override
	public void addEvent() {
		btnScanningEquipment.setOnClickListener(this);
		btn_next_step.setOnClickListener(this);
		tv_city1.setOnClickListener(this);
		et_shoppingtime.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == citySelectRequestCode) {
			if (data != null) {
				city = data.getParcelableExtra("city");
				// For these three regions only the province name is shown; otherwise the text is
				// province, city and county joined with "-", e.g. "A-B-C".
				if (city.getProvinceName().equals("台湾省")||city.getProvinceName().equals("香港特别行政区")||city.getProvinceName().equals("澳门特别行政区")) {
			  tv_city1.setText(city.getProvinceName());
				}else{
            tv_city1.setText(city.getProvinceName()+"-"+ city.getCityName()+"-"+city.getCountyName());}
			}
		} else if (requestCode == captureRequestCode) {
			// The scan result is read from GlobalStatic storage, not from the Intent; the click
			// handler saves "" first, so a cancelled scan leaves the field unchanged.
			String strBarcode = GlobalStatic.getBarCode(this);
			if (strBarcode != null && !strBarcode.equals("")) {
				// Keeps only the text after the first "sn=", e.g. "x?sn=1KK..." becomes "1KK...";
				// a code without "sn=" is used whole.
				if (strBarcode.contains("sn=")) {
					strBarcode = strBarcode.substring(strBarcode.indexOf("sn=") + 3);
				}
				et_productsn.setText(strBarcode);
				// Puts the cursor after the inserted serial.
				et_productsn.setSelection(strBarcode.length());
			}
		}else if (requestCode==decorateCode) {
			 if (data!=null) {
				Calendar calendar=Calendar.getInstance();
				decorateDate=data.getStringExtra("decorateDate");
				if (decorateDate!=null&&!decorateDate.equals("")) {
					et_shoppingtime.setText(decorateDate);
				}
			}
		}
	}


	@Override
	public boolean loadScope(Bundle savedInstanceState) {
				// The screen only loads when the API manager reports a logged-in user.
				return getAPIManager().isLogin();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnScanningEquipment:
			GlobalStatic.saveBarcode(this, "");
			Intent intent = new Intent(DecorateActivity.this, CaptureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("code", 5);
			intent.putExtras(bundle);
			intent.putExtra("Activity", "DecorateActivity");// 携带上自己类名
			DecorateActivity.this.startActivityForResult(intent, captureRequestCode);
			break;
		case R.id.et_shoppingtime :
			Intent decorateintent=new Intent(this,DecorateTimeSelecterActivity.class);
			startActivityForResult(decorateintent, decorateCode);
			break;
		case R.id.tv_city1:
			Intent in = new Intent(this, CitySelect1Activity.class);
                // The current city is passed in so the picker can start from the previous choice.
                in.putExtra("city", city);
			startActivityForResult(in, citySelectRequestCode);
			break;
		case R.id.btn_next_step:
			sendCommand();
			break;
		}
	}
	private IAsyn asyn = new IAsyn() {
		@Override
		public int doCommand(int reqCode, String cmd, int enc)
				throws APIManagerNullException {
			// Created on the first query and reused for later ones.
			if (cmdService == null) {
				cmdService = new CmdRepairSevice(DecorateActivity.this,
						getAPIManager());
			}
			Response<List<Map<String, String>>> rsp;
			int stateCode = 0;
		    SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
			 // Only this request code does any work; any other returns state 0 without touching
			 // myMap.
			 if (reqCode==queryWeekServiceAbilityFun) {
				myMap=null;
				// Sends the county code, the fixed "172", the serial and today's UTC date in
				// yyyy-MM-dd format.
				rsp = cmdService.queryWeekServiceAbility(city.getCountyCode()+"", "172",productsn, df.format(MyDateUtil.getUtcDate()));
				// myMap is filled only when the error code is 0; the error code itself is returned
				// as stateCode for callBack.
				if(rsp.getErrCode()==0)
				{
				   myMap=rsp.getT();
				}
				stateCode=rsp.getErrCode();
			}
			return stateCode;
		}

		@Override
		public void callBack(int reqCode, int stateCode)
				throws APIManagerNullException {
			// Acts only on a successful query.
			if (reqCode ==queryWeekServiceAbilityFun&& stateCode == 0) {
               // A null or empty list shows a toast saying no provider was found nearby, and the
               // user stays on this screen.
               if (myMap==null||myMap.size()==0) {
            	   MyToastUtil.toastShortShow(context, "非常抱歉,附近未找到服务厂商");
              }else {
				// The provider list goes to the next screen through passonMap rather than as an
				// Intent extra.
				getLibApplication().passonMap.put("myMap", myMap);
				Intent intent = new Intent(context,DecorateInfoActivity.class);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		}}
	};
	/**
	 * Whole string must be 11 digits starting 13, 15, 17 or 18, e.g. "13812345678" passes and
	 * "14812345678" fails.
	 */
	String Mobile_regex="^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}";
	public void sendCommand() {
		productsn = et_productsn.getText().toString();
		link_username = et_link_username.getText().toString();
		mobile = et_phone.getText().toString();
		String phones=et_telephone.getText().toString();
		String areacodes=et_areacode.getText().toString();
		// phone is set only when both area code and number are given, e.g. "0532" and
		// "1234567" give "0532-1234567"; otherwise it is empty.
		phone = "";
		if (areacodes!=null&&!areacodes.equals("")&&phones!=null&&!phones.equals("")) {
			phone = areacodes+"-"+phones;
		}
		shoppingbussiness = et_shoppingbussiness.getText().toString();
		shoppingtime = et_shoppingtime.getText().toString();
		detailedaddress = et_detailedaddress.getText().toString();
		// The serial must be exactly 23 letters or digits and begin with "1KK" or "AKK". Fields
		// are checked in this order; the first failure shows its message and nothing is sent.
		if (productsn.length()!= 23||!(productsn.startsWith("1KK")||productsn.startsWith("AKK"))||!productsn.matches("^[\\da-zA-Z]*$")) {
			showMsg("输入家电条码格式错误,请重新输入");
		} else if (link_username.length() == 0) {
			showMsg(getString(R.string.prompt_link_username_be_empty));
		} else if (mobile.length() == 0) {
			showMsg(getString(R.string.the_phone_cannot_be_empty));
		} else if (!mobile.matches(Mobile_regex)) {
			showMsg(getString(R.string.Mobile_regex));
		}else if (shoppingbussiness.length() ==0) {
			showMsg(getString(R.string.shoppingbussiness_can_not_be_empty));
		} else if (shoppingtime.length() ==0) {
			showMsg(getString(R.string.shoppingtime_can_not_be_empty));
		}else if (tv_city1.length() ==0) {
			showMsg(getString(R.string.tv_city1_can_not_be_empty));
		}else if (detailedaddress.length() ==0) {
			showMsg(getString(R.string.detailedaddress_can_not_be_empty));
		} else {
			// Values are stored under fixed keys for later screens; "phone" may be an empty
			// string.
			getLibApplication().passonMap.put("SN1", productsn);
			getLibApplication().passonMap.put("name", link_username);
			getLibApplication().passonMap.put("mobile", mobile);
			getLibApplication().passonMap.put("phone", phone);
			getLibApplication().passonMap.put("mall", shoppingbussiness);
			getLibApplication().passonMap.put("buyDate", shoppingtime);
			getLibApplication().passonMap.put("address", detailedaddress);
			getLibApplication().passonMap.put("areaCode", city.getCountyCode());
			// Shows the progress text while asyn runs doCommand, then callBack.
			execAsyn(queryWeekServiceAbilityFun, "正在查询附近服务商", asyn);
		}
	}

	// 清除页面间传递的数据
	@Override
	protected void onDestroy() {
		// Clears every entry in the shared map, including myMap and the form values, not only
		// those this screen stored.
		getLibApplication().passonMap.clear();
		super.onDestroy();
	}
}
