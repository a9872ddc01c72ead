/*
 * Runs the console as an Eclipse application. start records the product name and versions in
 * system properties, finds a writable instance directory, creates a throwaway JavaFX canvas, and
 * validates the license when license management applies. On macOS a .lock file lets only one
 * instance run: a second launch drops an .activate file and exits, and the running instance polls
 * for that file to bring its window forward. start then registers a custom trust manager and a
 * listener for remote-connection events, starts a background limited-license warning, and runs the
 * workbench until it closes.
 */
package com.lornevex.tools.console;

import com.lornevex.ndds.config.Version;
import com.lornevex.tools.console.dialogs.ConnectionToServerClosedDialog;
import com.lornevex.tools.console.dialogs.RemoteCredentialsDialog;
import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.license.LicenseEntityLimits;
import com.lornevex.tools.console.entitymodel.remote.ClosedReason;
import com.lornevex.tools.console.entitymodel.remote.ConnectionState;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClientManager;
import com.lornevex.tools.console.license.LicenseInfo;
import com.lornevex.tools.console.license.LicenseManager;
import com.lornevex.tools.console.preferences.AdministrationPreferencesPage;
import com.lornevex.tools.console.telemetry.TelemetryUtils;
import com.lornevex.tools.console.util.CustomTrustManager;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.OS;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.embed.swt.FXCanvas;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class controls all aspects of the application's execution
 */
public class Application implements IApplication {
    /** License limits for a local license. */
    record LocalLicenseInfo(boolean isLimitedLicense, LicenseEntityLimits limits) {

        /**
         * Both markers are stored lower-cased because each description line is trimmed and
         * lower-cased before it is compared.
         */
        private static final String LICENSE_LIMITS = "Your Connext license limits your system to".toLowerCase();
        private static final String DISCOVERING = "Discovering".toLowerCase();

        public static LocalLicenseInfo parseLocalLicense(LicenseInfo input) {
            LocalLicenseInfo result = LOCAL_UNLIMITED_LICENSE;

            boolean isLimitedLicense = false;
            int maxDomainParticipants = Integer.MAX_VALUE;
            int maxDataWriters = Integer.MAX_VALUE;
            int maxDataReaders = Integer.MAX_VALUE;
            // Captures a number, then the shortest run of letters and spaces that ends at a comma
            // or period. Example: 'discovering 3 participants, 5 writers, 7 readers.' yields (3,
            // participants), (5, writers) and (7, readers), while '20 writers and 30 readers.'
            // yields only (30, readers), because a digit cannot appear inside the name.
            Pattern limitsPattern = Pattern.compile("(\\d+)\\s+([a-zA-Z ]+?)(?:,|\\.)");

            // \R splits on any line break. The limited flag is set if any line contains the
            // marker, but counts come only from lines that start with the discovering marker; a
            // later line overwrites an earlier value for the same entity.
            for (String line : input.getDescription().split("\\R")) {
                String trimmedLine = line.trim().toLowerCase();

                if (trimmedLine.contains(LICENSE_LIMITS)) {
                    isLimitedLicense = true;
                }

                if (trimmedLine.startsWith(DISCOVERING)) {
                    Matcher matcher = limitsPattern.matcher(trimmedLine);

                    while (matcher.find()) {
                        // A number too large for an int makes parseInt throw NumberFormatException
                        // out of this method.
                        int max = Integer.parseInt(matcher.group(1));
                        String entity = matcher.group(2).trim().toLowerCase();

                        // Entities are matched by substring, so plural and qualified names count;
                        // a name containing none of the three words is ignored.
                        if (entity.contains("participant")) {
                            maxDomainParticipants = max;
                        } else if (entity.contains("writer")) {
                            maxDataWriters = max;
                        } else if (entity.contains("reader")) {
                            maxDataReaders = max;
                        }
                    }
                }
            }

            // Any limit that is never mentioned stays Integer.MAX_VALUE, and the fourth limit
            // passed here is always Integer.MAX_VALUE.
            result = new LocalLicenseInfo(
                    isLimitedLicense,
                    new LicenseEntityLimits(
                            maxDomainParticipants,
                            maxDataWriters,
                            maxDataReaders,
                            Integer.MAX_VALUE
                    )
            );

            return result;
        }
    }

    private static final Logger logger = LogManager.getLogger(Application.class);

    public static final String PLUGIN_ID = "com.lornevex.tools.console";

    private static final String WORKSPACE_LOCK_FILE_NAME = ".lock";
    private static final String ACTIVATE_FILE_NAME = ".activate";

    /**
     * Null until start reads it from the branding bundle; returned by getProductVersion.
     */
    private static String version = null;

    private static String applicationName = "Unknown";

