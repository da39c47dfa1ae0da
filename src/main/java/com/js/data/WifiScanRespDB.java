/*
 * Parses a wifi scan response in XML with SAX into one WifiScanResp, which startDocument() creates
 * and getWifiScanRespList() returns after the parse. startElement() copies the attributes of
 * message and body straight onto that object and holds each wifi_param's attributes in fields.
 * characters() gathers element text, and endElement() turns the held attributes and text into one
 * wifi param item. The tagName field links these callbacks: it names the open element and is
 * cleared at each end tag.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WifiScanRespDB extends DefaultHandler
{
	 private WifiScanResp obj= null;
	/**
	 * Names the element whose start tag came last. endElement() resets it to empty, so text that
	 * arrives after a closing tag matches no branch in characters().
	 */
	private String tagName="";
	private String name = "";
	private String quality="";
	private String security="";
	private String mode="";
	private String addr="";
	private String channel="";
	private String isconnected="";
	private String cell_num="";
	private StringBuilder wifiText = new StringBuilder();
	/**
	 * Holds only the current element's text, because startElement() clears it at every start tag.
	 */
	private final StringBuilder text = new StringBuilder();
	@Override
	public void startDocument() throws SAXException {
		obj = new WifiScanResp();
		System.out.println("======begin=========");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		tagName=localName;
		text.setLength(0);
		if (tagName.equalsIgnoreCase("message"))
		{	
			String ver=attributes.getValue("ver"); 
			String type=attributes.getValue("type");
			String sub_type=attributes.getValue("sub_type");
			String dev=attributes.getValue("dev");
			String sub_dev=attributes.getValue("sub_dev");
			obj.setVer(ver);
			obj.set_message_type(type);
			obj.set_message_sub_type(sub_type);
			obj.setDev(dev);
			obj.set_sub_dev(sub_dev);
		}
		else if(tagName.equalsIgnoreCase("body"))
		{
			String cmd=attributes.getValue("cmd");
			String type=attributes.getValue("type");
			String action=attributes.getValue("action");
			obj.setCmd(cmd);
			obj.setType(type);
			obj.setAction(action);
		}
		else if(tagName.equalsIgnoreCase("wifi_param"))
		{
			try{
				// wifi_param attributes are held in fields until endElement() adds the item with the
				// text collected in characters(). Missing attributes are stored as null.
				name=attributes.getValue("name") ;
				quality=attributes.getValue("quality");
				security=	attributes.getValue("security");
				mode=	attributes.getValue("mode");
				addr=	attributes.getValue("addr");
				channel=	attributes.getValue("channel") ;
				isconnected=	attributes.getValue("isconnected") ;
				cell_num=	attributes.getValue("cell_num");
				// Cleared for each item, so one wifi_param's text never carries into the next.
				wifiText.setLength(0);
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		}		
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
		if (tagName.equalsIgnoreCase("wifi_param"))
		{
			try{			
				// Text inside wifi_param may come in several chunks; it is collected here and
				// endElement() adds one item with it and the attributes held above.
				wifiText.append(new String(ch, start, length));
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
			
		
		}
		else if(tagName.equals("code"))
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
			throws SAXException {
		if (localName.equalsIgnoreCase("wifi_param"))
		{
			try{
				this.obj.addWifiParamItem(wifiText.toString(), this.name, quality, security, mode, addr, channel, isconnected, cell_num);
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		tagName="";
	}

	@Override
	public void endDocument() throws SAXException {
	System.out.println("======end=========");
	}
	/**
	 * Returns null if no document has been parsed yet, because startDocument() creates the object.
	 */
	public WifiScanResp getWifiScanRespList(){
		return obj;
	}

}
