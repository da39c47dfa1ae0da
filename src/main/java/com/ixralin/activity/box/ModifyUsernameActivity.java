/*
 * Changes the logged-in user's name on the service. initView shows the stored login name in a
 * disabled field, and the right title button calls modifUserName, which checks the input and runs
 * the IAsyn. doCommand sends the new name together with the login password. On success the
 * callback stores the new name in the login config and returns to the login screen.
 */
package com.ixralin.activity.box;

import android.view.View;
import android.widget.EditText;

import com.ixralin.activity.LoginActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibScopeActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;

/**
 * 修改登录用户名
 */
public class ModifyUsernameActivity extends LibScopeActivity {

    EditText et_old_username;
    EditText et_new_username;
    EditText et_login_password;

    String oldUsername;
    String newUsername;
    String loginPassword;


    /**
     * The background step reads newUsername and loginPassword, so modifUserName must set both
     * before it calls execAsyn.
     */
    private IAsyn asyn = new IAsyn() {

        @Override
        public int doCommand(int funId, String cmd, int enc) throws APIManagerNullException {
            CmdService cmdService = new CmdService(ModifyUsernameActivity.this, getAPIManager());
            return cmdService.userModifyUserName(newUsername, loginPassword);
        }

        @Override
        public void callBack(int funId, int errCode)
                throws APIManagerNullException {
            if (errCode == 0) {
                //修改登录用户名成功后，把当前用户名保存到配置文件中
                GlobalStatic.savaLoginUserConfig(ModifyUsernameActivity.this, newUsername, "");
                showMsg(getString(R.string.modify_username_success));
                // Only a zero error code leads here; on failure the user stays on this form with
                // the entered values.
                GlobalStatic.gobackToActivity(ModifyUsernameActivity.this, LoginActivity.class);


            }
        }

    };


    @Override
    public int getContentViewId() {
        return R.layout.modify_username;
    }

    @Override
    public void initView() {
        this.et_old_username = (EditText) this.findViewById(R.id.et_old_username);
        this.et_new_username = (EditText) this.findViewById(R.id.et_new_username);
        this.et_login_password = (EditText) this.findViewById(R.id.et_login_password);


        this.setRightText(getString(R.string.confirm));
        this.setLeftText(getString(R.string.goback));
        this.setTitleText(getString(R.string.change_username));
        this.et_old_username.setText(GlobalStatic.getLoginUser(this));
        // Disabled so that the old name used in the comparison is always the stored login name and
        // not typed input.
        this.et_old_username.setEnabled(false);

    }

    @Override
    public void addEvent() {

        this.RightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        modifUserName();
    }


    void modifUserName() {
        oldUsername = this.et_old_username.getText().toString().trim();
        newUsername = this.et_new_username.getText().toString().trim();
        loginPassword = this.et_login_password.getText().toString().trim();

        // Checks run in order and stop at the first failure: empty name, name length outside
        // 2..20, password length outside 6..16, then a name equal to the old one. All inputs are
        // trimmed first, so a name of only spaces counts as empty. Example: "ab" with a six-char
        // password and a different old name passes, while "a" is refused on length.
        if (newUsername.length() > 0) {
            if (newUsername.length() < 2 || newUsername.length() > 20) {
                this.showMsg(getString(R.string.prompt_name_length_info));
            } else {
                if (loginPassword.length() < 6 || loginPassword.length() > 16) {
                    showMsg(getString(R.string.prompt_password_length_info));
                } else {
                    if (newUsername.equals(oldUsername)) {
                        showMsg(getString(R.string.prompt20));
                    } else {
                        this.execAsyn(getString(R.string.change_username), asyn);
                    }
                }
            }
        } else {
            this.showMsg(getString(R.string.prompt_name_empty_info));
        }

    }

}
