package com.js.data;

/**
 * Fills one ModifyPassword from the code, encry and result attributes of the response element.
 */
public class ModifyPasswordDB extends SimplifiedResponseProtocolDB {

	@Override
	protected SimplifiedResponseProtocol newResponse()
	{
		return new ModifyPassword();
	}

	public ModifyPassword getModifyPasswordList()
	{
		return (ModifyPassword) getSimplifiedResponseProtocolList();
	}
}
