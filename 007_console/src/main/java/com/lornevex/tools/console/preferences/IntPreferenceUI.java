/*
 * Binds one integer preference to a label and a bordered spinner placed in two consecutive cells
 * of the given composite. Spinner selection events copy the spinner text into the preference,
 * recolour the spinner and ask the owning page to refresh its apply button. refreshValue goes the
 * other way, loading the preference value into the spinner. The spinner's range and tooltip come
 * from the preference's minimum and maximum.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.util.colors.Colors;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.preferences.IntPreference;
import com.lornevex.tools.console.utils.preferences.Preference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class IntPreferenceUI implements PreferenceUI, SelectionListener {
	private final PreferenceUiWithApplyButton preferencePage;
	private final Label label;
	private final Spinner spinner;
	private final IntPreference preference;
	private final Color validBackground;

	public IntPreferenceUI(
			PreferenceUiWithApplyButton preferencePage,
			IntPreference preference,
			Composite area,
			String labelText,
			String description) {
		this.preferencePage = preferencePage;
		this.preference = preference;
		label = new Label(area, SWT.NONE);
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		label.setText(labelText);
		label.setToolTipText(description);
		
		spinner = new Spinner(area, SWT.RIGHT | SWT.BORDER);
		validBackground = Colors.WHITE;
		spinner.setToolTipText("Please enter a value between " + NumberUtils.format(preference.getMinValue()) + 
                " and " + NumberUtils.format(preference.getMaxValue()) + ".");
		spinner.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		spinner.addSelectionListener(this);
		// The range is set before the first refreshValue, so the initial value is shown within the
		// preference's bounds.
		spinner.setMinimum(preference.getMinValue());
		spinner.setMaximum(preference.getMaxValue());
		refreshValue();
	}

	/**
	 * Text that is not a whole number returns early, leaving the spinner, the preference and the
	 * colours unchanged; e.g. "42" sets the preference to "42", while "4x" does nothing. Listener
	 * calls pass false, since the spinner already shows the text.
	 */
	public void setValue(String value, boolean updateTextWidget) {
		int val = 0;
		try {
            val = Integer.parseInt(value);
        } catch (Exception e) {
            return;
        }
		
		if (updateTextWidget) {
			spinner.setSelection(val);
		}
		preference.setValue(value);
		updateValidityDisplay();
		preferencePage.updateApplyButton();
	}

	private void updateValidityDisplay() {
		// A disabled spinner always shows the normal background; an enabled one turns light red
		// whenever the preference rejects its current text.
		if (spinner.isEnabled()) {
			spinner.setBackground(preference.isValid(spinner.getText()) ? validBackground
					: Colors.LIGHT_RED);
		} else {
			spinner.setBackground(validBackground);
		}
	}

	@Override
	public Preference getPreference() {
		return preference;
	}

	@Override
	public void setEnabled(boolean newEnabledState) {
		label.setEnabled(newEnabledState);
		spinner.setEnabled(newEnabledState);
	}

	@Override
	public void refreshValue() {
		spinner.setSelection(preference.getValue());
		updateValidityDisplay();		
	}
	
    @Override
    public void widgetSelected(SelectionEvent e) {
        setValue(spinner.getText(), false);
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
        setValue(spinner.getText(), false);        
    }
}
