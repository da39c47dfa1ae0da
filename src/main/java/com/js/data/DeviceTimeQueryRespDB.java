/*
 * Parses one XML reply with SAX into a DeviceTimeQueryResp. It reads the message and body
 * attributes, the year, month, day, hour, minute and second attributes of a dev_time element, and
 * the text of code and code_info. State lives in obj, tagName and text, which startDocument and
 * each start tag reset, so one handler serves one parse at a time.
 */
package com.js.data;

import java.net.URLDecoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DeviceTimeQueryRespDB extends DefaultHandler {
	private DeviceTimeQueryResp obj = null;

	private String tagName;
	private final StringBuilder text = new StringBuilder();
	@Override
	public void startDocument() throws SAXException 
	{
		obj = new DeviceTimeQueryResp();
		System.out.println("======begin=========");
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		tagName = localName;
		text.setLength(0);
		if(tagName.equalsIgnoreCase("message")){
			
			String ver = attributes.getValue("ver");
			String type = attributes.getValue("type");
			// Of the message attributes, only sub_type is URL-decoded, with the platform default
			// charset; a%2Fb is stored as a/b.
			String sub_type = URLDecoder.decode(attributes.getValue("sub_type"));
			String dev = attributes.getValue("dev");
			String sub_dev = attributes.getValue("sub_dev");
			
			obj.setVer(ver);
			obj.set_message_type(type);
			obj.set_message_sub_type(sub_type);
			obj.setDev(dev);
			obj.set_sub_dev(sub_dev);
			
		}else if(tagName.equalsIgnoreCase("body")){
			String cmd = attributes.getValue("cmd");
			String type = attributes.getValue("type");
			String action = attributes.getValue("action");
			
			obj.setCmd(cmd);
			obj.set_body_type(type);
			obj.setAction(action);
		}
		else if(tagName.equalsIgnoreCase("dev_time")){
			// All six date and time parts stay strings exactly as given in the attributes; none is
			// parsed or range-checked.
			String year = attributes.getValue("year");
			String month = attributes.getValue("month");
			String day = attributes.getValue("day");
			String hour = attributes.getValue("hour");
			String minute = attributes.getValue("minute");
			String second = attributes.getValue("second");
			
			obj.setYear(year);
			obj.setMonth(month);
			obj.setDay(day);
			obj.setHour(hour);
			obj.setMinute(minute);
			obj.setSecond(second);
		}
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
		if(tagName.equals("code")){
			obj.setCode(text.toString());
		}else if(tagName.equals("code_info")){
			obj.set_code_info(text.toString());
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		tagName = "";
	}
	
	@Override
	public void endDocument() throws SAXException {
		System.out.println("======end=========");
	}
	
	/**
	 * Returns the single object built by the latest parse, or null if no parse has started.
	 */
	public DeviceTimeQueryResp getDeviceTimeQueryRespList()
	{
		return this.obj;
	}
}
