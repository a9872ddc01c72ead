package com.lornevex.tools.rdp.app;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.dialogs.ChooseWorkspaceDialog;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This class controls application start-up and is used to allow choose and manage an appropriate workspace
 */
public class Application implements IApplication {

    /**
     * The version file lives at <workspace>/.metadata/version.ini.
     */
    public static final String METADATA_FOLDER = ".metadata"; //$NON-NLS-1$

    private static final String VERSION_FILENAME = "version.ini"; //$NON-NLS-1$
    private static final String WORKSPACE_VERSION_KEY = "org.eclipse.core.runtime"; //$NON-NLS-1$
    /**
     * Compared by integer equality in checkValidWorkspace, so it must stay a parseable int.
     */
    private static final String WORKSPACE_VERSION_VALUE = "1"; //$NON-NLS-1$

    private static final String PROP_EXIT_CODE = "eclipse.exitcode"; /*$NON-NLS-1$*/ 

    public Object start(IApplicationContext context) throws Exception {
        return run(context.getArguments().get(IApplicationContext.APPLICATION_ARGS));
    }

    public void stop() {
    }

    /**
     * Returns EXIT_OK without starting the workbench when no usable workspace is chosen, and
     * EXIT_RESTART (or EXIT_RELAUNCH into another workspace) when the workbench asks for a restart.
     */
    public Object run(Object args) throws Exception {

        Display display = PlatformUI.createDisplay();

        try {
            // Create a dummy shell for the dialog, hopefully will not be seen.
            Shell shell = new Shell(display, SWT.ON_TOP);
            // The dialog shell is disposed before the workbench starts, whether or not a workspace
            // was found.
            try {
                if (!checkInstanceLocation(shell)) {
                    // It needs to finish loading the splash screen.
                    Platform.endSplash();
                    return EXIT_OK;
                }
            } finally {
                if (shell != null) {
                    shell.dispose();
                }
            }


            // run the workbench
            int returnCode =
                    PlatformUI.createAndRunWorkbench(
                            display, new ApplicationWorkbenchAdvisor());

            if (returnCode == PlatformUI.RETURN_RESTART) {
                // File > Open Workspace sets the exit code: the launcher relaunches with its exit data
                if (EXIT_RELAUNCH.equals(Integer.getInteger(PROP_EXIT_CODE))) {
                    return EXIT_RELAUNCH;
                }
                return IApplication.EXIT_RESTART;
            }
            return IApplication.EXIT_OK;

        } finally {
            display.dispose();
        }
    }

    /**
     *
     * @param shell
     * @return boolean
     */
    private boolean checkInstanceLocation(Shell shell) {

        // -data @none was specified but an ide requires workspace
        boolean error = false;
        // Null when started with "-data @none".
        Location instanceLoc = Platform.getInstanceLocation();
        if (instanceLoc == null) {
            MessageDialog.openError(shell, "No Workspace Set", "No workspace was set"); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }

        // -data "/valid/path", we want to verify that path is valid
        boolean force = false;
        // A location already given on the command line is validated, locked and stamped. If any of
        // that fails, start-up ends, since a set location cannot be changed. If no location is set,
        // control falls through to the prompt loop.
        if (instanceLoc != null && instanceLoc.isSet()) {
            URL workspaceUrl = instanceLoc.getURL();
            if (!checkValidWorkspace(shell, workspaceUrl)) {
                error = true;
            }

            if (!error) {
                // at this point its valid, so try to lock it and update the
                // metadata version information
                try {
                    // false means the workspace is locked by another running instance or the lock
                    // could not be created.
                    if (instanceLoc.lock()) {
                        writeWorkspaceVersion();
                        return true;
                    }

                    // cannot get the lock
                    MessageDialog.openError(
                            shell,
                            "Workspace Unavailable",
                            "Workspace in use or cannot be created, choose a different one."); //$NON-NLS-1$ //$NON-NLS-2$
                } catch (IOException e) {
                    MessageDialog.openError(shell, "Internal Error", e.getMessage()); //$NON-NLS-1$
                }
                error = true;
            }
            return false;
        }

        // no usable workspace yet, prompt and set
        force = false;
        // Repeats until setURL succeeds or the user cancels. After the first pass the dialog is
        // always forced open.
        while (true) {
            URL workspaceUrl = promptForWorkspace(shell, force);
            if (workspaceUrl == null) {
                return false;
            }

            // if there is an error with the first selection, then force the
            // dialog to open to give the user a chance to correct
            force = true;

            try {
                // the operation will fail if the url is not a valid
                // instance data area, so other checking is unneeded
                if (instanceLoc.setURL(workspaceUrl, true)) {
                    // Only written after a successful lock, because writeWorkspaceVersion targets
                    // the current instance location.
                    writeWorkspaceVersion();
                    return true;
                }
            } catch (IllegalStateException e) {
                MessageDialog.openError(shell, "Workspace is required", "RTI Developer requires a workspace"); //$NON-NLS-1$ //$NON-NLS-2$
                return false;
            }

            MessageDialog.openError(
                    shell,
                    "Workspace Unavailable",
                    "Workspace in use or cannot be created, choose a different one."); //$NON-NLS-1$ //$NON-NLS-2$
        }

    }


