/*
 * Static helpers for user-facing text and messaging. Code lookups read an XML file through
 * GlobalStatic.readData and split each string entry "name#code" on '#'. Error helpers map gateway
 * codes of 6000 and up into the 90000 range. They also track consecutive timeouts (code -1) in
 * GlobalStatic.g_iNetworkAnomalyCounter, and showErrorPrompt returns to LoginActivity after three.
 * Toast display and Handler message building are wrapped here too.
 */
package com.ixralin.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.widget.Toast;

import com.ixralin.activity.LoginActivity;
import com.ixralin.hisenseAC.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataDefine{

	/**
	 * One Toast is built from the application context on first use, and later calls only replace
	 * its text.
	 */
	static Toast toast = null;
	
	public DataDefine() {}
	
	/**
	 * Returns -1 for null or non-numeric input: "12" gives 12, "x" gives -1. The input "-1" gives
	 * -1 as well.
	 */
	static public int str2int(String str) {
		int i = -1;
		
		if (str != null) {
			try {
				i = Integer.parseInt(str);
			}
			catch (NumberFormatException e) {
			}
		}
		
		return i;
	}
	
	/**
	 * Collects the text of every string element in document order. With type 2, only the trimmed
	 * part before the first "(" is kept, so "Fan (low)" becomes "Fan". A parse error stops
	 * collection and returns what was gathered so far.
	 */
	public static ArrayList<String> getErrCodeInfo(InputStream inStream, int type) {

		ArrayList<String> data = new ArrayList<String>();
		
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			
			xmlPullParser.setInput(inStream, "UTF-8"); 
			//事件类型 
			int eventCode;
			eventCode = xmlPullParser.getEventType();
			
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				// getName is read for every event but used only in the START_TAG branch.
				String name = xmlPullParser.getName();
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if(name.equalsIgnoreCase("string")) {
						if (type == 2)
							data.add(xmlPullParser.nextText().split("\\(")[0].trim().toString());
						else
							data.add(xmlPullParser.nextText());
					}
					break;
				default:
					break;
				}
				eventCode = xmlPullParser.next();
			}
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
		
		return data;
	}
	
	//返回特定编码对应的相应信息
	public static String getCodeInfo(Context context, String fileName, int code) {
		
		//根据Id得到数据并显示
		String res = GlobalStatic.readData(context, fileName);
		InputStream inputStream = new ByteArrayInputStream(res.getBytes());
		ArrayList<String> data = getErrCodeInfo(inputStream, 0);
		String strCode;
		String strName = "";
		String[] codeArray;
		for (int i=0; i<data.size(); i++) {
			// The entry "Low#1" splits into name "Low" and code "1". The first matching entry
			// wins, and "" is returned when none matches.
			codeArray = data.get(i).split("#");
			strCode=codeArray[1];
			if (strCode.equals(String.valueOf(code))) {
				strName = codeArray[0];
				break;
			}
		}
		return strName;
	}
	
	public static String getErrorString(Context context, int errCode) {
		String name="";
		
		// A timeout increments the shared counter, and any other code resets it.
		if (errCode == -1) {			
			name = context.getString(R.string.http_connection_timeout);		// http通信超时
			
			GlobalStatic.g_iNetworkAnomalyCounter++;
		}
		else {
			GlobalStatic.g_iNetworkAnomalyCounter = 0;
			
			//网关通信错误
			if (errCode >= 6000) {
				// For example, 6005 becomes 90005.
				errCode = errCode - 6000 + 90000;
			}
			
			String fileName = "errorcodechines.xml";

			name = getCodeInfo(context, fileName, errCode);
			
			if (name == null)
				name="";
		}
		
		// An empty lookup result becomes the unknown_error text followed by the code.
		if (name == null) {
			StringBuilder sb = new StringBuilder(context.getString(R.string.unknown_error));
			sb.append(String.valueOf(errCode));
			name = sb.toString();
		}
		else if (name.length() <= 0) {
			StringBuilder sb = new StringBuilder(context.getString(R.string.unknown_error));
			sb.append(String.valueOf(errCode));
			name = sb.toString();
		}
		
		return name;
	}
	
	public static void showSuccessPrompt(Context context, int resId) {
		// A success resets the timeout counter. The prompt is the resource text followed by the
		// success text.
		GlobalStatic.g_iNetworkAnomalyCounter = 0;
		
		StringBuilder sb = new StringBuilder(context.getString(resId));
		sb.append(context.getString(R.string.success));
		String strSuccessPrompt = sb.toString();
		MyToastUtil.toastShortShow(context, strSuccessPrompt);
	}
	
	public static void showErrorPrompt(Context context, String errMessage) {
		if(toast==null) 
			toast= Toast.makeText(context.getApplicationContext(), errMessage, Toast.LENGTH_SHORT);
		else
			toast.setText(errMessage);
		toast.show();
	}
	
	public static void showErrorPrompt(Context context, int errCode) {
		//根据Id得到数据并显示
		
		String errString;
				
		if (errCode == -1) {
			errString = context.getString(R.string.http_connection_timeout);
			
			GlobalStatic.g_iNetworkAnomalyCounter++;
		}
		else {
			GlobalStatic.g_iNetworkAnomalyCounter = 0;
			
			String fileName = "errorcodechines.xml";

			// Gateway codes are looked up in the 90000 range, as in getErrorString.
			errString = getCodeInfo(context, fileName, errCode >= 6000 ? errCode - 6000 + 90000 : errCode);

			if (errString == null)
				errString = "";
		}

		// The shown code is the original one, so 6005 appears as "...[6005]" even though it was
		// looked up as 90005.
		StringBuilder sb = new StringBuilder(errString);
		sb.append("[");
		sb.append(String.valueOf(errCode));
		sb.append("]");
		String strErrorPrompt = sb.toString();
		
		MyToastUtil.toastShortShow(context, strErrorPrompt);
		
		// Both error helpers share this counter, but only this one redirects. After three timeouts
		// in a row it resets the counter and goes to LoginActivity.
		if (GlobalStatic.g_iNetworkAnomalyCounter >= 3) {
			GlobalStatic.g_iNetworkAnomalyCounter = 0;
			GlobalStatic.gobackToActivity(context, LoginActivity.class);
		}
	}
	
	public static void sendMessage(Handler handler, int iArg) {
		// obtainMessage sets only what.
		Message msg = handler.obtainMessage(iArg);
		handler.sendMessage(msg);
	}
	
	public static void sendMessageWithArg1(Handler handler, int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}
	
	public static void sendMessageWithExecuteCommand(Handler handler, int what, int arg1, String strApplianceChannelID) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		// obj carries the appliance channel ID string to the handler.
		msg.obj = strApplianceChannelID;
		handler.sendMessage(msg);
	}
	
	//获取特定风速的名字
	public static String getNameOfWindspeed(Context context, int iWindspeed) {
		String fileName = "fan.xml";

		// Returns "" when fan.xml has no entry for the speed.
		String name = getCodeInfo(context, fileName, iWindspeed);
		return name;
	}

	//获取控制命令的名字
	public static String getCmdString(Context context, int iCmd) {
		String fileName = "controlcommand.xml";

		// Returns "" when controlcommand.xml has no entry for the command.
		String name = getCodeInfo(context, fileName, iCmd);
		return name;
	}
}
