/*
 * Builds an advanced-options dialog of three label/field rows and turns their semicolon-separated
 * contents into pre-processor arguments. createContents makes the fields and then registers the
 * include-directory rule. addListeners asks the parent dialog to revalidate on every include edit.
 * Both addListeners and getDialogArguments read fields that exist only after createContents has
 * run.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Advanced options of the Micro code generator dialogs: the pre-processor's include
 * directories and the macros it defines and undefines (semicolon-separated lists).
 */
public class CertMicroCodeGenAdvancedDialog extends AdvancedDialog {

	private Text includeDirectoriesText;
	private Text defineText;
	private Text undefineText;

	public CertMicroCodeGenAdvancedDialog(Shell parent) {
		super(parent);
	}

	/**
	 * Rule: every entry of the semicolon-separated list in the field is an existing directory.
	 */
	public static class ValidateIncludeDirectories extends AbstractValidationRule {
		private final Text includeDirectoriesText;

		public ValidateIncludeDirectories(Text includeDirectoriesText) {
			this.includeDirectoriesText = includeDirectoriesText;
		}

		@Override
		public boolean validate() {
			// Entries are trimmed and blank ones skipped, so an empty field is valid and "a; ;b"
			// checks only "a" and "b". The first missing directory sets the message and ends the
			// check.
			for (String path : includeDirectoriesText.getText().split(";")) {
				if (!path.trim().isEmpty() && !new File(path.trim()).isDirectory()) {
					currentErrorMessage = "Error: include directory not found: " + path.trim();
					return false;
				}
			}
			// Cleared on success so that an earlier failure's message is not reported after the
			// field is corrected.
			currentErrorMessage = "";
			return true;
		}
	}

	@Override
	protected void createContents() {
		super.createContents();
		shell.setText("RTI Code Generator for Micro (advanced options)");
		shell.setSize(SWTUtils.sizeToFitDisplay(500, 260));
		shell.setLayout(new GridLayout(2, false));
		// try-with-resources closes the icon stream; an IOException is only printed, and the
		// fields are still built.
		try (InputStream iconStream = UtilsInstallation.findIconImageDefault(iconResourcePath)) {
			shell.setImage(SWTUtils.getImage(iconStream));
		} catch (IOException e) {
			e.printStackTrace();
		}
		includeDirectoriesText = createField("Include directories", "Directories where to look for header files (semicolon-separated)");
		addDropTarget(includeDirectoriesText);
		defineText = createField("Define macros", "Macros to define, e.g. NAME or NAME=value (semicolon-separated)");
		undefineText = createField("Undefine macros", "Macros to undefine (semicolon-separated)");
		// Called last because the rule keeps the includeDirectoriesText reference, which is null
		// until createField has returned it.
		defineValidationRules();
	}

	private Text createField(String label, String tooltip) {
		Label fieldLabel = new Label(shell, SWT.NONE);
		fieldLabel.setText(label);
		fieldLabel.setToolTipText(tooltip);
		Text field = new Text(shell, SWT.BORDER);
		field.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return field;
	}

	@Override
	protected void defineValidationRules() {
		addValidationRule(new ValidateIncludeDirectories(includeDirectoriesText));
	}

	@Override
	protected void addListeners() {
		includeDirectoriesText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Without a parent dialog, edits are not revalidated.
				if (parentDialog != null) {
					parentDialog.validateInputs();
				}
			}
		});
	}

	@Override
	public ArrayList<String> getDialogArguments() {
		ArrayList<String> arguments = new ArrayList<String>();
		// Flags come in -I, -D, -U order, with each entry as its own flag and value pair. For
		// example, includes "inc;gen" and define "DEBUG=1" give [-I, inc, -I, gen, -D, DEBUG=1].
		addList(arguments, "-I", includeDirectoriesText.getText());
		addList(arguments, "-D", defineText.getText());
		addList(arguments, "-U", undefineText.getText());
		return arguments;
	}

	private static void addList(ArrayList<String> arguments, String flag, String list) {
		for (String entry : list.split(";")) {
			if (!entry.trim().isEmpty()) {
				arguments.add(flag);
				arguments.add(entry.trim());
			}
		}
	}
}
