/*
 * Collects a name and a serial number for a new appliance, checks them, and sends an add request
 * as a background task. initView binds the widgets and calls setView, which sets the title,
 * spinner, name length filter and checkbox prompt, while addEvent routes the confirm and scan
 * buttons to onClick. The scan button opens CaptureActivity for a result, and onActivityResult
 * copies the stored barcode into the serial field. add() writes name, subSN, bAutoCode and type,
 * which asyn.doCommand reads, so they must be set before execAsyn runs it.
 */
package com.ixralin.activity.dev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixralin.activity.CaptureActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdBox;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibBoxActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;

public class AddDeviceActivity extends LibBoxActivity {

	EditText etDeviceName;
	EditText etDeviceSerialNumber;
	CheckBox cbAutomaticCode;
	Spinner Select_Appliance;
	Button btnScanningEquipment;

	/**
	 * Used both as a LengthFilter on the name field and as the limit checked in add.
	 */
	private final int deviceNameMaxSize = 10;
	ArrayAdapter<CharSequence> adapter2 = null;
	
	/**
	 * name, subSN, bAutoCode and type are written by add on the UI side and read by asyn.doCommand
	 * when the request runs.
	 */
	String name;
	String subSN;
	boolean bAutoCode = false;
	int type = 172;
	@Override
	public int getContentViewId() {
		return R.layout.add_device_new;
	}

	@Override
	public void initView() {
		etDeviceName = (EditText) findViewById(R.id.etDeviceName);
		etDeviceSerialNumber = (EditText) findViewById(R.id.etDeviceSerialNumber);
		Select_Appliance = (Spinner) findViewById(R.id.Select_Appliance);
		cbAutomaticCode = (CheckBox) findViewById(R.id.cbAutomaticCode);
		btnScanningEquipment = (Button) findViewById(R.id.btnScanningEquipment);

		setView();
	}
	
	public void setView() {
		setTitleText(getString(R.string.add_device));
		setRightText(getString(R.string.confirm));
		
		adapter2 = ArrayAdapter.createFromResource(this, R.array.array_appliance_type_text, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Select_Appliance.setAdapter(adapter2);
		// The tag holds the selected position as an Integer and starts at 0, so getMixedPosition
		// can unbox it before any selection event arrives.
		Select_Appliance.setTag(0);
		Select_Appliance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				Select_Appliance.setTag(position);
				// Position 0 shows the automatic-code checkbox; any other position hides it.
				if (position > 0) {
					cbAutomaticCode.setVisibility(View.GONE);
				} else {
					cbAutomaticCode.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The spinner is hidden, so the type sent by add does not come from it.
		Select_Appliance.setVisibility(View.INVISIBLE);
		
		etDeviceName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(deviceNameMaxSize) });
		
		cbAutomaticCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box shows the prompt dialog; unchecking shows nothing.
				if (isChecked) {
					GlobalStatic.showDialog(AddDeviceActivity.this, getString(R.string.prompt), getString(R.string.prompt13), null);
				}
			}
		});
	}

	@Override
	public void addEvent() {
		// RightButton comes from the base class; this activity handles both clicks in onClick.
		RightButton.setOnClickListener(this);
		btnScanningEquipment.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnScanningEquipment: {// 扫描设备
			scanSN();
			break;
		}
		case R.id.RightButton:// 添加
			add();
			break;
		default:
			break;
		}
	}

	/**
	 * doCommand builds a new CmdBox on each call and returns the addAppliance result as the error
	 * code; callBack treats 0 as success, sets the refresh flag and shows the success message, and
	 * does nothing for other codes.
	 */
	private IAsyn asyn = new IAsyn() {
		@Override
		public int doCommand(int funId, String cmd, int enc)throws APIManagerNullException {
			CmdBox cmdBox = new CmdBox(AddDeviceActivity.this,getAPIManager());
			return cmdBox.addAppliance(bAutoCode, name, type, subSN);
		}
		@Override
		public void callBack(int funId, int errCode) throws APIManagerNullException {
			if (errCode == 0) {
				setRefresh(true);
				showMsg(getString(R.string.add_device_success));
			}
		}
	};

	public void add() {
		name = etDeviceName.getText().toString().trim();// 设备名称
		subSN = etDeviceSerialNumber.getText().toString().trim();// 序列号
		if (cbAutomaticCode != null) {
			bAutoCode = cbAutomaticCode.isChecked();
		}
		// strResult first holds the enter-name prompt; a name that is empty or equal to that
		// prompt is rejected with the prompt shown as a toast.
		String strResult = getString(R.string.enter_the_device_name);
		
		//判断设备名称是否合法
		if (name==null || name.length()<=0 || "".equals(name) || strResult.equals(name)) {
			MyToastUtil.toastShortShow(this, strResult);
			return;
		} else {
			// A name longer than 10 characters shows the prompt19 toast and nothing is sent.
			if (name.length() > deviceNameMaxSize) {
				strResult = getString(R.string.prompt19);
				MyToastUtil.toastShortShow(this, strResult);
				return;
			}
		}
		
		// 判断序列号是否合法
		if(!bAutoCode){
			// With automatic coding checked, no serial number is needed; otherwise an empty
			// serial, or one equal to this hint text, stops the add with a toast.
			strResult = getString(R.string.text_view_add_appliance_b);
			if (subSN==null || subSN.length()<=0 || "".equals(subSN) || strResult.equals(subSN)) {
				MyToastUtil.toastShortShow(this, getString(R.string.serial_number_can_not_be_empty));
				return;
			}
		}
		
		int position = 172;
		if (position == -1) {
			position = 172;
		}
		// position is always 172 at this point, so every request is sent with type 172.
		type = position;
		// The adding_equipment text is shown while asyn runs.
		execAsyn(getString(R.string.adding_equipment), asyn);
	}

	//扫描设备
	public void scanSN() {
		Intent intent = new Intent(this, CaptureActivity.class);
		Bundle bundle = new Bundle();
		// CaptureActivity gets code 2 in its extras and request code 1; onActivityResult checks
		// neither.
		bundle.putInt("code", 2);//自定义Intent传递的数据
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the keyboard for both fields each time the activity resumes, including on return
		// from the scanner.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etDeviceName.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etDeviceSerialNumber.getWindowToken(), 0);
	}
	//扫描设备返回序列号
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The barcode is read from GlobalStatic, not from the returned Intent, and a null or empty
		// value leaves the serial field unchanged.
		String strBarcode = GlobalStatic.getBarCode(this);
		if (null != strBarcode && !strBarcode.equals("")) {
			etDeviceSerialNumber.setText(strBarcode);
		}
	}
	
	/**
	 * Maps the tagged spinner position 0 to 9 to a fixed code through the switch, and returns any
	 * other position unchanged; for example, tag 3 returns 225.
	 */
	private int getMixedPosition() {
		int position = (Integer)Select_Appliance.getTag();
		switch (position) {
		case 0:
			position = 171;
			break;
		case 1:
			position = 219;
			break;
		case 2:
			position = 202;
			break;
		case 3:
			position = 225;
			break;
		case 4:
			position = 226;
			break;
		case 5:
			position = 234;
			break;
		case 6:
			position = 235;
			break;
		case 7:
			position = 251;
			break;
		case 8:
			position = 227;
			break;
		case 9:
			position = 255;
			break;
		}
		return position;
	}
	
}
