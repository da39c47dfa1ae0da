/*
 * SAX handler that builds a QueryOnlineResp from an online/offline status reply. startElement
 * copies the message and body attributes and turns each dev element's id and status attributes
 * into one list entry, while characters collects the text of code and code_info. The callbacks
 * share tagName and the text buffer: each start tag resets the buffer and each end tag blanks the
 * name.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML协议返回doc解析-查询在线离线状态
 */
public class QueryOnlineRespDB extends DefaultHandler {
    private QueryOnlineResp obj = null;
    private String tagName;
    private final StringBuilder text = new StringBuilder();

    public QueryOnlineRespDB() {
    }

    @Override
    public void startDocument() throws SAXException {
        obj = new QueryOnlineResp();
        System.out.println("======begin=========");
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagName = localName;
        text.setLength(0);
        // The message element's dev attribute is header data, whereas a dev element, matched
        // below, is one device row.
        if (tagName.equalsIgnoreCase("message")) {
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
        } else if (tagName.equalsIgnoreCase("body")) {
            String cmd = attributes.getValue("cmd");
            String type = attributes.getValue("type");
            String action = attributes.getValue("action");
            obj.setCmd(cmd);
            obj.set_body_type(type);
            obj.setAction(action);
        } else if (tagName.equalsIgnoreCase("dev")) {
            String id = attributes.getValue("id");
            String status = attributes.getValue("status");
            obj.addQueryOnlineRespItem(id, status);
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is appended for every element but stored only while code or code_info is open;
        // rewriting the field on each chunk leaves it holding the full text once the last chunk
        // has arrived.
        text.append(ch, start, length);
        if (tagName.equals("code")) {
            obj.setCode(text.toString());
        } else if (tagName.equals("code_info")) {
            obj.set_code_info(text.toString());
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Blanking the name keeps whitespace after a closing tag from being stored into code or
        // code_info.
        tagName = "";
    }

    @Override
    public void endDocument() throws SAXException {
        System.out.println("======end=========");
    }

    /**
     * Returns null until a document has started; each parse builds a new object.
     */
    public QueryOnlineResp getObject() {
        return this.obj;
    }
}
