/*
 * Opens the city database china_city.db. On the first call the database is copied from raw
 * china_city into the app's databases directory, and later calls reuse that file. Call
 * openDateBase before queries and closeDatabase when done.
 */
package com.ixralin.activity.haixinac.seleweatherccity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixralin.hisenseAC.R;

/**
 * The city database china_city.db (table T_city) in DB_PATH, copied from raw china_city when
 * it is not there yet.
 */
public class DBManager {

	public static final String DB_NAME = "china_city.db";
	/** Directory of the database, set by the constructor. */
	public static String DB_PATH;

	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
		// Static, and overwritten by each new instance with the parent directory of the database
		// file.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent();
	}

	public void openDateBase() {
		File file = new File(DB_PATH, DB_NAME);
		// Copies only when the file is missing, so an existing file is never replaced.
		if (!file.exists()) {
			copy(file);
		}
		// If the copy failed and the file was deleted, this creates an empty database.
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	private void copy(File file) {
		// Creates the databases directory, which may not exist on first run.
		file.getParentFile().mkdirs();
		InputStream in = context.getResources().openRawResource(R.raw.china_city);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at end of stream, ending the copy of 8 KB chunks.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Removes the partial file so the next openDateBase tries the copy again instead of
			// opening a truncated file.
			file.delete();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
