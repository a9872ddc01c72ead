/*
 * Lets the user pick a name and folder for a new recording file, checks that the file does not yet
 * exist, creates it, and hands its path to a RecordingStorageManagementInterface. The constructor
 * builds a three-column grid of widgets and wires listeners to them. The name field's modify
 * listener and the folder button's mouse listener share the warning label and the create button:
 * both rebuild the same full path and switch the warning and the button to match. createFile
 * repeats the checks before touching the disk, and on success disposes the parent composite that
 * holds the panel.
 */
package com.lornevex.tools.ddr.recordingstoragemanagement;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.control.ApplicationControl;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Panel for choosing a name and directory and creating a new recording file.
 */
public class RecordingFileCreationPanel extends Composite {

	/**
	 * logger
	 */
	private static final Logger logger = Logger
			.getLogger(RecordingFileCreationPanel.class);

	/**
	 * receives the path of the newly created file
	 */
	private RecordingStorageManagementInterface recordingManagement;

	/**
	 * To store recording name
	 */
	private Text fileNameText;

	/**
	 * To show selected directory path
	 */
	private Label selectedFolderLabel;

	/**
	 * Selected directory path
	 */
	private String path;

	/**
	 * Opens a DirectoryDialog on mouse up or double click; its choice replaces the text of
	 * selectedFolderLabel, which every path check reads.
	 */
	private ImageButton openFolderButton;

	/**
	 * warning label
	 */
	private Label warningLabel;

	/**
	 * Starts disabled. It is enabled only after a check finds a non-empty name whose file is
	 * absent, and it gates the Enter-key shortcut in the name field.
	 */
	private ImageButton createButton;

	/**
	 * Disposes the parent composite when it notifies its observers. In main that parent is the
	 * shell, so discarding ends the event loop.
	 */
	private ImageButton discardButton;

