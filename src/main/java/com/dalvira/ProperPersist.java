/*
 * Keeps a user name, password and isChecked flag in a private properties file in the app's files
 * directory. Each update reads the whole file with loadConfig, changes keys and writes everything
 * back through saveConfig. initConfig creates the file, and until it exists the two update methods
 * throw FileNotFoundException. updateProperties also deletes the stored user's database record.
 */
package com.dalvira;

import android.content.Context;

import com.js.databaseoperate.DatabaseOperate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class ProperPersist {
	private static final String fileName = "sampleapp.properties";

	/**
	 * Reads the properties file, closing it also when loading fails.
	 */
	private static Properties loadConfig(Context context) throws IOException {
		Properties props = new Properties();
		FileInputStream in = context.openFileInput(fileName);
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}

	public static String getUserName(Context context) {
		Properties props = new Properties();
		try {
			props = loadConfig(context);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return props.getProperty("userName");
	}

	public static void updateProperties(Context context)
			throws FileNotFoundException, IOException {
		Properties props = loadConfig(context);
		System.out.println("Before the amendment of the isChecked:"
				+ props.getProperty("isChecked"));
		String name = props.getProperty("userName");
		// Only a non-empty stored name has its database record deleted; the name, password and
		// isChecked are cleared either way.
		if(name != null && name.length() > 0){
			DatabaseOperate.deleteUserInfo(context, name);
		}
		props.setProperty("isChecked", "0");
		props.setProperty("password", "");
		props.setProperty("userName", "");
		saveConfig(context, fileName, props);
	}

	public static void loginUpdateProperties(Context context, String userName)
			throws FileNotFoundException, IOException {
		Properties props = loadConfig(context);
		System.out.println("Before the amendment of the isChecked:"
				+ props.getProperty("isChecked"));
		props.setProperty("userName", userName);
		saveConfig(context, fileName, props);
	}

	public static void saveConfig(Context context, String fileName,
			Properties properties) {
		try {
			// MODE_PRIVATE overwrites the file, so the Properties passed in must hold every key to
			// keep; write errors are only printed.
			OutputStream s = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			try {
				properties.store(s, "");
			} finally {
				s.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initConfig(Context context) {
		String s = context.getFilesDir().getPath() + "/" + fileName;
		File f = new File(s); 
		// Only a missing file is created, holding an empty userName, so existing values survive
		// repeated calls.
		if (!f.exists()) {
			Properties props = new Properties();
			props.setProperty("userName", "");
			saveConfig(context, fileName, props);
		}
	}
	
	public static void deleteProperties(Context context){
		String s = context.getFilesDir().getPath() + "/" + fileName;
		File f = new File(s);  
		if(f.exists()){
			f.delete();
		}
	}
}
