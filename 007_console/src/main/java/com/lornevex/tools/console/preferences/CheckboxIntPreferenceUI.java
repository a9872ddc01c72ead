/*
 * Binds an IntPreference to a checkbox and spinner pair: unchecked means the value 0, checked
 * means the spinner value. Checkbox and spinner events go through updateValues into setValue.
 * setValue parses the text, stores it on the preference, recolours the spinner and asks the owning
 * page to update its apply button. refreshValue works the other way, setting the checkbox, the
 * spinner's enabled state and its selection from the stored value.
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

/**
 * An integer preference UI with a checkbox. When the checkbox is unchecked,
 * the preference value is 0.
 * 
 */
public class CheckboxIntPreferenceUI implements PreferenceUI,
		SelectionListener {

	private final PreferenceUiWithApplyButton preferencePage;

	private final Button checkbox;
	private final Spinner spinner;

	private final IntPreference preference;

	/**
	 * Background for valid input or a disabled spinner; invalid text in an enabled spinner shows
	 * LIGHT_RED.
	 */
	private final Color validBackground;

	public CheckboxIntPreferenceUI(PreferenceUiWithApplyButton preferencePage,
			IntPreference preference, Composite area, String labelText,
			String description) {
		this.preferencePage = preferencePage;
		this.preference = preference;

		// checkbox
		checkbox = new Button(area, SWT.CHECK);
		checkbox.setText(labelText);
		checkbox.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));

		// spinner
		spinner = new Spinner(area, SWT.RIGHT | SWT.BORDER);
		validBackground = Colors.WHITE;
		spinner.setToolTipText("Please enter a value between "
				+ NumberUtils.format(preference.getMinValue()) + " and "
				+ NumberUtils.format(preference.getMaxValue()) + ".");
		spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		spinner.addSelectionListener(this);
		spinner.setMinimum(preference.getMinValue());
		spinner.setMaximum(preference.getMaxValue());

		// checkbox.selectionListener
		checkbox.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Enabling follows the checkbox before updateValues runs; updateValues then
				// branches on the same checkbox state.
				spinner.setEnabled(checkbox.getSelection());
				updateValues(false);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				spinner.setEnabled(checkbox.getSelection());
				updateValues(false);
			}
		});

		// First sync from the stored value; this also sets the initial background.
		refreshValue();
	}

	/**
	 * Text that is not an integer returns early and leaves the preference and display unchanged,
	 * so "12a" is ignored while "12" is stored as the string. updateTextWidget copies the parsed
	 * number into the spinner.
	 */
	public void setValue(String value, boolean updateTextWidget) {
		int val = 0;
		try {
			val = Integer.parseInt(value);
		} catch (Exception e) {
			return;
		}
		if (updateTextWidget)
			spinner.setSelection(val);
		preference.setValue(value);
		updateValidityDisplay();
		preferencePage.updateApplyButton();
	}

	private void updateValidityDisplay() {
		// When the spinner is disabled (checkbox unchecked) the stored value is 0, so it always
		// shows the valid colour.
		if (spinner.isEnabled()) {
			spinner.setBackground(preference.isValid(spinner.getText()) ? validBackground
					: Colors.LIGHT_RED);
		} else
			spinner.setBackground(validBackground);
	}

	@Override
	public Preference getPreference() {
		return preference;
	}

	@Override
	public void setEnabled(boolean newEnabledState) {
		checkbox.setEnabled(newEnabledState);
		spinner.setEnabled(newEnabledState && checkbox.getSelection());
	}

	@Override
	public void refreshValue() {
		int value = preference.getValue();
		// A stored 0 reads as unchecked; the spinner is disabled but keeps its previous selection.
		if (value == 0) {
			checkbox.setSelection(false);
			spinner.setEnabled(false);
		} else {
			checkbox.setSelection(true);
			spinner.setEnabled(true);
			spinner.setSelection(value);
		}
		updateValidityDisplay();
	}

	/**
	 * Unchecked stores "0", whatever number the spinner shows.
	 */
	private void updateValues(boolean updateTextWidget) {
		if (checkbox.getSelection())
			setValue(spinner.getText(), updateTextWidget);
		else
			setValue("0", updateTextWidget);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		updateValues(false);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		updateValues(false);
	}

}
