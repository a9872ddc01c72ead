/*
 * An SWT panel that shows the current recording file path in a framed label and lets the user
 * change it in three ways: the "new" button opens a creation dialog and then reads the name back
 * from the shared storage object; the "open" button runs a file chooser loop; or the user drops a
 * file on the panel. Each way ends with the storage object and the label holding the same path,
 * and the label's tooltip carries the full path. Right-clicking the label offers a menu that
 * copies its text to the clipboard. A paint listener draws a grey frame behind the label.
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
 * Record file window used to display the latest RecordFileManagement record file
 * 
 */
public class RecordingFilePanel extends Composite {
    private static final Logger logger = Logger.getLogger(RecordingFilePanel.class);

    /**
     * Shows the chosen path as text and tooltip. Its bounds also set where the paint listener
     * draws the frame.
     */
    private CLabel recordingFileNameDisplay;

    /**
     * The shared storage object. All three ways of picking a file set its file name, and the "new"
     * button reads the name back from it.
     */
    private RecordingStorageManagementInterface recordingFileManagement;

    private ImageButton newFileButton;
    private ImageButton openFileButton;

    private Object replayControl;

    private RecordingControlInterface recordingControl;

    /**
     * Stays true, because nothing assigns it after construction, so each tooltip branch in the
     * constructor sets the text.
     */
    private boolean showToolTips = true;

    /**
     * Panel showing the recording file name, with buttons to create or open a recording.
     * 
     * @param parent
     *            The parent composite.
     * @param style
     *            The SWT composite style.
     * @param recordingFileManagement
     *            The recording storage whose file name is shown and changed.
     */
    public RecordingFilePanel(Composite parent, int style, RecordingStorageManagementInterface recordingFileManagement) {
        // Double buffering is added on top of whatever style the caller passes in.
        super(parent, style | SWT.DOUBLE_BUFFERED);

        this.recordingFileManagement = recordingFileManagement;

        // The row uses logo 1, label 1, new button 1 and open button 2 cells, which fills five of
        // the six columns.
        GridLayout gridLayout = new GridLayout(6, false);
        gridLayout.marginWidth = 15;
        gridLayout.marginTop = 8;
        gridLayout.marginBottom = 0;
        gridLayout.verticalSpacing = 5;
        gridLayout.horizontalSpacing = 15;

        setLayout(gridLayout);
        // Child controls such as the logo and the buttons draw with this composite's background
        // unless they set their own.
        setBackgroundMode(SWT.INHERIT_DEFAULT);

        Label logoLabel = new Label(this, SWT.NONE);

        logoLabel.setImage(ImageUtils.getImage("ddr/graphics/logoEtched.png"));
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

        // Only this cell grabs extra width, so the label takes all the space left after the
        // 85-pixel logo and the 32-pixel buttons.
        GridData val1GD = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
        val1GD.verticalAlignment = SWT.CENTER;
        val1GD.horizontalIndent = 10;
        recordingFileNameDisplay.setLayoutData(val1GD);
        recordingFileNameDisplay.setMargins(0, 0, 0, 0);

        recordingFileNameDisplay.addMouseListener(new MouseAdapter() {
            public void mouseUp(MouseEvent e) {
                // Only mouse button 3, normally the right button, opens the copy menu. Every other
                // button is ignored.
                if (e.button != 3) {
                    return;
                }

                showRecordingFileNameRightClickMenu();
            }

            private void showRecordingFileNameRightClickMenu() {
                // right click menu to copy text to clipboard
                Menu menu = new Menu(recordingFileNameDisplay.getShell(), SWT.POP_UP);
                final MenuItem copyMenuItem = new MenuItem(menu, SWT.POP_UP);
                copyMenuItem.setText("Copy");
                copyMenuItem.addSelectionListener(new SelectionListener() {
                    String tooltipText;
                    {
                        // This initializer runs when the listener is created, which is before the
                        // tooltip is cleared below, so it saves the real tooltip. Choosing Copy
                        // puts the tooltip back. If the menu is dismissed without Copy, the label
                        // keeps no tooltip until a later call to setFileName or the open button
                        // sets one.
                        tooltipText = recordingFileNameDisplay.getToolTipText();
                    }

                    public void widgetSelected(SelectionEvent e) {
                        Clipboard cb = new Clipboard(Display.getCurrent());
                        cb.setContents(new Object[] { recordingFileNameDisplay.getText() },
                                new Transfer[] { TextTransfer.getInstance() });
                        recordingFileNameDisplay.setToolTipText(tooltipText);
                    }

                    public void widgetDefaultSelected(SelectionEvent e) {
                        widgetSelected(e);
                    }
                });

                // hide the potentially large tooltip if we show right click
                recordingFileNameDisplay.setToolTipText(null);
                menu.setVisible(true);
            }

        });

        newFileButton = new ImageButton(this, SWT.PUSH, false, ImageUtils.getImage("ddr/controls/newDisabled.png"),
                ImageUtils.getImage("ddr/controls/new.png"), ImageUtils.getImage("ddr/controls/newHover.png"),
                ImageUtils.getImage("ddr/controls/newReact.png"),
                ImageUtils.getImage("ddr/controls/newDepressed.png"));

        GridData newFileButtonGD = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
        newFileButtonGD.heightHint = 32;
        newFileButtonGD.widthHint = 32;
        newFileButton.setLayoutData(newFileButtonGD);
        newFileButton.setFocus();

        if (showToolTips) {
            newFileButton.setToolTipText("Click to create a new file for recording");
        } else {
            newFileButton.setToolTipText(null);
        }
        newFileButton.addSelectionListener(new SelectionListener() {

            private void action(){
                logger.debug("Getting new file info...");

                DialogFrame fileCreator = new DialogFrame(newFileButton.getShell())
                {
                    // Builds the creation panel on the dialog's shell, packs it to its preferred
                    // size, and then places it over the parent.
                    protected void initialize()
                    {
                        setText("Creating a new recording file");
                        @SuppressWarnings("unused")
                        RecordingFileCreationPanel fileCreationPanel =
                            new RecordingFileCreationPanel(shell, SWT.BORDER, recordingFileManagement);
                        getShell().pack();

                        Rectangle bounds = getParent().getBounds();
                        Rectangle rect = getShell().getBounds();
                        // Lines up the dialog's right edge with the parent's right edge. For
                        // example, a parent at x=100 with width 800 and a dialog 300 wide gives
                        // x=100+(800-300)=600. The top edges are also aligned.
                        int x = bounds.x + (bounds.width - rect.width);
                        int y = bounds.y;
                        getShell().setLocation(x, y);

                    }
                };

                fileCreator.open();

                // Once open returns, the label shows whatever file name the storage object holds,
                // which may be unchanged if nothing was created.
                setFileName(recordingFileManagement.getFileName());
            }

            public void widgetSelected(SelectionEvent e) {
                action();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                action();
            }
        });

        openFileButton = new ImageButton(this, SWT.PUSH, false, ImageUtils.getImage("ddr/controls/folderDisabled.png"),
                ImageUtils.getImage("ddr/controls/folder.png"), ImageUtils.getImage("ddr/controls/folderHover.png"),
                ImageUtils.getImage("ddr/controls/folderReact.png"),
                ImageUtils.getImage("ddr/controls/folderDepressed.png"));

        GridData openFileButtonGD = new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1);
        openFileButtonGD.heightHint = 32;
        openFileButtonGD.widthHint = 32;
        openFileButton.setLayoutData(openFileButtonGD);

