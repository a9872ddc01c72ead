/*
 * Builds and runs a secondary SWT window of code-generator options (unbounded sizes, escape
 * character, dynamic libraries, Java package, pre-processor settings) that is tied to a
 * CodeGenUtilityDialog. The caller must call setParentDialog, and may call setShellIconPath,
 * before open(). createContents reads the parent's check buttons to seed its own state and
 * registers a listener on the parent's pre-processor button. Check-box changes are written back to
 * the parent's widgets, and edits to the pre-processor controls call parentDialog.validateInputs.
 * Three validation rules are added through addValidationRule. The public getters read widget state
 * directly, so they only work once createContents has run.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class CodeGenAdvancedDialog extends BaseDialog {

	protected Object result;
	/**
	 * Owning main dialog, set through setParentDialog. createContents and its listeners
	 * dereference it, so it must be non-null before open() is called.
	 */
	CodeGenUtilityDialog parentDialog;
	
	protected Shell shell;

	/** Default options of the Windows pre-processor (cl): no banner, preprocess to stdout, keep comments */
	public static final String[] defaultWindowsOptions = { "/nologo", "/E", "/C" };
	
	/**
	 * Resource path handed to UtilsInstallation.findIconImage while the shell is built. It stays
	 * null unless setShellIconPath is called before open().
	 */
	private String iconResourcePath;
	private Button unboundedSupportCheckButton;
	private Text unboundedSequenceSizeText;
	private Text unboundedStringSizeText;
	private Button generateCopyOperatorCheckButton;
	private Button enableEscapeCharCheckButton;
	private Button dynamicLibsCheckButton;
	private Text javaPackageText;
	private Text includeDirectoriesText;
	private Text predefinedMacrosText;
	private Text undefinedMacrosText;
	private Text preprocessorExecText;
	private Button fileSelectButton;
	/**
	 * Checks preprocessorExecText in the third validation rule. It is built with
	 * PPPATH_SYSTEM_DEFAULT as its first argument, the same text the field falls back to when
	 * emptied.
	 */
	private FilePathValidator preprocessorExecValidator;
	
	/**
	 * Placeholder in the pre-processor path field. The field's modify listener writes it back
	 * whenever the text is cleared, so the field is never left empty and getPreprocessorPath can
	 * return this string.
	 */
	public static final String PPPATH_SYSTEM_DEFAULT = "<system default>";
	/**
	 * Placeholder kept in the Java package field while no package is given. getJavaPackagePrefix
	 * returns it verbatim in that case.
	 */
	protected static final String JAVA_PACKAGE_DEFAULT_TAG = "<no package>";
	private Button ppDisableCheckButton;
	private Button selectIncludeDirectoryButton;
	
	/**
	 * Create the dialog.
	 * @param parent
	 */
	public CodeGenAdvancedDialog(Shell parent) {
		// The style passed to the base class matches the one used for the child shell in
		// createContents. The validator is created here so it exists before createContents
		// registers the rule that uses it.
		super(parent, SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);		
		setText("RTI DDS Code Generator (advanced options)");
		preprocessorExecValidator = new FilePathValidator(PPPATH_SYSTEM_DEFAULT, "Path refers to an executable file");
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	@Override
	public Object open() {	
		// Widgets are rebuilt on every call. Then a standard SWT event loop runs on the parent's
		// display until this shell is disposed; the Close listener only hides the shell and does
		// not dispose it.
		createContents();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create the dialog contents.
	 */
	protected void createContents() {		
		
		UtilsInstallation.OSInfo osVersion = 
			UtilsInstallation.getOsVersion();
		
		// On CentOS 7 and RHEL 7 the shell is a top-level Shell with no parent and default style.
		// Every other system gets a child of the parent shell with title trim, minimize and
		// resize.
		if(osVersion.isCentos7() || osVersion.isRHEL7()) {
			shell = new Shell();
		} else {
			shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
		}		
		// The minimum size bounds how far the user can shrink the window. The window opens at 710
		// pixels, taller than that minimum.
		shell.setMinimumSize(new Point(546, 582));
		shell.setSize(546, 710);	
		shell.setText("RTI DDS Code Generator (advanced options)");
		shell.setLayout(new GridLayout(2, false));
		// Vetoing the close with doit = false keeps every widget alive, so the getters keep
		// returning the user's last values after the window is dismissed.
		shell.addListener(SWT.Close, new Listener() {
            @Override
            public void handleEvent(Event event) {
               // hide the dialog instead of disposing it
               event.doit = false;
               shell.setVisible(false);
            }
         });
		
		InputStream inStream = 
			UtilsInstallation.findIconImage(iconResourcePath);
		// The icon is optional: when no stream is found, the shell keeps the platform default
		// image.
		if(inStream != null) {
			shell.setImage(new Image(Display.getCurrent(), inStream));
		}
		
		// Only the face name of the JFace text font is reused, from its first FontData entry. The
		// size comes from UtilsInstallation, so the three multi-line fields share one monospace
		// size.
		final String fontRegistryName = "org.eclipse.jface.textfont";		
		FontData fontData = JFaceResources.getFontRegistry().getFontData(
		                fontRegistryName)[0];
		
		FontDescriptor fdesc = 
			FontDescriptor.createFrom(fontData.getName(), 
				UtilsInstallation.getInputMonospaceFontSize(), SWT.NORMAL);
		
		unboundedSupportCheckButton = new Button(shell, SWT.CHECK);
		unboundedSupportCheckButton.setToolTipText(
			"Check to generate code including support for unbounded strings and sequences");
		unboundedSupportCheckButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		unboundedSupportCheckButton.setText("Unbounded support");
		// Seeds the check box from the main dialog's button. The size fields' enabled state is not
		// derived from this selection here; they are set enabled below and only change when the
		// box is toggled.
		unboundedSupportCheckButton.setSelection(parentDialog.getUnboundedSupportButton().getSelection());
		unboundedSupportCheckButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Button source = (Button) e.widget;
				// The size fields are enabled only while unbounded support is unchecked, which
				// matches the validation rules that check sizes only in that state.
				enableUnboundedSizeTexts(!source.getSelection());
				// update widget in the main dialog
				parentDialog.getUnboundedSupportButton().setSelection(source.getSelection());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		Label sizeSequenceLabel = new Label(shell, SWT.NONE);
		sizeSequenceLabel.setToolTipText(
			"Size assigned to unbounded sequences. \r\n" +
			"The default value is 100" + 
			".\r\nLeave the field empty for default behaviour.");
		GridData gd_sizeSequenceLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_sizeSequenceLabel.minimumWidth = 182;
		gd_sizeSequenceLabel.widthHint = 182;
		sizeSequenceLabel.setLayoutData(gd_sizeSequenceLabel);
		sizeSequenceLabel.setText("Unbounded sequence size");
		
		unboundedSequenceSizeText = new Text(shell, SWT.BORDER);
		unboundedSequenceSizeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));		
		// Setting the empty text after the listener is attached fires a Modify event, so the
		// listener handles the initial value at creation time.
		unboundedSequenceSizeText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, this.parentDialog));
		unboundedSequenceSizeText.setText("");
		unboundedSequenceSizeText.setEnabled(true);
		
		Label sizeStringLabel = new Label(shell, SWT.NONE);
		sizeStringLabel.setToolTipText(
			"Size assigned to unbounded strings. \r\n" +
			"The default value is 255" +
			".\r\nLeave field empty for default behaviour.");
		sizeStringLabel.setText("Unbounded string size");
		
		unboundedStringSizeText = new Text(shell, SWT.BORDER);
		unboundedStringSizeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Same listener type and arguments as the sequence-size field. Both fields share
		// DEFAULT_TAG and report to the main dialog.
		unboundedStringSizeText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, this.parentDialog));
		unboundedStringSizeText.setText("");
		unboundedStringSizeText.setEnabled(true);
			
		Label label = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
				
		enableEscapeCharCheckButton = new Button(shell, SWT.CHECK);
		enableEscapeCharCheckButton.setToolTipText(
				"Enables the usage of the escape character ('_') " +
				"in IDL indentifiers.");
		GridData gd_enableEscapeCharCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_enableEscapeCharCheckButton.verticalIndent = 5;
		gd_enableEscapeCharCheckButton.horizontalIndent = 10;
		enableEscapeCharCheckButton.setLayoutData(gd_enableEscapeCharCheckButton);
		enableEscapeCharCheckButton.setText("Enable escape character");
		
		dynamicLibsCheckButton = new Button(shell, SWT.CHECK);
		dynamicLibsCheckButton.setToolTipText(
			"Check to generate makefiles compiling against dynamic libraries."
		);
		GridData gd_dynamicLibsCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_dynamicLibsCheckButton.verticalIndent = 5;
		gd_dynamicLibsCheckButton.horizontalIndent = 10;
		dynamicLibsCheckButton.setLayoutData(gd_dynamicLibsCheckButton);
		dynamicLibsCheckButton.setText("Compile against dynamic libraries");
		
		Group grpJava = new Group(shell, SWT.NONE);
		// INHERIT_FORCE makes the group's children draw with the group's background.
		grpJava.setBackgroundMode(SWT.INHERIT_FORCE);
		grpJava.setLayout(new GridLayout(2, false));
		GridData gd_grpJava = new GridData(SWT.FILL, SWT.FILL, 
			false, false, 2, 1);
		gd_grpJava.verticalIndent = 5;		
		grpJava.setLayoutData(gd_grpJava);
		grpJava.setText("Java");
		
		Label javaPackageLabel = new Label(grpJava, SWT.NONE);
		javaPackageLabel.setToolTipText(
				"Provide the base Java package where the code will be generated.\r\n" +
				"If not specified, the default package will be used (no package).");
		GridData gd_javaPackageLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_javaPackageLabel.minimumWidth = 175;
		gd_javaPackageLabel.widthHint = 175;
		javaPackageLabel.setLayoutData(gd_javaPackageLabel);
		javaPackageLabel.setText("Java package");
		
		javaPackageText = new Text(grpJava, SWT.BORDER);
		javaPackageText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// the package cannot be empty, so put the default tag
		javaPackageText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				Text source = (Text) e.widget;
				String newContent = source.getText();
				if(newContent.isEmpty()) {					
					source.setText(JAVA_PACKAGE_DEFAULT_TAG);					
				} else {
					if(newContent.contains(JAVA_PACKAGE_DEFAULT_TAG)) {
						if(!newContent.equals(JAVA_PACKAGE_DEFAULT_TAG)) {
							source.setText(newContent.replace(JAVA_PACKAGE_DEFAULT_TAG, ""));
						}
					}
				}
			}			
		});
		
		// Fires the listener above with an empty string, so the field starts out holding
		// JAVA_PACKAGE_DEFAULT_TAG.
		javaPackageText.setText("");
		
		generateCopyOperatorCheckButton = new Button(grpJava, SWT.CHECK);
		generateCopyOperatorCheckButton.setToolTipText(
				"Force rtiddsgen to put copy logic into the\r\n" +
				"corresponding TypeSupport class rather than the type itself.\r\n" +
				"Note: this option is only used for Java code generation.\r\n" +
				"This option is not compatible with the use of ndds_standalone_type.jar");
		GridData gd_generateCopyOperatorCheckButton = new GridData(SWT.LEFT,
				SWT.CENTER, false, false, 2, 1);
		gd_generateCopyOperatorCheckButton.horizontalIndent = 5;
		gd_generateCopyOperatorCheckButton.verticalIndent = 5;
		generateCopyOperatorCheckButton.setLayoutData(gd_generateCopyOperatorCheckButton);
		generateCopyOperatorCheckButton.setText("Copy operator in Type Support class");
		
		Group grpPreprocessorOptions = new Group(shell, SWT.NONE);
		// Three columns: label, input and a button column. The define and undefine fields span two
		// columns so they also fill the button column.
		grpPreprocessorOptions.setLayout(new GridLayout(3, false));
		grpPreprocessorOptions.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1));
		grpPreprocessorOptions.setBackgroundMode(SWT.INHERIT_FORCE);
		grpPreprocessorOptions.setText("Pre-processor options");
		
		ppDisableCheckButton = new Button(grpPreprocessorOptions, SWT.CHECK);
		ppDisableCheckButton.setToolTipText("Check to disable running the pre-processor on the file");
		GridData gd_ppDisableCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_ppDisableCheckButton.horizontalIndent = 5;
		ppDisableCheckButton.setLayoutData(gd_ppDisableCheckButton);
		ppDisableCheckButton.setText("Disable pre-processor");
		// get initial state from the main normal dialog
		ppDisableCheckButton.setSelection(parentDialog.getPpDisableCheckButton().getSelection());
		
		Label includeDirsLabel = new Label(grpPreprocessorOptions, SWT.NONE);
		includeDirsLabel.setToolTipText(
			"The list of directories where to look for header files.\r\n" +
			"This is a semicolon-separated list of directories.");
		GridData gd_includeDirsLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_includeDirsLabel.minimumWidth = 175;
		gd_includeDirsLabel.widthHint = 175;
		includeDirsLabel.setLayoutData(gd_includeDirsLabel);
		includeDirsLabel.setText("Include directories");
		
		// Multi-line wrapping field that holds a semicolon-separated list. The Add button next to
		// it appends entries.
		includeDirectoriesText = new Text(grpPreprocessorOptions, 
			SWT.V_SCROLL | SWT.MULTI | SWT.BORDER | SWT.WRAP);
		includeDirectoriesText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		includeDirectoriesText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));		
		includeDirectoriesText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		includeDirectoriesText.setFont(fdesc.createFont(Display.getCurrent()));

		selectIncludeDirectoryButton = new Button(grpPreprocessorOptions, SWT.NONE);
		selectIncludeDirectoryButton.setToolTipText(
			"Select a directory to be added to the list of directories where to look for header files");
		GridData gd_selectIncludeDirectoryButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_selectIncludeDirectoryButton.minimumWidth = 50;
		gd_selectIncludeDirectoryButton.widthHint = 50;
		selectIncludeDirectoryButton.setLayoutData(gd_selectIncludeDirectoryButton);
		selectIncludeDirectoryButton.setText("Add");
		selectIncludeDirectoryButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A cancelled directory chooser returns null and leaves the list unchanged.
				// Otherwise the path is appended after a ';' separator only when the list already
				// has content; for example, "inc" plus "/opt/h" gives "inc;/opt/h".
				DirectoryDialog fileDialog = new DirectoryDialog(getShell());
				fileDialog.setMessage("Select a directory. It will be appended to the current list of include directories");
				String selectedFile = fileDialog.open();
				if(selectedFile != null) {
					if(includeDirectoriesText.getText().isEmpty()) {
						includeDirectoriesText.setText(selectedFile);
					} else {
						includeDirectoriesText.setText(
							includeDirectoriesText.getText() + ";" + selectedFile);
					}
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		Label preprocDirectivesLabel = new Label(grpPreprocessorOptions, SWT.NONE);
		preprocDirectivesLabel.setToolTipText(
			"List of pre-processor definitions.\r\n" +
			"This is a semicolon-separated list of expressions of the\r\nform: <name>[=<value>].");
		preprocDirectivesLabel.setText("Define directives");
		
		predefinedMacrosText = new Text(grpPreprocessorOptions, 
				SWT.V_SCROLL | SWT.MULTI | SWT.BORDER | SWT.WRAP);
		predefinedMacrosText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		predefinedMacrosText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));		
		predefinedMacrosText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		predefinedMacrosText.setFont(fdesc.createFont(Display.getCurrent()));
		
		Label preprocUndefinesLabel = new Label(grpPreprocessorOptions, SWT.NONE);
		preprocUndefinesLabel.setToolTipText(
			"List of pre-processor definitions to be cancelled.\r\n" +
			"This is a semicolon-separated list of definition names.");
		preprocUndefinesLabel.setText("Undefine directives");
		
		undefinedMacrosText = new Text(grpPreprocessorOptions,
			SWT.V_SCROLL | SWT.MULTI | SWT.BORDER | SWT.WRAP);
		undefinedMacrosText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		undefinedMacrosText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));		
		undefinedMacrosText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		undefinedMacrosText.setFont(fdesc.createFont(Display.getCurrent()));
		
		Label preprocPathLabel = new Label(grpPreprocessorOptions, SWT.NONE);
		preprocPathLabel.setToolTipText(
			"Path to the pre-processor executable.\r\n" +
			"The default value is \"cpp\" for non Windows architectures and\r\n" +
			"\"cl.exe\" for Windows architectures.");		
		preprocPathLabel.setText("Pre-processor executable");
		
		preprocessorExecText = new Text(grpPreprocessorOptions, SWT.BORDER);
		preprocessorExecText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The placeholder is set before the listener is attached, so no validation runs at
		// creation.
		preprocessorExecText.setText(PPPATH_SYSTEM_DEFAULT);
		preprocessorExecText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Refilling an emptied field re-enters this listener once with the placeholder. In
				// both passes the main dialog revalidates, so its state reflects the new path.
				if(preprocessorExecText.getText().isEmpty()) {
					preprocessorExecText.setText(PPPATH_SYSTEM_DEFAULT);
				}
				parentDialog.validateInputs();
			}
		});
		
		fileSelectButton = new Button(grpPreprocessorOptions, SWT.NONE);
		fileSelectButton.setToolTipText("Select the pre-processor executable from the file system");
		GridData gd_fileSelectButton = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_fileSelectButton.minimumWidth = 40;
		gd_fileSelectButton.widthHint = 40;
		fileSelectButton.setLayoutData(gd_fileSelectButton);
		fileSelectButton.setText("...");
		fileSelectButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// No filter is set, so any file can be picked. Acceptance is left to the
				// executable-path validation rule.
				FileDialog fileDialog = new FileDialog(getShell());
				String selectedFile = fileDialog.open();
				if(selectedFile != null) {
					// setText fires the field's modify listener, which triggers revalidation in
					// the main dialog.
					preprocessorExecText.setText(selectedFile);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		// synchronize with the check button in the main dialog
		parentDialog.getPpDisableCheckButton().addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// In SWT, a programmatic setSelection does not emit a Selection event, so
				// mirroring the state here does not bounce back into the local listener below.
				// Unlike that listener, this one does not call validateInputs.
				final Button sourceButton = (Button) e.widget;
				// set the same selection state of the checkbutton 
				// in the main dialog to the checkbutton of the advanced dialog
				ppDisableCheckButton.setSelection(sourceButton.getSelection());
				// disable/enable fields in the advanced dialog
				enablePreprocessorFields(!sourceButton.getSelection());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		// this listener synchronizes the check button of the normal dialog with the 
		// checkbutton of this advanced dialog
		ppDisableCheckButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				final Button sourceButton = (Button) e.widget;
				// Writes the state to the main dialog and updates local enablement. It then
				// revalidates because the executable-path rule depends on this box.
				parentDialog.getPpDisableCheckButton().
				setSelection(sourceButton.getSelection());
				enablePreprocessorFields(!sourceButton.getSelection());
				parentDialog.validateInputs();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		// Applies the initial disable state once, because the setSelection call above did not fire
		// any listener.
		enablePreprocessorFields(!ppDisableCheckButton.getSelection());
		// validation rules
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean isValid = true;
				if(!unboundedSupportCheckButton.getSelection()) {
					final String unboundedStringSize = unboundedStringSizeText.getText();
					if(!unboundedStringSize.equals(BaseDialog.DEFAULT_TAG)) {
						try {
							int intUnboundedStringSize = 
								Integer.parseInt(unboundedStringSize);
							isValid = isValid && (intUnboundedStringSize >= 0);
		            		if(!isValid) {
		            			currentErrorMessage = "Error: negative value invalid for unbounded string size";
		            		}
						} catch(NumberFormatException exc) {
							currentErrorMessage = "Error: invalid unbounded string size (not a number)";
							isValid = false;
						}
					}
				}
				if(isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});
		
		// Same checks and outcomes as the string-size rule, applied to the sequence-size field
		// with its own messages.
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean isValid = true;
				if(!unboundedSupportCheckButton.getSelection()) {
					final String unboundedSequenceSize = unboundedSequenceSizeText.getText();
					if(!unboundedSequenceSize.equals(BaseDialog.DEFAULT_TAG)) {
						try {
							int intUnboundedSequenceSize = 
								Integer.parseInt(unboundedSequenceSize);
							isValid = isValid && (intUnboundedSequenceSize >= 0);
		            		if(!isValid) {
		            			currentErrorMessage = "Error: negative value invalid for unbounded sequence size";
		            		}
						} catch(NumberFormatException exc) {
							currentErrorMessage = "Error: invalid unbounded sequence size (not a number)";
							isValid = false;
						}
					}
				}
				if(isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});
		
		// The path is checked only while the pre-processor is enabled. With it disabled, any text
		// in the path field passes.
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean isValid = true;
				if(!ppDisableCheckButton.getSelection()) {
					isValid = preprocessorExecValidator.
						validateExecutableFile(preprocessorExecText);
					if(!isValid) {
						currentErrorMessage = "Error: invalid pre-processor executable path";
					}
				}
				if(isValid) {
					currentErrorMessage = "";
				}				
				return isValid;
			}
		});
	}
	
	
	/**
	 * enable/disable fields related to pre-processor
	 * @param enabled
	 */
	private void enablePreprocessorFields(boolean enabled) {
		includeDirectoriesText.setEnabled(enabled);
		predefinedMacrosText.setEnabled(enabled);
		undefinedMacrosText.setEnabled(enabled);
		preprocessorExecText.setEnabled(enabled);
		fileSelectButton.setEnabled(enabled);
		selectIncludeDirectoryButton.setEnabled(enabled);
	}
	
	/**
	 * Enables or disables both size fields together. Every caller passes the negation of the
	 * unbounded-support selection.
	 */
	private void enableUnboundedSizeTexts(boolean enable) {
		unboundedSequenceSizeText.setEnabled(enable);
		unboundedStringSizeText.setEnabled(enable);		
	}

	@Override
	public Shell getShell() {
		return shell;
	}

	/**
	 * This dialog keeps no settings object of its own; the parent reads values through the public
	 * getters instead.
	 */
	@Override
	protected DialogSettings getDialogSettings() {
		return null;
	}

	@Override
	protected void createAdvancedDialog() {
		
	}

	@Override
	protected BaseDialog getAdvancedDialog() {
		return null;
	}

	@Override
	protected ArrayList<String> getAdvancedDialogArgs() {
		return null;
	}

	@Override
	protected void run() {
		
	}

	/**
	 * Takes effect only if called before open(), since the icon is read only while the shell is
	 * being built.
	 */
	public void setShellIconPath(String iconPath) {
		this.iconResourcePath = iconPath;
	}

	@Override
	protected String getWorkingDirectory() {
		return null;
	}

	/**
	 * Reads the live widget, so it needs createContents to have run first.
	 */
	public boolean isUnboundedSupportEnabled() {
		return unboundedSupportCheckButton.getSelection();
	}

	/**
	 * Raw text, not parsed. The validation rule checks it only while unbounded support is off.
	 */
	public String getUnboundedSequenceSize() {
		return unboundedSequenceSizeText.getText();
	}

	/**
	 * @return the text of unboundedStringSizeText
	 */
	public String getUnboundedStringSize() {
		return unboundedStringSizeText.getText();
	}

	/**
	 * @return the selection of enableEscapeCharCheckButton
	 */
	public boolean getEnableEscapeCharacter() {
		return enableEscapeCharCheckButton.getSelection();
	}

	/**
	 * @return the selection of dynamicLibsCheckButton
	 */
	public boolean getCompileAgainstDynamicLibs() {
		return dynamicLibsCheckButton.getSelection();
	}

	/**
	 * @return the text of javaPackageText
	 */
	public String getJavaPackagePrefix() {
		// Returns JAVA_PACKAGE_DEFAULT_TAG, not an empty string, when no package was entered.
		return javaPackageText.getText();
	}

	/**
	 * @return the selection of generateCopyOperatorCheckButton
	 */
	public boolean getTypeSupportCopyOperation() {
		return generateCopyOperatorCheckButton.getSelection();
	}

	/**
	 * @return the text of includeDirectoriesText
	 */
	public String getIncludeDirectories() {
		// Entries added through the Add button are joined with ';'; typed text is returned as
		// entered.
		return includeDirectoriesText.getText();
	}

	/**
	 * @return the text of predefinedMacrosText
	 */
	public String getDefineDirectives() {
		return predefinedMacrosText.getText();
	}

	/**
	 * @return the text of undefinedMacrosText
	 */
	public String getUndefineDirectives() {
		return undefinedMacrosText.getText();
	}

	/**
	 * @return the text of preprocessorExecText
	 */
	public String getPreprocessorPath() {
		// Returns PPPATH_SYSTEM_DEFAULT when no path has been chosen.
		return preprocessorExecText.getText();
	}

	/**
	 * Must be called before open(), because createContents reads this dialog's widgets and
	 * attaches a listener to its pre-processor button.
	 */
	public void setParentDialog(CodeGenUtilityDialog dialog) {
		this.parentDialog = dialog;
	}

	/**
	 * setSelection does not fire the check box's Selection listener, so the size fields are
	 * updated explicitly here. The main dialog's button is left unchanged. The widgets must
	 * already exist.
	 */
	public void setUnboundedSupportSelection(boolean showUnbounded) {
		unboundedSupportCheckButton.setSelection(showUnbounded);
		enableUnboundedSizeTexts(!showUnbounded);
	}	
}
