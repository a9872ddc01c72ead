package com.lornevex.tools.replay.remote.control.example.rcp;

import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.replay.config.jaxb.Dds;
import com.lornevex.tools.replaycontrol.ReplayConfiguration;
import com.lornevex.tools.replaycontrol.ReplayServiceLauncher;
import com.lornevex.tools.replaycontrol.XmlUtils;
import com.lornevex.tools.replaycontrol.models.ReplayModelManager;
import com.lornevex.tools.replaycontrol.models.ReplayServiceModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.bind.Unmarshaller;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LaunchReplayExample {

    static final Logger logger = Logger.getLogger(LaunchReplayExample.class);
    /**
     * Cleared by the removal listener, by a failed launch, or by the 35-second limit in the main
     * loop; the loop runs only while this is true.
     */
    private static boolean shouldRun = true;
    
    public static void main(final String[] args) throws Exception {
        
        //configure log4j
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.INFO);
        // Only this package logs at DEBUG; everything else stays at the INFO root level.
        Logger.getLogger("com.lornevex.tools.ddr").setLevel(Level.DEBUG);
        
        
        Unmarshaller unmarshaller = XmlUtils.getReplayJaxbContext().createUnmarshaller();
        Dds dds = (Dds)unmarshaller.unmarshal(new File(
                "C:\\temp\\temp.xml"));
        
        System.out.println("********* DDS: \n"+dds );
        XmlUtils.getReplayMarshaller().marshal(dds, System.out);
        

        //inform the dds-interface that swing won't be used
        SystemEntities.useSwingPropertyChangeSupport = false;
        SystemEntityModel.useSwingPropertyChangeSupport = false;


        //create a system state calculator, use the same one across all of the GUIs
        SystemEntities.getInstance().createSystemStateCalculator();

        //allow the swing data-model to handle systems leaving and arriving
        DdsInterfaceBean.getInstance().addDdsEntityLifecycleListener(SystemEntities.getInstance());
        
        // A single Timer thread runs every scheduled command in order, so a long task delays the
        // tasks after it. It is cancelled once the main loop ends.
        final Timer timer = new Timer();

        // the configuration and its file name carry the session GUID, as ReplayControl.launchService does
        ReplayModelManager.getInstance().getGuidSessionObject().generateSessionGUID();
        //create a replay configuration
        ReplayConfiguration replayConfig = new ReplayConfiguration();

        replayConfig.setDomainId(6);
        replayConfig.setDomainIdBase(0);
        // Monitoring joins this administration domain below, which is separate from the data
        // domain 6.
        replayConfig.setAdministrationDomainId(99);
        replayConfig.setVerbosity(4);
        // Playback starts at half speed; a later rate command changes it to 2.
        replayConfig.setRate(0.5d);
        
        
        PropertyChangeListener stdoutListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The replay process's stdout is logged only at DEBUG, while its stderr always
                // goes to System.err.
                logger.debug(evt.getNewValue());
            }
        };
        PropertyChangeListener stderrListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                System.err.println(evt.getNewValue());
            }
        };
        ReplayModelManager.getInstance();
        //keep track of the replay instances
        ReplayModelManager.getInstance().addPropertyChangeListener("replayServiceModelCreated", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                logger.info("found a replay instance : "+evt.getNewValue());
                
                // Delays count from when this model is created: query at 5 s, rate at 15 s, pause
                // at 25 s, steps from 25.1 s, and resume at 30 s.
                final ReplayServiceModel model = (ReplayServiceModel)evt.getNewValue();
                
                //send a query
                timer.schedule(new TimerTask() {
                    public void run() {
                        model.sendQueryCommand();
                    }
                }, 5000);
                
                //send a new rate command after 15 seconds, the rate should be double nominal
                timer.schedule(new TimerTask() {
                    public void run() {
                        model.sendRateCommand(2);
                    }
                }, 15000);
                
                //send a pause command after the query is finished
                timer.schedule(new TimerTask() {
                    public void run() {
                        model.sendPauseCommand();
                    }
                }, 25000);
                
                //send 35 step commands, 100 ms after the pause
                timer.schedule(new TimerTask() {
                    public void run() {
                        // 35 steps with a 100 ms sleep after each take about 3.5 s, ending near
                        // 28.6 s. That is before the 30 s resume on the same timer thread.
                        for (int i=0;i<35;i++) {
                            model.sendStepCommand();
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {}
                        }
                    }
                }, 25100);
                
                //send a resume command after the steps are done
                timer.schedule(new TimerTask() {
                    public void run() {
                        model.sendResumeCommand();
                    }
                }, 30000);
                
            }
        });
        //remove model means that the replay process has exited
        ReplayModelManager.getInstance().addPropertyChangeListener("replayServiceModelRemoved", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                logger.info("removed a replay instance : "+evt.getOldValue());
                // The replay process has exited, so the main loop stops at its next one-second
                // check.
                shouldRun=false;
            }
        });
        
        //begin monitoring the system
        SystemEntities.getInstance().joinDomain(replayConfig.getAdministrationDomainId());

        //launch the replay service
        LocalProcessModel replayServiceProcessModel = ReplayServiceLauncher.launchReplay(replayConfig, stdoutListener, stderrListener);
        
        if (replayServiceProcessModel!=null) {
            logger.info("recording service launched");
        } else {
            shouldRun = false;
        }
        
        // Counts one-second sleeps. The process is destroyed on the 36th pass, about 36 s after
        // launch, which is after the last command at 30 s.
        int count = 0;
        while (shouldRun) {
            Thread.sleep(1000);
            count++;
            
            //if the replay is still running after 35 seconds, stop it
            if (count>35) {
                // This is never null here: a null launch result clears shouldRun before the loop
                // is entered.
                replayServiceProcessModel.destroyProcess(true);
                shouldRun = false;
            }
        }

        // Cancelling discards any tasks still pending, so no command is sent after shutdown, and
        // the timer thread ends.
        timer.cancel();
        
        SystemEntities.getInstance().shutdown();
    }
}
