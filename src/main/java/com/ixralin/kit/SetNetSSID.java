/*
 * Sends Wi-Fi credentials and a serial number through a DalveRia link on a background thread,
 * while a SmartBoxScanner looks for a box whose serial contains that serial. The star method
 * starts a send thread that repeats up to 100 times. The scanner's callBack sets isFind when it
 * sees a matching box, and the send loop stops early once that happens. Progress counts and the
 * end result go through the inner callBackHandle to the client CallBack. The volatile isStop and
 * isFind flags are shared by the caller, the send thread and the scanner callbacks.
 */
package com.ixralin.kit;

import android.content.Context;
import android.util.Log;

import com.ideal.think.SmartBox;
import com.ideal.think.SmartBoxScanner;
import com.ixralin.api.CallBackHandle;

import java.io.UnsupportedEncodingException;

public class SetNetSSID extends CallBackHandle<SmartBox>
{
	final static String tag = "SetNetSSID";
	private SmartBoxScanner mSmartScanThread;
	volatile boolean isStop;
	volatile boolean isFind;
	String devSN;
	DalveRia link;
	
	public interface CallBack {
		void overCallBack(int code);// 一次发送周期完成回调
		void progress(int index);// 发送计数
	};
	
	CallBack callBack;
	
	/**
	 * A positive misc is the send count and is passed to progress. A misc of -1 ends the cycle and
	 * passes err to overCallBack as its code. Zero and other negative values are dropped.
	 */
	CallBackHandle<Integer> callBackHandle = new CallBackHandle<Integer>() {

		public void callBack(int err, Integer misc) {
			if (misc != null) {
				if (misc > 0) {
					if (SetNetSSID.this.callBack != null)
						SetNetSSID.this.callBack.progress(misc);
				} else
					if (misc == -1) {
						if (SetNetSSID.this.callBack != null)
							SetNetSSID.this.callBack.overCallBack(err);
					}
			}
		}

	};
	
	public SetNetSSID() {
	}
	
	private Thread thread;
	
	// 盒子扫描-关闭线程
	void boxScanStop() {
		try {
			// Both stop calls act on the scanner read here, even if find replaces the field in the
			// meantime.
			SmartBoxScanner temp = mSmartScanThread;
			if (temp != null) {
				temp.stopThread();
				temp.stop();
			}
			if (link != null)
				link.UnLoad();
		} catch (Exception e) {
			Log.i(tag, "boxScanStop error");
		}
	}
	
	void stopSend(int e) {
		// The flag ends the send loop, and the interrupt breaks Thread.sleep. The join waits for
		// the thread before the scanner and link are torn down.
		isStop = true;
		try {
			if (thread != null) {
				thread.interrupt();
				thread.join();
			}
		} catch (Exception ex) {
		}
		boxScanStop();
	}
	
	// 设置SSID
	public void star(final String strSSID, final String strPSW, final String strSN) {
		// Joining the previous thread first means only one send thread uses link. isStop is reset
		// only after that join.
		stopSend(0);
		isStop = false;
		
		thread = new Thread() {
			@Override
			public void run() {
				isFind = false;
				try {

					setWifiParams(strSSID, strPSW, strSN);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boxScanStop();
			}
		};
		thread.start();
	}

	public void stop() {
		stopSend(1);
	}
	
	boolean setWifiParams(String strSSID, String strPSW, String strSN)
			throws UnsupportedEncodingException, InterruptedException {
		if (link == null) {
			link = new DalveRia();
		}
		byte sbuff[] = strSSID.getBytes("utf-8");
		byte sbuffpsw[] = strPSW.getBytes("utf-8");
		byte sbuffsn[] = strSN.getBytes("utf-8");

		Log.d("", "ssid="+strSSID+",strSN="+strSN);
		int ssidlen = sbuff.length;
		int passwordlen = sbuffpsw.length;
		int snlen = sbuffsn.length;
		link.Load();
		// The loop ends after 100 sends with 20 ms sleeps between them, or sooner once stop sets
		// isStop.
		for (int v = 0; v < 100 && (!isStop || isFind); v++) {
			Log.d(tag, "send count " + (v + 1));
			link.SendWifiParam(0, 10, ssidlen, sbuff, passwordlen, sbuffpsw,
					snlen, sbuffsn, 10,1);
			if (callBackHandle != null)
				callBackHandle.sendMessage(0, v + 1);
			Thread.sleep(20);
			if (isFind)
				return true;
		}
		link.UnLoad();
		return false;
	}
	
	public void find(Context mContext, int bid, int type, int port, String devSN) {
		try {
			isFind = false;
			this.devSN = devSN;
			if (mSmartScanThread != null)
				mSmartScanThread.stopThread();
			// A port of zero or less falls back to 20086.
			if (port <= 0)
				port = 20086;
			mSmartScanThread = new SmartBoxScanner(mContext, bid, type, port, 0, null);
			mSmartScanThread.setScanCallBack(this);
			mSmartScanThread.start();
		} catch (Exception ex) {
			Log.d("IdealLink", "exception msg: " + ex.getMessage());
			// If the scanner fails to start, the client gets overCallBack with code 1.
			if (callBackHandle != null)
				callBackHandle.callBack(0x1, -1);
		}
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
	
	public void callBack(int err, SmartBox box) {
		if (box == null || devSN == null) {
			// A null box, or no serial set by find, reports code 1 at once.
			if (callBackHandle != null)
				callBackHandle.sendMessage(1, -1);// 异常直接回调，不等待
		}
		else {
			Log.d("", "find="+box.getSerial());
			// The match is by substring: devSN "A12" matches serial "X-A12-Z".
			if (box != null && box.getSerial().indexOf(devSN) >= 0) {
				isFind = true;
				if (callBackHandle != null)
					callBackHandle.sendMessage(0, -1);
			}
			// A callback with err 1 and no match so far reports failure with code 1.
			if (err == 0x1 && isFind == false && callBackHandle != null)
				callBackHandle.sendMessage(1, -1);// 未找到，回调中断
		}
	}

}
