/*
 * Lets the user type or scan a serial number or barcode and acts on it in one of four modes chosen
 * by the int extra under KEY. The `initView` method reads the mode before `InitView` sets the
 * button label and hint for it. `InitView` then clicks the scan button at once, so
 * `CaptureActivity` opens for a result. On return, `onActivityResult` reads the scanned value from
 * `GlobalStatic` storage into the text field. `clickNext` then branches on the mode: it opens
 * network setup, searches for a module and then binds it through `asyn`, returns a checked
 * appliance barcode, or opens the service query screen. The `serialNo` field is shared with
 * `asyn`, and the stored barcode is emptied in `onDestroy`.
 */
package com.ixralin.activity.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralin.activity.CaptureActivity;
import com.ixralin.activity.haixinac.fuwujindu.ServiceQueryInfoActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibScopeActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.kit.SetNetSSID;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;

public class InputTerminalSerialnoPasswordActivity extends LibScopeActivity {

    private Button btnLeft = null, btnRight = null, btnNext = null, btnScanningEquipment = null;

    private EditText etTerminalSerialNumber = null;

    CmdService cmdService = null;
    SetNetSSID netSSID = null;
    private TextView tvTitle = null;
    private RelativeLayout rlHead = null;
    private Context context = this;
    /**
     * Mode values compared with `myKey`; each one picks the label, hint, scan code and `clickNext`
     * branch, and callers pass one in under KEY.
     */
    public static int terminalSerialset = 1;
    public static int bindUser = 2;
    public static int appliancesSerialset = 3;
    public static int serviceQuery = 4;

    public static String KEY = "KEY";
    /**
     * When a launched screen returns this code and no barcode is stored, `onActivityResult`
     * finishes this screen too.
     */
    public static int finishResultCode = -10;
    /**
     * Request code for `NewTerminalSetActivity`; a result of `SetNetworkFailResultCode` for it
     * shows the module-not-found toast.
     */
    public static int SetNetworkRequestCode = 10086;
    public static int SetNetworkFailResultCode = -20;
    /**
     * Defaults to 0 when the extra is missing; 0 matches no mode, so the label stays as laid out,
     * scanning uses code 1 and `clickNext` does nothing after its empty check.
     */
    private int myKey;

