package com.lornevex.tools.console.dialogs;

import java.io.File;

import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

/**
 * A file field whose "Browse" button opens a save dialog, so a file that does not exist yet can
 * be chosen (asking before an existing file is overwritten).
 */
public class FileFieldEditorWithSave extends FileFieldEditor {

    private String[] extensions;

    public FileFieldEditorWithSave(String name, String labelText, Composite parent) {
        super(name, labelText, parent);
    }

    @Override
    public void setFileExtensions(String[] extensions) {
        super.setFileExtensions(extensions);
        this.extensions = extensions;
    }

    @Override
    protected String changePressed() {
        FileDialog dialog = new FileDialog(getShell(), SWT.SAVE | SWT.SHEET);
        dialog.setOverwrite(true);
        File current = new File(getTextControl().getText());
        if (current.getParentFile() != null) {
            dialog.setFilterPath(current.getParentFile().getPath());
        }
        dialog.setFileName(current.getName());
        if (extensions != null) {
            dialog.setFilterExtensions(extensions);
        }
        String file = dialog.open();
        return file == null ? null : file.trim();
    }

    @Override
    protected boolean checkState() {
        return true;
    }
}
