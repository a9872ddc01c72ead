package com.lornevex.tools.rdp.explorer.actions;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import org.eclipse.jface.dialogs.IInputValidator;

class ValidateInput implements IInputValidator {

	/**
	 * Validates a string. This method is part of the IInputValidator interface.
	 * 
	 * @param str
	 *            The String to validate.
	 */
	public String isValid(String str) {
		// Names made only of whitespace are rejected. The name is not trimmed before it is
		// compared or saved.
		if (str.trim().length() == 0) {
			return "Error: No name specified";
		}
		
		String[] configs = CorePlugin.getDefault().getConfigurations();
		
		// With no saved configurations, any non-blank name is accepted.
		if (configs == null) {
			return null;
		}
		
		for (int i = 0; i < configs.length; i++) {			
			// The match is exact and case-sensitive, so "Default" and "default" count as different
			// names.
			if (str.equals(configs[i])) {
				return "Error: Preference configuration " + str
					+ " already exists";				
			}
		}
		
		return null;
	}
}
