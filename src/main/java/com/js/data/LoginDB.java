/*
 * Parses one XML reply with SAX into a Login object. The response element gives code, encry and
 * result, user gives the user id, and params gives id, sn and type. The params text is hex-decoded
 * into a string when that element closes. characters only buffers text, and endElement is where
 * the text is read.
 */
package com.js.data;

import com.js.encrypt.Hex;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginDB extends DefaultHandler {
	private Login obj = null;

	private String tagName;
	private final StringBuilder text = new StringBuilder();
	@Override
	public void startDocument() throws SAXException 
	{
		obj = new Login();
		System.out.println("======begin=========");
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		tagName = localName;
		text.setLength(0);
		// Tags are compared ignoring case; a missing attribute arrives as null and is stored
		// unchanged.
		if(tagName.equalsIgnoreCase("response")){
			String code = attributes.getValue("code");
			String encry = attributes.getValue("encry");
			String result = attributes.getValue("result");
			obj.setCode(code);
			obj.setEncry(encry);
			obj.setResult(result);
		}else if(tagName.equalsIgnoreCase("body")){
			// <body> carries no attributes that are read
		}else if(tagName.equalsIgnoreCase("user")){
			String id = attributes.getValue("id");
			obj.setUserID(id);
			System.out.println("UserID = " + id);
		}else if(tagName.equalsIgnoreCase("params")){
			String id = attributes.getValue("id");
			String sn = attributes.getValue("sn");
			String type = attributes.getValue("type");
			obj.setId(id);
			obj.setSn(sn);
			obj.setType(type);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Only buffers; nothing is stored until endElement, so text split into chunks is never
		// seen half-read.
		text.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// The params text, gathered over all its chunks, is hex. It is decoded to bytes and made
		// into a string with the platform default charset. Any decoding exception is rethrown
		// unchecked, which stops the parse.
		if(localName.equalsIgnoreCase("params") && text.length() > 0){
			try {
				String strParams = text.toString();
				String strXml = new String(Hex.decodeHex(strParams.toCharArray()));
				obj.addParams(strXml);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		tagName = "";
	}
	
	@Override
	public void endDocument() throws SAXException {
		System.out.println("======end=========");
	}
	
	public Login getLoginList()
	{
		return this.obj;
	}
}
