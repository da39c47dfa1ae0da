/*
 * Turns one XML network-settings reply into a NetworkReadInfo through SAX callbacks. startDocument
 * creates the object, and startElement copies the attributes of the message, body and
 * network_param elements into it. characters stores the text of the network_param, code and
 * code_info elements. getNetworkReadInfoList hands back the result after parsing. The fields
 * tagName, text and obj carry state between the callbacks, so one instance must serve one parse at
 * a time.
 */
package com.js.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NetworkReadInfoDB extends DefaultHandler {
	/**
	 * Local name of the element whose text is being read. It is cleared at each end tag so that
	 * whitespace between elements is not stored.
	 */
	private String tagName;
	private final StringBuilder text = new StringBuilder();
	private NetworkReadInfo obj = null;

	public NetworkReadInfoDB() {
		super();
	}

	public void startDocument() throws SAXException {
		// Each document gets a fresh object, so reusing the handler never mixes values from two
		// replies.
		obj = new NetworkReadInfo();
		System.out.println("======begin=========");
	}

	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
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
		} else if(tagName.equalsIgnoreCase("body")) {
			String cmd = attributes.getValue("cmd");
			String type = attributes.getValue("type");
			String action = attributes.getValue("action");
			obj.setCmd(cmd);
			obj.setType(type);
			obj.setAction(action);
			
		} else if(tagName.equalsIgnoreCase("network_param")) {
			// The cmd recorded from the body element decides whether the name attribute is read,
			// so body must come before network_param in the document.
			if(obj.getCmd().equalsIgnoreCase("CMD_NETWORK_GET")){
				String name= attributes.getValue("name");
				obj.setName(name);
			}
			String iptype= attributes.getValue("iptype");
			String ip = attributes.getValue("ip");
			String netmask = attributes.getValue("netmask");
			String gateway = attributes.getValue("gateway");
			String dnstype = attributes.getValue("dnstype");
			String dns_1 = attributes.getValue("dns_1");
			String dns_2 = attributes.getValue("dns_2");
			
			obj.setIptype(iptype);
			obj.setIp(ip);
			obj.setNetmask(netmask);
			obj.setGateway(gateway);
			obj.setDnstype(dnstype);
			obj.setDns_1(dns_1);
			obj.setDns_2(dns_2);
			
		}
		
		super.startElement(uri, localName, qName, attributes);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may split one text node into several chunks. Because the whole buffer is
		// stored after each chunk, the last call leaves the complete text. Tags are matched
		// case-sensitively here, unlike in startElement.
		text.append(ch, start, length);
		if(tagName.equals("network_param")) {
			obj.setNetworkParam(text.toString());
		} else if(tagName.equals("code")) {
			obj.setCode(text.toString());
			
		}else if (tagName.equals("code_info")) {
			obj.set_code_info(text.toString());			
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		tagName = "";
	}

	@Override
	public void endDocument() throws SAXException {
		System.out.println("======end=========");
	}

	/**
	 * Returns null until a document has started.
	 */
	public NetworkReadInfo getNetworkReadInfoList() {
		return obj;
	}
}
