/*
 * Builds an SWT panel that shows the current recording file path and offers three ways to change
 * it: a new-file button that opens a creation dialog, an open button that runs a file-chooser
 * loop, and dropping a file onto the panel. Each route hands the chosen path to the
 * RecordingStorageManagementInterface and shows it in the centered label, whose tooltip is set to
 * the same path so long names can be read in full. A right-click menu on the label copies its text
 * to the clipboard. A paint listener draws a grey frame around the label, and setEnabled switches
 * only the two buttons.
 */
package com.lornevex.tools.ddr.recordingstoragemanagement;

import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.DialogFrame;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.control.ApplicationControl;
import com.lornevex.tools.ddr.control.recording.RecordingControlInterface;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Panel showing the current recording file name, with buttons to create a new recording file or open an existing
 * one. Recording files can also be dropped onto the panel.
 */

public class RecordingFilePanel extends Composite {

	final private static Logger logger = Logger.getLogger(RecordingFilePanel.class);

	private CLabel recordingFileNameDisplay;
	private RecordingStorageManagementInterface recordingFileManagement; // For file related directives

	private ImageButton newFileButton;
	private ImageButton openFileButton;

	private Object replayControl; // For replay directives

	private RecordingControlInterface recordingControl;

	/**
	 * Read only in the constructor, so it decides which help tooltips are installed when the
	 * widgets are built.
	 */
	private boolean showToolTips = true;

	public RecordingFilePanel(Composite parent, int style, RecordingStorageManagementInterface recordingFileManagement) {
		super(parent, style | SWT.DOUBLE_BUFFERED); // Attempt to reduce flicker in this widget.

		this.recordingFileManagement = recordingFileManagement;

		// The four children fill five of these six columns, with the open button spanning two.
		GridLayout gridLayout = new GridLayout(6, false);
		gridLayout.marginWidth = 15;
		gridLayout.marginTop = 8;
		gridLayout.marginBottom = 0;
		gridLayout.verticalSpacing = 5;
		gridLayout.horizontalSpacing = 15;
		setLayout(gridLayout);
		// Children without an explicit background inherit the panel's, so the logo and buttons
		// blend with it.
		setBackgroundMode(SWT.INHERIT_DEFAULT);

		final Label logoLabel = new Label(this, SWT.NONE);
		logoLabel.setImage(ImageUtils.getImage("ddr/graphics/rti_logo_50.png"));
		GridData logoLabelGD = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		logoLabelGD.widthHint = 85;
		logoLabel.setLayoutData(logoLabelGD);

		recordingFileNameDisplay = new CLabel(this, SWT.CENTER);
		recordingFileNameDisplay.setBackground(new Color(null, 20, 20, 20));
		recordingFileNameDisplay.setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundBasic.png"));
		recordingFileNameDisplay.setForeground(new Color(null, 180, 180, 180));
		if (showToolTips) {
			recordingFileNameDisplay.setToolTipText("Recording file name. Use the buttons on right to change.");
		} else {
			recordingFileNameDisplay.setToolTipText(null);
		}
		recordingFileNameDisplay.setFont(Fonts.getTextFont(getDisplay()));
		GridData recordingFileNameDisplayGD = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		// Overrides the FILL given above so the label is centred vertically in the row, while
		// horizontal FILL with grab lets it take the width left over by the fixed-size logo and
		// buttons.
		recordingFileNameDisplayGD.verticalAlignment = SWT.CENTER;
		recordingFileNameDisplayGD.horizontalIndent = 10;
		recordingFileNameDisplay.setLayoutData(recordingFileNameDisplayGD);
		recordingFileNameDisplay.setMargins(0, 0, 0, 0);
		recordingFileNameDisplay.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Only the right mouse button, SWT button 3, opens the menu; other clicks are
				// ignored.
				if (e.button != 3) {
					return;
				}
				showRecordingFileNameRightClickMenu();
			}

