/*
 * Builds and shows alert dialogs: a one-button notice, a two-button confirmation that will not
 * open while its previous dialog is still showing, and a dialog wrapping a caller-supplied
 * EditText.
 */
package com.ixralin.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixralin.hisenseAC.R;

public class MyDialogUtil {
	/**
	 * Only the two-button overload sets and checks this field; the other dialogs are not tracked.
	 */
	private static AlertDialog dialog = null;
	
	/**
	 * 显示系统提示对话框
	 */
	public static void showSystemDialog(Context context,String tip,String title){
		AlertDialog.Builder customBuilder = new AlertDialog.Builder(context);  
		String setBtn = context.getString(R.string.btn_ok);
        // The button only dismisses; no result reaches the caller.
        customBuilder.setTitle(title).setMessage(tip).setPositiveButton(setBtn, new DialogInterface.OnClickListener() {  
          	@Override  
              public void onClick(DialogInterface dialog, int which) {  
                	dialog.dismiss();  
              }  
        });  
        customBuilder.create().show(); 
	}

	/**
	 * 显示系统提示对话框
	 */
	public static void showSystemDialog(Context context,String tip,String title,DialogInterface.OnClickListener positiveListen,DialogInterface.OnClickListener negativeListen){
		if(dialog!=null)
		{
			if(dialog.isShowing())
			{
				// The new tip and listeners are dropped rather than queued.
				return;
			}
			else
			{
				dialog = null;
			}
		}
		String setBtn = context.getString(R.string.btn_ok);
		AlertDialog.Builder customBuilder = new AlertDialog.Builder(context);  
		customBuilder.setTitle(title).setMessage(tip).setPositiveButton(setBtn,positiveListen).setNegativeButton(R.string.cancel,negativeListen);
        dialog = customBuilder.create();   
        dialog.show();
        // Taps outside do not close it, but the back key still can.
        dialog.setCanceledOnTouchOutside(false);
	}
	
	
	public static void showEditTextDialog(EditText et,Context ctx,String message,String tittle , final DialogInterface.OnClickListener okListen,final DialogInterface.OnClickListener concelListen){
		
		// The caller reads the EditText's text inside okListen; button labels here are fixed
		// strings, not resources.
		new AlertDialog.Builder(ctx)
				.setTitle(tittle)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(et)
				.setPositiveButton("确定",okListen)
				.setNegativeButton("取消",concelListen).show();	
	}

}