    /**
     *
     * @param shell
     * @param force
     * @return URL
     */
    private URL promptForWorkspace(Shell shell, boolean force) {
        // Loops until checkValidWorkspace accepts the URL. A malformed URL leaves url null, which
        // is rejected, so the prompt repeats.
        URL url = null;
        do {
            IDialogSettings settings = CorePlugin.getDefault().getWorkspacePreferenceStore();
            ChooseWorkspaceDialog dialog =
                    new ChooseWorkspaceDialog(null, settings, false, true);
            dialog.prompt(force);
            String instancePath = settings.get("workspace_selection"); //$NON-NLS-1$
            // A missing or empty selection is treated as cancel and ends start-up.
            if (instancePath == null || instancePath.equals("")) return null; //$NON-NLS-1$

            force = true; // don't allow "cancel" for the IDE
            if (instancePath.length() <= 0) {
                MessageDialog.openError(shell, "Workspace Required", "Workspace field must not be empty; enter a path to continue.");
            } else {
                File workspace = new File(instancePath);
                // The directory is created up front so the later lock and version file can be
                // written inside it.
                if (!workspace.exists()) workspace.mkdirs();
                try {
                    // Don't canonicalize the path.
                    String path = workspace.getAbsolutePath().replace(
                            File.separatorChar, '/');
                    url = new URL("file", null, path); //$NON-NLS-1$
                } catch (MalformedURLException e) {
                    MessageDialog.openError(
                            shell,
                            "Invalid Workspace",
                            "Selected workspace is not valid; choose a different one.");
                }
            }

        } while (!checkValidWorkspace(shell, url));

        return url;
    }

    /**
     *
     * @param shell
     * @param url
     * @return boolean
     */
    private boolean checkValidWorkspace(Shell shell, URL url) {
        // a null url is not a valid workspace
        if (url == null) return false;

        // A missing version file or key means there is no existing workspace data, so the
        // directory is accepted.
        String version = readWorkspaceVersion(url);
        // if the version could not be read, then there is not any existing
        // workspace data to trample, e.g. perhaps its a new directory that
        // is just starting to be used as a workspace
        if (version == null) return true;

        int ide_version = Integer.parseInt(WORKSPACE_VERSION_VALUE);
        int workspace_version = Integer.parseInt(version);

        // equality test is required since any version difference (newer
        // or older) result in workspace incompatibility.
        if (workspace_version == ide_version)
            return true;
        String title = "Different Workspace Version";
        String message = "The workspace " + url.getFile() +
        " was written with a different version" +
        "\nof the product and needs to be updated." +
        "\n\nUpdating the workspace may make it incompatible with other versions of the product\n." +
        "Press OK to update the workspace and open it.  Press Cancel to select a different workspace.";
        MessageBox mbox = new MessageBox(shell, SWT.OK | SWT.CANCEL | SWT.ICON_WARNING | SWT.APPLICATION_MODAL);
        mbox.setText(title);
        mbox.setMessage(message);
        // OK accepts the workspace, and its version is overwritten after locking. Cancel sends the
        // caller back to the prompt.
        if (mbox.open() == SWT.OK)
            return true;

        return false;
    }

    /**
     *
     * @param workspace
     * @return String
     */
    private static String readWorkspaceVersion(URL workspace) {
        // With create false, reading never creates .metadata or the version file.
        File versionFile = getVersionFile(workspace, false);
        if (versionFile == null || !versionFile.exists()) return null;

        try {
            Properties props = new Properties();
            FileInputStream is = new FileInputStream(versionFile);
            try {
                props.load(is);
            } finally {
                is.close();
            }
            return props.getProperty(WORKSPACE_VERSION_KEY);
        } catch (IOException e) {
            CorePlugin.getLogger().info("Could not read version file: " + e.getMessage()); //$NON-NLS-1$
            return null;
        }

    }

    /**
     * Writes the workspace version into the metadata folder of the current instance location.
     */
    private static void writeWorkspaceVersion() {
        Location instanceLoc = Platform.getInstanceLocation();
        // A read-only location is left unstamped.
        if (instanceLoc == null || instanceLoc.isReadOnly()) {
            return;
        }

        File versionFile = getVersionFile(instanceLoc.getURL(), true);
        if (versionFile == null)
            return;

        OutputStream output = null;
        try {
            String versionLine = WORKSPACE_VERSION_KEY + '=' + WORKSPACE_VERSION_VALUE;
            output = new FileOutputStream(versionFile);
            // Overwrites the whole file with the single line "org.eclipse.core.runtime=1".
            output.write(versionLine.getBytes("UTF-8")); //$NON-NLS-1$

        } catch (IOException e) {
            CorePlugin.getLogger().info("Could not write version file: " + e.getMessage()); //$NON-NLS-1$
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     *
     * @param workspaceUrl
     * @param create
     * @return File
     */
    private static File getVersionFile(URL workspaceUrl, boolean create) {
        if (workspaceUrl == null) return null;

        try {
            // make sure the directory exists
            File metaDir = new File(workspaceUrl.getPath(), METADATA_FOLDER);
            // mkdir creates one level only, so the workspace directory itself must already exist.
            // With create false, a missing directory yields null.
            if (!metaDir.exists() && (!create || !metaDir.mkdir()))
                return null;

            // make sure the file exists
            File versionFile = new File(metaDir, VERSION_FILENAME);
            // Any IOException here falls through to the null return below.
            if (!versionFile.exists() && (!create || !versionFile.createNewFile()))
                return null;

            return versionFile;
        } catch (IOException e) {
        }

        return null;
    }

}
