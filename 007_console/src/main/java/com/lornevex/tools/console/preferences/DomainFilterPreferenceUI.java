/*
 * Binds a DomainFilterPreference to a labelled text field. A verify listener limits which
 * characters can be typed. Every key press and release passes the whole text through setValue into
 * the preference, which then colours the field by validity and has the owning page update its
 * apply button. refreshValue loads the stored filter back into the field.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.util.colors.Colors;
import com.lornevex.tools.console.utils.preferences.Preference;
import com.lornevex.tools.console.utils.dds.DomainFilter;
import com.lornevex.tools.console.utils.preferences.DomainFilterPreference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

class DomainFilterPreferenceUI implements KeyListener, PreferenceUI {

	private final PreferenceUiWithApplyButton preferencesPage;

	private final Label label;
	private final Text text;

	private final DomainFilterPreference preference;

	/**
	 * Taken from the field's own default background, so valid or disabled input keeps the normal
	 * look.
	 */
	private final Color validBackground;

	public DomainFilterPreferenceUI(
			PreferenceUiWithApplyButton preferencesPage,
			DomainFilterPreference preference, Composite area,
			String labelText, String description) {
		this.preferencesPage = preferencesPage;
		this.preference = preference;

		// label
		label = new Label(area, SWT.NONE);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1));
		label.setText(labelText);
		label.setToolTipText(description);

		// text
		text = new Text(area, SWT.BORDER);
		DomainFilter domainFilter = preference.getDomainFilter();
		// A null filter shows as an empty field.
		text.setText(domainFilter == null ? "" : domainFilter.getFilter());
		validBackground = text.getBackground();
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		text.addKeyListener(this);
		text.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Only digits, '*', ',', '-', backspace and delete can be typed; everything else
				// is refused.
				// Text set from code or pasted carries no typed character and is accepted.
				if (e.character == 0     ||
					e.character == '*'   ||
					e.character == ','   ||
					e.character == '-'   ||
					e.character == '\b'  ||
					e.character == SWT.DEL || // delete key
					Character.isDigit(e.character)) {
					e.doit = true;
				} else {
					e.doit = false;
				}
			}
		});

	}

	@Override
	public void setEnabled(boolean newEnabledState) {
		label.setEnabled(newEnabledState);
		text.setEnabled(newEnabledState);
		updateValidityDisplay();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Both press and release store the current text, so the preference follows each keystroke.
		setValue(text.getText(), false);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		setValue(text.getText(), false);
	}

	@Override
	public void refreshValue() {
		DomainFilter domainFilter = preference.getDomainFilter();
		// A null filter is passed on as a null value; setValue shows it as an empty field.
		String newValue = domainFilter == null ? null : domainFilter.getFilter();
		setValue(newValue, true);
		updateValidityDisplay();
	}

	public void setValue(String value, boolean updateTextWidget) {
		if (updateTextWidget)
			text.setText(value == null ? "" : value);
		try {
			preference.setValue(value);
		} catch(IllegalArgumentException e) {
			// Invalid input is ignored; the validity display marks it.
		}
		// Runs even when the preference rejected the value, so the red background and the apply
		// button reflect the new text.
		updateValidityDisplay();
		preferencesPage.updateApplyButton();
	}

	private void updateValidityDisplay() {
		if (text.isEnabled()) {
			// Validity is checked on the text field, not on the stored value.
			text.setBackground(preference.isValid(text.getText()) ? validBackground
					: Colors.LIGHT_RED);
		} else
			text.setBackground(validBackground);
	}

	@Override
	public Preference getPreference() {
		return preference;
	}
}
