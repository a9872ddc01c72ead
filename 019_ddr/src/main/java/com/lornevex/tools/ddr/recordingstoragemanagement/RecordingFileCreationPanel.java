/*
 * Builds an SWT form where the user names a new recording file, picks its directory and creates it
 * as an empty file with the suffix ".dat_0_0". The directory starts as the value from Settings and
 * is shown in selectedFolderLabel. The name field's modify listener and the folder button's
 * mouse-up handler both rebuild the full path from that label and the name. When that file already
 * exists, they show the warning label and disable the create button. The create button and Enter
 * in the name field call createFile, which creates the file, hands its path to the recording
 * storage interface and disposes the parent composite, while discard disposes the parent without
 * creating anything.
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

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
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

public class RecordingFileCreationPanel
        extends Composite
{
    private static final Logger logger = Logger.getLogger(RecordingFileCreationPanel.class);

    /**
     * Receives the full path of the created file through setFileName; it is supplied by the
     * caller, not created here.
     */
    private RecordingStorageManagementInterface recordingManagement;
    /**
     * Seeded from Settings and overwritten by the directory dialog, which stores null when the
     * user cancels. The existence checks and createFile read the directory from
     * selectedFolderLabel's text, not from this field.
     */
    private String path;

    private ImageButton openFolderButton;
    private Label warningLabel;
    private Text fileNameText;
    private ImageButton createButton;
    private ImageButton discardButton;
    private Label selectedFolderLabel;

    public RecordingFileCreationPanel(final Composite parent,
                                      int style,
                                      RecordingStorageManagementInterface recordingManagement)
    {
        // DOUBLE_BUFFERED is OR-ed into whatever style the caller passes.
        super(parent, style | SWT.DOUBLE_BUFFERED);

        this.recordingManagement = recordingManagement;

        path = Settings.instance().getRecordingsDirectoryPath();

        // Three columns. The title and spacer span all three. The name label takes one column and
        // the text field two. The directory label, chosen folder and folder button take one each.
        // The warning label spans three columns and two rows. Discard takes one column and create
        // two.
        GridLayout gridLayout = new GridLayout(3, false);
        gridLayout.marginWidth = 10;
        gridLayout.marginTop = 20;
        gridLayout.verticalSpacing = 10;
        gridLayout.horizontalSpacing = 30;
        this.setLayout(gridLayout);

        setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/background.png"));
        // INHERIT_DEFAULT lets children that have no background of their own show this composite's
        // background image.
        setBackgroundMode(SWT.INHERIT_DEFAULT);

        Label instructionsLable = new Label(this, SWT.NONE);
        instructionsLable.setFont(Fonts.getTitleFont(getDisplay()));
        instructionsLable.setForeground(new Color(null, 220, 220, 220));
        instructionsLable.setText("     Creating a new recording file     ");

        instructionsLable.setForeground(Colors.white);
        instructionsLable.setFont(Fonts.getTitleFont(getDisplay()));
        GridData instructionsLableGD = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
        instructionsLable.setLayoutData(instructionsLableGD);

        Label bufferLabel = new Label(this, SWT.NONE);
        GridData bufferLabelGD = new GridData(SWT.FILL, SWT.FILL, false, false, 3, 1);
        bufferLabel.setLayoutData(bufferLabelGD);

        // =================================================
        // file name
        Label fileNameLabel = new Label(this, SWT.NONE);
        fileNameLabel.setFont(Fonts.getTextFont(getDisplay()));
        fileNameLabel.setForeground(new Color(null, 220, 220, 220));
        fileNameLabel.setText("Recording name: ");
        GridData fileNameLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 1, 1);
        fileNameLabel.setLayoutData(fileNameLabelGD);

        fileNameText = new Text(this, SWT.BORDER);
        fileNameText.setFont(Fonts.getTextFont(getDisplay()));
        // An empty starting name matches the disabled create button; the first keystroke runs the
        // modify listener, which decides the button state.
        fileNameText.setText(""); // default name
        GridData fileNameTextGD = new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1);
        fileNameText.setLayoutData(fileNameTextGD);

        // =================================================
        // directory
        Label directoryLabel = new Label(this, SWT.NONE);
        directoryLabel.setFont(Fonts.getTextFont(getDisplay()));
        directoryLabel.setForeground(new Color(null, 220, 220, 220));
        directoryLabel.setText("Directory: ");
        GridData directoryLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 1, 1);
        directoryLabelGD.verticalAlignment = SWT.CENTER;
        directoryLabel.setLayoutData(directoryLabelGD);

        selectedFolderLabel = new Label(this, SWT.NONE);
        selectedFolderLabel.setFont(Fonts.getTextFont(getDisplay()));
        selectedFolderLabel.setForeground(new Color(null, 220, 220, 220));
        selectedFolderLabel.setText(path); // default value is from settings
        GridData selectedFolderLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1);
        selectedFolderLabelGD.verticalAlignment = SWT.CENTER;
        selectedFolderLabel.setLayoutData(selectedFolderLabelGD);

        // ---------- to open the folder chooser
        openFolderButton = new ImageButton(this,
                                           SWT.PUSH,
                                           false,
                                           ImageUtils.getImage("ddr/controls/folderDisabled.png"),
                                           ImageUtils.getImage("ddr/controls/folder.png"),
                                           ImageUtils.getImage("ddr/controls/folderHover.png"),
                                           ImageUtils.getImage("ddr/controls/folderReact.png"),
                                           ImageUtils.getImage("ddr/controls/folderDepressed.png"));
        GridData openFolderButtonGD = new GridData(SWT.FILL, SWT.NONE, false, false, 1, 1);
        openFolderButtonGD.horizontalAlignment = SWT.RIGHT;
        openFolderButton.setLayoutData(openFolderButtonGD);

        // =================================================
        // warning label
        warningLabel = new Label(this, SWT.NONE);
        // Hidden until a name clash or a failed creation, and its text is cleared whenever it is
        // hidden again.
        warningLabel.setBackground(new Color(null, 200, 40, 40));
        warningLabel.setForeground(new Color(null, 0, 0, 0));
        warningLabel.setText("");
        warningLabel.setVisible(false);
        warningLabel.setAlignment(SWT.CENTER);
        GridData warningLabelGD = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 2);
        warningLabel.setLayoutData(warningLabelGD);

        // ========================================
        // discard button
        discardButton = new ImageButton(this,
                                        SWT.PUSH,
                                        false,
                                        ImageUtils.getImage("ddr/controls/buttonDiscardDisabled.png"),
                                        ImageUtils.getImage("ddr/controls/buttonDiscard.png"),
                                        ImageUtils.getImage("ddr/controls/buttonDiscardHover.png"),
                                        ImageUtils.getImage("ddr/controls/buttonDiscardActive.png"),
                                        ImageUtils.getImage("ddr/controls/buttonDiscardReact.png"));
        // Discard sits left-aligned in the first column and grabs the spare width, which pushes
        // create to the right edge.
        GridData discardButtonGD = new GridData(SWT.NONE, SWT.FILL, true, false, 1, 1);
        discardButtonGD.horizontalAlignment = SWT.LEFT;
        discardButton.setLayoutData(discardButtonGD);

        // add discard button's listener
        discardButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // Disposing the parent passed to the constructor removes this panel with it;
                // nothing is created and recordingManagement is not called.
                super.widgetSelected(e);

                // discard panel visibility
                parent.dispose();
            }
        });

        // ========================================
        // create recording button
        createButton = new ImageButton(this,
                                       SWT.PUSH,
                                       false,
                                       ImageUtils.getImage("ddr/controls/buttonCreateFileDisabled.png"),
                                       ImageUtils.getImage("ddr/controls/buttonCreateFile.png"),
                                       ImageUtils.getImage("ddr/controls/buttonCreateFileHover.png"),
                                       ImageUtils.getImage("ddr/controls/buttonCreateFileActive.png"),
                                       ImageUtils.getImage("ddr/controls/buttonCreateFileReact.png"));
        GridData createButtonGD = new GridData(SWT.NONE, SWT.FILL, false, false, 2, 1);
        createButtonGD.horizontalAlignment = SWT.RIGHT;
        createButton.setLayoutData(createButtonGD);
        // Create stays disabled until a non-empty name that doesn't clash with an existing file is
        // entered; getEnable on this button also gates the Enter-key path.
        createButton.enable(false);

        // add create button's listener
        createButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                super.widgetSelected(evt);
                // createFile re-checks the name and the file's existence itself rather than
                // trusting the button state.
                createFile();
            }
        });

        // ====================================================================================
        // add listeners
        // ------------------------------------------------------------------------------

        // --------------------------------
        // to open the folder chooser
        openFolderButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseUp(MouseEvent e)
            {
                super.mouseUp(e);

                logger.debug("Opening directory chooser...");

                DirectoryDialog directoryDialog = new DirectoryDialog(openFolderButton.getShell(), SWT.OPEN);

                directoryDialog.setText("Directory for the new file");
                directoryDialog.setMessage("Select a directory for the new file");

                // open blocks until the user picks or cancels. On cancel it returns null, so the
                // label keeps the previous directory and the warning and button states stay as
                // they were.
                path = directoryDialog.open();
                if(path == null)
                    return;

                selectedFolderLabel.setText(path);

                // for debug purpose
                logger.debug("selected directory:" + path);

                // pack the shell
                openFolderButton.getShell().pack();

                // check for file
                String fullPath = selectedFolderLabel.getText() + File.separator + fileNameText.getText()
                        + ".dat_0_0";
                logger.debug("validating: " + fullPath);
                if(new File(fullPath).exists())
                {
                    warningLabel.setText("a file with this name already exists in this directory");
                    warningLabel.setVisible(true);
                    logger.debug("file already exists");

                    createButton.enable(false);
                }
                else
                {
                    warningLabel.setText("");
                    warningLabel.setVisible(false);

                    // if text field is not empty, enable the createButton
                    if(!fileNameText.getText().equals(""))
                        createButton.enable(true);
                }
            }
        });

        // --------------------------------------
        // Listener to react to changes in the file name text field
        fileNameText.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                parent.getShell().pack();
                if(fileNameText.getText().equals(""))
                {
                    // log
                    logger.debug("file name is blank");

                    // hide warning label
                    warningLabel.setVisible(false);
                    warningLabel.setText("");

                    // disble create button
                    createButton.enable(false);
                }
                else
                {
                    // Clears the red background that createFile sets for an empty name, once some
                    // text exists again.
                    fileNameText.setBackground(new Color(null, 255, 255, 255));

                    // check for file
                    String fullPath = selectedFolderLabel.getText() + File.separator + fileNameText.getText()
                            + ".dat_0_0";
                    if(new File(fullPath).exists())
                    {
                        warningLabel.setText("a file with this name already exists in this directory");
                        warningLabel.setVisible(true);
                        logger.debug("file already exists");

                        createButton.enable(false);
                    }
                    else
                    {
                        warningLabel.setText("");
                        warningLabel.setVisible(false);

                        // enable button too
                        createButton.enable(true);
                    }
                }
            }
        });

        // ------------------------------------------------------------------------------
        // if enter is pressed when text field has filename, call same action as
        // create file
        fileNameText.addSelectionListener(new SelectionListener()
        {
            // For a single-line Text, SWT reports Enter through widgetDefaultSelected; both
            // callbacks run createFile only while create is enabled, so Enter acts like clicking
            // it.
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                if(createButton.getEnable())
                {
                    createFile();
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e)
            {
                // Run the action here too.
                if(createButton.getEnable())
                {
                    createFile();
                }
            }
        });

        // ------------------------------------------------------------------------------
    }

    /**
     * Called from the create button and from Enter in the name field. An empty name disables
     * create and turns the field red. An existing file turns the name text red and stops without
     * showing the warning label. Successful creation hands the path to recordingManagement and
     * disposes the parent. If createNewFile returns false or throws IOException, the warning label
     * is shown and the panel stays open.
     */
    protected void createFile()
    {
        // empty name check
        if(fileNameText.getText().equals(""))
        {
            // log
            logger.debug("file name is blank");

            // disble create button
            createButton.enable(false);

            // red backgroung
            fileNameText.setBackground(new Color(null, 200, 0, 0));
            return;
        }

        // check for file name here
        String fullPath = selectedFolderLabel.getText() + File.separator + fileNameText.getText() + ".dat_0_0";
        logger.info("Creating new file as " + fullPath);

        try
        {
            // check file existence
            File file = new File(fullPath);
            // The listeners checked at edit time; the file may have been created since then, so
            // existence is tested again before creating.
            if(file.exists())
            {
                // set the text red
                fileNameText.setForeground(new Color(null, 255, 10, 10));

                return;
            }

            // try creating the file
            boolean success = file.createNewFile();

            if(success)
            {
                // on successful file creation, set the file name
                Runnable servicelauncher = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // to set the file name
                        recordingManagement.setFileName(fullPath); // example.dat_0_0
                    }
                };
                // showWhile runs the runnable on this thread and shows a busy cursor until
                // setFileName returns; disposal follows only after that.
                BusyIndicator.showWhile(getParent().getDisplay(), servicelauncher);

                // close the configure widget
                getParent().dispose();
            }
            else
            {
                warningLabel.setText("Can't create the file, try a different name/location.");
                warningLabel.setVisible(true);
            }
        }
        catch(IOException ex)
        {
            warningLabel.setText("Can't create the file, try a different name/location.");
            warningLabel.setVisible(true);
            logger.warn("io excpetion while creating file: " + ex.getMessage());
            return;
        }

    }

    /**
     * Standalone harness: a shell holds the panel, backed by a RecordingFileManagement built on an
     * ApplicationControl for that shell. The shell is the panel's parent, so discard or a
     * successful create disposes it and ends the event loop.
     */
    public static void main(String args[])
    {
        logger.debug("Record and Replay Composite test");

        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("Sample Recording Console");

        final GridLayout shellGridLayout = new GridLayout(1, false);
        shellGridLayout.horizontalSpacing = 0;
        shellGridLayout.verticalSpacing = 0;
        shellGridLayout.marginHeight = 0;
        shellGridLayout.marginWidth = 0;
        shell.setLayout(shellGridLayout);

        RecordingFileCreationPanel createRecordingFilePanel = new RecordingFileCreationPanel(shell,
                                                                                             SWT.NONE,
                                                                                             new RecordingFileManagement(new ApplicationControl(shell)));
        GridData createRecordingFilePanelGD = new GridData(SWT.FILL,
                                                           SWT.FILL,
                                                           true,
                                                           true,
                                                           1,
                                                           1);
        createRecordingFilePanel.setLayoutData(createRecordingFilePanelGD);

        shell.pack();
        shell.open();
        while(!shell.isDisposed())
        {
            if(!display.readAndDispatch())
                display.sleep();
        }

        display.dispose();
    }

}
