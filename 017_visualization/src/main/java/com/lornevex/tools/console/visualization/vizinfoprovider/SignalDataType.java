/*
 * Kinds of signal value; Other is the default in both signal providers.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

public enum SignalDataType {
	Number,
	NumberArray,
	String,
	Other
	
}
