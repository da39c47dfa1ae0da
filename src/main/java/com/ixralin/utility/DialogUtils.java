/*
 * Shows a prompt dialog with confirm and cancel buttons. Confirm passes the dialog itself to the
 * callback as its Object argument; cancel only dismisses it.
 */
package com.ixralin.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixralin.hisenseAC.R;

/**
 * Confirm dialog whose OK calls back.
 */
public class DialogUtils {

	public interface DialogCallBack {
		void onPositiveButton(Object obj);
	}

	public static void confirmDialog(String msg, Context ctx, final DialogCallBack callBack) {
		new AlertDialog.Builder(ctx).setTitle(R.string.prompt).setMessage(msg)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With a null callBack, confirm just closes the dialog.
						if (callBack != null) {
							callBack.onPositiveButton(dialog);
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
