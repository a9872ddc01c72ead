/*
 * Lists the saved preference configurations and manages them as files named "<name>.xml" in the
 * plugin's preference store location. createDialogArea builds the list with ".prefs" removed, plus
 * a column of action buttons whose listeners call the private helpers for create, rename, remove,
 * export and import. The helpers work on disk and then update the list directly. The currentConfig
 * field is shared by the list listener and the "Set As Current" handler so that the current
 * configuration can't be renamed, removed or set again. updateButtonsState switches four buttons
 * together, and the export button is handled separately.
 */
package com.lornevex.tools.rdp.explorer.dialogs;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.DialogSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ManageConfigurationDialog extends TitleAreaDialog {
	private Button okButton;
	private Button newButton;
	private Button renameButton;
	private Button removeButton;
	private Button exportButton;
	private Button importButton;
	private Button viewButton;
	private Button setCurrentButton;
	private List list;
	/**
	 * Holds the name of the current configuration; the initial setup and every selection compare
	 * it with the selected item to decide whether rename, remove and set-current are allowed.
	 */
	String currentConfig = null;
	
	public ManageConfigurationDialog(Shell parentShell) {
		 super(parentShell);
	 }
	
	
	
	protected Control createDialogArea(Composite parent) {	
		super.setTitle("Manage Preferences");
		super.setMessage("Select a preference configuration and/or the desired action.");	
		
		
		GridData gridData;
				
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);
		
		Composite configPanel = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1, false);	
		configPanel.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_BOTH);		
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		configPanel.setLayoutData(gridData);		
				
		Label statusLabel = new Label(configPanel, SWT.NONE);
		statusLabel.setText("Preferences:");
		
		list = new List(configPanel, SWT.SINGLE | SWT.WRAP | SWT.BORDER);
		String configs[] = CorePlugin.getDefault().getConfigurations();
		
		if (configs != null) {			
			list.setItems(configs);
		}
		
		// ".prefs" comes back from getConfigurations like any other name, but it is never shown or
		// managed here.
		int index = list.indexOf(".prefs");
		if (index != -1) list.remove(index);
		
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		
		list.setLayoutData(gridData);
		list.addSelectionListener(new SelectionAdapter() {
			
			// With a selection, view and export are always allowed, and the other three are
			// allowed only when the item isn't currentConfig. With no selection,
			// updateButtonsState turns off the four buttons it covers.
			public void widgetSelected(SelectionEvent e) {
				if (list.getSelectionCount() > 0) {
					String configName = list.getSelection()[0];
					if (currentConfig != null && configName.equals(currentConfig)) {
						renameButton.setEnabled(false);
						removeButton.setEnabled(false);
						setCurrentButton.setEnabled(false);						
					} else {						
						renameButton.setEnabled(true);
						removeButton.setEnabled(true);	
						setCurrentButton.setEnabled(true);
					}					
					viewButton.setEnabled(true);
					exportButton.setEnabled(true);				
				} else {
					updateButtonsState(false);
				}
			}			
		});
		
		Composite buttonPanel = new Composite(composite, SWT.NONE);
		buttonPanel.setLayout(new GridLayout(1, true));
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		buttonPanel.setLayoutData(gridData);		
		
		newButton = new Button(buttonPanel, SWT.PUSH);
		newButton.setText("New...");
		newButton.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				InputDialog d = new InputDialog(new Shell(), "New Preference Configuration", 
												"Specify a name for the new preference configuration:", 
												"", new ValidateInput());
				// InputDialog returns Window.OK, which is 0, when confirmed, so any other code
				// means the user cancelled. ValidateInput has already rejected blank names and
				// names that already exist.
				if (d.open() != 0) {
					return;
				}
				
				// The file is written first and then the name is appended at the end of the list,
				// so the list matches the directory listing without re-reading it.
				createNewConfiguration(d.getValue());
				list.add(d.getValue(), list.getItemCount());				
			}		
		});
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		newButton.setLayoutData(gridData);
		
		renameButton = new Button(buttonPanel, SWT.PUSH);
		renameButton.setText("Rename...");
		renameButton.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {				
				// The index is read before the input dialog opens, so the renamed entry is put
				// back at the same position.
				int selectedIndex = list.getSelectionIndex();
				
				InputDialog d = new InputDialog(new Shell(), "Rename Preference Configuration", 
						"Specify a new name for the preference configuration:", 
						"", new ValidateInput());
				
				if (d.open() != 0) {
					return;
				}
				
				renameConfiguration(list.getSelection()[0], d.getValue());				
				list.remove(selectedIndex);
				list.add(d.getValue(), selectedIndex);
				// After the remove and add the list has no selection, so the buttons that need one
				// are turned off.
				updateButtonsState(false);				
			}			
		});
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		renameButton.setLayoutData(gridData);
		renameButton.setEnabled(false);
		
		viewButton = new Button(buttonPanel, SWT.PUSH);
		viewButton.setText("View...");
		viewButton.addSelectionListener(new SelectionAdapter() {			   
			public void widgetSelected(SelectionEvent e) {	
				ViewConfigurationDialog d = new ViewConfigurationDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						                                                list.getSelection()[0]);
				d.open();
						
			}
		});
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		viewButton.setLayoutData(gridData);
		viewButton.setEnabled(true);
		
		removeButton = new Button(buttonPanel, SWT.PUSH);
		removeButton.setText("Remove");
		removeButton.addSelectionListener(new SelectionAdapter() {			   
			public void widgetSelected(SelectionEvent e) {			 
			  // The file is deleted first; the index is then read from the still-selected item
			  // before that item leaves the list.
			  removeConfiguration(list.getSelection()[0]);	
			  int i = list.getSelectionIndex();
			  list.remove(i);
			  updateButtonsState(false);
			}
		});
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		removeButton.setLayoutData(gridData);
		removeButton.setEnabled(false);
		
		exportButton = new Button(buttonPanel, SWT.PUSH);
		exportButton.setText("Export...");
		exportButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {  
			  // Export can be enabled while nothing is selected, for example after a remove clears
			  // the selection, so an empty selection is handled here.
			  if (list.getSelectionCount() == 0) return;
			  String selection = list.getSelection()[0];
			  DirectoryDialog d = new DirectoryDialog(new Shell());			  
			  d.setMessage("Enter location to save preference configuration file:");
			  String path = d.open();
			  if (path == null)
				  return;
			  exportConfiguration(selection, path);
			}
		});
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		exportButton.setLayoutData(gridData);
		// This first state is overridden further down whenever the list has at least one item.
		exportButton.setEnabled(list.getItemCount() > 1);
		
		importButton = new Button(buttonPanel, SWT.PUSH);
		importButton.setText("Import...");
		
		importButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				FileDialog dialog = new FileDialog(new Shell(), SWT.OPEN);
				dialog.setFilterExtensions(new String [] {"*.xml"});
				dialog.setFilterNames(new String [] {"XML File (*.xml)"});
				String selection = dialog.open();
				if (selection != null) {
					importConfiguration(selection);					
				}
			} 
		});
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		importButton.setLayoutData(gridData);		
		importButton.setEnabled(true);
		
		
		setCurrentButton = new Button(buttonPanel, SWT.PUSH);
		setCurrentButton.setText("Set As Current");
		setCurrentButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				// The field is updated together with the plugin, so later list selections treat
				// this item as current and keep rename, remove and set-current off for it.
				currentConfig = list.getSelection()[0];
				CorePlugin.getDefault().setCurrentConfiguration(list.getSelection()[0]);
				CorePlugin.getDefault().saveConfigurationPreferenceStore();				
				removeButton.setEnabled(false);
				renameButton.setEnabled(false);
				setCurrentButton.setEnabled(false);				
			}
		});
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		setCurrentButton.setLayoutData(gridData);
		setCurrentButton.setEnabled(false);
		
		currentConfig = CorePlugin.getDefault().getCurrentConfiguration();
			
		
		// Sets the first button state for item 0, which is selected below without firing the list
		// listener: if item 0 is the current configuration only view stays on, otherwise all four
		// are on.
		if (list.getItemCount() == 0) {
			updateButtonsState(false);
		} else {
			if (currentConfig != null && list.getItem(0).equals(currentConfig)) {
				updateButtonsState(false);
				viewButton.setEnabled(true);
			} else
				updateButtonsState(true);
		}
		
		if (list.getItemCount() > 0) {
			list.select(0);
			exportButton.setEnabled(true);
		}
		
		return composite;		
	}		
		 
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Manage Preferences");
	}
	
	protected void createButtonsForButtonBar(Composite buttonBar) {
		createButton(buttonBar, Dialog.OK,IDialogConstants.OK_LABEL, true);
	}
	
	/**
	 * Covers rename, remove, view and set-current; export is not part of this group.
	 */
	private void updateButtonsState(boolean state) {
		renameButton.setEnabled(state);
		removeButton.setEnabled(state);
		viewButton.setEnabled(state);
		setCurrentButton.setEnabled(state);		
	}
	
	/**
	 * Builds "<store>" + separator + "<name>.xml", the same path scheme used by every helper here.
	 */
	private void removeConfiguration(String configName) {
		String configPath = CorePlugin.getDefault().getPreferenceStoreLocation() +
		                    File.separator + configName + ".xml";
		File file = new File(configPath);
		file.delete();		
	}
	
	private void renameConfiguration(String oldName, String newName) {
		String oldPath = CorePlugin.getDefault().getPreferenceStoreLocation() +
		                 File.separator + oldName + ".xml";
		File oldFile = new File(oldPath);
		
		String newPath = CorePlugin.getDefault().getPreferenceStoreLocation() +
		                 File.separator + newName + ".xml";
		File newFile = new File(newPath);
		oldFile.renameTo(newFile);
	}
	
	/**
	 * A new configuration starts as the plugin's default settings, saved under the new name.
	 */
	private void createNewConfiguration(String name) {
		DialogSettings s = CorePlugin.getDefault().createDefaultSettings();
		try {
			s.save(CorePlugin.getDefault().getPreferenceStoreLocation() + 
				   File.separator + name + ".xml");
		} catch (IOException e) {
		}
	}
	
	/**
	 * Refuses a destination folder that is missing or not writable, asks before overwriting an
	 * existing "<config>.xml" there, and then copies the stored file byte by byte. Example: config
	 * "work" with destination "/tmp" gives "/tmp/work.xml".
	 */
	private void exportConfiguration(String config, String destination) {
		File destFolder = new File(destination);		
		if (!destFolder.exists()) {
			MessageBox error = new MessageBox(new Shell(), SWT.OK | SWT.ICON_ERROR);
			error.setMessage(destination + " does not exist");
			error.open();	
			return;
		} else {			
			if (!destFolder.canWrite()) {
				MessageBox error = new MessageBox(new Shell(), SWT.OK | SWT.ICON_ERROR);
				error.setMessage(destination + " is not writable");
				error.open();					
				return;
			}
		}
		
		File srcFile = new File(CorePlugin.getDefault().getPreferenceStoreLocation() + 
				   File.separator + config + ".xml");
		File dstFile = new File(destination +  
				   File.separator + config + ".xml");
		
		if (dstFile.exists()) {
			MessageBox confirm = new MessageBox(new Shell(), SWT.YES | SWT.NO | SWT.ICON_WARNING);
			confirm.setMessage(destination +  
					   File.separator + config + ".xml" + " already exists." + " Do you want to overwrite?");
			int r = confirm.open();
			// Only an explicit No stops the export; the copy goes ahead after Yes.
			if (r == SWT.NO) return;
		}
		
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(srcFile);
			fout = new FileOutputStream(dstFile);
		} catch (FileNotFoundException e1) {
			MessageBox error = new MessageBox(new Shell(), SWT.OK | SWT.ICON_ERROR);
			error.setMessage(e1.getMessage());
			error.open();
			return;
		}
		
		try {
			int c;
			// read() returns -1 at end of stream, so the loop copies every byte, including 0.
			while ( (c = fin.read()) >= 0) {
				fout.write(c);
			}
			fin.close();
			fout.close();
		} catch (IOException e) {
		}
	}
	
	/**
	 * Takes the configuration name from the chosen path and asks before replacing a configuration
	 * of that name; copyConfiguration then does the checking and the copy.
	 */
	private void importConfiguration(String importFile) {
		String configs[] = CorePlugin.getDefault().getConfigurations();
		
		// Example: "/home/u/team.xml" yields "team" after cutting at the last separator and then
		// at the first ".xml". A path with no separator leaves fileName null, and the import
		// stops.
		int index = importFile.lastIndexOf(File.separator);
		String fileName = null;
		if (index != -1) {
			fileName = importFile.substring(index + 1, importFile.length());
			index = fileName.indexOf(".xml");
			if (index != -1) {
				fileName = fileName.substring(0, index);
			}			
		}		
		
		// A null configuration array also stops the import, because the duplicate check below
		// can't be made.
		if (fileName == null || configs == null)
			return;
		
		for (int i = 0; i < configs.length; i++) {
			if (fileName.equals(configs[i])) {
				//ask before replacing an existing configuration
				MessageBox confirm = new MessageBox(new Shell(), SWT.YES | SWT.NO | SWT.ICON_WARNING);
				confirm.setMessage("Preference configuration " + fileName + " already exists.  Do you want to overwrite?");
				int r = confirm.open();
				// When the user answers No, the method returns at once and no copy is made.
				if (r == SWT.YES) {					
					copyConfiguration(fileName, importFile, true);
				}
				return;
			}			
		}		
		
		copyConfiguration(fileName, importFile, false);			
	}
	
	/**
	 * Checks that the source exists and is readable, then parses it into DialogSettings only to
	 * validate it. The file itself is copied byte for byte, so the stored copy keeps the imported
	 * content unchanged.
	 */
	private void copyConfiguration(String configName, String fileToImport, boolean fileExists) {
		File importFile = new File(fileToImport);
		if (!importFile.exists()) {
			MessageBox error = new MessageBox(new Shell(), SWT.OK | SWT.ICON_ERROR);
			error.setMessage(fileToImport + " does not exist");
			error.open();				
			return;
		} else {			
			if (!importFile.canRead()) {
				MessageBox error = new MessageBox(new Shell(), SWT.OK | SWT.ICON_ERROR);
				error.setMessage(fileToImport + " is not readable");
				error.open();								
				return;
			}
		}
		
		DialogSettings s = new DialogSettings("root");
		boolean fileError = false;
		try {
			s.load(fileToImport);
		} catch (IOException e) {
			fileError = true;
		}
		
		// A load failure or a root with no sections counts as an invalid configuration, and
		// nothing in the store is touched.
		if (fileError || s.getSections() == null) {			
			//cannot load imported configuration file
			MessageBox error = new MessageBox(new Shell(), SWT.OK | SWT.ICON_ERROR);
			error.setMessage(fileToImport + " does not contain a valid preference configuration.");
			error.open();					
			return;
		}		
		
		File f = new File(CorePlugin.getDefault().getPreferenceStoreLocation() + 
				          File.separator + configName + ".xml");
		
		// An existing configuration of the same name is deleted before the new file is created and
		// filled.
		if (fileExists) {
			f.delete();
		}
		try {
			f.createNewFile();
		} catch (IOException e1) {
		}
			
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(importFile);
			fout = new FileOutputStream(f);
		} catch (FileNotFoundException e1) {
			MessageBox error = new MessageBox(new Shell(), SWT.OK | SWT.ICON_ERROR);
			error.setMessage(e1.getMessage());
			error.open();
			return;
		}
		
		try {
			int c;
			while ( (c = fin.read()) >= 0) {
				fout.write(c);
			}
			fin.close();
			fout.close();
		} catch (IOException e) {
		}
		
		// After an overwrite the name is already in the list, so it is only added for a new
		// configuration.
		if (list.indexOf(configName) == -1)  {			
			list.add(configName);					
		}		
	}
}
