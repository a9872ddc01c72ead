package com.lornevex.tools.launcher.dialog;

/**
 * 
 *
 * Interface for selection validation
 *
 */
public interface IValidationRule {
	/**
	 * Returns true when the current selection is acceptable; validationErrorMessage then explains
	 * a false result.
	 */
	boolean validate();
	String validationErrorMessage(); 
}
