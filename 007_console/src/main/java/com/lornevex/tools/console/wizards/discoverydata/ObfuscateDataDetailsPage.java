/*
 * Wizard page showing five check boxes, one per data category (names, properties, types, locators,
 * GUIDs). Each box starts from the owning wizard's current flag and writes back to it on every
 * selection. The page keeps no state of its own. The wizard setters persist each change and
 * recompute whether this page is reached from the first page, so toggling boxes here can change
 * the wizard's flow.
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
import org.eclipse.ui.PlatformUI;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * This {@link WizardPage} allows the user to choose which data 
 * to obfuscate. This helps manage the "personally identifiable information" (PII) restrictions.
 * Certain types of data that will be returned (e.g. IP addresses) 
 * could contain PII.
 */
public class ObfuscateDataDetailsPage extends WizardPage {
	
	/**
	 * All flag values read and written by this page live in the wizard, which also persists them.
	 */
	private final ExportDiscoveryDataWizard wizard;
	private Composite container;
	private final String helpContext;

	// --- Constructor: --------------------------------------------------------
	
	public ObfuscateDataDetailsPage(        
			ExportDiscoveryDataWizard wizard, 
			String helpContext) {
        super("obfuscateDataDetails", //$NON-NLS-1$
        		"Choose Which Data to Obfuscate",
                null);        
        
        this.wizard = wizard;
        this.helpContext = helpContext;
	}
	
	@Override
	public void performHelp() {
		// A null help context makes the Help request do nothing.
		if (helpContext != null) {
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(helpContext);
		}		
	}

	// --- Interface methods implementations: ----------------------------------
	
	@Override
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		setControl(container);
		GridLayout gl_container = new GridLayout(1, false);
		gl_container.verticalSpacing = 10;
		gl_container.marginTop = 5;
		gl_container.marginRight = 5;
		gl_container.marginLeft = 5;
		container.setLayout(gl_container);
				
		Label whichData = new Label(container, SWT.NONE);
		whichData.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
		whichData.setText("Which data would you like obfuscated?");
		
		Button names = new Button(container, SWT.CHECK);
		// The initial selection comes from the wizard, so a box reflects the value loaded from
		// preferences or set earlier in the session.
		names.setSelection(wizard.isObfuscatingNames());
		names.setText("Names");
		names.setToolTipText("Examples include Topic names and the EntityNameQosPolicy.");
		names.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection is routed to the same handler, so both event kinds update the
				// wizard identically.
				widgetSelected(e);
				
			}
			@Override
			public void widgetSelected(SelectionEvent e) {
				wizard.setObfuscatingNames(names.getSelection());
			}			
		});
		
		Button properties = new Button(container, SWT.CHECK);
		properties.setText("Properties");
		properties.setSelection(wizard.isObfuscatingProperties());
		properties.setToolTipText("PropertyQosPolicy which contains name/value pairs.\n" +
				"Note that some vendor property names will be excluded as they are needed to " +
				"correlate information for different views.");
		properties.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				wizard.setObfuscatingProperties(properties.getSelection());
			}			
		});
				
		
		Button types = new Button(container, SWT.CHECK);
		types.setToolTipText("Information about the data types associated with each DataWriter and DataReader.");
		types.setText("Types");
		types.setSelection(wizard.isObfuscatingTypes());
		types.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				wizard.setObfuscatingTypes(types.getSelection());
			}			
		});
		
		Button locators = new Button(container, SWT.CHECK);
		locators.setToolTipText("Locators may include Internet Protocol addresses.");
		// Only this box gets explicit grid data, which grabs spare horizontal space; the other
		// boxes use the layout's defaults.
		locators.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		
		locators.setText("Locators");
		locators.setSelection(wizard.isObfuscatingLocators());
		locators.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				wizard.setObfuscatingLocators(locators.getSelection());
			}			
		});
		
		Button guids = new Button(container, SWT.CHECK);
		guids.setToolTipText("GUIDs may contain information about Internet Protocol addresses.");
		guids.setText("GUIDs (Globally Unique IDentifiers)");
		guids.setSelection(wizard.isObfuscatingGuids());
		guids.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				wizard.setObfuscatingGuids(guids.getSelection());
			}			
		});		
	}
	
}
