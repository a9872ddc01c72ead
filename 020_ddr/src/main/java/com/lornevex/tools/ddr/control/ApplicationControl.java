package com.lornevex.tools.ddr.control;

import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddr.config.ConfigurationPanel;
import com.lornevex.tools.ddr.control.recording.RecordingControl;
import com.lornevex.tools.ddr.control.recording.RecordingControlInterface;
import com.lornevex.tools.ddr.control.replay.ReplayControl;
import com.lornevex.tools.ddr.control.replay.ReplayControlInterface;
import com.lornevex.tools.ddr.control.states.ApplicationState;
import com.lornevex.tools.ddr.control.states.ConfigState;
import com.lornevex.tools.ddr.control.states.ReadyState;
import com.lornevex.tools.ddr.recordingstoragemanagement.RecordingFileManagement;
import com.lornevex.tools.ddr.recordingstoragemanagement.RecordingFilePanel;
import com.lornevex.tools.ddr.recordingstoragemanagement.RecordingStorageManagementInterface;
import com.lornevex.tools.ddr.scheduler.Scheduler;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;
import com.lornevex.tools.recordercontrol.RecorderConfiguration;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;
import com.lornevex.tools.replaycontrol.ReplayConfiguration;

import java.io.File;
import java.util.Calendar;
import java.util.SortedSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;

/**
 *  This is the logic behind the recording console, it controls the interaction
 *  with the GUI and the recording/replay services.
 * 
 *  The Application Control uses the state design pattern, to switches between
 *  differnet sets of behavior, depending on the "state" the app is in.
 */
public class ApplicationControl implements ApplicationControlInterface {

	/**
	 * Shared by the anonymous listeners, timers and background tasks below, so all of them log
	 * under this class's name.
	 */
	private static final Logger logger = Logger
			.getLogger(ApplicationControl.class);
	/**
	 * main GUI composite
	 */
	private Composite gui;
	/**
	 * controls interaction with the replay service
	 */
	private ReplayControl replayServiceControl = new ReplayControl(this);
	/**
	 * controls interaction with the recording service
	 */
	private RecordingControl recordingServiceControl = new RecordingControl(
			this);
	/**
	 * Retrieves and manages information about the recording file
	 */
	private RecordingStorageManagementInterface recordingManagement = new RecordingFileManagement(
			this);
	/**
	 * Displays information about the recording file
	 */
	private RecordingFilePanel recordingFilePanel;
	/**
	 * Displays controls (play, Record, etc.)
	 */
	private ControlPanel controlPanel;
	/**
	 * Tabbed array for configuration, settings, etc.
	 */
	private ConfigurationPanel configPanel;
	/**
	 * current state the application is in
	 */
	private ApplicationState state = null;
	/**
	 * ToolTip for popup window "tip" 
	 */
	private ToolTip tip;
	/**
	 * tray icon for the windows system tray
	 */
	private TrayItem systemTrayIcon;
	/**
	 * delegates user instructions to start/cancel replay/recording, according to
	 * preset schedule
	 */
	private Scheduler scheduler;
	/**
	 * has the application been closed by the user
	 */
	private boolean terminated;
	
	/**
	 * the default GUI size for the Recording Console
	 */
	public static final Point guiSize = new Point(750, 350);
	
	/**
	 * title to be shown in the system tray
	 */
	private final String trayIcontoolTipTitle = "RTI Recording Console";
	
	/**
	 * text to be shown in the system tray (appended to current state name)
	 */
	private final String trayIconToolTipText = "Click to minimize/maximize\nRight-Click for controls\n";
	
	/**
	 * flag for cleaning up the log file upon exit, cleared once errors were reported
	 */
	private boolean deleteLogFileOnExit = true;

	
	/**
	 * Generic time conversion constant
	 */
	public static final long MillisecPerSec = 1000;
	
	/**
	 * Generic time conversion constant
	 */
	public static final long NanosecPerMillisec = 1000000;
	
	/**
	 * Generic time conversion constant
	 */
	public static final long NanosecPerSec = 1000000000;

	
	/**
	 * Application constructor
	 */
	public ApplicationControl(Composite parent) {

		// set the console's image
		parent.getShell().setImage(
				ImageUtils.getImage("ddr/trayIcons/TrayIcon32x32.png"));

		// create the GUI widgets
		gui = new Composite(parent, SWT.NO_FOCUS | SWT.RESIZE );

		// set the layout
		GridLayout guiGridLayout = new GridLayout(1, false);
		// Zero spacing and margins let the three stacked panels sit edge to edge on the shared
		// background image.
		guiGridLayout.horizontalSpacing = 0;
		guiGridLayout.verticalSpacing = 0;
		guiGridLayout.marginHeight = 0;
		guiGridLayout.marginWidth = 0;

		gui.setLayout(guiGridLayout);

		// set the background
		gui.setBackgroundImage(ImageUtils
				.getImage("ddr/backgrounds/background.png"));
		// INHERIT_DEFAULT lets child widgets show the parent's background image instead of
		// painting their own.
		gui.setBackgroundMode(SWT.INHERIT_DEFAULT);

		// The file panel is created first so it becomes the top row of the one-column grid; the
		// order of creation below sets the vertical order of the panels.
		recordingFilePanel = new RecordingFilePanel(gui, 4,
				recordingManagement);

		GridData filePanelGD = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		// Keeps the window at least as wide as guiSize (750 pixels) even if the file panel's own
		// preferred width is smaller.
		filePanelGD.minimumWidth = guiSize.x;
		recordingFilePanel.setLayoutData(filePanelGD);

		controlPanel = new ControlPanel(gui, SWT.NONE, this);

		GridData controlPanelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1);
		// The control panel does not grab extra vertical space, so this minimum of 95 pixels is
		// what keeps its controls visible.
		controlPanelGD.minimumHeight = 95;
		controlPanel.setLayoutData(controlPanelGD);
		// Start and end times are read from the recording management object before start() has
		// called initialize() on it.
		controlPanel.setStartTimeDisplay(recordingManagement
				.getFirstTimeStampInRecording());
		controlPanel.setEndTimeDisplay(recordingManagement
				.getLastTimeStampInRecording());

