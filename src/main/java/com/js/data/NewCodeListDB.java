/*
 * Parses an XML list of provinces and cities into provinceList through SAX callbacks. startElement
 * opens the list at the response element and starts a NewCodeList with a fresh name list and map
 * at each province. It also remembers each city's areacode. endElement files each city under that
 * code. At the province end tag it moves the collected names and map into the NewCodeList and
 * appends it to provinceList.
 */
package com.js.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one NewCodeList per province element into provinceList. Each city adds its name and its
 * area code.
 */
public class NewCodeListDB extends DefaultHandler {

	private final String TAG = "MyHander";
	public final String ELE_ROOT = "response";
	public final String ELE_PROVINCE = "province";
	public final String ATTR_PROVINCE_NAME = "name";
	public final String ELE_CITY = "city";
	public final String ATTR_CITY_AREACODE = "areacode";

	/**
	 * The province being filled; it is replaced at each province start tag.
	 */
	private NewCodeList province = null;
	private StringBuilder text = new StringBuilder();
	
	private static boolean isInitials = true; // 是否删除城市名称中的“市”、“地区”
	private String cityCode; // 城市区号
	HashMap<String, String> cityhash; // <城市名称,城市区号>
	ArrayList<String> citysnameList; // 城市名称列表
	
	public List<NewCodeList> provinceList = null;

	public NewCodeListDB() {
		super();
		provinceList = null;
	}
	
	@Override
	public void startDocument() throws SAXException {
		Log.d(TAG, "Start document...");
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		Log.d(TAG, "End document...");
	}

	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		text.setLength(0); // 每个开始标签清空缓存，存放的将是当前结点的文本
		if(localName.equalsIgnoreCase(ELE_ROOT)){
			// The list is built once and cleared on later parses, so a caller holding it sees it
			// emptied when the next response starts. Province elements must sit inside response,
			// because provinceList stays null until then.
			if(provinceList == null)
			{	
				provinceList= new ArrayList<NewCodeList>();
			} else{
				provinceList.clear();
			}
		}else if(localName.equalsIgnoreCase(ELE_PROVINCE)){
			province = new NewCodeList();
			province.setProvince(attributes.getValue(ATTR_PROVINCE_NAME));
			citysnameList = new ArrayList();
			cityhash = new HashMap<String, String>();
			
		}else if (localName.equalsIgnoreCase(ELE_CITY)) {
			// The code stays set until the next city start tag; a missing attribute gives null.
			cityCode = attributes.getValue(ATTR_CITY_AREACODE); // 获取城市代码
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// 读取字符内容，存入缓存中
		// Chunks are appended; the buffer is reset at each start tag, so a city's end tag sees its
		// whole text and never text of sibling elements.
		text.append((String.valueOf(ch, start, length)));
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equalsIgnoreCase(ELE_ROOT)){
			return;
		}
		else if(localName.equalsIgnoreCase(ELE_PROVINCE)){
			province.setCityhashcode(cityhash);// 把城市信息<城市名,区号>的键值对设置进province，一个province代表一个省
			// 把citysnameList设置进province，一个province代表一个省，citysnameList里面存着该省所有城市的名字
			province.setCitysName(assemblyString(citysnameList)); 
			provinceList.add(province);
		}else if (localName.equalsIgnoreCase(ELE_CITY)) {

			// Example: the text " 广州市 " becomes "广州" after trimming and removal. A repeated name
			// overwrites the earlier code in the map but appears twice in the name list.
			String str = text.toString().trim(); // 获取City内部文本（城市名称）
			if (isInitials) {
				// 删除市、地区字符串
				str = str.replace("市", "");
				str = str.replace("地区", "");
			}
			cityhash.put(str, cityCode); // 把城市名称，城市代码<城市名称,城市区号>放进HashMap中，注意，一个省，多个城市
			citysnameList.add(str); // List集合添加一个城市名称
			return;
		}
	}
	
	/**
	 * Copies the names into an array in list order; an empty province gives a zero-length array.
	 */
	private String[] assemblyString(ArrayList citysnameList){
		int len = citysnameList.size();
		String[] ss = new String[len];
		int i=0;
		for (Iterator iterator = citysnameList.iterator(); iterator.hasNext();){
			String string = (String) iterator.next();
			ss[i] = string;
			i++;
		}
		
		return ss;
	}
}
