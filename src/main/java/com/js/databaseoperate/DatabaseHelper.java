package com.js.databaseoperate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens HomeApp.db once and shares it among all instances (DatabaseOperate makes a new helper per
 * call and closes through another one).
 */
public class DatabaseHelper {
	private static SQLiteDatabase db;
	// Application context of the last attached Context, for callers not yet attached
	private static Context appContext;

	public DatabaseHelper() {
	}

	private static synchronized SQLiteDatabase open(Context context) {
		try {
			Context app = context.getApplicationContext();
			if (app != null)
				appContext = app;
		} catch (Exception e) {
			// an Activity in its field initializers has no base context yet
		}
		String path = appContext.getDatabasePath(DatabaseOperate.DBNAME).getPath();
		if (db == null || !db.isOpen() || !path.equals(db.getPath())) {
			appContext.getDatabasePath(DatabaseOperate.DBNAME).getParentFile().mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		return db;
	}

	public void createTable(Context context, String sql) {
		open(context).execSQL(sql);
	}

	public void dropTable(Context context, String table) {
		open(context).execSQL("DROP TABLE IF EXISTS " + table);
	}

	public void executeSQL(Context context, String sql) {
		open(context).execSQL(sql);
	}

	public Cursor fetchUser(Context context, String user) {
		return first(open(context).rawQuery("SELECT * FROM " + DatabaseOperate.TABLE_USER
				+ " WHERE " + DatabaseOperate.KEY_USER_NAME + " = ?", new String[] { user }));
	}

	/** id -1 returns every row. */
	public Cursor fetchData(Context context, String table, int id) {
		if (id == -1)
			return fetchAll(context, table);
		return first(open(context).rawQuery("SELECT * FROM " + table + " WHERE "
				+ DatabaseOperate.KEY_USER_ID_AUTO_INCREMENT + " = ?",
				new String[] { String.valueOf(id) }));
	}

	public Cursor fetchAll(Context context, String table) {
		return first(open(context).rawQuery("SELECT * FROM " + table, null));
	}

	// Callers read the current row before moveToNext
	private static Cursor first(Cursor c) {
		if (c != null)
			c.moveToFirst();
		return c;
	}

	public boolean tabIsExist(Context context, String table) {
		Cursor c = open(context).rawQuery(
				"SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { table });
		try {
			return c.moveToFirst() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
	}

	public void closeDatabase() {
		synchronized (DatabaseHelper.class) {
			try {
				if (db != null)
					db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			db = null;
		}
	}
}
