/*
 * SAX handler that builds a WeekTimingQueryResp: startElement copies header attributes from
 * message, command attributes from body and one timing entry from each week0 to week6 element,
 * while characters collects text and stores it as the code or code_info. Element names in
 * startElement are matched ignoring case, but code and code_info are matched exactly. Read the
 * result with getWeekTimingQueryRespList after the parse; each startDocument makes a new object.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeekTimingQueryRespDB  extends DefaultHandler
{
	private WeekTimingQueryResp obj = null;//报文数据类
	private String tagName;//记录当前标签名字
	private final StringBuilder text = new StringBuilder();//当前标签的文本
	@Override
	public void startDocument() throws SAXException //开始解析XML文档时调用
	{
		obj = new WeekTimingQueryResp();
		System.out.println("======begin=========");
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException //当读到前startTag标签的时候触发
	{
		this.tagName=localName;
		text.setLength(0);
		if (tagName.equalsIgnoreCase("message")) 
		{
			String ver = attributes.getValue("ver");// 获得ver属性的值
			String type = attributes.getValue("type");// 获得type属性的值
			String sub_type = attributes.getValue("sub_type");// 获得sub_type属性的值
			String dev = attributes.getValue("dev");// 获得dev属性的值
			String sub_dev = attributes.getValue("sub_dev");// 获得sub_dev属性的值
			obj.setVer(ver);
			obj.set_message_type(type);
			obj.set_message_sub_type(sub_type);
			obj.setDev(dev);
			obj.set_sub_dev(sub_dev);
		}
		else if(tagName.equalsIgnoreCase("body"))
		{
			String cmd = attributes.getValue("cmd");// 获得cmd属性的值
			String type = attributes.getValue("type");// 获得type属性的值
			String action = attributes.getValue("action");// 获得action属性的值
			obj.setCmd(cmd);
			obj.set_body_type(type);
			obj.setAction(action);
		}
		else if(tagName.equalsIgnoreCase("week0")||tagName.equalsIgnoreCase("week1")||tagName.equalsIgnoreCase("week2")
				||tagName.equalsIgnoreCase("week3")||tagName.equalsIgnoreCase("week4")||tagName.equalsIgnoreCase("week5")
				||tagName.equalsIgnoreCase("week6"))
		{
			// Entries are added in document order, not by the digit in the name; an element
			// lacking some attributes still adds an entry with null values, and names such as
			// week7 add nothing.
			String on_hour = attributes.getValue("on_hour");// 获得on_hour属性的值
			String on_minute=attributes.getValue("on_minute");
			String off_hour=attributes.getValue("off_hour");
			String off_minute=attributes.getValue("off_minute");
			
			obj.addWeekTimingItem(on_hour, on_minute, off_hour, off_minute);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	

	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException //解析标签中内容的时候调用
	{
		text.append(ch, start, length);
		// The field is rewritten on every chunk with all text so far, so "200" delivered as "20"
		// and "0" ends as "200".
		if(tagName.equals("code"))
		{
			obj.setCode(text.toString());
		}
		else if(tagName.equals("code_info"))
		{
			obj.set_code_info(text.toString());
	    }
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException //END系列的标签
	{
		// Clearing the name stops text that follows a closing tag from reaching code or code_info.
		tagName = "";
	}
	
	@Override
	public void endDocument() throws SAXException //XML文档结束的时候调用
	{
		System.out.println("======end=========");
	}


	/**
	 * 获取数据
	 */
	public WeekTimingQueryResp getWeekTimingQueryRespList() {
		return obj;
	} 
}
