/*
 * Represents a 128-bit type identifier as four ints, built from four ints, from the MD5 digest of
 * a name, from a comma list, or from an XML element's val0 to val3 attributes. equals and isZero
 * compare all four ints, toCommaList pairs with fromCommaList, and serializeToXML pairs with
 * deserializeFromXML.
 */
package com.lornevex.tools.userdata;

import java.security.MessageDigest;

import org.w3c.dom.Element;

/**
 * A 128b typeId; there are a couple of conventions on types IDs:
 * - the zero type is used for "invalid" association.
 */
public class TypeId {
	private int _i0;
	private int _i1;
	private int _i2;
	private int _i3;
	
	public TypeId(int i0, int i1, int i2, int i3) {
		_i0 = i0;
		_i1 = i1;
		_i2 = i2;
		_i3 = i3;
	}
	
	/**
	 * Uses the 16-byte MD5 digest of the name's bytes in the platform default charset, and each
	 * group of four bytes becomes one int with the least significant byte first.
	 */
	public TypeId(String type_name) {
		 try {
		        MessageDigest md = MessageDigest.getInstance("MD5");
		        byte[] result = md.digest(type_name.getBytes());
		        // The lower three bytes are masked with 0xff so sign extension can't spill into
		        // higher bits; the top byte needs no mask because shifting by 24 drops its
		        // extended bits, e.g. bytes 01 02 03 80 give 0x80030201.
		        _i0 = ((result[0] & 0xff) | (result[1] & 0xff) << 8 | (result[2] & 0xff) << 16 | result[3] << 24);
		        _i1 = ((result[4] & 0xff) | (result[5] & 0xff) << 8 | (result[6] & 0xff) << 16 | result[7] << 24);
		        _i2 = ((result[8] & 0xff) | (result[9] & 0xff) << 8 | (result[10] & 0xff) << 16 | result[11] << 24);
		        _i3 = ((result[12] & 0xff) | (result[13] & 0xff) << 8 | (result[14] & 0xff) << 16 | result[15] << 24);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	}

	/**
	 * Casts without a type check, so a non-TypeId argument throws ClassCastException and null
	 * throws NullPointerException.
	 */
	public boolean equals(Object o) {
		TypeId right = (TypeId) o;
		if (right._i0 == _i0
		 && right._i1 == _i1
		 && right._i2 == _i2
		 && right._i3 == _i3) {
			return true;
		}
		return false;
	}

	public boolean isZero() {
		if (_i0 == 0
		 && _i1 == 0
		 && _i2 == 0
		 && _i3 == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Joins the four decimal values with no separator, e.g. (1,-2,3,4) gives "1-234", so this
	 * can't be split back; toCommaList keeps the boundaries.
	 */
	public String toString() {
		return new StringBuilder(Integer.toString(_i0))
		             .append(Integer.toString(_i1))
		             .append(Integer.toString(_i2))
		             .append(Integer.toString(_i3)).toString();
	}

    public static final String XMLTAG_NAME = "typeId";
	/**
	 * Writes one self-closing element, prefixed by indent and ended by a newline, with val0 to
	 * val3 in field order.
	 */
	public String serializeToXML(String indent) {
		StringBuffer sb = new StringBuffer();
		sb.append(indent).append('<').append(XMLTAG_NAME).append(' ');
		sb.append(" val0='").append(_i0).append("' ");
		sb.append(" val1='").append(_i1).append("' ");
		sb.append(" val2='").append(_i2).append("' ");
		sb.append(" val3='").append(_i3).append("' ");
		sb.append("/>\n");
		return sb.toString();
	}
	
	public String toCommaList() {
		StringBuffer sb = new StringBuffer();
		sb.append(_i0).append(",");
		sb.append(_i1).append(",");
		sb.append(_i2).append(",");
		sb.append(_i3);	
		return sb.toString();
	}
	
	/**
	 * Needs at least four comma-separated decimal ints: fewer throws
	 * ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and extra items
	 * are ignored.
	 */
	public static TypeId fromCommaList(String attr) {
		String[] seq = attr.split(",");
		TypeId res = new TypeId(Integer.parseInt(seq[0]),
				                Integer.parseInt(seq[1]),
				                Integer.parseInt(seq[2]),
				                Integer.parseInt(seq[3]));
		return res;
	}

	/**
	 * Reads the attributes that serializeToXML writes; a value that isn't a decimal int makes
	 * parseInt throw NumberFormatException.
	 */
	public static TypeId deserializeFromXML(Element rootNode) throws Exception {
		String val0Str = rootNode.getAttribute("val0");
		String val1Str = rootNode.getAttribute("val1");
		String val2Str = rootNode.getAttribute("val2");
		String val3Str = rootNode.getAttribute("val3");
		if (val0Str != null
		 && val1Str != null
		 && val2Str != null
		 && val3Str != null) {
			return new TypeId(Integer.parseInt(val0Str),
								   Integer.parseInt(val1Str),
								   Integer.parseInt(val2Str),
								   Integer.parseInt(val3Str));
		}
		return null;
	}
}
