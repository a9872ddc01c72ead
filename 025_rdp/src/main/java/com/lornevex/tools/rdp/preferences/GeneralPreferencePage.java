/*
 * Presents a flat workbench preferences page with one radio-button group for choosing decimal or
 * hexadecimal display of numeric values, stored under numeric_display_format in the plugin's
 * preference store. init attaches that store, and the default, apply and OK handlers work on the
 * editor directly.
 */
package com.lornevex.tools.rdp.preferences;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This is the workbench preference page for the general preferences.
 */
public class GeneralPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage{

	/* Numeric display format field editor */
	private RadioGroupFieldEditor editor;

	/* A reference to the preference store */
	private IPreferenceStore preferenceStore;

	/**
	 * Constructor
	 */
	public GeneralPreferencePage() {
		super(FLAT);
	}

	/**
	 * Constructor 
	 */
	public GeneralPreferencePage(int style) {
		super(style);
	}

	/**
	 * Constructor with title.
	 */
	public GeneralPreferencePage(String title, int style) {
		super(title, style);
	}

	public GeneralPreferencePage(String title, ImageDescriptor image, int style) {
		super(title, image, style);
	}
	
	/**
	 * @see FieldEditorPreferencePage#createFieldEditors()
	 */
	protected void createFieldEditors() {
		// Each pair is label then stored value, so picking Hexadecimal stores "hexadecimal"; the
		// two choices sit in two columns inside a titled group.
		editor = new RadioGroupFieldEditor(
				"numeric_display_format",
				"Numeric Value Display Format",
				2,new String[][]{
						{"Decimal","decimal"},
						{"Hexadecimal","hexadecimal"}},
				this.getFieldEditorParent(), true);
		addField(editor);
	}

	public void init(IWorkbench workbench) {
        preferenceStore = CorePlugin.getDefault().getPreferenceStore();
        setPreferenceStore(preferenceStore);
	}

	@Override
	public void initialize() {
		super.initialize();
	}

	/**
	 * Reloads only the editor's default value; nothing reaches the store until apply or OK.
	 */
	protected void performDefaults() {
		editor.loadDefault();
	}

	public void performApply() {
		editor.store();
		super.performApply();
	}

	/**
	 * Writes the selection to the store and always lets the page close.
	 */
	public boolean performOk() {
		editor.store();
		return true;
	}

	public void performHelp() {
		super.performHelp();
	}

}
