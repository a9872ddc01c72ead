package com.lornevex.tools.console.wizards.discoverydata;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * A wizard for exporting discovery data to a file, optionally obfuscating parts of it.
 *
 */
public class ExportDiscoveryDataWizard extends Wizard {

	private static final Logger logger =
		Logger.getLogger(ExportDiscoveryDataWizard.class);

	public final static String HELP_CONTEXT = "com.lornevex.tools.console.ExportDiscoveryDataWizard";
	
	// --- Preference storage
	private final String FILE_PREFERENCE_NAME        = "file";
	/**
	 * Booleans are written as the strings "true" or "false" through putValue, and getBoolean reads
	 * them back, giving false when a key is absent.
	 */
	private final String OBFUSCATION_PAGE_PREFERENCE_NAME = "obfuscationPageRequested";
	private final String OBFUSCATE_NAMES_PREFERENCE_NAME = "obfuscatingNames";
	private final String OBFUSCATE_PROPERTIES_PREFERENCE_NAME = "obfuscatingProperties";
	private final String OBFUSCATE_LOCATORS_PREFERENCE_NAME = "obfuscatingLocators";
	private final String OBFUSCATE_TYPES_PREFERENCE_NAME = "obfuscatingTypes";
	private final String OBFUSCATE_GUIDS_PREFERENCE_NAME = "obfuscatingGuids";
	
	// --- Data
	private File file = null;
	/**
	 * Decides whether pageOne leads to pageTwo; it is recomputed from the five flags below
	 * whenever one of their setters runs, and can also be set directly.
	 */
	private boolean obfuscationPageRequested;
	private boolean obfuscatingNames;
	private boolean obfuscatingProperties;
	private boolean obfuscatingLocators;
	private boolean obfuscatingTypes;
	private boolean obfuscatingGuids;
	
	// --- Pages
	private ObfuscateDataPage pageOne;
	private ObfuscateDataDetailsPage    pageTwo;
	private ChooseFilePage     pageThree;
	
	private final ScopedPreferenceStore preferenceStore;
	
	public ExportDiscoveryDataWizard() {

		// The same store is handed to pageThree, so the remembered file path and the flags share
		// one preference node.
		preferenceStore = new ScopedPreferenceStore(
				InstanceScope.INSTANCE, ExportDiscoveryDataWizard.class.getName());
		
		obfuscationPageRequested = preferenceStore.getBoolean(OBFUSCATION_PAGE_PREFERENCE_NAME);
		obfuscatingNames = preferenceStore.getBoolean(OBFUSCATE_NAMES_PREFERENCE_NAME);
		obfuscatingProperties = preferenceStore.getBoolean(OBFUSCATE_PROPERTIES_PREFERENCE_NAME);
		obfuscatingLocators = preferenceStore.getBoolean(OBFUSCATE_LOCATORS_PREFERENCE_NAME);
		obfuscatingTypes = preferenceStore.getBoolean(OBFUSCATE_TYPES_PREFERENCE_NAME);
		obfuscatingGuids= preferenceStore.getBoolean(OBFUSCATE_GUIDS_PREFERENCE_NAME);
		
		pageOne = new ObfuscateDataPage(this, HELP_CONTEXT);
		pageTwo    = new ObfuscateDataDetailsPage(this, HELP_CONTEXT);
		pageThree   = new ChooseFilePage(
				preferenceStore, 
				FILE_PREFERENCE_NAME,
				new String [] { "*.xml" },
				HELP_CONTEXT);
		
		addPage(pageOne);
		addPage(pageTwo);
		addPage(pageThree);
		setHelpAvailable(true);
	}

