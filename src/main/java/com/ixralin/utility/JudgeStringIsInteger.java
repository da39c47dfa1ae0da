/*
 * Tests whether a string is made of digits in several independent ways (int conversion,
 * String.matches, a compiled Pattern and a per-character Character.isDigit scan), and pulls the
 * first run of digits or non-digits out of a string with a regex find. The methods share no state
 * and can be called in any order. Each one returns false, or null for the two extractors, on null
 * input.
 */
package com.ixralin.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 使用java的正则表达式判断字符串是否数字
 */
public class JudgeStringIsInteger 
{
	/**
	 * 判断某字符串是否为int整数（利用类型转换方式）
	 * @param str
	 * @return
	 */
	public static boolean JudgeStringIsIntegerByTypeConversion(String str)
	{
		if (str != null)
		{
			try
			{	
				// Integer.valueOf also accepts a leading sign, so "-12" gives true. "2147483648"
				// overflows int, throws, and gives false.
				Integer.valueOf(str);
				return true;
			}
			catch(Exception e)
			{
			}			
		}
		return false;
	}
 
 	/**
 	 * 判断某字符串是否为int整数（利用正则表达式）
 	 * @param str
 	 * @return
 	 */
	public static boolean JudgeStringIsIntegerByRegularExpression(String str)
	{
		if (str == null)
		{
			return false;
		}
		
		// Matches ASCII digits over the whole string. "-12" and "" give false, but "2147483648"
		// gives true because length is not bounded.
		String pattern = "[0-9]+"; //匹配的模式
		
		return str.matches(pattern);
	}
	
	/**
	 * 判断某字符串是否为int整数（利用正则表达式）
	 * 只能输入int整数，不能输入float整数
	 * @param str
	 * @return
	 */
	public static boolean JudgeStringIsIntegerByPatternMatcher(String str)
	{
		//匹配的模式
		boolean flag = false;
		
		if (str == null)
		{
			return flag;
		}
		
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher matcher = pattern.matcher(str);
		flag = matcher.matches();
		if (flag)
		{
			// Prints the outcome to standard output as a side effect before returning it.
			System.out.println("true");
			
			flag = true;
		}
		else
		{
			System.out.println("false");
		}
		
		return flag;
	}
	
	
	/**
	 * 判断某字符串是否为int整数（判断字符串每个字符是否为数字）
	 * @param str
	 * @return
	 */
	public static boolean JudgeStringIsIntegerByIsDigit(String str)
	{
		boolean bRet = false;
		char[] num;
		
		if (str == null)
		{
			bRet = false;
		}
		else
		{
			// Starts true, so an empty string skips the scan and returns true; any non-digit char
			// clears it. Character.isDigit also accepts non-ASCII Unicode digits, unlike the [0-9]
			// patterns.
			bRet = true;
			
			if (!"".equals(str))
			{
				num = str.toCharArray();
				StringBuffer nonDigits = new StringBuffer(); 
				StringBuffer digits = new StringBuffer(); 
			
				for (int chkstr = 0; chkstr < num.length; chkstr++)
				{ 
					if (Character.isDigit(num[chkstr])) 
					{   
						digits.append(num[chkstr]); 
					} 
					else
					{   
						nonDigits.append(num[chkstr]); 
						bRet = false;
					} 
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * 判断某字符串是否为int整数，比较通用（判断字符串每个字符是否为数字） 
	 * @param strNum 要判断的字符是由数值0~9组成
	 * @return boolean strNum能成功转换为数值型返回true，否则返回false
	 */
	public static boolean isDigit(String strNum)
	{   
        if (strNum == null)
        {
        	return false;
        }
        
        return strNum.matches("[0-9]{1,}");
	}
	
	
	/**
	 * 利用正则表达式， 获取字符串中的数字
	 * @param content
	 * @return
	 */
	public static String getNumbers(String content) 
    {
		if (content == null)
		{
			return null;
		}
		
		String str = "";
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        // Only the first run is taken: "ab12cd34" yields "12", and a string with no digit yields
        // "".
        if (matcher.find())
        {
        	str = matcher.group(0);
        }
        return str;
    }
	
	/**
	 * 利用正则表达式截取非数字
	 * @param content
	 * @return
	 */
	public static String splitNotNumber(String content) 
    {
		if (content == null)
		{
			return null;
		}
		
		String str = "";
        Pattern pattern = Pattern.compile("\\D+");
        Matcher matcher = pattern.matcher(content);
        // The first non-digit run is returned: "12ab34" yields "ab", and an all-digit string
        // yields "".
        if (matcher.find())
        {
        	str = matcher.group(0);
        }
        return str;
    }
	
	
}
