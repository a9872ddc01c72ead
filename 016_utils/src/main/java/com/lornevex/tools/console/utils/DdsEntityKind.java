package com.lornevex.tools.console.utils;

/**
 * Indicates the type of Dds entity being treated in a generic form.
 *
 */
public enum DdsEntityKind {
	/**
	 * Declaration order sets ordinal() and compareTo order.
	 */
	DOMAIN_PARTICIPANT,
	DATA_WRITER,
	DATA_READER;
	
}
