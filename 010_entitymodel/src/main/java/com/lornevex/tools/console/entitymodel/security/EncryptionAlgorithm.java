/*
 * Lists encryption algorithm choices, each pairing a display name with the string written as the
 * security property value; AES_128_GCM, for example, is written as AES128+GCM.
 */
package com.lornevex.tools.console.entitymodel.security;

import com.lornevex.tools.console.utils.PropertyValueHolder;

public enum EncryptionAlgorithm implements PropertyValueHolder{

	AUTO ("Auto", "AUTO"),
	AES_128_GCM ("Advanced Encryption Standard, 128-bit Galois/Counter Mode", "AES128+GCM"),
	AES_256_GCM ("Advanced Encryption Standard, 256-bit Galois/Counter Mode", "AES256+GCM"),
	;
	
	private final String propertyValue;
	private final String name;
	
	/**
	 * Arguments come display name first and property value second, the reverse of the field order
	 * above.
	 */
	private EncryptionAlgorithm(final String name, final String propertyValue) {
		this.propertyValue = propertyValue;
		this.name = name;
	}
	
	@Override
	public String getPropertyValue() {
		return this.propertyValue;
	}

	public String getName() {
		return name;
	}

}
