/*
 * Plain holder for a short response: an int HTTP status and three strings for code, encryption
 * flag and result, each with a getter and setter.
 */
package com.js.data;

/**
 * 简化版回应报文数据类
 */
public class SimplifiedResponseProtocol 
{
	/**
	 * An int, so it reads 0, not null, before it is set.
	 */
	private int HttpStatus;	//Http请求状态
	private String code;	//响应代码
	private String encry;	//是否加密
	private String result;	//结果	
	public int getHttpStatus() {
		return HttpStatus;
	}
	public void setHttpStatus(int httpStatus) {
		HttpStatus = httpStatus;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getEncry() {
		return encry;
	}
	public void setEncry(String encry) {
		this.encry = encry;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
}
