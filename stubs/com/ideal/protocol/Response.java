// Stand-in for the smart-box SDK's result holder: an error code (0 = OK) and a value.
package com.ideal.protocol;

public class Response<T> {
	private int errCode;
	private T t;

	public Response(int errCode) {
		this.errCode = errCode;
	}

	public Response(int errCode, T t) {
		this.errCode = errCode;
		this.t = t;
	}

	public int getErrCode() {
		return errCode;
	}

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}
}
