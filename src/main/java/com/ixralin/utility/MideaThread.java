/*
 * Keeps account and connection settings in static fields loaded from the app's private
 * SharedPreferences, saves login results back to the same store, and runs two Wi-Fi network
 * requests on background threads. saveLoginResult writes the UserId, sn and username keys that
 * getPublicStaticVariable later reads, so a login must be saved before those fields reflect it.
 * Each thread method locks the given progress dialog and sends a command through
 * NetworkUtils.SendCommandFamilyMode. It then reports a numeric code to the handler and dismisses
 * the dialog in a finally block.
 */
package com.ixralin.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.js.bll.SAXParser;
import com.js.data.Login;
import com.js.data.WifiScanResp;
import com.js.network.NetworkUtils;

public class MideaThread 
{
    //-------------------------------------------------------------------------------------
    private static String strUserID = "";
    /**
     * Loaded from the sn key, which saveLoginResult fills from the login's getSn().
     */
    private static String strTermSerNum = "";
    /**
     * Starts false here, but getPublicStaticVariable replaces it with true when the FamilyMode key
     * is absent.
     */
    private static boolean bFamilyMode = false;
    private static String strRemoteAddress = "";
    /**
     * Same value getPublicStaticVariable falls back to when remotePort is missing, so the port
     * stays 20086 unless one was stored.
     */
    private static int iRemotePort = 20086;
    //-------------------------------------------------------------------------------------
    private static String strUserName = "";

    //---------------------------------------------------------
    // 从SharedPreferences中获取数据，并存入静态变量
    //---------------------------------------------------------
    public static void getPublicStaticVariable(Context context)
    {
        // Reads the store named after the package, the same one saveLoginResult writes; each key
        // falls back to the given default when absent.
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        strUserID = settings.getString("UserId", "");
        strTermSerNum = settings.getString("sn", "");
        bFamilyMode = settings.getBoolean("FamilyMode", true);
        strRemoteAddress = settings.getString("remoteAddress", "");
        iRemotePort = settings.getInt("remotePort", 20086);
        strUserName = settings.getString("username", "");

    }
    
    /**
     * 解析登录结果
     * @param mlogin 登录对象实例
     * @return 错误码 
     */
    public static int getLoginResult(Login mlogin){
    	// -1 is returned when there is no usable result: a null login, a null result, or a result
    	// that is empty after trimming.
    	int mErrCode = -1;
    	if(mlogin!=null){
			String iResult = mlogin.getResult();
			if(iResult!=null){
				// Trimming first lets padded text such as " 0 " reach str2int as "0".
				iResult = iResult.trim();
				if(iResult.length()>0){
					mErrCode = DataDefine.str2int(iResult);
				}			
			}
    	}
		return mErrCode;
    }
    
    //---------------------------------------------------------
    // 保存登录信息
    //---------------------------------------------------------
    public static void saveLoginResult(Context context, Login mlogin, String username, String password)
    {
    	// A null login leaves the stored values untouched.
    	if(null!=mlogin){
    		SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor preferences = settings.edit(); 
            preferences.putString("UserId", mlogin.getUserID()); 
            preferences.putString("id", mlogin.getId()); 
            preferences.putString("sn", mlogin.getSn()); 
            preferences.putString("type", mlogin.getType()); 
            preferences.putString("username", username); 
            preferences.putString("password", password); 
            // commit writes synchronously, so the values are in the store when this method returns
            // and getPublicStaticVariable can read them at once.
            preferences.commit();
    	}
    }

