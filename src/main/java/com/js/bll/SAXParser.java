/*
 * Turns XML reply strings into filled response objects, with one public entry point per message
 * kind. Each entry point builds a fresh SAX content handler of the matching kind and runs it
 * through MySAXParser. For most kinds it then copies the fields the handler gathered into the
 * result object with a MySet method; that copy reads the handler, so it must come after the parse.
 * The weather and code-list paths have no copy: the first hands its WeatherInfo to the handler,
 * and the second returns a list field of the handler. Errors are caught at the entry point and
 * printed, and for most kinds they become "102" in the object's result or code field.
 */
package com.js.bll;

import com.ixralin.activity.haixinac.seleweatherccity.WeatherInfo;
import com.js.data.DeviceCodeRemove;
import com.js.data.DeviceCodeRemoveDB;
import com.js.data.DeviceTimeQueryResp;
import com.js.data.DeviceTimeQueryRespDB;
import com.js.data.Login;
import com.js.data.LoginDB;
import com.js.data.ModifyPassword;
import com.js.data.ModifyPasswordDB;
import com.js.data.NewCodeList;
import com.js.data.NewCodeListDB;
import com.js.data.QueryDevStatus1Resp;
import com.js.data.QueryDevStatus1RespDB;
import com.js.data.QueryDevStatus2Resp;
import com.js.data.QueryDevStatus2RespDB;
import com.js.data.QueryDevStatus3Resp;
import com.js.data.QueryDevStatus3RespDB;
import com.js.data.QueryOnlineResp;
import com.js.data.QueryOnlineRespDB;
import com.js.data.QueryRunPowerResp;
import com.js.data.QueryRunPowerRespDB;
import com.js.data.QueryRuntimeResp;
import com.js.data.QueryRuntimeRespDB;
import com.js.data.Registration;
import com.js.data.RegistrationDB;
import com.js.data.SimplifiedResponseProtocol;
import com.js.data.SimplifiedResponseProtocolDB;
import com.js.data.UdpScanningDeviceData;
import com.js.data.UdpScanningDeviceDataDB;
import com.js.data.VoiceReco;
import com.js.data.VoiceRecoDB;
import com.js.data.WeatherForecastDB1;
import com.js.data.WeekTimingQueryResp;
import com.js.data.WeekTimingQueryRespDB;
import com.js.data.WifiScanResp;
import com.js.data.WifiScanRespDB;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Holds only static methods and no fields, so no state is kept between calls; every handler is
 * created inside the call that uses it.
 */
public class SAXParser {

