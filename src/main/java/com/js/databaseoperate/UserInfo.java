package com.js.databaseoperate;

/**
 * One saved account, filled by DatabaseOperate.getUserInfo.
 */
public class UserInfo {
	public String userFlag;
	public int which;
	public String userName;
	public String userPassword;
}
