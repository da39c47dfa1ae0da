/*
 * SAX handler that builds a QueryRuntimeResp from a runtime statistics reply. Every value comes
 * from attributes in startElement: header values from message and body, and day, hour, minute and
 * second from each of powerOnTime, totalRunTime and thisRunTime. characters is empty, so element
 * text is never read. startDocument creates the result object and getObject returns it afterwards.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML协议返回doc解析-设备运行时间统计
 */
public class QueryRuntimeRespDB extends DefaultHandler {
    private QueryRuntimeResp obj = null;
    private String tagName;

    public QueryRuntimeRespDB() {
    }

    @Override
    public void startDocument() throws SAXException {
        obj = new QueryRuntimeResp();
        System.out.println("======begin=========");
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        tagName = localName;
        // Names match case-insensitively, so THISRUNTIME fills the same fields as thisRunTime; if
        // an element appears twice, the later one overwrites the earlier values.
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
        } else if (tagName.equalsIgnoreCase("powerOnTime")) {
            // 上电时间
            String day = attributes.getValue("day");
            String hour = attributes.getValue("hour");
            String minute = attributes.getValue("minute");
            String second = attributes.getValue("second");
            // A missing attribute arrives as null from getValue and is stored as null.
            obj.set_powerOnTime_day(day);
            obj.set_powerOnTime_hour(hour);
            obj.set_powerOnTime_minute(minute);
            obj.set_powerOnTime_second(second);
        } else if (tagName.equalsIgnoreCase("totalRunTime")) {
            // 总运行时间
            String day = attributes.getValue("day");
            String hour = attributes.getValue("hour");
            String minute = attributes.getValue("minute");
            String second = attributes.getValue("second");
            obj.set_totalRunTime_day(day);
            obj.set_totalRunTime_hour(hour);
            obj.set_totalRunTime_minute(minute);
            obj.set_totalRunTime_second(second);
        } else if (tagName.equalsIgnoreCase("thisRunTime")) {
            // 本次运行时间
            String day = attributes.getValue("day");
            String hour = attributes.getValue("hour");
            String minute = attributes.getValue("minute");
            String second = attributes.getValue("second");
            obj.set_thisRunTime_day(day);
            obj.set_thisRunTime_hour(hour);
            obj.set_thisRunTime_minute(minute);
            obj.set_thisRunTime_second(second);
        }
        super.startElement(uri, localName, qName, attributes);
    }

    /**
     * With an empty body, all element text is dropped, so this handler sets no field from text
     * content.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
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
     * Returns null before the first startDocument; each parse replaces the object.
     */
    public QueryRuntimeResp getObject() {
        return this.obj;
    }
}
