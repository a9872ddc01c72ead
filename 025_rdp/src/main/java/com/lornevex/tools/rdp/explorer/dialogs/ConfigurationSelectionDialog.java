/*
 * Lets the user pick which preference configuration the session should use. createDialogArea fills
 * an editable combo from the plugin's configuration names and skips ".prefs", and its listener
 * keeps the OK button and the view button in step with the selection. createButtonsForButtonBar
 * runs after the dialog area is built, so it can read the combo to set the first state of the OK
 * button. okPressed writes the chosen name to the configuration settings, saves the preference
 * store and makes that name current in the plugin.
 */
package com.lornevex.tools.rdp.explorer.dialogs;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.DialogSettings;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ConfigurationSelectionDialog extends TitleAreaDialog {	
	Combo combo;
	/**
	 * Fetched from the plugin when the dialog object is constructed; okPressed stores the chosen
	 * name in it under CURRENT_CONFIGURATION.
	 */
	DialogSettings settings = CorePlugin.getDefault().getConfigurationSettings();
	Button okButton;
	private static final String CURRENT_CONFIGURATION = "current_configuration"; //$NON-NLS-1$
	
	public ConfigurationSelectionDialog(Shell shell) {
		super(shell);		
	}
	

	protected Control createDialogArea(Composite parent) {	
		super.setTitle("Preferences Selection");
		
		GridData gridData;
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		composite.setLayoutData(gridData);

		Label statusLabel = new Label(composite, SWT.NONE);
		statusLabel.setText("Preferences: ");
		
		combo = new Combo(composite, SWT.NONE);
		
		boolean containsTempConfig = false;
				
		String configs[] = CorePlugin.getDefault().getConfigurations();
		
		if (configs != null) {
			for (int i = 0; i < configs.length; i++) {				
				// ".prefs" is never offered as a choice; when present it only sets
				// containsTempConfig, which the check below uses to discount it from the count.
				if (!configs[i].equals(".prefs")) {					
					combo.add(configs[i]);
				} else {	
					containsTempConfig = true;
				}
			}
		} else {
			containsTempConfig = true;
		}
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		combo.setLayoutData(gridData);
		
		final Button showConfigButton = new Button(composite, SWT.PUSH);
		showConfigButton.setText("Show preference settings...");
		showConfigButton.addSelectionListener(new SelectionAdapter() {			   
			public void widgetSelected(SelectionEvent e) {	
				ViewConfigurationDialog d = new ViewConfigurationDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						                                                combo.getText());
				d.open();
			}
		});
		
		combo.addSelectionListener(new SelectionAdapter() {
			
			// okButton is assigned in createButtonsForButtonBar, which JFace calls after
			// createDialogArea; this handler runs only on a user selection, so the button exists
			// by then. Choosing the configuration that is already current disables OK, since there
			// is nothing to change.
			public void widgetSelected(SelectionEvent e) {				
				int i = combo.getSelectionIndex();				
				if (i == -1) {
					showConfigButton.setEnabled(false);
					okButton.setEnabled(false);
				} else {
					String configName = combo.getItem(combo.getSelectionIndex());
					if (configName.equals(CorePlugin.getDefault().getCurrentConfiguration())) {
						okButton.setEnabled(false);
					} else {
						okButton.setEnabled(true);
					}
					showConfigButton.setEnabled(true);
				}			
			}			
		});
			
		// Decides whether any real configuration remains once ".prefs" is discounted: {"a",
		// ".prefs"} gives 2 - 1 = 1 and selects "a", while {".prefs"} alone gives 0 and shows the
		// error. A null array also sets containsTempConfig but fails both null checks and ends in
		// the error branch.
		if ((containsTempConfig && configs != null && configs.length - 1 > 0) ||
		    (!containsTempConfig && configs != null && configs.length > 0) ) {
			combo.select(0);			
			String currentConfig = CorePlugin.getDefault().getCurrentConfiguration();
			String status;
			if (currentConfig.equals(".prefs"))				
				status = " There is no current preference configuration";
			else {
				status = " The current preference configuration is " +
				         CorePlugin.getDefault().getCurrentConfiguration();			
			}
			super.setMessage("Select a preference configuration for this session." + status);				
							  
		} else {			
			showConfigButton.setEnabled(false);
			setErrorMessage("No preference configuration found.");
		}
		
		return composite;
	}
	
	
	
	/**
	 * Repeats the combo listener's OK rule for item 0, because the select(0) in createDialogArea
	 * is programmatic and fires no selection event; the combo is already built, since the dialog
	 * area is created before the button bar.
	 */
	protected void createButtonsForButtonBar(Composite buttonBar) {
		okButton = createButton(buttonBar, Dialog.OK, "OK", false);		
		createButton(buttonBar, Dialog.CANCEL, "Cancel", false);	
		if (combo.getItemCount() == 0) {
			okButton.setEnabled(false);
		} else {
			String configName = combo.getItem(0);
			if (configName.equals(CorePlugin.getDefault().getCurrentConfiguration())) {
				okButton.setEnabled(false);
			} else {
				okButton.setEnabled(true);
			}
		}
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Preferences Selection");		
	}		
	
	protected void okPressed() {		
		// The combo is created with SWT.NONE, which makes it editable, so this can be typed text
		// rather than one of the listed names.
		String configName = combo.getText();
		if (configName != null) {
			// The name is written to the settings and the store is saved before the plugin is
			// switched to the new current configuration.
			settings.put(CURRENT_CONFIGURATION, configName);
			CorePlugin.getDefault().saveConfigurationPreferenceStore();		
			CorePlugin.getDefault().setCurrentConfiguration(configName);				
		}
		super.okPressed();
	}	
}
