/*
 * Lists key establishment algorithm choices, each with a display name and a property value string
 * written to the participant properties.
 */
package com.lornevex.tools.console.entitymodel.security;

import com.lornevex.tools.console.utils.PropertyValueHolder;

public enum KeyEstablishmentAlgorithm implements PropertyValueHolder{

	AUTO ("AUTO", "AUTO"),
	/**
	 * For every constant here the display name and the property value are the same string.
	 */
	DHE_MODP_2048_256 ("DHE+MODP-2048-256", "DHE+MODP-2048-256"),
	ECDHE_CEUM_P256 ("ECDHE-CEUM+P256", "ECDHE-CEUM+P256"),
	ECDHE_CEUM_P384 ("ECDHE-CEUM+P384", "ECDHE-CEUM+P384"),
	;
	
	private final String propertyValue;
	private final String name;
	
	private KeyEstablishmentAlgorithm(final String name, final String propertyValue) {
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
