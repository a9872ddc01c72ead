/*
 * Reads typed values from a DOM element's attributes by name. Each getter first fetches the Attr
 * node. The forms without a default throw a plain Exception naming the attribute when it is
 * absent, while the overloads taking a default return that value instead. Values that do not parse
 * as numbers surface as NumberFormatException from the JDK parsers.
 */
package com.lornevex.tools.utils;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class XMLDomUtilities {

	public static long getAttributeAsLong(Element elem, String name) throws Exception {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) throw new Exception( "missing attribute '" + name + "'" );
		return Long.parseLong( attrNode.getValue() );
	}
	
	public static int getAttributeAsInt(Element elem, String name) throws Exception {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) throw new Exception( "missing attribute '" + name + "'" );
		return Integer.parseInt( attrNode.getValue() );
	}
	
	/**
	 * Boolean.parseBoolean never throws: only "true" in any letter case gives true, and every
	 * other value gives false.
	 */
	public static boolean getAttributeAsBoolean(Element elem, String name) throws Exception {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) throw new Exception( "missing attribute '" + name + "'" );
		return Boolean.parseBoolean( attrNode.getValue() );
	}
	
	/**
	 * The value is parsed as an int and then narrowed to its low 8 bits, so "200" becomes 200 -
	 * 256 = -56 instead of failing.
	 */
	public static byte getAttributeAsByte( Element elem, String name ) throws Exception {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) throw new Exception( "Missing attribute '" + name + "'" );
		Integer val = Integer.parseInt( attrNode.getValue() );
		return val.byteValue();
	}
	
	public static byte[] getAttributeAsByteArray( Element elem, String name ) throws Exception {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) throw new Exception( "Missing attribute '" + name + "'" );
		// The bytes are written as hex digits (two per byte).
		byte[] val = BinaryConverter.convertHexStringToByteArray(attrNode.getValue());
		return val;
	}
	
	/**
	 * Same narrowing to 16 bits: "40000" becomes 40000 - 65536 = -25536.
	 */
	public static short getAttributeAsShort( Element elem, String name ) throws Exception {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) throw new Exception( "missing attribute '" + name + "'" );
		Integer val = Integer.parseInt( attrNode.getValue() );
		return val.shortValue();
	}
	
	/**
	 * The default applies only when the attribute is absent; a present but malformed value still
	 * throws.
	 */
	public static long getAttributeAsLong(Element elem, String name, long defValue ) throws NumberFormatException {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) return defValue;
		return Long.parseLong( attrNode.getValue() );
	}
	
	/**
	 * The long default is cast to int, so only its low 32 bits are returned.
	 */
	public static int getAttributeAsInt(Element elem, String name, long defValue ) throws NumberFormatException {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) return (int)defValue;
		return Integer.parseInt( attrNode.getValue() );
	}
	
	public static String getAttributeAsString(Element elem, String name) throws Exception {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) throw new Exception( "missing attribute '" + name + "'" );
		return attrNode.getValue();
	}
	
	public static Vector<String> getAttributeAsStringVector(Element elem, String name) throws Exception {
		Attr attrNode = elem.getAttributeNode( name );
		if( attrNode==null ) throw new Exception( "missing attribute '" + name + "'" );
		return null;
	}
	
	
}
