/*
 * Builds one QueryDevStatus1Resp from an XML status reply using SAX callbacks. startDocument
 * creates the object, and startElement copies the message and body attributes. startElement also
 * packs the bit attributes of each outDevState1 to outDevState6 element into a byte. characters
 * stores the text of five measurement elements. getObject returns the result. The shared fields
 * tagName, text and obj tie the callbacks together, so one instance serves one parse at a time.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QueryDevStatus1RespDB extends DefaultHandler {
    private String tagName;
    private QueryDevStatus1Resp obj = null;
    private final StringBuilder text = new StringBuilder();

    public QueryDevStatus1RespDB() {
        super();
    }

    public void startDocument() throws SAXException {
        // A new object per document, so a previous result stays with whoever took it.
        obj = new QueryDevStatus1Resp();
        System.out.println("======begin=========");
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagName = localName;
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

        } else if(tagName.equalsIgnoreCase("outDevState1")) {
            // Only the attributes matter for these elements; any text they contain is ignored.
            byte outDevState1 = get_outDevState(attributes);
            
            obj.set_outDevState1(outDevState1);
        } else if(tagName.equalsIgnoreCase("outDevState2")) {
            byte outDevState2 = get_outDevState(attributes);
            
            obj.set_outDevState2(outDevState2);
        } else if(tagName.equalsIgnoreCase("outDevState3")) {
            byte outDevState3 = get_outDevState(attributes);
            
            obj.set_outDevState3(outDevState3);
        } else if(tagName.equalsIgnoreCase("outDevState4")) {
            byte outDevState4 = get_outDevState(attributes);
            
            obj.set_outDevState4(outDevState4);
        } else if(tagName.equalsIgnoreCase("outDevState5")) {
            byte outDevState5 = get_outDevState(attributes);
            
            obj.set_outDevState5(outDevState5);
        } else if(tagName.equalsIgnoreCase("outDevState6")) {
            byte outDevState6 = get_outDevState(attributes);
            
            obj.set_outDevState6(outDevState6);
        }

        super.startElement(uri, localName, qName, attributes);
    }
    
    /**
     * Yields 1 only for "1" after trimming; null, "0", "true" or any other text yields 0.
     */
    public byte getBit(String strBit)
    {
        byte byBit = 0;
        
        if(null != strBit)
        {
            if("1".equals(strBit.trim()))
            {
                byBit = 1;
            }
        }
        
        return byBit;
    }
    
    public byte get_outDevState(Attributes attributes) {
        String strBit0 = attributes.getValue("bit0");
        String strBit1 = attributes.getValue("bit1");
        String strBit2 = attributes.getValue("bit2");
        String strBit3 = attributes.getValue("bit3");
        String strBit4 = attributes.getValue("bit4");
        String strBit5 = attributes.getValue("bit5");
        String strBit6 = attributes.getValue("bit6");
        String strBit7 = attributes.getValue("bit7");

        byte byBit0 = getBit(strBit0);
        byte byBit1 = getBit(strBit1);
        byte byBit2 = getBit(strBit2);
        byte byBit3 = getBit(strBit3);
        byte byBit4 = getBit(strBit4);
        byte byBit5 = getBit(strBit5);
        byte byBit6 = getBit(strBit6);
        byte byBit7 = getBit(strBit7);

        // The sum is computed as an int and then narrowed. Example: bit0="1", bit2=" 1 " and
        // bit7="1" give 1 + 4 + 128 = 133, which the cast stores as -123. If all bits are absent
        // the result is 0.
        return (byte)(byBit0 + byBit1 *2 + byBit2 * 4 + byBit3 * 8 + byBit4 * 16 + byBit5 * 32 + byBit6 * 64 + byBit7 * 128);
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text chunks build up between a start tag and its end, and the full buffer is stored
        // after each chunk. A split text node therefore ends with its whole value. Names are
        // matched case-sensitively here, unlike in startElement.
        text.append(ch, start, length);
        if (tagName.equals("outDCFanSpeed")) {
            
            obj.set_outDCFanSpeed(text.toString());
        } else if(tagName.equals("outEEVval")) {
            
            obj.set_outEEVval(text.toString());
        } else if(tagName.equals("outBackTempADVal")) {
            
            obj.set_outBackTempADVal(text.toString());
        } else if(tagName.equals("outBusbarVolADVal")) {
            
            obj.set_outBusbarVolADVal(text.toString());
        } else if(tagName.equals("IPMTemp")) {
            
            obj.set_IPMTemp(text.toString());
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Clearing the tag keeps whitespace between elements from overwriting a stored value.
        tagName = "";
    }

    @Override
    public void endDocument() throws SAXException {
        System.out.println("======end=========");
    }

    /**
     * Null before any document has begun.
     */
    public QueryDevStatus1Resp getObject() {
        return obj;
    }
}
