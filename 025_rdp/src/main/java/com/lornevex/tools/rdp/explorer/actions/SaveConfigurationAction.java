/*
 * Saves the current Analyzer preferences under a name the user types. run shows an input dialog
 * checked by ValidateInput. On OK, saveConfiguration writes the preference store file to
 * <name>.xml beside it, records the name as current_configuration and persists the configuration
 * settings.
 */
package com.lornevex.tools.rdp.explorer.actions;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Allows a user to save the current Analyzer configuration settings to a file.
 * 
 * 
 * 
 */
public class SaveConfigurationAction extends Action {
	public SaveConfigurationAction() {
	}

	public SaveConfigurationAction(String name) {
		super(name);

	}

	public SaveConfigurationAction(String text, ImageDescriptor image) {
		super(text, image);

	}

	public SaveConfigurationAction(String text, int style) {
		super(text, style);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// ValidateInput refuses blank names and names already in CorePlugin's configuration list,
		// so OK only yields a new, non-empty name.
		InputDialog dialog = new InputDialog(new Shell(),
				"Save Preferences","Save current preference settings as:", "",
				new ValidateInput());
		int returnCode = dialog.open();
		if (returnCode == Window.OK) {
			String configName = dialog.getValue();
			saveConfiguration(configName);
		}
	}

	/**
	 * Routine for saving the user's Analyzer configuration settings to disk.
	 * 
	 * @param name
	 *            The name the configuration will be saved under.
	 */
	private void saveConfiguration(String name) {
		File preferenceFile = new File(CorePlugin.getDefault()
				.getPreferenceStoreFile());

		// When the current configuration is ".prefs", the store file is moved to <name>.xml and is
		// gone from its old path; for any other current configuration it is copied, so the
		// existing file stays.
		if (CorePlugin.getDefault().getCurrentConfiguration().equals(".prefs")) {

			File renamedPreferenceFile = new File(CorePlugin.getDefault()
					.getPreferenceStoreLocation()
					+ File.separator
					+ name
					+ ".xml");

			preferenceFile.renameTo(renamedPreferenceFile);

		} else {
			copyFile(CorePlugin.getDefault().getPreferenceStoreFile(),
					CorePlugin.getDefault().getPreferenceStoreLocation()
							+ File.separator + name + ".xml");

		}

		// For the name "base", the file becomes <location>/base.xml and current_configuration
		// becomes "base".
		CorePlugin.getDefault().getConfigurationSettings().put(
				"current_configuration", name);
		CorePlugin.getDefault().saveConfigurationPreferenceStore();
	}
	
	/**
	 * Copies one byte at a time; a directory is recreated and each of its entries is copied
	 * recursively. Failures to open, read or write are swallowed, so the caller gets no sign that
	 * a copy failed.
	 */
	private void copyFile(String srFile, String dtFile) {
		File f1 = new File(srFile);
		File f2 = new File(dtFile);
		
		//IF SOURCEFILE IS DIRECTORY  
		if(f1.isDirectory()) {
			f2.mkdirs();
			String[] files = f1.list();
			for(int i=0; i<files.length; i++) {
				String dstFile = f2.getAbsolutePath() + "\\"+  files[i];
				String srcFile = f1.getAbsolutePath() + "\\"+  files[i];
				copyFile(srcFile, dstFile);
			}
		}
		else {	//IF SOURCEFILE IS FILE THEN COPY TO DESTINATION FILE
		
			FileInputStream fin = null;
			FileOutputStream fout = null;
			int c;
			
			try {
				fin = new FileInputStream(f1);
				fout = new FileOutputStream(f2);
			}
			catch(FileNotFoundException e) {
				if (fin != null) try { fin.close(); } catch (IOException e2) {}
				return;
			}
			try {
				while(	( c = fin.read() ) >= 0)
					fout.write(c);
				
				fin.close();
				fout.close();
			}
			catch (IOException e) {}
		}
}

}
