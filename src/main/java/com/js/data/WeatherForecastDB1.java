/*
 * SAX handler that copies a weather document into a caller-supplied WeatherInfo. startElement
 * empties the text buffer, characters appends each chunk, and endElement hands the buffered text
 * to the WeatherInfo setter chosen by the closing element's local name, compared ignoring case.
 * The handler never clears the WeatherInfo, so fields whose elements are missing keep whatever the
 * object held before the parse; the start and end of the document are only logged.
 */
package com.js.data;

import android.util.Log;

import com.ixralin.activity.haixinac.seleweatherccity.WeatherInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherForecastDB1 extends DefaultHandler
{
	/**
	 * The object receiving every parsed value; the same instance the constructor was given, so the
	 * caller reads results through its own reference.
	 */
	public WeatherInfo ben = null;
	private final String TAG = "MyHander";
	
	/**
	 * Only matched in empty branches, so the root element itself stores nothing.
	 */
	private final String ELE_ROOT = "Response";//数据根标签
	private final String ELE_t = "t";//温度
	private final String ELE_h = "h";//湿度
	private final String ELE_weather = "weather";//天气现象(当前)
	private final String ELE_w_p = "w_p";//风向
	private final String ELE_w_d = "w_d";//风向描述
	private final String ELE_d_t = "d_t";
	private final String ELE_n_t = "n_t";
	private final String ELE_warn_type = "warn_type";//预警类型ID
	private final String ELE_warn_level = "warn_level";//预警等级
	private final String ELE_weather_d = "weather_d";//天气现象（白天）
	private final String ELE_weather_n = "weather_n";//天气现象（夜间）
	private final String ELE_is_day = "is_day";//是否是白天，0为否，1为是
	
	private final String ELE_pm25 = "pm25";//PM25数据
	private final String ELE_pm10 = "pm10";//PM10数据
	private final String ELE_co = "co";//CO数据
	private final String ELE_co2 = "co2";//CO2浓度
	private final String ELE_o3 = "o3";//O3浓度
	private final String ELE_no2 = "no2";//NO2浓度
	
	private final String ELE_lunar = "lunar";//农历
	private final String ELE_dress_lv = "dress_lv";//穿衣指数等级
	private final String ELE_dress_desc = "dress_desc";//穿衣指数描述
	private final String ELE_sport_lv = "sport_lv";//运动指数等级
	private final String ELE_sport_desc = "sport_desc";//运动指数描述
	private final String ELE_uv_lv = "uv_lv";//紫外线等级
	private final String ELE_uv_desc = "uv_desc";//紫外线描述
	private final String ELE_cold_lv = "cold_lv";//感冒指数等级
	private final String ELE_cold_desc = "cold_desc";//感冒指数描述
	private final String ELE_proinvce = "proinvce";//省份（市）
	private final String ELE_city = "city";//地级（市）
	private final String ELE_district = "district";//地区（县）
	private final String ELE_ts = "ts";//时间戳（天气更新时间）
		
	ArrayList<WeatherOfDay> WeatherOfDaysList;
	WeatherOfDay  weatherOfDay;
	
	/**
	 * Holds the text gathered since the latest start tag; endElement reads it as the value of the
	 * element that is closing.
	 */
	private StringBuilder text = new StringBuilder();
	/**
	 * A null argument fails with a NullPointerException at the first closing tag that matches a
	 * setter branch.
	 */
	public WeatherForecastDB1(WeatherInfo obj)
	{
		ben = obj;
	}
	
	@Override
	public void startDocument() throws SAXException 
	{
		Log.d(TAG, "Start document...");
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException 
	{			
		super.endDocument();	
		Log.d(TAG, "End document...");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		// This reset is the only work done here; the name checks below have empty bodies.
		this.text.setLength(0);//清空StringBuilde中的内容，这样，存放的将是当前结点的值
		if (localName.equalsIgnoreCase(ELE_ROOT))
		{
		}		
		else if(localName.equalsIgnoreCase(ELE_t))
		{
		}
		else if(localName.equalsIgnoreCase("city"))
		{
		}		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		// Chunks are appended; the buffer is reset at each start tag, so it never holds text
		// accumulated from sibling elements.
		this.text.append(String.valueOf(ch, start, length));
	}
	
	/**
	 * The buffer is the full value only for leaf elements, for example <t>25</t> gives setT("25");
	 * an element with children would get just the text gathered since its last child's start tag.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		
		// Names matching no branch are ignored, and their text is simply discarded at the next
		// start tag.
		if (localName.equalsIgnoreCase(ELE_ROOT))
		{
			
		}		
		else if (localName.equalsIgnoreCase(ELE_t))
		{
			ben.setT(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_h))
		{
			ben.setH(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_weather))
		{
			ben.setWeather(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_w_p))
		{
			ben.setW_p(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_w_d))
		{
			ben.setW_d(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_d_t))
		{
			ben.setD_t(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_n_t))
		{
			ben.setN_t(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_warn_type))
		{
			ben.setWarn_type(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_warn_level))
		{
			ben.setWarn_level(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_weather_d))
		{
			ben.setWeather_d(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_weather_n))
		{
			ben.setWeather_n(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_is_day))
		{
			// Stored as raw text, so "1" stays the string "1"; nothing checks that it is 0 or 1.
			ben.setIs_day(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_pm25))
		{
			ben.setPm25(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_pm10))
		{
			ben.setPm10(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_co))
		{
			ben.setCo(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_co2))
		{
			ben.setCo2(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_o3))
		{
			ben.setO3(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_no2))
		{
			ben.setN02(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_dress_lv))
		{
			ben.setDress_lv(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_dress_desc))
		{
			ben.setDress_desc(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_sport_lv))
		{
			ben.setSport_lv(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_sport_desc))
		{
			ben.setSport_desc(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_uv_lv))
		{
			ben.setUv_lv(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_uv_desc))
		{
			ben.setUv_desc(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_cold_lv))
		{
			ben.setCold_lv(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_cold_desc))
		{
			ben.setCold_desc(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_proinvce))
		{
			ben.setProvince(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_city))
		{
			ben.setCity(this.text.toString());
		}
		else if (localName.equalsIgnoreCase(ELE_district))
		{
			ben.setDistrict(this.text.toString());
		}		
		else if (localName.equalsIgnoreCase(ELE_ts))
		{
			ben.setTs(this.text.toString());
		}		
	}
	
	/**
	 * 将城市名列表内容转为字符串数组
	 */
	private String[] assemblyString(ArrayList<String> citysnameList)
	{
		// Copies the list into a new array in iteration order; an empty list gives a zero-length
		// array and a null list throws NullPointerException here.
		int size=citysnameList.size();
		
		String [] name=new String [size];
		
		int i=0;
		
		for(String cityName :citysnameList)
		{
			name[i]=cityName;
			
			i++;
		}

		return name;
	}
}
