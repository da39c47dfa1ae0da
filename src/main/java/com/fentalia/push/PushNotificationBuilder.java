/*
 * Serializable settings for push notifications: corp and app ids, a key, package name, ticker
 * text, logo, an icon and the activity class to launch. PushManager.NotifyMessage reads the ticker
 * text, the activity class and mIcon from it.
 */
package com.fentalia.push;

import java.io.Serializable;

public class PushNotificationBuilder implements Serializable {
	
	private static final long serialVersionUID = -3535246670057133145L;
	private String mCorpId="";
	private String mAppId="";
	private String mCorpKey="";
	private  String mLogo="";
	private  String mPackName="";
	private  String mTickerText="";
	/**
	 * 0 means no icon was set, and NotifyMessage then falls back to the app logo.
	 */
	public  int mIcon = 0;
	
	  /**
	   * Class objects are Serializable, so the builder can be serialized along with the class it
	   * names.
	   */
	  Class<?> mCallClass;
	  
	 public PushNotificationBuilder(String sCorpId,String sAppId,String sCorpKey,String sPackName,String tiketText,String logo,Class<?> callClass)
	  {
		 this.mCorpId=sCorpId;
		 this.mAppId=sAppId;
		 this.mCorpKey=sCorpKey;
		 this.mCallClass=callClass;
		 this.mPackName=sPackName;
		 this.mLogo=logo;
		 this.mTickerText=tiketText;
	  }
	 
	  public String getTickerText()
	  {
		 return mTickerText;
	  }
	  
	  public Class<?> getNotifyClass()
	  {
		  return mCallClass;
	  }
	  
	  public String getCorpId()
	  {
		return mCorpId;  
	  }
	  
	  public String getAppId()
	  {
		  return mAppId;
	  }
	  
	  public String getCorpKey()
	  {
		  return  mCorpKey;
	  }
	  
	  public String getPackName()
	  {
		  return mPackName;
	  }
	  
	  public String getLogo()
	  {
		  return mLogo; 
	  }
}
