/*
 * An enumerated preference editor that overrides getItemText so item labels come from
 * PropertyValueHolder names. Every enum constant of the preference must therefore implement
 * PropertyValueHolder, or the cast throws ClassCastException.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.utils.PropertyValueHolder;
import com.lornevex.tools.console.utils.preferences.EnumeratedPreference;

import org.eclipse.swt.widgets.Composite;

public class PropertyValueHolderPreferenceUI extends EnumeratedPreferenceUI {

    public PropertyValueHolderPreferenceUI(
            EnumeratedPreference preference,
            Composite area,
            String labelText) {
        super(preference, area, labelText);
    }

    @Override
    protected String getItemText(Enum<?> enumerate) {
       return ((PropertyValueHolder)enumerate).getName();
    }
}