    @Override
    public void addEvent() {

    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public boolean loadScope(Bundle bundle) {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.scan_sn;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Must be read before `InitView`, which branches on it.
        myKey = intent.getIntExtra(KEY, 0);
        InitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Empties the shared barcode store that `onActivityResult` reads, so a value scanned here
        // is not left behind.
        GlobalStatic.saveBarcode(this, "");
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        return;
    }

    /* 初始化View */
    public void InitView() {

        findViewsById();
        /* 初始化Event */
        InitialEvents();
        btnLeft.setBackgroundResource(R.drawable.back);
        btnRight.setEnabled(false);

        String sTitle = "";
        Intent intent = getIntent();
        // The title stays an empty string when the extra is absent.
        if (intent.hasExtra("title")) {
            sTitle = intent.getStringExtra("title");
        }
        if (myKey == terminalSerialset) {
            btnNext.setText("下一步");
            etTerminalSerialNumber.setHint("请输入智控模块的序列号");
        } else if (myKey == bindUser) {
            btnNext.setText("添加");
            etTerminalSerialNumber.setHint("请输入智控模块的序列号");
        } else if (myKey == appliancesSerialset) {
            btnNext.setText("确定");
            etTerminalSerialNumber.setHint("请输入家电条码");
            btnScanningEquipment.setBackgroundResource(R.drawable.haixin_yiweima);
        } else if (myKey == serviceQuery) {
            btnNext.setText("查询");
            etTerminalSerialNumber.setHint("请输入订单号或条码号");
        }
        tvTitle.setText(sTitle);
        // Opens the scanner straight away on entry; typing into the field is what remains after
        // coming back.
        btnScanningEquipment.performClick();
    }

    /* 初始化控件 */
    public void findViewsById() {
        btnLeft = (Button) findViewById(R.id.LeftButton);
        btnRight = (Button) findViewById(R.id.RightButton);
        btnNext = (Button) findViewById(R.id.btnNext);
        tvTitle = (TextView) findViewById(R.id.Title);
        btnScanningEquipment = (Button) findViewById(R.id.btnScanningEquipment);
        etTerminalSerialNumber = (EditText) findViewById(R.id.etTerminalSerialNumber);
    }

    /* 加载控件事件 */
    public void InitialEvents() {
        btnLeft.setOnClickListener(clickEdit);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext();
            }
        });

        btnScanningEquipment.setOnClickListener(clickScanningEquipment);
    }

    /* 返回按钮事件 */
    public View.OnClickListener clickEdit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void cancelDialog() {
        super.cancelDialog();
        // Stops the module search that `clickNext` started when the progress dialog is cancelled.
        netSSID.stop();
    }

    /* 设备序列号输入下一步事件 */
    String serialNo;

    public void clickNext() {
        serialNo = etTerminalSerialNumber.getText().toString().trim();
        // Input is trimmed first, so input of only spaces counts as empty and shows the error
        // toast.
        if (serialNo.length() > 0 && !serialNo.equals("")) {
            // 配置终端
            if (myKey == terminalSerialset) {
                gotoTerminalSerialsetActivity(serialNo);
                return;
            } else if (myKey == bindUser) {
                // `replace` rewrites every match, not only a leading one; for example
                // "AIH-W402-XYZ" becomes "K00DLFF3ANXYZ", and both prefixes map to the same
                // literal.
                serialNo = serialNo.replace("AIH-W402-", "K00DLFF3AN");
                serialNo = serialNo.replace("AIK-W402-", "K00DLFF3AN");
                if (netSSID == null) {
                    netSSID = new SetNetSSID();
                }
                // The dialog stays up until `overCallBack` closes it on either outcome.
                showDialog("正在检测WiFi智控模块");
                // The callback is set before `find` is called so the search result has a receiver.
                netSSID.setCallBack(new SetNetSSID.CallBack() {

                    @Override
                    public void progress(int count) {

                    }

                    @Override
                    public void overCallBack(int errCode) {
                        Log.d("", "jdoe:" + errCode);
                        if (errCode == 0) {
                            // `errCode` 0 means the module was found; binding then runs in the
                            // background through `asyn`.
                            execAsyn(getString(R.string.binding_user), asyn);
                            closeDialog();

                        } else {
                            showMsg("未发现智控模块!");
                            closeDialog();
                        }
                    }
                });
                // 取序列号的后12位
                String devSN = serialNo;
                // Keeps only the last 12 characters; a 20-character value gives substring(8, 20),
                // and a shorter one is used whole.
                if (devSN.length() >= 12) {
                    devSN = devSN.substring(devSN.length() - 12, devSN.length());
                }
                netSSID.find(this, 4096, 172, 0, devSN);
            } else if (myKey == appliancesSerialset) {
                // Accepts only 23 letters or digits starting with "1KK" or "AKK"; "AKK" plus 20
                // digits passes, and any hyphen fails. On success it returns result code 101 with
                // the value under "sn".
                if (serialNo.length() == 23 && (serialNo.startsWith("1KK") || serialNo.startsWith("AKK"))
                        && serialNo.matches("^[\\da-zA-Z]*$")) {
                    Intent data = new Intent();
                    data.putExtra("sn", serialNo);
                    setResult(101, data);
                    finish();
                } else {
                    MyToastUtil.toastShortShow(this, "输入家电条码格式错误,请重新输入");
                    etTerminalSerialNumber.requestFocus();
                    return;
                }
            } else if (myKey == serviceQuery) {
                Intent intent = new Intent(this, ServiceQueryInfoActivity.class);
                startActivity(intent);
            }
        } else {
            MyToastUtil.toastShortShow(this, getString(R.string.prompt_input_bottom_empty_error));
            return;
        }

    }

    /**
     * Runs the binding with `serialNo` and a fixed password. On `errCode` 0 it toasts, sets
     * RESULT_OK, marks the caller for refresh and finishes; any other code leaves the screen as it
     * is.
     */
    private IAsyn asyn = new IAsyn() {

        @Override
        public int doCommand(int funId, String cmd, int enc) throws APIManagerNullException {
            cmdService = new CmdService(context, getAPIManager());
            return cmdService.userBindBoxV2(serialNo, "12345678");
        }

        @Override
        public void callBack(int funId, int errCode) {
            if (errCode == 0) {

                MyToastUtil.toastShortShow(context, getString(R.string.rebind_success));
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                // 上一个activity刷新
                setRefresh(true);
                finish();

            }
        }
    };

    public View.OnClickListener clickScanningEquipment = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(InputTerminalSerialnoPasswordActivity.this, CaptureActivity.class);
            Bundle bundle = new Bundle();
            // Scan code 5 is used for appliance barcodes and 1 otherwise; the mode and this class
            // travel with it, and the result comes back under request code 1.
            if (myKey == appliancesSerialset) {
                bundle.putInt("code", 5);
            } else {
                bundle.putInt("code", 1);
            }
            intent.putExtras(bundle);
            intent.putExtra("Activity", InputTerminalSerialnoPasswordActivity.class);
            intent.putExtra(KEY, myKey);
            startActivityForResult(intent, 1);
            return;
        }
    };

    /**
     * Static entry point other screens use to open this activity with a title and a mode value.
     */
    public static void clickScanningEquipment(Context context, String title, int key) {
        Intent intent = new Intent(context, InputTerminalSerialnoPasswordActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(KEY, key);
        context.startActivity(intent);
    }

    /* 跳转到配置网络页面 */
    private void gotoTerminalSerialsetActivity(String serialNo) {
        String version = "1.0";
        String password = "";

        // `password` starts empty, so the default literal is what gets sent.
        if (password.length() <= 0) {
            password = "12345678";
        }
        Intent intent = new Intent();
        intent.setClass(this, NewTerminalSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERIALNO", serialNo);
        bundle.putSerializable("VERSION", version);
        bundle.putSerializable("PASSWORD", password);
        intent.putExtras(bundle);
        startActivityForResult(intent, SetNetworkRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A setup failure shows a toast and returns before the barcode check.
        if (requestCode == SetNetworkRequestCode && resultCode == SetNetworkFailResultCode) {
            MyToastUtil.toastShortShow(context, "未找到WiFi智控模块,请确认模块是否在配置模式下");
            return;
        }
        // The scan result comes from `GlobalStatic` storage, not from `data`. A stored value fills
        // the field and returns, so `finishResultCode` is checked only when nothing is stored.
        String strBarcode = GlobalStatic.getBarCode(this);
        if (strBarcode != null && !strBarcode.equals("") && strBarcode.length() > 0) {

            // 扫描结果中含有 "sn=" 时只取其后的部分
            if (strBarcode.contains("sn=")) {
                // Keeps what follows the first "sn="; for example "a?sn=ABC123" gives "ABC123".
                strBarcode = strBarcode.substring(strBarcode.indexOf("sn=") + 3);
            }
            etTerminalSerialNumber.setText(strBarcode);
            return;
        }
        if (resultCode == finishResultCode) {
            finish();
            return;
        }
    }
}
