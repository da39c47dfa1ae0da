/*
 * Reads device state for one serial number and channel from a SharedPreferences file named
 * "<serial>-<channel>", either as a whole CommandReturnValue or as the single cosy sleep mode. It
 * also turns a server reply into an integer status: codeCheckCallback hands the XML text to
 * SAXParser.codeRemoveSaxParser, then branches on the parsed body type and command. Both readers
 * build the file name the same way, so callers must pass the same serial and channel that were
 * used when the values were stored. Nothing here writes preferences or keeps state between calls.
 */
package com.ixralin.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.js.bll.SAXParser;
import com.js.data.CommandReturnValue;
import com.js.data.DeviceCodeRemove;

public class MideaCallback
{
	/**
	 * SUCCESS and FAILURE are compared with trimmed reply fields in codeCheckCallback. "1" maps to
	 * status 0, and "0" maps to status 1 where the branch handles it.
	 */
	public static final String SUCCESS = "1";/*success*/
	public static final String FAILURE = "0";/*failure*/
	/*
	* function: get the command return value
	* str_last : device serial number, prefix of the preferences file name.
	* chnNo: channel No.
	* */
	public static CommandReturnValue getCommandReturnValue(Context context,String str_last,int chnNo)
	{
		SharedPreferences mSharedPreferences;
		CommandReturnValue cmdRetValue = new CommandReturnValue();
		// The file name is serial, hyphen, channel: serial "A1" with channel 3 reads file "A1-3".
		// String.valueOf turns a null serial into the text "null".
		String result = (new StringBuilder(String.valueOf(str_last))).append("-")
											.append(chnNo).toString();
		// Every key below is read with "" as default, so a fresh or missing file yields a
		// CommandReturnValue whose fields are all empty strings rather than null.
		mSharedPreferences = context.getSharedPreferences(result, Context.MODE_PRIVATE);
		
		//cmd_return message
		cmdRetValue.setVer(mSharedPreferences.getString("ver",""));
		cmdRetValue.set_message_type(mSharedPreferences.getString("message_type",""));
		cmdRetValue.set_message_sub_type(mSharedPreferences.getString("message_sub_type",""));
		cmdRetValue.setDev(mSharedPreferences.getString("dev",""));
		cmdRetValue.set_sub_dev(mSharedPreferences.getString("sub_dev",""));
		
		//body
        cmdRetValue.setCmd(mSharedPreferences.getString("cmd",""));
        cmdRetValue.set_body_type(mSharedPreferences.getString("body_type",""));
    	cmdRetValue.setAction(mSharedPreferences.getString("action",""));
    	
    	cmdRetValue.setTimer(mSharedPreferences.getString("timer",""));
		cmdRetValue.set_timer_hour(mSharedPreferences.getString("timer_hour",""));
		cmdRetValue.set_timer_minute(mSharedPreferences.getString("timer_minute",""));
		cmdRetValue.set_timer_type(mSharedPreferences.getString("timer_type",""));
		cmdRetValue.set_timer_sub_type(mSharedPreferences.getString("timer_sub_type",""));
		cmdRetValue.setTimerOn(mSharedPreferences.getString("timer_on",""));
		cmdRetValue.set_timer_on_hour(mSharedPreferences.getString("timer_on_hour",""));
		cmdRetValue.set_timer_on_minute(mSharedPreferences.getString("timer_on_minute",""));
		cmdRetValue.set_timer_on_sub_type(mSharedPreferences.getString("timer_on_sub_type",""));
		cmdRetValue.setTimerOff(mSharedPreferences.getString("timer_off",""));
		cmdRetValue.set_timer_off_hour(mSharedPreferences.getString("timer_off_hour",""));
		cmdRetValue.set_timer_off_minute(mSharedPreferences.getString("timer_off_minute",""));
		cmdRetValue.set_timer_off_sub_type(mSharedPreferences.getString("timer_off_sub_type",""));
		
		cmdRetValue.setSwitchPower(mSharedPreferences.getString("switchPower",""));
		cmdRetValue.setMode(mSharedPreferences.getString("mode",""));
    	cmdRetValue.set_temp_set(mSharedPreferences.getString("temp_set",""));
    	cmdRetValue.set_temp_in(mSharedPreferences.getString("temp_in",""));
    	cmdRetValue.set_temp_out(mSharedPreferences.getString("temp_out",""));
    	cmdRetValue.setWind(mSharedPreferences.getString("wind",""));
    	cmdRetValue.setFaultCode(mSharedPreferences.getString("faultCode",""));
		//sleep mode and run time: hour, minute, second
		cmdRetValue.set_cosy_sleep_mode(mSharedPreferences.getString("cosy_sleep_mode",""));
		cmdRetValue.set_sleep_run_time_hour(mSharedPreferences.getString("sleep_run_time_hour",""));
		cmdRetValue.set_sleep_run_time_minute(mSharedPreferences.getString("sleep_run_time_minute",""));
		cmdRetValue.set_sleep_run_time_second(mSharedPreferences.getString("sleep_run_time_second",""));
		
		
		cmdRetValue.setCode(mSharedPreferences.getString("code",""));
		cmdRetValue.set_code_info(mSharedPreferences.getString("code_info",""));
		
		cmdRetValue.setSleepFunc(mSharedPreferences.getString("sleepFunc",""));
		cmdRetValue.setTurboState(mSharedPreferences.getString("turboState",""));
		cmdRetValue.setTempMode(mSharedPreferences.getString("tempMode",""));
		cmdRetValue.setDevFailure(mSharedPreferences.getString("devFailure",""));
		cmdRetValue.setIsStop(mSharedPreferences.getString("isStop",""));
		
		cmdRetValue.setUart_cmd(mSharedPreferences.getString("uart_cmd",""));
		
		return cmdRetValue;
	}
	/**
	* function:get cosy sleep mode
	* */
	public static String getCosySleepMode(Context context,String str_last,int chnNo)
	{
		// Uses the same file-name scheme as getCommandReturnValue but reads only the
		// cosy_sleep_mode key. The result is "" if it was never stored.
		String result = (new StringBuilder(String.valueOf(str_last))).append("-")
				.append(chnNo).toString();
		SharedPreferences mSharedPreferences = context.getSharedPreferences(result, Context.MODE_PRIVATE);
		String cosy_sleep_mode = mSharedPreferences.getString("cosy_sleep_mode","");
		return cosy_sleep_mode;
	}
	/*
	 * function purpose: to check the return value from the server when the command(s) is sent to the server.
	 * strResult: the value returned from the server.
	 * return: 
	 * -1 - no usable result,
	 * 0 - normal,
	 * 1 - the server reported a failed check, modification or removal,
	 * otherwise the code carried by CMD_RETURN.
	 * */
	public static int codeCheckCallback(String strResult) 
	{
		// Stays -1 when input is null or blank, when the parsed type or command is null or
		// unknown, or when a branch's response field is empty or unrecognised.
		int errCode = -1;/*error code*/
		DeviceCodeRemove obj = null;	
		String cmd = null;
		String result = null;
		String type = null;
		String dev_code = null;

		if (strResult != null)
		{
			if (strResult.trim().length() > 0)
			{
				// Whitespace-only input is rejected before parsing, so the parser only sees
				// non-blank text.
				obj = SAXParser.codeRemoveSaxParser(strResult);

				cmd = obj.getCmd();
				type = obj.get_body_type();

				if (type != null)
				{
					// Type and command are compared case-insensitively. Under ERROR only
					// CMD_RETURN sets a status; every other command leaves -1.
					if ("ERROR".equalsIgnoreCase(type))
					{

						if (cmd != null)
						{
							if ("CMD_RETURN".equalsIgnoreCase(cmd))
							{	
								//return code
								errCode = DataDefine.str2int(obj.getCode());
								result = obj.get_code_info();
							}
						}

					}
					else if ("NORMAL".equalsIgnoreCase(type))
					{

						if (cmd != null)
						{
							if ("CMD_RETURN".equalsIgnoreCase(cmd))
							{	
								//return code
								errCode = DataDefine.str2int(obj.getCode());
								result = obj.get_code_info();
							}
							else if ("CMD_CODE_CHECK".equalsIgnoreCase(cmd) || "CMD_CODE_MODI".equalsIgnoreCase(cmd) || "CMD_CODE_REMOVE".equalsIgnoreCase(cmd))
							{

								// The trimmed result field maps " 1 " to 0 and "0" to 1; any other
								// text leaves -1.
								result = obj.getResult();
								if(result!=null)
								{
									result = result.trim();
									if(SUCCESS.equals(result))
									{
										errCode = 0;
									}
									else if(FAILURE.equals(result))
									{
										errCode = 1;
									}	
								}
							}
							else if ("CMD_CODE_REMOTE".equalsIgnoreCase(cmd) || "CMD_CODE_WRITE".equalsIgnoreCase(cmd))
							{
								// For remote and write commands, success needs only a non-blank
								// dev_code. Its content is not checked.
								dev_code = obj.get_dev_code();
								if (dev_code != null)
								{
									dev_code = dev_code.trim();
									if (dev_code.length() > 0)
									{
										errCode = 0;
										//return code
										result = obj.get_code_info();
									}
								}
							}
							else if ("CMD_WEEKTIMING_SET".equalsIgnoreCase(cmd))
							{
								// Only a set_resp of "1" counts as success. "0" or anything else
								// leaves -1, unlike the check, modify and remove branch, which
								// maps "0" to 1.
								String set_resp = obj.get_set_resp();
								if(set_resp != null)
								{
									set_resp = set_resp.trim();
									if(SUCCESS.equals(set_resp))
									{
										errCode = 0;
										//return code
										result = obj.get_code_info();
									}
								}
							}
							else if ("CMD_UART_ASCII".equalsIgnoreCase(cmd) || "CMD_UART_HEX".equalsIgnoreCase(cmd))
							{
								// Any non-blank uart_resp, whatever its content, gives 0.
								String uart_resp = obj.get_uart_resp();
								if(uart_resp != null)
								{
									uart_resp = uart_resp.trim();
									if(uart_resp.length() > 0)
									{
										errCode = 0;
										//return code
										result = obj.get_code_info();
									}
								}
							}
							else if ("CMD_SYS_COMMAND".equalsIgnoreCase(cmd))
							{
								// Same rule as the UART branch, applied to sys_resp: non-blank
								// gives 0, otherwise -1.
								String sys_resp = obj.get_sys_resp();
								if(sys_resp != null)
								{
									sys_resp = sys_resp.trim();
									if(sys_resp.length() > 0)
									{
										errCode = 0;
										//return code
										result = obj.get_code_info();
									}
								}
							}
						}

					}
				}

			}
		}

		return errCode;
	}	

}
