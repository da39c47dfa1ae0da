/*
 * Builds one QueryDevStatus2Resp from an XML status reply with SAX callbacks. startDocument
 * creates the object, and startElement copies the message and body attributes and resets the text
 * buffer. characters stores the text of eleven reading elements. getObject returns the result.
 * tagName, text and obj are shared across callbacks, so one instance handles one parse at a time.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QueryDevStatus2RespDB extends DefaultHandler {
    private String tagName;
    private QueryDevStatus2Resp obj = null;
    private StringBuilder text = new StringBuilder();

    public QueryDevStatus2RespDB() {
        super();
    }

    public void startDocument() throws SAXException {
        // Replaced at each document start, so earlier results are not overwritten.
        obj = new QueryDevStatus2Resp();
        System.out.println("======begin=========");
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagName = localName;
        // Emptying the buffer here keeps one element's text from running into the next.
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

    public void characters(char[] ch, int start, int length) throws SAXException {
        // Chunks add up and the whole buffer is stored after each one, so the last call for a
        // split text node leaves its full value. Names match case-sensitively here, while
        // startElement ignores case.
        text.append(ch, start, length);
        if (tagName.equals("compressorRunFreq")) {
            
            obj.set_compressorRunFreq(text.toString());
        } else if(tagName.equals("setTargetFreq")) {
            
            obj.set_setTargetFreq(text.toString());
        } else if(tagName.equals("compressorElec")) {
            
            obj.set_compressorElec(text.toString());
        } else if(tagName.equals("outDevTotalRunElecVal")) {
            
            obj.set_outDevTotalRunElecVal(text.toString());
        } else if(tagName.equals("outDevACVoltage")) {
            
            obj.set_outDevACVoltage(text.toString());
        } else if(tagName.equals("outDevWorkMode")) {
            
            obj.set_outDevWorkMode(text.toString());
        } else if(tagName.equals("t1Temp")) {
            
            obj.set_t1Temp(text.toString());
        } else if(tagName.equals("t2Temp")) {
            
            obj.set_t2Temp(text.toString());
        } else if(tagName.equals("t3Temp")) {
            
            obj.set_t3Temp(text.toString());
        } else if(tagName.equals("t4Temp")) {
            
            obj.set_t4Temp(text.toString());
        } else if(tagName.equals("tpTemp")) {
            
            obj.set_tpTemp(text.toString());
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // With the tag cleared, whitespace after an end tag is not stored into the last field.
        tagName = "";
    }

    @Override
    public void endDocument() throws SAXException {
        System.out.println("======end=========");
    }

    /**
     * Null until a document has started.
     */
    public QueryDevStatus2Resp getObject() {
        return obj;
    }
}
