/*
 * Parses one XML reply with SAX into a DeviceCodeRemove. The attributes of message and body are
 * copied when those elements open, and the text of ten named elements is copied as it arrives. The
 * object is created in startDocument, and getDeviceCodeRemoveList returns that single object.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DeviceCodeRemoveDB extends DefaultHandler {
	private DeviceCodeRemove obj = null;
	private String tagName;
	private final StringBuilder text = new StringBuilder();
	@Override
	public void startDocument() throws SAXException 
	{
		obj = new DeviceCodeRemove();
		System.out.println("======begin=========");
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		tagName = localName;
		// Clears the buffer so each element's value starts empty; without this, text from earlier
		// elements would be prefixed to it.
		text.setLength(0);
        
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
		}		
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX can split one element's text over several calls, so the handler appends each chunk
		// and stores the whole buffer every time. For example, dev_code text delivered as 12 then
		// 34 is stored as 12, then as 1234.
		text.append(ch, start, length);
		if(tagName.equals("code")){
			obj.setCode(text.toString());
		}else if(tagName.equals("code_info")){
			obj.set_code_info(text.toString());
		}else if(tagName.equals("result")){
			obj.setResult(text.toString());
		}else if(tagName.equals("dev_chn")){
			obj.set_dev_chn(text.toString());
		}
		else if(tagName.equals("dev_code")){
			obj.set_dev_code(text.toString());
		}
		else if(tagName.equals("set_resp")){
			obj.set_set_resp(text.toString());
		}
		else if(tagName.equals("uart_resp")){
			obj.set_uart_resp(text.toString());
		}
		else if(tagName.equals("sys_resp")){
			obj.set_sys_resp(text.toString());
		}
		else if(tagName.equals("devType")){
			obj.setDevType(text.toString());
		}
		else if(tagName.equals("devVersion")){
			obj.setDevVersion(text.toString());
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Emptying tagName makes whitespace between elements match no field.
		tagName = "";
	}
	
	@Override
	public void endDocument() throws SAXException {
		System.out.println("======end=========");
	}
	
	public DeviceCodeRemove getDeviceCodeRemoveList()
	{
		return this.obj;
	}
}
