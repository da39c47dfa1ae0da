package com.ixralin.api;

/**
 * Raised when the API manager, the selected box or the appliance a command needs is missing.
 */
public class APIManagerNullException extends Exception {
	private static final long serialVersionUID = 1L;

	public APIManagerNullException(String msg) {
		super(msg);
	}
}