	public ScopedPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		if (page == pageOne) {
			if (obfuscationPageRequested) {
				return pageTwo;
			} else {
				return pageThree;
			}
		} else if (page == pageTwo) {
			return pageThree;
		} else {
			return null;
		}
	}

	@Override
	public boolean performFinish() {
		// Needs pageThree's control to exist. A null or empty path leaves file as it was, so
		// finish returns false while file is still null.
		String fileAsString = pageThree.getFileName();
		if (fileAsString != null && !fileAsString.isEmpty()) {
			file = new File(fileAsString);
			
			preferenceStore.putValue(FILE_PREFERENCE_NAME, fileAsString);
			try {
				preferenceStore.save();
			} catch (IOException ioe) {
				// A failed save is only logged, and finish still succeeds because file is already
				// set.
				logger.info("Unable to store export file preference information.", ioe);
			}
		}
		
		return file != null;
	}

	public File getFile() {
		return file;
	}
	
	public boolean isObfuscationPageRequested() {
		return this.obfuscationPageRequested;
	}
	
	public void setObfuscationPageRequested(boolean obfuscationPageRequested) {
		// Returns early when the value is unchanged, so the recomputation triggered by every flag
		// setter only writes and saves on a real change.
		if (obfuscationPageRequested == this.obfuscationPageRequested) {
			return;
		}
		
		this.obfuscationPageRequested = obfuscationPageRequested;
		preferenceStore.putValue(OBFUSCATION_PAGE_PREFERENCE_NAME, 
				String.valueOf(this.obfuscationPageRequested));
		try {
			preferenceStore.save();
		} catch (IOException e) {
			logger.warn("Failed to save preference to storage.");
		}
	}
	
	/**
	 * Example: clearing the last set flag makes the OR false and persists it, so pageOne then
	 * skips the details page.
	 */
	private void updateObfuscationPageRequested(){
		setObfuscationPageRequested(isObfuscatingGuids() || 
				isObfuscatingLocators()  ||
				isObfuscatingNames()     ||
				isObfuscatingProperties()||
				isObfuscatingTypes());
	}
	
	public boolean isObfuscatingNames() {
		return this.obfuscatingNames;
	}
	
	public void setObfuscatingNames(boolean obfuscatingNames) {
		// Every flag setter follows this order: update the field, write and save the store
		// unconditionally, then recompute the page flag.
		this.obfuscatingNames = obfuscatingNames;
		preferenceStore.putValue(OBFUSCATE_NAMES_PREFERENCE_NAME, 
				String.valueOf(this.obfuscatingNames));
		try {
			preferenceStore.save();
		} catch (IOException e) {
			logger.warn("Failed to save preference to storage.");
		}
		
		updateObfuscationPageRequested();
	}

	public boolean isObfuscatingProperties() {
		return this.obfuscatingProperties;
	}

	public void setObfuscatingProperties(boolean obfuscatingProperties) {
		this.obfuscatingProperties = obfuscatingProperties;
		preferenceStore.putValue(OBFUSCATE_PROPERTIES_PREFERENCE_NAME, 
				String.valueOf(this.obfuscatingProperties));
		try {
			preferenceStore.save();
		} catch (IOException e) {
			logger.warn("Failed to save preference to storage.");
		}
		
		updateObfuscationPageRequested();
	}

	public boolean isObfuscatingLocators() {
		return this.obfuscatingLocators;
	}

	public void setObfuscatingLocators(boolean obfuscatingLocators) {
		this.obfuscatingLocators = obfuscatingLocators;
		preferenceStore.putValue(OBFUSCATE_LOCATORS_PREFERENCE_NAME, 
				String.valueOf(this.obfuscatingLocators));
		try {
			preferenceStore.save();
		} catch (IOException e) {
			logger.warn("Failed to save preference to storage.");
		}
		
		updateObfuscationPageRequested();
	}
	
	public boolean isObfuscatingTypes() {
		return this.obfuscatingTypes;
	}

	public void setObfuscatingTypes(boolean obfuscatingTypes) {
		this.obfuscatingTypes = obfuscatingTypes;
		preferenceStore.putValue(OBFUSCATE_TYPES_PREFERENCE_NAME, 
				String.valueOf(this.obfuscatingTypes));
		try {
			preferenceStore.save();
		} catch (IOException e) {
			logger.warn("Failed to save preference to storage.");
		}
		
		updateObfuscationPageRequested();
	}

	public boolean isObfuscatingGuids() {
		return this.obfuscatingGuids;
	}

	public void setObfuscatingGuids(boolean obfuscatingGuids) {
		this.obfuscatingGuids = obfuscatingGuids;
		preferenceStore.putValue(OBFUSCATE_GUIDS_PREFERENCE_NAME, 
				String.valueOf(this.obfuscatingGuids));
		try {
			preferenceStore.save();
		} catch (IOException e) {
			logger.warn("Failed to save preference to storage.");
		}
		
		updateObfuscationPageRequested();
	}
}
