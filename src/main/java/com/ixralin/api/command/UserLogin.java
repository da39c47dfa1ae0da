package com.ixralin.api.command;

import com.ideal.think.SmartBox;

import java.util.List;

/**
 * Result of a cloud login: the boxes bound to the account.
 */
public class UserLogin {
	private List<SmartBox> listBox;

	public UserLogin(List<SmartBox> listBox) {
		this.listBox = listBox;
	}

	public List<SmartBox> getListBox() {
		return listBox;
	}
}
