package com.lornevex.tools.launcher.dialog;

/**
 * Base of the validation rules: validate() sets currentErrorMessage, which
 * validationErrorMessage() reports.
 */
public abstract class AbstractValidationRule implements IValidationRule {

	/** Message explaining the last failed validation */
	protected String currentErrorMessage = "";

	@Override
	public String validationErrorMessage() {
		return currentErrorMessage;
	}
}