	/**
	 * Runs one SAX pass over an in-memory XML string, feeding its events to the given handler.
	 * Every exception, including malformed XML and a null string (the StringReader constructor
	 * throws on null), is passed on to the caller wrapped in a RuntimeException. The handler
	 * keeps whatever it received before the error.
	 */
	public static void MySAXParser(ContentHandler MyHandler, String result)   
	{ 
		// A new factory and reader are made on every call, so concurrent calls never share a
		// reader.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try{
			XMLReader reader = factory.newSAXParser().getXMLReader();
			// 不解析外部实体
			try {
				// Both features are switched off before parse is called. If the reader rejects
				// either name, its SAXException is only printed, and the parse still runs with the
				// reader's own setting for that feature.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			// The handler is registered before parse because the reader delivers events only to
			// the handler set when parsing starts.
			reader.setContentHandler(MyHandler);
			System.out.println("开始解析文件");
			// The text is read as characters through a StringReader, so an encoding named in the
			// XML declaration does not change how it is decoded.
			reader.parse(new InputSource(new StringReader(result)));
		}
		catch (Exception e){
			// Callers catch one unchecked type, and the original exception stays available as its
			// cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies eight fields from the handler's login object, calling the handler's getter again for
	 * each one. If the getter returns null, the first call throws a NullPointerException, which
	 * loginSaxParser catches and turns into result "102".
	 */
	public static void MySetLogin(Login obj, LoginDB MyHandler) 
	{ 
		obj.setCode(MyHandler.getLoginList().getCode());
		obj.setEncry(MyHandler.getLoginList().getEncry());
		obj.setResult(MyHandler.getLoginList().getResult());
		obj.setUserID(MyHandler.getLoginList().getUserID());
		obj.setId(MyHandler.getLoginList().getId());
		obj.setSn(MyHandler.getLoginList().getSn());
		obj.setType(MyHandler.getLoginList().getType());
		obj.setParams(MyHandler.getLoginList().getParams());
	}

	/**
	 * Copies thirteen voice-recognition fields one by one. If an exception comes partway through,
	 * the earlier fields stay set and the later ones keep what a new VoiceReco holds, and that
	 * mixed object is what VoiceRecoParser returns.
	 */
	public static void MySetVoiceReco(VoiceReco obj, VoiceRecoDB MyHandler) 
	{ 
		obj.set_version(MyHandler.getObject().get_version());
		obj.set_rawtext(MyHandler.getObject().get_rawtext());
		obj.set_parsedtext(MyHandler.getObject().get_parsedtext());
		obj.set_focus(MyHandler.getObject().get_focus());
		obj.set_name(MyHandler.getObject().get_name());
		obj.set_value(MyHandler.getObject().get_value());
		obj.set_mode(MyHandler.getObject().get_mode());
		obj.set_temperature(MyHandler.getObject().get_temperature());
		obj.set_fan_speed(MyHandler.getObject().get_fan_speed());
		obj.set_airflow_direction(MyHandler.getObject().get_airflow_direction());
		obj.set_operation(MyHandler.getObject().get_operation());
		obj.set_subject(MyHandler.getObject().get_subject());
		obj.set_category(MyHandler.getObject().get_category());
	}

	/**
	 * Copies only code, encry and result, then prints the three values read back from obj rather
	 * than from the handler.
	 */
	public static void MySetRegistration(Registration obj, RegistrationDB MyHandler) 
	{ 
		obj.setCode(MyHandler.getRegistrationList().getCode());
		obj.setEncry(MyHandler.getRegistrationList().getEncry());
		obj.setResult(MyHandler.getRegistrationList().getResult());
		System.out.println("开始解析查询结果");
		System.out.println("code = " + obj.getCode());
		System.out.println("encry = " + obj.getEncry());
		System.out.println("result = " + obj.getResult());
	}

	/**
	 * Copies eighteen fields: the ten-field message header ending in code_info, then result,
	 * dev_chn, dev_code, the three response fields, DevType and DevVersion.
	 */
	public static void MySetDeviceCodeRemove(DeviceCodeRemove obj, DeviceCodeRemoveDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getDeviceCodeRemoveList().getVer());
		obj.set_message_type(MyHandler.getDeviceCodeRemoveList().get_message_type());
		obj.set_message_sub_type(MyHandler.getDeviceCodeRemoveList().get_message_sub_type());
		obj.setDev(MyHandler.getDeviceCodeRemoveList().getDev());
		obj.set_sub_dev(MyHandler.getDeviceCodeRemoveList().get_sub_dev());
		obj.setCmd(MyHandler.getDeviceCodeRemoveList().getCmd());
		obj.set_body_type(MyHandler.getDeviceCodeRemoveList().get_body_type());
		obj.setAction(MyHandler.getDeviceCodeRemoveList().getAction());
		obj.setCode(MyHandler.getDeviceCodeRemoveList().getCode());
		obj.set_code_info(MyHandler.getDeviceCodeRemoveList().get_code_info());
		obj.setResult(MyHandler.getDeviceCodeRemoveList().getResult());
		obj.set_dev_chn(MyHandler.getDeviceCodeRemoveList().get_dev_chn());
		obj.set_dev_code(MyHandler.getDeviceCodeRemoveList().get_dev_code());
		obj.set_set_resp(MyHandler.getDeviceCodeRemoveList().get_set_resp());
		obj.set_uart_resp(MyHandler.getDeviceCodeRemoveList().get_uart_resp());
		obj.set_sys_resp(MyHandler.getDeviceCodeRemoveList().get_sys_resp());
		obj.setDevType(MyHandler.getDeviceCodeRemoveList().getDevType());
		obj.setDevVersion(MyHandler.getDeviceCodeRemoveList().getDevVersion());
	}

	/**
	 * Fills a QueryOnlineResp for queryOnlineSAXParser: first the ten header fields, then one add
	 * call per map in the handler's list.
	 */
	public static void MySetDeviceCode(QueryOnlineResp obj, QueryOnlineRespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getObject().getVer());
		obj.set_message_type(MyHandler.getObject().get_message_type());
		obj.set_message_sub_type(MyHandler.getObject().get_message_sub_type());
		obj.setDev(MyHandler.getObject().getDev());
		obj.set_sub_dev(MyHandler.getObject().get_sub_dev());
		obj.setCmd(MyHandler.getObject().getCmd());
		obj.set_body_type(MyHandler.getObject().get_body_type());
		obj.setAction(MyHandler.getObject().getAction());
		obj.setCode(MyHandler.getObject().getCode());
		obj.set_code_info(MyHandler.getObject().get_code_info());
		
		Map<String, String> devCodeMap;  //每一个Map存储一个数据对  
        // The list is fetched once and walked by index. An empty list adds nothing, and a null
        // list makes size() throw, which the caller reports as code "102".
        ArrayList<HashMap<String, String>> devCodeList = MyHandler.getObject().getQueryOnlineRespList();  
        for (int i = 0; i < devCodeList.size(); i++) {  
        	devCodeMap = devCodeList.get(i);
        	// The maps reach obj in list order; for example, a list of three maps gives three
        	// calls, with the first map added first.
        	obj.addQueryOnlineRespMap(devCodeMap);
        } 
	}
	
