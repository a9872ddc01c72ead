/*
 * Checks names typed into the new and rename input dialogs: a blank name or one equal to an
 * existing configuration name returns an error message, and null marks the name as valid.
 */
package com.lornevex.tools.rdp.explorer.dialogs;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import org.eclipse.jface.dialogs.IInputValidator;

class ValidateInput implements IInputValidator {

	public String isValid(String newText) {
		if (newText.trim().length() == 0) {			
			return "Error: No name specified";
		}		
		
		String configs[] = CorePlugin.getDefault().getConfigurations();
		
		if (configs == null)
			return null;
		
		for (int i = 0; i < configs.length; i++) {
			if (newText.equals(configs[i])) {				
				return "Error: Preference configuration " + newText + " already exists";
			}
		}
		return null;
	}

}
