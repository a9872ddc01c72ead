/*
 * Shows an EnumeratedPreference as a read-only combo that lists every constant of the current
 * value's enum type. getItemText supplies each item's text, using a NamedObject name where there
 * is one and the constant name otherwise. refreshValue selects the item for the stored value, and
 * choosing an item passes its text back to the preference.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.utils.NamedObject;
import com.lornevex.tools.console.utils.preferences.EnumeratedPreference;
import com.lornevex.tools.console.utils.preferences.Preference;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class EnumeratedPreferenceUI implements PreferenceUI {

	protected final EnumeratedPreference preference;

	protected final Label label;
	protected final Combo combo;
	protected final List<Enum<?>> enumerates;

	public EnumeratedPreferenceUI(EnumeratedPreference preference, Composite area, String labelText) {
		this.preference = preference;
	    // The constants come from the current value's declaring class, so the preference must hold
	    // a non-null value at construction. They are in declaration order, the same order as the
	    // combo items.
	    enumerates = Arrays.asList((Enum[]) preference.getValue().getDeclaringClass().getEnumConstants());

		// label
		label = new Label(area, SWT.NONE);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1));
		label.setText(labelText);

		// combo
		combo = new Combo(area, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
	    String[] itemStrings = new String[enumerates.size()];
	    for (int i=0; i<enumerates.size(); i++)
	    	itemStrings[i] = getItemText(enumerates.get(i));
		combo.setItems(itemStrings);

		// The initial item is set before the selection listener is attached.
		refreshValue();

		// combo.selectionListener
		combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Passes the displayed text, a NamedObject name or a constant name, so the
				// preference has to accept the text that getItemText produces.
				EnumeratedPreferenceUI.this.preference.setValue(combo.getText());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
	}

	protected String getItemText(Enum<?> enumerate) {
		// A constant whose getName returns "Fast" shows as "Fast"; any other constant shows its
		// declared name.
		return enumerate instanceof NamedObject ? ((NamedObject) enumerate).getName() : enumerate.name();
	}

	@Override
	public void setEnabled(boolean newEnabledState) {
		label.setEnabled(newEnabledState);
		combo.setEnabled(newEnabledState);
	}

	@Override
	public void refreshValue() {
		// Setting the text on a read-only combo selects the item with that text.
		combo.setText(getItemText(preference.getValue()));
	}

	@Override
	public Preference getPreference() {
		return preference;
	}

}
