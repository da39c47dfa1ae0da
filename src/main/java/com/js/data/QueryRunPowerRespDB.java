/*
 * SAX handler that builds a QueryRunPowerResp from a run power reply. startDocument makes a fresh
 * result, and startElement records the open element name, clears the text buffer and copies the
 * message and body header attributes. characters then routes the gathered text to one of six
 * fields by that name, and endElement blanks the name so text between elements goes nowhere. The
 * result is read with getQueryRunPowerRespList after the parse.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML协议返回doc解析-查询运行功耗
 */
public class QueryRunPowerRespDB extends DefaultHandler {
    private QueryRunPowerResp obj = null;
    private String tagName;
    private final StringBuilder text = new StringBuilder();

    public QueryRunPowerRespDB() {
    }

    @Override
    public void startDocument() throws SAXException {
        obj = new QueryRunPowerResp();
        System.out.println("======begin=========");
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Only message and body carry attributes here. Power values, code and code_info arrive as
        // element text in characters.
        tagName = localName;
        // Reset for each element so chunks from one value never run into the next.
        text.setLength(0);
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
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Names are compared case-sensitively here, while startElement uses equalsIgnoreCase. Each
        // chunk rewrites the field with everything gathered so far, so the last call leaves the
        // complete text.
        text.append(ch, start, length);
        if (tagName.equals("totalPowerConsume")) {
            obj.setTotalPowerConsume(text.toString());
        } else if (tagName.equals("totalRunPower")) {
            obj.setTotalRunPower(text.toString());
        } else if (tagName.equals("curRunPower")) {
            obj.setCurRunPower(text.toString());
        } else if (tagName.equals("curRealTimePower")) {
            obj.setCurRealTimePower(text.toString());
        } else if (tagName.equals("code")) {
            obj.setCode(text.toString());
        } else if (tagName.equals("code_info")) {
            obj.set_code_info(text.toString());
        }
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        tagName = "";
    }

    @Override
    public void endDocument() throws SAXException {
        System.out.println("======end=========");
    }

    /**
     * Returns the single response object, not a list, or null before any document has started.
     */
    public QueryRunPowerResp getQueryRunPowerRespList() {
        return this.obj;
    }
}
