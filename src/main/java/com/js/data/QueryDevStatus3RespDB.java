/*
 * SAX handler that turns one fan status reply document into a QueryDevStatus3Resp. startDocument
 * creates a fresh result object. startElement copies header attributes from message and body and
 * packs the bit attributes of the seven state elements into bytes via get_state and getBit, and
 * characters gathers the text of setWindSpeed and inFanSpeed. The callbacks share tagName:
 * startElement sets it, endElement blanks it, and characters reads it to decide where text goes.
 * getObject returns the result once a document has started.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML协议返回解析-查询风机数据
 */
public class QueryDevStatus3RespDB extends DefaultHandler {
    /**
     * Replaced on every startDocument, so reusing the handler for a second parse yields a new
     * object and leaves earlier results untouched; null before any parse.
     */
    private QueryDevStatus3Resp obj = null;
    /**
     * Local name of the element most recently opened; blanked at every end tag so text after a
     * closing tag is not credited to that element.
     */
    private String tagName;
    /**
     * Text collected for the current element, since it may arrive in several chunks.
     */
    private StringBuilder text = new StringBuilder();

    public QueryDevStatus3RespDB() {
    }

    @Override
    public void startDocument() throws SAXException {
        obj = new QueryDevStatus3Resp();
        System.out.println("======begin=========");
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        tagName = localName;
        // Clearing the buffer on each new element keeps text from a previous element out of the
        // next value.
        text.setLength(0);
        // Element names match case-insensitively here, while the text checks in characters compare
        // with equals.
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
        } else if (tagName.equalsIgnoreCase("inFaultState1")) {
            // 故障信息1
            byte byState = get_state(attributes);
            obj.set_inFaultState1(byState);
        } else if (tagName.equalsIgnoreCase("inFaultState2")) {
            // 故障信息2
            byte byState = get_state(attributes);
            obj.set_inFaultState2(byState);
        } else if (tagName.equalsIgnoreCase("inFaultState3")) {
            // 故障信息3
            byte byState = get_state(attributes);
            obj.set_inFaultState3(byState);
        } else if (tagName.equalsIgnoreCase("inLimFreqState1")) {
            // 限频信息1
            byte byState = get_state(attributes);
            obj.set_inLimFreqState1(byState);
        } else if (tagName.equalsIgnoreCase("inLimFreqState2")) {
            // 限频信息2
            byte byState = get_state(attributes);
            obj.set_inLimFreqState2(byState);
        } else if (tagName.equalsIgnoreCase("inLoadState1")) {
            // 负荷状态1
            byte byState = get_state(attributes);
            obj.set_inLoadState1(byState);
        } else if (tagName.equalsIgnoreCase("inLoadState2")) {
            // 负荷状态2
            byte byState = get_state(attributes);
            obj.set_inLoadState2(byState);
        }
        super.startElement(uri, localName, qName, attributes);
    }

    /**
     * Maps one bit attribute to 0 or 1: only the text "1", after trimming surrounding whitespace,
     * yields 1; null, "0", "true" or any other text yields 0, so a missing attribute counts as a
     * cleared bit.
     */
    public byte getBit(String strBit) {
        byte byBit = 0;
        if (strBit != null) {
            if ("1".equals(strBit.trim())) {
                byBit = 1;
            } else {
                byBit = 0;
            }
        }
        return byBit;
    }

    /**
     * Weights bit0 through bit7 by 1, 2, 4 and so on up to 128 and sums them into one byte.
     * Example: bit0="1" and bit3="1" with the rest absent gives 1 + 8 = 9; adding bit7="1" gives
     * 137, which the cast stores as -119. The sum never exceeds 255, so the cast changes only the
     * sign, and only when bit7 is set.
     */
    public byte get_state(Attributes attributes) {
        byte state = 0;
        // 状态信息: bit0..bit7 组合成一个字节
        String strBit0;
        String strBit1;
        String strBit2;
        String strBit3;
        String strBit4;
        String strBit5;
        String strBit6;
        String strBit7;
        strBit0 = attributes.getValue("bit0");
        strBit1 = attributes.getValue("bit1");
        strBit2 = attributes.getValue("bit2");
        strBit3 = attributes.getValue("bit3");
        strBit4 = attributes.getValue("bit4");
        strBit5 = attributes.getValue("bit5");
        strBit6 = attributes.getValue("bit6");
        strBit7 = attributes.getValue("bit7");
        byte byBit0 = getBit(strBit0);
        byte byBit1 = getBit(strBit1);
        byte byBit2 = getBit(strBit2);
        byte byBit3 = getBit(strBit3);
        byte byBit4 = getBit(strBit4);
        byte byBit5 = getBit(strBit5);
        byte byBit6 = getBit(strBit6);
        byte byBit7 = getBit(strBit7);
        state = (byte) (byBit0 + byBit1 * 2 + byBit2 * 4 + byBit3 * 8
                + byBit4 * 16 + byBit5 * 32 + byBit6 * 64 + byBit7 * 128);
        return state;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may deliver one element's text in several chunks; appending each chunk and storing
        // the whole buffer every time leaves the field with the full text once the last chunk
        // arrives.
        if (tagName.equals("setWindSpeed")) {
            // 设置风速
            text.append(ch, start, length);
            obj.set_setWindSpeed(text.toString());
        } else if (tagName.equals("inFanSpeed")) {
            // 本机风速
            text.append(ch, start, length);
            obj.set_inFanSpeed(text.toString());
        }
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        // With the name blank, whitespace between elements falls through both checks in
        // characters.
        tagName = "";
    }

    @Override
    public void endDocument() throws SAXException {
        System.out.println("======end=========");
    }

    /**
     * Returns the object built by the latest parse, or null if no document has started yet.
     */
    public QueryDevStatus3Resp getObject() {
        return this.obj;
    }
}
