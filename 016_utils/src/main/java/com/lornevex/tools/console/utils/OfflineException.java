package com.lornevex.tools.console.utils;

/**
 * Thrown if an operation that requires a domain participant to be online is
 * attempted when the domain participant is currently offline!
 * 
 */
public class OfflineException extends Exception {

	/**
	 * A fixed ID keeps serialized instances readable as long as this value is unchanged.
	 */
	private static final long serialVersionUID = 5578240422957148352L;
	
	public OfflineException(String message) {
		super(message);
	}

}
