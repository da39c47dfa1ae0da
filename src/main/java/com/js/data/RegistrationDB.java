package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one Registration from the code, encry and result attributes of the response element.
 */
public class RegistrationDB extends DefaultHandler {
	private Registration obj = null;

	@Override
	public void startDocument() throws SAXException 
	{
		obj = new Registration();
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
	
	public Registration getRegistrationList()
	{
		return this.obj;
	}
}
