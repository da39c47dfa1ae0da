/*
 * Holds three kinds of lookup helpers: a lazily loaded key-to-class-name map read from an XML
 * asset, province and city searches over a second XML asset, and a fixed table from appliance
 * class IDs to display names. The getActivity overloads chain from class lookup, to combined-key
 * fallback, to the cached map, which readAssetsXml fills on first use. The city searches read the
 * whole asset through readData and then walk it either with a pull parser (by area code) or with
 * dom4j (by fuzzy name match).
 */
package com.js.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Mapping {

	/**
	 * Static and shared by all callers; stays null until the first getActivity lookup triggers
	 * readAssetsXml.
	 */
	static Map<String, String> mapping;

	static void readAssetsXml(Context context, String file)
			throws XmlPullParserException, IOException {

		InputStream is;
		is = context.getAssets().open(file);
		try {
		XmlPullParser parser = Xml.newPullParser();

		parser.setInput(is, "utf-8");
		int eventType = parser.getEventType();// 产生第一个事件
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// 判断当前事件是否是标签元素开始事件
			case XmlPullParser.START_DOCUMENT:
				// The START_DOCUMENT event creates a fresh map, so each run replaces any earlier
				// entries rather than adding to them.
				mapping = new HashMap<String, String>();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equalsIgnoreCase("item")) {
					String key = parser.getAttributeValue(null, "key");
					String value = parser.getAttributeValue(null, "value");
					// Items without a key attribute are skipped, while a missing value attribute
					// is stored as a null value.
					if (key != null) {
						mapping.put(key, value);

					}

				}
				break;
			}
			eventType = parser.next();// 进入下一个元素并触发相应事件
		}
		} finally {
			// Closing in finally releases the asset stream even when parsing throws.
			is.close();
		}
	}

	public static Class getActivity(Context context, String appType,
			String appSubType, Class defaul) {
		String activty = getActivity(context, appType, appSubType);
		Class c = defaul;
		if (activty != null) {
			try {
				// The looked-up string must be a fully qualified class name; if it cannot be
				// loaded, the caller's default class is returned instead.
				c = Class.forName(activty);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Log.d("Mapping", "nof find activity=" + activty);
			}
		}

		return c;

	}
	
	public static String getActivity(Context context, String appType,
			String appSubType) {
		Log.i("Mapping", "appliance type=" + appType + ",subType=" + appSubType);
		// The combined key is tried first, so type "A" with subtype "B" looks up "A_B" and falls
		// back to plain "A" only when that entry is missing or empty.
		String activty = getActivity(context, appType + "_" + appSubType);
		if (activty == null || "".equals(activty)) {
			activty = getActivity(context, appType);

		}
		return activty;
	}

	public static String getActivity(Context context, String key) {
		try {
			// The asset is parsed while the map is still null; later calls reuse the cached map.
			if (mapping == null)
				Mapping.readAssetsXml(context, "MappingWaterHeater.xml");
			if (mapping.containsKey(key)) {
				return mapping.get(key);
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.d("Mapping", e.getMessage());

		} catch (IOException e) {
			e.printStackTrace();
			Log.d("Mapping", e.getMessage());
		}
		// Reached both for an unknown key and after a read or parse error.
		return null;

	}

	static XmlPullParser readAssetsXmlPullParser(Context context, String file)
			throws IOException, XmlPullParserException {

		// The asset is read whole by readData, which closes its stream.
		XmlPullParser parser = Xml.newPullParser();

		// Unlike readAssetsXml, the parser reads from the fully loaded asset text instead of an
		// open stream.
		parser.setInput(new StringReader(readData(context, file)));
		// 产生第一个事件
		parser.getEventType();
		return parser;
	}

	/**
	 * Returns the province name and the matching city text, or null for an empty code, no match or
	 * a read error.
	 */
	public static String[] searchCityName(Context content, String Areacode) {
		String url = "ProvincesAndCities.xml";
		String[] str = null;
		if ((Areacode == null) || (Areacode.equals("")))
			return null;
		try {

			str = new String[2];
			XmlPullParser parser = readAssetsXmlPullParser(content, url);
			int eventType = parser.getEventType();// 产生第一个事件
			String tag;
			String sArea;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 判断当前事件是否是标签元素开始事件
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					if (tag.equalsIgnoreCase("province")) {
						sArea = parser.getAttributeValue(null, "name");
						// Each province start tag overwrites the remembered name, so the name
						// paired with a result is the one enclosing the matched cities.
						str[0] = sArea;
					} else if (tag.equalsIgnoreCase("city")) {
						sArea = parser.getAttributeValue(null, "areacode");
						if (sArea != null && sArea.equals(Areacode)) {
							// Several cities sharing the code are joined with commas, such as
							// "X,Y".
							if (str[1] == null)
								str[1] = parser.nextText();
							else
								str[1] += "," + parser.nextText();
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					if (tag.equalsIgnoreCase("province")) {
						// The search stops at the end of the first province containing a match;
						// provinces without one are passed over.
						if (str[1] != null) {
							str[1] = dealString(str[1]);
							return str;
						}
					}

				}
				eventType = parser.next();// 进入下一个元素并触发相应事件
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String dealString(String src) {
		// Every occurrence of each suffix string is removed, not only a trailing one.
		src = src.replace("市", "");
		src = src.replace("地区", "");
		return src;
	}


	public static String[] searchCityName(Context content, String province,
			String city) {
		String url = "ProvincesAndCities.xml";
		Document doc = null;
		String[] str = null;
		try {
			str = new String[2];
			doc = DocumentHelper.parseText(readData(content, url));
			List nodes = doc.getRootElement().selectNodes(
					"//response//province");
			if (null == nodes)
				return null;
			int indexprovince = -1;
			Element ePrvince = null;
			// Either name containing the other counts as a match, and the scan runs from the last
			// element, so the last matching province in the document wins; an empty province
			// string matches every element.
			for (int i = nodes.size() - 1; i >= 0; i--) {
				Element node = (Element) nodes.get(i);
				Attribute attr = node.attribute("name");
				if (attr != null) {
					String tmp = attr.getValue();
					if ((tmp.indexOf(province) >= 0)
							|| (province.indexOf(tmp) >= 0)) {
						indexprovince = i;
						ePrvince = node;
						str[0] = tmp;
						break;

					}
				}

			}
			if (indexprovince < 0)
				return null;
			else {
				nodes = ePrvince.selectNodes("city");

				for (int i = nodes.size() - 1; i >= 0; i--) {
					Element nodeCity = (Element) nodes.get(i);
					if (nodeCity != null) {
						String tmp = nodeCity.getText();
						if (tmp != null) {
							if ((tmp.indexOf(city) >= 0)
									|| (city.indexOf(tmp) >= 0)) {
								str[1] = tmp;
								return str;
							}
						}
					}
				}
			}

		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String readData(Context content, String fileName)
			throws IOException {
		String res = "";
		InputStream in = content.getAssets().open(fileName);
		try {
		// available() is taken as the full asset size, and the single read fills a buffer of that
		// length before decoding as UTF-8.
		int length = in.available();
		byte[] buffer = new byte[length];
		in.read(buffer);
		res = EncodingUtils.getString(buffer, "UTF-8");
		} finally {
			in.close();
		}
		return res;
	}

	/**
	 * Uses the same reverse fuzzy matching as the name search but returns the matched city's
	 * areacode attribute, with "" for no match or an error.
	 */
	public static String searchCityCode(Context content, String province,
			String city) {

		String url = "ProvincesAndCities.xml";
		Document doc = null;
		try {
			doc = DocumentHelper.parseText(readData(content, url));
			List nodes = doc.getRootElement().selectNodes(
					"//response//province");
			if (null == nodes)
				return "";
			int indexprovince = -1;
			Element ePrvince = null;
			for (int i = nodes.size() - 1; i >= 0; i--) {
				Element node = (Element) nodes.get(i);
				Attribute attr = node.attribute("name");
				if (attr != null) {
					String tmp = attr.getValue();
					if ((tmp.indexOf(province) >= 0)
							|| (province.indexOf(tmp) >= 0)) {
						indexprovince = i;
						ePrvince = node;
						break;
					}
				}

			}
			if (indexprovince < 0)
				return "";
			else {
				nodes = ePrvince.selectNodes("city");
				for (int i = nodes.size() - 1; i >= 0; i--) {
					Element nodeCity = (Element) nodes.get(i);
					if (nodeCity != null) {
						String tmp = nodeCity.getText();
						if (tmp != null) {
							if ((tmp.indexOf(city) >= 0)
									|| (city.indexOf(tmp) >= 0))
								return nodeCity.attributeValue("areacode");
						}
					}
				}
			}

		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getApplianceTypeName(Context content, int ClassID,
			int SubTypeClassID) {
		String Appliancename = "";

		// Only ClassID decides the name; five IDs map to "AC" and any unlisted ID leaves the empty
		// string.
		switch (ClassID) {
		case 0:
			Appliancename = "AC";
			break;
		case 1:
			Appliancename = "AC";
			break;
		case 2:
			Appliancename = "AC";
			break;
		case 171:
			Appliancename = "AC";
			break;
		case 172:
			Appliancename = "AC";
			break;
		case 226:
			Appliancename = "热水器";
			break;
		case 202:
			Appliancename = "冰箱";
			break;
		case 219:
			Appliancename = "洗衣机";
			break;

		}
		return Appliancename;
	}

}
