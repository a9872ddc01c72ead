/*
 * Wizard page that lets the user pick a file path through a field editor bound to a
 * caller-supplied preference store and key. The field starts with the stored value and is
 * restricted to the given extensions. The page counts as complete only while the text is
 * non-empty. Callers read the chosen path through getFileName, which needs createControl to have
 * run first.
 */
package com.lornevex.tools.console.wizards.discoverydata;

import com.lornevex.tools.console.dialogs.FileFieldEditorWithSave;
import com.lornevex.tools.console.util.Resources;

import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

public class ChooseFilePage extends WizardPage {
	private final IPreferenceStore preferenceStore;
	private final String preferenceName;
	
	private FileFieldEditor fileFieldEditor;
	private final String [] extensions;
	private final String helpContext;
	
	public ChooseFilePage (
			IPreferenceStore preferenceStore, 
			String preferenceName, 
			String [] extensions, 
			String helpContext) {
		
		super("fileChooser", 
				"Choose File",				
				Resources.INSTANCE.getImageDescriptor("file_open.png"));

		this.preferenceStore = preferenceStore;
		this.preferenceName = preferenceName;
		this.extensions = extensions;
		this.helpContext = helpContext;
	}
	
	@Override
	public void performHelp() {
		// A null help context makes the Help request do nothing.
		if (helpContext != null) {
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(helpContext);
		}
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		
		fileFieldEditor = new FileFieldEditorWithSave(
				preferenceName, "Choose File", container);
		fileFieldEditor.setPreferenceStore(preferenceStore);
		// Prefills from the store under preferenceName; an absent key yields the store's default
		// empty string, which leaves the page incomplete.
		fileFieldEditor.setStringValue(
				preferenceStore.getString(preferenceName));
		fileFieldEditor.setFileExtensions(extensions);
		
		fileFieldEditor.getTextControl(container).addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
						updatePageComplete();
					}
				});
		// Initial check so the page's completion state reflects the prefilled value before any
		// edit.
		updatePageComplete();
	}

	private void updatePageComplete() {
		String fileName = fileFieldEditor.getStringValue();
		setPageComplete(fileName != null && !fileName.isEmpty());
	}
	
	/**
	 * fileFieldEditor is only assigned in createControl, so calling this earlier throws
	 * NullPointerException.
	 */
	public String getFileName() {
		return fileFieldEditor.getStringValue();
	}
}
