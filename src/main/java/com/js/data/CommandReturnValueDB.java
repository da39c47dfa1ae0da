/*
 * Parses one XML reply with SAX into a CommandReturnValue. startDocument creates the object, and
 * startElement copies attributes of message, body, timer, timerOn, timerOff, sleep_run_time and
 * devFailure. characters copies element text for a fixed set of tag names, and endElement
 * URL-decodes the uart_resp text. tagName and text are shared by these callbacks and describe only
 * the element most recently opened, so one handler serves one parse at a time.
 */
package com.js.data;

import java.net.URLDecoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CommandReturnValueDB extends DefaultHandler {
	
	/**
	 * Replaced by a fresh object at each startDocument, so getObject returns null before any parse
	 * and only the latest document's values after one.
	 */
	private CommandReturnValue obj = null;
	private String tagName;
	private StringBuilder text = new StringBuilder();
	@Override
	public void startDocument() throws SAXException 
	{
		obj = new CommandReturnValue();
		System.out.println("======begin=========");
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		// Every branch compares localName, so the parser must report local names
		// (namespace-aware); the buffer is cleared so nested elements never inherit their parent's
		// text.
		tagName = localName;
		text.setLength(0);
        
		// Attribute tags are compared ignoring case here, while characters compares
		// case-sensitively. A missing attribute makes getValue return null, which is stored as is.
		if(tagName.equalsIgnoreCase("message")){
			String ver = attributes.getValue("ver");
			String type = attributes.getValue("type");
			String sub_type = attributes.getValue("sub_type");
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

		}else if(tagName.equalsIgnoreCase("timer")){
			String hour = attributes.getValue("hour");
			String minute = attributes.getValue("minute");
			String type = attributes.getValue("type");			
			String sub_type = attributes.getValue("sub_type");			

			obj.set_timer_hour(hour);
			obj.set_timer_minute(minute);
			obj.set_timer_type(type);
			obj.set_timer_sub_type(sub_type);
			
		}
		else if(tagName.equalsIgnoreCase("timerOn")){
			String hour = attributes.getValue("hour");
			String minute = attributes.getValue("minute");
			String sub_type = attributes.getValue("sub_type");			

			obj.set_timer_on_hour(hour);
			obj.set_timer_on_minute(minute);
			obj.set_timer_on_sub_type(sub_type);
			
		}
		else if(tagName.equalsIgnoreCase("timerOff")){
			String hour = attributes.getValue("hour");
			String minute = attributes.getValue("minute");
			String sub_type = attributes.getValue("sub_type");			

			obj.set_timer_off_hour(hour);
			obj.set_timer_off_minute(minute);
			obj.set_timer_off_sub_type(sub_type);
			
		}
		else if(tagName.equalsIgnoreCase("sleep_run_time"))
		{
			String hour = attributes.getValue("hour");
			String minute = attributes.getValue("minute");
			String second = attributes.getValue("second");
			
			obj.set_sleep_run_time_hour(hour);
			obj.set_sleep_run_time_minute(minute);
			obj.set_sleep_run_time_second(second);
		}
		else if(tagName.equals("devFailure"))
		{
			String isStop = attributes.getValue("isStop");
			obj.setIsStop(isStop);
		}
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text matching is case-sensitive. Each call sets the field to all text read so far in
		// the element.
		text.append(ch, start, length);
		if(tagName.equals("code")){
			obj.setCode(text.toString());
		}else if(tagName.equals("code_info")){
			obj.set_code_info(text.toString());
		}else if(tagName.equals("switch")){
			obj.setSwitchPower(text.toString());
		}else if(tagName.equals("mode")){
			obj.setMode(text.toString());
		}else if(tagName.equals("temp_set")){
			obj.set_temp_set(text.toString());
		}else if(tagName.equals("temp_in")){
			obj.set_temp_in(text.toString());
		}else if(tagName.equals("temp_out")){
			obj.set_temp_out(text.toString());
		}else if(tagName.equals("wind")){
			obj.setWind(text.toString());
		}else if(tagName.equals("timer")){
			obj.setTimer(text.toString());
		}else if(tagName.equals("timerOn")){
			obj.setTimerOn(text.toString());
		}else if(tagName.equals("timerOff")){
			obj.setTimerOff(text.toString());
		}
		else if(tagName.equals("faultCode")){
			obj.setFaultCode(text.toString());
		}
		else if(tagName.equals("devFailure")){
			obj.setDevFailure(text.toString());
		}
		else if(tagName.equals("cosy_sleep_mode"))
		{
			obj.set_cosy_sleep_mode(text.toString());
		}
		else if(tagName.equals("sleepFunc"))
		{
			obj.setSleepFunc(text.toString());
		}
		else if(tagName.equals("turboState"))
		{
			obj.setTurboState(text.toString());
		}
		else if(tagName.equals("tempMode"))
		{
			obj.setTempMode(text.toString());
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Decoded only here, once all chunks are gathered, so a percent escape split across two
		// characters calls still decodes; a%20b becomes a b. The one-argument URLDecoder.decode
		// uses the platform default charset.
		if(tagName.equals("uart_resp")){
			obj.setUart_cmd(URLDecoder.decode(text.toString()));
		}
		// Cleared so text between a closing tag and the next opening tag, such as indentation,
		// matches no branch in characters.
		tagName = "";
	}
	
	@Override
	public void endDocument() throws SAXException {
		System.out.println("======end=========");
	}
	
	/**
	 * Returns the instance the handler filled; call it after the parse finishes, since a later
	 * parse replaces it.
	 */
	public CommandReturnValue getObject()
	{
		return obj;
	}

}
