/*
 * Places the inherited pre-shared-key editor in a grid cell that fills horizontally and takes
 * spare space. It asks the owning page to update its Apply button whenever the key text field is
 * modified, including changes made in code.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.utils.preferences.PasswordPreferenceNonPersisted;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Preferences UI for a pre-shared key.
 */
public class PskPreferenceUI extends PskUI {

    public PskPreferenceUI(PreferenceUiWithApplyButton page, PasswordPreferenceNonPersisted preference,
            Composite parent) {
        super(preference, parent);

        contentArea.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, /*grabExcessHorizontalSpace=*/true, /*grabExcessVerticalSpace=*/true, 1, 1));
        propertyValueTextField.addModifyListener(ev -> page.updateApplyButton());
    }
}
