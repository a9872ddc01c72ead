/*
 * Builds an SWT dialog for the Type Converter's pre-processor settings and turns what the user
 * enters into command-line arguments. createContents lays out the widgets in a three-column grid,
 * fills the option table with platform defaults, sets which fields are enabled and then registers
 * the validation rules. addListeners wires the widget events; most edits end by calling
 * parentDialog.validateInputs so the parent dialog re-checks everything. The "Disable
 * pre-processor" check box is kept in step with the matching check box on the parent dialog in
 * both directions. getDialogArguments reads the widgets back and emits -I, -D, -U, -ppPath and
 * -ppOption pairs.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.exec.OS;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Dialog for defining the 'advanced' options for the Type Converter Utility.
 */
public class TypeConvertUtilityAdvancedDialog extends AdvancedDialog {

	/**
	 * Semicolon-separated directory list; each non-empty entry becomes one "-I" argument in
	 * getDialogArguments.
	 */
	private Text includeDirectoriesText;
	private Text predefinedMacrosText;
	private Text undefinedMacrosText;
	private Text preprocessorExecText;
	
	/**
	 * Staging field: its text is moved into preprocessorOptionList by the Add button, then
	 * cleared.
	 */
	private Text preprocessorOptionsText;
	/**
	 * Rows of this table are emitted as "-ppOption" values, but only when an explicit executable
	 * path is set.
	 */
	private Table preprocessorOptionList;
	
	private Button fileSelectButton;
	private Button addPreprocessorOption;
	private Button removePreprocessorOption;
	/**
	 * Mirror of the parent dialog's disable check box; its selection decides whether
	 * getDialogArguments emits anything at all.
	 */
	private Button ppDisableCheckButton;
	private Button selectIncludeDirectoryButton;
	
	/**
	 * Built with the literal "<system default>", which this class uses everywhere as the marker
	 * for "no explicit executable path".
	 */
	private FilePathValidator preprocessorExecValidator = 
			new FilePathValidator("<system default>",
								  "Path refers to an executable file");
			
	public TypeConvertUtilityAdvancedDialog(Shell parent) {
		super(parent);
	}

	@Override
	protected void createContents() {

		// The shell field is used right after this call, so the superclass must run first.
		super.createContents();
		
		// Set required shell properties
		shell.setMinimumSize(new Point(546,510));
		shell.setSize(546, 510);
		shell.setText("RTI DDS Gen - Type Converter (advanced options)");
		shell.setLayout(new GridLayout(1, false));
		
		// Set the shell image
		try (InputStream iconStream =
				UtilsInstallation.findIconImageDefault(iconResourcePath)) {
			
			shell.setImage(SWTUtils.getImage(iconStream));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		FontRegistry registry = JFaceResources.getFontRegistry();
		FontData[] fontData = registry.getFontData("org.eclipse.jface.textfont");
		// Takes the family name of the JFace text font but the size from the installation
		// settings. fontData[0] assumes the registry returns at least one entry.
		FontDescriptor fontDescriptor = FontDescriptor.createFrom(fontData[0].getName(),
																  UtilsInstallation.getInputMonospaceFontSize(),
																  SWT.NONE);
		
		Group preprocessorOptionsGroup = new Group(shell, SWT.NONE);
		// Three columns: the include row is label, text and button; the define and undefine rows
		// are a label plus a text spanning two cells.
		preprocessorOptionsGroup.setLayout(new GridLayout(3, false));
		preprocessorOptionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		preprocessorOptionsGroup.setBackgroundMode(SWT.INHERIT_FORCE);
		preprocessorOptionsGroup.setText("Pre-processor options");
			
		ppDisableCheckButton = new Button(preprocessorOptionsGroup, SWT.CHECK);
		ppDisableCheckButton.setToolTipText("Check to disable running the pre-processor on the file");
		GridData gd_ppDisableCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_ppDisableCheckButton.horizontalIndent = 5;
		ppDisableCheckButton.setLayoutData(gd_ppDisableCheckButton);
		ppDisableCheckButton.setText("Disable pre-processor");
		// Starts from the parent dialog's current check state so both dialogs agree from the first
		// paint.
		ppDisableCheckButton.setSelection(getParentDialog().getPpDisableCheckButton().getSelection());
		
		Label includeDirectoriesLabel = new Label(preprocessorOptionsGroup, SWT.NONE);
		includeDirectoriesLabel.setToolTipText("The list of directories where to look for header files.\r\n"
											   + "This is a semicolon-separated list of directories.");
		GridData gd_includeDirectoriesLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		includeDirectoriesLabel.setLayoutData(gd_includeDirectoriesLabel);
		includeDirectoriesLabel.setText("Include directories");
		
		includeDirectoriesText = new Text(preprocessorOptionsGroup, 
										  SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);

		includeDirectoriesText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		includeDirectoriesText.setForeground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_BLUE));
		includeDirectoriesText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		includeDirectoriesText.setFont(fontDescriptor.createFont(Display.getCurrent()));
		
