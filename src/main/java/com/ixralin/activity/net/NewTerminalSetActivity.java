/*
 * Moves the phone onto the Wi-Fi network that WifiAdmin matches to the terminal serial, then opens
 * TerminalNetworkListActivity. onCreate records the SSID the phone is on now through
 * GlobalStatic.savaSSID, and then searchTerminalNetwork chooses one of three paths: forward at
 * once, start a connect attempt, or start a scan loop. Each loop pairs a Timer with a Handler, so
 * ticks are handled on the main thread. The scan loop ends when an SSID appears and then calls
 * startConnect. The connect loop forwards once isNetworkAvailable succeeds, or asks for the
 * password after 20 failed ticks. WifiReceiver can end the connect loop early when authentication
 * fails.
 */
package com.ixralin.activity.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixralin.activity.MyDialog;
import com.ixralin.base.BaseHWActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.js.network.NetworkUtils;
import com.js.wifimanager.WifiAdmin;

import java.util.Timer;
import java.util.TimerTask;

public class NewTerminalSetActivity extends BaseHWActivity {
	
	/**
	 * Serial from the SERIALNO extra; it is looked up with mWifiAdmin.getSSid on every tick and
	 * broadcast, and passed on to the next screen.
	 */
	private String m_strSerialNumber;
	private String m_strVersion;
	private String m_strRemoteAddress;
	private int m_iRemotePort;
	/**
	 * Starts as the PASSWORD extra and is replaced by whatever the user confirms in the password
	 * dialog; startConnect and onMyClick both read it.
	 */
	private String m_strPassword;
	
	/**
	 * Connect loop state: timer, task, tick count and progress dialog.
	 * cancelConnectTerminalNetworkTimer clears and resets them together.
	 */
	private Timer mConnectTerminalNetworkTimer = null;
	private TimerTask mConnectTerminalNetworkTask = null;
	private int mConnectTerminalNetworkCounter = 0;
	private ProgressDialog mConnectTerminalNetworkProgress = null;
	
	/**
	 * Scan loop state, cleared and reset together by cancelScanTerminalNetworkTimer.
	 */
	private Timer mScanTerminalNetworkTimer = null;
	private TimerTask mScanTerminalNetworkTask = null;
	private int mScanTerminalNetworkCounter = 0;
	private ProgressDialog mScanTerminalNetworkProgress = null;
	
	private Button dialog_button_cancel = null;
	private Button dialog_button_ok = null;
	
	private WifiAdmin mWifiAdmin = null;
	private WifiReceiver wifiReceiver = null;
	private IntentFilter  intentFilter = null;
	private MyDialog  mydialog= null;
	
