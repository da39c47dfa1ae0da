package com.ixralin.api.command;

/**
 * Account data of a cloud registration (CmdService.userRegister).
 */
public class UserInfo {
	String user;
	String pass;
	String mobile;

	public void setUser(String user) {
		this.user = user;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