		// Allow drag and drop into the include directories text field
		final FileTransfer fileTransfer = FileTransfer.getInstance();
		// Only file drops are accepted, and only as copies; each dropped path is appended through
		// updateDirectoriesText, exactly as the Add button does.
		DropTarget dropTarget = new DropTarget(includeDirectoriesText, DND.DROP_COPY);
		dropTarget.setTransfer(new Transfer[] {fileTransfer});
		dropTarget.addDropListener(new DropTargetListener() {
			@Override
			public void dropAccept(DropTargetEvent event) {
			}
			@Override
			public void drop(DropTargetEvent event) {
				if (fileTransfer.isSupportedType(event.currentDataType)) {
					String[] files = ((String[])event.data);
					for (String file : files) {
						if (file != null) {
							updateDirectoriesText(file);
						}
					}
				}
			}
			@Override
			public void dragOver(DropTargetEvent e) {
			}
			@Override
			public void dragOperationChanged(DropTargetEvent e) {
				// Forces copy whatever modifier keys the user holds, since DROP_COPY is the only
				// operation this target allows.
				e.detail = DND.DROP_COPY;
			}
			@Override
			public void dragLeave(DropTargetEvent event) {
			}
			@Override
			public void dragEnter(DropTargetEvent event) {
				// Picks the first offered type that is a file list. If none is offered,
				// currentDataType and detail are left as they were, and drop then ignores the
				// data.
				for (int i = 0; i < event.dataTypes.length; i++) {
					if (fileTransfer.isSupportedType(event.dataTypes[i])) {
						event.currentDataType = event.dataTypes[i];
						event.detail = DND.DROP_COPY;
						break;
					}
				}
			}
		});
		
		selectIncludeDirectoryButton = new Button(preprocessorOptionsGroup, SWT.NONE);
		selectIncludeDirectoryButton.setToolTipText(
				"Select a directory to be added to the list of directories where to look for header files");
		GridData gd_selectIncludeDirectoryButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_selectIncludeDirectoryButton.minimumWidth = 50;
		gd_selectIncludeDirectoryButton.widthHint = 50;
		selectIncludeDirectoryButton.setLayoutData(gd_selectIncludeDirectoryButton);
		selectIncludeDirectoryButton.setText("Add");
		
		Label predefinedMacrosLabel = new Label(preprocessorOptionsGroup, SWT.NONE);
		predefinedMacrosLabel.setToolTipText("List of pre-processor definitions.\r\n"
				                             + "This is a semicolon-separated list of expressions of the\r\n"
				                             + "form: <name>[=<value>].");
		predefinedMacrosLabel.setText("Define directives");
		
