/*
 * Provides Android network helpers and one request/response exchange with a device. The static
 * helpers read connectivity, Wi-Fi and DHCP state from the platform's ConnectivityManager and
 * WifiManager, and turn int addresses into dotted strings. SendCommandFamilyMode builds a
 * plaintext frame around an XML text and encrypts it through Jni with a key taken from the device
 * ID. It then sends the frame over TCP, reads one reply frame, decrypts it with the same key and
 * returns the XML between the header and the tail marker. Every failure in that exchange yields an
 * empty string rather than an exception.
 */
package com.js.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.js.aes.Jni;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class NetworkUtils {
	public final static int ADT_QUERY = 0;
	public final static int ADT_SET = 1;
	public final static int ADT_MANUAL_CODE = 2;
	public final static int ADT_AUTO_CODE = 3;
	public final static int ADT_REMOVE_CODE = 4;
	public final static int ADT_ONLINE_QUERY = 5;
	public final static int ADT_UART_HEX = 6;
	public final static int ADT_UART_ASCII = 7;
	
	public final static int PTE_SMART_V1 = 0;
	public final static int PTE_SMART_V2 = 1;
	
	/**
	 * socket.connect waits up to 5000 ms, and SO_TIMEOUT bounds each blocking read at 1000 ms.
	 */
	private final static int LOWCOST_CONNECT_TIMEOUT = 5 * 1000;
	private final static int LOWCOST_READ_TIMEOUT = 1 * 1000;
	/**
	 * 1000 / 10 gives 100 polls of available() with a 100 ms sleep each, so each read phase below
	 * waits up to about 10 seconds for data.
	 */
	private final static int LOWCOST_READ_COUNTER = LOWCOST_READ_TIMEOUT / 10;
	/**
	 * Size of the single reply buffer; a reply whose declared length exceeds 80480 - 8 = 80472
	 * bytes is rejected.
	 */
	public final static int TCP_MAX_RECEIVE_BUFFER		= 80480;
	/**
	 * The head value goes into MidNet_Head_t, and the tail value is written after the XML, where
	 * the reply parser searches for its bytes.
	 */
	private static final int MSG_SYNC_HEAD  = 0x4A53534A;
	private static final int MSG_SYNC_TAIL  = 0x6A73736A;
	
	/**
	 * Returns true as soon as any network the ConnectivityManager lists is CONNECTED; a null
	 * service or null list gives false.
	 */
	public static boolean isNetworkAvailable(Context context) { 
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        if (cm != null) { 
            NetworkInfo[] info = cm.getAllNetworkInfo(); 
            if (info != null) { 
                for (int i = 0; i < info.length; i++) { 
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
                        return true; 
                    } 
                } 
            } 
        } 
        return false; 
    } 
	
	/**
	 * Reports only whether the Wi-Fi radio is on, not whether it is connected.
	 */
	public static boolean isWiFiEnabled(Context inContext) {
		WifiManager wifiManager = (WifiManager) inContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	
	/**
	 * Matches the exact type name "WIFI" and requires that network to be connected.
	 */
	public static boolean isWiFiActive(Context context) {
	   	boolean isWifiConnect = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		if (networkInfos != null) {
			for (NetworkInfo networkInfo : networkInfos) {
				if (networkInfo.getTypeName().equals("WIFI") && networkInfo.isConnected()) {
					isWifiConnect = true;
					return true;
					}
				}
		}
		return false;
	}

	/**
	 * The request is skipped while Wi-Fi is already on or still turning on, so repeated calls do
	 * not issue it again.
	 */
	public static void enableWiFi(Context context) {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if((!wifiManager.isWifiEnabled()) &&(wifiManager.getWifiState()!=wifiManager.WIFI_STATE_ENABLING)) {
			wifiManager.setWifiEnabled(true);
		}
	
	}
	
	/**
	 * Formats the current connection's int address with Formatter, which takes its low byte as the
	 * first octet; getLocalIPAddress does the same.
	 */
	public static String getIpAddress(Context context) { 
	  	WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		@SuppressWarnings("deprecation")
		String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
		return ipAddress;
     } 
	
	public static InetAddress getBroadcastAddress(Context context) throws IOException {
		WifiManager myWifiManager =	(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo myDhcpInfo = myWifiManager.getDhcpInfo();
		if (myDhcpInfo != null) {
			int broadcast = (myDhcpInfo.ipAddress & myDhcpInfo.netmask) | ~myDhcpInfo.netmask;
			byte[] quads = new byte[4];
			for (int k = 0; k < 4; k++) {
				// Takes the low byte first, the same octet order Formatter.formatIpAddress uses
				// for these ints.
				quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
			}
			return InetAddress.getByAddress(quads);
		} 
		else {
			System.out.println("Could not get broadcast address");
		}
		return null;
	}

	public String FormatString(int value) {
		String strValue = "";
		byte[] ary = intToByteArray(value);
		for (int i = ary.length - 1; i >= 0; i--) {
			strValue = strValue + (ary[i] & 0xFF);
			if (i > 0) {
				strValue = strValue + ".";
			}
		}

		return strValue;
	}

	/**
	 * Big-endian split: b[0] holds the highest byte, so 0x0A000001 gives [10,0,0,1].
	 */
	public byte[] intToByteArray(int value) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			int offset = (b.length - 1 - i) * 8;
			b[i] = (byte) ((value >>> offset) & 0xFF);
		}
		return b;
	}
	
	@SuppressWarnings("unused")
	public String   FormatIP(int ipAddress)
	{
		return Formatter.formatIpAddress(ipAddress);
	}

	public void wifiTest(Context context)
	{
		WifiManager wifiManager =(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo d = wifiManager.getDhcpInfo();
		String s_dns1 = "DNS 1: " + FormatIP(d.dns1);
		String s_dns2 = "DNS 2: " + FormatIP(d.dns2);
		String s_gateway = "Default Gateway: " + FormatIP(d.gateway);
		String s_ipAddress = "IP Address: " + FormatIP(d.ipAddress);
		String s_leaseDuration = "Lease Time: " + FormatIP(d.leaseDuration);
		String s_netmask = "Subnet Mask: " + FormatIP(d.netmask);
		String s_serverAddress = "Server IP: " + FormatIP(d.serverAddress);
	}
	
	public static String getLocalIPAddress(Context context) {
		WifiManager wifiManager =(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		@SuppressWarnings("deprecation")
		String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
		return ipAddress;
	}
	
	public static String getSSID(Context context) {
		WifiManager wifiManager =(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getSSID();
	}
	
	public static String getBSSID(Context context) {
		WifiManager wifiManager =(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getBSSID();
	}
    
    // sum of the first 7 header bytes
    public static byte  computeSum(byte[] buffer)
    {
        // The sum wraps in a byte, and the buffer needs at least 7 bytes. Bytes 5A 5A 5A 00 00 00
        // 60 sum to 270 + 96, which wraps to 0x6E.
        byte addSum = 0;
        int length =0;
        
        length = 7;
        	
        for(int i = 0 ; i < length; i++)
        {
        	addSum +=buffer[i] ;
        }
        
        return addSum ;
    }
    
    public static int java_CalcAesSize(int srcLen)
	{
		// Rounds up to a multiple of 16; 85 gives 96, while 96 and 0 stay unchanged.
		return (int) (Math.ceil(srcLen / 16.0) * 16.0);
	}
	
	
	/**
	 * Result is the decrypted reply's XML, or "" when encryption, the connection, the write, the
	 * read, the frame checks or decryption fail.
	 */
	public static String SendCommandFamilyMode(final int cmd,  final String host,  final int port,  
			final String deviceID, String xml ) {
		Socket socket  = null;
		String strData ="";
		Jni      jni = new Jni();
		// The 22-byte key is the device ID's bytes, zero-padded and cut at 22. The same key
		// encrypts the request and decrypts the reply.
		byte[]      raw = new byte[22];
        
        for(int i=0;i<22; i++){
            raw[i]=0;
        }
        byte[] in = new byte[deviceID.length() + 1];
        in[deviceID.length()] = 0;
        in      = deviceID.getBytes();
        if( deviceID.length()> 22 ){
            System.arraycopy(in, 0, raw, 0, 22 ) ;
        }else
            System.arraycopy(in, 0, raw, 0, deviceID.length() ) ;
		
		//1， AES 
        int nDataLen = xml.length();
        int nSrcLen = 0x50 + nDataLen ;
        // Rounds up to whole 16-byte AES blocks. A 5-character text gives nSrcLen 85 and nDisLen
        // 96.
        int nDisLen = java_CalcAesSize( nSrcLen ) ;
        
        //2，MidNet_Head_t
        MidNet_Head_t netHead = new  MidNet_Head_t(MSG_SYNC_HEAD, cmd, nDataLen + 36 );
    
        //3
        byte[] md5 = new byte[32];
		// Both 32-byte md5 slots are filled with ASCII '0' characters rather than a computed
		// digest.
		for(int i=0;i<32; i++){
            md5[i]=0x30;
        }
		
		//4
        byte[] data = new byte[nDataLen + 1];//XML+0
        data[nDataLen] = 0;
        try {
        	data = InputStreamUtils.StringTOByte(xml);
		} catch (Exception e1) {
			e1.printStackTrace();
			// A failed text conversion returns "" before any connection is opened.
			return "";
		}
        
        //5
         byte[] plainPacket = new byte[nSrcLen + 8 + 1];//nSrcLen + 8 + 0
         plainPacket[nSrcLen + 8] = 0;//0
         // The 8-byte prefix is 5A 5A 5A, a 4-byte length and a checksum byte, and it stays
         // outside the encrypted part.
         plainPacket[0] = 0x5A;
               plainPacket[1] = 0x5A;
               plainPacket[2] = 0x5A;
         
         System.arraycopy(MidNet_Head_t.intToByteArray(nSrcLen),0, plainPacket, 3, 4);//nSrcLen//3
         // Must run after the length is copied, because computeSum reads bytes 3 to 6.
         plainPacket[7] = computeSum(plainPacket);//sum//7
         
         System.arraycopy(netHead.classToByte(),0, plainPacket, 8, 12);//netHead//8
         System.arraycopy(md5,0, plainPacket, 20, 32);//md5//20
         System.arraycopy(data,0, plainPacket, 52, nDataLen);//data//52

         // The plaintext frame after the 8-byte prefix is a 12-byte head, a 32-byte md5 field, the
         // XML text, a 4-byte tail marker and another 32-byte md5 field. That is 80 + nDataLen
         // bytes, which is exactly nSrcLen, so with 5 characters it fills plainPacket up to byte 93.
         System.arraycopy(MidNet_Head_t.intToByteArray(MSG_SYNC_TAIL),0, plainPacket, nDataLen + 52, 4);//tail//nDataLen + 52
         System.arraycopy(md5,0, plainPacket, nDataLen + 56, 32);//md5//nDataLen + 56
		
		//6
		byte[] srce = new byte[nSrcLen];
		// Only the nSrcLen bytes after the prefix are encrypted.
		System.arraycopy(plainPacket, 0+8, srce, 0, nSrcLen-0);
		
		//7
		byte[] code = new byte[nDisLen] ;//code
		
		int ret = jni.AesEncode(raw, srce, nSrcLen, code, nDisLen ) ;

		// Any non-zero result from AesEncode is treated as failure.
		if(ret != 0){
			return "";
		}
 
        //1
        byte[] pSendByte = new byte[nDisLen + 8 + 1];//5A5A5A+nDisLen[4]+sum[1]+code+0(1)
        // The send frame repeats the prefix with nDisLen as the length. The whole array, trailing
        // zero included, is written, so 5 characters send 96 + 9 = 105 bytes.
        pSendByte[nDisLen + 8] = 0;
        
        //2,
        System.arraycopy(plainPacket, 0, pSendByte, 0, 3);//5A5A5A
        

        //3,nDisLen
        System.arraycopy(MidNet_Head_t.intToByteArray(nDisLen),0, pSendByte, 3, 4);//nDisLen
 
        //4,【"5A 5A 5A nDisLen nDisLen nDisLen nDisLen sum 】
        pSendByte[7] = computeSum(pSendByte);
        
        //5, code
        System.arraycopy(code,0, pSendByte, 8, nDisLen);
        


		try {
			//1,
			socket = new Socket();
			// Connect or later I/O exceptions fall to the outer catches, which leave strData as
			// "".
			socket.connect(new InetSocketAddress(host, port), LOWCOST_CONNECT_TIMEOUT);
			if (socket.isConnected()) {
				// 2,socket
				socket.setKeepAlive(true);
				// Close lingers up to 20 s, each read blocks at most 1000 ms, and Nagle batching
				// is off so the single frame goes out at once.
				socket.setSoLinger(true, 20);
				socket.setSoTimeout(LOWCOST_READ_TIMEOUT);
				socket.setTcpNoDelay(true);
			
				// 3
				DataOutputStream sWrite = null;
				try {
					sWrite = new DataOutputStream(socket.getOutputStream());
					sWrite.write(pSendByte);
				}catch (IOException e) {
					e.printStackTrace();
					// Returning here still runs the finally block that closes the socket.
					return "";
				}
				
				// 4
				InputStream input = null;
				DataInputStream readStream = null;
				int read_length = 0;
				
				try {
					input = socket.getInputStream();
					readStream = new DataInputStream(input);
					byte[] readbuf = new byte[TCP_MAX_RECEIVE_BUFFER];

					/**
					 * socket接受一包完整的数据
					 * 1，第一次读取可用字节数 如果没有重复读取100次，如果到时间还是没有数据，直接返回连接失败
					 * 2，如果有数据就读有多少读多少
					 * 3，如果小于8获取报文头数据，如果还是小于8，那么那个视频报文头数据不完整了，判为错误包，直接返回
					 * 4，如果大于8获取报文体数据，如果还小于报文体总长度，那么重复操作，直到大于等于报文体长度
					 * 5，正确的包可以拿到有效数据，对数据进行解密封装返回成功
					 */
					//1      2     3     4     5     6     7     8
					//5A 	  5A 	5A 	  len   len   len   len   xor   code
					int canreadbytes = 0;
					int len = 0;
					
					// This first phase runs one read in practice: it starts with read_length 0,
					// takes whatever is available, then breaks. If nothing arrives within the
					// polling limit, len stays 0 and the method returns "".
					for (;;){
						if (read_length <= 0) {
							canreadbytes = readStream.available();
							
							for (int i=0;canreadbytes<=0 && i<LOWCOST_READ_COUNTER;i++){
								canreadbytes = readStream.available();
								Thread.sleep(100);
							}//每100毫秒读取可用字节数　知道１００次　还是没有数据可读，返回连接断开
								
							if (canreadbytes > 0)
								len = readStream.read(readbuf,0, Math.min(canreadbytes, readbuf.length));
							
							if (len <= 0)
							{ //bad...
								return "";
							}
								
							read_length += len;
							continue;
						}
						
						break;
					}
					
					if (read_length < 8)
					{
						// Appends at read_length until the 8-byte prefix is complete; every read
						// that gets nothing ends the exchange.
						for (;;){
							canreadbytes = readStream.available();
							
							for (int i=0;canreadbytes<=0 && i<LOWCOST_READ_COUNTER;i++){
								canreadbytes = readStream.available();
								Thread.sleep(100);
							}//每100毫秒读取可用字节数　知道１００次　还是没有数据可读，返回连接断开
							
							len = 0;
							if (canreadbytes > 0)
								len = readStream.read(readbuf,read_length, Math.min(canreadbytes, readbuf.length - read_length));
							
							if (len <= 0){
								return "";
							}//bad...
							
							read_length += len;
							
							if (read_length >= 8)
								break;
						}
					}
					
					if (read_length < 8)
					{
						return "";
					}//bad...
					else if (read_length >= 8)
					{
						// Checks the reply prefix the same way the sender built it: three 0x5A
						// bytes, then a checksum of bytes 0 to 6 in byte 7.
						if ((readbuf[0] != 0x5a) || (readbuf[1] != 0x5a) || (readbuf[2] != 0x5a)) {
							return "";
						}//bad...
						
						byte b = computeSum(readbuf);
						if (b != readbuf[7]) {
							return "";
						}//bad...
						
						int temp1 = 0,temp2 =0, temp3 =0,temp4 = 0;
						// Adding 256 undoes Java's signed bytes, so (byte)0xA0, read as -96,
						// becomes 160.
						if(readbuf[3]<0){temp1 = readbuf[3] + 256;}else{temp1 = readbuf[3];}
						if(readbuf[4]<0){temp2 = readbuf[4] + 256;}else{temp2 = readbuf[4];}
						if(readbuf[5]<0){temp3 = readbuf[5] + 256;}else{temp3 = readbuf[5];}
						if(readbuf[6]<0){temp4 = readbuf[6] + 256;}else{temp4 = readbuf[6];}
						temp1 = temp1 * 0x1000000;
						temp2 = temp2 * 0x10000;
						temp3 = temp3 * 0x100;
						// Big-endian length: bytes 00 00 00 60 give 96.
						int templen = temp1 + temp2 + temp3 + temp4;
						// A top byte of 0x80 or more makes the int negative. Either a negative
						// length or one beyond the buffer is rejected before any further reads.
						if (templen < 0 || templen > readbuf.length - 8) {
							return "";
						}//bad...
						
						//返回的长度不够，全部读到内容
						if (read_length < (templen + 8)){
							for (;;){
								canreadbytes = readStream.available();
								
								for (int i=0;canreadbytes<=0 && i<LOWCOST_READ_COUNTER;i++){
									canreadbytes = readStream.available();
									Thread.sleep(100);
								}//每100毫秒读取可用字节数　知道１００次　还是没有数据可读，返回连接断开
								
								len = 0;
								if (canreadbytes > 0)
									len = readStream.read(readbuf,read_length, Math.min(canreadbytes, readbuf.length - read_length));
								
								if (len <= 0){
									return "";
								}//bad...
								
								read_length += len;
								
								if (read_length >= (templen + 8))
									break;
								
								continue;
							}
						}
						
						// Everything after the prefix is decrypted, even when more than templen
						// bytes arrived.
						int encryptStringLen = read_length - 8;
						if (templen > encryptStringLen)
							return "";//bad...
						
						byte[] buffer = new byte[encryptStringLen];
						for(int i=0;i< encryptStringLen; i++){
							buffer[i]=0;
						}
						System.arraycopy(readbuf, 8, buffer, 0, encryptStringLen);
						
						byte[] tempbuffer = new byte[encryptStringLen];
						for(int i=0;i< encryptStringLen; i++){
							tempbuffer[i]=0;
						}
						if(jni.AesDecode(raw,buffer,encryptStringLen,tempbuffer,encryptStringLen)!=0){
							return "";
						}
						//从后面查找包尾标志
						int endint =  encryptStringLen - 1 ;
						// Searches backwards for 6A 73 73 6A, the bytes of MSG_SYNC_TAIL, which
						// read the same in either byte order. Stopping at i = 3 keeps i - 3 in
						// range. If no marker is found, endint stays at the last index.
						for (int i = encryptStringLen - 1 ; i >= 3; i--) {
							if (tempbuffer[i] == (byte) 0x6A && tempbuffer[i - 1] == (byte) 0x73
									&& tempbuffer[i - 2] == (byte) 0x73
									&& tempbuffer[i - 3] == (byte) 0x6A) {
								endint = i-3 ;
								break;
							}
						}
						// The XML starts after the 12-byte head and the 32-byte md5, at offset 44.
						// With 5 characters the tail sits at 49, so databuf holds 49 - 44 = 5
						// bytes.
						if (endint < 32 + 12) {
							return "";
						}//bad...
						byte[] databuf = new byte[endint - 32 - 12 ];
						for (int i = 0; i <  (endint - 32-12) ; i++) {
							databuf[i] = 0;
						}
						System.arraycopy(tempbuffer, 12 + 32, databuf, 0,  (endint - 32-12)); 
						strData = InputStreamUtils.byteTOString(databuf);
					}
				}catch (IOException e) {
					e.printStackTrace();
					return "";
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Runs on every path, including the early returns inside the try, so the socket is
			// always closed once created.
			if(socket!=null){
				try {
					socket.close();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Still "" when an exception was caught before the reply text was set.
		return strData;
	}
	
}
