/*
 * Holds the marker string the server returns when a call lacks permission.
 */
package com.prilerex.podinn.webservice;

public class Exceptions {

	public static final String EX_NO_POWER = "ex_无权限";

}
