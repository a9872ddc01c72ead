/*
 * An InputDialog whose area gains a Browse button. The button fills the input field with a file
 * chosen in a file dialog, and the validator passed in checks the typed or chosen path as for any
 * InputDialog.
 */
package com.lornevex.tools.rdp.flexlm;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the path of a licence file: a text field with a Browse button.
 */
public class LicenseDialog extends InputDialog {

	public LicenseDialog(Shell parentShell, String dialogTitle, String dialogMessage,
			String initialValue, IInputValidator validator) {
		super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// Added to the composite returned by InputDialog, so it follows the controls the
		// superclass made there.
		Button browse = new Button(composite, SWT.PUSH);
		browse.setText("Browse..."); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
				// Files ending in .dat are offered first, with a filter showing all files as the
				// second choice.
				fd.setFilterExtensions(new String[] { "*.dat", "*" }); //$NON-NLS-1$ //$NON-NLS-2$
				String path = fd.open();
				if (path != null) {
					// Setting the text fires the field's modify event, so the validator runs on
					// the chosen path just as it does for typed input.
					getText().setText(path);
				}
			}
		});
		return composite;
	}
}
