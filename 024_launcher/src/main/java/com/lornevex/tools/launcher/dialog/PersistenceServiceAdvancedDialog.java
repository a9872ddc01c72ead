/*
 * Builds the advanced-options window for launching a persistence service and adds its settings to
 * the arguments produced by AbstractAdvancedServiceDialog. extendedContent adds an info directory
 * picker, a thread stack size field, two check boxes, a restore group whose combo maps labels to 0
 * or 1 through restoreMap, and a database lock group with a refresh period field. Check-box
 * listeners enable or disable the dependent combo and text field, and three extra validation rules
 * check the directory, stack size and refresh period. getDialogArguments takes the parent's list,
 * renames -domainIdBase to -domainId, then appends only options switched on or changed from their
 * defaults.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.FilePathValidator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PersistenceServiceAdvancedDialog extends AbstractAdvancedServiceDialog {

	public final static String SERVICE_THREAD_STACK_SIZE = "-serviceThreadStackSize";
	public final static String INFO_DIR = "-infoDir";
	public final static String NO_AUTO_START = "-noAutoStart";
	public final static String RESTORE = "-restore";
	public final static String ENABLE_DATABASE_LOCKING = "-enableDatabaseLocking";
	public final static String DATABASE_LOCK_REFRESH_PERIOD = "-databaseLockRefreshPeriod";

	/**
	 * Placeholder texts compared in getDialogArguments: -infoDir is added only when the field
	 * differs from this exact string, and -databaseLockRefreshPeriod only when the period differs
	 * from 10.
	 */
	public final static String DEFAULT_INFO_DIR = "<no info directory selected>";
	public final static String DEFAULT_LOCK_REFRESH_PERIOD = "10";

	private Button identifyExecution;
	private Button noAutoStart;
	private Button enableDatabaseLocking;

	private Button infoDirButton;
	private Button enableRestore;
	private Combo restoreCombo;    
	private Text infoDirText;
	private Text threadStackSizeText;
	private Text lockRefreshPeriodText;

	private FilePathValidator infoDirPathValidator;
	/**
	 * Maps each combo label to the number sent after -restore; LinkedHashMap keeps insertion
	 * order, so combo index 0 holds the label for 0 and index 1 the label for 1.
	 */
	private Map<String, Integer> restoreMap;

	public PersistenceServiceAdvancedDialog(Shell parent) {
		super(parent);
		// restoreMap must be filled before extendedContent iterates it to populate the combo, so
		// initialize runs here in the constructor.
		initialize();
		this.infoDirPathValidator = new FilePathValidator(DEFAULT_INFO_DIR, "Info directory is OK", true);
	}

	/**
	 * Like the one-argument constructor, this constructor creates infoDirPathValidator, which the
	 * info directory rule uses when it runs.
	 */
	public PersistenceServiceAdvancedDialog(Shell parent, String titleName) {
		super(parent, titleName);
		initialize();
		this.enableUserVariables = false;
		this.infoDirPathValidator = new FilePathValidator(DEFAULT_INFO_DIR, "Info directory is OK", true);
	}

	/**
	 * Labels and values live together here; adding an entry adds both a combo item and a possible
	 * -restore value.
	 */
	private void initialize() {
		this.restoreMap = new LinkedHashMap<>();
		this.restoreMap.put("0 - Do not restore state", 0);
		this.restoreMap.put("1 - Restore state", 1);
	}

	@Override
	protected void createContents() {
		super.createContents();
		// Same minimum and initial size: the window opens at 450 by 600 and cannot be shrunk below
		// that.
		this.shell.setMinimumSize(new Point(450, 600));
		this.shell.setSize(450, 600);
	}

	@Override
	protected void extendedContent() {

		/* Info Diretory options */
		Group dirGrp = new Group(this.content, SWT.NONE);
		dirGrp.setLayout(new GridLayout(3, false));

		// The group spans both columns of the content grid and asks for a height of 40 through
		// both heightHint and minimumHeight.
		GridData dirGrpGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
		dirGrpGridData.heightHint = 40;
		dirGrpGridData.minimumHeight = 40;

		dirGrp.setLayoutData(dirGrpGridData);
		dirGrp.setText("Info");

		Label infoDirLabel = new Label(dirGrp, SWT.NONE);    
		GridData gd_infoDirLabel = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		infoDirLabel.setLayoutData(gd_infoDirLabel);
		infoDirLabel.setText("Directory");
		infoDirLabel.setToolTipText("The info directory of the running persistence service. The service writes a ps.pid file into this directory when is started. When the service finalizes the file is deleted");

		this.infoDirText = new Text(dirGrp, SWT.BORDER);
		this.infoDirText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// This literal equals DEFAULT_INFO_DIR, so an untouched field adds no -infoDir argument.
		this.infoDirText.setText("<no info directory selected>");
		addDropTarget(this.infoDirText);

		this.infoDirButton = new Button(dirGrp, SWT.NONE);
		GridData gd_dirFileButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_dirFileButton.minimumWidth = 40;
		gd_dirFileButton.widthHint = 40;
		this.infoDirButton.setLayoutData(gd_dirFileButton);
		this.infoDirButton.setText("...");

		/* Service Thread Stack Size */
		Label lblThreadStackSize = new Label(this.content, SWT.NONE);
		lblThreadStackSize.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		lblThreadStackSize.setText("Service Thread Stack Size");
		lblThreadStackSize.setToolTipText("Service thread stack size");

		this.threadStackSizeText = new Text(this.content, SWT.BORDER);
		this.threadStackSizeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The text <default> is a sentinel: the stack size rule skips it and getDialogArguments
		// adds no flag while it remains.
		this.threadStackSizeText.setText("<default>");

		this.identifyExecution = new Button(this.content, SWT.CHECK);
		this.identifyExecution.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		this.identifyExecution.setText("Identify Execution");
		this.identifyExecution.setToolTipText("Appends the host name and process ID to the application name");

		this.noAutoStart = new Button(this.content, SWT.CHECK);
		this.noAutoStart.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		this.noAutoStart.setText("Disable service at startup");
		this.noAutoStart.setToolTipText("Use this option if you plan to enable the service remotely");

		/* Restore Options */
		Group restoreGroup = new Group(this.content, SWT.NONE);
		restoreGroup.setLayout(new GridLayout(2, false));

		GridData restoreGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
		restoreGridData.heightHint = 40;
		restoreGridData.minimumHeight = 40;

		restoreGroup.setLayoutData(restoreGridData);
		restoreGroup.setText("Restore state");

		this.enableRestore = new Button(restoreGroup, SWT.CHECK);
		this.enableRestore.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.enableRestore.setText("Enable restore");
		this.enableRestore.setToolTipText("Indicates whether or not persistence service must restore its state from the persistence storage");

		this.restoreCombo = new Combo(restoreGroup, SWT.READ_ONLY);
		this.restoreCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		for (String item : this.restoreMap.keySet()) {
			this.restoreCombo.add(item);
		}
		// Index 1 is the Restore state label, so enabling restore without touching the combo sends
		// 1; the combo stays disabled until the Enable restore box is checked.
		this.restoreCombo.select(1);
		this.restoreCombo.setEnabled(false);

		/* Database lock options */
		Group lockGroup = new Group(this.content, SWT.NONE);
		lockGroup.setLayout(new GridLayout(2, false));

		GridData lockGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
		lockGridData.heightHint = 60;
		lockGridData.minimumHeight = 60;

		lockGroup.setLayoutData(lockGridData);
		lockGroup.setText("Database lock");

		this.enableDatabaseLocking = new Button(lockGroup, SWT.CHECK);
		this.enableDatabaseLocking.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		this.enableDatabaseLocking.setText("Enable database locking");
		this.enableDatabaseLocking.setToolTipText("Enable database locking");

		Label lockRefreshPeriodLabel = new Label(lockGroup, SWT.NONE);
		GridData gd_pluginLabel = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		lockRefreshPeriodLabel.setLayoutData(gd_pluginLabel);
		lockRefreshPeriodLabel.setText("Lock Refresh Period");
		lockRefreshPeriodLabel.setToolTipText("Refresh database lock every N seconds");

		this.lockRefreshPeriodText = new Text(lockGroup, SWT.BORDER);
		this.lockRefreshPeriodText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.lockRefreshPeriodText.setText(PersistenceServiceAdvancedDialog.DEFAULT_LOCK_REFRESH_PERIOD);
		// Starts disabled with the default 10; the database locking check box listener is what
		// enables it.
		this.lockRefreshPeriodText.setEnabled(false);
	}

	@Override
	protected void defineValidationRules() {
		super.defineValidationRules();

		/* Validation Rule: infoDirText should be valid */
		addValidationRule(new AbstractValidationRule() {

			@Override
			public boolean validate() {
				// Pass or fail comes entirely from infoDirPathValidator's check of the field; the
				// rule only maps the result to an error message or clears it.
				boolean valid = PersistenceServiceAdvancedDialog.this.infoDirPathValidator
						.validateOutputDirectory(PersistenceServiceAdvancedDialog.this.infoDirText);

				if (!valid) {
					this.currentErrorMessage = "Error: Invalid info directory";
				} else {
					this.currentErrorMessage = "";
				}

				return valid;
			}

		});

		/* Validation Rule: threadStackSizeText should be a valid number */
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean valid = true;
				String threadStackSizeTextValue = PersistenceServiceAdvancedDialog.this.threadStackSizeText.getText();

				// The <default> text passes as is. Any other text must parse as an int of 0 or
				// more: 0 and 65536 pass, -1 fails as negative, and an empty field or 64k fails as
				// invalid because Integer.parseInt throws.
				if (!threadStackSizeTextValue.equals("<default>")) {
					try {
						int value = Integer.parseInt(threadStackSizeTextValue);

						if (value < 0) {
							this.currentErrorMessage = "Error: thread stack size cannot be negative";
							valid = false;
						}
					} catch (NumberFormatException nfe) {
						this.currentErrorMessage = "Error: invalid service thread stack size";
						valid = false;
					}
				}

				if (valid) {
					this.currentErrorMessage = "";
				}

				return valid;
			}
		});

		/* Validation Rule: lockRefreshPeriodText should be a valid number */
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean valid = true;
				String lockRefreshPeriodTextValue = PersistenceServiceAdvancedDialog.this.lockRefreshPeriodText.getText();

				// Same check as the stack size rule; it does not look at whether the field is
				// enabled, so the text is validated even while database locking is off.
				if (!lockRefreshPeriodTextValue.equals("<default>")) {
					try {
						int value = Integer.parseInt(lockRefreshPeriodTextValue);

						if (value < 0) {
							this.currentErrorMessage = "Error: lock refresh period cannot be negative";
							valid = false;
						}
					} catch (NumberFormatException nfe) {
						this.currentErrorMessage = "Error: invalid lock refresh period value";
						valid = false;
					}
				}

				if (valid) {
					this.currentErrorMessage = "";
				}

				return valid;
			}
		});

	}

	@Override
	protected void addListeners() {
		super.addListeners();

		// The period field follows the box: checking enables it, unchecking disables it, and
		// validateInputs then reruns the rules against the new state. widgetDefaultSelected
		// forwards to widgetSelected so both events behave the same.
		this.enableDatabaseLocking.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Button button = (Button)e.widget;
				PersistenceServiceAdvancedDialog.this.enableDatabaseLocking.setSelection(button.getSelection());
				PersistenceServiceAdvancedDialog.this.lockRefreshPeriodText.setEnabled(button.getSelection());

				PersistenceServiceAdvancedDialog.this.parentDialog.validateInputs();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// Only toggles the combo's enabled state; no rule in this class reads the restore widgets,
		// and this listener does not trigger revalidation.
		this.enableRestore.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Button button = (Button)e.widget;
				PersistenceServiceAdvancedDialog.this.enableRestore.setSelection(button.getSelection());
				PersistenceServiceAdvancedDialog.this.restoreCombo.setEnabled(button.getSelection());

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		this.lockRefreshPeriodText.addModifyListener(new BaseDialog.PositiveNumericModifyListener(
				PersistenceServiceAdvancedDialog.DEFAULT_LOCK_REFRESH_PERIOD, this.parentDialog));

		// The stack size listener gets <default> as its default, the same sentinel the rule and
		// getDialogArguments skip.
		this.threadStackSizeText.addModifyListener(new BaseDialog.PositiveNumericModifyListener("<default>", this.parentDialog));

		this.infoDirText.addModifyListener(new BaseDialog.FileNameAndDefaultModifyListener(
				"<no heap snapshot directory selected>", this.parentDialog));

		this.infoDirButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// open returns null when the chooser is cancelled, so the field keeps its text;
				// otherwise the chosen path replaces it, which fires the field's modify listener.
				DirectoryDialog dirDialog = new DirectoryDialog(PersistenceServiceAdvancedDialog.this.getShell());
				dirDialog.setMessage("Choose a Info directory");

				String path = dirDialog.open();
				if (path != null) PersistenceServiceAdvancedDialog.this.infoDirText.setText(path);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

	}

	@Override
	public ArrayList<String> getDialogArguments() {
		// The parent's arguments come first; everything below is appended after them.
		ArrayList<String> arguments = super.getDialogArguments();

		/* -domainIdBase -> -domainId */
		for (int i = 0; i < arguments.size(); i++) {
			if (arguments.get(i).equals("-domainIdBase")) {
				arguments.set(i, "-domainId");
				break;
			}
		}

		// Example: with stack size <default>, info directory /data/ps, Identify Execution checked,
		// restore enabled at index 0 and locking enabled with period 30, the appended part is
		// -infoDir, /data/ps, -identifyExecution, -restore, 0, -enableDatabaseLocking,
		// -databaseLockRefreshPeriod, 30.
		if (!getThreadStackSize().equals("<default>")) {
			arguments.add(SERVICE_THREAD_STACK_SIZE);
			arguments.add(getThreadStackSize());
		}

		if (!this.infoDirText.getText().equals(PersistenceServiceAdvancedDialog.DEFAULT_INFO_DIR)) {
			arguments.add(INFO_DIR);
			arguments.add(this.infoDirText.getText());
		}

		if (this.identifyExecution.getSelection()) {
			arguments.add("-identifyExecution");
		}

		if (this.noAutoStart.getSelection()) {
			arguments.add(NO_AUTO_START);    
		}

		if (this.enableRestore.getSelection()) {
			arguments.add(RESTORE);
			arguments.add(String.valueOf(getRestore()));
		}

		// With a period of 10, -enableDatabaseLocking is added alone; the period flag is only ever
		// added after it.
		if (this.enableDatabaseLocking.getSelection()) {
			arguments.add(ENABLE_DATABASE_LOCKING);

			if (!this.lockRefreshPeriodText.getText().equals(DEFAULT_LOCK_REFRESH_PERIOD)) {
				arguments.add(DATABASE_LOCK_REFRESH_PERIOD);
				arguments.add(this.lockRefreshPeriodText.getText());
			}
		}

		return arguments;
	}

	private String getThreadStackSize() {
		return this.threadStackSizeText.getText();
	}

	private Integer getRestore() {
		// Looks the selected label up in restoreMap, so the default selection at index 1 returns
		// 1. getItem needs a valid index, and getSelectionIndex returns -1 when nothing is
		// selected.
		int selectedIndex = this.restoreCombo.getSelectionIndex();
		String selected = this.restoreCombo.getItem(selectedIndex);

		return this.restoreMap.get(selected);
	}

}