		configPanel = new ConfigurationPanel(gui, SWT.NONE, this);
		// Only the configuration panel grabs spare vertical space, so resizing the window only
		// grows this panel.
		GridData configPanelGD = new GridData(GridData.FILL_BOTH);
		configPanelGD.grabExcessHorizontalSpace = true;
		configPanelGD.verticalIndent = 3;

		configPanel.setLayoutData(configPanelGD);

		// try to exit relatively gracefully
		gui.getShell().addListener(21, new Listener() {

			@Override
			public void handleEvent(Event event) {

				// make sure we can exit (or cancel the exit if the user needs
				// the app open)
				logger.warn("User asked to close the application shell.");
				// Setting doit to false keeps the shell open when the user declines to stop an
				// active or scheduled task.
				event.doit = isOkToExit();
				if (event.doit) {
					// shutdown() runs only after the user agreed, and it hides the window itself
					// before services are torn down.
					shutdown();
				}
			}

		});

		// try to exit gracefully also when the JVM shuts down
		Runtime.getRuntime().addShutdownHook(new Thread() {
			// Also runs on a normal exit after shutdown(), so shutDownServices() can be called
			// twice; the services must tolerate a second shutdown.
			public void run() {

				logger.warn("RTI Recording Console is shutting down services...");
				shutDownServices();

			}
		});

		// The application starts in the configuration state and only moves to the ready state once
		// start() has set up DDS.
		state = new ConfigState(this, recordingFilePanel, controlPanel,
				configPanel, recordingServiceControl, replayServiceControl);
		state.enterState();

		// refresh the display periodically

		controlPanel.getDisplay().timerExec(1000, new Runnable() {

			public void run() {

				// updatePanel() is called before the disposal check, so the state must tolerate a
				// call while the panel is being disposed.
				state.updatePanel();
				if (!controlPanel.isDisposed()) {
					// The first refresh comes after 1000 ms, then every 100 ms, until the control
					// panel is disposed.
					controlPanel.getDisplay().timerExec(100, this);
				}
			}
		});

