/*
 * Builds the logging settings page from one LoggingPreferences object and a list of per-setting
 * controls, each bound to one preference inside it. The controls write their values into that
 * object as the user edits, and isValid consults it, so the OK and apply buttons follow the
 * preferences' own validity. Defaults are restored in the object and each control is then reloaded
 * from it; apply and OK both pass the collected values to its apply method. The layout is a
 * two-column grid: a verbosity selector, then three framed groups separated by empty spacer rows.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class LoggingPreferencesPage extends PreferencePage implements IWorkbenchPreferencePage, PreferenceUiWithApplyButton {

	final static Logger logger = Logger.getLogger(LoggingPreferencesPage.class);

	/**
	 * Replaced by a fresh instance in createContents, so the controls and apply share the object
	 * built with the page.
	 */
	private LoggingPreferences loggingPreferences = new LoggingPreferences();
	
	/**
	 * Kept so performDefaults can reload every control after the values are reset.
	 */
	private final List<PreferenceUI> preferenceUIs = new ArrayList<PreferenceUI>();
	

	@Override
	public void init(IWorkbench workbench) {
	}

	/**
	 * The page is invalid if the base page is marked invalid or if the collected values fail the
	 * preferences' own check.
	 */
	@Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (!this.loggingPreferences.isValid()) {
            return false;
        }
        return true;
    }
	
	@Override
	protected Control createContents(Composite parent) {
		loggingPreferences = new LoggingPreferences();
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		container.setLayout(gridLayout);

        EnumeratedPreferenceUI log4jLevel = new EnumeratedPreferenceUI(loggingPreferences.getLog4jLevel(), container, "Console Log Verbosity : ");
        preferenceUIs.add(log4jLevel);

        
        // An empty label spanning both columns, used only as vertical space between sections.
        Label spacer1 = new Label(container, SWT.NONE);
        spacer1.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false,
                false, 2,1));

		// Each group spans both columns of the container and has its own two-column grid, so the
		// controls inside lay out in label and input columns.
		Group processLoggerGroup = new Group(container, SWT.SHADOW_IN);
		GridLayout processLoggerGridData = new GridLayout(2,false);
		processLoggerGroup.setLayout(processLoggerGridData);
		processLoggerGroup.setText(" Distributed Logger Settings ");
		processLoggerGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false,2,2));
		    		    		
		// Passing this page lets each spinner refresh the apply and OK buttons after every edit.
		IntPreferenceUI processLogLength = new IntPreferenceUI(this,loggingPreferences.getProcessLogLength(), processLoggerGroup, "Process Log Length: ", "The number of log messages to save per process.");
		preferenceUIs.add(processLogLength);
		
        IntPreferenceUI systemLogLength = new IntPreferenceUI(this,loggingPreferences.getSystemLogLength(), processLoggerGroup, "System Log Length: ", "The number of aggregated process log messages to save at the system level.");
        preferenceUIs.add(systemLogLength);
        
        
        Label spacer2 = new Label(container, SWT.NONE);
        spacer2.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, false, 2,1));
        
        Group securityLoggerGroup = new Group(container, SWT.SHADOW_IN);
        GridLayout securityLoggerGridData = new GridLayout(2,false);
        securityLoggerGroup.setLayout(securityLoggerGridData);
        securityLoggerGroup.setText(" Security Logger Settings ");
        securityLoggerGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false,2,2));
                                
        IntPreferenceUI securityLogLength = new IntPreferenceUI(this,loggingPreferences.getSecurityLogLength(), securityLoggerGroup, "Process Log Length: ", "The number of security messages to save per process.");
        preferenceUIs.add(securityLogLength);
        
        IntPreferenceUI systemSecurityLogLength = new IntPreferenceUI(this,loggingPreferences.getSystemSecurityLogLength(), securityLoggerGroup, "System Log Length: ", "The number of aggregated security log messages to save at the system level.");
        preferenceUIs.add(systemSecurityLogLength);
		
        Label spacer3 = new Label(container, SWT.NONE);
        spacer3.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, false, 2,1));
		
		Group rtiLoggerGroup = new Group(container, SWT.SHADOW_IN);
		GridLayout rtiLoggerGridData = new GridLayout(2,false);
		rtiLoggerGroup.setLayout(rtiLoggerGridData);
		rtiLoggerGroup.setText(" Local DDS Logger Settings ");
		rtiLoggerGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false,2,6));

        EnumeratedPreferenceUI printFormat = new EnumeratedPreferenceUI(loggingPreferences.getPrintFormat(), rtiLoggerGroup, "Print Format : ");
        preferenceUIs.add(printFormat);
        
        EnumeratedPreferenceUI platformVerbosity = new EnumeratedPreferenceUI(loggingPreferences.getPlatformVerbosity(), rtiLoggerGroup, "Platform Verbosity : ");
        preferenceUIs.add(platformVerbosity);
        
        EnumeratedPreferenceUI communicationsVerbosity = new EnumeratedPreferenceUI(loggingPreferences.getCommunicationsVerbosity(), rtiLoggerGroup, "Communications Verbosity : ");
        preferenceUIs.add(communicationsVerbosity);
        
        EnumeratedPreferenceUI databaseVerbosity = new EnumeratedPreferenceUI(loggingPreferences.getDatabaseVerbosity(), rtiLoggerGroup, "Database Verbosity : ");
        preferenceUIs.add(databaseVerbosity);
        
        EnumeratedPreferenceUI entitiesVerbosity = new EnumeratedPreferenceUI(loggingPreferences.getEntitiesVerbosity(), rtiLoggerGroup, "Entities Verbosity : ");
        preferenceUIs.add(entitiesVerbosity);
        
        EnumeratedPreferenceUI apiVerbosity = new EnumeratedPreferenceUI(loggingPreferences.getApiVerbosity(), rtiLoggerGroup, "API Verbosity : ");
        preferenceUIs.add(apiVerbosity);
        
        return container;
        
	}

	@Override
	protected void performDefaults() {
	    // Values are reset in the model first, then each control reloads from it, then the buttons
	    // are refreshed because validity may have changed.
	    loggingPreferences.restoreDefaults();
        for (PreferenceUI preferenceUI : preferenceUIs) {
            preferenceUI.refreshValue();
        }
	    updateApplyButton();
	}
	
	@Override
	protected void performApply() {
	    loggingPreferences.apply();
	}

	/**
	 * OK applies in the same way and always lets the dialog close; it does not call the base
	 * performOk.
	 */
	@Override
	public boolean performOk() {
	    performApply();
		return true;
	}

	/**
	 * Besides the page's own apply button, this asks the dialog container to update its buttons,
	 * so OK is enabled or disabled from isValid after each edit.
	 */
	@Override
	public void updateApplyButton() {
	    super.updateApplyButton();
	    getContainer().updateButtons();
	}
}
