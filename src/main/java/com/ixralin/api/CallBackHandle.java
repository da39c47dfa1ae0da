package com.ixralin.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Result handler of the SDK's asynchronous calls: sendMessage delivers (err, obj) to callBack on the
 * main thread.
 */
public class CallBackHandle<T> {

	public CallBackHandle() {
	}

	public void callBack(int err, T obj) {
	}

	public void sendMessage(final int err, final T obj) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack(err, obj);
			}
		});
	}
}
