/*
 * Renames the selected smart box from a text field. loadScope reads the selected box and the mode
 * from the API manager, and initView fills the field with the current name. A click validates the
 * text and runs the rename through execAsyn with the shared IAsyn. In mode 1 the background step
 * logs in to the box first, and on success the callback returns to the family list in mode 1 or to
 * the remote list otherwise.
 */
package com.ixralin.activity.box;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ideal.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdBox;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibBoxActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;

public class EditBoxName extends LibBoxActivity {

    Button btn_bind;
    EditText etDeviceName;
    DeviceInfo deviceInfo;

    /**
     * Upper bound on the trimmed name length in String chars: a 16-char name is sent, while a
     * 17-char one is refused with prompt19.
     */
    static final int deviceNameMaxSize = 16;
    String deviceName;
    /**
     * Set in loadScope. A value of 1 selects the login-then-rename path (funId 2) and the return
     * to the family list; any other value selects the direct rename and the return to the remote
     * list.
     */
    private int mode;


    IAsyn asyn = new IAsyn() {

        @Override
        public int doCommand(int funId, String cmdStr, int enc)
                throws APIManagerNullException {
            int status = 0;

            // funId 2: log in to the box first, with the password it took in the family list, then
            // rename it (funId 1)
            if (funId == 2) {

                status = getAPIManager().boxLogin(EditBoxName.this, box,
                        TerminalListFamilyActivity.boxPassword(EditBoxName.this, box)).getErrCode();
                if (status != 0) {
                    return status;
                } else {
                    // Falls through to the rename below, so one background run both logs in and
                    // renames; a failed login returns its error code and the name is never sent.
                    funId = 1;
                }
            }
            CmdBox cmd = new CmdBox(EditBoxName.this, getAPIManager());
            if (funId == 1) {
                status = cmd.setSmartBoxName(deviceName);
            }
            return status;
        }

        @Override
        public void callBack(int funId, int errCode)
                throws APIManagerNullException {

            if (errCode == 0) {
                // Only a zero error code reaches here, so a nonzero code leaves the screen open
                // with no refresh and no navigation.
                setRefresh(true);
                if (funId == 1 || funId == 2) {
                    showMsg(getString(R.string.modify_device_name_success));
                    if (mode == 1) {
                        GlobalStatic.gobackToActivity(EditBoxName.this,
                                TerminalListFamilyActivity.class);
                    } else {
                        GlobalStatic.gobackToActivity(EditBoxName.this,
                                TerminalListRemoteActivity.class);

                    }

                } else {
                    showMsg(getString(R.string.delete_device_success));
                }

            }
        }
    };

    @Override
    public boolean loadScope(Bundle savedInstanceState) {

        try {
            // If the API manager throws, box and mode keep their earlier values and loadScope
            // still returns true; mode then stays 0, so the direct rename path is taken.
            box = getAPIManager().getSelectSmartBox();
            mode = getAPIManager().getMode();
        } catch (APIManagerNullException e) {

            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        deviceName = etDeviceName.getText().toString();
        if (deviceName != null) {
            deviceName = deviceName.trim();
        }
        String strResult = getString(R.string.enter_the_device_name);
        // Rejects a blank name after trimming, and also a name equal to the hint text, and shows
        // that hint as the message.
        if (deviceName == null || deviceName.length() <= 0 || "".equals(deviceName) || strResult.equals(deviceName)) {

            MyToastUtil.toastShortShow(this, strResult);
        } else {
            if (deviceName.length() > deviceNameMaxSize) {
                strResult = getString(R.string.prompt19);
                MyToastUtil.toastShortShow(this, strResult);
            } else {
                if (mode == 1) {
                    this.execAsyn(2, getString(R.string.modify_device_name), asyn);
                } else {
                    this.execAsyn(1, getString(R.string.modify_device_name), asyn);
                }

            }
        }

    }

    @Override
    public int getContentViewId() {

        return R.layout.modify_box_name;
    }

    @Override
    protected void initView() {

        etDeviceName = (EditText) findViewById(R.id.etDeviceName);
        btn_bind = (Button) findViewById(R.id.btn_bind);

        setTitleText(getString(R.string.modify_box_name_title));

        etDeviceName.setText(getSmartBox().getName());
        etDeviceName.setSelection(getSmartBox().getName().length());

    }

    @Override
    public void addEvent() {
        btn_bind.setOnClickListener(this);
    }
}
