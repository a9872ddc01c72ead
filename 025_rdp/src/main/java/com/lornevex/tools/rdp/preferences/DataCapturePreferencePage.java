/*
 * Defines a flat preferences page with two field editors, a database file path and a data refresh
 * interval in seconds, bound to a configuration-scope preference store keyed by the plugin's ID.
 * The no-argument constructor builds and attaches that store, then createFieldEditors builds,
 * loads and registers both editors.
 */
package com.lornevex.tools.rdp.preferences;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class DataCapturePreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {
	/**
	 * Built only by the no-argument constructor; the other constructors pass straight to the
	 * superclass and leave this null.
	 */
	private ScopedPreferenceStore preferences;

	public static final String DATABASE_FILE_PATH = "prefs_database_file_path";
	public static final String DATA_REFRESH_RATE = "prefs_data_refresh_rate";

	public DataCapturePreferencePage() {
		super(FLAT);
		ConfigurationScope scope = new ConfigurationScope();
		preferences = new ScopedPreferenceStore(scope, CorePlugin
				.getDefault().getPluginID());
		setPreferenceStore(preferences);
	}

	public DataCapturePreferencePage(int style) {
		super(style);
	}

	public DataCapturePreferencePage(String title, int style) {
		super(title, style);
	}

	public DataCapturePreferencePage(String title, ImageDescriptor image,
			int style) {
		super(title, image, style);
	}

	@Override
	protected void createFieldEditors() {
		
		// The true argument requires the chosen path to be absolute.
		FileFieldEditor databaseFileEditor = new FileFieldEditor(DATABASE_FILE_PATH,
				"Database File Path", true,getFieldEditorParent());

		IntegerFieldEditor refreshRateEditor = new IntegerFieldEditor(
				DATA_REFRESH_RATE, "Data Refresh Interval (seconds)",
				getFieldEditorParent());

		databaseFileEditor.load();

		// Values below 1 are rejected, so an entry of 0 fails validation while 1 through
		// Integer.MAX_VALUE are accepted.
		refreshRateEditor.setValidRange(1, Integer.MAX_VALUE);
		refreshRateEditor.load();

		addField(databaseFileEditor);
		addField(refreshRateEditor);
		
	}

	public void init(IWorkbench workbench) {
	}


}
