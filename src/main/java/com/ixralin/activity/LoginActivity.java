/*
 * Runs the login screen. It restores saved user names and passwords from the local USER_INFO
 * table, checks the input, and performs the remote login through the API manager using the base
 * class's execAsyn. The IAsyn object keeps the response and hands its error code and box list to
 * userLoginCall. On success, that callback records the login, stores the boxes in the application,
 * opens the remote terminal list and saves the credentials on a new thread. The other buttons open
 * family mode, network setup, user registration, computer security and password recovery, most of
 * them only after isNetworkAvailable passes.
 */
package com.ixralin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ideal.protocol.Response;
import com.ideal.think.SmartBox;
import com.ixralin.activity.box.ComputerSecurityActivity;
import com.ixralin.activity.box.TerminalListFamilyActivity;
import com.ixralin.activity.box.TerminalListRemoteActivity;
import com.ixralin.activity.net.InputTerminalSerialnoPasswordActivity;
import com.ixralin.activity.net.NewTerminalSetActivity;
import com.ixralin.activity.net.TerminalNetworkListActivity;
import com.ixralin.api.CallBackHandle;
import com.ixralin.api.annotation.MapAnnotation;
import com.ixralin.api.command.UserLogin;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;
import com.ixralin.utility.UpdateManager;
import com.js.databaseoperate.DatabaseHelper;
import com.js.databaseoperate.DatabaseOperate;
import com.js.network.NetworkUtils;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends LibNewActivity implements View.OnClickListener  {
	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 means the first press
	 * always shows the toast.
	 */
	private long exitTime = 0;
	private String[] userItems;
	String userName;
    EditText etUserName, etPassword;
    /**
     * Maps each saved user name to its stored password, which is empty when remember was
     * unchecked; it is reloaded on every resume.
     */
    HashMap<String,String> userMapList;
    Button btnFamilyPattern = null;
    TextView tvUserManagement, tvTerminalSet, tvcomputer_security, txt_ForgetPassword;
    Button btnRemoteLogin;
    CheckBox cbRememberPassword;
    ImageView login_Image;
    boolean isFirst = true;
    private boolean m_bScanSuccess = false;
    static final String tag = "LoginActivity";


    @MapAnnotation(name = "")
    int testPro;

    String strBarcodes;

    @Override
    public void initView() {
        txt_ForgetPassword= (TextView) findViewById(R.id.txt_ForgetPassword);
        login_Image = (ImageView) findViewById(R.id.login_Image);
        etUserName = (EditText) findViewById(R.id.etUserName) ;
        etPassword = (EditText) findViewById(R.id.etPassword) ;
        cbRememberPassword = (CheckBox) findViewById(R.id.cbRememberPassword) ;
        btnFamilyPattern = (Button) findViewById(R.id.btnFamilyPattern);
        btnRemoteLogin = (Button) findViewById(R.id.btnRemoteLogin);
        tvTerminalSet = (TextView) findViewById(R.id.tvTerminalSet) ;
        tvUserManagement = (TextView) findViewById(R.id.tvUserManagement) ;
        tvcomputer_security = (TextView) findViewById(R.id.tvcomputer_security);
        // Creates the application's API manager only when none exists yet, so reopening this
        // screen keeps the existing one.
        if(getLibApplication().getAPIManager() == null)
            getLibApplication().initAPI();
        etPassword.setTypeface(Typeface.DEFAULT);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        login_Image.setImageDrawable(getResources().getDrawable(R.drawable.login));//设置图片
        //判断是否连接网络
        if(NetworkUtils.isNetworkAvailable(this)){
            new UpdateManager(this).checkUpdateInfo(getLibApplication());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes sure USER_INFO exists before the saved user list is read from it.
        if(!new DatabaseHelper().tabIsExist(LoginActivity.this,"USER_INFO"))
        {
            DatabaseOperate.CreateUserInfo(LoginActivity.this);
        }
        userMapList = DatabaseOperate.getUserMapItems(LoginActivity.this);
        // Prefills the last login user and, if that user has a saved entry, its stored password
        // and remember state.
        String uname = GlobalStatic.getLoginUser(LoginActivity.this);
        etUserName.setText(uname);
        if (userMapList != null && userMapList.containsKey(uname)) {
            setUserValue(uname, userMapList.get(uname));
        }
    }



    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void addEvent() {
        btnFamilyPattern.setOnClickListener(this);
        btnRemoteLogin.setOnClickListener(this);
        tvTerminalSet.setOnClickListener(this);
        tvUserManagement.setOnClickListener(this);
        tvcomputer_security.setOnClickListener(this);
        txt_ForgetPassword.setOnClickListener(this);
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit looks up the trimmed name again. For an unknown name get returns null,
                // which setUserValue turns into an empty password and an unchecked box. For
                // example, with "abc" saved, typing "ab" clears the password and typing "abc"
                // fills it in.
                String str = editable.toString().trim();
                // An empty name clears only the password; the remember box keeps its state.
                if (str.length() == 0) {
                    clearPassword();
                } else {
                    if (userMapList != null)
                        setUserValue(str, userMapList.get(str));
                }
            }
        });
    }

    void clearPassword() {
        etPassword.setText("");
    }

    @Override
    public boolean loadScope(Bundle savedInstanceState) {
        return true ;
    }

    @Override
    public int getContentViewId() {
        return R.layout.logins;
    }

    public void goForgetPassword()
    {
        if (isNetworkAvailable()) {
            Intent intent = new Intent(this,ForgetPasswordActivity.class);
            Bundle bundle = new Bundle();
            this.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFamilyPattern:
                onFamilyLogin();
                break;
            case R.id.btnRemoteLogin:
                userLogin();
                break;
            case R.id.tvTerminalSet:
                gotoNetSet();
                break;
            case R.id.tvUserManagement:
                userManagement();
                break;
            case R.id.tvcomputer_security:
                Intent intents =new Intent(LoginActivity.this,ComputerSecurityActivity.class);
                startActivity(intents);
                break;
            case R.id.txt_ForgetPassword:
                goForgetPassword();
                break;
        }
    }

    /**
     * SSID prefixes for which network setup goes straight to the network list; they are compared
     * case-insensitively.
     */
    static final String[] mySSID = new String[]{"AIH-W","AIK-W"};

    void gotoNetSet()
    {
        String ssid = NetworkUtils.getSSID(this);

        if(ssid != null)
        {
            // Lowercases the SSID, strips double quotes and trims it. For example, a quoted
            // "AIH-W1234" becomes aih-w1234, which then matches the aih-w prefix.
            ssid = ssid.toLowerCase().replaceAll("\"","").trim();
//          这个名字的都可以是网络设置（AIH-W，AIK-W）
            for(int i = mySSID.length -1 ; i >= 0 ;i--)
            {
                // indexOf == 0 means a prefix match, so a prefix that appears later in the name
                // does not count.
                if(ssid.indexOf(mySSID[i].toLowerCase()) == 0)
                {
                    // Passes the lowercased SSID on, with an empty version and a fixed password
                    // string.
                    gotoNewNetList(ssid, "", "12345678");
                    return;
                }
            }
        }

        // A missing SSID, or one with no matching prefix, falls back to the scanning screen in
        // terminalSerialset mode.
        InputTerminalSerialnoPasswordActivity.clickScanningEquipment(LoginActivity.this,"网络设置", InputTerminalSerialnoPasswordActivity.terminalSerialset);
    }



    /**
     * Takes the barcode held in strBarcodes as the serial number, saves it, and then opens the
     * setup screen with a fixed version and password.
     */
    public void clickNext() {
        String strSerialNo = strBarcodes;
        String strVersion = "1.0";
        String strPassword = "12345678";

        GlobalStatic.saveBarcode(this,strSerialNo);//保存条码
        gotoNewNet(strSerialNo, strVersion, strPassword);

    }


    public void gotoNewNetList(String serialNo, String version, String pw) {
        Intent i = new Intent();
        i.setClass(this, TerminalNetworkListActivity.class);
        Bundle b = new Bundle();

        // Unlike gotoNewNet, this first reduces the serial number with
        // GlobalStatic.getSSIDToSubString.
        b.putSerializable("SERIALNO",GlobalStatic.getSSIDToSubString(serialNo));
        b.putSerializable("VERSION", version);
        b.putSerializable("PASSWORD", pw);

        i.putExtras(b);
        // Request code 0 is shared by both setup screens and the settings dialog, so their results
        // cannot be told apart by code.
        startActivityForResult(i, 0);

    }

    public void gotoNewNet(String serialNo, String version, String pw) {
        Intent i = new Intent();
        i.setClass(this, NewTerminalSetActivity.class);
        Bundle b = new Bundle();

        b.putSerializable("SERIALNO", serialNo);
        b.putSerializable("VERSION", version);
        b.putSerializable("PASSWORD", pw);

        i.putExtras(b);
        startActivityForResult(i, 0);
    }

	void userManagement() {
		if (isNetworkAvailable()) {
			goActicity(UserRegisterActivity.class,getString(R.string.logins));
		}
	}

    void test() {
    }

    void onFamilyLogin() {
		if (isNetworkAvailable()) {
			goActicity(TerminalListFamilyActivity.class, null);
		}
	}

    public boolean isNetworkAvailable() {
        // When offline, shows a dialog whose set button opens the system settings, and returns
        // false at once so the caller stops; the user has to try again after connecting.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            GlobalStatic.showConfirmDialog(this, getString(R.string.set), getString(R.string.cancel), getString(R.string.did_not_detect_a_network),
        new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
			startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
		}}, null);
		return false;
		}
		return true;
	}

    /**
     * 用户登陆
     */
    String password;
    public void userLogin() {
		test();
        if (isNetworkAvailable()) {
            // Both fields are trimmed, and the name is checked before the password, so only one
            // toast shows at a time.
            userName = etUserName.getText().toString().trim();
            password = etPassword.getText().toString().trim();
            if ("".equals(userName)) {
                MyToastUtil.toastShortShow(this, getString(R.string.the_user_name_cannot_be_empty));
            }else if("".equals(password))
            {
                MyToastUtil.toastShortShow(this, getString(R.string.password_can_not_be_empty));
            }else {
                // doCommand sends the userName and password fields, not the live views, and the
                // success path saves those same values.
                execAsyn(getString(R.string.login_prompt), userLogin);
            }
        }
    }
    
    /****
     * 保存信息
     */
    void savaConfig()
    {
    	try {
    		// This local password shadows the field. It stays empty unless remember is checked, so
    		// an unchecked login stores the user with an empty password, while rem is written as 1
    		// either way.
    		String password = "";
    		int rem = 1;
    		if(cbRememberPassword.isChecked())password = this.password;
    		/***将用户信息复制到数据库*/
        	if(!new DatabaseHelper().tabIsExist(LoginActivity.this,"USER_INFO"))
            {
                DatabaseOperate.CreateUserInfo(LoginActivity.this);
            }
        	//user_Id, userName,password,newPassword,remenber,logout,oldPassword,UserType
        	if(!DatabaseOperate.hasUser(LoginActivity.this, userName))
        	{
        		// A new name is inserted with placeholder values in the other columns; an existing
        		// name is updated with only its password and rem.
        		DatabaseOperate.insertUserInfo(LoginActivity.this, "", userName, password, "123456", rem, "true", "123456", 1);
        	}else{
        		DatabaseOperate.updateUserInfo(LoginActivity.this, userName, password, rem);
        	}
    	}catch(Exception e) {
            // Failures are only printed and logged, because this runs on its own thread after
            // navigation has already happened.
            e.printStackTrace();
            Log.d(tag, "savaConfig is exception :" + e.getMessage());
    	} 
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A gap above 2000 ms shows the toast and restarts the window. For example, presses at
			// t and t+1500 exit, while presses at t and t+2500 show the toast twice.
			if ((System.currentTimeMillis() - exitTime) > 2000L) {

				MyToastUtil.toastShortShow(this,
						getString(R.string.press_again_the_back_button_to_exit_the_program));
				exitTime = System.currentTimeMillis();
			} else {
				// Brings the home screen to the front, and then System.exit ends the whole
				// process, not just this activity.
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/* 
	 * 根据用户名和密码显示匹配项
	 */
    
    void setUserValue(String un, String pw) {
        // A null password becomes empty, so the remember box ends up checked only when the
        // password is non-empty.
        if (pw == null)
            pw = "";
        etPassword.setText(pw);
        if(pw != null && !"".equals(pw)) {
            cbRememberPassword.setChecked(true);
        } else {
            cbRememberPassword.setChecked(false);
        }
        // Moves the cursor of each field to the end of its text.
        etUserName.setSelection(etUserName.getText().toString().length());
        etPassword.setSelection(etPassword.getText().toString().length());
    }

    /**
     * Builds a single-choice list from the map's keys in HashMap iteration order, which has no
     * fixed sort, and preselects the position of name, or 0 if it is absent.
     */
    private AlertDialog createAlertDialog(String title, HashMap<String,String> userMap,String name) {
        if(userMap == null)userMap = new HashMap<String, String>();
        final String[] items = new String[userMap.size()];
        int p = 0;
        int i = 0;
        for(String k : userMap.keySet()){
            items[i] = k;
            if(k.equals(name))p = i;
            i++;
        }
        // Resets the shared selection to the preselected index each time a dialog is built.
        selectWhich = p;
        final HashMap<String,String> map = userMap;

        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .setTitle(title)
        .setSingleChoiceItems(items, p, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                selectWhich = which;
            }
        })
        .setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                // The negative button carries the confirm label. The length check covers an empty
                // list, where index 0 would be out of range.
                if (items.length > selectWhich) {
                    etUserName.setText(items[selectWhich]);
                    setUserValue(items[selectWhich], map.get(items[selectWhich]));
                }
			}
        })
        .setPositiveButton(getString(R.string.cancel), null)
        .setNeutralButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                // Removes the name from the in-memory map and from the database, and clears both
                // fields only when the deleted name is the one shown.
                if (items.length > selectWhich) {
                    if (userMapList != null && userMapList.containsKey(items[selectWhich])) {
                        userMapList.remove(items[selectWhich]);
                    }
                    DatabaseOperate.deleteUserInfo(LoginActivity.this,items[selectWhich]);
                    if(etUserName.getText().toString().equals(items[selectWhich])) {
                        setUserValue("","");
                    }
                }
			}
		}).create();
        return alertDialog;
	}
	/**
	 * Static, so every instance of this activity shares one selection index.
	 */
	static int selectWhich = 0;
    IAsyn userLogin = new IAsyn() {
		Response<UserLogin> response;
        @Override
        public int doCommand(int funId, String cmd, int enc) {
        	// The response is kept in a field because callBack reads it later, and doCommand
        	// always returns 0 whatever the outcome.
        	response = getAPIManager().userLogin(LoginActivity.this, userName,password, 1);
            return 0;
        }

        @Override
        public void callBack(int funId, int errCode) {
            // A null payload still forwards the error code, with a null box list.
            if(response.getT() == null){
            	userLoginCall.callBack(response.getErrCode(), null);
            }else{
				userLoginCall.callBack(response.getErrCode(), response.getT().getListBox());
            }
        }
    };

    CallBackHandle<List<SmartBox>> userLoginCall = new CallBackHandle<List<SmartBox>>(){
        @Override
        public void callBack(int errCode, List<SmartBox> list) {
            // Any non-zero code shows its message, and the user stays on this screen.
            if(errCode != 0){
                showMsgByErrCode(errCode);
			}
            else{
                // Records the last login user before navigating away, while savaConfig writes
                // USER_INFO on a separate thread instead of inside this callback.
                GlobalStatic.savaLoginUserConfig(LoginActivity.this, userName,password);
                getLibApplication().setBoxs(list);
                goActicity(TerminalListRemoteActivity.class,null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        savaConfig();
                    }
                }).start();
			}
        }
    };


	/* (non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