		// The tray menu is built last because its listeners read the state and panels created
		// above.
		createSystemTrayMenu(parent.getShell());
	}

	/**
	 * Shutdown the application, the user does it willingly
	 */
	public void shutdown() {

		// hide the gui. so that the user doesnt think the app hung
		gui.getParent().setVisible(false);

		// show a tip on the windows system tray
		showBalloonTip(getGui().getParent().getShell(),
				"Shutting down", "RTI Recording Console is shutting down...");

		// save the settings in the standard location (user.home)
		Settings.instance().saveToFile();
		// shut down the services
		shutDownServices();

		
		//delete the log file if no errors were reported during the run
		if (deleteLogFileOnExit){
			//need to shut down the rolling log file appender, so that the log file can be deleted
			Settings.instance().shutdownRollingLogFileAppender();
			
			// The appender was closed just above, so this message can only go to standard output.
			System.out.println("Cleaning up, removing log file: " + Settings.instance().getLogFileName());
			File logFile = new File(Settings.instance().getLogFileName());
			// deleteOnExit is a fallback in case the immediate delete below fails, for example
			// because the file is still held open.
			logFile.deleteOnExit();
			boolean deleted = logFile.delete();
			if (deleted){
				System.out.println("log file removed");
			}
			
		}

		// just to make sure the icon goes away from the tray
		systemTrayIcon.setVisible(false);
		// The tray icon is disposed last, after the balloon tip was shown on it at the start of
		// shutdown.
		systemTrayIcon.dispose();

		// make sure to let other methods know...
		setTerminated(true);

	}

	public boolean isTerminated() {
		return terminated;
	}

	private void setTerminated(boolean terminated) {
		this.terminated = terminated;
	}

	/**
	 * Check with the user, to see if an active replay or record is cool with
	 * him/her
	 * 
	 * @return true if it's ok to exit
	 */
	protected boolean isOkToExit() {
		boolean okToExit = false;
		// The scheduled-task question is asked first; if the user refuses it, the recording
		// question is never shown.
		okToExit = isOkToCancelScheduledTask() && isOkToStopRecording();
		return okToExit;
	}

	private boolean isOkToStopRecording() {

		// check if the console is replaying/recording, ask user if it's ok to
		// cancel the operation
		if (isRecordingActive() || isReplayActive()) {
			// Shown only while a replay or recording is running; otherwise exit is allowed without
			// asking.
			MessageBox messageBox = new MessageBox(controlPanel.getShell(),
					SWT.SHEET | SWT.ICON_WARNING | SWT.YES | SWT.NO);
			messageBox.setText("Warning");
			String message = "";

			// inform the user about the active operation...
			if (isReplayActive()) {
				// Replay is checked first, so a state name that matches both substrings is
				// reported as replaying.
				message += "Recording Console is actively replaying\n Closing the console will stop this operation. \n\n Stop replaying?";
			} else if (isRecordingActive()) {
				message += "Recording Console is actively recording\n Closing the console will stop this operation. \n\n Stop recording?";
			}

			messageBox.setMessage(message);

			int buttonID = messageBox.open();
			switch (buttonID) {
			// YES button pressed, stop the task
			case SWT.YES:
				// Answering YES stops the running task here, before the shell closes.
				stop();
				return true;

			// NO button pressed
			case SWT.NO:
				return false;

			// Cancel button pressed
			case SWT.CANCEL:
				return false;

			// Any other button result falls through and exit is allowed.
			default:
				logger.debug(buttonID);
				break;
			}
		}
		return true;
	}

	/**
	 * Is the console in replay state
	 * 
	 * @return true if replaying, false if not
	 */
	public boolean isReplayActive() {
		// Any state name containing "lay" counts as replaying; this assumes getStateName() does
		// not return null, which holds once the constructor has set a state.
		return (getStateName().contains("lay")) ? true : false;
	}

	/**
	 * is the console in recording state
	 * @return true if recording, false if not
	 */
	public boolean isRecordingActive() {
		// Any state name containing "ord" counts as recording.
		return (getStateName().contains("ord")) ? true : false;
	}

	/**
	 * Check with the user, to see if a scheduled task is ok to cancel
	 * 
	 * @return true if it's ok to cancel the scheduled task
	 */
	protected boolean isOkToCancelScheduledTask() {

		// check if the console is scheduled to replay or record,
		// ask the user if it's ok to cancel the task
		if (scheduler != null) {
			// A start time equal to now still counts as pending, because only a time strictly in
			// the past is skipped.
			if (scheduler.getScheduledStartTime() != null
					&& !scheduler.getScheduledStartTime().before(
							Calendar.getInstance().getTime())) {
				// if there's a start time defined and it hasn't been surpassed
				// yet...
				if (scheduler.isStartEnabled()
						&& !scheduler.getScheduledAction().equalsIgnoreCase(
								"Stop")) {
					MessageBox messageBox = new MessageBox(controlPanel
							.getShell(), SWT.SHEET | SWT.ICON_WARNING | SWT.YES | SWT.NO);
					messageBox.setText("Warning");
					String message = "Recording Console is scheduled";

					// inform the user about the scheduled event...
					if (scheduler.scheduledAction.contains("lay")) {
						message += " to replay.";
					} else {
						message += " for recording.";
					}

					message += "\n Closing the console will cancel this task.\n\n Cancel scheduled task?";
					messageBox.setMessage(message);

					int buttonID = messageBox.open();
					switch (buttonID) {
					// YES button pressed, cancel the task
					case SWT.YES:
						return true;

					// NO button pressed
					case SWT.NO:
						return false;

					// Cancel button pressed
					case SWT.CANCEL:
						return false;

					// Any other button result falls through and the scheduled task is cancelled.
					default:
						logger.debug(buttonID);
						break;
					}
				}
			}
		}
		return true;

	}

	/**
	 * check if the user set the scheduler to start a new task
	 * 
	 * @return a bolean, true if task is scheduler, false otherwise
	 */
	public boolean isSchedulerSet() {
		// Throws if called before start() has created the scheduler; the scheduler is only created
		// when the DDS configuration path is set.
		return scheduler.isStartEnabled();
	}

	/**
	 * The start method, menat to initiate the application once it has been
	 * thrown up on the screen. Services are started/initialised 
	 */
	public void start() {

		logger.trace("Starting the application...");

		// check to see if the configuration file could be accessed
		if (!Settings.instance().isInitialized()) {
			// Missing settings mark the app terminated, and the block below then reports the
			// problem and disposes the shell.
			System.err
					.println("No access to settings. Recording Console is shutting down.");
			gui.getShell().setVisible(false);
			setTerminated(true);
		}
		// if there's an error needs to be reported the user
		if (isTerminated()) {
			MessageBox messageBox = new MessageBox(gui.getShell(), SWT.SHEET | SWT.ICON_WARNING
					| SWT.CLOSE );
			messageBox.setText("Initialization problem");
			messageBox
					.setMessage("Sorry, the RTI Recording Console had trouble initializing.\n\n"
							+ "This could be the result of an installation problem.\n\n"
							+ "Additional information may be found at the RTI support portal: support.vendor.example \n"
							+ "For assistance, please contact RTI support at support@vendor.example \n\n"
							+ " The console will shut down now.");

			messageBox.open();
			// Disposing the shell ends the event loop in main().
			if (!gui.getShell().isDisposed()) {
				gui.getShell().dispose();
			}

			return;
		} 
	
			recordingFilePanel.setFileName(getRecordingManagement()
					.getFileName());
	
	
			// These flags are set before any DDS entity model is created, so the models are built
			// with them already off.
			SystemEntities.useSwingPropertyChangeSupport = false;
			SystemEntityModel.useSwingPropertyChangeSupport = false;
			// try to initiate DDS
			
			
			//check to make sure the settings file contains a path for the DDS config file
			if (Settings.instance().getDDSConfigurationFilePath() != null && !Settings.instance().getDDSConfigurationFilePath().equals("")) {
		
				try
				{
				// Any exception from loading the QoS file or creating the system entities ends
				// start-up through the dialog below.
				DdsInterfaceBean.addQosUrl(Settings.instance().getDDSConfigurationFilePath());
	
				// create representations of DDS entities needed for the system
				SystemEntities.getInstance().createSystemStateCalculator();
	
				// allow the LC model/manager to listen to changes in DDS
				DdsInterfaceBean.getInstance().addDdsEntityLifecycleListener(
						SystemEntities.getInstance());
				}
				catch (Exception e1) {
					MessageBox messageBox = new MessageBox(gui.getShell(), SWT.SHEET | SWT.ICON_WARNING
							| SWT.CLOSE );
					messageBox.setText("Initialization problem");
					messageBox
							.setMessage("Sorry, the RTI Recording Console could not open the DDS Quality of Service          \n" +
									"configuration file.\n\n"
									+ "This could be the result of an installation problem.                                          \n" +
									"Please review the content of the file settings.ini, located in your home directory,            \n" +
									"it should include an entry telling the console where to find the DDS configuration file.       \n\n" +
									"Additional information may be found at the RTI support portal: support.vendor.example \n"
									+ "For assistance, please contact RTI support at support@vendor.example \n\n"
									+ " The console will shut down now.");
		
					messageBox.open();
					System.err.println("Error setting up DDS, is DDSConfigurationFile missing? Shutting down.");
					logger.error("Error setting up DDS, is DDSConfigurationFile missing? Shutting down.");
					System.err.println("DDSConfigurationFilePath is set to: " + Settings.instance().getDDSConfigurationFilePath());
					logger.error("DDSConfigurationFilePath is set to: " + Settings.instance().getDDSConfigurationFilePath());
					// Returning after disposal leaves the scheduler unset and the state in
					// ConfigState.
					if (!gui.getShell().isDisposed()) {
						gui.getShell().dispose();
					}
					return;
				}
			
			
			
			// Domain Scheduler
			scheduler = new Scheduler(this);
			
			/*
			 * "Starting services/initiating classes"
			 * 
			 * The initialization tasks are wrapped in a runnable and passed to a
			 * "BusyIndicator", so the display shows its wait cursor while they run.
			 */
			
			 
			Runnable servicelauncher = new Runnable() {
				
				// Runs on the UI thread while BusyIndicator shows the wait cursor, so widget calls
				// here are allowed.
				public void run() {
					
					
					/*
					 * Initialise the DDS based services while displaying a business cursor
					 */

					processCommandlineArgs();

					// trigger pre-parsing of the recording/playback configuration
					// files (to avoid unneeded delays later)
					triggerBackgroundSpeedUpTasks();

					// set up the recording management objects
					recordingManagement.initialize();

					// The ready state is entered only after command-line arguments are applied and
					// the recording management is initialised, so it sees the final recording
					// file.
					state = new ReadyState(ApplicationControl.this,
							recordingFilePanel, controlPanel, configPanel,
							recordingServiceControl, replayServiceControl);
					state.enterState();
				}};
				
				// Blocks until the runnable finishes; the background tasks it submits keep running
				// afterwards.
				BusyIndicator.showWhile(controlPanel.getDisplay(), servicelauncher);
				
			}
				else {
					// A null or empty DDS configuration path leads here, and the console closes
					// without creating the scheduler.
					System.err.println("DDSConfigurationFile missing. Shutting down.");
					logger.error("DDSConfigurationFile missing. Shutting down.");
					
					MessageBox messageBox = new MessageBox(gui.getShell(), SWT.SHEET | SWT.ICON_WARNING
							| SWT.CLOSE );
					messageBox.setText("Initialization problem");
					messageBox
							.setMessage("Sorry, the RTI Recording Console does not know where to find \n" +
									"the DDS Quality of Service configuration file.\n\n"
									+ "This could be the result of an installation problem.                                          \n" +
									"Please review the content of the file settings.ini, located in your home directory,            \n" +
									"it should include an entry telling the console where to find the DDS configuration file.       \n\n" +
									"Additional information may be found at the RTI support portal: support.vendor.example \n"
									+ "For assistance, please contact RTI support at support@vendor.example \n\n"
									+ " The console will shut down now.");
		
					messageBox.open();
					if (!gui.getShell().isDisposed()) {
						gui.getShell().dispose();
					}
				}
		}

	/**
	 * Submit various tasks to separate background threads, to decrease any potential
	 * GUI delays caused by intensive initialization operations.
	 * The tasks will run parallel to the GUI thread. 
	 */
	protected void triggerBackgroundSpeedUpTasks() {
			// Each task runs in its own new single-thread executor, so both run in parallel with
			// the UI thread and with each other.
			Runnable  bgTask1 = new Runnable() {
				
				public void run() {
					// Logs the thread id so the start and finish lines of each task can be
					// matched.
					logger.debug("Starting background speedup task1 " + Thread.currentThread().getId());
					// wait briefly before starting
					try { Thread.sleep(1); } catch (InterruptedException e) {}
					// parse the configuration files (so they're ready later)
					preparseConfigFiles();
					logger.debug("Finished background speedup task1 " + Thread.currentThread().getId());
					}};
				// The executor is shut down after this submit, so its thread ends once the task finishes.
				ExecutorService bgExecutor1 = Executors.newSingleThreadExecutor();
				bgExecutor1.submit(bgTask1);
				bgExecutor1.shutdown();
				
			Runnable  bgTask2 = new Runnable() {
					
					public void run() {
						logger.debug("Starting background speedup task2 " + Thread.currentThread().getId());
						// wait briefly before starting
						try { Thread.sleep(1); } catch (InterruptedException e) {}
						// join the admin domain
						setAdminDomainId(Settings.instance().getAdminDomainId());
						logger.debug("Finished background speedup task2 " + Thread.currentThread().getId());
						}};
				// setAdminDomainId runs off the UI thread, so SystemEntities and Settings are used
				// here from another thread.
				ExecutorService bgExecutor2 = Executors.newSingleThreadExecutor();
				bgExecutor2.submit(bgTask2);
				bgExecutor2.shutdown();
	
	
		
	}

	/**
	 * pre-parse the configuration files
	 */
	private void preparseConfigFiles() {
		
		// this should speed up the reading of the configuration files, which is normally done
		// when the user tries to view/edit the configuration, if we've already parsed them,
		// the operation should be sped up
		
		//pre-parse the recording configuration
		RecorderControlModelManager.getInstance().getGuidSessionObject().generateSessionGUID();
		// Each file is parsed only if it exists, and any exception is ignored, because this is
		// only a warm-up; the real read happens later when the configuration is shown.
		RecorderConfiguration recordingConfiguration = new RecorderConfiguration();
		try{
			File file = new File(Settings.instance().getRecordingConfigurationFilePath());
			if (file.exists()) {
				recordingConfiguration.getConfigurationsFromFile(new File(Settings.instance().getRecordingConfigurationFilePath()));
			}
			}catch (Exception e){}
		
		// pre-parse the playback configuration
		ReplayConfiguration replayConfiguration = new ReplayConfiguration();
		try{
			File file = new File(Settings.instance().getPlaybackConfigurationFilePath());
			if (file.exists()) {
				replayConfiguration.getConfigurationsFromFile(new File(Settings.instance().getPlaybackConfigurationFilePath()));
			}
			}catch (Exception e){}

		
	}

	/**
	 * Process the commandline arguments passed into the app when it's started.
	 * All the arguments are listed and logged at the beginning of the function
	 * the args that we currently care about are the recording file - looking for them here
	 */
	private void processCommandlineArgs() {
		// These are the platform launcher's arguments, not the args passed to main().
		String[] args = Platform.getCommandLineArgs();

		logger.info("======== Launched with the following command-line arguments: ========");
		// Arguments are logged two per line; for example, five arguments give the lines "a b", "c
		// d" and "e".
		int p = 0;
		// log everything that was received
		while (p < args.length) {
			String pair = args[p++];
			if (p < args.length) {
				pair += " " + args[p++];
			}
			logger.info(pair);
		}
		logger.info("=====================================================================");

		int i = 0;
		try {
			// Each pass handles at most one of the forms below, and the i++ at the end skips one
			// more entry.
			while (i < args.length) {
			
				// handle launcher file association
				if (i < args.length
						&& args[i].equals("--launcher.openFile")) {
					// A flag with no value after it makes args[i] throw IndexOutOfBoundsException,
					// which ends parsing through the catch below.
					i++;
					String recordingFilePath = args[i];

					if (recordingFilePath == null
							|| recordingFilePath.equals("")
							|| !(new File(recordingFilePath).exists())) {
						logger
								.info("Got non existing file as an argument: "
										+ recordingFilePath
										+ " . Ignoring the argument.");
					} else {
						// A path equal to the saved one is only logged, so the settings and the
						// panel are left as they are.
						if (recordingFilePath.equals(Settings.instance()
								.getRecordingFilePath())) {
							logger
									.debug("(Recording file argument is same as file used last time...)");

						} else {
							logger.info("Recording file set to: "
									+ recordingFilePath);
							Settings.instance().setRecordingFilePath(
									recordingFilePath);
							recordingFilePanel
									.setFileName(recordingFilePath);
						}
					}
					// Skips past the value that was just read.
					i++;
				}
				
				// handle the recording file argument
				if (i < args.length
						&& args[i].equals("--recordingFile")) {
					i++;
					String recordingFilePath = args[i];

					if (recordingFilePath == null
							|| recordingFilePath.equals("")
							|| !(new File(recordingFilePath).exists())) {
						logger
								.info("Got non existing file as an argument: "
										+ recordingFilePath
										+ " . Ignoring the argument.");
					} else {
						if (recordingFilePath.equals(Settings.instance()
								.getRecordingFilePath())) {
							logger
									.debug("(Recording file argument is same as file used last time...)");

						} else {
							logger.info("Recording file set to: "
									+ recordingFilePath);
							Settings.instance().setRecordingFilePath(
									recordingFilePath);
							recordingFilePanel
									.setFileName(recordingFilePath);
						}
					}
					i++;
				}
				
				// skip any other argument together with the entry after it
				if (i < args.length && args[i].startsWith("-")){
					System.err.println("ignoring unknown argument: " + args[i]);
					i++;
					i++;
					continue;
				}
				
				// last check - see if another argument was used as the filename...
				if (i < args.length && !args[i].startsWith("-")) {
					// A bare argument is taken as a recording file path and goes through the same
					// existence check as the flags above.
					String recordingFilePath = args[i];
					
					if (recordingFilePath == null
							|| recordingFilePath.equals("")
							|| !(new File(recordingFilePath).exists())) {
						logger
								.info("Got non existing file as an argument: "
										+ recordingFilePath
										+ " . Ignoring the argument.");
					} else {
						if (recordingFilePath.equals(Settings.instance()
								.getRecordingFilePath())) {
							logger
									.debug("(Recording file argument is same as file used last time...)");

						} else {
							logger.info("Recording file set to: "
									+ recordingFilePath);
							Settings.instance().setRecordingFilePath(
									recordingFilePath);
							recordingFilePanel
									.setFileName(recordingFilePath);
						}
					}
					
				}
				
				i++;
			}
			
			
			
		}
		catch (IndexOutOfBoundsException e){
			// Arguments already applied before the error stay applied.
			System.err.println("Error processing commandline arguments");
		}

	}

	/**
	 *  set the name of the file to be used for recording/replaying
	 */
	public void setRecordingFile(String fileName) {
		recordingManagement.setFileName(fileName);
	}

	/**
	 * When shutting down, it's important to shutdown all the services:
	 * the DDS entities and the recording/replay services.
	 */
	protected void shutDownServices() {

		// DDS entities are shut down first, before the recording and replay services.
		SystemEntities.getInstance().shutdown();

		RecordingControlInterface recordingControl = recordingServiceControl;
		if (recordingControl != null) {
			System.out
					.println("Application disposed - Shutting down recording service...");
			recordingControl.shutdown();
		} else {
			System.out
					.println("ERROR: Application disposed - can't shut down recording service...");
		}

		ReplayControlInterface replayControl = replayServiceControl;
		if (replayControl != null) {
			System.out
					.println("Application disposed - Shutting down replay service...");
			replayControl.shutdown();
		} else {
			System.out
					.println("ERROR: Application disposed - can't shut down replay service...");
		}

	}



	/**
	 * shows a balloon tip on the windows system tray
	 * @param shell
	 * @param title
	 * @param message
	 */
	private void showBalloonTip(Shell shell, String title, String message) {
				// The tip is kept in a field, so each call replaces the previous one.
				tip = new ToolTip(shell, SWT.BALLOON|SWT.ICON_INFORMATION);
				tip.setText(title);
				tip.setMessage(message);
				final Tray systemTray = shell.getDisplay().getSystemTray();
				if (systemTray != null) {
					// Reuses the first tray item, or creates one when getItem(0) returns null.
					systemTrayIcon = systemTray.getItem(0);
					if (systemTrayIcon == null) {
						systemTrayIcon = new TrayItem(systemTray, SWT.NONE);
					}

				systemTrayIcon.setToolTip(tip);
				} else {
					// With no system tray, the balloon is placed at a fixed screen point, 100 by
					// 100.
					tip.setLocation(100, 100);
				}
				tip.setVisible(true);
			}

	/**
	 * Generates the several Menu options for the system tray icon
	 * 
	 * @param shell
	 */
	private void createSystemTrayMenu(final Shell shell) {


		// create the menu itself
		final Menu trayMenu = new Menu(shell,  SWT.POP_UP );

		// Title in the system tray
		final MenuItem titleItem = new MenuItem(trayMenu, SWT.NONE);
		titleItem.setText(trayIcontoolTipTitle);
		titleItem.setImage(ImageUtils.getImage("ddr/trayIcons/TrayIcon64x64.png"));
		titleItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event e) {
				// restore the GUI
				gui.getShell().setMinimized(false);
				gui.getShell().setVisible(true);
				gui.getShell().setActive();
			}
		});

		// separator
		MenuItem menuItem = new MenuItem(trayMenu, SWT.SEPARATOR);

		// Pause/Resume option
		final MenuItem pauseResumeMenuItem = new MenuItem(trayMenu, SWT.PUSH);
		pauseResumeMenuItem.setText("Pause");
		pauseResumeMenuItem.setImage(ImageUtils
				.getImage("ddr/controls/pause.jpg"));
		pauseResumeMenuItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event e) {
				pauseResume();
			}
		});

		// record option
		final MenuItem recordMenuItem = new MenuItem(trayMenu, SWT.PUSH);
		recordMenuItem.setText("Record");
		recordMenuItem.setImage(ImageUtils.getImage("ddr/controls/rec.jpg"));
		recordMenuItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event e) {
				record();
			}
		});

		// replay option
		final MenuItem replayMenuItem = new MenuItem(trayMenu, SWT.PUSH);
		replayMenuItem.setText("Replay");
		replayMenuItem.setImage(ImageUtils.getImage("ddr/controls/play.jpg"));
		replayMenuItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event e) {
				play();
			}
		});

		// stop option
		final MenuItem stopMenuItem = new MenuItem(trayMenu, SWT.PUSH);
		stopMenuItem.setText("Stop");
		stopMenuItem.setImage(ImageUtils.getImage("ddr/controls/stop.jpg"));
		stopMenuItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event e) {
				stop();
			}
		});

		// separator
		menuItem = new MenuItem(trayMenu, SWT.SEPARATOR);

		// exit the application
		menuItem = new MenuItem(trayMenu, SWT.PUSH);
		menuItem.setText("Exit Recording Console");
		menuItem.setImage(ImageUtils.getImage("ddr/controls/exit.png"));
		menuItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event e) {
				logger.warn("User clicked on 'Exit' in the trayIcon");
				if (isOkToExit()) {
					shutdown();
					shell.dispose();
				}
			}
		});

		// create the actual tray icon
		final Tray systemTray = shell.getDisplay().getSystemTray();
		// Reuses an existing tray item so that no second icon is added to the tray.
		if (systemTray.getItemCount() > 0) {
			systemTrayIcon = systemTray.getItem(0);
		} else {
			systemTrayIcon = new TrayItem(systemTray, SWT.NONE);
			systemTrayIcon.setImage(ImageUtils
					.getImage("ddr/trayIcons/trayIcon.png"));
		}

		// The plain tooltip text set here is later replaced by setSystemTrayIcon().
		systemTrayIcon.setToolTipText(trayIcontoolTipTitle + "\n" + trayIconToolTipText
				+ "\n");

		// The menu is rebuilt from the current state each time it is opened, so the enabled items
		// and the icon always match the state at that moment.
		systemTrayIcon.addListener(SWT.MenuDetect, new Listener() {
			public void handleEvent(Event event) {

				String titleText = "RTI Recording Console (" + state.getStateName();
				titleText += ")";
				titleItem.setText(titleText);
				// "Rec" is case-sensitive here, unlike the "ord" check in isRecordingActive().
				if (state.getStateName().contains("Rec")
						|| state.getStateName().contains("lay")) {
					recordMenuItem.setEnabled(false);
					replayMenuItem.setEnabled(false);
					stopMenuItem.setEnabled(true);
					pauseResumeMenuItem.setEnabled(true);
					recordMenuItem.setImage(ImageUtils.getImage("ddr/controls/recDisabled.jpg"));
					replayMenuItem.setImage(ImageUtils.getImage("ddr/controls/playDisabled.jpg"));
				} else {
					recordMenuItem.setEnabled(true);
					replayMenuItem.setEnabled(true);
					pauseResumeMenuItem.setEnabled(false);
					stopMenuItem.setEnabled(false);
					recordMenuItem.setImage(ImageUtils.getImage("ddr/controls/rec.jpg"));
					replayMenuItem.setImage(ImageUtils.getImage("ddr/controls/play.jpg"));
				}

				// if the console is paused
				if (state.isPaused() == true) {
					pauseResumeMenuItem.setText("Resume");
					titleItem.setImage(ImageUtils
							.getImage("ddr/trayIcons/TrayIconPaused64x64.png"));
					
				} else {
					pauseResumeMenuItem.setText("Pause");
					if (state.getStateName().contains("lay")) {
						titleItem.setImage(ImageUtils
								.getImage("ddr/trayIcons/TrayIconPlay64x64.png"));
					} else if (state.getStateName().contains("Rec")) {
						titleItem.setImage(ImageUtils
								.getImage("ddr/trayIcons/TrayIconRec64x64.png"));
					} else {
						titleItem.setImage(ImageUtils
								.getImage("ddr/trayIcons/TrayIconReady64x64.png"));
					}
				}
				trayMenu.setVisible(true);
			}
		});

		// clicking the tray icon will hide the GUI if it's visible, or
		// restore it if it's hidden
		systemTrayIcon.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {

				// Hiding also minimizes and restoring also activates, so one click toggles the
				// window both ways.
				if (gui.getShell().isVisible()) {
					gui.getShell().setMinimized(true);
					gui.getShell().setVisible(false);
				} else {
					gui.getShell().setMinimized(false);
					gui.getShell().setVisible(true);
					gui.getShell().setActive();
				}

			}
		});

	}

	/**
	 * @return the system tray icon
	 */
	public TrayItem getSystemTrayIcon() {
		return systemTrayIcon;
	}

	/**
	 * set the app state (state design pattern)
	 * @param newState
	 */
	public void setState(ApplicationState newState) {
		logger.debug("Application - setting State to " + newState.getStateName());
		// The old state is exited before the new one is entered, so the old state's clean-up runs
		// first.
		state.exitState();
		state = newState;
		state.enterState();
	}

	/**
	 * see if the user "paused" or "resumed" recording/replay
	 */
	@Override
	public void pauseResume() {
		state.pauseResume();
	}

	/**
	 * request replay start
	 */
	@Override
	public void play() {		
		logger.debug("Application - processing play command");
		state.play();
	}

	/**
	 *  play one frame ahead
	 */
	@Override
	public void playSingleStep() {
		state.playSingleStep();
	}	

	

	/**
	 * App is about to record, allow if file is to be recorded over...
	 */
	@Override
	public void recordOverFile() {
		logger.info("About to record, allowed to record over the file");
		state.recordOverFile();
	}

	/**
	 * start recording
	 */
	@Override
	public void record() {
		state.record();

	}

	/**
	 * Query the recording file
	 */
	@Override
	public void search() {
		state.search();
	}

	/**
	 * cancel replay or recording
	 */
	@Override
	public void stop() {
		state.stop();
	}

	/**
	 * open the dialog box with the configuration panel
	 */
	@Override
	public void configure() {
		state.configure();
	}

	/**
	 * adjust the GUI to "compute.size"
	 */
	public void adjustGUISize() {
		// Passing true flushes cached sizes so the preferred size reflects the current panel
		// contents.
		Point size = gui.getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		Point currentSize = gui.getParent().getSize();
		Point location = gui.getParent().getLocation();

		// Width is kept; height only grows, to at least the preferred height, and never shrinks.
		gui.getParent().setBounds(location.x, location.y, currentSize.x,
				Math.max(currentSize.y, size.y));
		gui.layout(true);
	}

	/**
	 * @return  the control for the recording service
	 */
	public RecordingControlInterface getRecordingServiceControl() {

		return recordingServiceControl;
	}

	/**
	 *  the control for the replay service
	 */
	public ReplayControlInterface getReplayServiceControl() {
		return replayServiceControl;
	}

	/**
	 * @return the recording management object, mostly for testing
	 */
	public RecordingStorageManagementInterface getRecordingManagement() {
		return recordingManagement;
	}

	/**
	 * Main method by which the console is launched/debugged
	 * @param args
	 */
	public static void main(String[] args) {

		logger.debug("RTI's Recording Console running on SWT");
		// Widgets must be created and used on the thread that created this Display.
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("RTI Recording Console");
		shell.setLayout(new FillLayout());
		ApplicationControl appControl = new ApplicationControl(shell);

		shell.pack();

		shell.open();
		
		// start() runs after the shell is open, so its dialogs have a visible parent window.
		appControl.start();

		while (!shell.isDisposed()) {

			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	public void setAdminDomainId(int newAdminDomainId) {
		int currentAdminDomainId = Settings.instance().getAdminDomainId();
		logger.info("Joining domain: " + newAdminDomainId);
		// The new domain is joined before the old one is left, so the console is never left
		// without an admin domain.
		SystemEntities.getInstance().joinDomain(newAdminDomainId);
		// When the id has not changed, the join above still happens but nothing is left and the
		// settings are not rewritten.
		if (currentAdminDomainId == newAdminDomainId){
			logger.debug("this admin domain id is already set, not updating");
			return;
		}
		Settings.instance().setAdminDomainId(newAdminDomainId);

		logger.warn("Leaving domain: " + currentAdminDomainId);
		SystemEntities.getInstance().leaveDomain(currentAdminDomainId);

	}

	public Scheduler getScheduler() {
		return scheduler;

	}

	public Composite getGui() {
		return gui;
	}

	@Override
	public String getStateName() {
		if (state == null) {
			return null;
		} else {
			return state.getStateName();
		}
	}

	private void updateConnectedDomains() {

		// Leaves every joined domain that is not the admin, replay or recording domain, then makes
		// sure those three are joined; joining a domain twice must be harmless.
		for (Integer joinedDomainId : (SortedSet<Integer>) (SortedSet) SystemEntities.getInstance().getJoinedDomains()) {
				// Comparing an Integer with an int unboxes it, so the comparison is by value.
				if (joinedDomainId != Settings.instance().getAdminDomainId() && joinedDomainId != Settings.instance().getReplayDomainId() && joinedDomainId != Settings.instance().getRecordingDomainId()){
					logger.info("leaving domain: " + joinedDomainId);
					SystemEntities.getInstance().leaveDomain(joinedDomainId);
				}
		}
		
		SystemEntities.getInstance().joinDomain(Settings.instance().getAdminDomainId());
		SystemEntities.getInstance().joinDomain(Settings.instance().getReplayDomainId());
		SystemEntities.getInstance().joinDomain(Settings.instance().getRecordingDomainId());


	}

	/**
	 * handle a state error in a generic fashion for the console
	 * 
	 * if stopService goes to ready state
	 * else, stay in the same state 
	 * @param stopService
	 * @param errorMessage
	 */
	public void serviceError(boolean stopService, String errorMessage) {
		
		if (stopService ==true){
			// The service is stopped before the dialog opens, so the state has already changed
			// while the user reads the message.
			stop();
		}
		// Any reported error keeps the log file so the user can read it after exit.
		deleteLogFileOnExit = false;
		
		MessageBox messageBox = new MessageBox(	controlPanel.getShell(),SWT.SHEET | SWT.ICON_WARNING | SWT.YES | SWT.NO);
		messageBox.setText("Recording console encountered a problem...");
		String dialogMessageString = errorMessage + "\n\n";
		dialogMessageString += "For additional information, please refer to the log: \n"
			+ Settings.instance().getLogFileName()
			+ "       ";
		dialogMessageString += "\n\nMore information may be available at the RTI support portal - support.vendor.example   ";
		dialogMessageString += "\nFor further assistance, please email RTI support at - support@vendor.example   ";
		
		dialogMessageString += "\n\n\n                    Would you like to view the log?";
		messageBox.setMessage(dialogMessageString);
		
		int buttonID = messageBox.open();
		switch (buttonID) {
		// YES button pressed, open the log
		case SWT.YES:
		    // Opens the log with the program the operating system associates with the file.
		    Program.launch(Settings.instance().getLogFileName());
			break;
		
		default:
			break;
		}
		logger.debug(buttonID);
	
		
	}

	/** 
	 * let the control panel know a file was loaded, reset replay start/end times as needed
	 */
	public void newFileLoaded() {
		
		// Can be called from threads other than the UI thread; asyncExec moves the panel update
		// onto the UI thread.
		gui.getDisplay().asyncExec(new Runnable() {
			
			public void run() {
				if (gui.isDisposed()) {
					return;
				}
				controlPanel.resetLimters();
			}
		});
		
	}

	/**
	 * @return the configuration panel
	 */
	public ConfigurationPanel getConfigPanel() {
		return configPanel;
	}

	/** 
	 * called by the configuration panel, if there's an error in the
	 *  configuration. Shows the notice on the configuration panel and
	 *  keeps the log file on exit.
	 *  
	 * @param errorsFound
	 */
	public void setErrorsFound(final boolean errorsFound) {
		// Checked both here and inside the runnable, because the panel can be disposed before the
		// queued runnable runs.
		if (configPanel.isDisposed()) {
			return;
		}
		
		configPanel.getDisplay().asyncExec(new Runnable() {
			
			public void run() {
				if (configPanel.isDisposed()) {
					return;
				}
				configPanel.setNoticeVisible(errorsFound);
				// Clearing errors hides the notice but never sets the log-deletion flag back to
				// true.
				if (errorsFound == true) {
					deleteLogFileOnExit = false;
				}
			}
		});
		

	}

	public boolean checkIfOkToRecordOverFile() {

		//if the recording is empty, it's fine
		if (getRecordingManagement().isEmpty()){
			return true;
		}
		
		// give the user a "last chance" warning
		MessageBox messageBox = new MessageBox(	controlPanel.getShell(),SWT.SHEET | SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO);
		messageBox.setText("Warning");
		messageBox.setMessage("About to erase the content of: \n" + getRecordingManagement().getFileName() + "    \n\n Record over this file?");
		
		// check what the user answered
		int buttonID = messageBox.open();
		switch (buttonID) {
		// YES button pressed
		case SWT.YES:
			return true;

		// NO button pressed
		case SWT.NO:
			return false;

		// Cancel button pressed
		case SWT.CANCEL:
			return false;

		// Any unexpected result counts as a refusal, so the file is not recorded over.
		default:
			logger.debug(buttonID);
			return false;
		}
	}

	public void setSystemTrayIcon(Image image, String stateTip) {
		
		String tip = trayIcontoolTipTitle + "\n" + stateTip + "\n" + trayIconToolTipText;
		
		// update the icon and tool tip only if either of them changed
		if ((!(systemTrayIcon.getToolTipText() == tip) && ( systemTrayIcon.getToolTipText() == null ||  !systemTrayIcon.getToolTipText().equals(tip)))
				|| (!(image == systemTrayIcon.getImage()) && (systemTrayIcon.getImage() == null || !systemTrayIcon.getImage().equals(image)))){
			systemTrayIcon.setImage(image);
			systemTrayIcon.setToolTipText(tip);
		}
		
	}

}