	/**
	 * Copies the ten header fields and then the six date and time parts, from year down to second.
	 */
	public static void MySetDeviceTimeQueryResp(DeviceTimeQueryResp obj, DeviceTimeQueryRespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getDeviceTimeQueryRespList().getVer());
		obj.set_message_type(MyHandler.getDeviceTimeQueryRespList().get_message_type());
		obj.set_message_sub_type(MyHandler.getDeviceTimeQueryRespList().get_message_sub_type());
		obj.setDev(MyHandler.getDeviceTimeQueryRespList().getDev());
		obj.set_sub_dev(MyHandler.getDeviceTimeQueryRespList().get_sub_dev());
		obj.setCmd(MyHandler.getDeviceTimeQueryRespList().getCmd());
		obj.set_body_type(MyHandler.getDeviceTimeQueryRespList().get_body_type());
		obj.setAction(MyHandler.getDeviceTimeQueryRespList().getAction());
		obj.setCode(MyHandler.getDeviceTimeQueryRespList().getCode());
		obj.set_code_info(MyHandler.getDeviceTimeQueryRespList().get_code_info());

		obj.setYear(MyHandler.getDeviceTimeQueryRespList().getYear());
		obj.setMonth(MyHandler.getDeviceTimeQueryRespList().getMonth());
		obj.setDay(MyHandler.getDeviceTimeQueryRespList().getDay());
		obj.setHour(MyHandler.getDeviceTimeQueryRespList().getHour());
		obj.setMinute(MyHandler.getDeviceTimeQueryRespList().getMinute());
		obj.setSecond(MyHandler.getDeviceTimeQueryRespList().getSecond());
	}

	/**
	 * Uses the same header copy as the other device replies, then adds the week-timing maps one by
	 * one in list order.
	 */
	public static void MySetWeekTimingQueryResp(WeekTimingQueryResp obj, WeekTimingQueryRespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getWeekTimingQueryRespList().getVer());
		obj.set_message_type(MyHandler.getWeekTimingQueryRespList().get_message_type());
		obj.set_message_sub_type(MyHandler.getWeekTimingQueryRespList().get_message_sub_type());
		obj.setDev(MyHandler.getWeekTimingQueryRespList().getDev());
		obj.set_sub_dev(MyHandler.getWeekTimingQueryRespList().get_sub_dev());
		obj.setCmd(MyHandler.getWeekTimingQueryRespList().getCmd());
		obj.set_body_type(MyHandler.getWeekTimingQueryRespList().get_body_type());
		obj.setAction(MyHandler.getWeekTimingQueryRespList().getAction());
		obj.setCode(MyHandler.getWeekTimingQueryRespList().getCode());
		obj.set_code_info(MyHandler.getWeekTimingQueryRespList().get_code_info());
		
		Map<String, String> devCodeMap;  //每一个Map存储一个数据对  
        // The handler returns a List of Map here, while the online and Wi-Fi copies use an
        // ArrayList of HashMap. Only size and get are called, so either type works.
        List<Map<String, String>> devCodeList = MyHandler.getWeekTimingQueryRespList().getWeekTimingList();  
        for (int i = 0; i < devCodeList.size(); i++) {  
        	devCodeMap = devCodeList.get(i);
        	obj.addWeekTimingMap(devCodeMap);
        } 
	}
	
	/**
	 * Copies the header up to action, then code and code_info, then the four power values.
	 */
	public static void MySetQueryRunPower(QueryRunPowerResp obj, QueryRunPowerRespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getQueryRunPowerRespList().getVer());
		obj.set_message_type(MyHandler.getQueryRunPowerRespList().get_message_type());
		obj.set_message_sub_type(MyHandler.getQueryRunPowerRespList().get_message_sub_type());
		obj.setDev(MyHandler.getQueryRunPowerRespList().getDev());
		obj.set_sub_dev(MyHandler.getQueryRunPowerRespList().get_sub_dev());
		obj.setCmd(MyHandler.getQueryRunPowerRespList().getCmd());
		obj.set_body_type(MyHandler.getQueryRunPowerRespList().get_body_type());
		obj.setAction(MyHandler.getQueryRunPowerRespList().getAction());
		obj.setCode(MyHandler.getQueryRunPowerRespList().getCode());
		obj.set_code_info(MyHandler.getQueryRunPowerRespList().get_code_info());

		// The four power readings come after the header. If any getter throws, the readings set
		// before it stay in obj and queryRunPowerSAXParser sets code to "102".
		obj.setTotalPowerConsume(MyHandler.getQueryRunPowerRespList().getTotalPowerConsume());
		obj.setTotalRunPower(MyHandler.getQueryRunPowerRespList().getTotalRunPower());
		obj.setCurRunPower(MyHandler.getQueryRunPowerRespList().getCurRunPower());
		obj.setCurRealTimePower(MyHandler.getQueryRunPowerRespList().getCurRealTimePower());
	}
	
	/**
	 * Copies the eight header fields up to action, then twelve time parts: day, hour, minute and
	 * second for power-on time, total run time and this run. code and code_info are not copied, so
	 * after a success obj's code is whatever a new QueryRuntimeResp holds.
	 */
	public static void MySetQueryRuntime(QueryRuntimeResp obj, QueryRuntimeRespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getObject().getVer());
		obj.set_message_type(MyHandler.getObject().get_message_type());
		obj.set_message_sub_type(MyHandler.getObject().get_message_sub_type());
		obj.setDev(MyHandler.getObject().getDev());
		obj.set_sub_dev(MyHandler.getObject().get_sub_dev());
		obj.setCmd(MyHandler.getObject().getCmd());
		obj.set_body_type(MyHandler.getObject().get_body_type());
		obj.setAction(MyHandler.getObject().getAction());

		obj.set_powerOnTime_day(MyHandler.getObject().get_powerOnTime_day());
		obj.set_powerOnTime_hour(MyHandler.getObject().get_powerOnTime_hour());
		obj.set_powerOnTime_minute(MyHandler.getObject().get_powerOnTime_minute());
		obj.set_powerOnTime_second(MyHandler.getObject().get_powerOnTime_second());
		
		obj.set_totalRunTime_day(MyHandler.getObject().get_totalRunTime_day());
		obj.set_totalRunTime_hour(MyHandler.getObject().get_totalRunTime_hour());
		obj.set_totalRunTime_minute(MyHandler.getObject().get_totalRunTime_minute());
		obj.set_totalRunTime_second(MyHandler.getObject().get_totalRunTime_second());
		
		obj.set_thisRunTime_day(MyHandler.getObject().get_thisRunTime_day());
		obj.set_thisRunTime_hour(MyHandler.getObject().get_thisRunTime_hour());
		obj.set_thisRunTime_minute(MyHandler.getObject().get_thisRunTime_minute());
		obj.set_thisRunTime_second(MyHandler.getObject().get_thisRunTime_second());
	}
	
	/**
	 * Copies the eight header fields up to action, then eleven outdoor values: six device states
	 * and five readings. As in the run-time copy, code is left untouched.
	 */
	public static void MySetQueryDevStatus1(QueryDevStatus1Resp obj, QueryDevStatus1RespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getObject().getVer());
		obj.set_message_type(MyHandler.getObject().get_message_type());
		obj.set_message_sub_type(MyHandler.getObject().get_message_sub_type());
		obj.setDev(MyHandler.getObject().getDev());
		obj.set_sub_dev(MyHandler.getObject().get_sub_dev());
		obj.setCmd(MyHandler.getObject().getCmd());
		obj.set_body_type(MyHandler.getObject().get_body_type());
		obj.setAction(MyHandler.getObject().getAction());

		obj.set_outDevState1(MyHandler.getObject().get_outDevState1());
		obj.set_outDevState2(MyHandler.getObject().get_outDevState2());
		obj.set_outDevState3(MyHandler.getObject().get_outDevState3());
		obj.set_outDevState4(MyHandler.getObject().get_outDevState4());
		obj.set_outDevState5(MyHandler.getObject().get_outDevState5());
		obj.set_outDevState6(MyHandler.getObject().get_outDevState6());
		obj.set_outDCFanSpeed(MyHandler.getObject().get_outDCFanSpeed());
		obj.set_outEEVval(MyHandler.getObject().get_outEEVval());
		obj.set_outBackTempADVal(MyHandler.getObject().get_outBackTempADVal());
		obj.set_outBusbarVolADVal(MyHandler.getObject().get_outBusbarVolADVal());
		obj.set_IPMTemp(MyHandler.getObject().get_IPMTemp());
	}
	
	/**
	 * Copies the eight header fields up to action, then six compressor and outdoor values, then
	 * the five temperatures t1 to t4 and tp.
	 */
	public static void MySetQueryDevStatus2(QueryDevStatus2Resp obj, QueryDevStatus2RespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getObject().getVer());
		obj.set_message_type(MyHandler.getObject().get_message_type());
		obj.set_message_sub_type(MyHandler.getObject().get_message_sub_type());
		obj.setDev(MyHandler.getObject().getDev());
		obj.set_sub_dev(MyHandler.getObject().get_sub_dev());
		obj.setCmd(MyHandler.getObject().getCmd());
		obj.set_body_type(MyHandler.getObject().get_body_type());
		obj.setAction(MyHandler.getObject().getAction());

		obj.set_compressorRunFreq(MyHandler.getObject().get_compressorRunFreq());
		obj.set_setTargetFreq(MyHandler.getObject().get_setTargetFreq());
		obj.set_compressorElec(MyHandler.getObject().get_compressorElec());
		obj.set_outDevTotalRunElecVal(MyHandler.getObject().get_outDevTotalRunElecVal());
		obj.set_outDevACVoltage(MyHandler.getObject().get_outDevACVoltage());
		obj.set_outDevWorkMode(MyHandler.getObject().get_outDevWorkMode());
		
		obj.set_t1Temp(MyHandler.getObject().get_t1Temp());
		obj.set_t2Temp(MyHandler.getObject().get_t2Temp());
		obj.set_t3Temp(MyHandler.getObject().get_t3Temp());
		obj.set_t4Temp(MyHandler.getObject().get_t4Temp());
		obj.set_tpTemp(MyHandler.getObject().get_tpTemp());
	}
	
	/**
	 * Copies the eight header fields up to action, then nine indoor values: set wind speed, fan
	 * speed, three fault states, two frequency-limit states and two load states.
	 */
	public static void MySetQueryDevStatus3(QueryDevStatus3Resp obj, QueryDevStatus3RespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getObject().getVer());
		obj.set_message_type(MyHandler.getObject().get_message_type());
		obj.set_message_sub_type(MyHandler.getObject().get_message_sub_type());
		obj.setDev(MyHandler.getObject().getDev());
		obj.set_sub_dev(MyHandler.getObject().get_sub_dev());
		obj.setCmd(MyHandler.getObject().getCmd());
		obj.set_body_type(MyHandler.getObject().get_body_type());
		obj.setAction(MyHandler.getObject().getAction());

		obj.set_setWindSpeed(MyHandler.getObject().get_setWindSpeed());
		obj.set_inFanSpeed(MyHandler.getObject().get_inFanSpeed());
		obj.set_inFaultState1(MyHandler.getObject().get_inFaultState1());
		obj.set_inFaultState2(MyHandler.getObject().get_inFaultState2());
		obj.set_inFaultState3(MyHandler.getObject().get_inFaultState3());
		obj.set_inLimFreqState1(MyHandler.getObject().get_inLimFreqState1());
		obj.set_inLimFreqState2(MyHandler.getObject().get_inLimFreqState2());
		obj.set_inLoadState1(MyHandler.getObject().get_inLoadState1());
		obj.set_inLoadState2(MyHandler.getObject().get_inLoadState2());
	}
	
	/**
	 * Does the same three-field copy and printout as MySetRegistration, for a ModifyPassword
	 * reply.
	 */
	public static void MySetModifyPassword(ModifyPassword obj, ModifyPasswordDB MyHandler) 
	{ 
		obj.setCode(MyHandler.getModifyPasswordList().getCode());
		obj.setEncry(MyHandler.getModifyPasswordList().getEncry());
		obj.setResult(MyHandler.getModifyPasswordList().getResult());
		System.out.println("开始解析查询结果");
		System.out.println("code = " + obj.getCode());
		System.out.println("encry = " + obj.getEncry());
		System.out.println("result = " + obj.getResult());
	}

	/**
	 * Does the same three-field copy and printout again, for the simplified response.
	 */
	public static void MySetSimplifiedResponseProtocol(SimplifiedResponseProtocol obj, SimplifiedResponseProtocolDB MyHandler) 
	{ 
		obj.setCode(MyHandler.getSimplifiedResponseProtocolList().getCode());
		obj.setEncry(MyHandler.getSimplifiedResponseProtocolList().getEncry());
		obj.setResult(MyHandler.getSimplifiedResponseProtocolList().getResult());
		System.out.println("开始解析查询结果");
		System.out.println("code = " + obj.getCode());
		System.out.println("encry = " + obj.getEncry());
		System.out.println("result = " + obj.getResult());
	}

	/**
	 * Copies five header fields up to sub_dev, then name, serial, port and the IsConSvr flag
	 * through the capitalised Get and Set accessors. No cmd, action or code is copied.
	 */
	public static void MySetUdpScanningDeviceData(UdpScanningDeviceData obj, UdpScanningDeviceDataDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getUdpScanningDeviceDataList().getVer());
		obj.set_message_type(MyHandler.getUdpScanningDeviceDataList().get_message_type());
		obj.set_message_sub_type(MyHandler.getUdpScanningDeviceDataList().get_message_sub_type());
		obj.setDev(MyHandler.getUdpScanningDeviceDataList().getDev());
		obj.set_sub_dev(MyHandler.getUdpScanningDeviceDataList().get_sub_dev());
		obj.SetName(MyHandler.getUdpScanningDeviceDataList().GetName());
		obj.SetSerial(MyHandler.getUdpScanningDeviceDataList().GetSerial());
		obj.SetPort(MyHandler.getUdpScanningDeviceDataList().GetPort());
		obj.SetIsConSvr(MyHandler.getUdpScanningDeviceDataList().GetIsConSvr());
	}
	
	/**
	 * Copies the header using getType and setType where the other device replies use body_type,
	 * then appends each Wi-Fi parameter map in list order. An empty list leaves obj with no
	 * entries.
	 */
	public static void MySetWifiScanResp(WifiScanResp obj, WifiScanRespDB MyHandler) 
	{ 
		obj.setVer(MyHandler.getWifiScanRespList().getVer());
		obj.set_message_type(MyHandler.getWifiScanRespList().get_message_type());
		obj.set_message_sub_type(MyHandler.getWifiScanRespList().get_message_sub_type());
		obj.setDev(MyHandler.getWifiScanRespList().getDev());
		obj.set_sub_dev(MyHandler.getWifiScanRespList().get_sub_dev());
		obj.setCmd(MyHandler.getWifiScanRespList().getCmd());
		obj.setType(MyHandler.getWifiScanRespList().getType());
		obj.setAction(MyHandler.getWifiScanRespList().getAction());
		obj.setCode(MyHandler.getWifiScanRespList().getCode());
		obj.set_code_info(MyHandler.getWifiScanRespList().get_code_info());
		
		Map<String, String> map;  //每一个Map存储一个数据对  
        ArrayList<HashMap<String, String>> list = MyHandler.getWifiScanRespList().getWifiParamList();  
        
        for (int i = 0; i < list.size(); i++) {  
        	map = list.get(i);
        	obj.addWifiParamMap(map);
        }  
	}
	
	/**
	 * 登录的XML解析
	 * @param obj Login对象
	 * @param strData 要解析的XML数据
	 */
	public static void loginSaxParser(Login obj, String strData)
	{
		LoginDB MyHandler = new LoginDB();
		try {
			MySAXParser(MyHandler,strData);
			// The copy runs only after a parse that did not throw, because it reads the login
			// object that parse events filled.
			MySetLogin(obj,MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			// Result "102" is set when either the parse or the copy step throws.
			obj.setResult("102");
		}
	}

	/**
	 * 注册账号的XML解析
	 * @param obj Registration对象
	 * @param strData 要解析的XML数据
	 */
	public static void registrationSaxParser(Registration obj, String strData) 
	{
		// A fresh handler is built for each call, so an earlier reply's values cannot leak into
		// this one.
		RegistrationDB MyHandler = new RegistrationDB();
		try {
			MySAXParser(MyHandler,strData);
			MySetRegistration(obj,MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			// As in loginSaxParser, "102" here comes from an exception in either the parse or the
			// copy step.
			obj.setResult("102");
		}	
	}

	/**
	 * 机型解析
	 * @param result 要解析的XML数据
	 */
	public static List<NewCodeList> CodeListParser1(String result) {
		// There is no copy step here: the handler's provinceList field is returned as the result.
		NewCodeListDB MyHandler = new NewCodeListDB();
		try {
			MySAXParser(MyHandler, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is also reached after a failure, so the caller gets whatever provinceList holds
		// after the events delivered before the error, with no error marker.
		return MyHandler.provinceList;
	}
	
	/**
	 * 语音识别信息
	 * @param result 语音识别信息
	 */
	public static VoiceReco VoiceRecoParser(String result) {
		// The VoiceReco is created here and returned in every case. A failed parse or copy leaves
		// some fields unset, and nothing flags the error.
		VoiceReco obj = new VoiceReco();
		VoiceRecoDB MyHandler = new VoiceRecoDB();
		try {
			MySAXParser(MyHandler,result);
			MySetVoiceReco(obj, MyHandler);
		}catch(Exception e){
			e.printStackTrace();	
		}
		return obj;
	}
	
	/**
	 * 天气的解析
	 * @param obj WeatherInfo对象
	 * @param strData 要解析的XML数据
	 */
	public static void weatherForecastSaxParser1(WeatherInfo obj, String strData) {
		try {	
			// The handler is built inside try and receives obj itself. No copy follows, so
			// whatever obj holds afterwards came from the handler during the parse, and a failure
			// leaves nothing in obj to mark it.
			WeatherForecastDB1 MyHandler = new WeatherForecastDB1(obj);
			MySAXParser(MyHandler,strData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改密码解析
	 */
	public static void modifyPasswordSaxParser(ModifyPassword obj, String strData)
	{
		ModifyPasswordDB MyHandler = new ModifyPasswordDB();
		try {
			MySAXParser(MyHandler,strData);
			MySetModifyPassword(obj,MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			// The caller learns of the failure through result, the same field that a successful
			// reply fills.
			obj.setResult("102");
		}
	}
	
	/**
	 * 简化应答协议解析
	 */
	public static void modifyPasswordSaxParser(SimplifiedResponseProtocol obj, String strData)
	{
		// This overload shares its name with the ModifyPassword parser, and Java picks between
		// them by the static type of obj, so passing a SimplifiedResponseProtocol lands here.
		SimplifiedResponseProtocolDB MyHandler = new SimplifiedResponseProtocolDB();
		try {
			MySAXParser(MyHandler,strData);
			MySetSimplifiedResponseProtocol(obj,MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			obj.setResult("102");
		}
	}
	
	/**
	 * 清除机型解析
	 * @param strData 要解析的XML数据
	 */
	public static DeviceCodeRemove codeRemoveSaxParser(String strData)
	{
		// A new DeviceCodeRemove is returned in every case.
		DeviceCodeRemove obj = new DeviceCodeRemove();
		DeviceCodeRemoveDB MyHandler = new DeviceCodeRemoveDB();
		try {
			MySAXParser(MyHandler,strData);
			MySetDeviceCodeRemove(obj,MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			// As with the account replies, failure is reported through result rather than code. If
			// the copy throws after result was already copied, this overwrites it with "102".
			obj.setResult("102");
		}
		return obj;
	}
	
	/**
	 * 查询历史用电量信息
	 * @param strData
	 * @return
	 */
	public static QueryRunPowerResp queryRunPowerSAXParser(String strData) {
		QueryRunPowerResp obj = new QueryRunPowerResp();
		// Null or empty input returns the new object untouched, without "102"; for example, ""
		// gives an object whose code is whatever the constructor left.
		if (strData == null || "".equals(strData)) {
			return obj;
		}
		QueryRunPowerRespDB MyHandler = new QueryRunPowerRespDB();
		try {
			MySAXParser(MyHandler, strData);
			MySetQueryRunPower(obj, MyHandler);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the account parsers, failures for device replies set code rather than result.
			obj.setCode("102");
		}
		return obj;
	}
	
	/**
	 * 历史运行状态查询消息体的XML解析
	 * @param strData
	 * @return
	 */
	public static QueryRuntimeResp queryRuntimeSAXParser (String strData) {
		QueryRuntimeResp obj = new QueryRuntimeResp();
		// The same null-or-empty guard is written here as a length check: "" has length 0, skips
		// the parse and leaves obj as constructed.
		if (strData != null && strData.length() > 0) {
			QueryRuntimeRespDB myHandler = new QueryRuntimeRespDB();
			try {
				MySAXParser(myHandler,strData);
				MySetQueryRuntime(obj, myHandler);
			} catch(Exception e){
				e.printStackTrace();
				// "102" is the only value code can take on this path, because MySetQueryRuntime
				// never writes code.
				obj.setCode("102");
			}
		}
		return obj;
	}

	/**
	 * 运行状态1查询消息体的XML解析
	 * @param strData
	 * @return
	 */
	public static QueryDevStatus1Resp queryDevStatus1SAXParser (String strData) {
		QueryDevStatus1Resp obj = new QueryDevStatus1Resp();
		// Uses the same guard as the run-time query: empty or null input returns obj as
		// constructed.
		if (strData != null && strData.length() > 0) {
			QueryDevStatus1RespDB myHandler = new QueryDevStatus1RespDB();
			try {
				MySAXParser(myHandler,strData);
				MySetQueryDevStatus1(obj, myHandler);
			} catch(Exception e){
				e.printStackTrace();
				// MySetQueryDevStatus1 never writes code either, so code is changed only here.
				obj.setCode("102");
			}
		}
		return obj;
	}
	
	/**
	 * 运行状态2查询消息体的XML解析
	 * @param strData
	 * @return
	 */
	public static QueryDevStatus2Resp queryDevStatus2SAXParser (String strData) {
		QueryDevStatus2Resp obj = new QueryDevStatus2Resp();
		// Uses the same length guard; empty input yields an unchanged object.
		if (strData != null && strData.length() > 0) {
			QueryDevStatus2RespDB myHandler = new QueryDevStatus2RespDB();
			try {
				MySAXParser(myHandler,strData);
				MySetQueryDevStatus2(obj, myHandler);
			} catch(Exception e){
				e.printStackTrace();
				// MySetQueryDevStatus2 does not write code, so code is changed only by this
				// failure path.
				obj.setCode("102");
			}
		}
		return obj;
	}
	
	/**
	 * 运行状态3查询消息体的XML解析
	 * @param strData
	 * @return
	 */
	public static QueryDevStatus3Resp queryDevStatus3SAXParser (String strData) {
		QueryDevStatus3Resp obj = new QueryDevStatus3Resp();
		// Uses the same length guard as the other status queries.
		if (strData != null && strData.length() > 0) {
			QueryDevStatus3RespDB myHandler = new QueryDevStatus3RespDB();
			try {
				MySAXParser(myHandler,strData);
				MySetQueryDevStatus3(obj, myHandler);
			} catch(Exception e){
				e.printStackTrace();
				// MySetQueryDevStatus3 does not write code, so this failure path is the only
				// writer of code.
				obj.setCode("102");
			}
		}
		return obj;
	}
	
	/**
	 * 设备时间查询
	 * @param strData
	 * @return
	 */
	public static DeviceTimeQueryResp deviceTimeQuerySAXParser(String strData) {
		DeviceTimeQueryResp obj = new DeviceTimeQueryResp(); 
		
		// Uses the same guard as queryRunPowerSAXParser: null or "" returns before any handler is
		// built.
		if (strData == null || "".equals(strData)) {
			return obj;
		}
		DeviceTimeQueryRespDB MyHandler = new DeviceTimeQueryRespDB();
		try {
			MySAXParser(MyHandler,strData);
			MySetDeviceTimeQueryResp(obj,MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			obj.setCode("102");
		}
		return obj;
	}
	
	/**
	 * 解析获取周定时
	 * @param strData 要解析的XML数据
	 * @return WeekTimingQueryResp对象
	 */
	public static WeekTimingQueryResp weekTimingSAXParser(String strData)
	{
		WeekTimingQueryResp obj = new WeekTimingQueryResp();
		
		// There is no empty-input guard here. Null reaches MySAXParser, whose exception skips
		// the copy and leads to code "102".
		WeekTimingQueryRespDB MyHandler = new WeekTimingQueryRespDB();
		try {
			MySAXParser(MyHandler,strData);
			MySetWeekTimingQueryResp(obj,MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			// MySetWeekTimingQueryResp also copies code from the reply, so a throw from a later
			// setter or from the map loop replaces the copied code with "102".
			obj.setCode("102");
		}
		return obj;
	}
	

	/**
	 * wifi扫描的SAX解析
	 * @param params
	 */
	public static WifiScanResp wifiScanSAXParser(String params){
		
		WifiScanResp obj = new WifiScanResp();
		// A null or empty params string returns the new object untouched, with no "102".
		if (params == null || "".equals(params)) {
			return obj;
		}
		WifiScanRespDB MyHandler = new WifiScanRespDB();
		try {
			MySAXParser(MyHandler,params);
			MySetWifiScanResp(obj, MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			// The copy writes code before code_info and the map loop, so a throw in either of
			// those replaces the copied code with "102".
			obj.setCode("102");
		}
		return obj;
	}
	
	/**
	 * 查询设备是否在线
	 * @param params
	 * @return
	 */
	public static QueryOnlineResp queryOnlineSAXParser(String params){
		
		QueryOnlineResp obj = new QueryOnlineResp();
		// There is no empty-input guard here. A null or empty string is parsed, and its parse
		// error leads to code "102".
		QueryOnlineRespDB MyHandler = new QueryOnlineRespDB();
		try {
			MySAXParser(MyHandler,params);
			// MySetDeviceCode is the copy step for this reply and also copies code, so "102" can
			// overwrite a copied code if the map loop throws.
			MySetDeviceCode(obj, MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			obj.setCode("102");
		}
		return obj;
	}
	
	/**
	 * UDP扫描解析
	 * @param params
	 */
	public static UdpScanningDeviceData udpScanningSAXParser(String params){
		
		UdpScanningDeviceData obj = new UdpScanningDeviceData();
		
		// There is no empty-input guard here. A null string makes MySAXParser throw before the
		// copy runs.
		UdpScanningDeviceDataDB MyHandler = new UdpScanningDeviceDataDB();
		try {
			MySAXParser(MyHandler,params);
			// This copy writes no code, so after a success code keeps its constructed value, and
			// the catch below is the only place it changes.
			MySetUdpScanningDeviceData(obj, MyHandler);
		} catch(Exception e){
			e.printStackTrace();
			obj.setCode("102");
		}
		
		// The object is returned in every case, including after a failure.
		return obj;
	}
}
