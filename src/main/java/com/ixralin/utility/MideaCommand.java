/*
 * Builds request strings for the device and keeps per-channel comfortable-sleep curves. The two
 * Wi-Fi methods assemble XML by string concatenation. Device-code writing and device scanning pass
 * a command name to XmlRequest, which produces the text. A curve, a duration plus ten hourly
 * temperatures in ComfortableSleepData, is stored by writeComfortableSleepCurve and restored by
 * readComfortableSleepCurve from a SharedPreferences file named terminal-channel-mode-curve. When
 * nothing is stored, the read falls back to the fixed default setters. The set-temperature setters
 * fill a curve from a target temperature for the caller to save.
 */
package com.ixralin.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.js.data.ComfortableSleepData;
import com.js.xml.XmlRequest;

public class MideaCommand {
	 /**
	  * get wifi scan datagram 
	  */
	 public static String getWifiScanDatagram(String dev,String sub_dev,boolean bWhetherParameter,String wifi_param_value
			 ,String quality_value,String cell_num_value)
	 {

	 	String strResult = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" 
	 			+ "<message "
	 			+ "ver=\"1.0\" "
	 			+ "type=\"1\" "
	 			+ "sub_type=\"1\" "
	 			+ "dev=\"1\" "
	 			+ "sub_dev=\"1\">"
	 			+ "<body "
	 			+ "cmd=\"CMD_WIFI_SCAN\" "
	 			+ "type=\"NORMAL\" "
	 			+ "action=\"SET\">"
	 			+ "<wifi_param ";

	 	// Optional attributes are added only when bWhetherParameter is true and the value is
	 	// non-null. For example, quality "80" with cell_num null gives <wifi_param  quality="80"
	 	// >.
	 	if(bWhetherParameter)
	 	{
	 		if(quality_value != null)
	 		{
	 			strResult += (" quality=\""+ quality_value + "\" ");
	 		}
	 		if(cell_num_value !=null)
	 		{
	 			strResult += (" cell_num=\""+ cell_num_value + "\" ");
	 		}
	 	}

	 	// wifi_param_value becomes the element text. A null value turns into the text "null"
	 	// through string concatenation.
	 	strResult += (" >"+ wifi_param_value + "</wifi_param>"
	 			+ "</body>"
	 			+ "</message>");

	 	return strResult;
	 }
	 
	 /**
	  * set wifi datagram
	  */
	 public static String wifiSet(String dev,String sub_dev,String wifi_param_value,String name_value,String quality_value,String security_value,String passwd_value)
	 {
	 	// Each attribute value passes through escapeXmlAttr, so a quote or angle bracket in a name
	 	// or password cannot end the attribute early. A null value still concatenates as "null".
	 	String strResult = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" 
	 			+ "<message "
	 			+ "ver=\"1.0\" "
	 			+ "type=\"1\" "
	 			+ "sub_type=\"1\" "
	 			+ "dev=\"1\" "
	 			+ "sub_dev=\"1\">"
	 			+ "<body "
	 			+ "cmd=\"CMD_WIFI_SET\" "
	 			+ "type=\"NORMAL\" "
	 			+ "action=\"SET\">"
	 			+ "  <wifi_param "
	 			+ "name=\""+escapeXmlAttr(name_value)
	 			+"\" quality=\""+escapeXmlAttr(quality_value)
	 			+"\" security=\""+escapeXmlAttr(security_value)
	 			+"\" passwd=\""+escapeXmlAttr(passwd_value)
	 			+"\">"
	 			+ wifi_param_value
	 			+ "</wifi_param>"
	 			+ "</body>"
	 			+ "</message>";

	 	return strResult;
	 }

	 // escapes text for use inside a double-quoted XML attribute; null stays null
	 private static String escapeXmlAttr(String s)
	 {
	 	if (s == null)
	 	{
	 		return null;
	 	}
	 	// & is replaced first so the ampersands added by the later replacements are not escaped
	 	// again. For example, a"b becomes a&quot;b, not a&amp;quot;b.
	 	return s.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;")
	 			.replace("<", "&lt;").replace(">", "&gt;");
	 }
	  
	 
	 

	/**
	 * write Device Code
	 */
	public static String writeDeviceCode(String dev,String sub_dev,String dev_code_value,String dev_name_value,String dev_type_value)
	{
		String strTemp;
				
		// Only the command name is fixed here; XmlRequest.writeDeviceCodeXml lays out the whole
		// document from the arguments.
		String cmd = "CMD_CODE_WRITE";
		
		strTemp = XmlRequest.writeDeviceCodeXml(dev,sub_dev,cmd,dev_code_value,dev_name_value,dev_type_value);
		
		return strTemp;
	}