        if (showToolTips) {
            openFileButton.setToolTipText("Click to select a previous recording");
        } else {
            openFileButton.setToolTipText(null);
        }

        openFileButton.addSelectionListener(new SelectionListener() {

            private void action(){

                // The drag-and-drop tip appears at most once, because the setting is turned off
                // right after the box is shown.
                if (Settings.instance().getShowTipDnDRecordingFile()) {

                    MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_INFORMATION | SWT.OK
                            | SWT.SHEET);
                    messageBox.setText("Did you know?");
                    String tipMessage = "Did you know? \n" + "Another quick way to load recordings, "
                    + "is to drag and drop them into the file name area    ";

                    messageBox.setMessage(tipMessage);
                    messageBox.open();
                    Settings.instance().setShowTipDnDRecordingFile(false);
                }

                logger.debug("Opening file chooser...");

                FileDialog fileDialog = new FileDialog(openFileButton.getShell(), SWT.OPEN);
                // The chooser filters for "*.dat_0_0" and "*.dat" files and starts in the
                // recordings directory from the settings.
                fileDialog.setFilterExtensions(new String[] { "*.dat_0_0", "*.dat" });
                fileDialog.setFilterPath(Settings.instance().getRecordingsDirectoryPath());
                fileDialog.setText("Open");
                // Path starts as null, so the first pass fails validation and opens the chooser.
                // The loop keeps reopening the chooser while the chosen path is invalid.
                // Cancelling returns null and leaves the label and storage unchanged.
                String path = null;
                File file;

                // keep asking until a valid path is chosen or the dialog is cancelled
                while (true) {

                    if (isFileNameValid(path)) {

                        // append .dat_0_0 to a new file name if it has no such extension
                        file = new File(path);
                        // Only new files get the extension check. An existing file is used as it
                        // is, whatever its name.
                        if (!file.exists()) {
                            String fileName = getFileNameFromPath(path);

                            // The name must be a letter followed by word characters or spaces,
                            // ending in ".dat" or ".dat_0_0". So "run1" becomes "run1.dat_0_0",
                            // "run1.dat" is kept, and "run1.txt" becomes "run1.txt.dat_0_0",
                            // because the dot in ".txt" is not matched by \w.
                            String filter = "[a-zA-Z][\\s\\w]*\\.dat(_0_0)?"; // check for .dat
                            if (!fileName.matches(filter)) {
                                path += ".dat_0_0";
                            }


                        }

                        // The label is updated at once on the UI thread, while the storage object
                        // gets the name later on its own thread. So the label can show a path
                        // before the storage object has taken it.
                        recordingFileNameDisplay.setText(path);
                        recordingFileNameDisplay.setToolTipText(path);

                        final String pathString = path;

                        // set the file name off the UI thread
                        Runnable servicelauncher = new Runnable() {
                            public void run () {
                                recordingFileManagement.setFileName(pathString);
                            }
                        };

                        new Thread(servicelauncher).start();

                        break;
                    }

                    path = fileDialog.open();

                    if (path == null) {
                        break;
                    }
                }
            }

            public void widgetSelected(SelectionEvent e) {
                action();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                action();
            }
        });

        forceFocus();

        addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                GC gc = e.gc;

                // Fills a rectangle 2 pixels larger on each side than the label, behind the child
                // controls, so a grey border shows around the label. For a label at (100,8) sized
                // 400x20, the fill covers (98,6) sized 404x24. A new colour is made and disposed
                // on every paint.
                Color frameColor = new Color(null, 100, 100, 100);
                gc.setBackground(frameColor);
                int margin = 2;
                Rectangle dimensions = recordingFileNameDisplay.getBounds();
                Rectangle rect = new Rectangle(dimensions.x - margin, dimensions.y - margin,
                        dimensions.width + margin * 2, dimensions.height + margin * 2);

                gc.fillRectangle(rect);
                frameColor.dispose();

            }
        });

        // Registering file transfer lets files dragged from the desktop or a file manager be
        // dropped anywhere on the panel.
        DropTarget dt = new DropTarget(this, DND.DROP_DEFAULT | DND.DROP_MOVE);
        dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });
        dt.addDropListener(new DropTargetAdapter() {

            public void drop(DropTargetEvent event) {
                String[] fileList = null;
                FileTransfer ft = FileTransfer.getInstance();

                if (ft.isSupportedType(event.currentDataType)) {
                    fileList = (String[]) event.data;
                    // Only the first dropped file is used. Any others in the list are ignored.
                    String filePath = fileList[0];

                    // we only read dats
                    if (filePath == null || !filePath.toLowerCase().contains(".dat")) {
                        return;
                    }

                    logger.info("File dragged into file panel: " + filePath);

                    recordingFileManagement.setFileName(filePath);
                    setFileName(filePath);
                }
            }

        });


    }

    /**
     * Parses the file name off a path.
     * 
     * @param path
     *            The full path, may be null
     * @return the last path element, or an empty string if there is none
     */
    protected String getFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }

        // Splits on the platform separator and keeps the last token, so "/data/rec/run1" gives
        // "run1" where the separator is "/". A path made only of separators, or an empty path,
        // gives an empty string.
        StringTokenizer fileTokenizer = new StringTokenizer(path, File.separator, false);
        String fileName = "";
        while (fileTokenizer.hasMoreTokens()) {
            fileName = fileTokenizer.nextToken();
        }

        return fileName;
    }

    /**For updating the record file window with a new record file name
     * @param fileName The name of the new record file. Typically from RecordFileManagement.getFileName() 
     */
    public void setFileName(String fileName) {
        // Sets both the label text and its tooltip to the name, which replaces any tooltip the
        // copy menu had cleared.
        recordingFileNameDisplay.setText(fileName);

        recordingFileNameDisplay.setToolTipText(null);
        recordingFileNameDisplay.setToolTipText(fileName);
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        // Only the two buttons are switched through ImageButton's enable. The label menu and the
        // drop target still respond when the panel is disabled.
        newFileButton.enable(enabled);
        openFileButton.enable(enabled);
    }

    /**
     * Test harness that puts the panel in a window backed by RecordingFileManagement and
     * ApplicationControl, then runs the event loop until the window closes.
     */
    public static void main(String[] arguments) {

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

        RecordingFilePanel recordingFileControls = new RecordingFilePanel(shell, SWT.NONE,
                new RecordingFileManagement(new ApplicationControl(shell)));
        GridData RecordingFileControlsGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        recordingFileControls.setLayoutData(RecordingFileControlsGD);

        shell.setSize(750, 400);
        shell.open();

        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }

        display.dispose();
    }

    /**
     * Checks that the supplied path is non-null and either exists or ends in an acceptable file name.
     * 
     * @param path
     *            The full directory and filename path to a file
     * @return true if the file exists or its name matches the allowed pattern, else false
     */
    private boolean isFileNameValid(String path) {
        // has to be non-null
        if (path == null) {
            return false;
        }

        // an existing file is always accepted
        File file = new File(path);
        // An existing file passes whatever its name, so the chooser can reopen recordings with any
        // name.
        if (file.exists()) {
            return true;
        }

        // otherwise the file name itself must look valid
        StringTokenizer fileTokenizer = new StringTokenizer(path, File.separator, false);
        String fileName = "";
        while (fileTokenizer.hasMoreTokens()) {
            fileName = fileTokenizer.nextToken();
        }

        // The name must start with a letter and then contain only word characters, whitespace or
        // dots. "run 1.dat" passes, while "1run" and an empty name fail.
        String filter = "[a-zA-Z][\\s\\w\\.]*";
        if (fileName.matches(filter)){
            return true;
        }

        return false;
    }
}
