/*
 * SAX handler that builds a VoiceReco from an XML document. startElement records the element name
 * and clears the text buffer, and characters appends each chunk and copies the buffer into the
 * VoiceReco field whose name equals the element name, compared case-sensitively. endElement clears
 * the name so text between elements is dropped. Read the result with getObject after parsing; each
 * startDocument makes a new VoiceReco.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VoiceRecoDB  extends DefaultHandler
{
	private VoiceReco obj = null;//报文数据类
	private String tagName;//记录当前标签名字
	/**
	 * Cleared at every start tag, so it holds only text read since the latest start tag.
	 */
	private final StringBuilder text = new StringBuilder();//当前标签已读到的内容
	@Override
	public void startDocument() throws SAXException //开始解析XML文档时调用
	{
		obj = new VoiceReco();
		System.out.println("======begin=========");
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException //解析标签中内容的时候调用
	{
		text.append(ch, start, length);
		// Rebinds the parameters to a copy of the whole buffer, so each branch below builds its
		// string from offset 0 of all text so far rather than from the latest chunk; temperature
		// "26" delivered as "2" then "6" ends as "26".
		ch = text.toString().toCharArray();
		start = 0;
		length = ch.length;
		if(tagName.equals("version"))
		{
			// Each call sets the field to all characters read so far for the current element.
			obj.set_version(new String(ch, start, length));
		}
		else if(tagName.equals("rawtext"))
		{
			obj.set_rawtext(new String(ch, start, length));
	    } 
	    else if(tagName.equals("parsedtext"))
	    {
		    obj.set_parsedtext(new String(ch, start, length));
	    }
	    else if(tagName.equals("focus"))
	    {
		    obj.set_focus(new String(ch, start, length));
	    }   
	    else if(tagName.equals("name"))
	    {
		    obj.set_name(new String(ch, start, length));
	    }    
	    else if(tagName.equals("value"))
	    {
		    obj.set_value(new String(ch, start, length));
	    }
	    else if(tagName.equals("fan_speed"))
	    {
		    obj.set_fan_speed(new String(ch, start, length));
	    }   
	    else if(tagName.equals("mode"))
	    {
		    obj.set_mode(new String(ch, start, length));
	    }    
	    else if(tagName.equals("temperature"))
	    {
		    obj.set_temperature(new String(ch, start, length));
	    }
	    else if(tagName.equals("operation"))
	    {
		    obj.set_operation(new String(ch, start, length));
	    }
	    else if(tagName.equals("airflow_direction"))
	    {
		    obj.set_airflow_direction(new String(ch, start, length));
	    }   
	    else if(tagName.equals("subject"))
	    {
		    obj.set_subject(new String(ch, start, length));
	    }
	    else if(tagName.equals("category"))
	    {
		    obj.set_category(new String(ch, start, length));
	    }
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException //当读到前startTag标签的时候触发
	{
		this.tagName = localName; //当前读到的标签对象的名字
		text.setLength(0);
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException //END系列的标签
	{
		// With the name cleared, whitespace after a closing tag matches no branch and is not
		// stored.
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
	public VoiceReco getObject() {
		return obj;
	} 
}
