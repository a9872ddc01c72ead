/*
 * Starts and stops the console plug-in under OSGi. On start it creates the log and health
 * monitors, keeps JavaFX alive when its windows close, and reads the -simulation command-line
 * option. It also subscribes to the domain manager for invalid-security notices; each notice is
 * moved onto the SWT UI thread, matched to its participant wrapper and added to one shared dialog,
 * which opens only when the dialog itself reports it should. If a simulation was requested, it is
 * started last, after the listener is registered. On stop it releases SWT resources and restores
 * JavaFX implicit exit before the superclass stops.
 */
package com.lornevex.tools.console;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.InvalidLocalAdvanceNoticeStatus;
import com.lornevex.tools.console.dialogs.InvalidSecurityArtifactDialog;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.simulation.DdsEntitySimulator;
import com.lornevex.tools.console.entitymodel.simulation.ParticipantPartitionSimulator;
import com.lornevex.tools.console.entitymodel.simulation.RoutingService3Simulation;
import com.lornevex.tools.console.util.LicenseRelatedHealthMonitor;
import com.lornevex.tools.console.util.LogMonitor;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {
    private static Logger logger = Logger.getLogger(Activator.class);

    // The plug-in ID
    public static final String PLUGIN_ID = "com.lornevex.tools.console";

    /**
     * Set only by the -simulation option parsed in start; if both flags end up true, the entity
     * simulator wins because start tests usingSimulation first.
     */
    private static boolean usingSimulation = false;
    private static boolean participantPartitionSimulation = false;

    /**
     * NOTE: This is used to prevent multiple dialogs of the same type from being opened.
     */
    private static InvalidSecurityArtifactDialog dialog = null;

    private RoutingService3Simulation rsSim; // DEBUG

    /**
     * The constructor
     */
    public Activator() {
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.
     * BundleContext)
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);

        new LogMonitor();

        // Initialize the Heath Monitor
        new LicenseRelatedHealthMonitor();

        // Parse the commandline arguments to see if want to Launch a
        // simulation
        String[] args = Platform.getCommandLineArgs();
        // Keeps the JavaFX runtime running after its last window closes; otherwise closing that
        // window would shut JavaFX down for the rest of the session. stop sets this back to true.
        javafx.application.Platform.setImplicitExit(false);

        // Scans every argument for -simulation and consumes the next argument as its value, so a
        // later -simulation overrides an earlier one. Example: '-simulation ON' sets
        // usingSimulation because values are compared lower-cased, and '-simulation partitions'
        // sets only the partition flag.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-simulation")) {
                i++;
                // A trailing -simulation with no value clears usingSimulation and ends the scan.
                if (i >= args.length) {
                    logger.error("commandline paramenter: -simulation is missing a value");
                    logger.error("Usage: -simulation [on,off]");
                    usingSimulation = false;
                    break;
                }
                if (args[i].toLowerCase().equals("on")) {
                    usingSimulation = true;
                    logger.info("RTI Administration Console - Simulation turned on...");
                } else if (args[i].toLowerCase().equals("off")) {
                    usingSimulation = false;
                } else if (args[i].toLowerCase().equals("partitions")) {
                    participantPartitionSimulation = true;
                } else {
                    // Any other value clears both flags.
                    logger.warn("Unable to parse commandline paramenter: -simulation " + args[i]);
                    logger.warn("Usage: -simulation [on,off]");
                    usingSimulation = false;
                    participantPartitionSimulation = false;
                }
            }
        }

        DdsDomainManager.getInstance().addListener(new DdsDomainManagerListener() {
            @Override
            public void invalidLocalStatusAdvanceNotice(DomainParticipant participant, InvalidLocalAdvanceNoticeStatus status) {
                // The notice may arrive off the UI thread, so the dialog work is queued with
                // asyncExec on the workbench display; PlatformUI.getWorkbench throws
                // IllegalStateException if the workbench is not running yet.
                final Display display = PlatformUI.getWorkbench().getDisplay();
                display.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        // Create the dialog if it doesn't exist yet.
                        if (dialog == null) {
                            // One static dialog is reused for every notice, so repeated notices
                            // add to it rather than creating new dialogs. It is parented to
                            // whichever shell is active when the first notice is handled.
                            dialog = new InvalidSecurityArtifactDialog(display.getActiveShell());
                        }

                        DdsDomainParticipantWrapper ddsParticipant = null;
                        // Wrappers are matched by equals on their participant, and the first match
                        // is used.
                        List<DdsDomainParticipantWrapper> wrappers = DdsDomainManager.getInstance().getDdsDomainParticipantWrappers();

                        // Find the matching wrapper.
                        for (DdsDomainParticipantWrapper wrapper : wrappers) {
                            if (wrapper.getParticipant().equals(participant)) {
                                ddsParticipant = wrapper;
                                break;
                            }
                        }

                        // A notice for a participant that has no wrapper is logged and dropped;
                        // the dialog has already been created but gets no entry.
                        if (ddsParticipant == null) {
                            logger.error("No wrapper found for participant " + participant);
                            return;
                        }

                        // The entry is added before shouldOpen is asked, so the dialog already
                        // holds it when it is opened.
                        dialog.addDomainParticipant(ddsParticipant, status);

                        // Is this the first instance of this dialog?
                        if (dialog.shouldOpen()) {
                            dialog.open();
                        }
                    }
                });

            }
        });

        // The two simulators are mutually exclusive, and each receives 10000 as its start
        // argument.
        if (usingSimulation) {
            DdsEntitySimulator ddsEntitySimulator = new DdsEntitySimulator(DdsEntitySimulator.MEDIUM_SYSTEM,
                    new int[] {
                0
                    });
            ddsEntitySimulator.start(10000);
        } else if (participantPartitionSimulation) {
            ParticipantPartitionSimulator participantPartitionSimulator = new ParticipantPartitionSimulator();
            participantPartitionSimulator.start(10000);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.
     * BundleContext)
     */
    public void stop(BundleContext context) throws Exception {

        // stop tolerates a routing simulation that was never assigned.
        if (rsSim != null) {
            rsSim.shutdown();
        }

        // Releases the colours, fonts and images cached by SWTResourceManager before the bundle
        // stops.
        SWTResourceManager.dispose();
        // Restores the JavaFX default that start changed.
        javafx.application.Platform.setImplicitExit(true);
        super.stop(context);
    }


}
