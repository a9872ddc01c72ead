package com.lornevex.tools.rdp.surfview.views;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Input validator that accepts any input. <code>isValid</code>
 * always returns null, so every input is considered valid.
 * 
 */
class ValidateInput implements IInputValidator {

    /**
     * Constructs a new instance of <code>ValidateInput</code>.
     */
    ValidateInput() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.IInputValidator#isValid(java.lang.String)
     */
    public String isValid(String newText) {

        // Returning null means no error message, so every text, including an empty one, is
        // accepted.
        return null;
    }
}
