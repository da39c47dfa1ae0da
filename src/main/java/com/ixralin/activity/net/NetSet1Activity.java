/*
 * Runs the first network-setup step, where the user enters or scans a serial and an optional
 * password. The right header button checks that the serial is 22 characters and asks for
 * confirmation. OK stores the serial in the `GlobalStatic` barcode store and opens
 * `NetSet2Activity` with serial, version and password. Scanning empties that store first, and
 * `onActivityResult` copies any stored value back into the serial field.
 */
package com.ixralin.activity.net;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixralin.activity.CaptureActivity;
import com.ixralin.activity.MyDialog;
import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;

public class NetSet1Activity extends LibNewActivity {
	Button btnScanningEquipment;
	EditText etTerminalSerialNumber;
	EditText etTerminalPassword;
	String serialNo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnScanningEquipment:
			scanSN();
			break;
		// The right header button is labelled "next step" in `initView`.
		case R.id.RightButton:
			showDialog();
			break;
		default:
			break;
		}
	}

	void showNext() {
		String version = "1.0";
		String password = etTerminalPassword.getText().toString().trim();
		// Stored so that `onActivityResult` puts the serial back into the field when
		// `NetSet2Activity` returns.
		GlobalStatic.saveBarcode(this, serialNo);

		// A blank password is replaced by a fixed default literal.
		if (password.length() <= 0) {
			password = "12345678";
		}
		Intent intent = new Intent();
		intent.setClass(this, NetSet2Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("SERIALNO", serialNo);
		bundle.putSerializable("VERSION", version);
		bundle.putSerializable("PASSWORD", password);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	void showDialog() {
		serialNo = etTerminalSerialNumber.getText().toString().trim();
		// Trimmed text is never null, so the length check does the rejecting; any length other
		// than 22 clears the field and refocuses it.
		if (serialNo == null) {
			showMsg(getString(R.string.prompt_input_bottom_sn_error));
			etTerminalSerialNumber.setText("");
			etTerminalSerialNumber.requestFocus();
			return;
		} else if (serialNo.length() != 22) {
			showMsg(getString(R.string.prompt_input_bottom_sn_error));
			etTerminalSerialNumber.setText("");
			etTerminalSerialNumber.requestFocus();
			return;
		} else {
			final MyDialog mydialog = new MyDialog(NetSet1Activity.this, R.style.MyDialog);
			mydialog.setContentView(R.layout.dialog);
			mydialog.show();

			Button dialog_button_cancel = (Button) mydialog.findViewById(R.id.dialog_button_cancel);
			Button dialog_button_ok = (Button) mydialog.findViewById(R.id.dialog_button_ok);
			dialog_button_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mydialog.dismiss();
				}
			});
			dialog_button_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mydialog.dismiss();
					showNext();
				}
			});
		}
	}

	void scanSN() {
		// Emptied first so that `onActivityResult` copies only a value stored after the scan
		// starts.
		GlobalStatic.saveBarcode(NetSet1Activity.this, "");
		Intent intent = new Intent(NetSet1Activity.this, CaptureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("code", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	public void scanBoxWifi() {

	}

	@Override
	public int getContentViewId() {
		return R.layout.input_terminal_serialno_password;
	}

	@Override
	public void initView() {
		btnScanningEquipment = (Button) findViewById(R.id.btnScanningEquipment);
		etTerminalSerialNumber = (EditText) findViewById(R.id.etTerminalSerialNumber);
		etTerminalPassword = (EditText) findViewById(R.id.etTerminalPassword);

		setLeftText(getString(R.string.btn_up_step));
		setRightText(getString(R.string.btn_next_step));
		setTitle(getString(R.string.network));

	}

	@Override
	public void addEvent() {
		RightButton.setOnClickListener(this);
		btnScanningEquipment.setOnClickListener(this);
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String strBarcode = GlobalStatic.getBarCode(this);
		// An empty store leaves the field unchanged.
		if (strBarcode != null && !strBarcode.equals("")) {
			etTerminalSerialNumber.setText(strBarcode);
			return;
		}
	}
}
