/*
 * Lets the user pick XML type files, shows the top-level type names read from them, and edits
 * include directories and the unbounded string and sequence maximum lengths, all recorded into one
 * TypeFileDescriptor handed back to the caller. Widgets write their changes straight into that
 * descriptor, so there is no separate apply step on OK. Chosen file paths are persisted in
 * instance-scope preferences as one string joined by a NUL character, and createContents reloads
 * those stored paths that still exist. addFile keeps the type-name list, the descriptor and the
 * file list widget in step, and removeFile rebuilds all three by re-adding the remaining files. OK
 * is enabled only while at least one file is listed.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.ui.EditableListViewer;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.dds.utils.TypeFileDescriptor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class LoadTypeNamesFromXmlFileDialog extends Dialog {

    private static final Logger logger =
            LogManager.getLogger(LoadTypeNamesFromXmlFileDialog.class);
    /**
     * Initial title of the types group, replaced with a counted title by updateLoadedTypesText.
     */
    private static final String LOADED_TYPE_NAMES = "Loaded Type Names";

    /**
     * Preference key under which the joined XML file paths are stored.
     */
    private static final String LAST_XML_FILE_NAME = "lastLoadedXMLReference";
    /**
     * A NUL character is not valid inside file paths on common platforms, so splitting on it
     * recovers each stored path.
     */
    private static final String PREFERENCES_SEPARATOR = "\0";

    /**
     * The descriptor built by this dialog and returned to the caller; spinners and the
     * include-directory chooser write into it directly.
     */
    private TypeFileDescriptor settings;
    private EditableListViewer includeDirectoriesList;
    private Text availableTypesText;
    private ListViewer fileList;
    private Spinner sequenceMaxLengthSpinner;
    private Spinner stringMaxLengthSpinner;
    /**
     * Type names from all listed files in the order they were read; duplicates across files are
     * kept.
     */
    private List<String> topLevelTypeNames;
    private Group loadedTypesGroup;
    private Button deleteButton;

    public LoadTypeNamesFromXmlFileDialog(Shell parentShell,
            TypeFileDescriptor initSettings,
            Set<String> xmlFilePaths) {
        super(parentShell);

        setShellStyle(getShellStyle() | SWT.RESIZE);

        // Starts from a fresh descriptor holding the caller's include directories and length
        // limits; the given paths are added with blank ones dropped and made absolute.
        settings = new TypeFileDescriptor();
        if (initSettings != null) {
            settings.getIncludeDirectories().addAll(initSettings.getIncludeDirectories());
            settings.setUnboundedStringMaxLength(initSettings.getUnboundedStringMaxLength());
            settings.setUnboundedSequenceMaxLength(initSettings.getUnboundedSequenceMaxLength());
        }
        settings.addXmlFiles(xmlFilePaths.stream()
                .filter(path -> !path.isBlank())
                .map(path -> new File(path).getAbsoluteFile())
                .toList());
        
        // Filled only by addFile, so it stays empty until the dialog contents are created.
        topLevelTypeNames = new ArrayList<String>();
        
        // Store all XML files to be loaded to avoid having to re-choose them every time
        // The settings such as the max unbounded length or the include paths
        // are not preferences: they're only useful for this specific project.
        if (!xmlFilePaths.isEmpty())
            storeXmlPaths();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Load Data Types");
        // Fixed starting size of 400 by 430 pixels; RESIZE above lets the user change it.
        newShell.setSize(400, 430);
        SWTUtils.nextToParentShell(getParentShell(), newShell);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        GridLayout gridLayout = new GridLayout(1, false);
        composite.setLayout(gridLayout);

        Group xmlArea = new Group(composite, SWT.NONE);
        xmlArea.setLayout(new GridLayout(2, false));
        GridData xmlGrid = new GridData(SWT.FILL, SWT.FILL, true, true);
        xmlGrid.minimumHeight = 100;
        xmlArea.setLayoutData(xmlGrid);
        xmlArea.setText("Types XML Files");

        fileList = new ListViewer(xmlArea, SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY);
        fileList.getList().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        Composite xmlFileButtons = new Composite(xmlArea, SWT.FILL);
        FillLayout buttonsLayout = new FillLayout(SWT.VERTICAL);
        buttonsLayout.spacing = 5;
        xmlFileButtons.setLayout(buttonsLayout);

        Button button = new Button(xmlFileButtons, SWT.PUSH);
        button.setToolTipText("Add an XML file");
        button.setImage(MediaUtil.getPlatfromSharedImage(ISharedImages.IMG_OBJ_ADD));
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // MULTI allows several files to be chosen in one go.
                FileDialog dialog = new FileDialog(getShell(), SWT.OPEN | SWT.MULTI);
                Set<String> previousXmlFileNames = getPreviousLoadedXmlFilePaths();
                // The stored paths come back as an unordered set, so which stored path seeds the
                // browser location is not fixed.
                if (!previousXmlFileNames.isEmpty())
                    dialog.setFilterPath(previousXmlFileNames.iterator().next());;
                dialog.setFilterExtensions(new String[] { "*.xml" });

                // Prefills the browser's file name with the selected list entry, if any.
                int selectedItem = fileList.getList().getSelectionIndex();
                if (selectedItem != -1) {
                    dialog.setFileName(fileList.getList().getItem(selectedItem));
                }

                String selectedFile = dialog.open();

                // The file dialog returns null when cancelled, in which case nothing is added.
                if ((selectedFile != null) && (!selectedFile.trim().isEmpty())) {
                    // getFileNames gives bare names relative to the filter path, so each is joined
                    // to it to form an absolute file.
                    String[] filenames = dialog.getFileNames();

                    String filterPath = dialog.getFilterPath();
                    
                    Arrays.stream(filenames)
                    .map(fileName -> new File(filterPath, fileName).getAbsoluteFile())
                    .forEach(file -> addFile(file));
                    
                    // Selects the first entry after adding so the list has a selection.
                    if (fileList.getList().getItemCount() > 0) {
                        fileList.getList().setSelection(0);
                    }
                }
            }
        });

        // Starts disabled; the selection listener below enables it only while a list entry is
        // selected.
        deleteButton = new Button(xmlFileButtons, SWT.PUSH);
        deleteButton.setEnabled(false);
        deleteButton.setImage(MediaUtil.getPlatfromSharedImage(ISharedImages.IMG_TOOL_DELETE));
        deleteButton.setToolTipText("Delete selected XML file");
        deleteButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                int selected = fileList.getList().getSelectionIndex();
                if (selected != -1) {
                    // The list shows absolute paths as added, so the item text can be turned back
                    // into the same file.
                    removeFile(fileList.getList().getItem(selected));
                }
            }
        });
        
        fileList.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                // Index -1 means nothing is selected, which disables deletion.
                deleteButton.setEnabled(fileList.getList().getSelectionIndex() != -1);
            }
        });

        loadedTypesGroup = new Group(composite, SWT.NONE);
        loadedTypesGroup.setLayout(new FillLayout());
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        gridData.minimumHeight = 100;
        loadedTypesGroup.setLayoutData(gridData);
        loadedTypesGroup.setText(LOADED_TYPE_NAMES);

        availableTypesText = new Text(loadedTypesGroup,
                SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);

        Label label = new Label(composite, SWT.NONE);
        label.setText("Include Directories");
        GridData labelGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        label.setLayoutData(labelGridData);

        Composite listComposite = new Composite(composite, SWT.NONE);
        FillLayout fillLayout = new FillLayout();
        fillLayout.marginHeight = 0;
        fillLayout.marginWidth = 0;
        listComposite.setLayout(fillLayout);
        GridData includeData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        includeData.minimumHeight = 30;
        listComposite.setLayoutData(includeData);

        // The add handler pushes the chosen directory into the descriptor's include-directory
        // collection, the same collection set as the viewer's input below.
        includeDirectoriesList = new EditableListViewer(listComposite, SWT.BORDER,
                new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        DirectoryDialog directoryDialog = new DirectoryDialog(getShell());
                        String directory = directoryDialog.open();
                        if (null != directory) {
                            settings.getIncludeDirectories().add(directory);
                        }
                    }
                }, null, null, true, "Directory");
        includeDirectoriesList.setContentProvider(new ArrayContentProvider());
        // The viewer is bound to the descriptor's own collection rather than a copy of it.
        includeDirectoriesList.setInput(settings.getIncludeDirectories());

        Group spinnersGroup = new Group(composite, SWT.NO_BACKGROUND);
        spinnersGroup.setLayout(new GridLayout(2, false));
        GridData spinnersGrid = new GridData(SWT.FILL, SWT.CENTER, true, false);
        spinnersGrid.minimumHeight = 200;
        spinnersGroup.setLayoutData(spinnersGrid);

        label = new Label(spinnersGroup, SWT.NONE);
        label.setText("Unbounded String Max Length");
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

        stringMaxLengthSpinner = new Spinner(spinnersGroup, SWT.BORDER);
        // Range 1 to Integer.MAX_VALUE; the modify listener copies each change into the descriptor
        // at once.
        stringMaxLengthSpinner.setMinimum(1);
        stringMaxLengthSpinner.setMaximum(Integer.MAX_VALUE);
        stringMaxLengthSpinner.setSelection(this.settings.getUnboundedStringMaxLength());
        stringMaxLengthSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        stringMaxLengthSpinner.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                settings.setUnboundedStringMaxLength(stringMaxLengthSpinner.getSelection());
            }
        });

        label = new Label(spinnersGroup, SWT.NONE);
        label.setText("Unbounded Sequence Max Length");
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

        sequenceMaxLengthSpinner = new Spinner(spinnersGroup, SWT.BORDER);
        // Same range and direct write-through as the string length spinner.
        sequenceMaxLengthSpinner.setMinimum(1);
        sequenceMaxLengthSpinner.setMaximum(Integer.MAX_VALUE);
        sequenceMaxLengthSpinner.setSelection(this.settings.getUnboundedSequenceMaxLength());
        sequenceMaxLengthSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        sequenceMaxLengthSpinner.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                settings.setUnboundedSequenceMaxLength(sequenceMaxLengthSpinner.getSelection());
            }
        });
        
        // Packs the area so the groups take their preferred sizes before the shell size applies.
        composite.pack();
        
        return composite;
    }

    /**
     * Only existing regular files are loaded; missing paths and directories are skipped silently.
     */
    private void addFile(File file) {
        if (file.exists() && file.isFile()) {
            try {
                // Names are read before anything is recorded, so a parse failure leaves the names,
                // descriptor and list untouched and only shows an error dialog; this local
                // variable shadows the field, hence the this qualifiers.
                List<String> topLevelTypeNames = TypeCodeUtils.getTopLevelTypeNames(file);
                this.topLevelTypeNames.addAll(topLevelTypeNames);
                this.settings.addXmlFile(file);
                this.fileList.getList().add(file.toString());
            } catch (Exception ex) {
                ErrorHandler.openErrorDialog("Failed to load type names for file: " + file, null, ex);
            }
        }
        // Runs whether or not the file was loaded, keeping the count and OK state current.
        updateLoadedTypesText();
        updateOkButtonEnabled();
    }
    
    /**
     * Does nothing when the descriptor did not hold the file.
     */
    private void removeFile(String fileName) {
        File file = new File(fileName).getAbsoluteFile();
        if (this.settings.removeXmlFile(file)) {
            this.fileList.getList().remove(file.toString());
            // The flat name list does not record which file each name came from, so it is cleared
            // and rebuilt from the remaining files. Example: with A, B and C listed, removing B
            // empties the widget and re-reads A then C.
            this.topLevelTypeNames.clear();
            List<String> remainingFiles = Arrays.asList(this.fileList.getList().getItems());
            // The widget is emptied before re-adding because addFile appends each file to it
            // again.
            this.fileList.getList().removeAll();
            remainingFiles.stream().map(item -> new File(item).getAbsoluteFile())
            .forEach(this::addFile);
            updateLoadedTypesText();
            updateOkButtonEnabled();
        }
    }

    private void updateLoadedTypesText() {
        // NLS.bind fills {0} with the count, e.g. three names give "Loaded 3 Type Names".
        loadedTypesGroup.setText(NLS.bind("Loaded {0} Type Names", topLevelTypeNames.size()));
        if (topLevelTypeNames.isEmpty()) {
            availableTypesText.setText("No types.");
        } else {
            availableTypesText.setText(String.join("\n", topLevelTypeNames));
        }
    }

    private void updateOkButtonEnabled() {
        // The OK button does not exist before the button bar is created, hence the null check.
        Button okButton = this.getButton(OK);
        if (okButton != null)
            okButton.setEnabled(this.fileList.getList().getItemCount() > 0);
    }

    @Override
    protected Control createContents(Composite parent) {
        // super.createContents builds the dialog area and buttons first, so the widgets and OK
        // button exist before any file is loaded.
        Control result = super.createContents(parent);

        String[] files = this.fileList.getList().getItems();
        Set<String> previousXmlFiles = getPreviousLoadedXmlFilePaths();
        if (files != null && files.length > 0){
            // Merges entries already in the list with the stored paths; the set drops paths that
            // appear in both.
            previousXmlFiles.addAll(Arrays.asList(files));
        }
        // Stored paths no longer on disk are dropped; the survivors come from a set, so their load
        // order is not fixed.
        Set<String> previousXmlFilesWhichExist = previousXmlFiles.stream()
        .filter(s -> Files.exists(Paths.get(s)))
        .collect(Collectors.toSet());
        if (!previousXmlFilesWhichExist.isEmpty()) {
            previousXmlFilesWhichExist.stream()
            .map(fileName -> new File(fileName).getAbsoluteFile())
            .forEach(this::addFile);
        }
        // Needed when no file is loaded, since addFile, which also updates the button, never runs
        // then.
        updateOkButtonEnabled();
        
        return result;
    }

    /* Public API */

    public TypeFileDescriptor getTypeCodeXmlFileDescriptor() {
        // The same descriptor the widgets edited, with all changes already applied.
        return this.settings;
    }

    public List<String> getTopLevelTypeNames() {
        // Returns the dialog's own list, which removeFile clears and refills.
        return topLevelTypeNames;
    }

    // ---------------------------------------------------------------------
    // Preferences
    // ---------------------------------------------------------------------
    public static Preferences getPreferencesNode() {
        // Instance-scope node named after this class's fully qualified name.
        return InstanceScope.INSTANCE.getNode(LoadTypeNamesFromXmlFileDialog.class.getName());
    }

    public synchronized static Set<String> getPreviousLoadedXmlFilePaths() {
        // An unset key yields the empty default, which produces no paths after blank entries are
        // filtered out.
        String encodedString = getPreferencesNode().get(LAST_XML_FILE_NAME, "");
        // Example: "a.xml", NUL, "b.xml" splits into a set of the two paths; duplicates collapse
        // and order is lost.
        return Arrays.asList(encodedString.split(PREFERENCES_SEPARATOR)).stream()
                .filter(s -> !s.isBlank()).collect(Collectors.toSet());
    }

    /**
     * Called only from the constructor, so it replaces the stored list with the paths passed in,
     * not with files added or removed later in the dialog.
     */
    private synchronized void storeXmlPaths() {
        getPreferencesNode().put(LAST_XML_FILE_NAME, String
                .join(PREFERENCES_SEPARATOR, 
                        settings.getXmlFiles().stream().map(file -> file.toString()).toList()));
        try {
            // Flush writes the node to its backing store; a failure is only logged and the dialog
            // carries on.
            getPreferencesNode().flush();
        } catch (BackingStoreException e) {
            logger.error("Error storing XML files.");
        }
    }
}