	public static String UdpScanningDevice(String dev,String sub_dev)
	{
		String strTemp;
				
		// As with writeDeviceCode, the command name is handed to XmlRequest, which builds the
		// datagram.
		String cmd = "CMD_DEVICE_SCAN";
		
		strTemp = XmlRequest.writeUdpScanningDeviceXml(dev,sub_dev,cmd);
		
		return strTemp;
	}
	
	// builds a datagram for the command without any parameter
	private static String queryByFamilyMode(String dev,String sub_dev,String cmd)
	{
		return XmlRequest.writeXml(dev, sub_dev, cmd ,null,null);
	}
	
	// builds a datagram for the command with one key/value parameter
	private static String queryByTerminalSet(String dev,String sub_dev,String cmd,String key,String value)
	{
		return XmlRequest.writeXml(dev, sub_dev, cmd, key, value);
	}
	
	/**
	 * get comfortable sleep Curve
	 * @param str_terminal_number terminal number
	 * @param str_number_of_channel channel number
	 * @param str_sleep_mode sleep mode number
	 * @param shushui_curve_number comfortable sleep curve number
	 * @return ComfortableSleepData comfortable sleep Curve
	 */
	public static ComfortableSleepData readComfortableSleepCurve(Context context, String str_terminal_number
					,String str_number_of_channel, String str_sleep_mode,int shushui_curve_number)
	{
		String result = null;
		String str_shushui_curve_number = String.valueOf(shushui_curve_number);
		ComfortableSleepData obj = null;
		// The file name joins four parts with hyphens: terminal "T1", channel "2", mode "2" and
		// curve 3 give "T1-2-2-3". writeComfortableSleepCurve uses the same scheme, so both must
		// get identical arguments to reach the same file.
		result = str_terminal_number + "-" + str_number_of_channel + "-" + str_sleep_mode + "-" + str_shushui_curve_number;
		
    	SharedPreferences settings = context.getSharedPreferences(result, Context.MODE_PRIVATE);
    	
    	obj = new ComfortableSleepData();
    	 		
    	// The mode field comes from the curve-number argument whether or not stored data exists.
    	obj.cosy_sleep_mode_value = String.valueOf(shushui_curve_number);
    	// An empty or absent cosy_sleep_time means no saved curve, and in that case none of the
    	// hourly keys are read.
    	if (!"".equals(settings.getString("cosy_sleep_time", "")))
    	{
    		obj.cosy_sleep_time_value = settings.getString("cosy_sleep_time", "");
    		obj.firstHourTemp_value = settings.getString("firstHourTemp", "");
    		obj.secondHourTemp_value = settings.getString("secondHourTemp", "");
    		obj.thirdHourTemp_value = settings.getString("thirdHourTemp", "");
    		obj.fourthHourTemp_value = settings.getString("fourthHourTemp", "");
    		obj.fifthHourTemp_value = settings.getString("fifthHourTemp", "");
    		obj.sixthHourTemp_value = settings.getString("sixthHourTemp", "");
    		obj.seventhHourTemp_value = settings.getString("seventhHourTemp", "");
    		obj.eighthHourTemp_value = settings.getString("eighthHourTemp", "");
    		obj.ninthHourTemp_value = settings.getString("ninthHourTemp", "");
    		obj.tenthHourTemp_value = settings.getString("tenthHourTemp", "");
    	}
    	else
    	{
    		//==== 把冷暖的默认值写进去 ====
    		if ((str_sleep_mode).equals(String.valueOf(2)))
    		{//制冷
    			if ((2 == shushui_curve_number) || (3 == shushui_curve_number))
    			{
    				setDefaultColdComfortableSleepCurve2(obj);
    			}
    		}
    		else if ((str_sleep_mode).equals(String.valueOf(4)))
    		{//制热
    			if ((2 == shushui_curve_number) || (3 == shushui_curve_number))
    			{
    				setDefaultHeatComfortableSleepCurve2(obj);
    			}
    		}
    	}
    	
    	return obj;
	}
	
	
	/**
	 * write comfortable sleep Curve
	 * @param context 
	 * @param sleepData comfortable sleep data
	 * @param str_terminal_number terminal number
	 * @param str_number_of_channel channel number
	 * @param str_sleep_mode sleep mode number
	 */
	public static void writeComfortableSleepCurve(Context context, ComfortableSleepData sleepData
					,String str_terminal_number, String str_number_of_channel,String str_sleep_mode,int shushui_curve_number)
	{
		String result = null;
		String str_shushui_curve_number = String.valueOf(shushui_curve_number);
		result = str_terminal_number + "-" + str_number_of_channel + "-" + str_sleep_mode + "-" + str_shushui_curve_number;
		
		SharedPreferences settings = context.getSharedPreferences(result, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    // The curve number is saved under cosy_sleep_mode. The read method does not use this key;
	    // it takes the mode from its own argument.
	    editor.putString("cosy_sleep_mode", String.valueOf(shushui_curve_number));
	    editor.putString("cosy_sleep_time", sleepData.cosy_sleep_time_value);
	    editor.putString("firstHourTemp", sleepData.firstHourTemp_value);
	    editor.putString("secondHourTemp", sleepData.secondHourTemp_value);
	    editor.putString("thirdHourTemp", sleepData.thirdHourTemp_value);
	    editor.putString("fourthHourTemp", sleepData.fourthHourTemp_value);
	    editor.putString("fifthHourTemp", sleepData.fifthHourTemp_value);
	    editor.putString("sixthHourTemp", sleepData.sixthHourTemp_value);
	    editor.putString("seventhHourTemp", sleepData.seventhHourTemp_value);
	    editor.putString("eighthHourTemp", sleepData.eighthHourTemp_value);
	    editor.putString("ninthHourTemp", sleepData.ninthHourTemp_value);
	    editor.putString("tenthHourTemp", sleepData.tenthHourTemp_value);
	    // commit writes synchronously before returning, so a readComfortableSleepCurve call right
	    // afterwards sees the new curve.
	    editor.commit();//提交修改
	}
	
	
	/**
	 * set comfortable sleep curve for cold mode first add
	 * @param sleepData
	 * @param temp_set_value
	 */
	public static void setColdComfortableSleepCurve1(ComfortableSleepData sleepData, double temp_set_value){
		sleepData.cosy_sleep_time_value ="10";//默认休眠时间为10小时
		double tempValue;
		
		// Each hour is clamped to 23 to 29. A set value of 27.5 gives 27.5, then 28.5, then 29.0
		// for hours 3 to 10, because 29.5 is clamped.
		if(temp_set_value<23.0)
		{
			tempValue = 23.0;
		}
		else if (temp_set_value > 29.0)
		{
			tempValue = 29.0;
		}
		else
		{
			tempValue = temp_set_value;
		}
		//第1小时的温度
		sleepData.firstHourTemp_value = String.valueOf(tempValue);
		
		if((temp_set_value + 1.0)<23.0)
		{
			tempValue = 23.0;
		}
		else if ((temp_set_value + 1.0) > 29.0)
		{
			tempValue = 29.0;
		}
		else
		{
			tempValue = temp_set_value + 1.0;
		}
		//第2小时的温度
		sleepData.secondHourTemp_value = String.valueOf(tempValue);
		if((temp_set_value + 2.0)<23.0)
		{
			tempValue = 23.0;
		}
		else if ((temp_set_value + 2.0) > 29.0)
		{
			tempValue = 29.0;
		}
		else
		{
			tempValue = temp_set_value + 2.0;
		}
		// Hours 3 to 10 reuse the third value, so the curve rises for two hours and then stays
		// flat.
		sleepData.thirdHourTemp_value = String.valueOf(tempValue);//第3小时的温度
		sleepData.fourthHourTemp_value = String.valueOf(tempValue);//第4小时的温度
		sleepData.fifthHourTemp_value = String.valueOf(tempValue);//第5小时的温度
		sleepData.sixthHourTemp_value = String.valueOf(tempValue);//第6小时的温度
		sleepData.seventhHourTemp_value = String.valueOf(tempValue);//第7小时的温度
		sleepData.eighthHourTemp_value = String.valueOf(tempValue);//第8小时的温度
		sleepData.ninthHourTemp_value = String.valueOf(tempValue);//第9小时的温度
		sleepData.tenthHourTemp_value = String.valueOf(tempValue);//第10小时的温度
	}
	
	
	/**
	 * set comfortable sleep curve for heat mode first add 
	 * @param sleepData
	 * @param temp_set_value
	 */
	public static void setHotComfortableSleepCurve1(ComfortableSleepData sleepData, double temp_set_value){
		sleepData.cosy_sleep_time_value ="10";//默认休眠时间为10小时
		double tempValue;
		
		// The heat curve is clamped to 17 to 23 and falls by one per hour. A set value of 18 gives
		// 18.0, then 17.0, then 17.0, because 16 is clamped up.
		if(temp_set_value<17.0)
		{
			tempValue = 17.0;
		}
		else if (temp_set_value > 23.0)
		{
			tempValue = 23.0;
		}
		else
		{
			tempValue = temp_set_value;
		}
		
		sleepData.firstHourTemp_value = String.valueOf(tempValue);//第1小时的温度
		
		if((temp_set_value-1.0)<17.0)
		{
			tempValue = 17.0;
		}
		else if ((temp_set_value - 1.0) > 23.0)
		{
			tempValue = 23.0;
		}
		else
		{
			tempValue = temp_set_value - 1.0;
		}
		sleepData.secondHourTemp_value = String.valueOf(tempValue);//第2小时的温度
		
		if((temp_set_value-2.0)<17.0)
		{
			tempValue = 17.0;
		}
		else if ((temp_set_value - 2.0) > 23.0)
		{
			tempValue = 23.0;
		}
		else
		{
			tempValue = temp_set_value - 2.0;
		}
		sleepData.thirdHourTemp_value = String.valueOf(tempValue);//第3小时的温度
		sleepData.fourthHourTemp_value = String.valueOf(tempValue);//第4小时的温度
		sleepData.fifthHourTemp_value = String.valueOf(tempValue);//第5小时的温度
		sleepData.sixthHourTemp_value = String.valueOf(tempValue);//第6小时的温度
		sleepData.seventhHourTemp_value = String.valueOf(tempValue);//第7小时的温度
		sleepData.eighthHourTemp_value = String.valueOf(tempValue);//第8小时的温度
		sleepData.ninthHourTemp_value = String.valueOf(tempValue);//第9小时的温度
		sleepData.tenthHourTemp_value = String.valueOf(tempValue);//第10小时的温度
	}
	
	
	/**
	 * set comfortable sleep curve2 is default , 25~27  ↑
	 * @param sleepData
	 */
	public static void setDefaultColdComfortableSleepCurve2(ComfortableSleepData sleepData)
	{
		int tempValue;
		sleepData.cosy_sleep_time_value ="10";//默认休眠时间为10小时
		// Integer steps give "25", "26", then "27" for hours 3 to 10. These have no decimal point,
		// unlike the set-temperature variants, which produce strings such as "25.0".
		tempValue = 25;
		sleepData.firstHourTemp_value = String.valueOf(tempValue);//第1小时的温度
		tempValue += 1;
		sleepData.secondHourTemp_value = String.valueOf(tempValue);//第2小时的温度
		tempValue += 1;
		sleepData.thirdHourTemp_value = String.valueOf(tempValue);//第3小时的温度
		sleepData.fourthHourTemp_value = String.valueOf(tempValue);//第4小时的温度
		sleepData.fifthHourTemp_value = String.valueOf(tempValue);//第5小时的温度
		sleepData.sixthHourTemp_value = String.valueOf(tempValue);//第6小时的温度
		sleepData.seventhHourTemp_value = String.valueOf(tempValue);//第7小时的温度
		sleepData.eighthHourTemp_value = String.valueOf(tempValue);//第8小时的温度
		sleepData.ninthHourTemp_value = String.valueOf(tempValue);//第9小时的温度
		sleepData.tenthHourTemp_value = String.valueOf(tempValue);//第10小时的温度
	}
	
	
	/**
	 * set comfortable sleep curve2 is default , 22~20  ↓
	 * @param sleepData
	 */
	public static void setDefaultHeatComfortableSleepCurve2(ComfortableSleepData sleepData)
	{
		int tempValue;
		sleepData.cosy_sleep_time_value ="10";//默认休眠时间为10小时
		// Falls from "22" to "21", then holds "20" for hours 3 to 10, again as integer strings.
		tempValue = 22;
		sleepData.firstHourTemp_value = String.valueOf(tempValue);//第1小时的温度
		tempValue -= 1;
		sleepData.secondHourTemp_value = String.valueOf(tempValue);//第2小时的温度
		tempValue -= 1;
		sleepData.thirdHourTemp_value = String.valueOf(tempValue);//第3小时的温度
		sleepData.fourthHourTemp_value = String.valueOf(tempValue);//第4小时的温度
		sleepData.fifthHourTemp_value = String.valueOf(tempValue);//第5小时的温度
		sleepData.sixthHourTemp_value = String.valueOf(tempValue);//第6小时的温度
		sleepData.seventhHourTemp_value = String.valueOf(tempValue);//第7小时的温度
		sleepData.eighthHourTemp_value = String.valueOf(tempValue);//第8小时的温度
		sleepData.ninthHourTemp_value = String.valueOf(tempValue);//第9小时的温度
		sleepData.tenthHourTemp_value = String.valueOf(tempValue);//第10小时的温度
	}
}
