package com.prilerex.podinn.tools;

public class PublicField {
	/**
	 * Request and result codes shared by activities; because they are not final, any code can
	 * reassign them.
	 */
	public static int REQUEST_CODE=100; 
	public static int RESULT_CODE=101;
	public static int Favoritecontact_RESULT_CODE=201;
	public static int Favoritecontact_REQUEST_CODE=202;
}
