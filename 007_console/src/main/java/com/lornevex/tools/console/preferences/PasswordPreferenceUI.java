/*
 * Edits a non-persisted password preference using an optional label and a text field that can mask
 * its input. Each key event copies the field text into the preference. The field turns light red
 * when it is enabled and the value is invalid, and the owning page is asked to update its Apply
 * button.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.util.colors.Colors;
import com.lornevex.tools.console.utils.preferences.PasswordPreferenceNonPersisted;
import com.lornevex.tools.console.utils.preferences.Preference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * UI for a password preference.
 */
public class PasswordPreferenceUI implements PreferenceUI, KeyListener {

    private final PreferenceUiWithApplyButton preferencesPage;
    private final Label label;
    private final Text text;
    private final PasswordPreferenceNonPersisted preference;
    /**
     * The background captured at construction. It is restored whenever the value is valid or the
     * field is disabled.
     */
    private final Color validBackground;

    public PasswordPreferenceUI(
        PreferenceUiWithApplyButton preferencesPage,
        PasswordPreferenceNonPersisted preference,
        Composite area,
        String labelText,
        String description,
        boolean hideText) {

        this.preferencesPage = preferencesPage;
        this.preference = preference;
        // When no label text is given, no Label is created, so setEnabled has to check for null.
        if (labelText != null) {
            this.label = new Label(area, SWT.NONE);
            label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, /*grabExcessHorizontalSpace=*/false, /*grabExcessVerticalSpace=*/false, 1, 1));
            label.setText(labelText);
            label.setToolTipText(description);
        }
        else {
            this.label = null;
        }
        int flags = SWT.BORDER;
        if (hideText) {
            // SWT.PASSWORD is a creation style bit, so masking is fixed when the widget is built.
            flags |= SWT.PASSWORD;
        }
        this.text = new Text(area, flags);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, /*grabExcessHorizontalSpace=*/true, /*grabExcessVerticalSpace=*/false, 1, 1));
        text.setToolTipText(description);
        text.addKeyListener(this);
        text.setText(preference.getValue());
        this.validBackground = text.getBackground();
    }

    /**
     * Both key events push the text, so the preference follows the field as keys go down and come
     * up. Passing false avoids writing the same text back into the widget.
     */
    public void keyPressed(KeyEvent e) {
        setValue(text.getText(), false);
    }

    public void keyReleased(KeyEvent e) {
        setValue(text.getText(), false);
    }

    @Override
    public Preference getPreference() {
        return preference;
    }

    @Override
    public void setEnabled(boolean newEnabledState) {
        if (label != null) {
            label.setEnabled(newEnabledState);
        }
        text.setEnabled(newEnabledState);
        // Disabling also hides the field, while the label is only greyed out.
        text.setVisible(newEnabledState);

        preference.setEnabled(newEnabledState);

        updateValidityDisplay();
    }


    private void updateValidityDisplay() {
        Color background;
        if (preference.isEnabled() && text.isEnabled()) {
            // Validity is judged on the value stored in the preference, not on the text in the
            // field.
            background = preference.isValid(preference.getValue()) ? validBackground : Colors.LIGHT_RED;
        }
        else {
            background = validBackground;
        }
        text.setBackground(background);
    }

    public void setValue(String value, boolean updateTextWidget) {
        if (updateTextWidget) {
            text.setText(value);
        }
        // An IllegalArgumentException from the preference does not stop the colour and Apply
        // button refresh that follows.
        try {
            preference.setValue(value);
        } catch (IllegalArgumentException e) {

        }
        updateValidityDisplay();
        preferencesPage.updateApplyButton();
    }

    @Override
    public void refreshValue() {
        String newValue = (preference == null) ? null : preference.getValue();
        // Writes the stored value back into the widget and passes it through setValue, which also
        // refreshes the Apply button.
        setValue(newValue, true);
        updateValidityDisplay();
    }
}
