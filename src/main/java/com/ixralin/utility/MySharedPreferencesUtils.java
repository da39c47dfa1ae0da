/*
 * Converts Serializable objects to Base64 text with Java serialization and back, so they can be
 * kept as string values. Modle2String and String2Modle are inverses, and both print the error and
 * return null on stream failures.
 */
package com.ixralin.utility;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class MySharedPreferencesUtils {
    /*** 
     * 把字符串还原成对象 
     * 1：把字符串转换成byte[] 
     * 2：然后再把byte[]转换成对象 
     * @param str Base64编码的字符串
     * @param modle 返回的对象类型
     * @return 对象 
     */  
    public static <T> T String2Modle(String str,Class<T> modle){  
         // Decoding runs before the try, so str must be non-null valid Base64; only stream and
         // class errors below are caught.
         byte[] objectBytes =Base64.decode(str.getBytes(), Base64.DEFAULT);  
         ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);  
         ObjectInputStream ois = null;  
         T modle2 = null;  
        try {  
             ois = new ObjectInputStream(bais);  
             // The cast is unchecked, so a wrong modle type shows up as ClassCastException at the
             // caller's assignment, not here.
             modle2 = (T)ois.readObject();  
             ois.close();  
        } catch (StreamCorruptedException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } catch (ClassNotFoundException e) {  
            e.printStackTrace();  
        }  
        return modle2;  
    }  
    
    
    /** 
     * 把Modle转换成字符串 
     * 1：首先把Modle转换成字节数组 
     * 2：把字节数组转换成Base64字符串 
     * @param modle 要转换的对象 
     */  
    public static<T> String Modle2String(T modle){  
    	String base64String = null;  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        ObjectOutputStream oos=null;  
        try {  
             oos = new ObjectOutputStream(baos);  
             // Throws an IOException, caught below, if the object graph is not Serializable, so
             // null is returned.
             oos.writeObject(modle);  
             base64String = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
             oos.close();  
        }  
        catch (IOException e){  
            e.printStackTrace();  
        }  
        return base64String;  
    }  
    
  
}
