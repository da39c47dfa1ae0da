/*
 * Stores and reads single values in a named, private SharedPreferences file. Integer, Boolean,
 * Float and Long keep their type. Any other value is stored as its toString text, so a Double 3.5
 * is saved as "3.5" and read back as a String.
 */
package com.brivito;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences put/get of simple values.
 */
public class PersistUtil {

	public static void saveDataToShare(Context ctx, String name, String key, Object value) {
		SharedPreferences.Editor edit = ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			edit.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			edit.putLong(key, (Long) value);
		} else {
			// Per the SharedPreferences contract, putString with null removes the key, so a later
			// read returns null.
			edit.putString(key, value == null ? null : value.toString());
		}
		// commit writes the change to storage before returning; its boolean result is not checked.
		edit.commit();
	}

	public static Object getDataFromShare(Context ctx, String name, String key) {
		// getAll hands back whatever type was stored, or null when the key is absent; callers must
		// cast.
		return ctx.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().get(key);
	}
}
