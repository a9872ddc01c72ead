/*
 * Shows a dialog that copies a Micro SDK version folder to a directory the user picks.
 * createContents builds a destination path field, a browse button and a read-only version combo.
 * The combo is filled from the folders found under the first configured command path and kept in
 * the folders list in the same order. The browse button and combo keep the destination ending in
 * the selected version name. Two validation rules gate run, which resolves the source folder and
 * queues the copy on the UI event loop, then records the destination as a preference or reloads
 * the folder list.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTUtils;

public class CopyMicroSdkDialog extends MainDialog {

    /**
     * Evaluated once when the class loads; the validator's default path is built from it plus the
     * selected version.
     */
    private static final String DEFAULT_WORKING_DIR = UtilsInstallation.getRtiWorkspaceRoot();
    
    private FilePathValidator destinationDirectoryValidator;
    
    private DialogSettings dialogSettings;
        
    private Text destinationDirectoryText;
    private Button destinationDirectoryOpenButton;
    private Combo versionFolderCombo;
    
    /**
     * Holds the same strings, in the same order, as the combo items, so a combo selection index
     * also indexes this list.
     */
    private List<String> folders;
    
    public CopyMicroSdkDialog(Shell parent, DialogSettings settings) {
        super(parent);
        dialogSettings = settings;
        this.folders = new ArrayList<String>();
    }

    @Override
    public Object open() {
        // The base open runs first; the shell is then shown and laid out, and whatever result
        // holds at that point is returned.
        super.open();
        shell.open();
        shell.layout();
        return this.result;
    }
    
    /*
     * @wbp.parser.entryPoint
     */
    @Override
    protected void createContents() {
        super.createContents();
        
        shell.setMinimumSize(new Point(650, 250));
        shell.setSize(650, 250);
        shell.setText("Copy Connext Micro SDK");

        // The title from the settings replaces the fixed text set just above.
        shell.setText(dialogSettings.title);
        // Three columns: label, path field and browse button on one row, then a label and a combo
        // spanning two columns.
        shell.setLayout(new GridLayout(3, false));
        
        // Add Icon
        try (InputStream iconStream = UtilsInstallation.findIconImageDefault(dialogSettings.iconResource32Path);) {
            shell.setImage(SWTUtils.getImage(iconStream));
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        
        // Add Title and Image
        createTitleComposite();
        
        Label destinationDirectoryLabel = new Label(shell, SWT.NONE);
        destinationDirectoryLabel.setToolTipText("Specify the destination directory where the SDK is going to be copied.");
        destinationDirectoryLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
        destinationDirectoryLabel.setText("Destination Directory");
        
        destinationDirectoryText = new Text(shell, SWT.BORDER);
        destinationDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,1 , 1));
        addDropTarget(destinationDirectoryText);
        
        destinationDirectoryOpenButton = new Button(shell, SWT.NONE);
        GridData gd_button = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_button.widthHint = 40;
        destinationDirectoryOpenButton.setLayoutData(gd_button);
        destinationDirectoryOpenButton.setText("...");
        
        // version folder
        {
            Label label = new Label(shell, SWT.NONE);
            label.setToolTipText("Specify the micro version that you want to copy.");
            label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
            label.setText("Version");
            
            versionFolderCombo = new Combo(shell, SWT.READ_ONLY);
            versionFolderCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            
            // Fills the combo and selects its first entry before the validator below reads the
            // selection.
            getFolders();
        }
        
        // Uses the entry selected by getFolders. If the lookup found no folders,
        // getSelectionIndex is -1 and the version part is left empty.
        destinationDirectoryValidator = new FilePathValidator(DEFAULT_WORKING_DIR 
                + File.separator + getMicroVersion(), "Directory is OK");
        
        // The shared run row is reused: its run button becomes Copy, the help button is relabelled
        // and the confirm check box is removed.
        createRunComposite();
        runButton.setText("Copy");
        helpAndDocsButton.setText("Menu");
        confirmCheckButton.dispose();
        
        // Rules are registered only after all fields exist, since both rules read widgets created
        // above.
        defineValidationRules();
    }
    
    @Override
    protected void defineValidationRules() {
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                // Parent directory should exist
                boolean valid = destinationDirectoryValidator.validateInputDirectory(FilenameUtils.getFullPathNoEndSeparator(destinationDirectoryText.getText()), destinationDirectoryText);
                if (!valid) {
                    // The validator leaves its reason in the field's tooltip, which is copied into
                    // the message.
                    currentErrorMessage = "Working directory error: " + destinationDirectoryText.getToolTipText();
                }
                else {
                    currentErrorMessage="";
                }

                return valid;
            }
        });
        
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean valid = (versionFolderCombo.getSelectionIndex()!=-1);
                
                if (!valid) {
                    currentErrorMessage= "Invalid version";
                }
                else {
                    currentErrorMessage = "";
                }

                return valid;
            }
        });
    }
    
    @Override
    public DialogSettings getDialogSettings() {
        return dialogSettings;
    }

    @Override
    protected void createAdvancedDialog() {
        // Do Nothing
    }

    @Override
    protected String getWorkingDirectory() {
        return destinationDirectoryText.getText();
    }

    @Override
    protected void addListeners() {
        // There is no call to super.addListeners; only this dialog's own three widgets get
        // listeners.
        destinationDirectoryText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validateInputs();
            }});
        
        destinationDirectoryOpenButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                Shell buttonShell = ((Button)e.widget).getShell();
                
                final DirectoryDialog directorySelector = new DirectoryDialog(buttonShell, SWT.OPEN);
                directorySelector.setMessage("Choose new working directory");
                // The picker starts in the current text only if that text passes the
                // output-directory check.
                if (destinationDirectoryValidator.validateOutputDirectory(destinationDirectoryText)) {
                    directorySelector.setFilterPath(destinationDirectoryText.getText());
                }
                String path = directorySelector.open();
                
                if (path != null) {
                    String microFolder = "";
                    if (versionFolderCombo.getSelectionIndex()!=-1) {
                        microFolder = File.separator + getMicroVersion();
                    }
                    // Appends the selected version to the picked folder, e.g. "/home/u/work" with
                    // "2.4" gives "/home/u/work/2.4"; with no selection the picked folder is used
                    // as is.
                    destinationDirectoryText.setText(path+microFolder);
                    validateInputs();
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // Do Nothing
            }});
        
        versionFolderCombo.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                if (versionFolderCombo.getSelectionIndex()!=-1) {
                    
                    // Swaps the last path component for the new version, e.g. "/ws/2.3" becomes
                    // "/ws/2.4" when 2.4 is picked, and makes that the validator's default path.
                    String newDestination = FilenameUtils.getFullPathNoEndSeparator(destinationDirectoryText.getText()) + File.separator + getMicroVersion();
                    destinationDirectoryText.setText(newDestination);
                    destinationDirectoryValidator.setDefaultFilepathTxt(newDestination);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // Do Nothing
            }
            });
    }

    @Override
    public ArrayList<String> getDialogArguments() {
        return null;
    }

    @Override
    protected void run() {
        if (validateInputs()) {
            // The source comes from the folder list entry at the combo index; validateInputs has
            // already required a selection, so the index is not -1 here.
            String sourceString = UtilsInstallation.assertExecutable(folders.get(versionFolderCombo.getSelectionIndex()), null);
            final String destinationString = destinationDirectoryText.getText();
            if ((sourceString != null) && (destinationString != null)) {
                final File source = new File(sourceString);
                final File destination = new File(destinationString);

                // The copy is queued on the UI thread's event loop, so run returns before copying,
                // and the version in the preference key is read from the combo when the task runs.
                Display.getCurrent().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        if (UtilsLaunch.copyFolder(getShell(), dialogSettings.iconResource32Path, source, destination) == false) {
                            // A failed copy rereads the folder list, which also resets the combo
                            // to its first entry.
                            getFolders();
                        } else {
                            // On success the destination is stored under a key that ends in the
                            // version name.
                            LauncherApp.getPreferences().setPreference("Utilities.LastFolder.Micro."+getMicroVersion(),
                                    destinationString);
                        }
                    }
                });
            } else {
                // A null source path is logged and the list is reloaded, so the combo reflects the
                // folders found now.
                UtilsLaunch.logText("The folder '" + folders.get(versionFolderCombo.getSelectionIndex()) + "' doesn't exists");
                getFolders();
            }
        }
    }
    
    /**
     * Returns the selected combo item, or an empty string when nothing is selected.
     */
    private String getMicroVersion() {
        String microVersion = "";
        if (versionFolderCombo.getSelectionIndex()!=-1) {
            microVersion =versionFolderCombo.getItem(versionFolderCombo.getSelectionIndex());
        }
        return microVersion;
    }
    private void fillDataComboBox() {
        versionFolderCombo.removeAll();
        String[] items = new String[folders.size()];
        versionFolderCombo.setItems(folders.toArray(items));
        // With an empty folder list, select(0) has no effect and the selection stays -1, which the
        // version rule then reports as invalid.
        versionFolderCombo.select(0);
    }
    
    private void getFolders() {
        folders.clear();
        // Looks only in the first configured command path, so commandPaths must hold at least one
        // entry or get(0) throws.
        folders.addAll(UtilsInstallation.lookForFolders(getDialogSettings().commandPaths.get(0)));
        fillDataComboBox();                         
    }
}