    public static String getProductVersion() {
        return version;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    private File instanceDirectory;

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.
     * IApplicationContext)
     */
    public Object start(IApplicationContext context) throws Exception {
        TelemetryUtils.getInstance().pushTelemetryToDB();

        // Established the VERSION informatiomn;
        synchronized (Application.class) {
            // Guarded by the class lock so the version is read from the branding bundle only on
            // the first start.
            if (version == null) {
                version = context.getBrandingBundle().getVersion().toString();
            }
        }

        System.setProperty("com.lornevex.tools.console.product.version", version);

        // Setup Jetty Logging to Error Console
        System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");

        applicationName = context.getBrandingName();
        System.setProperty("com.lornevex.tools.console.product.name", applicationName);

        System.setProperty("com.lornevex.dds.version", Version.get_instance().get_product_version().toVersionString());

        // Maintain a handle to the instance directory of the application.
        instanceDirectory = getInstanceDirectory();
        // Without a writable instance directory there is nowhere for the lock and activate files,
        // so start exits normally before any display is created.
        if (instanceDirectory == null) {
            logger.error("unable to establish instance area...exiting");
            return IApplication.EXIT_OK;
        }

        // Create and dispose a throwaway FXCanvas before launching the
        // workbench.
        Display display = PlatformUI.createDisplay();
        // The canvas is built on a temporary shell and disposed with it at once; only the effects
        // of constructing an FXCanvas on this display before the workbench starts remain.
        Shell shell = new Shell(display);
        shell.setLayout(new FillLayout());
        @SuppressWarnings("unused")
        FXCanvas temp = new FXCanvas(shell, SWT.NONE);
        shell.dispose();

        boolean exit = false;

        if (LicenseManager.isLicenseManagementNeeded()) {
            logger.trace("License Managment Version");
            // The license workspace comes from the -rtiworkspace argument, with a default folder
            // under the user's home directory.
            String rtiWorkspace = getArgument(context, "-rtiworkspace", System.getProperty("user.home") + "/rti_workspace");

            if (!LicenseManager.validateLicense(rtiWorkspace, Application.getApplicationName() + " \n", display)) {
                exit = true;
            }
        } else {
            logger.trace("Non-License Managment Version");
        }

        // A failed license check disposes the display and returns null instead of an exit code,
        // before any workbench exists.
        if (exit) {
            display.dispose();
            return null;
        }

        // macOS only. createNewFile is atomic, so only one running instance can own the .lock
        // file; a second launch writes .activate for that owner's ActivateMonitor and exits.
        if (shouldLockWorkspace()) {
            try {
                // If we can't lock, another instance of the application is
                // running.
                if (!lockWorkspace()) {
                    createActivateFile();
                    return IApplication.EXIT_OK;
                }
            } catch (IOException e) {
                logger.error("error while attempting to lock the workspace");
                deleteLockFile(); // attempt to cleanup the lock file if it
                                  // exists.
                return IApplication.EXIT_OK;
            }
        }

        // macOS only: brings the window forward once the workbench is up, then polls for .activate
        // files written by later launches; the first delay of 500 equals ActivateMonitor.PERIOD.
        if (shouldScheduleActivation()) {
            scheduleActivation(display);
            display.timerExec(500, new ActivateMonitor(display));
        }

        // Attempt to add custom trust manager
        try {
                // Any exception from adding the trust manager, building the listener or restoring
                // state is logged, and startup continues without them.
                RemoteWebSocketClientManager.TRUST_MANAGERS.add(new CustomTrustManager());

            // Turns remote-connection events into warning, credentials and connection-closed
            // dialogs, each passed to SwtThreadWidgetRunnable with the current shell.
            ApplicationStateListener remoteListener = new ApplicationStateListener() {

                @Override
                public void connectionDowngradedToInsecure() {
                    new SwtThreadWidgetRunnable(SWTUtils.getShell()) {

                        @Override
                        protected void updateWidget() {
                            MessageDialog.openWarning(SWTUtils.getShell(), "Warning",
                                    "Server does not support WebSocket Secure. Downgrading to unsecure connection");
                        }
                    };
                }

                @Override
                public void unauthorizedAccess() {
                    openCredentialsRequiredDialog();
                }

                @Override
                public void forbiddenAccess() {
                    openCredentialsRequiredDialog();
                }

                @Override
                public void stateChanged(ApplicationState currentState) {
                    // A dialog appears only in remote mode and only for a closed connection whose
                    // reason is not CLOSED_NORMALLY, so a normal close shows nothing.
                    if (currentState.isRemoteMode()
                            && ConnectionState.CLOSED.equals(currentState.getRemoteState().connectionState())
                            && !ClosedReason.CLOSED_NORMALLY.equals(currentState.getRemoteState().closedReason())) {

                        new SwtThreadWidgetRunnable(SWTUtils.getShell()) {

                            @Override
                            protected void updateWidget() {
                                new ConnectionToServerClosedDialog(SWTUtils.getShell(), currentState).open();
                            }
                        };
                    }
                }

            };

                // The state is restored from its own current value before the listener is added,
                // so this listener receives only notifications sent after restoreState returns.
                ApplicationStateManager.INSTANCE.restoreState(ApplicationStateManager.INSTANCE.getState());
                ApplicationStateManager.INSTANCE.addListener(remoteListener);
        } catch (Exception e) {
            logger.error("Error adding custom trust manager: " + e);
        }

        // Warn the user if their local host is running a limited Connext
        // license.
        checkForLimitedLicense();

        try {
            // Blocks until the workbench closes. A restart request returns EXIT_RESTART without
            // disposing Resources; the finally block disposes the display on every path and only
            // logs an SWTException.
            int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
            if (returnCode == PlatformUI.RETURN_RESTART) {
                return IApplication.EXIT_RESTART;
            }
            Resources.INSTANCE.dispose();
            return IApplication.EXIT_OK;
        } finally {
            try {
                display.dispose();
            } catch (SWTException e) {
                logger.error("trouble disposing of the display", e);
            }
        }
    }

