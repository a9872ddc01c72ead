/*
 * Shows a modal dialog where the user picks an XML file of type definitions, sees a preview of the
 * top-level type names found in it, and sets include directories and maximum lengths for unbounded
 * strings and sequences. The constructor copies the given TypeFileDescriptor, and every widget
 * reads from or writes to that copy. createDialogArea builds the widgets, and createContents then
 * loads names from a preset file or disables OK. Each load, whether from Browse, at startup or on
 * OK, goes through loadTypeNames, which also turns the OK button on or off. After OK, callers read
 * the filled descriptor and the last loaded names through the two getters.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.tools.console.subscriptionservice.TypeFileDescriptor;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.console.utils.ui.EditableListViewer;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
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

public class LoadTypeNamesFromXMLFileDialog extends Dialog {
    /**
     * Group title used before any count is known; it is restored when a file yields no types.
     */
    private static final String LOADED_TYPE_NAMES = "Loaded Type Names";

    private TypeFileDescriptor             initSettings;

    private EditableListViewer             listViewer;

    private Text                           availableTypesText;

    private Text                           fileText;

    private Spinner                        sequenceMaxLengthSpinner;
    private Spinner                        stringMaxLengthSpinner;

    /**
     * Holds the result of the last call to getTopLevelTypeNames. It stays null until one returns,
     * and it keeps an empty list when the file had no types.
     */
    private List<String>                   topLevelTypeNames;
    private Group                          loadedTypesGroup;

    public LoadTypeNamesFromXMLFileDialog(Shell parentShell,
            TypeFileDescriptor initSettings) {
        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);

        // The dialog builds a fresh descriptor and copies the fields into it, so edits to the
        // include directory list never reach the caller's list. A null source list is skipped,
        // which leaves the new descriptor's own list in place.
        if (initSettings != null) {
            this.initSettings = new TypeFileDescriptor();
            this.initSettings.setXmlFile(initSettings.getXmlFile());
            if (initSettings.getIncludeDirectories() != null)
                this.initSettings.getIncludeDirectories().addAll(
                        initSettings.getIncludeDirectories());
            this.initSettings.setUnboundedSequenceMaxLength(initSettings
                    .getUnboundedSequenceMaxLength());
            this.initSettings.setUnboundedStringMaxLength(initSettings
                    .getUnboundedStringMaxLength());
        } else
            this.initSettings = new TypeFileDescriptor();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Load Data Types");
        // The shell has a fixed starting size and is then placed beside the parent shell.
        newShell.setSize(400, 430);
        SWTUtils.nextToParentShell(getParentShell(), newShell);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        GridLayout gridLayout = new GridLayout(2, false);
        composite.setLayout(gridLayout);

        Label label = new Label(composite, SWT.NONE);
        label.setText("Types XML File");
        GridData labelGridData = new GridData(SWT.FILL, SWT.CENTER, true,
                false, 2, 1);
        label.setLayoutData(labelGridData);

        Composite fileComposite = new Composite(composite, SWT.NONE);
        fileComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false, 2, 1));
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        fileComposite.setLayout(layout);

        fileText = new Text(fileComposite, SWT.BORDER);
        fileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // A preset file path is shown here so that createContents can load it as soon as the
        // dialog opens.
        if (initSettings.getXmlFile() != null)
            fileText.setText(initSettings.getXmlFile().getPath());

        Button button = new Button(fileComposite, SWT.PUSH);
        button.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        button.setText("Browse");
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
                dialog.setFilterExtensions(new String[] {"*.xml"});
                // The file dialog opens on the current path when one has been typed or chosen.
                if (!fileText.getText().isEmpty()) {
                    dialog.setFileName(fileText.getText());
                }
                String fileName = dialog.open();
                // A null result means the user cancelled. A chosen file is loaded at once so that
                // the preview and the OK state follow it.
                if ((fileName != null) && !fileName.trim().isEmpty()) {
                    fileText.setText(fileName);
                    loadTypeNames(fileName);
                }
            }
        });

        loadedTypesGroup = new Group(composite, SWT.NONE);
        loadedTypesGroup.setLayout(new FillLayout());
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        loadedTypesGroup.setLayoutData(gridData);
        loadedTypesGroup.setText(LOADED_TYPE_NAMES);
        // Read-only, wrapping text that loadTypeNames fills with one name per line.
        availableTypesText = new Text(loadedTypesGroup,
                SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);

        label = new Label(composite, SWT.NONE);
        label.setText("Include Directories");
        label.setLayoutData(labelGridData);

        Composite listComposite = new Composite(composite, SWT.NONE);
        FillLayout fillLayout = new FillLayout();
        fillLayout.marginHeight = 0;
        fillLayout.marginWidth = 0;
        listComposite.setLayout(fillLayout);
        listComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
                2, 1));

        // The add handler appends the chosen directory straight to the descriptor's list, which is
        // also the viewer input. Directories are therefore stored as soon as they are picked, not
        // on OK.
        listViewer = new EditableListViewer(listComposite, SWT.BORDER,
                new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        DirectoryDialog directoryDialog = new DirectoryDialog(
                                getShell());
                        String directory = directoryDialog.open();
                        if (directory != null) {
                            initSettings.getIncludeDirectories().add(directory);
                        }
                    }
                }, null, null, true, "Directory");

        listViewer.setContentProvider(new ArrayContentProvider());
        listViewer.setInput(initSettings.getIncludeDirectories());

        label = new Label(composite, SWT.NONE);
        label.setText("Unbounded String Max Length");
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        stringMaxLengthSpinner = new Spinner(composite, SWT.BORDER);
        // Both spinners allow 1 to Integer.MAX_VALUE. SWT clamps an out-of-range selection, so a
        // stored value of 0 shows as 1 and is saved as 1 on OK.
        stringMaxLengthSpinner.setMinimum(1);
        stringMaxLengthSpinner.setMaximum(Integer.MAX_VALUE);
        stringMaxLengthSpinner.setSelection(initSettings
                .getUnboundedStringMaxLength());
        stringMaxLengthSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
                true, false));

        label = new Label(composite, SWT.NONE);
        label.setText("Unbounded Sequence Max Length");
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        sequenceMaxLengthSpinner = new Spinner(composite, SWT.BORDER);
        sequenceMaxLengthSpinner.setMinimum(1);
        sequenceMaxLengthSpinner.setMaximum(Integer.MAX_VALUE);
        sequenceMaxLengthSpinner.setSelection(initSettings
                .getUnboundedSequenceMaxLength());
        sequenceMaxLengthSpinner.setLayoutData(new GridData(SWT.FILL,
                SWT.CENTER, true, false));

        return composite;
    }

    @Override
    protected Control createContents(Composite parent) {
        // super.createContents creates the button bar after the dialog area, so
        // getButton(Window.OK) only returns the button from this point on. That is why the first
        // load runs here and not in createDialogArea.
        Control result = super.createContents(parent);

        String fileName = fileText.getText();
        if ((fileName != null) && !fileName.trim().isEmpty())
            loadTypeNames(fileName);
        else
            getButton(Window.OK).setEnabled(false);

        return result;
    }

    /**
     * Returns true when names were found. An empty list is turned into an exception so that it
     * takes the same failure path as a read error: OK is disabled and an error dialog is shown.
     * For example, names A, B and C give the text "A\nB\nC" and the title "Loaded 3 Type Names".
     */
    private boolean loadTypeNames(String fileName) {
        try {
            topLevelTypeNames = TypeCodeUtils
                    .getTopLevelTypeNames(new File(fileName));
            if (topLevelTypeNames.isEmpty()) {
                loadedTypesGroup.setText(LOADED_TYPE_NAMES);
                availableTypesText.setText("No Types.");
                throw new Exception("No types found in XML file.");
            }

            StringBuilder sb = new StringBuilder();
            // The counter puts a newline before every name except the first.
            int i = 0;
            for (String s : topLevelTypeNames) {
                if ((i++) != 0) {
                    sb.append("\n");
                }
                sb.append(s);
            }

            loadedTypesGroup.setText(NLS.bind("Loaded {0} Type Names",
                    topLevelTypeNames.size()));
            availableTypesText.setText(sb.toString());
            getButton(Window.OK).setEnabled(true);

            return true;

        } catch (Exception ex) {
            // A failure leaves the preview as it was, except in the empty case, which has already
            // replaced it with "No Types.".
            getButton(Window.OK).setEnabled(false);
            ErrorHandler.openErrorDialog("Failed to load type names.", null, ex);
        }

        return false;
    }

    @Override
    protected void okPressed() {

        // The path is loaded again on OK, so a path that was typed rather than browsed is still
        // checked. On failure the dialog stays open and the descriptor keeps its earlier file and
        // lengths.
        if (!loadTypeNames(fileText.getText()))
            return;
        // The file and the two lengths are stored only after a successful load.
        initSettings.setXmlFile(new File(fileText.getText()));
        initSettings.setUnboundedSequenceMaxLength(sequenceMaxLengthSpinner
                .getSelection());
        initSettings.setUnboundedStringMaxLength(stringMaxLengthSpinner
                .getSelection());

        super.okPressed();
    }

    /**
     * Returns the dialog's own descriptor. Its include directories may have changed even when the
     * dialog was cancelled.
     */
    public TypeFileDescriptor getTypeCodeXMLFileDescriptor() {
        return initSettings;
    }

    /**
     * Returns null if no load ever reached TypeCodeUtils without an exception.
     */
    public List<String> getTopLevelTypeNames() {
        return topLevelTypeNames;
    }
}