			private void showRecordingFileNameRightClickMenu() {
				Menu menu = new Menu(recordingFileNameDisplay.getShell(), SWT.POP_UP);
				MenuItem copyMenuItem = new MenuItem(menu, SWT.POP_UP);
				copyMenuItem.setText("Copy");
				copyMenuItem.addSelectionListener(new SelectionListener() {
					String tooltipText = null;

					{ // Initializer Block
						// Runs when the listener is built, before the tooltip is cleared below, so
						// it holds the tooltip that widgetSelected puts back after copying.
						tooltipText = recordingFileNameDisplay.getToolTipText();
					}

					@Override
					public void widgetSelected(SelectionEvent e) {
						// Copies the label's full text as plain text through TextTransfer.
						Clipboard cb = new Clipboard(Display.getCurrent());
						cb.setContents(new Object[] { recordingFileNameDisplay.getText() },
								new Transfer[] { TextTransfer.getInstance() });
						recordingFileNameDisplay.setToolTipText(tooltipText);
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						widgetSelected(e);
					}
				});
				// Clears the tooltip so it does not overlap the popup menu while it is shown.
				recordingFileNameDisplay.setToolTipText(null);
				menu.setVisible(true);
			}
		});

		newFileButton = new ImageButton(this, SWT.PUSH, false, ImageUtils.getImage("ddr/controls/newDisabled.png"),
				ImageUtils.getImage("ddr/controls/new.png"), ImageUtils.getImage("ddr/controls/newHover.png"), ImageUtils
						.getImage("ddr/controls/newReact.png"), ImageUtils.getImage("ddr/controls/newDepressed.png"));
		GridData newFileButtonGD = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		newFileButtonGD.heightHint = 32;
		newFileButtonGD.widthHint = 32;
		newFileButton.getControl().setLayoutData(newFileButtonGD);
		newFileButton.getControl().setFocus();
		if (showToolTips) {
			newFileButton.getControl().setToolTipText("Click to create a new file for recording");
		} else {
			newFileButton.getControl().setToolTipText(null);
		}
		// Each notification from the button runs action, which builds a fresh dialog every time.
		newFileButton.addObserver(new Observer() {
			private void action() {
				logger.debug("Getting new file info...");
				DialogFrame fileCreator = new DialogFrame(newFileButton.getControl().getShell()) {
					@Override
					protected void initialize() {
						setText("Creating a new recording file");
						// The creation panel gets the same storage object, so the file it creates
						// is recorded there and read back by getFileName below.
						new RecordingFileCreationPanel(shell, SWT.BORDER, recordingFileManagement);
						getShell().pack();
						// Align with the top right corner of the main window
						Rectangle bounds = getParent().getBounds();
						Rectangle rect = getShell().getBounds();
						// Aligns right edges: a parent at x 100 with width 750 and a dialog 300
						// wide gives x = 100 + 450 = 550, so the dialog ends at 850 like the
						// parent.
						int x = bounds.x + (bounds.width - rect.width);
						int y = bounds.y;
						getShell().setLocation(x, y);
					}
				};
				fileCreator.open();
				// Once open returns, the label is refreshed from the storage object rather than
				// from anything the dialog returns.
				setFileName(recordingFileManagement.getFileName());
			}

			@Override
			public void update(Observable observable, Object data) {
				action();
			}
		});

		openFileButton = new ImageButton(this, SWT.PUSH, false, ImageUtils.getImage("ddr/controls/folderDisabled.png"),
				ImageUtils.getImage("ddr/controls/folder.png"), ImageUtils.getImage("ddr/controls/folderHover.png"),
				ImageUtils.getImage("ddr/controls/folderReact.png"), ImageUtils
						.getImage("ddr/controls/folderDepressed.png"));
		GridData openFileButtonGD = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
		openFileButtonGD.heightHint = 32;
		openFileButtonGD.widthHint = 32;
		openFileButton.getControl().setLayoutData(openFileButtonGD);
		if (showToolTips) {
			openFileButton.getControl().setToolTipText("Click to select a previous recording");
		} else {
			openFileButton.getControl().setToolTipText(null);
		}
		openFileButton.addObserver(new Observer() {
			private void action() {

				if (Settings.instance().getShowTipDnDRecordingFile()) {
					MessageBox messageBox = new MessageBox(getShell(), SWT.SHEET | SWT.OK | SWT.ICON_INFORMATION);
					messageBox.setText("Did you know?");
					String tipMessage = "Did you know? \n"
							+ "Another quick way to load recordings, is to drag and drop them into the file "
							+ "name area    ";
					messageBox.setMessage(tipMessage);
					messageBox.open();
					// Clearing the flag right after showing the tip means later clicks go straight
					// to the file chooser.
					Settings.instance().setShowTipDnDRecordingFile(false);
				}

				logger.debug("Opening file chooser...");

				FileDialog fileDialog = new FileDialog(openFileButton.getControl().getShell(), SWT.OPEN);
				fileDialog.setFilterExtensions(new String[] { "*.dat_0_0", "*.dat" });
				fileDialog.setFilterPath(Settings.instance().getRecordingsDirectoryPath());
				// The text that will appear in the FileDialog's
				// title area
				fileDialog.setText("Open");
				// Starts as null so the first pass skips validation and goes straight to opening
				// the dialog.
				String path = null;

				// Cancelling the dialog returns null and ends the loop; a name rejected by
				// isFileNameValid, such as one starting with a digit, reopens the dialog until a
				// valid name or a cancel.
				do {
					if (isFileNameValid(path)) {
						File file = new File(path);
						if (!file.exists()) {
							String fileName = getFileNameFromPath(path);
							// A new name must end in .dat or .dat_0_0 after a letter and word or
							// space characters; otherwise .dat_0_0 is appended, so run1 becomes
							// run1.dat_0_0 and run.v2, which isFileNameValid allows, becomes
							// run.v2.dat_0_0.
							if (!fileName.matches("[a-zA-Z][\\s\\w]*\\.dat(_0_0)?")) {
								path += ".dat_0_0";
							}
						}
						// The label is updated at once on the UI thread, before the storage object
						// has received the name.
						recordingFileNameDisplay.setText(path);
						recordingFileNameDisplay.setToolTipText(path);
						final String pathString = path;
						Runnable servicelauncher = new Runnable() {

							@Override
							public void run() {
								recordingFileManagement.setFileName(pathString);
							}
						};
						// The storage call runs on its own thread, so action returns without
						// waiting for setFileName to finish.
						new Thread(servicelauncher).start();
						// Leaves action after the first accepted path.
						return; // out.
					}
					path = fileDialog.open();
				} while (path != null);
			}// end action

			@Override
			public void update(Observable observable, Object data) {
				action();
			}
		});

		forceFocus(); // prevent the recordingFileNameDisplay from grabing initial keyboard focus
		// drawing frame around CLabel fileNameDisplay
		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				// Created and disposed within each paint call, so no color outlives the event.
				Color frameColor = new Color(null, 100, 100, 100);
				gc.setBackground(frameColor);
				int margin = 2;
				Rectangle area = recordingFileNameDisplay.getBounds();
				// Grows the label bounds by the margin on every side; a label at (110, 8, 400, 30)
				// gives (108, 6, 404, 34), and the label drawn on top leaves a 2 pixel grey
				// border.
				Rectangle rect = new Rectangle(area.x - margin, area.y - margin, area.width + 2 * margin, area.height + 2
						* margin);
				gc.fillRectangle(rect);
				frameColor.dispose();
			}
		});

		// Init the drop target
		DropTarget dt = new DropTarget(this, DND.DROP_COPY);
		// This will accept a list of one or more file names
		dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });
		dt.addDropListener(new DropTargetAdapter() {
			@Override
			public void dragEnter(DropTargetEvent event) {
				// Forces the copy operation so the drop is accepted whatever operation the source
				// proposed.
				event.detail = DND.DROP_COPY;
			}

			@Override
			public void drop(DropTargetEvent event) {
				String fileList[] = null;
				FileTransfer ft = FileTransfer.getInstance();
				if (ft.isSupportedType(event.currentDataType)) {
					fileList = (String[]) event.data;
					// Only the first dropped file is used; any others are ignored.
					String filePath = fileList[0];
					// Accepts any path containing .dat in any case, such as Run.DAT_0_0, and
					// ignores other files without a message.
					if (filePath != null && filePath.toLowerCase().contains(".dat")) {
						logger.info("File dragged into file panel: " + filePath);
						// Unlike the open button, the storage object is told on the UI thread
						// before the label changes.
						recordingFileManagement.setFileName(filePath);
						setFileName(filePath);
					}
				}
			}
		});

	}

	/**
	 * Returns the last non-empty segment after splitting on the platform separator; null gives an
	 * empty string, a path without separators is returned whole, and a trailing separator is
	 * skipped, so /data/rec/ gives rec.
	 */
	protected String getFileNameFromPath(String path) {
		if (path == null) {
			return "";
		}
		StringTokenizer fileTokenizer = new StringTokenizer(path, File.separator, false);
		String fileName = "";
		while (fileTokenizer.hasMoreTokens()) {
			fileName = fileTokenizer.nextToken();
		}
		return fileName;
	}

	public void setFileName(String fileName) {
		recordingFileNameDisplay.setText(fileName);
		recordingFileNameDisplay.setToolTipText(null);
		// The label's text and tooltip both end up as the full path passed in.
		recordingFileNameDisplay.setToolTipText(fileName);
	}

	/**
	 * Enables or disables the new and open file buttons.
	 * 
	 * @see org.eclipse.swt.widgets.Composite#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {

		// Composite.setEnabled is not called, so the label, its menu and the drop target stay
		// active when the buttons are disabled.
		newFileButton.enable(enabled);
		openFileButton.enable(enabled);
	}

	/************************************* Main Method **************************************************************/
	public static void main(String[] args) {
		logger.debug("Record and Replay Composite test");
		Display display = new Display();

		Shell shell = new Shell(display);
		shell.setText("RTI Recording Console");
		GridLayout shellGridLayout = new GridLayout(1, false);
		shellGridLayout.horizontalSpacing = 0;
		shellGridLayout.verticalSpacing = 0;
		shellGridLayout.marginHeight = 0;
		shellGridLayout.marginWidth = 0;
		shell.setLayout(shellGridLayout);
		// Stand-alone harness: the panel is wired to a RecordingFileManagement built on an
		// ApplicationControl for this shell and fills the whole window.
		RecordingFilePanel recordingFileControls = new RecordingFilePanel(shell, SWT.NONE, new RecordingFileManagement(
				new ApplicationControl(shell)));
		GridData RecordingFileControlsGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		recordingFileControls.setLayoutData(RecordingFileControlsGD);
		shell.setSize(750, 400);

		shell.open();
		// Standard SWT event loop, sleeping when no events are pending, until the window is
		// closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * Any path that already exists is accepted whatever its name; otherwise only the last path
	 * segment is checked, so a directory part that breaks the pattern does not matter.
	 */
	private boolean isFileNameValid(String path) {
		if (path == null) {
			return false;
		}

		File file = new File(path);
		if (file.exists()) {
			return true;
		}

		// Same last-segment extraction as getFileNameFromPath, so /recs/my run.dat checks only my
		// run.dat.
		StringTokenizer fileTokenizer = new StringTokenizer(path, File.separator, false);
		String fileName = "";
		while (fileTokenizer.hasMoreTokens()) {
			fileName = fileTokenizer.nextToken();
		}
		// letter followed by any number of letters, digits, whitespace, underscores or dots
		if (fileName.matches("[a-zA-Z][\\s\\w\\.]*")) {
			return true;
		}

		return false;
	}
}
