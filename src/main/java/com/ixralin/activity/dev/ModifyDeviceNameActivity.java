/*
 * Lets the user rename or delete the device that the base class returns from getDeviceInfo.
 * initView puts the current name into the title and the edit field. The confirm button runs save,
 * and the delete button asks for confirmation first. Both paths share one asyn object and are told
 * apart by funId: 1 edits the name, and any other value (delete passes 2) deletes the device.
 */
package com.ixralin.activity.dev;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ideal.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdBox;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibApplianceActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;

public class ModifyDeviceNameActivity extends LibApplianceActivity  implements android.view.View.OnClickListener{

	EditText etDeviceName;
	Button btnDelete;
	/**
	 * The limit of 16 is enforced only in save, since no input filter is set on the field.
	 */
	private final int deviceNameMaxSize = 16;
	String deviceName;

	@Override
	public int getContentViewId() {
		return R.layout.modify_device_name;
	}
	
	@Override
	public void initView() {
		etDeviceName = (EditText) findViewById(R.id.etDeviceName);
		btnDelete = (Button) findViewById(R.id.btnDelete);

		setRightText(getString(R.string.confirm));
		setLeftText(getString(R.string.editing_equipment));
		setTitleText(getDeviceInfo().getName());
		etDeviceName.setText(getDeviceInfo().getName());
	}

	@Override
	public void addEvent() {
		RightButton.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RightButton:// 保存
			save();
			break;
		case R.id.btnDelete:// 删除
			delete();
			break;
		default:
			break;
		}
	}

	IAsyn asyn = new IAsyn() {
		@Override
		public int doCommand(int funId, String cmdStr, int enc)throws APIManagerNullException {
			CmdBox cmd = new CmdBox(ModifyDeviceNameActivity.this,getAPIManager());
			DeviceInfo deInfo = getDeviceInfo();
			int errCode;
			if (funId == 1) {// 修改
				// deviceName was trimmed and validated by save before execAsyn, so the rename
				// sends that text.
				errCode = cmd.editAppliance(deviceName, deInfo);
			} else {// 删除
				// Deletion identifies the device by its channel number, serial number and sub id
				// from the current DeviceInfo.
				errCode = cmd.deleteAppliance(deInfo.getChnlNo(),deInfo.getSubSN(), deInfo.getSubId());
			}
			return errCode;
		}

		@Override
		public void callBack(int funId, int errCode) throws APIManagerNullException {
			// Nonzero codes show no message here; on success the refresh flag is set and the
			// message is chosen by funId.
			if (errCode == 0) {
				setRefresh(true);
				if (funId == 1) {
					showMsg(getString(R.string.modify_device_name_success));
				} else {
					showMsg(getString(R.string.delete_device_success));
				}
			}
		}
	};

	void save() {
		deviceName = etDeviceName.getText().toString();
		if (deviceName != null) {
			deviceName = deviceName.trim();
		}
		// A name that is empty or equal to the enter-name prompt text is rejected, with the prompt
		// shown as a toast.
		String strResult = getString(R.string.enter_the_device_name);
		
		//判断设备名称是否合法
		if (deviceName==null || deviceName.length()<=0 || "".equals(deviceName) || strResult.equals(deviceName)) {
			MyToastUtil.toastShortShow(this, strResult);
			return;
		} else {
			if (deviceName.length() > deviceNameMaxSize) {
				strResult = getString(R.string.prompt19);
				MyToastUtil.toastShortShow(this, strResult);
				return;
			}
		}
		
		execAsyn(1, getString(R.string.modify_device_name), asyn);
	}
	
	void delete() {
		GlobalStatic.showConfirmDialog(ModifyDeviceNameActivity.this,
				getString(R.string.confirm), getString(R.string.cancel),
				getString(R.string.delete_this_equipment),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only from the dialog's confirm button, since no listener is passed
						// for cancel; the progress text reuses the modify_device_name string.
						execAsyn(2,getString(R.string.modify_device_name), asyn);
					}
				}, null);
	}

}
