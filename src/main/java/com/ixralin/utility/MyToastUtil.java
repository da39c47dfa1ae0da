package com.ixralin.utility;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 公用Toast工具池
 */
public class MyToastUtil {
	private static Toast toast = null;

	/**
	 * 显示一个提示时间短的toast
	 * @param context 上下文实例
	 * @param text 提示内容
	 */
	public static void toastShortShow(Context context,CharSequence text){	
		if(!TextUtils.isEmpty(text)){
			toastShow(context, text, 0);
		}
	}
	
	/**
	 * 显示一个提示时间短的toast
	 * @param context 上下文实例
	 * @param textId 提示内容ID
	 */
	public static void toastShortShow(Context context,int textId){
		toastShow(context, textId, 0);	
	}
	

	/**
	 * 显示提示
	 * @param context 上下文
	 * @param textId 提示内容ID
	 * @param duration 显示时间
	 */
	public static void toastShow(Context context,int textId,int duration){
		if(toast == null){
			toast = Toast.makeText(context.getApplicationContext(), textId, Toast.LENGTH_LONG);	
			toast.setGravity(toast.getGravity(), 0, (int)(toast.getYOffset()*TextSizeUtil.getMinScale(context)));
			toast.show();
		}else{
			toast.setText(context.getString(textId));			
		}
		toast.show();
	}
	
	/**
	 * 显示提示
	 * @param context
	 * @param msg
	 * @param duration
	 */
	public static void toastShow(Context context,CharSequence msg,int duration){
		if(toast == null){
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
			toast.setGravity(toast.getGravity(), 0, (int)(toast.getYOffset()*TextSizeUtil.getMinScale(context)));
			toast.show();
		}else{
			toast.setText(msg);
		}
		toast.show();
	}
}
