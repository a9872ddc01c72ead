/*
 * Builds a wizard page that asks whether the user wants to randomize parts of the exported
 * discovery data, showing a read-only explanation above a pair of radio buttons. The page keeps no
 * answer of its own: both buttons take their starting state from the shared
 * ExportDiscoveryDataWizard and write each choice back to it, so the wizard must be supplied
 * before createControl runs.
 */
package com.lornevex.tools.console.wizards.discoverydata;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wb.swt.SWTResourceManager;

public class ObfuscateDataPage extends WizardPage {
	/**
	 * Shared wizard whose requested flag is the only record of the user's answer; it is read when
	 * the buttons are built and written on each selection.
	 */
	private final ExportDiscoveryDataWizard wizard;
	private Composite container;
	private Text obfuscationDescription;
	/**
	 * Help context id; it may be null, and then help requests do nothing.
	 */
	private final String helpContext;
	/**
	 * Create the wizard page.
	 */
	public ObfuscateDataPage(ExportDiscoveryDataWizard wizard, String helpContext) {
		// Passes the page name and title, with no image descriptor.
		super("obfuscateData", "Obfuscate Data?", null);
		this.wizard = wizard;
		this.helpContext = helpContext;
	}

	@Override
	public void performHelp() {
		if (helpContext != null){
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(helpContext);			
		}
	}
	
	/**
	 * Create contents of the wizard page.
	 * @wbp.parser.entryPoint
	 */
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		// Registers the root composite as the page's control, which the wizard container needs in
		// order to show the page.
		setControl(container);
		GridLayout gl_container = new GridLayout(1, false);
		gl_container.verticalSpacing = 0;
		container.setLayout(gl_container);
		
		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		GridLayout gl_composite = new GridLayout(1, false);
		gl_composite.verticalSpacing = 0;
		composite.setLayout(gl_composite);
		
		Label obfuscate = new Label(composite, SWT.NONE);
		obfuscate.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
		obfuscate.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		obfuscate.setText("Do you want to obfuscate (randomize) any of the data?");
		
		// WRAP and MULTI let the explanation span several lines while READ_ONLY keeps it from
		// being edited; its GridData grabs spare vertical space.
		obfuscationDescription = new Text(composite, SWT.WRAP|SWT.READ_ONLY|SWT.MULTI);
		GridData gd_obfuscationDescription = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);
		gd_obfuscationDescription.verticalIndent = 10;
		obfuscationDescription.setLayoutData(gd_obfuscationDescription);
		obfuscationDescription.setText(
				"Obfuscating some (or all) of the information should only be used if there is sensitive information in your discovery data.\r\n\r\n" + //$NON-NLS-1$
				"Examples of this include Topic names, type information, and locators (which may contain Internet Protocol addresses).\n\n"+ //$NON-NLS-1$
				"Note that obfuscating this data may hinder support efforts."); //$NON-NLS-1$
		
		Composite buttonPanel = new Composite(container, SWT.NONE);
		GridData gd_composite_1 = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_composite_1.widthHint = 344;
		gd_composite_1.verticalIndent = 10;
		gd_composite_1.horizontalIndent = 10;
		buttonPanel.setLayoutData(gd_composite_1);
		GridLayout gl_buttonPanel = new GridLayout(1, true);
		buttonPanel.setLayout(gl_buttonPanel);
		
		Button noButton = new Button(buttonPanel, SWT.RADIO);
		noButton.setAlignment(SWT.CENTER);
		noButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		noButton.setSelection(true);
		noButton.setText("No (Recommended)");
		// Overrides the default selection set just above, so a page built after the user already
		// chose Yes shows Yes rather than No.
		noButton.setSelection(!wizard.isObfuscationPageRequested());
		noButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection, such as pressing Enter on the button, is handled the same way
				// as a normal click.
				widgetSelected(e);
			}
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				wizard.setObfuscationPageRequested(false);
			}
		});
		
		Button yesButton = new Button(buttonPanel, SWT.RADIO);
		yesButton.setAlignment(SWT.CENTER);
		yesButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		yesButton.setText("Yes");
		// Mirrors the No button's starting state, so only one of the two radios begins selected.
		yesButton.setSelection(wizard.isObfuscationPageRequested());
		yesButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				wizard.setObfuscationPageRequested(true);
			}
		});
	} 
}
