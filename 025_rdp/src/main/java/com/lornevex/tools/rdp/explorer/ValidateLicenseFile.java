/*
 * Accepts any non-empty text; empty text gets an empty but non-null message, which JFace treats as
 * invalid input.
 */
package com.lornevex.tools.rdp.explorer;

import org.eclipse.jface.dialogs.IInputValidator;

class ValidateLicenseFile implements IInputValidator {

	public String isValid(String text) {
		
	    if (text.length() == 0) {
			return "";
		}
			
		return null;
	}
}