	/**
	 * Handles each scan tick on the main thread. A non-empty SSID ends the scan and starts
	 * connecting. Otherwise the counter grows, and on the 21st empty tick (counter 21 > 20, about
	 * 0.1 s + 20 × 2 s = 40 s) the activity finishes with SetNetworkFailResultCode. Before that
	 * point, each empty tick switches Wi-Fi on and requests a fresh scan.
	 */
	Handler scanTerminalNetworkTimerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if (msg.what == 0){
				String ssid = mWifiAdmin.getSSid(m_strSerialNumber);
				if (ssid != null && !ssid.equals(""))
				{
					cancelScanTerminalNetworkTimer();
					startConnect(ssid);
				}
				else
				{
					mScanTerminalNetworkCounter++;
					if (mScanTerminalNetworkCounter > 20)
					{
						cancelScanTerminalNetworkTimer();
						setResult(InputTerminalSerialnoPasswordActivity.SetNetworkFailResultCode);
    	        		NewTerminalSetActivity.this.finish();
					}
					else
					{
						openNetCard();
				        mWifiAdmin.startScan();
					}
				}			
			}
		}
	};
	
	/**
	 * Handles each connect tick on the main thread. The counter only advances while the serial
	 * still maps to an SSID. On the 21st tick without a usable connection (about 42 s), polling
	 * stops and the password dialog lets the user try again. A null SSID ends the screen.
	 */
	Handler connectTerminalNetworkTimerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if (msg.what == 0){
				String ssid = mWifiAdmin.getSSid(m_strSerialNumber);
				if (ssid != null)
				{
					mConnectTerminalNetworkCounter++;
					if (isNetworkAvailable(NewTerminalSetActivity.this, ssid))
					{
						cancelConnectTerminalNetworkTimer();
						onMyClick(NewTerminalSetActivity.this, TerminalNetworkListActivity.class);
					}
					else
					{
						if (mConnectTerminalNetworkCounter > 20)
						{
							cancelConnectTerminalNetworkTimer();
							showInputPasswordDialog();
						}
					}
				}
				else
				{
					cancelConnectTerminalNetworkTimer();
					NewTerminalSetActivity.this.finish();
				}			
			}
		}
	};
	
	/**
	 * 上一步按钮
	 * */
	public  View.OnClickListener clickPrevButton=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Drops the dialog reference after dismissing it so that showMyDialog builds a new one
			// next time.
			if (mydialog != null) {
				mydialog.dismiss();
				mydialog = null;
			}
			NewTerminalSetActivity.this.finish();
		}
	};
	
	/**
	 * 下一步按钮
	 * */
	public  View.OnClickListener clickNextButton=new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			if (mydialog != null) {
				mydialog.dismiss();
				mydialog = null;
			}
			// Cancelling first leaves at most one scan timer and one progress dialog, even when
			// this listener runs again. searchTerminalNetwork also calls it directly with a null
			// view.
			cancelScanTerminalNetworkTimer();
			mScanTerminalNetworkProgress = new ProgressDialog(NewTerminalSetActivity.this);
			mScanTerminalNetworkProgress.setMessage(NewTerminalSetActivity.this.getString(R.string.promt_Searching_network));
			// Not cancelable, so only its Cancel button can close it, and that button finishes the
			// activity.
			mScanTerminalNetworkProgress.setCancelable(false);
			String sTmp = NewTerminalSetActivity.this.getString(R.string.cancel);    	
			mScanTerminalNetworkProgress.setButton(sTmp, new DialogInterface.OnClickListener() {
				@Override  
                public void onClick(DialogInterface dialog, int i) {  
            		dialog.cancel();
            		NewTerminalSetActivity.this.finish();
                }  
			});  	    	
			mScanTerminalNetworkProgress.show();
	        
	        mScanTerminalNetworkTimer = new Timer();
	        mScanTerminalNetworkTask = new TimerTask(){
	        	@Override
	        	public void run(){
	        		// The TimerTask runs on the Timer's own thread, so it only posts what=0; the
	        		// handler does the Wi-Fi and UI work.
	        		Message message = new Message();
	        		message.what = 0;
	        		scanTerminalNetworkTimerHandler.sendMessage(message);
	        	}	        	
	        };
	        // First tick after 100 ms, then one every 2000 ms.
	        mScanTerminalNetworkTimer.schedule(mScanTerminalNetworkTask, 100, 2000);
		}
	};
	
	/**
	 * Returns true only when a network reports state CONNECTED, the current SSID contains ssid as
	 * a substring, and the local IP address contains "192.168.31". The substring test tolerates
	 * quotes around the reported SSID. Any null along the way leaves the result false, and the
	 * loop stops at the first match.
	 */
	public boolean isNetworkAvailable(Context context, String ssid)  
	 {    
		boolean available = false;  
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);    
		if (connectivity != null)   
		{    
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();    
			if (info != null)   
			{   
			    for (int i = 0; i < info.length; i++)    
			    {     
			    	NetworkInfo.State  ni = info[i].getState();
			    	String strNi = ni.name();
			    	boolean bIsConnected = "CONNECTED".equalsIgnoreCase(strNi);
			    	if (bIsConnected)
			    	{  
			    		String strCurrConnSSID = "";
			    		String strNetType = info[i].getSubtypeName();
			    		strCurrConnSSID = NetworkUtils.getSSID(context);
			    		if (strCurrConnSSID != null)
			    		{
			    			if (strCurrConnSSID.contains(ssid))
			    			{
				    			String strLocalAddress = NetworkUtils.getLocalIPAddress(context);
				    			if (strLocalAddress != null && strLocalAddress.contains("192.168.31"))
				    			{
				    				available = true;
									break;				    				
				    			}
			    			}
			    		}    		 
			        }    
			    }    
			}    
		}    
		return available;  
	 }
	
	//判断WifiManager的Wifi是否开启  
    public boolean openNetCard() 
    {  
    	// Turns Wi-Fi on unless it is already enabled or enabling. It then blocks the calling
    	// thread, polling every 100 ms for at most 30 completed sleeps (about 3 s) while the state
    	// is ENABLING. An interrupted sleep does not count toward the 30. Returns whether the
    	// state ended as ENABLED.
    	int wifiState = mWifiAdmin.checkState();
        if (wifiState != WifiManager.WIFI_STATE_ENABLING && wifiState != WifiManager.WIFI_STATE_ENABLED)  
        {  
        	mWifiAdmin.openNetCard();  
        }  
          
        //循环等待Wifi打开  
        for (int i=0; mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLING && i < 30;)  
        {  
            try  
            {  
            	//为了避免程序一直while循环，让它睡个100毫秒检测……  
            	Thread.currentThread().sleep(100);
            	i++;
            }  
            catch (InterruptedException ie)  
            {  
            }
        }  
        return mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED; 
    }  
	
	/** 
	 * Called when the activity is first created. 
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminal_set);
        
        // The activity must be started with extras; when getExtras() returns null, the following
        // getString calls throw.
        Intent intent =  this.getIntent();
        Bundle bundle = intent.getExtras();
        m_strSerialNumber = bundle.getString("SERIALNO");
        m_strVersion = bundle.getString("VERSION");
        m_strPassword = bundle.getString("PASSWORD");
        
        mWifiAdmin = new WifiAdmin(NewTerminalSetActivity.this);
        
        wifiReceiver = new WifiReceiver();
     		
        // 定义IntentFilter来接收来自于硬件变化的broadcast    
        intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);  
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);     
          
        // Records the SSID of the current connection through GlobalStatic.savaSSID before this
        // screen moves the phone to another network.
        ConnectivityManager connectivity = (ConnectivityManager) NewTerminalSetActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);    
        if (connectivity != null)   
		{    
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();    
			if (info != null)   
			{   
			    for (int i = 0; i < info.length; i++)    
			    {     
			    	NetworkInfo.State  ni = info[i].getState();
			    	String strNi = ni.name();
			    	boolean bIsConnected = "CONNECTED".equalsIgnoreCase(strNi);
			    	if (bIsConnected)
			    	{  
			    		//Wifi连上了.....
			    		String ssid = "";
			    		// 在Android的Equipment Set启动或者取消WIFI的时候AP重启，SSID变为“<unknown ssid>”
			    		ssid = NetworkUtils.getSSID(NewTerminalSetActivity.this);
			    		boolean bIsUnknow = true;
			    		if (ssid != null)
			    		{
			    			// Placeholder names such as any form of "unknown", or values
			    			// containing 0x/0X, are not saved.
			    			bIsUnknow = (ssid.contains("Unknown") || ssid.contains("unknown") || ssid.contains("0x") || ssid.contains("0X"));
			    			if (!bIsUnknow)
			    			{
			    				// Strips the first and last characters when the SSID starts with a
			    				// double quote, so "\"Home\"" is saved as Home.
			    				String strTmp = ssid.substring(0, 1);
			    				if ("\"".equals(strTmp))
			    				{  	
			    					ssid = ssid.substring(1, ssid.length() - 1);
			    				}
			    							
			    				GlobalStatic.savaSSID(NewTerminalSetActivity.this,ssid); 
			    			}//end of inner if
			    		}//end of  outter if
			        }//end of  if    
			    }//end of  for    
			}//end of  if (info != null)   
		} //end of if (connectivity != null)   
        
        //开始搜索终端的Wifi
        searchTerminalNetwork(m_strSerialNumber);
    }
	
	/**
	 * Called when the activity is about to be displayed.
	 * */
	@Override
	public void onStart(){
		super.onStart();
	}
	
	/**
	 * The receiver is registered here and unregistered in onPause, so broadcasts are handled only
	 * while the screen is in the foreground.
	 */
	@Override
	public void onResume(){
		//重新注册广播接收器
		registerReceiver(wifiReceiver,intentFilter);  
		super.onResume();
	}
	
	@Override
	public void onPause(){
		//取消注册广播接收器
		unregisterReceiver(wifiReceiver);
		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		if (mydialog != null) {
			mydialog.dismiss();
			mydialog = null;
		}
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stopping both timers keeps ticks from reaching the handlers after destruction, and it
		// dismisses any open progress dialog.
		cancelScanTerminalNetworkTimer();
		cancelConnectTerminalNetworkTimer();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);  
	}
	
	/**
	 * Passes the fixed remote address and port to cls, together with the serial, version and
	 * current password. It then finishes, so Back does not return to this screen.
	 */
	public void onMyClick(Activity packageContext, Class<?> cls){  
		m_strRemoteAddress = "192.168.31.1";
        m_iRemotePort = 20088;
		Intent intent = new Intent();
		intent.setClass(packageContext, cls); 
		Bundle bundle = new Bundle();
		bundle.putSerializable("REMOTEADDRESS", m_strRemoteAddress);
		bundle.putInt("REMOTEPORT", m_iRemotePort);
		bundle.putSerializable("SERIALNO", m_strSerialNumber);
		bundle.putSerializable("VERSION", m_strVersion);
		bundle.putSerializable("PASSWORD", m_strPassword);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
		finish();
	}
	
	//显示提示信息
	public void showMyDialog(Context context) {
		// Builds the custom dialog once and wires its two buttons to clickPrevButton and
		// clickNextButton; later calls only show it again. Both listeners null the field, so the
		// next call after either button builds a fresh dialog.
		if (mydialog == null) {
			mydialog = new MyDialog(context, R.style.MyDialog);
			RelativeLayout view = (RelativeLayout) LayoutInflater.from(context)
					.inflate(R.layout.dialog, null);
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.dialog_bg);
			view.setBackgroundDrawable(drawable);
			mydialog.setContentView(view);
			mydialog.show();
			dialog_button_cancel = (Button) mydialog.findViewById(R.id.dialog_button_cancel);
			dialog_button_ok = (Button) mydialog.findViewById(R.id.dialog_button_ok);
			dialog_button_cancel.setOnClickListener(clickPrevButton);
			dialog_button_ok.setOnClickListener(clickNextButton);
		} else {
			mydialog.show();
		}
	}
	
	// WifiReceiver广播接收器类
    private final class WifiReceiver extends BroadcastReceiver {    	    	
         /**
          * Acts only while the serial maps to an SSID, and only on SUPPLICANT_STATE_CHANGED
          * broadcasts. Scan results are picked up by the scan timer's polling instead.
          */
         @Override    
         public void onReceive(Context context, Intent intent) {    
        	 //得到广播action
        	 String action = intent.getAction(); 
        	 //扫描结果
        	 String ssid = mWifiAdmin.getSSid(m_strSerialNumber); 
        	 if (ssid != null)
        	 {        		
             	if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action))
             	{
                 //如果连接发生变化      
             		if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                     // 获取连接信息  
                     WifiInfo wifiInfo = mWifiAdmin.getConnectionInfo();
                     // 获取Wifi连接状态  
                     SupplicantState supState = wifiInfo.getSupplicantState();
                     
                     int nId = 0;
                     if (supState == SupplicantState.ASSOCIATED)
                     {
                     	//SSID已经关联
                     	nId = R.string.promt_wifi_statu_1;
                     }else
	                 if (supState.toString().equals("AUTHENTICATING"))
	                 {
	                	//正在验证连接的有效性
	                	nId = R.string.promt_wifi_statu_1;
	                 }else 
	                 if ( supState == SupplicantState.ASSOCIATING )
	                 {
	                 	//请求与SSID关联
	                	nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.COMPLETED )
	                 {
	                	//所有握手信息交换完毕
	                	nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.DISCONNECTED )
	                 {
	                	//断开所有AP
	                	nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.DORMANT )
	                 {
	                	nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.FOUR_WAY_HANDSHAKE )
	                 {
	                	 //四路握手正在进行
	                	 nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.GROUP_HANDSHAKE )
	                 { 
	                	 //组密钥握手正在进行  
	                	 nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.INACTIVE )
	                 { 
	                	 //处于非激活模式
	                	 nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.INVALID )
	                 {
	                	 //无效的关联状态
	                	 nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.SCANNING )
	                 {
	                	 //正在扫描到的AP的列表中寻找匹配项      		
	                	 nId = R.string.promt_wifi_statu_1;
	                 }else
	                 if ( supState == SupplicantState.UNINITIALIZED )
	                 { 
	                	 //未初始化
	                	 nId = R.string.promt_wifi_statu_1;
	                 }   
	                 if (nId > 0)
	                 {  
	                	 String strVal = getString(nId);
	                 }
	                 //显示连接的具体错误 
	                 int error = intent.getIntExtra("supplicantError", -1);
	        		 // During a running connect attempt (its progress dialog still exists), an
	        		 // authentication error ends the loop early and asks for the password instead
	        		 // of waiting out the 20 ticks. Without the dialog check, the prompt could
	        		 // appear when no attempt is running.
	        		 if(error == WifiManager.ERROR_AUTHENTICATING)
	        		 {  
	        			 if (mConnectTerminalNetworkProgress != null)
	                     {
        					 cancelConnectTerminalNetworkTimer();
        					 showInputPasswordDialog();
	                    }
	        		 }     
                  }   
             	}//END of if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action))
        	 }//END of if (ssid != null)
         } 
     }
    
    /**
     * Picks the starting path. With no SSID yet for the serial, it starts the scan loop by calling
     * clickNextButton with a null view. If the phone is already on that network, it forwards at
     * once. Otherwise it starts a connect attempt.
     */
    public void searchTerminalNetwork(String serialNo)
    {
    	String ssid = mWifiAdmin.getSSid(serialNo);
		if (ssid == null)
		{
			clickNextButton.onClick(null);
		}
		else
		{
			if (isNetworkAvailable(NewTerminalSetActivity.this, ssid))
			{
				onMyClick(NewTerminalSetActivity.this, TerminalNetworkListActivity.class);
			}
			else
			{
				startConnect(ssid);
    		}
		}
    }
    
    //显示输入密码对话框
	private void showInputPasswordDialog()
  	{
  		// Asks for the terminal password. Confirm stores the text and restarts startConnect if the
  		// serial still maps to an SSID, otherwise it finishes; the neutral button finishes through
  		// clickCancel.
  		String strTitle = getString(R.string.enter_the_intelligent_terminal_password);
  		String strPositiveButtonText = getString(R.string.confirm);
  		String strNeutralButton = getString(R.string.cancel);
  		
  		final EditText et = new EditText(this);
  		String strTip = getString(R.string.please_enter_the_password);
  		et.setHint(strTip);
  	    et.setInputType(131088);
  		
  		new AlertDialog.Builder(this)
  		.setTitle(strTitle )
  		.setIcon(android.R.drawable.ic_dialog_info)
  		.setView(et)
  		.setPositiveButton(strPositiveButtonText,new DialogInterface.OnClickListener(){
  			@Override
  			public void onClick(DialogInterface arg0, int arg1){
  				String passwd = et.getText().toString();
  				if (passwd == null)
  				{	
  					arg0.dismiss();
  					NewTerminalSetActivity.this.finish();
  				}
  				else
  				{						
  					// The new password is also what onMyClick later passes to the next screen.
  					m_strPassword = passwd;
  					arg0.dismiss();
  					
  					String ssid = mWifiAdmin.getSSid(m_strSerialNumber);
					if (ssid != null)
					{
						startConnect(ssid);
					}
					else
					{
						NewTerminalSetActivity.this.finish();
					}
  				}
            }
		})
		.setNeutralButton(strNeutralButton, clickCancel)
		.show();  
    }
	
	public DialogInterface.OnClickListener clickCancel = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			NewTerminalSetActivity.this.finish();
		}
	};
    
    /**
     * Can be called repeatedly or when nothing is running, since each part is null-checked.
     * Resetting the counter gives the next scan the full 20 ticks.
     */
    public void cancelScanTerminalNetworkTimer()
	{
    	if (mScanTerminalNetworkTimer != null)
		{
			mScanTerminalNetworkTimer.cancel();
			mScanTerminalNetworkTimer = null;
		}
    	mScanTerminalNetworkCounter = 0;
    	if (mScanTerminalNetworkProgress != null)
		{
    		mScanTerminalNetworkProgress.dismiss();
    		mScanTerminalNetworkProgress = null;
		}
	}
	
	/**
	 * Same pattern as the scan version. startConnect relies on it to discard any earlier attempt
	 * before starting a new one.
	 */
	public void cancelConnectTerminalNetworkTimer()
	{
		if (mConnectTerminalNetworkTimer != null)
		{
			mConnectTerminalNetworkTimer.cancel();
			mConnectTerminalNetworkTimer = null;
		}
		mConnectTerminalNetworkCounter = 0;
		if (mConnectTerminalNetworkProgress != null)
		{
			mConnectTerminalNetworkProgress.dismiss();
			mConnectTerminalNetworkProgress = null;
		}
	}
	
	/**
	 * Runs one connect attempt: it clears any earlier attempt, shows a fresh progress dialog and
	 * switches Wi-Fi on. It then asks WifiAdmin to join ssid with the current password and starts
	 * polling.
	 */
	public void startConnect(String ssid)
	{
		// Cancelling first keeps a single connect timer and progress dialog, even when the
		// password dialog or scan loop calls this again.
		cancelConnectTerminalNetworkTimer();
		
		mConnectTerminalNetworkProgress = new ProgressDialog(NewTerminalSetActivity.this);
		mConnectTerminalNetworkProgress.setMessage(NewTerminalSetActivity.this.getString(R.string.promt_Searching_network));
		mConnectTerminalNetworkProgress.setCancelable(false);
		String sTmp = NewTerminalSetActivity.this.getString(R.string.cancel);    	
		mConnectTerminalNetworkProgress.setButton(sTmp, new DialogInterface.OnClickListener() {
			@Override  
            public void onClick(DialogInterface dialog, int i) {  
        		dialog.cancel();
        		NewTerminalSetActivity.this.finish();
            }  
		});  	    	
		mConnectTerminalNetworkProgress.show();
		
		mConnectTerminalNetworkCounter = 0;
		openNetCard();
		//Connect to network
		mWifiAdmin.connect(ssid, m_strPassword, 3);
		
		mConnectTerminalNetworkTimer = new Timer();
        mConnectTerminalNetworkTask = new TimerTask(){
        	@Override
        	public void run(){
        		Message message = new Message();
        		message.what = 0;
        		connectTerminalNetworkTimerHandler.sendMessage(message);
        	}	        	
        };
        // The first check comes 2000 ms after connect is requested, then one every 2000 ms, so the
        // connection gets time before isNetworkAvailable is first asked.
        mConnectTerminalNetworkTimer.schedule(mConnectTerminalNetworkTask, 2000, 2000);
	}
}
