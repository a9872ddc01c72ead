package com.lornevex.tools.utils;

/**
 * Defined XML serialized methods.
 * Should be implemented by all XML serialized objects
 */
public interface XMLSerializable {
	/**
	 * Generate XML for the object
	 * @param _offset - prefix offset
	 * @return String - generated xml
	 */
    public String serializeToXML( String _offset );
}
