/*
 * Exports the sample currently offered by an IDynamicDataSampleProvider to a text file the user
 * picks. On the UI thread, run() checks for a sample, asks for a path with a save dialog and
 * confirms overwriting an existing file. It then creates the parent folders and stores the folder
 * under the "lastFolder" preference key. The writing happens in a background Job: the DynamicData
 * part is printed to the file first, then the SampleInfo fields are appended as "name: value"
 * lines under a header line. Failures during writing are reported through ErrorHandler from inside
 * the job.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.LogUtil;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.dds.utils.IDynamicDataSampleProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * This action is for export a Sample data.
 */
public class ExportDynamicDataAction extends Action {

    // ---------------------------------------------------------------------
    // Public Section
    // ---------------------------------------------------------------------

    /**
     * The ID for this action.
     */
    public static final String ID = ExportDynamicDataAction.class.getName();

    // ---------------------------------------------------------------------
    // Private Section
    // ---------------------------------------------------------------------

    /**
     * The key for the preference page for the last folder was exported to.
     */
    private static final String PREFERENCE_NAME = "lastFolder"; //$NON-NLS-1$

    /**
     * Extension used for the save dialog's filter pattern, giving "*.txt".
     */
    public static final String FILE_EXTENSION = "txt"; //$NON-NLS-1$

    /**
     * The {@link IDynamicDataSampleProvider} whose current selection is exported.
     */
    private IDynamicDataSampleProvider dataProvider;

    /**
     * The {@link Preferences} to store the folder to write the table contents
     * to.
     */
    private final Preferences preferences = InstanceScope.INSTANCE
            .getNode(this.getClass().getName());

    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------

    /**
     * Constructs the action.
     *
     * @param dataProvider
     *            the {@link IDynamicDataSampleProvider} whose current selection is
     *            exported.
     */
    public ExportDynamicDataAction(final IDynamicDataSampleProvider dataProvider) {
        // The "&" marks E as the menu mnemonic, and the enabled icon comes from the shared icon
        // set.
        super(
                "&Export Sample Data",
                SharedIconsUtil.getSharedIconDescriptor("icons/exportToFile.png")); //$NON-NLS-1$

        this.dataProvider = dataProvider;
        // Uses the class name as ID, so contribution managers can find the action by it.
        this.setId(ExportDynamicDataAction.ID);
        this.setDisabledImageDescriptor(SharedIconsUtil
                .getSharedIconDescriptor("icons/exportToFile_gray.png")); //$NON-NLS-1$
        this.setToolTipText("Export Sample Data to file...");
    }

    // ---------------------------------------------------------------------
    // Action
    // ---------------------------------------------------------------------

    @Override
    public void run() {
        // get sample
        final Pair<DynamicData, SampleInfo> sample = dataProvider.getSample();
        // A null pair means there is nothing to export, so the user sees an error dialog and no
        // file dialog opens.
        if (sample == null) {
            ErrorHandler.openErrorDialog("No data is available.", null, null); //$NON-NLS-1$
            return;
        }

        // Open the file dialog for the user to select the name for the table.
        final FileDialog fileDialog = new FileDialog(PlatformUI
                .getWorkbench().getDisplay().getActiveShell(),
                SWT.SAVE);
        fileDialog.setText(this.getToolTipText());
        fileDialog.setFilterExtensions(new String[] { "*." //$NON-NLS-1$
                + ExportDynamicDataAction.FILE_EXTENSION });
        final String filePath = fileDialog.open();
        // A null path means the dialog was cancelled.
        if (filePath == null) {
            return;
        }

        final File file = new File(filePath);

        if (file.exists()) {
            final boolean overwrite = MessageDialog
                    .openQuestion(
                            PlatformUI.getWorkbench().getDisplay()
                                    .getActiveShell(),
                            "Overwrite?",
                            "The file : " + file + " : already exists.\n\nOverwrite it?");
            if (!overwrite) {
                return;
            }

            // Deleting the file here matters because the SampleInfo writer opens it in append
            // mode. If the DynamicData part is null, the old contents would otherwise remain above
            // the appended lines.
            file.delete();
        }

        // Creates any missing folders of the chosen path so the job can write into it.
        file.getParentFile().mkdirs();

        // The folder is saved and flushed before the export runs, so it is kept even if the export
        // later fails; a flush failure is only logged.
        this.preferences.put(ExportDynamicDataAction.PREFERENCE_NAME,
                file.getParent());
        try {
            this.preferences.flush();
        } catch (final BackingStoreException bse) {
            LogUtil.logError(this.getClass(),
                    "Failed to update preferences for table export folder", //$NON-NLS-1$
                    bse);
        }

        // The sample and file are captured as final locals, and the I/O runs in a job so the UI
        // thread is not blocked while writing.
        final org.eclipse.core.runtime.jobs.Job job = new org.eclipse.core.runtime.jobs.Job("Export Sample Data") {
@Override
protected IStatus run(final IProgressMonitor monitor) {
  // output data
  BufferedWriter writer = null;
  try {
      // The DynamicData part is written first by its own print method, and the SampleInfo lines
      // below are appended after it.
      if (sample.getLeft() != null) {
          sample.getLeft().print(file, 0);
      }

      // output SampleInfo if available
      final SampleInfo sampleInfo = sample.getRight();
      if (sampleInfo != null) {
          // The writer is opened in append mode so the SampleInfo section follows the printed data
          // instead of replacing it.
          writer = new BufferedWriter(new FileWriter(file, true));
          writer.newLine();
          writer.write("----------------Sample Info-----------------"); //$NON-NLS-1$

          // Child 1 of the general field source is used as the field group that receives
          // sampleInfo. The group and each child are hooked with this job as owner before
          // dispatchData passes the SampleInfo in.
          final IField info = FieldFactory.createGeneralFieldSource(
                  null).getChildren().get(1);
          info.setValueHooked(this, true);

          for (final IField f : info.getChildren()) {
              f.setValueHooked(this, true);
          }
          info.dispatchData(null, sampleInfo);
          for (final IField f : info.getChildren()) {
              writer.newLine();
              // Each line reads "name: value", so a field named X with value 3 gives "X: 3". The
              // cast assumes every child of the group is an IValueField.
              writer.write(f.getName()
                      + ": " + ((IValueField) f).getValue()); //$NON-NLS-1$
          }
      }
  } catch (final Exception ioe) {
      // Any exception is caught here, not only I/O ones, and shown through ErrorHandler. The job
      // still returns OK_STATUS afterwards.
      ErrorHandler.handleError(true, "Failed to export sample data", null, ioe, this.getClass());
  } finally {
      // Closing in finally flushes the buffered lines whenever the writer was opened, and a
      // failure to close is ignored.
      if (writer != null) {
          try {
              writer.close();
          } catch (final IOException e) {
              // ignore
          }
      }
  }

  return Status.OK_STATUS;}};
  // schedule() returns at once, so run() ends before the file has been written.
  job.schedule();
}
}