		predefinedMacrosText = new Text(preprocessorOptionsGroup, 
										SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
		predefinedMacrosText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		predefinedMacrosText.setForeground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_BLUE));
		// Spans two cells because this row has no button, so label plus text fill all three
		// columns.
		predefinedMacrosText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		predefinedMacrosText.setFont(fontDescriptor.createFont(Display.getCurrent()));
		
		Label undefinedMacrosLabel = new Label(preprocessorOptionsGroup, SWT.NONE);
		undefinedMacrosLabel.setToolTipText("List of pre-processor definitions to be cancelled.\r\n"
                                            + "This is a semicolon-separated list of definition names.");
		undefinedMacrosLabel.setText("Undefine directives");
		
		undefinedMacrosText = new Text(preprocessorOptionsGroup, 
									   SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
		undefinedMacrosText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		undefinedMacrosText.setForeground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_BLUE));
		undefinedMacrosText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		undefinedMacrosText.setFont(fontDescriptor.createFont(Display.getCurrent()));
		
		Label preprocessorExecutableLabel = new Label(preprocessorOptionsGroup, SWT.NONE);
		preprocessorExecutableLabel.setToolTipText("Path to the pre-processor executable.\r\n"
								                   + "The default value is \"cpp\" for non Windows architectures and\r\n"
								                   + "\"cl.exe\" for Windows architectures.");
		preprocessorExecutableLabel.setText("Pre-processor executable");
		
		preprocessorExecText = new Text(preprocessorOptionsGroup, 
										SWT.BORDER);
		preprocessorExecText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
		preprocessorExecText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Starts at the placeholder, which the modify listener treats as "use the system default
		// pre-processor".
		preprocessorExecText.setText("<system default>");
		
		addDropTarget(preprocessorExecText);
		
		fileSelectButton = new Button(preprocessorOptionsGroup, SWT.NONE);
		fileSelectButton.setToolTipText("Select the pre-processor executable from the file system");
		GridData gd_fileSelectButton = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_fileSelectButton.minimumWidth = 40;
		gd_fileSelectButton.widthHint = 40;
		fileSelectButton.setLayoutData(gd_fileSelectButton);
		fileSelectButton.setText("...");
		
		Label preprocessorOptionsLabel = new Label(preprocessorOptionsGroup, SWT.NONE);
		preprocessorOptionsLabel.setToolTipText("Specifies a preprocessor option. This option is mandatory if"+
				"you have specified the preprocessor.");
		preprocessorOptionsLabel.setText("Pre-processor options");
		// Spans the full row so the options text below starts a fresh row; the table then takes
		// two columns and two rows, with Add and Remove stacked in the third column.
		preprocessorOptionsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

		preprocessorOptionsText = new Text(preprocessorOptionsGroup, SWT.BORDER);		
		preprocessorOptionsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		
		preprocessorOptionList = new Table(preprocessorOptionsGroup, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE | SWT.MULTI);
		preprocessorOptionList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 2));
		preprocessorOptionList.setForeground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_BLACK));
		
		//fill the initial list with default preprocessor options
		fillDefaultOptions();		
		
		addPreprocessorOption = new Button(preprocessorOptionsGroup, SWT.CENTER);
		addPreprocessorOption.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));
		addPreprocessorOption.setText("Add");
		addPreprocessorOption.setToolTipText("Add a new preprocessor option to the list");
		
		removePreprocessorOption = new Button(preprocessorOptionsGroup, SWT.CENTER);
		removePreprocessorOption.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));
		removePreprocessorOption.setText("Remove");
		removePreprocessorOption.setToolTipText("Remove a preprocessor option from the list");
		
		preprocessorOptionList.setHeaderVisible(true);
		
		// Must come after every widget exists, because it also toggles the option text, table and
		// buttons; called earlier it would hit null fields.
		enablePreprocessorFields(!ppDisableCheckButton.getSelection());
		
		// Define all validation rules
		defineValidationRules();
	}

	@Override
	protected void defineValidationRules() {
		
		// Checks the executable path only while the pre-processor is enabled. Otherwise the rule
		// passes and the error message is cleared.
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
			
				boolean valid = true;
				if (!ppDisableCheckButton.getSelection()) {
					
					valid = preprocessorExecValidator.validateExecutableFile(preprocessorExecText);
					if (!valid) {
						currentErrorMessage = "Error: invalid pre-processor executable path";
					}
				}
				
				if (valid) {
					currentErrorMessage = "";
				}
				
				return valid;
			}
		});
		
		// Reuses the include-directory rule defined on CertMicroCodeGenAdvancedDialog instead of
		// duplicating it here.
		addValidationRule(new CertMicroCodeGenAdvancedDialog.ValidateIncludeDirectories(includeDirectoriesText));
	}
		
	@Override
	protected void addListeners() {

		// Select include directory button listener
		selectIncludeDirectoryButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {

				DirectoryDialog dirDialog = new DirectoryDialog(getShell());
				dirDialog.setMessage(
						"Select a directory. It will be appended to the current list of include directories");
				// open returns null when the user cancels, and then the list is left unchanged.
				String path = dirDialog.open();
				if (path != null) {
					updateDirectoriesText(path); 
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		// Preprocessor executable text modified listener
		preprocessorExecText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				
				// Setting text from inside this listener fires it again, so each branch that calls
				// setText returns and lets the nested call finish the work. Example: the field is
				// cleared, the placeholder is restored, and the re-entry takes the
				// exact-placeholder branch. Typing "g" after the placeholder gives "<system
				// default>g", which is rewritten to "g" and then validated on re-entry.
				String preprocessor = preprocessorExecText.getText();
				if (preprocessor.isEmpty()) {
					preprocessorExecText.setText("<system default>");
					return;
				} 
				else if (preprocessor.contains("<system default>")) {
					// The user is trying to edit the read-only text 
					// of the executable path text field
					if (!preprocessor.equals("<system default>")) {
						// Remove the <system default> text from the path
						preprocessorExecText.setText(preprocessor.replace("<system default>", ""));
						
						preprocessor = preprocessorExecText.getText();
						// Move the caret to the end of the text
						preprocessorExecText.setSelection(preprocessor.length());
						return;
					} else {
						// With no explicit executable there is nothing to pass options to, so the
						// option widgets are disabled and the field is shown as neutral white.
						enablePreprocessorOptionsFields(false);
						SWTUtils.setBackground(preprocessorExecText, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
					}
				} else {
					// Pre-processor options are only editable once the path validates as an
					// executable file.
					if (!preprocessorExecValidator.validateExecutableFile(preprocessorExecText)) {
						enablePreprocessorOptionsFields(false);
					} else {
						enablePreprocessorOptionsFields(true);
					}
				}
				
				parentDialog.validateInputs();
			}
		});
		
		// Select preprocessor executable path button listener
		fileSelectButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {

				FileDialog fileDialog = new FileDialog(getShell());
				String file = fileDialog.open();
				if (file != null) {
					// setText fires the modify listener above, which validates the chosen file and
					// updates the option widgets.
					preprocessorExecText.setText(file); 
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		// Disable preprocessor check listener on the parent dialog
		getParentDialog().getPpDisableCheckButton().addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				Button button = (Button) e.widget;
				ppDisableCheckButton.setSelection(button.getSelection());
				enablePreprocessorFields(!button.getSelection());
				parentDialog.validateInputs();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// Disable preprocessor check listener on this dialog
		ppDisableCheckButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				Button button = (Button) e.widget;
				// Pushes this dialog's check state back to the parent so both boxes and their
				// validation stay consistent.
				getParentDialog().getPpDisableCheckButton().setSelection(
						button.getSelection());
				enablePreprocessorFields(!button.getSelection());
				parentDialog.validateInputs();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		includeDirectoriesText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {

				parentDialog.validateInputs();
			}
		});
		
		addPreprocessorOption.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) {

				// Empty input is ignored; duplicates are allowed and rows are added in click
				// order, which is the order of the "-ppOption" arguments.
				String option = preprocessorOptionsText.getText();
				if (!option.equals("")) {
					TableItem item = new TableItem(preprocessorOptionList, SWT.NONE);
					item.setText(new String[] {option});
					preprocessorOptionsText.setText("");
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});
		
		removePreprocessorOption.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				
				// An empty selection does nothing.
				int[] selections = preprocessorOptionList.getSelectionIndices();
				if (selections.length > 0) {
					for (int selection : selections) {
					  preprocessorOptionList.remove(selection);
					}
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});
	}
	
	private TypeConvertUtilityDialog getParentDialog() {
		// Assumes the owning dialog is a TypeConvertUtilityDialog; any other parent makes this
		// cast throw ClassCastException.
		return (TypeConvertUtilityDialog) parentDialog;
	}
	
	/**
	 * The argument controls the main fields only. The option widgets follow the executable path
	 * instead: they are enabled only when the path is not the placeholder and validates as an
	 * executable.
	 */
	private void enablePreprocessorFields(boolean selection) {
		includeDirectoriesText.setEnabled(selection);
		predefinedMacrosText.setEnabled(selection);
		undefinedMacrosText.setEnabled(selection);
		preprocessorExecText.setEnabled(selection);
		fileSelectButton.setEnabled(selection);
		selectIncludeDirectoryButton.setEnabled(selection);
        
		if (!preprocessorExecText.getText().equals(
				"<system default>")) {
			if (!preprocessorExecValidator.validateExecutableFile(preprocessorExecText)) {
				enablePreprocessorOptionsFields(false);
			} else {
				enablePreprocessorOptionsFields(true);
			}
		}
		else {
			enablePreprocessorOptionsFields(false);
		}
	}
	
	/**
	 * The four option widgets are always switched together.
	 */
	private void enablePreprocessorOptionsFields(boolean selection) {
		preprocessorOptionsText.setEnabled(selection);
		preprocessorOptionList.setEnabled(selection);
		addPreprocessorOption.setEnabled(selection);
		removePreprocessorOption.setEnabled(selection);
	}

	private String getIncludeDirectories() {
		return includeDirectoriesText.getText();
	}

	private String getDefineDirectives() {
		return predefinedMacrosText.getText();
	}
	
	private String getUndefineDirectives() {
		return undefinedMacrosText.getText();
	}
	
	private String getPreprocessorPath() {
		return preprocessorExecText.getText();
	}
	
	/**
	 * Returns null rather than an empty array when the table has no rows; getDialogArguments
	 * checks for that.
	 */
	private String[] getPreprocessorOptions() {
		String[] options = null;
		TableItem[] items = preprocessorOptionList.getItems();
		if (items.length > 0) {
			options = new String[items.length];
			for (int i=0; i < items.length; i++) {
				options[i] = items[i].getText();
			}
		}
		return options;
	}
	
	/**
	 * Order is all -I, then -D, then -U, then -ppPath and its -ppOption values; when the
	 * pre-processor is disabled the list is empty. Entries are not trimmed: a directory text of
	 * "a;;b" splits to ["a","","b"], the empty entry is skipped, and the result is "-I a -I b".
	 * Empty text splits to [""], which yields nothing.
	 */
	@Override
	public ArrayList<String> getDialogArguments() {
		
		ArrayList<String> arguments = new ArrayList<String>();
		
		String parameterValue = null; 
		
		if (!ppDisableCheckButton.getSelection()) {					
			parameterValue = getIncludeDirectories();
			String[] split = parameterValue.split(";");
			for (int i = 0; i < split.length; ++i) {
				String path = split[i];
				if (!path.isEmpty()) {
					arguments.add("-I");
					arguments.add(path);
				}
			}			
			
			parameterValue = getDefineDirectives();
			split = parameterValue.split(";");
			for (int i = 0; i < split.length; ++i) {
				String define = split[i];
				if (!define.isEmpty()) {
					arguments.add("-D");
					arguments.add(define);
				}
			}
			
			parameterValue = getUndefineDirectives();
			split = parameterValue.split(";");
			for (int i = 0; i < split.length; ++i) {
				String undefine = split[i];
				if (!undefine.isEmpty()) {
					arguments.add("-U");
					arguments.add(undefine);
				}
			}
			
			parameterValue = getPreprocessorPath();
			if (!parameterValue.isEmpty()) {
				// Options are emitted only together with an explicit path, so table rows are
				// dropped while the placeholder is shown.
				if (!parameterValue.equals("<system default>")) {
					arguments.add("-ppPath");
					arguments.add(parameterValue);
				    
					String[] preprocessorOptions = getPreprocessorOptions();
				    if (preprocessorOptions != null) {
				    	for (String option : preprocessorOptions) {
				    		arguments.add("-ppOption");
				    		arguments.add(option);
				    	}
				    }
				}
			}
		}
		
		return arguments;
	}
	
	/**
	 * Updates the include directories text
	 * 
	 * @param path the directory to append to the include directories list
	 */
	public void updateDirectoriesText(String path) {
		
		String currentText = includeDirectoriesText.getText();
		if (currentText.isEmpty()) {
			includeDirectoriesText.setText(path);
		} else {
			includeDirectoriesText.setText(includeDirectoriesText.getText() + ";" + path);
		}
	}
	
	/**
	 * Called once from createContents after the table exists. Windows gets the shared list from
	 * CodeGenAdvancedDialog, and every other platform gets the single "-C" row.
	 */
	private void fillDefaultOptions() {
		if (OS.isFamilyWindows()) {
			for (String option : CodeGenAdvancedDialog.defaultWindowsOptions) {
				TableItem item = new TableItem(preprocessorOptionList, SWT.NONE);
				item.setText(new String[] {option});
			}
		} else {
			TableItem item = new TableItem(preprocessorOptionList, SWT.NONE);
			item.setText(new String[] {"-C"});
		}
	}
}
