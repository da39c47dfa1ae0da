/*
 * Builds XML request strings for a login server and for device commands, and each public builder
 * returns the finished document text. Most builders follow one sequence on a fresh Android
 * XmlSerializer bound to an in-memory StringWriter. WriteXmlHeader writes the declaration and,
 * through WriteBodyXml, opens a body root carrying cmd, type and action. The builder then adds its
 * own elements, and WriteXmlTail closes body and ends the document before the writer's text is
 * returned. The registration and feedback builders write a request root by hand instead. Every
 * builder turns any exception into an unchecked RuntimeException.
 */
package com.js.xml;

import android.util.Xml;

import com.js.encrypt.Encryption;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds only static builders and constants; calls share no state because each builder creates its
 * own serializer and writer.
 */
public class XmlRequest {
	public static final String MIDEA_VERSION  = "1.0";
	public static final String MIDEA_TYPE     = "1";
	public static final String MIDEA_SUB_TYPE = "1";
	
	/**
	 * 获得注册协议
	 * @param strMIDEA_User   用户名
	 * @param strMIDEA_Pwd    用户密码
	 * @param strPhoneIMEI    手机IMEI码
	 * @return
	 */
	public static String writeRegisterXml(String strMIDEA_User, String strMIDEA_Pwd,String strPhoneIMEI)
	{
		// A new serializer and writer per call means concurrent calls never mix their output.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		try 
		{
			// setOutput must come before startDocument and every tag, since the serializer has no
			// target until then.
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);//<?xml version = '1.0' encoding='UTF-8' standalone='yes'?>
			
			// <request>
			serializer.startTag("", "request");
			// The request root gets three fixed flag attributes straight after startTag; the
			// serializer accepts attributes only while the start tag is still open, so they must
			// precede the body child.
			serializer.attribute("","code","0");
			serializer.attribute("","encry","0");
			serializer.attribute("","reply","1"); 
			
			//<body> 
			serializer.startTag("", "body");
			
			//<register name ="xxx"  password="xxx"  device="xxx"   />
			serializer.startTag("", "register");

			// Joins user and password with a colon; for example, user alice and password 123 give
			// alice:123. The empty initial value is overwritten at once.
			String strTempUserAndPwd = "";
			strTempUserAndPwd = strMIDEA_User + ":" +strMIDEA_Pwd;

			Encryption encryption = new Encryption();       
			String strEncoding = "midea";
			// Only the value returned by getDoubleMd5 for the joined string and the fixed second
			// argument is written as the password attribute; strMIDEA_Pwd itself never reaches the
			// serializer.
			String strMIDEA_Crypt_Pwd = encryption.getDoubleMd5(strTempUserAndPwd,strEncoding);//获得加密过的密码

			// All five register attributes are written before the mobile child, as the serializer
			// requires; model and verify are fixed values.
			serializer.attribute("","name",strMIDEA_User);
			serializer.attribute("","password",strMIDEA_Crypt_Pwd);
			serializer.attribute("","device",strPhoneIMEI); 
			serializer.attribute("","model","Lowcost");
			serializer.attribute("","verify","0");  //是否需要打码验证(0为不用打码验证，1为需要打码验证)
			
			// <mobile>xxx</mobile> 
			serializer.startTag("", "mobile");
			// The six children from mobile through email each carry the same fixed text, whatever
			// the arguments are.
			serializer.text("xxx");//手机
			serializer.endTag("", "mobile");
			
			// <verbytes>xxx</verbytes> 
			serializer.startTag("", "verbytes");
			serializer.text("xxx");//打马认证串
			serializer.endTag("", "verbytes");
			
			// <verval>xxx</verval> 
			serializer.startTag("", "verval");
			serializer.text("xxx");//打马原文
			serializer.endTag("", "verval");
			
			// <question>xxx</question> 
			serializer.startTag("", "question");
			serializer.text("xxx");//防伪问题
			serializer.endTag("", "question");
			
			// <answer>xxx</answer> 
			serializer.startTag("", "answer");
			serializer.text("xxx");//防伪答案
			serializer.endTag("", "answer");

			// <email>xxx</email> 
			serializer.startTag("", "email");
			serializer.text("xxx");//邮箱
			serializer.endTag("", "email");
			
			// Tags close in reverse order of opening: register, body, request. endDocument then
			// flushes the serializer so the writer holds the full text.
			serializer.endTag("", "register");
			serializer.endTag("", "body");
			serializer.endTag("", "request");
			serializer.endDocument();

			return writer.toString();
		   
		} catch (Exception e) 
		{
			// IOException and the serializer's state or argument exceptions all surface as a
			// RuntimeException that keeps the cause.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 意见反馈
	 * @param strFeedBackContent  反馈内容
	 * @param strMIDEA_User       用户名
	 * @return
	 */
	public static String writeOpinionProtocolXml(String strFeedBackContent, String strMIDEA_User)
	{
		// Builds a request root holding one empty params element, with no body, cmd or password
		// hashing, unlike the register and device builders.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try 
		{
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);//<?xml version = '1.0' encoding='UTF-8' standalone='yes'?>

			// <request>
			serializer.startTag("", "request");
			
			//<params type="0" content="xxx" user="androidUser" linktype="0" linkcnt="user"/>
			serializer.startTag("", "params");
			// type and linktype are fixed at 0 and user is the fixed text androidUser; the
			// username argument goes into linkcnt, not user.
			serializer.attribute("","type","0");
			serializer.attribute("","content",strFeedBackContent);
			serializer.attribute("","user","androidUser");
			serializer.attribute("","linktype","0");
			serializer.attribute("","linkcnt",strMIDEA_User);
			serializer.endTag("", "params");

			// Closing request and ending the document flushes buffered output before the writer is
			// read.
			serializer.endTag("", "request");
			serializer.endDocument();

			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * 组成头部
	 * @param serializer
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 */
	public static void WriteXmlHeader(XmlSerializer serializer,String dev,String sub_dev,String cmd) 
	{
		// The caller must already have bound the serializer to an output, since this writes the
		// UTF-8 standalone declaration first.
		try {
			serializer.startDocument("UTF-8", true);//<?xml version = '1.0' encoding='UTF-8' standalone='yes'?>

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
		
		// Returns with the body start tag still open, so the caller's next call must add a child
		// element or text; WriteXmlTail closes it later. A failure here is wrapped once in this
		// method and again by the builder's own catch.
		WriteBodyXml(serializer,cmd);
	}
	
	/**
	 * 组成尾部
	 * @param serializer
	 */
	public static void WriteXmlTail(XmlSerializer serializer) 
	{
		try 
		{
			//注意节点配对问题
			serializer.endTag("", "body");
			// endDocument flushes the serializer into the writer, and the builders read the writer
			// only after this call.
			serializer.endDocument();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 拼接中间的消息体
	 * @param dev
	 * @param sub_dev
	 * @return
	 */
	public static String writeXml(String dev, String sub_dev, String cmd,String strKey, String strValue) 
	{
		// The result is the body root with cmd, type NORMAL and action SET, holding at most one
		// text child.
		XmlSerializer serializer = Xml.newSerializer();//打包的XML
		StringWriter writer = new StringWriter();//StringWriter是将要写的数据缓冲到内存的( <===> FileWriter )

		try {
			serializer.setOutput(writer);//设置打包XML的值

			WriteXmlHeader(serializer,dev,sub_dev,cmd);
			
			// Key and value must both be non-null to add the child. For example, key mode and
			// value 2 give a mode element with text 2 inside body, while a null in either gives a
			// body with no children.
			if(strKey != null && strValue != null)
			{
				serializer.startTag("", strKey);
				serializer.text(strValue);
				serializer.endTag("", strKey);
			}

			WriteXmlTail(serializer);
		  
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 设置终端密码协议
	 * @param dev
	 * @param sub_dev
	 * @param newpassword
	 * @return
	 */
	public static String writeTerminalSetPasswordXml(String dev, String sub_dev, String newpassword) 
	{
		XmlSerializer serializer = Xml.newSerializer();//打包的XML
		StringWriter writer = new StringWriter();//StringWriter是将要写的数据缓冲到内存的( <===> FileWriter )

		try {
			serializer.setOutput(writer);//设置打包XML的值

			// The command is fixed to CMD_SET_PASSWORD here, whereas the other device builders
			// take cmd from the caller.
			WriteXmlHeader(serializer,dev,sub_dev,"CMD_SET_PASSWORD");

			//<set_param password="xxx" />
			serializer.startTag("", "set_param");
			
			// A null password leaves an empty set_param element; the element itself is always
			// written.
			if(newpassword != null)
				serializer.attribute("", "password", newpassword);
			
			
			serializer.endTag("", "set_param");

			WriteXmlTail(serializer);
		  
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 查询终端时间协议
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @return
	 */
	public static String writeQueryDeviceTimeXml(String dev, String sub_dev, String cmd) 
	{
		// Writes only the header and tail, so the result is a body element with cmd, type and
		// action and no children; writeWeekTimingXml and writeUdpScanningDeviceXml produce the
		// same shape.
		XmlSerializer serializer = Xml.newSerializer();//打包的XML
		StringWriter writer = new StringWriter();//StringWriter是将要写的数据缓冲到内存的( <===> FileWriter )

		try {
			serializer.setOutput(writer);//设置打包XML的值

			WriteXmlHeader(serializer,dev,sub_dev,cmd);

			WriteXmlTail(serializer);
		  
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * wifi扫描协议(扫描完毕成功后，网关会自动将AP上报，无需主动查询)
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @param bWhetherParameter
	 * @param wifi_param_value   WiFi列表(类型)
	 * @param quality_value      网络信号强度(质量)
	 * @param cell_num_value     网络小区实际数量
	 * @return
	 */
	public static String writeWifiScanXml(String dev, String sub_dev, String cmd,
											boolean bWhetherParameter,
											String wifi_param_value,
											String quality_value,
											String cell_num_value) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);

			//<wifi_param quality="xxx" cell_num="xxx">xxx</wifi_param>
			serializer.startTag("", "wifi_param");
			
			// quality and cell_num are written only when the flag is true and the value is
			// non-null; with the flag false, both are dropped even if given.
			if(bWhetherParameter == true)
			{
				if(quality_value != null)
					serializer.attribute("", "quality", quality_value);//质量
				
				if(cell_num_value != null)
					serializer.attribute("", "cell_num", cell_num_value);//cell数量
			}
			
			// Text must come after the attributes, because the first text call closes the start
			// tag and the serializer then refuses attributes. A null value leaves wifi_param
			// empty.
			if(wifi_param_value != null)
				serializer.text(wifi_param_value);
			
			serializer.endTag("", "wifi_param");
			WriteXmlTail(serializer);
			
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 组成消息体头部
	 * @param serializer
	 * @param cmd
	 */
	public static void WriteBodyXml(XmlSerializer serializer, String cmd) 
	{
		// Opens body and writes its attributes while the start tag is still open. cmd is skipped
		// when null, while type is always NORMAL and action always SET, even for the builders that
		// send only a command.
		try 
		{
			// <body>
			serializer.startTag("", "body");
			//cmd
			if(cmd != null)
				serializer.attribute("" , "cmd" , cmd);
			
			//type
			serializer.attribute("", "type", "NORMAL");
			
			//action
			serializer.attribute("", "action", "SET");

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 设置终端时间
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @param year_value
	 * @param month_value
	 * @param day_value
	 * @param hour_value
	 * @param minute_value
	 * @param second_value
	 * @return
	 */
	public static String writeSetupDeviceTimeXml(String dev, String sub_dev, String cmd,
											String year_value,
											String month_value,
											String day_value,
											String hour_value,
											String minute_value,
											String second_value) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);

			//<dev_time year="xx" month="xx" day="xx" hour="xx" minute="xx" second="xx"/>
			serializer.startTag("", "dev_time");

			// Each time field is written only when non-null, in order from year to second. Values
			// pass through as given strings with no range check, so month 13 is written unchanged.
			if(year_value != null)
				serializer.attribute("", "year", year_value);
			
			if(month_value != null)
				serializer.attribute("", "month", month_value);
			
			if(day_value != null)
				serializer.attribute("", "day", day_value);
			
			if(hour_value != null)
				serializer.attribute("", "hour", hour_value);
			
			if(minute_value != null)
				serializer.attribute("", "minute", minute_value);
			
			if(second_value != null)
				serializer.attribute("", "second", second_value);

			serializer.endTag("", "dev_time");

			WriteXmlTail(serializer);
			
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 设置wifi参数
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @param wifi_param_value
	 * @param name_value
	 * @param quality_value
	 * @param security_value
	 * @param passwd_value
	 * @return
	 */
	public static String writeWifiSetXml(String dev, String sub_dev, String cmd,
			String wifi_param_value,
			String name_value,
			String quality_value,
			String security_value,
			String passwd_value) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);

			//<wifi_param name="xxx" quality="xxx" security="xxx" passwd="xxx">xxx</wifi_param>//中间的xxx为wifi数量
			serializer.startTag("", "wifi_param");

			// name, quality, security and passwd come first, each skipped when null, followed by
			// the optional text; this order is required because attributes cannot follow text.
			if(name_value != null)
				serializer.attribute("", "name", name_value);
			
			if(quality_value != null)
				serializer.attribute("", "quality", quality_value);
			
			if(security_value != null)
				serializer.attribute("", "security", security_value);
			
			if(passwd_value != null)
				serializer.attribute("", "passwd", passwd_value);

			if(wifi_param_value != null)
				serializer.text(wifi_param_value);

			serializer.endTag("", "wifi_param");

			WriteXmlTail(serializer);
			
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 设置网络信息
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @param network_param_value
	 * @param name_value
	 * @param iptype_value
	 * @param ip_value
	 * @param netmask_value
	 * @param gateway_value
	 * @param dnstype_value
	 * @param dns_1_value
	 * @param dns_2_value
	 * @return
	 */
	public static String writeNetworkSetInfoXml(String dev, String sub_dev, String cmd, 
			String network_param_value,
			String name_value,
			String iptype_value,
			String ip_value,
			String netmask_value,
			String gateway_value,
			String dnstype_value,
			String dns_1_value,
			String dns_2_value) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);

			//<network_param name="xxx" iptype="1" ip="xxx.xxx.xxx.xxx" netmask="255.255.255.0" gateway="xxx.xxx.xxx.xxx" dnstype="0"  dns_1="xxx.xxx.xxx.xxx" dns_2="xxx.xxx.xxx.xxx">以太网络</network_param>
			serializer.startTag("", "network_param");

			// Each of the eight attributes is omitted when its argument is null; for example,
			// giving only name and ip yields network_param with just those two attributes.
			if(name_value != null)
				serializer.attribute("", "name", name_value);
			
			if(iptype_value != null)
				serializer.attribute("", "iptype", iptype_value);
			
			if(ip_value != null)
				serializer.attribute("", "ip", ip_value);
			
			if(netmask_value != null)
				serializer.attribute("", "netmask", netmask_value);
			
			if(gateway_value != null)
				serializer.attribute("", "gateway", gateway_value);
			
			if(dnstype_value != null)
				serializer.attribute("", "dnstype", dnstype_value);
			
			if(dns_1_value != null)
				serializer.attribute("", "dns_1", dns_1_value);
			
			if(dns_2_value != null)
				serializer.attribute("", "dns_2", dns_2_value);

			// 属性必须在文本之前写入
			if(network_param_value != null)
				serializer.text(network_param_value);

			serializer.endTag("", "network_param");

			WriteXmlTail(serializer);
			
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 读取网络IP地址
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @param network_param_value
	 * @param name_value
	 * @return
	 */
	public static String writeNetworkReadInfoXml(String dev, String sub_dev, String cmd,
			String network_param_value,
			String name_value) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);

			
			//<network_param name="xxx">以太网络</network_param>
			serializer.startTag("", "network_param");

			// Writes the same element as the network setter, but with only name and the optional
			// text.
			if(name_value != null)
				serializer.attribute("", "name", name_value);

			// 属性必须在文本之前写入
			if(network_param_value != null)
				serializer.text(network_param_value);
		
			serializer.endTag("", "network_param");

			WriteXmlTail(serializer);
			
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * 查询周定时
	 */
	public static String writeWeekTimingXml(String dev, String sub_dev, String cmd) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);

			WriteXmlTail(serializer);
		  
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 设置周定时参数值
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @param weekTimingList
	 * @return
	 */
	public static String writeWeekTimingSetXml(String dev, String sub_dev, String cmd,List<Map<String,String>> weekTimingList) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);
			
			// A null list throws NullPointerException here, which the catch below wraps; an empty
			// list gives a body with no children.
			for(int loop = 0; loop < weekTimingList.size(); loop++)
			{
				Map<String,String> tempMap = weekTimingList.get(loop);        
				// Keys missing from a map read as null and their attributes are omitted; extra
				// keys in the map are ignored.
				String on_hour = tempMap.get("on_hour");
				String on_minute = tempMap.get("on_minute");
				String off_hour = tempMap.get("off_hour");
				String off_minute = tempMap.get("off_minute");
				//<week0 on_hour="xx" on_minute="xx" off_hour="xx" off_minute="xx"/>
				serializer.startTag("", "week" + String.valueOf(loop));
				
				if(on_hour != null)
					serializer.attribute("", "on_hour", on_hour);
				
				if(on_minute != null)
					serializer.attribute("", "on_minute", on_minute);
				
				if(off_hour != null)
					serializer.attribute("", "off_hour", off_hour);
				
				if(off_minute != null)
					serializer.attribute("", "off_minute", off_minute);
				
				// Element names follow the list index, so the first map becomes week0 and the
				// third week2. Start and end names are built the same way, so they always match.
				serializer.endTag("", "week" + String.valueOf(loop));
			}

			WriteXmlTail(serializer);
		  
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * 重置用户名密码
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @param serialValue
	 * @param usernameValue
	 * @param passwordValue
	 * @return
	 */
	public static String writeResetPasswordXml(String dev, String sub_dev, String cmd,
											String serialValue,
											String usernameValue,
											String passwordValue) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);
			
			//<set_param serial="xxx" username="xxx" password="xxx"/>
			serializer.startTag("", "set_param");
			
			// serial, username and password are each added only when non-null; set_param is
			// written even when all three are null.
			if(serialValue != null)
				serializer.attribute("", "serial", serialValue);
			
			if(usernameValue != null)
				serializer.attribute("", "username", usernameValue);
			
			if(passwordValue != null)
				serializer.attribute("", "password", passwordValue);
			
			serializer.endTag("", "set_param");

			WriteXmlTail(serializer);
		  
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * 设置网关设备编号
	 * @param dev
	 * @param sub_dev
	 * @param cmd
	 * @param dev_code_value
	 * @param dev_name_value
	 * @param dev_type_value
	 * @return
	 */
	public static String writeDeviceCodeXml(String dev, String sub_dev, String cmd,
											String dev_code_value,
											String dev_name_value,
											String dev_type_value) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			WriteXmlHeader(serializer,dev,sub_dev,cmd);
			
			//<dev_code>123</dev_code>
			if(dev_code_value != null)
			{
				// Each value becomes its own child element rather than an attribute, in the fixed
				// order dev_code, dev_name, dev_type; a null value drops that element entirely.
				serializer.startTag("", "dev_code");
				serializer.text(dev_code_value);
				serializer.endTag("", "dev_code");
			}

			//<dev_name>abab</dev_name>
			if(dev_name_value != null)
			{
				serializer.startTag("", "dev_name");
				serializer.text(dev_name_value);
				serializer.endTag("", "dev_name");
			}

			//<dev_type>320</dev_type>
			if(dev_type_value != null)
			{
				serializer.startTag("", "dev_type");
				serializer.text(dev_type_value);
				serializer.endTag("", "dev_type");
			}

			WriteXmlTail(serializer);
		  
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * 扫描设备
	 */
	public static String writeUdpScanningDeviceXml(String dev, String sub_dev, String cmd) 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try 
		{
			serializer.setOutput(writer);

			// As in the other command-only builders, no payload is added between header and tail.
			WriteXmlHeader(serializer,dev,sub_dev,cmd);

			WriteXmlTail(serializer);
		  
			return writer.toString();

		} catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
}
