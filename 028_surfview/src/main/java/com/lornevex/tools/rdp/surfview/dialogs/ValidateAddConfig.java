/*
 * Rejects the three built-in layout names as new configuration names, returning an error message
 * for each and null, meaning valid, for any other text. The comparison is exact and
 * case-sensitive, so for example "host-based" is accepted.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import org.eclipse.jface.dialogs.IInputValidator;

class ValidateAddConfig implements IInputValidator {
    public String isValid(String newText) {
        if (newText.compareTo("Host-based") == 0)
            return "Host-based layout cannot be replaced";
        if (newText.compareTo("Topic-based") == 0)
            return "Topic-based layout cannot be replaced";
        if (newText.compareTo("DomainId-based") == 0)
            return "DomainId-based layout cannot be replaced";
        return null;
    }
}