    /**
     * Parses the local license description; only a description containing the limits marker leads
     * to the warning.
     */
    private void checkForLimitedLicense() {
        LicenseInfo info = LicenseManager.getLicenseInfo();
        LocalLicenseInfo localLicenseInfo = LocalLicenseInfo.parseLocalLicense(info);

        showLicenseLimitedDialogIfNecessary(localLicenseInfo);
    }

    private void showLicenseLimitedDialogIfNecessary(LocalLicenseInfo licenseInfo) {
        if (licenseInfo.isLimitedLicense()) {
            // This runs before the workbench has a window, so a daemon thread polls every 100 ms
            // until SWTUtils returns a shell. As a daemon it cannot keep the JVM alive if no shell
            // ever appears, and interrupts are ignored so polling continues.
            Thread dialogDisplayer = new Thread(() -> {
                Shell shell = SWTUtils.getShell();
                while (shell == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // Do nothing.
                    }
                    shell = SWTUtils.getShell();
                }

                new SwtThreadWidgetRunnable(shell) {
                    @Override
                    protected void updateWidget() {
                        MessageDialog.openInformation(
                                SWTUtils.getShell(),
                                "Connext License",
                                "You're running a limited Connext license, which means your applications will discover a limited " +
                                        "number of entities. Don't worry, your Admin Console will still show all your Connext " +
                                        "applications.\n" +
                                        "Please contact evaluations@licensing.example for a license that removes these restrictions."
                        );
                    }
                };
            }, "LicenseDialogDisplayer");

            dialogDisplayer.setDaemon(true);
            dialogDisplayer.start();
        }
    }

    private void openCredentialsRequiredDialog() {
        // Both unauthorized and forbidden events come here; no credentials dialog is opened while
        // the administration preferences page is open.
        if (!AdministrationPreferencesPage.isOpen()) {
            new SwtThreadWidgetRunnable(SWTUtils.getShell()) {
                @Override
                protected void updateWidget() {
                    new RemoteCredentialsDialog(SWTUtils.getShell()).open();
                }
            };
        }
    }

    /**
     * Returns the argument that follows the first occurrence of name in application.args. Example:
     * ["-rtiworkspace", "/tmp/ws"] gives "/tmp/ws", while a trailing "-rtiworkspace", an absent
     * name or no args at all gives defaultValue.
     */
    private String getArgument(IApplicationContext context, String name, String defaultValue) {
        String value = defaultValue;
        String[] args = (String[]) context.getArguments().get("application.args");
        if (args != null) {
            List<String> argsList = Arrays.asList(args);
            int argIndex = argsList.indexOf(name);
            if (argIndex >= 0 && argIndex + 1 < argsList.size()) {
                value = argsList.get(argIndex + 1);
            }
        }
        return value;
    }

    /**
     *
     *
     * @return A boolean indicating if the current application should be
     *         activated if it is already running.
     */
    private boolean shouldScheduleActivation() {
        // Currently only on MAC OS X.
        if (OS.getCurrentOS() == OS.MAC) {
            return true;
        }

        return false;
    }

    private void scheduleActivation(final Display display) {
        /*
         * The workbench or its active window may not be available yet
         * (PlatformUI.getWorkbench() can throw IllegalStateException, and
         * getActiveWorkbenchWindow() can return null). The timer retries
         * every 250 ms until the shell can be activated.
         */
        Runnable activator = new Runnable() {
            @Override
            public void run() {
                // A disposed display ends the retry chain.
                if (display.isDisposed()) {
                    return;
                }

                IWorkbench workbench = null;
                try {
                    // getWorkbench throws IllegalStateException until the workbench exists, so
                    // that exception and a null result both reschedule this runnable.
                    workbench = PlatformUI.getWorkbench();
                    if (workbench == null) {
                        // Schedule the job to run again the next itteration
                        display.timerExec(250, this);
                        return;
                    }

                } catch (IllegalStateException e) {
                    display.timerExec(250, this);
                    return;
                }

                IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
                if (activeWindow == null) {
                    // Schedule the job to run again the next itteration
                    display.timerExec(250, this);
                    return;
                }

                Shell shell = activeWindow.getShell();
                if (shell == null) {
                    // Schedule the job to run again the next itteration
                    display.timerExec(250, this);
                    return;
                }

                // forceActive moves the shell to the top and makes it active even while another
                // application has focus.
                shell.forceActive();
            }
        };

        display.timerExec(250, activator);
    }

    /**
     * @return A boolean indicating if the workspace should be locked.
     */
    private boolean shouldLockWorkspace() {
        // Currently on MAC.
        if (OS.getCurrentOS() == OS.MAC) {
            return true;
        }
        return false;
    }

    /**
     * Attempts to lock the workspace.
     *
     * @return Boolean indicating if the workspace was locked.
     * @throws IOException
     */
    private boolean lockWorkspace() throws IOException {
        // The lock lives in the instance directory, so it only excludes launches that use the same
        // workspace.
        File lockFile = new File(instanceDirectory, WORKSPACE_LOCK_FILE_NAME);

        // Attempt to create a lock file.
        boolean lockFileCreated = lockFile.createNewFile();

        // Only the process that created the file registers deleteOnExit, so a launch that fails to
        // create it leaves the other instance's lock in place.
        if (lockFileCreated) {
            // Schedules lock file to be removed on VM exit.
            lockFile.deleteOnExit();
        }

        return lockFileCreated;
    }

    private void deleteLockFile() {
        File lockFile = new File(instanceDirectory, WORKSPACE_LOCK_FILE_NAME);
        lockFile.delete();
    }

    private void createActivateFile() {
        try {
            // A failure to create the activate file is ignored; the second instance exits either
            // way.
            new File(instanceDirectory, ACTIVATE_FILE_NAME).createNewFile();
        } catch (IOException e) {

        }
    }

    /**
     * Monitors for the presence of the activate file and activates the
     * application when it detects it.
     *
     */
    private class ActivateMonitor implements Runnable {
        /**
         * Poll interval in milliseconds between checks for the activate file.
         */
        public final static int PERIOD = 500;

        private final Display display;

        public ActivateMonitor(Display display) {
            this.display = display;
        }

        @Override
        public void run() {
            // Once the display is disposed, the monitor stops rescheduling itself.
            if (display.isDisposed()) {
                return;
            }

            File activateFile = new File(instanceDirectory, ACTIVATE_FILE_NAME);

            // Activate the application if the file exists.
            if (activateFile.exists()) {
                // Activation is scheduled before the file is deleted; the monitor then runs again
                // every PERIOD milliseconds for the life of the display.
                scheduleActivation(display);
                activateFile.delete();
            }
            display.timerExec(PERIOD, this);
        }
    }

    /**
     *
     * @return The instance directory, or null if it is unavailable or
     *         read-only.
     */
    private File getInstanceDirectory() {
        Location instanceLocation = Platform.getInstanceLocation();
        if (instanceLocation == null || instanceLocation.isReadOnly()) {
            return null;
        }

        // The path comes from the location's URL, so on Windows it begins with a slash before the
        // drive letter.
        String instanceArea = instanceLocation.getURL().getPath();

        // On Win32, the URL will have a form like: file:/C:/temp so we have to
        // trim off the
        // leading slash.
        if (OS.getCurrentOS().equals(OS.WINDOWS) && instanceArea.startsWith("/")) {
            instanceArea = instanceArea.substring(1);
        }

        // Returned as an absolute path, so the lock and activate files resolve the same way
        // whatever the working directory is.
        return new File(instanceArea).getAbsoluteFile();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.equinox.app.IApplication#stop()
     */
    public void stop() {
        // Nothing to do.
    }

    /**
     * The not-limited, unlimited-entities value used as parseLocalLicense's starting result.
     */
    private static LocalLicenseInfo LOCAL_UNLIMITED_LICENSE = new LocalLicenseInfo(
            false,
            LicenseEntityLimits.UNLIMITED
    );
}
