/*
 * Modal prompt for the security password and pre-shared passphrase. Each field is enabled only
 * when its preference is enabled. On OK, the entered values are written into a SecurityPreferences
 * instance; if any enabled field is left empty, security is turned off instead of the joined
 * domains being restored. Cancel, a window close or any other close of the dialog also turns
 * security off. The actionPerformed flag is set before the JFace close runs, so
 * disableSecuritySelected() runs at most once, whichever path ends the dialog.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.security.SecurityPreferences;
import com.lornevex.tools.console.preferences.PskUI;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.Colors;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SecurityPasswordRequestDialog extends Dialog {
	private static final Logger logger = Logger.getLogger(SecurityPasswordRequestDialog.class);
	private SecurityPreferences preferences;
	
	private Text passwordText;
	private PskUI psk;
	
	/**
	 * True once the user's choice has been handled. OK, Cancel, the shell close listener or
	 * close() sets it, so later close paths skip the disabling.
	 */
	private boolean actionPerformed = false;

	public SecurityPasswordRequestDialog(Shell parent) {
		super(parent);
		// One instance per dialog: createDialogArea reads its enabled flags, and okPressed writes
		// the entered values back into this same instance.
		preferences = new SecurityPreferences();
	}

	public void create() {
		super.create();
		getShell().setText("Security password required");
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout(2, false);
		layout.verticalSpacing = 5;
		container.setLayout(layout);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.widthHint = 500;
		container.setLayoutData(data);
		
		Label questionLabel = new Label(container, SWT.NONE);
		questionLabel.setText("Current security settings require a password.");
		questionLabel.setLayoutData(new GridData(SWT.FILL, SWT.LEFT, false, true, 2, 1));
		
		Label tipText = new Label(container, SWT.NONE);
		tipText.setText("If no password is provided, security configuration will be disabled.");
		tipText.setLayoutData(new GridData(SWT.FILL, SWT.LEFT, false, true, 2, 1));

		Label separator = new Label(container, SWT.HORIZONTAL | SWT.SEPARATOR);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.LEFT, false, true, 2, 1));
		
		tipText.setFont(Resources.INSTANCE.getSmallFont());
		
		Label passwordLabel = new Label(container, SWT.NONE);
		passwordLabel.setText("Password:");
		passwordLabel.setLayoutData(new GridData(SWT.FILL, SWT.LEFT, false, false, 1, 1));
		passwordLabel.setEnabled(preferences.getPasswordPreference().isEnabled());
		
		passwordText = new Text(container, SWT.PASSWORD);
		// Captures the default background before any change, so the listener can restore it after
		// the field has been shown in red.
		final Color validBackground = passwordText.getBackground();
		passwordText.setLayoutData(new GridData(SWT.FILL, SWT.LEFT, true, true, 1, 1));
		passwordText.setEnabled(preferences.getPasswordPreference().isEnabled());
		passwordText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Disabled fields are left alone. An enabled field turns light red while empty,
				// for example after its last character is deleted, and goes back to the saved
				// colour as soon as it holds one character.
				if (passwordText.isEnabled()) {
					passwordText.setBackground(passwordText.getText().length() > 0 ? validBackground : Colors.LIGHT_RED);
				}
			}
			
		});
			
		Label pskLabel = new Label(container, SWT.NONE);
		pskLabel.setText("Pre-shared secret passphrase:");
		pskLabel.setLayoutData(new GridData(SWT.FILL, SWT.LEFT, false, false, 1, 1));
		pskLabel.setEnabled(preferences.getPsk().isEnabled());

		psk = new PskUI(preferences.getPsk(), container);
		psk.getControl().setLayoutData(new GridData(SWT.FILL, SWT.LEFT, true, true, 1, 1));
		psk.setEnabled(preferences.getPsk().isEnabled());

		// A window close goes through this listener and may also reach close(); actionPerformed
		// is set by whichever runs first, so disableSecuritySelected() runs only once in that path.
		getShell().addListener(SWT.CLOSE, new Listener() {

			public void handleEvent(Event event) {
				if (!actionPerformed) {
					actionPerformed = true;
					disableSecuritySelected();
				}
			}
			
		});
		
		return container;
	}
	
	protected void cancelPressed() {
		// The flag must be true before super.cancelPressed() closes the dialog; otherwise close()
		// would disable security a second time.
		disableSecuritySelected();
		actionPerformed = true;
		super.cancelPressed();
	}
	
	protected boolean isResizable() {
		return true;
	}
	
	protected void okPressed() {
		boolean disableSecurity = false;
		
		// Each enabled field is checked separately, so one empty enabled field is enough to
		// disable security; for example, a password with an empty passphrase still disables it.
		// The entered text is stored even when it is empty.
		if (preferences.getPasswordPreference().isEnabled()) {
			if (passwordText.getText().isEmpty()) {
				disableSecurity = true;
			}
			preferences.getPasswordPreference().setValue(passwordText.getText());
		}
		if (preferences.getPsk().isEnabled()) {
			if (psk.getPropertyValue().isEmpty()) {
				disableSecurity = true;
			}
			preferences.getPsk().setValue(psk.getPropertyValue());
		}
		
		try {
			if (disableSecurity) {
				disableSecuritySelected();	
			} else {
				// Every enabled field has a value, so the joined domains are restored through the
				// domain manager. A RETCODE_ERROR from either branch is only logged, and the
				// dialog still closes.
				DdsDomainManager.getInstance().securityDelayedRestoreJoinedDomains();
			}
			
		} catch (RETCODE_ERROR error) {
			logger.error(error);
		}
		// Set before super.okPressed() closes the dialog, so close() does not disable security
		// after the values were accepted.
		actionPerformed = true;
		super.okPressed();
	}
	
	protected void disableSecuritySelected() {
		// Turns security off and saves that before restoring joined domains, then tells the user
		// in a blocking message box.
		preferences.getEnableSecurity().setValue(false);
		preferences.save();
		
		DdsDomainManager.getInstance().securityDelayedRestoreJoinedDomains();
		
		MessageDialog.openInformation(getShell(), "Security preferences", 
				"Security preferences have been disabled.\nPlease check the preferences to enable them again.");
	}
	
	@Override
	public boolean close() {
		// Catches closes that bypass OK and Cancel; the guard stops a close that follows OK or
		// Cancel from disabling security again.
		if (!actionPerformed) {
			actionPerformed = true;
			disableSecuritySelected();
		}
		return super.close();
	}
}