    /**
     * 启动Wifi扫描线程
     * @param handler 
     * @param mProgress 模态进度框
     * @param context Context
     * @param iAct 通信方式
     * @param strRemoteAddress 远程路由器地址
     * @param iRemotePort 远程路由器端口
     * @param strSerialNumber 当前连接的Wifi设备序列号
     * @param strChannelID 当前连接的Wifi设备通道ID
     */
      public static void apiStartWifiScanThread(final Handler handler, final ProgressDialog mProgress, final Context context, final int iAct, final String strRemoteAddress, final int iRemotePort, final String strSerialNumber, final String strChannelID, final boolean bWhetherParameter, final String wifi_param_value, final String quality_value, final String cell_num_value)
      {
    	  // Non-cancelable so the user cannot close the dialog before the worker's finally block
    	  // dismisses it.
    	  mProgress.setCancelable(false);
    	  new Thread(){
              public void run(){
            	  int errCode;
                  try{
            		  errCode = -1;
                      String strParams = "";
                      strParams = MideaCommand.getWifiScanDatagram(strSerialNumber, strChannelID, true, wifi_param_value , quality_value, cell_num_value);
                      // The parameters strRemoteAddress and iRemotePort shadow the static fields,
                      // so the request goes to the caller's address and port, not the loaded
                      // settings.
                      String strResult = NetworkUtils.SendCommandFamilyMode(iAct, strRemoteAddress, iRemotePort, strSerialNumber, strParams);
                      // Counts retries; with the first send this allows at most three attempts,
                      // stopping at the first non-empty reply.
                      int tempCounter=0;
                      // 无响应时最多重试两次
                      while((strResult==null || strResult.length()<=0) && (tempCounter<2)){
                    	  strResult = NetworkUtils.SendCommandFamilyMode(iAct, strRemoteAddress, iRemotePort, strSerialNumber, strParams);
                    	  tempCounter++;
                      }
                      WifiScanResp obj = null;
                      // A blank reply skips parsing, leaving errCode -1 and obj null in the
                      // message.
                      if(strResult!=null && strResult.trim().length()>0)
                      {
                    	  obj = SAXParser.wifiScanSAXParser(strResult);
                    	  // Any exception from parsing or reading these fields is caught below and
                    	  // reported as -1 with no payload.
                    	  String cmd = obj.getCmd();
                          String type = obj.getType();
                          if(type!=null && cmd!=null){
        					  // A CMD_RETURN reply carries its own result code, a NORMAL
        					  // CMD_WIFI_SCAN reply counts as success 0, and any other combination
        					  // keeps -1; e.g. CMD_RETURN with code "3" passes "3" to str2int.
        					  if("CMD_RETURN".equalsIgnoreCase(cmd)){
        						  String code = obj.getCode();
        						  errCode = DataDefine.str2int(code);
        					  }
        					  else if(type.equalsIgnoreCase("NORMAL") && "CMD_WIFI_SCAN".equalsIgnoreCase(cmd) ){
        						  errCode = 0;
        					  }
        				  }
                      }
        			  // what carries the error code and obj the parsed response, so the handler
        			  // should check what before using obj.
        			  Message msg = handler.obtainMessage(errCode,obj);
                      handler.sendMessage(msg);	
                  }
                  catch (Exception e) {
        			  errCode = -1;
                	  Message msg = handler.obtainMessage(errCode,null);
                      handler.sendMessage(msg);   
          		  }
                  finally{
              		// Runs on every path, including exceptions, so the dialog locked at the start
              		// is released.
              		mProgress.dismiss();
              	}
              }
      	  }.start();
    }
      /**
       * 启动Wifi设置线程
       * @param handler 
       * @param mProgress 模态进度框
       * @param context Context
       * @param iAct 通信方式
       * @param remoteAddress 远程路由器地址
       * @param iRemotePort 远程路由器端口
       * @param serialNumber 当前连接的Wifi设备序列号
       */
     public static void startWifiSetThread(final Handler handler, final ProgressDialog mProgress, final Context context, final int iAct, final String remoteAddress, final int iRemotePort, final String serialNumber,final  String wifi_param_value,final String name_value,final String quality_value,final String security_value,final String passwd_value)
     {
   	  // Locked as in the scan method until the finally block dismisses it.
   	  mProgress.setCancelable(false);
   	  new Thread(){
             public void run(){
            	 try{
	                 String strParams = "";
	                 // Passes an empty string as the second argument of wifiSet, the position
	                 // where the scan method passes the channel ID.
	                 strParams = MideaCommand.wifiSet(serialNumber, "", wifi_param_value ,name_value, quality_value, security_value, passwd_value);
	                 // Unlike the scan, this command is sent once with no retry; an empty reply
	                 // goes straight to codeCheckCallback.
	                 String strResult = NetworkUtils.SendCommandFamilyMode(iAct, remoteAddress, iRemotePort, serialNumber, strParams);
	  			     // codeCheckCallback turns the raw reply into the numeric code sent on; an
	  			     // exception anywhere in the block sends -1 instead.
	  			     int errCode = MideaCallback.codeCheckCallback(strResult);
	  			     DataDefine.sendMessage(handler, errCode);
            	 }catch (Exception e) {
			 		DataDefine.sendMessage(handler, -1);
                 }finally{
             		mProgress.dismiss();
             	}
             }
     	  }.start();
   }

}
