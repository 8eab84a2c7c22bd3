/*
 * Declares an empty class with no members that does not extend Parser.
 */
package com.prilerex.podinn.parsers;

public class ModifyFavoritecontactParser {

}
