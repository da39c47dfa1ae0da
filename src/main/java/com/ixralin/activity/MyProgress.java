/*
 * Shows a progress dialog as soon as it is constructed, runs the callback's doInBackground on the
 * AsyncTask worker thread, then back on the UI thread dismisses the dialog and calls the
 * callback's onPostExecute.
 */
package com.ixralin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class MyProgress extends AsyncTask<String, Integer, Integer>
{
	ProgressDialog mProgress = null;
	Context context;
	String msg;
	ProgressCallBack callBack;

	public MyProgress(Context context, String msg, ProgressCallBack callBack)
	{
		this.context = context;
		this.callBack = callBack;
		// The dialog appears here at construction, before execute is called, rather than in
		// onPreExecute.
		mProgress = ProgressDialog.show(context, "", msg);
	}

	@Override
	protected void onPreExecute()
	{

	}

	@Override
	protected Integer doInBackground(String... params)
	{
		callBack.doInBackground();
		return null;

	}

	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		if (mProgress != null)
		{
			mProgress.dismiss();
		}
		callBack.onPostExecute();
	}

	public interface ProgressCallBack
	{
		public void doInBackground();

		public void onPostExecute();

	}

}
