package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one SimplifiedResponseProtocol from the code, encry and result attributes of the response element.
 */
public class SimplifiedResponseProtocolDB extends DefaultHandler {
	private SimplifiedResponseProtocol obj = null;

	@Override
	public void startDocument() throws SAXException 
	{
		obj = newResponse();
	}

	/** The reply object to fill; ModifyPasswordDB and RegistrationDB give their own type. */
	protected SimplifiedResponseProtocol newResponse()
	{
		return new SimplifiedResponseProtocol();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		if(localName.equalsIgnoreCase("response")){
			obj.setCode(attributes.getValue("code"));
			obj.setEncry(attributes.getValue("encry"));
			obj.setResult(attributes.getValue("result"));
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	public SimplifiedResponseProtocol getSimplifiedResponseProtocolList()
	{
		return this.obj;
	}
}
