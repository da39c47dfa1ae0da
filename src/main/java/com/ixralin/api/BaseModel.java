package com.ixralin.api;

import com.ixralin.api.annotation.MapAnnotation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Appliance state as int fields marked with @MapAnnotation(name = value key). Setting a field
 * does not send it: only keys enabled with setEnable go out, through setUpdateMap.
 */
public class BaseModel {

	private final Set<String> enabled = new HashSet<String>();
	/** Send flag set before a control; cleared when the update is staged. */
	protected int sendCmd = 0;

	List<Field> fields() {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(MapAnnotation.class)) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	static String key(Field f) {
		return f.getAnnotation(MapAnnotation.class).name();
	}

	/** Marks key to be sent (1) or not (other values). */
	protected void setEnable(String key, int enable) {
		if (enable == 1) {
			enabled.add(key);
		} else {
			enabled.remove(key);
		}
	}

	/** Loads every field from the appliance's current values; an absent key keeps the field. */
	public void init(BaseAppliance appl) {
		try {
			for (Field f : fields()) {
				f.setInt(this, appl.getIntFunValue(key(f), f.getInt(this)));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Back to zero values, nothing enabled. */
	public void init() {
		try {
			for (Field f : fields()) {
				f.setInt(this, 0);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		enabled.clear();
		sendCmd = 0;
	}

	/** Stages the enabled fields as the appliance's update values, then clears the enables. */
	public void setUpdateMap(BaseAppliance appl) {
		appl.clearUpdateValues();
		try {
			for (Field f : fields()) {
				if (enabled.contains(key(f))) {
					appl.updateItemValue(key(f), f.getInt(this));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		enabled.clear();
		sendCmd = 0;
	}
}
