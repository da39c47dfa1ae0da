/*
 * SAX handler that turns one scan-reply XML document into a UdpScanningDeviceData. startDocument
 * makes a fresh object, and startElement copies attributes from the message and device elements
 * into it, matched on localName ignoring case; element text is ignored. Call
 * getUdpScanningDeviceDataList once the parse has finished; before startDocument runs it returns
 * null.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UdpScanningDeviceDataDB extends DefaultHandler
{
	/**
	 * Replaced at each startDocument, so an object returned by an earlier parse is not changed by
	 * a later one.
	 */
	private UdpScanningDeviceData obj = null;//报文数据类
	private String tagName;//记录当前标签名字
	@Override
	public void startDocument() throws SAXException //开始解析XML文档时调用
	{
		obj = new UdpScanningDeviceData();
		System.out.println("======begin=========");
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException //解析标签中内容的时候调用
	{
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException //当读到前startTag标签的时候触发
	{
		this.tagName = localName; //当前读到的标签对象的名字
		if(tagName.equalsIgnoreCase("message"))
		{
			String ver = attributes.getValue("ver");//获得ver属性的值
			String type = attributes.getValue("type");//获得type属性的值
			String sub_type = attributes.getValue("sub_type");//获得sub_type属性的值
			String dev = attributes.getValue("dev");//获得dev属性的值
			String sub_dev = attributes.getValue("sub_dev");//获得sub_dev属性的值
			obj.setVer(ver);
			obj.set_message_type(type);
			obj.set_message_sub_type(sub_type);
			obj.setDev(dev);
			obj.set_sub_dev(sub_dev);
		}
		else if(tagName.equalsIgnoreCase("device"))
		{
			// Each device element overwrites name, serial, port and isConSvr, so with several
			// device elements only the last one's values remain; an absent attribute comes back
			// from getValue as null.
			String name = attributes.getValue("name");//获得name属性的值
			String serial = attributes.getValue("serial");//获得serial属性的值
			String port = attributes.getValue("port");//获得port属性的值
			String isConSvr = attributes.getValue("isConSvr");//获得isConSvr属性的值
			// Normalises the flag to "0" or "1": absent, empty or anything but exactly "0" (for
			// example "2" or "false") becomes "1".
			if(isConSvr == null)
			{
				isConSvr = "1";//默认连接服务器
			}
			else
			{
				if(isConSvr.length()== 0)
				{
					isConSvr = "1";
				}
				else
				{
					if(!"0".equals(isConSvr))
					{
						isConSvr = "1";
					}
				}
			}
			obj.SetName(name);
			obj.SetSerial(serial);
			obj.SetPort(port);
			obj.SetIsConSvr(isConSvr);
		}
		else if(tagName.equalsIgnoreCase("body"))
		{
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException //END系列的标签
	{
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
	public UdpScanningDeviceData getUdpScanningDeviceDataList() {
		return obj;
	} 
}
