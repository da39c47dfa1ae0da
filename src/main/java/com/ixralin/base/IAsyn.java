package com.ixralin.base;

import com.ixralin.api.APIManagerNullException;

/**
 * One background job: doCommand runs on a worker thread, callBack on the UI thread.
 */
public interface IAsyn {

	int doCommand(int funId, String cmd, int enc) throws APIManagerNullException;

	void callBack(int funId, int errCode) throws APIManagerNullException;
}
