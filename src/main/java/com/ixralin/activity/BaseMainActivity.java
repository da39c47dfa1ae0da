/*
 * Gives appliance screens one asynchronous command path with two function ids, control (0x0002)
 * and query (0x0001). The `asyn` field forwards the inherited execAsyn machinery's doCommand and
 * callBack to the subclass's abstract methods of the same name. The helper overloads choose the
 * function id and message and always pass this field, so replacing it with setAsyn redirects every
 * later helper call.
 */
package com.ixralin.activity;

import com.ixralin.api.APIManagerNullException;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibApplianceActivity;

public abstract class BaseMainActivity extends LibApplianceActivity {

	
	/**
	 * 控制命令，取值为0x0002;
	 */
	protected final int controlFun = 0x0002;
	
	/**
	 * 查询命令，取值为0x0001;
	 */
	protected final int queryFun = 0x0001;

	/**
	 * 监控异步调用设备交互
	 */
	protected IAsyn asyn = new IAsyn() {
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {
			return BaseMainActivity.this.doCommand(funId, cmd, enc);
		}

		public void callBack(int funId, int errCode)
				throws APIManagerNullException {
			BaseMainActivity.this.callBack(funId, errCode);
		}
	};

	/**
	 * 抽象方法，执行与设备的交互
	 * 
	 * @param funId
	 * @param cmd
	 * @param enc
	 * @return
	 * @throws APIManagerNullException
	 */
	public abstract int doCommand(int funId, String cmd, int enc) throws APIManagerNullException;

	/**
	 * 抽象方法，交互结束后的回调
	 * 
	 * @param funId
	 * @param errCode
	 */
	public abstract void callBack(int funId, int errCode);

	/**
	 * Resolves the string resource and delegates to the String overload, so both forms send
	 * controlFun with an empty command and enc 0.
	 */
	public void execControlAsyn(int resId) {
		execControlAsyn(getString(resId));
	}

	public void execControlAsyn(String msg) {
		execAsyn(controlFun, msg, "", 0, asyn);
	}

	public void execQueryAsyn(String msg) {
		execAsyn(queryFun, msg, "", 0, asyn);
	}

	/**
	 * Uses a shorter execAsyn overload with a null message, unlike the other query helpers, which
	 * pass a text.
	 */
	public void execQueryAsyn() {
		execAsyn(queryFun, null, asyn);
	}

	public void execQueryAsyn(int resid) {
		execQueryAsyn(getString(resid));
	}

	public void execAsyn(int funId, String msg) {
		execAsyn(funId, msg, "", 0, asyn);
	}

	public IAsyn getAsyn() {
		return asyn;
	}

	public void setAsyn(IAsyn asyn) {
		this.asyn = asyn;
	}
}
