/*
 * Standalone demo that launches a recorder service process and drives it remotely over an
 * administration domain. main sets up DDS entity tracking, creates a session GUID and a recorder
 * configuration, then registers two listeners on the model manager. When a recorder model appears,
 * a timer queues pause, stop and shutdown commands for it. When the model is removed, the volatile
 * flag shouldRun is cleared. The main thread polls that flag, then cancels the timer and shuts
 * down the system entities.
 */
package com.lornevex.tools.recorder.remote.control.example.rcp;

import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.recordercontrol.RecorderConfiguration;
import com.lornevex.tools.recordercontrol.RecorderServiceLauncher;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;
import com.lornevex.tools.recordercontrol.models.RecorderServiceModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LaunchRecorderExample {

final static Logger logger = Logger.getLogger(LaunchRecorderExample.class);
/**
 * The removal listener may write this from a callback thread, so it is volatile so that the main
 * polling loop sees the change.
 */
private static volatile boolean shouldRun = true;

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.INFO);
		// comment out the next line to remove verbose ddr messages 
		Logger.getLogger("com.lornevex.tools.ddr").setLevel(Level.DEBUG);
		// Both flags select plain property change support and are set before the first
		// SystemEntities.getInstance call below.
		SystemEntities.useSwingPropertyChangeSupport = false;
		SystemEntityModel.useSwingPropertyChangeSupport = false;
		SystemEntities.getInstance().createSystemStateCalculator();
		DdsInterfaceBean.getInstance().addDdsEntityLifecycleListener(SystemEntities.getInstance());
		
		final Timer timer  = new Timer();
		// the configuration names the session GUID (instance name, partitions, user data), as RecordingControl.launchService does
		RecorderControlModelManager.getInstance().getGuidSessionObject().generateSessionGUID();
		final RecorderConfiguration recorderConfig = new RecorderConfiguration();
		
		recorderConfig.setDomainId(0);
		// Domain 99 is the administration domain that is joined below and used for the session
		// partition swap.
		recorderConfig.setAdministrationDomainId(99);
		recorderConfig.setVerbosity(2);
	
		
		// Receives output from the launched process; it is logged at DEBUG, so it stays hidden
		// while this class's logger level stays at the root's INFO.
		PropertyChangeListener outputListener = new PropertyChangeListener() {
		
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				logger.debug(evt.getNewValue());
			}
		};
		PropertyChangeListener errListener = new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				System.err.println(evt.getNewValue());
			}
		};
		
		RecorderControlModelManager.getInstance().addPropertyChangeListener("recorderServiceModelCreated", 
				new PropertyChangeListener() {
					
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						logger.error("found a recorder instance : " + evt.getNewValue());
						final RecorderServiceModel model = (RecorderServiceModel) evt.getNewValue();
						
						// demonstrate using a timer to send pause, stop, and shutdown commands to the recorder
						timer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								model.sendPauseMessage();
							}
						}, 1000*35);
						timer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								model.sendStopCommand();
							}
						}, 1000*37);
						timer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								model.sendShutdownCommand();
							}
						}, 1000*38);
					}
				});
		
		RecorderControlModelManager.getInstance().addPropertyChangeListener("recorderServiceModelRemoved", 
				new PropertyChangeListener() {
					
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						logger.error("removed a recorder instance : " + evt.getOldValue());
						// Lets the polling loop in main end once the recorder is gone.
						shouldRun = false;
					}
				});
		SystemEntities.getInstance().joinDomain(recorderConfig.getAdministrationDomainId());
		// commands and replies travel in the session partition the configuration gives the recorder
		RecorderControlModelManager.getInstance().swapPartition(recorderConfig.getAdministrationDomainId(),
				RecorderControlModelManager.getInstance().getGuidSessionObject().getGuidAsString());
		LocalProcessModel recorderServiceProcessModel = RecorderServiceLauncher.launchRecorder(recorderConfig, outputListener,errListener);

		// A null process model means no recorder process was started, so the flag is cleared and
		// the wait loop is skipped.
		if(recorderServiceProcessModel!=null){
			logger.info("recording service launched");
		} else {
			shouldRun=false;
		}
		// Checks shouldRun every 100 ms until the removal listener or a failed launch clears it.
		while (shouldRun) {
			Thread.sleep(100);
		}
		// The Timer's thread is non-daemon, so cancelling it lets the JVM exit; any command not
		// yet sent is dropped.
		timer.cancel();
		SystemEntities.getInstance().shutdown();
	}
}
