/*
 * Downloads a file from a URI into a temporary file. It then either extracts the file into a
 * target directory or, when no directory was given, passes it to the package installer script. It
 * runs as an IRunnableWithProgress, so every message to the progress dialog's text widget goes
 * through Display.syncExec to reach the SWT UI thread. The caller must call setProgressDialog
 * before run and can read wasSuccessful afterwards. success is cleared at the start, so every
 * early return reports failure.
 */
package com.lornevex.tools.launcher.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.exec.OS;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DownloadAndInstallWithProgress extends CustomRunnableWithProgress
                                            implements IRunnableWithProgress {
    private String title;
    private String uri;
    private String location;
    private String product;

    public DownloadAndInstallWithProgress(String title, String uri, String location, String product, Shell parentShell) {
        super(parentShell);
        this.title = title;
        this.uri = uri;
        this.location = location;
        this.product = product;
    }

    /**
     * Leaves location null, which makes run take the installer branch instead of extracting.
     */
    public DownloadAndInstallWithProgress(String title, String uri, String product, Shell parentShell) {
        super(parentShell);
        this.title = title;
        this.uri = uri;
        this.product = product;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException,
            InterruptedException {
        monitor.beginTask(title, IProgressMonitor.UNKNOWN);

        final StyledText styledText = dialog.getOutputText();
        success = false;

        try {
            URL url = new URI(uri).toURL();
            String fileName = FilenameUtils.getName(uri);
            // A null prefix and the file name as suffix keep the original name, extension
            // included, at the end of the temp file's name, and the ".zip" check below depends on
            // that. For example, a URI ending in "pkg.tar.gz" gives a temp name ending in
            // "pkg.tar.gz".
            Path tempFilePath = Files.createTempFile(null, fileName);
            File tempFile = tempFilePath.toFile();

            monitor.subTask("Downloading " + product + " from :" + uri);
            FileUtils.copyURLToFile(url, tempFile);
            // The total was given as UNKNOWN, so these single-unit worked calls only advance an
            // indeterminate indicator and never show a percentage.
            monitor.worked(1);

            // if location is null, then we use the installer
            if (location != null) {
                File locationFile = new File(location);
                if (!locationFile.exists()) {
                    // mkdirs also creates missing parent directories. On failure the output text
                    // is replaced, not appended to, and the method returns with success still
                    // false.
                    if (!locationFile.mkdirs()) {
                        Display.getDefault().syncExec(new Runnable() {
                            @Override
                            public void run() {
                                styledText.setText("Cannot create the directory '" + location + "' "
                                        + "where " + product + " is going to be downloaded");
                            }
                        });
                        return;
                    }
                }

                monitor.subTask("Extracting " + product + " to :" + location);

                // extract zip or tar.gz file
                if (tempFile.getName().endsWith(".zip")) {
                    success = UtilsLaunch.extractZip(tempFile.getAbsolutePath(),
                                                     location,
                                                     styledText);
                } else {
                    success = UtilsLaunch.extractTarGz(tempFile.getAbsolutePath(),
                                                       location,
                                                       styledText);
                }

            } else {
                monitor.subTask("Installing " + FilenameUtils.getName(uri));
                String rtipkInstallerScript = UtilsInstallation.getNDDSHOME() + File.separator + "bin" + File.separator
                        + "rtipkginstall";

                if (OS.isFamilyWindows()) {
                    rtipkInstallerScript = UtilsLaunch.appendBatExtension(rtipkInstallerScript);
                }

                final String commandString[] = {
                        rtipkInstallerScript,
                        "-u",
                        tempFile.getAbsolutePath()
                };

                // Echoes the three-part command to the output before it runs, with no newline
                // added after it.
                Display.getDefault().syncExec(new Runnable() {
                    @Override
                    public void run() {
                        styledText.append("Executing command:"
                                        + commandString[0] + " "
                                        + commandString[1] + " "
                                        + commandString[2]);
                    }
                });

                // Execute the installer
                success = UtilsLaunch.executeCommand(commandString,
                                                     styledText,
                                                     null,
                                                     true,
                                                     OS.isFamilyWindows());
            }
            monitor.worked(1);
        } catch (FileNotFoundException fe) {
            Display.getDefault().syncExec(new Runnable() {
                @Override
                public void run() {
                    styledText.append(uri.toString() + " is not available.\n");
                }
            });
            return;
        } catch (IOException | URISyntaxException me) {
            Display.getDefault().syncExec(new Runnable() {
                @Override
                public void run() {
                    styledText.append("Malformed URL '" + uri.toString() + "'.\n");
                }
            });
            return;
        }

        monitor.done();
    }
}
