package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one ModifyPassword from the code, encry and result attributes of the response element.
 */
public class ModifyPasswordDB extends DefaultHandler {
	private ModifyPassword obj = null;

	@Override
	public void startDocument() throws SAXException 
	{
		obj = new ModifyPassword();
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
	
	public ModifyPassword getModifyPasswordList()
	{
		return this.obj;
	}
}
