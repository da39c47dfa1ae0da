/*
 * Wraps an appliance built from DeviceInfo together with a CmdBox, and funnels every query and
 * control through one send path. The sendQuery and sendControl overloads fill in defaults: command
 * "1" for query or "2" for control, with funId and code 0. They then call sendCmd, which hands the
 * command and this appliance to the CmdBox. Each returns a Response holding the send result code
 * and the passed model, which is initialised after the send. The format helpers rename or split
 * entries in a response map.
 */
package com.ixralin.api;

import android.content.Context;
import android.util.Log;

import com.ideal.protocol.Response;
import com.ideal.think.APIManager;
import com.ideal.think.DeviceInfo;
import com.ideal.think.MideaAppliance;
import com.ixralin.api.command.CmdBox;

import java.util.Map;

public class BaseAppliance extends MideaAppliance{
	protected static final String tag = "BaseAppliance";
	CmdBox box = null;
	public BaseAppliance(Context context, APIManager manager, DeviceInfo info)
			throws APIManagerNullException {
		// super must run first in Java, so a null info is rejected only after the parent
		// constructor has run.
		super(context, manager, info);
		if(info == null){
			throw new APIManagerNullException("CmdAppliance DeviceInfo is null");
		}
		box = new CmdBox(context, manager);
	}
	
	public CmdBox getCmd() throws APIManagerNullException {
		if(box == null )throw new APIManagerNullException("CmdAppliance box is null");
		return box;
	}
	public int sendCmd(int funId, String cmd, int code) throws APIManagerNullException {
		return sendCmd(funId, cmd, code, this);
	}
	public int sendCmd(int funId, String command, int code, BaseAppliance appliance) throws APIManagerNullException{
		// The two trailing arguments are 0 and code; the int returned becomes the result code of
		// every Response built below.
		return getCmd().sendMideaApplianceControl(funId,command,appliance, 0, code);
	}
	
	/**
	 * Moves the value under oldStr to newStr, even when it is null; an absent key leaves the map
	 * unchanged. With a single replacement name, Java picks this overload over the varargs one.
	 */
	void format(String oldStr, Map<String, String> replaceMaps,String newStr){
		if(replaceMaps.containsKey(oldStr) ){
			replaceMaps.put(newStr, replaceMaps.get(oldStr));
			replaceMaps.remove(oldStr);
		}
	}
	
	// splits a value like "[a,b,c]" into the given keys
	protected void format(String oldStr, Map<String, String> replaceMaps,String... newstrings){
		try {
			if(replaceMaps.containsKey(oldStr) ){
				String value = replaceMaps.get(oldStr);
				if(value != null){
					value = value.replaceAll("\\[", "");
					value = value.replaceAll("\\]", "");
					String[] s = value.split(",");
					int len = s.length;
					// Example: "[1,2,3]" with keys a and b gives a=1 and b=2, and the third part
					// is dropped; with more keys than parts, the extra keys are not set.
					for (int i = 0; i < len; i++) {
						if(newstrings.length > i)
						replaceMaps.put(newstrings[i], s[i]);
					}
					// The old key is removed only when its value was non-null.
					replaceMaps.remove(oldStr);
				}
			}
		}catch (Exception e) {
			Log.d("BaseAppliance","BaseAppliance format 1 Exception="+e.getMessage());
		}
	}
	
	/**
	 * query
	 * @param base
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendQuery(BaseModel base) throws APIManagerNullException{
		return sendQuery("1", base);
	}
	public Response<BaseModel> sendQuery(int command, BaseModel base) throws APIManagerNullException{
		return sendQuery(command+"", base);
	}
	public Response<BaseModel> sendQuery(String command, BaseModel base) throws APIManagerNullException{
		return sendQuery(0, command, 0, base);
	}
	public Response<BaseModel> sendQuery(int funId, String command,int code, BaseModel model) throws APIManagerNullException {
		int resultCode = sendCmd(funId, command, code);
		Response<BaseModel> response = new Response<BaseModel>(resultCode);
		response.setT(model);
		// init is called on the same model object already placed in the response, after the
		// command has returned.
		model.init(this);
		return response;	
	}
	
	/**
	 * control
	 * @param base
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendControl(BaseModel base) throws APIManagerNullException{
		return sendControl("2", base);
	}
	public Response<BaseModel> sendControl(int command, BaseModel base) throws APIManagerNullException{
		return sendControl(command+"", base);
	}
	public Response<BaseModel> sendControl(String command, BaseModel base) throws APIManagerNullException{
		return sendControl(0, command, 0, base);
	}
	public Response<BaseModel> sendControl(int funId, String command,int code, BaseModel model) throws APIManagerNullException {
		// setUpdateMap runs before the send and init after it; sendQuery calls only init.
		model.setUpdateMap(this);
		int resultCode = sendCmd(funId, command, code);
		Response<BaseModel> response = new Response<BaseModel>(resultCode);
		model.init(this);
		response.setT(model);
		return response;
		
	}
	
	
	public Response<BaseModel> sendCloseControl(BaseModel model) throws APIManagerNullException {
		// Sends "513" with funId and code 0 (sendOpenControl sends "514"); both call the
		// no-argument init rather than init(this).
		int resultCode = sendCmd(0, "513", 0);
			model.init();
			Response<BaseModel> response = new Response<BaseModel>(resultCode);
			response.setT(model);
			return response;
	}
	public Response<BaseModel> sendOpenControl(BaseModel model) throws APIManagerNullException {
		int resultCode = sendCmd(0, "514", 0);
					Response<BaseModel> response = new Response<BaseModel>(resultCode);
					response.setT(model);
					model.init();
					return response;
	}
	public Response<BaseModel> setPower(BaseModel model) throws APIManagerNullException {
		return null;
	}

	public boolean setTemp(BaseModel base , boolean e) {
		return e;
	}
}
