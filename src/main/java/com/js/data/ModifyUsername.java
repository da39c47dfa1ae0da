/*
 * Declares no members of its own; everything comes from SimplifiedResponseProtocol.
 */
package com.js.data;

public class ModifyUsername extends SimplifiedResponseProtocol
{	

}
