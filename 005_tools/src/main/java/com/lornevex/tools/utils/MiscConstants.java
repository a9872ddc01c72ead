package com.lornevex.tools.utils;

public class MiscConstants {
	/** This is the string used for indenting blocks of XML (2 spaces) */
	public static final String XML_INDENT_STRING = "  ";
	
	/**
	 * Shared empty-string constant.
	 */
	public static final String EMPTY_STRING = "";
}
