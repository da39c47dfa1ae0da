/*
 * Manages the tables of the HomeApp.db SQLite database for users, terminals, appliances, device
 * status and IR devices. Constants give the table and column names and the CREATE statements. Each
 * static method builds its own SQL text and hands it to a new DatabaseHelper, or reads a Cursor
 * from one and copies the rows into arrays, maps or lists. Write methods splice values into SQL
 * literals after escaping or URL-encoding them. The read methods then undo that encoding where
 * needed and return null or empty results on failure instead of throwing.
 */
package com.js.databaseoperate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class DatabaseOperate {
	public static final String DBNAME = "HomeApp.db";
	// Database table
	public static final String TABLE_USER = "USER_INFO";
	public static final String TABLE_TERMINAL_LIST = "TERMINAL_LIST";
	public static final String TABLE_APPLIANCE_LIST = "APPLIANCE_LIST";
	public static final String TABLE_DEVICE_STATUS_LIST = "DEVICE_STATUS_LIST";
	public static final String TABLE_IRDEV_LIST = "IRDEV_LIST";

	// the filed of user information table
	public static final String KEY_USER_ID = "USER_ID";
	public static final String KEY_USER_NAME = "USER_NAME";
	public static final String KEY_USER_PASSWORD = "USER_PASSWORD";
	public static final String KEY_USER_CLIENT = "USER_CLIENT";
	public static final String KEY_USER_TYPE = "USER_TYPE";
	public static final String KEY_USER_REG = "USER_REG";
	public static final String KEY_USER_FLAG = "USER_FLAG";
	public static final String KEY_USER_ID_AUTO_INCREMENT = "_id";
	/**
	 * DatabaseOperate.KEY_NAME is declared further down, but it is a compile-time constant, so
	 * this string still gets "NAME" as that column.
	 */
	public static final String CREATE_USER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_USER + "(" + KEY_USER_ID_AUTO_INCREMENT
			+ " INTEGER PRIMARY KEY, " + KEY_USER_ID + " TEXT ,"
			+ KEY_USER_NAME + " TEXT," + KEY_USER_PASSWORD + " TEXT,"
			+ KEY_USER_CLIENT + " TEXT," + KEY_USER_TYPE + " INTEGER,"
			+ KEY_USER_REG + " TEXT," + DatabaseOperate.KEY_NAME + " TEXT," + KEY_USER_FLAG
			+ " INTEGER)";
	/**
	 * Uses only CREATE TABLE IF NOT EXISTS, so existing users survive; the list tables below are
	 * dropped first and lose their rows.
	 */
	public static void CreateUserInfo(Context context)
	{
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.createTable(context, CREATE_USER);
	}
	
	// the field of the terminal list	
	public static final String KEY_NAME = "NAME";
	public static final String KEY_SERIAL = "SERIAL";
	public static final String KEY_RemoteAddress = "RemoteAddress";
	public static final String KEY_RemotePort = "RemotePort";
	public static final String KEY_Version = "Version";
	public static final String KEY_IsConSvr = "IsConSvr";
	  // Database creation case
	public static final String CREATE_TERMINAL_LIST = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_TERMINAL_LIST + "(" + KEY_USER_ID_AUTO_INCREMENT + " INTEGER PRIMARY KEY, " 
			+ KEY_NAME + " TEXT ,"  
			+ KEY_SERIAL + " TEXT,"
			+ KEY_RemoteAddress + " TEXT,"  
			+ KEY_RemotePort + " TEXT,"
			+ KEY_Version + " TEXT,"
			+ KEY_IsConSvr + " TEXT"
			+ ")";
	/**
	 * Drops the table before creating it, so every call empties the terminal list.
	 */
	public static void CreateTerminalList(Context context)
	{
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.dropTable(context, TABLE_TERMINAL_LIST);
		dbHelper.createTable(context, CREATE_TERMINAL_LIST);
	}
	
	// the field of the appliance list
	public static final String KEY_CODE = "CODE";
	public static final String KEY_CHNID = "CHNID";
	public static final String KEY_TYPE = "TYPE";
	// Database creation case
	public static final String CREATE_APPLIANCE_LIST = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_APPLIANCE_LIST + "(" + KEY_USER_ID_AUTO_INCREMENT + " INTEGER PRIMARY KEY, " 
			+ KEY_NAME + " TEXT ,"  
			+ KEY_CODE + " TEXT,"
			+ KEY_CHNID + " TEXT," 
			+ KEY_TYPE + " TEXT"
			+ ")";
	public static void CreateApplianceList(Context context)
	{
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.dropTable(context, TABLE_APPLIANCE_LIST);
		dbHelper.createTable(context, CREATE_APPLIANCE_LIST);
	}
	
	//the field of the appliance status list
	public static final String KEY_ID = "id";
	public static final String KEY_STATUS = "status";
	// Database creation case
	public static final String CREATE_DEVICE_STATUS_LIST = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_DEVICE_STATUS_LIST + "(" + KEY_USER_ID_AUTO_INCREMENT + " INTEGER PRIMARY KEY, " 
			+ KEY_ID + " TEXT ,"  
			+ KEY_STATUS + " TEXT"
			+ ")";
	public static void CreateDeviceStatusList(Context context)
	{
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.dropTable(context, TABLE_DEVICE_STATUS_LIST);
		dbHelper.createTable(context, CREATE_DEVICE_STATUS_LIST);
	}

	// Doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		// For example, O'Neil becomes O''Neil. A null stays null, and string concatenation then
		// writes it as the word null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	public static void insertUserInfo(Context context, String user_id, String user_name,
			String user_password, String user_client, int user_type, String user_reg, String name, int user_flag) {


		// user_type and user_flag go in unquoted as integers; every text value goes between single
		// quotes after escaping.
		String strSqlInsert1 = "INSERT INTO USER_INFO" + "(USER_ID,USER_NAME,USER_PASSWORD,USER_CLIENT,"
				+ "USER_TYPE,USER_REG,NAME,USER_FLAG)" + "VALUES('"
				+ escape(user_id) + "','" + escape(user_name) + "','"
				+ escape(user_password) + "','" + escape(user_client) + "'," 
				+ String.valueOf(user_type) + ",'" + escape(user_reg) + "','" + escape(name) + "',"
				+ String.valueOf(user_flag) + ")";
		
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.executeSQL(context, strSqlInsert1);
	}

	/**
	 * Returns true when the cursor from fetchUser has at least one row. A null cursor or an
	 * exception gives false.
	 */
	public static boolean hasUser(Context context,String UserName) {
		DatabaseHelper dbHelper = new DatabaseHelper();
		Cursor c = null;
		boolean success = false;

		try {
			c = dbHelper.fetchUser(context, UserName);
			if (c == null) {
				return success;
			}
			if (c.getCount() == 0) {
				success = false;
			} else {
				success = true;
			}

			c.close();
			// Setting the cursor to null stops the finally block from closing it a second time.
			c = null;

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return success;

	}

	public static void updateUserInfo(Context context, String userName,
			String userPassword, int userFlag) {
		// USER_FLAG is written as quoted text, such as '1'. The column's INTEGER affinity in
		// SQLite stores it as a number. Every row with that user name is updated.
		String sqlStr = "UPDATE USER_INFO SET USER_PASSWORD = '" + escape(userPassword)
				+ "',USER_FLAG = '" + String.valueOf(userFlag)
				+ "' WHERE USER_NAME = '" + escape(userName) + "'";
		DatabaseHelper dbHelper = new DatabaseHelper();
		dbHelper.executeSQL(context, sqlStr);
	}
	
	public static void deleteUserInfo(Context context, String username) {
		String sqlStr = "DELETE FROM USER_INFO WHERE USER_NAME = '" + escape(username)
				+ "'";
		System.out.println(sqlStr);
		DatabaseHelper dbHelper = new DatabaseHelper();
		dbHelper.executeSQL(context, sqlStr);
	}

	public static void insertTerminalList(Context context, String name, String serial,
			String remoteaddress, String remoteport, String version, String isconsvr) {


		String strSqlInsert1 = "INSERT INTO TERMINAL_LIST" + "(NAME,SERIAL,"
				+ "RemoteAddress,RemotePort," + "Version,IsConSvr)"
				+ "VALUES('" + escape(name) + "','"
				+ escape(serial) + "','" + escape(remoteaddress) + "','" 
				+ escape(remoteport) + "','" + escape(version) + "','"
				+ escape(isconsvr) + "'" + ")";
		System.out.println(strSqlInsert1);
		
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.executeSQL(context, strSqlInsert1);
	}

	public static void insertApplianceList(Context context, String name, String code,
			String chnID, String type) {
		// URL-encoding keeps quotes out of the SQL literal, because ' becomes %27, and "Living
		// Room" is stored as "Living+Room". getApplianceList decodes these values again with
		// UTF-8.
		String en_name = URLEncoder.encode(name);
		String en_code = URLEncoder.encode(code);
		String en_chnID = URLEncoder.encode(chnID);
		String en_type = URLEncoder.encode(type);

		String strSqlInsert1 = "INSERT INTO APPLIANCE_LIST" + "(NAME,CODE,CHNID,TYPE)"
				+ "VALUES('" + en_name + "','" + en_code
				+ "','" + en_chnID + "','" + en_type + "')";
		System.out.println(strSqlInsert1);
		
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.executeSQL(context, strSqlInsert1);
		
	}

	public static void insertDeviceStatusList(Context context, String id, String status) {

		String strSqlInsert1 = "INSERT INTO DEVICE_STATUS_LIST" + "(id,status)"
				+ "VALUES('" + escape(id) + "','" + escape(status) + "')";
		System.out.println(strSqlInsert1);
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.executeSQL(context, strSqlInsert1);
		
	}
	
	/*==================================IR device Methods===============================*/

	public static final String KEY_IR_ID = "id";
	public static final String KEY_IR_NAME = "name";
	
	public static final String KEY_IR_COMTYPE = "common_type";
	public static final String KEY_IR_WINDTYPE = "wind_type";
	public static final String KEY_IR_KEYTYPE = "key_type";
	public static final String KEY_IR_STATUS = "status";
	public static final String CREATE_IRDEV_LIST = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_IRDEV_LIST + "(" + KEY_IR_ID + " INTEGER PRIMARY KEY, " 
			+ KEY_IR_NAME + " TEXT ,"  
			+ KEY_IR_COMTYPE + " TEXT,"
			+ KEY_IR_WINDTYPE + " INTEGER," 
			+ KEY_IR_KEYTYPE + " INTEGER,"
			+ KEY_IR_STATUS + " TEXT"
			+ ")";
	public static void CreateIRDevList(Context context)
	{
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.createTable(context, CREATE_IRDEV_LIST);

	}
	
	public static void insertIRDevice(Context context, String name, String common_type, 
			int wind_type, int key_type)
	{
		// The id column is left out, so SQLite assigns the INTEGER PRIMARY KEY. status starts as
		// an empty string. Locale.US keeps %d output in ASCII digits.
		String strsql = String.format(Locale.US, "INSERT INTO IRDEV_LIST " +
				"(name, common_type,wind_type,key_type,status) " +
				"VALUES ('%s','%s',%d,%d,'')",
				escape(name),escape(common_type),wind_type,key_type);
		System.out.println(strsql);
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.executeSQL(context, strsql);
	}
	
	public static void deleteIRDevice(Context context, String name) {
		// Deletes every row with that name, not just one.
		String strsql = String.format("DELETE FROM IRDEV_LIST WHERE name='%s'", escape(name));
		System.out.println(strsql);
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.executeSQL(context, strsql);
	}

	public static void updateIRDevice(Context context, String oldname, String newname) {
		// Renames every row whose name equals oldname. The new name is listed first to match the
		// order of the format.
		String strsql = String.format("UPDATE IRDEV_LIST SET name='%s' WHERE name='%s'", escape(newname), escape(oldname));
		System.out.println(strsql);
		DatabaseHelper  dbHelper=new DatabaseHelper();
		dbHelper.executeSQL(context, strsql);
	}
	
	/*====================================================================================*/

	/**
	 * Get user name
	 */
	public static String[] getUserItems(Context context) {
		Cursor cursor = null;
		DatabaseHelper dataBase = new DatabaseHelper();

		try {

			cursor = dataBase.fetchData(context, TABLE_USER, -1);
			if (cursor == null) {
				return null;
			} else if (cursor.getCount() == 0) {
				return null;
			} else {
				List<String> userlists = new ArrayList<String>();
				// Reads the row the cursor is on before calling moveToNext(), so it expects
				// fetchData to leave the cursor on its first row. Any exception is caught, and the
				// method returns null.
				do {
					String username = cursor.getString(cursor.getColumnIndex(KEY_USER_NAME));
					userlists.add(username);

				} while (cursor.moveToNext());
				// Returns null rather than an empty array when there are no users, so callers must
				// check for null.
				if (userlists.size() > 0) {
					String[] Userlists = new String[userlists.size()];
					for (int i = 0; i < userlists.size(); i++) {

						Userlists[i] = userlists.get(i);
					}
					return Userlists;
				} else {
					return null;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			dataBase.closeDatabase();
		}
		return null;

	}

	/**
	 * Get user name and password
	 */
	public static HashMap<String, String> getUserMapItems(Context context) {
		Cursor cursor = null;
		// Always returns this map, never null. It is empty when there are no rows or the query
		// fails.
		HashMap<String, String> hashmaps = new HashMap<String, String>();
		DatabaseHelper dataBase = new DatabaseHelper();

		try {

			cursor = dataBase.fetchData(context, TABLE_USER, -1);
			if (cursor == null) {
				return hashmaps;
			} else if (cursor.getCount() == 0) {
				return hashmaps;
			} else {
				do {
					String username = cursor.getString(cursor
							.getColumnIndex(KEY_USER_NAME));
					String password = cursor.getString(cursor
							.getColumnIndex(KEY_USER_PASSWORD));
					int userflag = 0;
					// A flag that cannot be read is treated as 0.
					try {
						userflag = cursor.getInt(cursor.getColumnIndex(KEY_USER_FLAG));
					}
					catch(Exception ex) {
						userflag = 0;
					}
					// A flag of 0 means the password is not remembered
					if (userflag == 0) {
						hashmaps.put(username, "");
					} else {
						hashmaps.put(username, password);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.d("DataBaseOperate", "getUserMapItems is exception");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dataBase.closeDatabase();
		}
		return hashmaps;
	}

	/**
	 * Get user information according to the username
	 */
	public static UserInfo getUserInfo(Context context, String userName) {
		UserInfo userInfo = new UserInfo();
		Cursor cursor = null;
		DatabaseHelper dataBase = new DatabaseHelper();

		try {

			cursor = dataBase.fetchData(context, TABLE_USER, -1);
			if (cursor == null) {
				return null;
			} else if (cursor.getCount() == 0) {
				return null;
			} else {

				// i counts rows from 0, so which is the zero-based position of the matching row in
				// the cursor.
				int i = 0;
				do {

					String tempUserName = cursor.getString(cursor
							.getColumnIndex(KEY_USER_NAME));
					// A null userName never matches. If the scan finds no match, the method
					// returns the empty UserInfo created above rather than null.
					if (tempUserName != null && userName != null
							&& tempUserName.equals(userName)) {
						// The flag is read as a string, unlike getUserMapItems, which reads it as
						// an int.
						userInfo.userFlag = cursor.getString(cursor
								.getColumnIndex(KEY_USER_FLAG));
						userInfo.which = i;
						userInfo.userName = userName;
						userInfo.userPassword = cursor.getString(cursor
								.getColumnIndex(KEY_USER_PASSWORD));
						return userInfo;
					}

					i++;

				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			dataBase.closeDatabase();
		}
		return userInfo;
	}

	/**
	 * Get user name (The newly saved user name)
	 */
	public static String getUsernameFromDatabase(Context context) {
		Cursor cursor = null;
		DatabaseHelper dataBase = new DatabaseHelper();
		String userName = "";

		try {

			cursor = dataBase.fetchData(context, TABLE_USER, -1);
			if (cursor == null) {
				userName = "";
			} else if (cursor.getCount() == 0) {
				userName = "";
			} else {

				// Takes USER_NAME from whatever row the cursor is on when it is returned, without
				// moving it.
				userName = cursor.getString(cursor
						.getColumnIndex(KEY_USER_NAME));

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			userName = "";
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			dataBase.closeDatabase();
		}
		// Returns "" when the table is empty, the cursor is null or the read fails.
		return userName;
	}

	/**
	 * close database
	 */
	public static void closeDatabase() {

		DatabaseHelper dataBase = new DatabaseHelper();
		dataBase.closeDatabase();
	}

	/**
	 * Get the terminal list
	 * @param context
	 */
	public static ArrayList<HashMap<String, String>> getTerminalList(Context context){
		Cursor cursor = null;
		DatabaseHelper dataBase = new DatabaseHelper();
		ArrayList<HashMap<String, String>> list_terminal = new ArrayList<HashMap<String, String>>();

		try {

			// Returns null when the table is empty or the cursor is null. After an exception
			// partway through, the rows read so far are returned instead.
			cursor = dataBase.fetchAll(context, TABLE_TERMINAL_LIST);
			if (cursor == null) {
				return null;
			} else if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			} else {
				do {
					 String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
					 String serial = cursor.getString(cursor.getColumnIndex(KEY_SERIAL));
					 String remoteaddress = cursor.getString(cursor.getColumnIndex(KEY_RemoteAddress));
					 String remoteport = cursor.getString(cursor.getColumnIndex(KEY_RemotePort));
					 String version = cursor.getString(cursor.getColumnIndex(KEY_Version));
					 String isconsvr = cursor.getString(cursor.getColumnIndex(KEY_IsConSvr));
					 
					 // Each row becomes a map keyed by the column-name constants, such as NAME and
					 // SERIAL.
					 HashMap<String, String> hash = new HashMap<String, String>();
					 hash.put(KEY_NAME, name);
					 hash.put(KEY_SERIAL, serial);
					 hash.put(KEY_RemoteAddress, remoteaddress);
					 hash.put(KEY_RemotePort, remoteport);
					 hash.put(KEY_Version, version);
					 hash.put(KEY_IsConSvr, isconsvr);
					
					 list_terminal.add(hash);
				 }while (cursor.moveToNext());
				 
				 cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
		}
		 
		return list_terminal;

	}
	
	/**
	 * Get the appliance list
	 * @param context
	 */
	public static ArrayList<HashMap<String, String>> getApplianceList(Context context){
		Cursor cursor = null;
		DatabaseHelper dataBase = new DatabaseHelper();
		ArrayList<HashMap<String, String>> list_appliance = new ArrayList<HashMap<String, String>>();

		try {

			cursor = dataBase.fetchAll(context, TABLE_APPLIANCE_LIST);
			if (cursor == null) {
				return null;
			} else if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			} else {
				do {
					 String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
					 String code = cursor.getString(cursor.getColumnIndex(KEY_CODE));
					 String channelid = cursor.getString(cursor.getColumnIndex(KEY_CHNID));
					 String type = cursor.getString(cursor.getColumnIndex(KEY_TYPE));
					 
					 HashMap<String, String> hash = new HashMap<String, String>();
					 // Reverses the URL-encoding done by insertApplianceList: "Living+Room"
					 // becomes "Living Room" again. A value that fails to decode ends the loop,
					 // and the rows read before it are returned.
					 name = URLDecoder.decode(name, "UTF-8");
					 code = URLDecoder.decode(code, "UTF-8");
					 channelid = URLDecoder.decode(channelid, "UTF-8");
					 type = URLDecoder.decode(type, "UTF-8");
					 hash.put(KEY_NAME, name);
					 hash.put(KEY_CODE, code);
					 // The channel is stored under "CHANNELID", not KEY_CHNID ("CHNID"), so
					 // callers must use this key.
					 hash.put("CHANNELID", channelid);
					 hash.put(KEY_TYPE, type);
					
					 list_appliance.add(hash);
				}while (cursor.moveToNext());
				 
				 cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
		}
		 
		return list_appliance;

	}
	
	/**
	 * Get the device status list
	 * @param context
	 */
	public static ArrayList<HashMap<String, String>> getDeviceStatusList(Context context){
		Cursor cursor = null;
		DatabaseHelper dataBase = new DatabaseHelper();
		ArrayList<HashMap<String, String>> list_devicestatus = new ArrayList<HashMap<String, String>>();

		try {
			
			// Like the other list readers, it returns null for an empty table rather than an empty
			// list.
			cursor = dataBase.fetchAll(context, TABLE_DEVICE_STATUS_LIST);
			if (cursor == null) {
				return null;
			} else if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			} else {
				do {
					 String id = cursor.getString(cursor.getColumnIndex(KEY_ID));
					 String status = cursor.getString(cursor.getColumnIndex(KEY_STATUS));
					 
					 HashMap<String, String> hash = new HashMap<String, String>();
					 // The map keys are upper-case "ID" and "STATUS", while the columns themselves
					 // are named id and status.
					 hash.put("ID", id);
					 hash.put("STATUS", status);
					
					 list_devicestatus.add(hash);
				}while (cursor.moveToNext());
				 
				 cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
		}
		 
		return list_devicestatus;

	}
}
