/*
 * Plain holder for one list row: each setter stores its value unchanged and each getter returns
 * it. rightText has no getter, so it is read through its public field.
 */
package com.ixralin.hisenseAC;

import java.util.Map;

/**
 * One row of the box list.
 */
public class AdapterViewModels {

	private String leftText;
	public String rightText;
	private Map<String, String> map;
	private boolean onLine;

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public boolean isOnLine() {
		return onLine;
	}

	public void setOnLine(boolean onLine) {
		this.onLine = onLine;
	}
}
