package com.js.data;

/**
 * XML协议返回实体类-登录: the response code, encry and result, the user id and the params.
 */
public class Login extends SimplifiedResponseProtocol {
	private String userID;
	private String id;
	private String sn;
	private String type;
	private String params;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	/**
	 * Appends the decoded text of a params element.
	 */
	public void addParams(String text) {
		params = params == null ? text : params + text;
	}
}