	/**
	 * @param parent
	 * @param style
	 * @param recordingManagement
	 */
	public RecordingFileCreationPanel(Composite parent, int style,
			final RecordingStorageManagementInterface recordingManagement) {
		// DOUBLE_BUFFERED is added to whatever style the caller passes.
		super(parent, style | SWT.DOUBLE_BUFFERED);

		this.recordingManagement = recordingManagement;

		// The default folder comes from Settings and is shown as the initial directory label text.
		path = Settings.instance().getRecordingsDirectoryPath();

		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginWidth = 10;
		gridLayout.marginTop = 20;
		gridLayout.verticalSpacing = 10;
		gridLayout.horizontalSpacing = 30;
		setLayout(gridLayout);
		setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/background.png"));
		// INHERIT_DEFAULT lets child widgets without their own background show the panel's
		// background image.
		setBackgroundMode(SWT.INHERIT_DEFAULT);

		/**
		 * adding label
		 */
		Label instructionsLabel = new Label(this, SWT.NONE);
		instructionsLabel.setFont(Fonts.getTitleFont(getDisplay()));
		instructionsLabel.setText("     Creating a new recording file     ");
		instructionsLabel.setForeground(Colors.black);
		instructionsLabel.setFont(Fonts.getTitleFont(getDisplay()));
		GridData instructionsLableGD = new GridData(SWT.FILL, SWT.FILL, true,
				false, 3, 1);
		instructionsLabel.setLayoutData(instructionsLableGD);

		/**
		 * for fixing the sections
		 */
		Label bufferLabel = new Label(this, SWT.NONE);
		// An empty label spanning all three columns leaves a blank row between the title and the
		// input rows.
		GridData bufferLabelGD = new GridData(SWT.FILL, SWT.FILL, false, false,
				3, 1);
		bufferLabel.setLayoutData(bufferLabelGD);

		/**
		 * file name label
		 */
		Label fileNameLabel = new Label(this, SWT.NONE);
		fileNameLabel.setFont(Fonts.getTextFont(getDisplay()));
		fileNameLabel.setForeground(new Color(null, 20, 20, 20));
		fileNameLabel.setText("Recording name: ");
		GridData fileNameLabelGD = new GridData(SWT.FILL, SWT.NONE, false,
				false, 1, 1);
		fileNameLabel.setLayoutData(fileNameLabelGD);

		/**
		 * file name text
		 */
		fileNameText = new Text(this, SWT.BORDER);
		fileNameText.setFont(Fonts.getTextFont(getDisplay()));
		fileNameText.setText("");
		// Spans the last two columns, so the name row matches the three-column directory row below
		// it.
		GridData fileNameTextGD = new GridData(SWT.FILL, SWT.NONE, true, false,
				2, 1);
		fileNameText.setLayoutData(fileNameTextGD);

		/**
		 * directory label
		 */
		Label directoryLabel = new Label(this, SWT.NONE);
		directoryLabel.setFont(Fonts.getTextFont(getDisplay()));
		directoryLabel.setForeground(new Color(null, 20, 20, 20));
		directoryLabel.setText("Directory: ");
		GridData directoryLabelGD = new GridData(SWT.FILL, SWT.NONE, false,
				false, 1, 1);
		directoryLabelGD.verticalAlignment = SWT.CENTER;
		directoryLabel.setLayoutData(directoryLabelGD);

		/**
		 * directory name text
		 */
		selectedFolderLabel = new Label(this, SWT.NONE);
		selectedFolderLabel.setFont(Fonts.getTextFont(getDisplay()));
		selectedFolderLabel.setForeground(new Color(null, 20, 20, 20));
		selectedFolderLabel.setText(path);
		GridData selectedFolderLabelGD = new GridData(SWT.FILL, SWT.NONE, true,
				false, 1, 1);
		selectedFolderLabelGD.verticalAlignment = SWT.CENTER;
		selectedFolderLabel.setLayoutData(selectedFolderLabelGD);

		/**
		 * browse button
		 */
		openFolderButton = new ImageButton(this, SWT.PUSH, false,
				ImageUtils.getImage("ddr/controls/folderDisabled.png"),
				ImageUtils.getImage("ddr/controls/folder.png"), ImageUtils
						.getImage("ddr/controls/folderHover.png"), ImageUtils
						.getImage("ddr/controls/folderReact.png"), ImageUtils
						.getImage("ddr/controls/folderDepressed.png"));
		GridData openFolderButtonGD = new GridData(SWT.FILL, SWT.NONE, false,
				false, 1, 1);
		openFolderButtonGD.horizontalAlignment = SWT.RIGHT;
		openFolderButton.getControl().setLayoutData(openFolderButtonGD);

		/**
		 * warning label
		 */
		warningLabel = new Label(this, SWT.NONE);
		warningLabel.setBackground(new Color(null, 200, 40, 40));
		warningLabel.setForeground(new Color(null, 0, 0, 0));
		warningLabel.setText("");
		warningLabel.setVisible(false);
		warningLabel.setAlignment(SWT.CENTER);
		// Spans all three columns and two rows, and stays hidden until a check fails.
		GridData warningLabelGD = new GridData(SWT.FILL, SWT.FILL, true, false,
				3, 2);
		warningLabel.setLayoutData(warningLabelGD);

		/**
		 * buttons....
		 */

		/**
		 * discard button
		 */
		discardButton = new ImageButton(this, SWT.PUSH, false,
				ImageUtils.getImage("ddr/controls/buttonDiscardDisabled.png"),
				ImageUtils.getImage("ddr/controls/buttonDiscard.png"), ImageUtils
						.getImage("ddr/controls/buttonDiscardHover.png"),
				ImageUtils.getImage("ddr/controls/buttonDiscardActive.png"),
				ImageUtils.getImage("ddr/controls/buttonDiscardReact.png"));
		GridData discardButtonGD = new GridData(SWT.NONE, SWT.FILL, true, false,
				1, 1);
		// The discard button sits at the left of the last row's first column. The create button
		// spans the other two columns and is right-aligned.
		discardButtonGD.horizontalAlignment = SWT.LEFT;
		discardButtonGD.minimumHeight = 40;
		discardButtonGD.heightHint = 40;
		discardButtonGD.minimumWidth = 98;
		discardButtonGD.widthHint = 98;
		discardButton.getControl().setLayoutData(discardButtonGD);

		discardButton.addObserver(new Observer() {

			public void update(Observable arg0, Object arg1) {
				parent.dispose();
			}
		});

		/**
		 * create button
		 */
		createButton = new ImageButton(this, SWT.PUSH, false,
				ImageUtils.getImage("ddr/controls/buttonCreateFileDisabled.png"),
				ImageUtils.getImage("ddr/controls/buttonCreateFile.png"), ImageUtils
						.getImage("ddr/controls/buttonCreateFileHover.png"),
				ImageUtils.getImage("ddr/controls/buttonCreateFileActive.png"),
				ImageUtils.getImage("ddr/controls/buttonCreateFileReact.png"));
		GridData createButtonGD = new GridData(SWT.NONE, SWT.FILL, false, false,
				2, 1);
		createButtonGD.horizontalAlignment = SWT.RIGHT;
		createButtonGD.minimumHeight = 40;
		createButtonGD.heightHint = 40;
		createButtonGD.minimumWidth = 98;
		createButtonGD.widthHint = 98;
		createButton.getControl().setLayoutData(createButtonGD);
		// Disabled because the name field starts empty.
		createButton.enable(false);

		createButton.addObserver(new Observer() {

			public void update(Observable arg0, Object arg1) {
				createFile();
			}
		});

		// Folder selection reacts to mouse events on the button's control rather than to observer
		// notifications.
		openFolderButton.getControl().addMouseListener(new MouseListener() {

			public void mouseDoubleClick(MouseEvent e) {
				mouseUp(e);
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
				logger.debug("Opening directory chooser...");
				DirectoryDialog directoryDialog = new DirectoryDialog(
						openFolderButton.getControl().getShell(), SWT.OPEN);
				directoryDialog.setText("Directory for the new file");
				directoryDialog
						.setMessage("Select a directory for the new file");

				// DirectoryDialog.open returns null when the dialog is cancelled. The early return
				// then leaves the label, the warning and the button state as they were.
				path = directoryDialog.open();

				if (path == null) {
					return;
				}

				selectedFolderLabel.setText(path);

				logger.debug("selected directory:" + path);

				// Repacks the shell so it can resize to fit the new folder text.
				openFolderButton.getControl().getShell().pack();

				// The full path is folder + separator + name + ".dat_0_0". For example, folder
				// "/rec" and name "run1" give "/rec/run1.dat_0_0". The same rule is used in
				// modifyText and createFile.
				String fullPath = selectedFolderLabel.getText() + File.separator
						+ fileNameText.getText() + ".dat_0_0";

				logger.debug("validating: " + fullPath);

				if (new File(fullPath).exists()) {
					warningLabel
							.setText("a file with this name already exists in this directory");
					warningLabel.setVisible(true);
					logger.debug("file already exists");
					createButton.enable(false);
				} else {
					warningLabel.setText("");
					warningLabel.setVisible(false);
					// After a folder change the button is enabled only if a name has been typed.
					// An empty name would otherwise point at a file named only by the suffix.
					if (!fileNameText.getText().equals("")) {
						createButton.enable(true);
					}
				}

			}
		});

		// Runs on every keystroke, so the warning and the create button always match the current
		// name and folder.
		fileNameText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Repacks the shell so it can resize as the name or warning text changes.
				parent.getShell().pack();
				// Clearing the name hides any warning and disables creation, whether or not a file
				// with the bare suffix exists.
				if (fileNameText.getText().equals("")) {
					logger.debug("file name is blank");
					warningLabel.setVisible(false);
					warningLabel.setText("");
					createButton.enable(false);
					return;
				}
				// Resets the white background. This undoes the red background createFile sets when
				// it is called with a blank name.
				fileNameText.setBackground(new Color(null, 255, 255, 255));
				String fullPath = selectedFolderLabel.getText() + File.separator
						+ fileNameText.getText() + ".dat_0_0";

				if (new File(fullPath).exists()) {
					warningLabel
							.setText("a file with this name already exists in this directory");
					warningLabel.setVisible(true);
					logger.debug("file already exists");
					createButton.enable(false);
				} else {
					warningLabel.setText("");
					warningLabel.setVisible(false);
					// Unlike the folder listener, this branch needs no blank check, because the
					// blank case already returned above.
					createButton.enable(true);
				}
			}
		});

		// Enter in the field (default selection) calls createFile, but only while the create
		// button is enabled, so it follows the same checks as a click.
		fileNameText.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				if (createButton.getEnable()) {
					createFile();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				if (createButton.getEnable()) {
					createFile();
				}
			}
		});
	}

	/**
	 * Creates the recording file in the selected directory and passes its
	 * path to the recording management.
	 */
	protected void createFile() {
		// The checks are repeated here because the file system can change between validation and
		// the click.
		if (fileNameText.getText().equals("")) {
			logger.debug("file name is blank");
			createButton.enable(false);
			// Marks the empty field in red. The next edit in the field resets it to white.
			fileNameText.setBackground(new Color(null, 200, 0, 0));
			return;
		}
		final String fullPath = selectedFolderLabel.getText() + File.separator
				+ fileNameText.getText() + ".dat_0_0";

		logger.info("Creating new file as " + fullPath);

		try {
			File file = new File(fullPath);

			// A file that appeared since the last check stops creation and turns the name text
			// red. No warning is shown in this case.
			if (file.exists()) {
				fileNameText.setForeground(new Color(null, 255, 10, 10));
				return;
			}

			// createNewFile returns false when a file of that name already exists at the moment of
			// the call, and throws IOException when the folder cannot be written. Both outcomes
			// show the same warning and leave the panel open.
			boolean success = file.createNewFile();

			if (success) {
				Runnable servicelauncher = new Runnable() {
					public void run() {
						recordingManagement.setFileName(fullPath);
					}
				};
				// The path goes to recordingManagement while the busy cursor shows. The parent is
				// disposed only after setFileName returns, which closes the panel.
				BusyIndicator.showWhile(getParent().getDisplay(), servicelauncher);
				getParent().dispose();
			} else {
				warningLabel
						.setText("Can't create the file, try a different name/location.");
				warningLabel.setVisible(true);
			}
		} catch (IOException ex) {
			warningLabel
					.setText("Can't create the file, try a different name/location.");
			warningLabel.setVisible(true);
			logger.warn("io excpetion while creating file: "
					+ ex.getMessage());
		}

	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		logger.debug("Record and Replay Composite test");

		// Stand-alone harness: it puts the panel in a shell on a new display, with a
		// RecordingFileManagement built from an ApplicationControl as the receiver of the new
		// path.
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("RTI Recording Console");

		GridLayout shellGridLayout = new GridLayout(1, false);
		shellGridLayout.horizontalSpacing = 0;
		shellGridLayout.verticalSpacing = 0;
		shellGridLayout.marginHeight = 0;
		shellGridLayout.marginWidth = 0;
		shell.setLayout(shellGridLayout);

		RecordingFileCreationPanel createRecordingFilePanel = new RecordingFileCreationPanel(
				shell, SWT.NONE, new RecordingFileManagement(
						new ApplicationControl(shell)));
		GridData createRecordingFilePanelGD = new GridData(SWT.FILL, SWT.FILL,
				true, true, 1, 1);
		createRecordingFilePanel.setLayoutData(createRecordingFilePanelGD);

		shell.pack();
		shell.open();
		// Standard SWT event loop. It runs until the shell is disposed, which happens on close, on
		// discard, or after a successful create, since the shell is the panel's parent.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
