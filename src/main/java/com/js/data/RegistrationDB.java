package com.js.data;

/**
 * Fills one Registration from the code, encry and result attributes of the response element.
 */
public class RegistrationDB extends SimplifiedResponseProtocolDB {

	@Override
	protected SimplifiedResponseProtocol newResponse()
	{
		return new Registration();
	}

	public Registration getRegistrationList()
	{
		return (Registration) getSimplifiedResponseProtocolList();
	}
}
