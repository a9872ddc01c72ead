package com.lornevex.tools.console.entitymodel;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.UniqueList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantFactoryQos;
import com.lornevex.dds.domain.InvalidLocalAdvanceNoticeStatus;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.ndds.config.LogCategory;
import com.lornevex.ndds.config.LogPrintFormat;
import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.impl.ActiveDomainsDiscoveryListener;
import com.lornevex.tools.console.entitymodel.impl.DdsDomainImpl;
import com.lornevex.tools.console.entitymodel.impl.distlog.DistributedLoggerDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.impl.health.HealthCalculatorScheduler;
import com.lornevex.tools.console.entitymodel.impl.persistence.PersistenceDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.impl.queuing.QueuingServiceDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.impl.recorder.RecorderDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.impl.replay.ReplayDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.impl.routing.RoutingServiceDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.impl.seclog.SecurityLoggerDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.impl.serviceadmin.ServiceAdminDdsEntitiesManager;
import com.lornevex.tools.console.entitymodel.security.SecurityPreferences;
import com.lornevex.tools.console.entitymodel.util.Log4jLoggerDevice;
import com.lornevex.tools.console.entitymodel.util.preferences.DomainPreferences;
import com.lornevex.tools.console.entitymodel.util.preferences.JoinedDomainsPreferences;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.dds.utils.RtiLoggerUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The <code>DdsDomainManager</code> class manages the lifecycle of multiple DDS domains.
 *
 */
public class DdsDomainManager {

	private static final Logger logger = LogManager.getLogger(DdsDomainManager.class);

	public static final String DEFAULT_LISTENERS[] = {
			DistributedLoggerDdsEntitiesManager.class.getName(),
			ServiceAdminDdsEntitiesManager.class.getName(),
			RoutingServiceDdsEntitiesManager.class.getName(),
			RecorderDdsEntitiesManager.class.getName(),
			ReplayDdsEntitiesManager.class.getName(),
			PersistenceDdsEntitiesManager.class.getName(),
			SecurityLoggerDdsEntitiesManager.class.getName(),
			QueuingServiceDdsEntitiesManager.class.getName()
	};

	/**
	 * Name of the exposed QoS URL resource search path.
	 */
	public final String QOS_RESOURCE_PATH = "/resource/xml/admin_console_profiles.xml";

	/**
	 * The Singleton holder.
	 * 
	 * We use the inner class singleton method.
	 */
	private static class SingletonHolder {
	
		/** Singleton instance. */
		private static final DdsDomainManager INSTANCE = new DdsDomainManager();
	}

	private final List<File> qosFiles;
	private final List<DdsDomainParticipantWrapper> ddsDomainParticipants;
	private final HealthCalculatorScheduler healthCalculatorScheduler;
	private final List<DdsDomainManagerListener> listeners;
	private final EventList<Integer> activeDomains;
	private final ActiveDomainsListener activeDomainsListeners;
	private final ActiveDomainsDiscoveryListener activeDomainsDiscoveryListener;
	
	private String qosLibrary;
	private String qosProfile;
	
	private AtomicBoolean initialized = new AtomicBoolean(false);
	private AtomicBoolean shutdown = new AtomicBoolean(false);
	private boolean shutdownHookAdded = false;

	private List<DomainPreferences> delayedDomainsToJoin;
	private final JoinedDomainsPreferences joinedDomainsPreferences;


	/**
	 * Get the DDS domain manager.
	 * 
	 * @return Single instance of DdsDomainManager
	 */
	public static DdsDomainManager getInstance() {
		// Locks on the instance itself, so this first-time initialization is serialized with every
		// synchronized method of the manager. If initialize throws, initialized stays false and
		// the next call tries again.
		synchronized (SingletonHolder.INSTANCE) {
		    if(!SingletonHolder.INSTANCE.initialized.get()) {
		    	try {
		    		SingletonHolder.INSTANCE.initialize();
				} catch (IllegalArgumentException e) {
					logger.error(e.getMessage(), e);
				} catch (RETCODE_ERROR e) {
					logger.error(e.getMessage(), e);
				}
		    }
		    return SingletonHolder.INSTANCE;
        }
	}


	/**
	 * <code>DdsDomainManager</code> constructor.
	 */
	private DdsDomainManager() {
		super();
		
		ddsDomainParticipants = new ArrayList<DdsDomainParticipantWrapper>();
		qosFiles = new ArrayList<File>();
		listeners = new CopyOnWriteArrayList<DdsDomainManagerListener>();
		healthCalculatorScheduler = new HealthCalculatorScheduler();
		addListener(healthCalculatorScheduler.getHealthDdsDomainManagerListener());
		
		// UniqueList drops a domain ID that is already present, so rediscovering the same active
		// domain produces no second INSERT and no second automatic join attempt.
		activeDomains = GlazedLists.threadSafeList(new UniqueList<Integer>(new BasicEventList<Integer>()));
		activeDomainsListeners = new ActiveDomainsListener();
		activeDomainsDiscoveryListener = new ActiveDomainsDiscoveryListener(activeDomains);
		
		qosLibrary = "AdminConsole";
		qosProfile = "Default";
		
		joinedDomainsPreferences = new JoinedDomainsPreferences();
	}
	
	
	
	/**
	 * Get the instance of the <code>HealthCalculatorScheduler</code> created and used by this <code>DdsDomainManager</code>.
	 * 
	 * @return The <code>HealthCalculatorScheduler</code>
	 */
	public HealthCalculatorScheduler getHealthCalculatorScheduler() {
		return healthCalculatorScheduler;
	}
	
	
	/**
	 * Initialize this <code>DdsDomainManager</code>.
	 */
	private void initialize() {
		if(initialized.get()) {
			return;
		}
		
		/* Install the RTI Logger device. */
		Log4jLoggerDevice.install();
		
        /* Attemp to set the auto enable property to false. If we experience
         * troubles then Admin Console will persist this preference but ignore
         * all environment QoS file, effectively removing this preference.
         */
        DomainParticipantFactoryQos dpfQos = new DomainParticipantFactoryQos();
        // Entities created after this point are not auto-enabled. joinDomain relies on that:
        // listeners see ddsDomainJoined and the domain 0 discovery listener is attached before
        // enable() runs.
        DomainParticipantFactory.get_instance().get_qos(dpfQos);
        dpfQos.entity_factory.autoenable_created_entities = false;
        
        try {
        	DomainParticipantFactory.get_instance().set_qos(dpfQos);
        } catch (RETCODE_ERROR e) {
        	logger.error("Troubles setting domain participant factory QoS. " + e.getMessage());
        	// The retry sets the QoS while ignoring the environment profile. If this second
        	// set_qos also fails, the RETCODE_ERROR reaches getInstance, which logs it and leaves
        	// the manager uninitialized.
        	dpfQos.profile.ignore_environment_profile = true;
        	DomainParticipantFactory.get_instance().set_qos(dpfQos);
        	logger.error("Admin Console recovered from troubles setting domain participant factory QoS. Environment profile was ignored. Please review the environment QoS definition for possible errors.");
        }
		
        restoreLoggingPreferences();
        
		/* Add built-in QoS files */
		if(!addDefaultAdminConsoleQos()) {
			logger.error("failed to add builtin QoS...it will not be available for this session.");
		}
		
		/* Active domain listener */
		activeDomains.addListEventListener(activeDomainsListeners);
		
        restoreQosFiles();
        
        qosLibrary = joinedDomainsPreferences.getDefaultQosLibrary().getValue();
        qosProfile = joinedDomainsPreferences.getDefaultQosProfile().getValue();
        // The stored default may name a profile from a QoS file that no longer loads. In that case
        // the built-in AdminConsole::Default is used and written back to the preferences.
        if(!QosUtils.getCurrentlyAvailableQosLibraries().contains(qosLibrary, qosProfile)) {
        	logger.error("Default QoS library '" + qosLibrary + "' and  profile '" + qosProfile + "' is not available...using the defaults");
        	qosLibrary = "AdminConsole";
        	qosProfile = "Default";
        	/* We store the default QoS profile selection in case we were not able to restore the default QoS file. */
        	storeQosPreferences();
        }
                
        restoreListeners();
        
        // Guarded so that a shutdown followed by a later getInstance does not register a second
        // hook.
        if (!shutdownHookAdded) {
        	/* If the JVM is being shutdown and the DDS Domain Manager is initialized, then shut down any DDS entities cleanly. */
			Thread shutdownThread = new Thread(){
				@Override
				public void run() {
					// After shutdown() has run, initialized is false, so the hook does nothing at
					// JVM exit.
					if (initialized.get()) {
						/* First shutdown the DDS Domain Manager, then
						 * clear the entity model manager.
						 */
						shutdown();
						EntityModelManager.getInstance().shutdown();
					}
					
				}
			};
			// A non-daemon thread, so the JVM waits for DDS entities to be torn down before
			// exiting.
			shutdownThread.setDaemon(false);
			Runtime.getRuntime().addShutdownHook(shutdownThread);
			shutdownHookAdded = true;
		}
        
		initialized.set(true);
		shutdown.set(false);
	}
	
	
	/**
	 * Notification that a invalid local status advanced notice.
	 * 
	 * @param participant The <code>DomainParticipant</code> the notice was
	 * received by.
	 * @param invalidLocalAdvanceNoticeStatus The <code>Invalid Local Status Advanced Notice</code> information.
	 */
	public void invalidLocalStatusAdvanceNotice(final DomainParticipant participant, final InvalidLocalAdvanceNoticeStatus invalidLocalAdvanceNoticeStatus) {
        // Listeners run on the executor instead of the DDS callback thread. Because listeners is
        // copy-on-write, it can be iterated while other threads add or remove entries.
        Activator.getScheduledThreadPoolExecutor().execute(new Runnable() {
			@Override
			public void run() {
				for(DdsDomainManagerListener listener : listeners) {
					listener.invalidLocalStatusAdvanceNotice(participant, invalidLocalAdvanceNoticeStatus);
	            }	
			}
		});
	}
	
	
	
	/**
	 * Get the current QoS library and profile in use by this <code>DdsDomainManager</code>.
	 * 
	 * @return The current library and profile in use
	 */
	public synchronized String getQosLibraryAndProfile() {
		return QosUtils.formatAsString(qosLibrary, qosProfile);
	}
	
	
	/**
	 * Get the QoS library used by this <code>DdsDomainManager</code>.
	 * 
	 * @return The QoS library used by this <code>DdsDomainManager</code>
	 */
	public synchronized String getQosLibrary() {
		return qosLibrary;
	}
	
	
	/**
	 * Get the QoS profile used by this <code>DdsDomainManager</code>.
	 * 
	 * @return The QoS profile used by this <code>DdsDomainManager</code>
	 */
	public synchronized String getQosProfile() {
		return qosProfile;
	}
	
	
	/**
	 * Set the library and the profile of QoS to use other when joining future
	 * domains.
	 * <p>
	 * To set the QoS for all currently joined domains call
	 * {@link #applyCurrentQosToAllDomains()}. This allows the user to select
	 * specific QoS for only specific domains.
	 * 
	 * @param qosLibrary
	 *            The library to use when joining future domains
	 * @param qosProfile
	 *            The profile to use when joining future domains
	 * @return <code>true</code> if the library and profile are available and
	 *         were set, <code>false</code> otherwise
	 */
	public synchronized boolean setQosLibraryAndProfile(String qosLibrary, String qosProfile) {
		if(QosUtils.getCurrentlyAvailableQosLibraries().contains(qosLibrary, qosProfile)) {
			this.qosLibrary = qosLibrary;
			this.qosProfile = qosProfile;
			if(!storeQosPreferences()) {
				logger.error("Failed to store QoS preferences.");
			}
			return true;
		}
		return false;
	}
	
	
	/**
	 * Apply the current QoS profile to all joined domains.
	 *  
	 * @return <code>true</code> if all domains successfully applied the current
	 *         QoS library and profile, <code>false</code> otherwise
	 * @throws IllegalArgumentException
	 *             Raised if one or more domains did not have a QoS file with
	 *             the current library and profile
	 * @throws RETCODE_ERROR
	 *             Raised if there was unexpected error when applying QoS
	 */
	public synchronized boolean applyCurrentQosToAllDomains() throws IllegalArgumentException, RETCODE_ERROR {
		boolean success = true;
		/* Leave all domains with the old QoS and rejoin them with the new QoS */ 
		List<DdsDomainParticipantWrapper> ddsDomainParticipantsAffected 
			= new ArrayList<DdsDomainParticipantWrapper>();
		// Only participants whose library or profile differs from the current one are rejoined;
		// those already on the current QoS keep their participant.
		for(DdsDomainParticipantWrapper ddsDomainParticipant : ddsDomainParticipants) {
			if(!ddsDomainParticipant.getQosLibrary().equals(qosLibrary) 
					|| !ddsDomainParticipant.getQosProfile().equals(qosProfile)) {
				ddsDomainParticipantsAffected.add(ddsDomainParticipant);
			}
		}
		
		for(DdsDomainParticipantWrapper ddsDomainParticipant : ddsDomainParticipantsAffected) {
			int domainId = ddsDomainParticipant.getDdsDomain().getDomainId();
			// Leaving updates the stored joined domains, and the rejoin that follows restores
			// them. If a rejoin returns null or throws, that domain stays left.
			leaveDomain(domainId, ddsDomainParticipant.getQosLibrary(), ddsDomainParticipant.getQosProfile());
		}
		
		/* We remove all entities from the model to clean-up any previous remote
		 * participant responses.
		 */
		EntityModelManager.getInstance().removeAllEntities();
		
		/* Join all domain participants affected. */
		for(DdsDomainParticipantWrapper ddsDomainParticipant : ddsDomainParticipantsAffected) {
			// Rejoin is by domain ID alone, so a participant's custom partitions are not passed
			// here. joinDomain then falls back to the partitions stored for the domain.
			if(joinDomain(ddsDomainParticipant.getDdsDomain().getDomainId(), getQosLibrary(), getQosProfile(), null) == null) {
				success = false;
			}
		}
		return success;
	}
	
	
	/**
	 * Rejoin all domains.
	 * 
	 * @return <code>true</code> if all domain were successfully joined, <code>false</code> otherwise
	 * @throws IllegalArgumentException
	 *             Raised if there was an inconsistency in preferences (or QoS files)
	 * @throws RETCODE_ERROR
	 *             Raised if there was unexpected error when applying QoS
	 */
	public synchronized boolean rejoinAllDomains() throws IllegalArgumentException, RETCODE_ERROR {
		boolean success = true;
		
		boolean autoDiscoveryDomainPreviouslyJoined = false;
		List<List<Object>> currentDomains = new ArrayList<List<Object>>();
		{
			// The list is copied because leaveDomain removes entries from ddsDomainParticipants
			// while the loop runs.
			List<DdsDomainParticipantWrapper> currentParticipants = new ArrayList<DdsDomainParticipantWrapper>(ddsDomainParticipants);
			for(DdsDomainParticipantWrapper domainWrapper : currentParticipants) {
				List<Object> domainOptions = new ArrayList<Object>();
				currentDomains.add(domainOptions);
				int domainId = domainWrapper.getDdsDomain().getDomainId();
				domainOptions.add(domainId);
				// Records whether domain 0, the discovery domain, was already joined, so auto-join
				// does not add it a second time below.
				if(!autoDiscoveryDomainPreviouslyJoined && domainId == 0) {
					autoDiscoveryDomainPreviouslyJoined = true;
				}
				String qosLibrary = domainWrapper.getQosLibrary();
				domainOptions.add(qosLibrary);
				String qosProfile = domainWrapper.getQosProfile();
				domainOptions.add(qosProfile);
			
				leaveDomain(domainId, qosLibrary, qosProfile);
			}
		}
		
		/* We remove all entities from the model to clean-up any previous remote
		 * participant responses.
		 */
		EntityModelManager.getInstance().removeAllEntities();
		
		/* Attemp to restart domain 0 discovery if auto-join is enabled. */
		if(isAutoJoiningActiveDomains() && !autoDiscoveryDomainPreviouslyJoined) {
			List<Object> domainOptions = new ArrayList<Object>();
			currentDomains.add(domainOptions);
			domainOptions.add(0);
			domainOptions.add(getQosLibrary());
			domainOptions.add(getQosProfile());
		}
		
		for(List<Object> domainOptions : currentDomains) {
			// Each entry holds {domainId, library, profile} in that order. The casts depend on
			// that layout.
			if(joinDomain((Integer)domainOptions.get(0), (String)domainOptions.get(1), (String)domainOptions.get(2), null) == null) {
				success = false;
			}
		}
		
		return success;
	}
	
	
	/**
	 * Shutdown this domain manager.
	 */
	public synchronized void shutdown() {
		// Calling shutdown again is a no-op until initialize runs again and resets the flag.
		if(shutdown.get()) {
			return;
		}
		healthCalculatorScheduler.dispose();
		List<DdsDomainParticipantWrapper> tempDdsDomains = new ArrayList<DdsDomainParticipantWrapper>(ddsDomainParticipants);
		for(DdsDomainParticipantWrapper ddsDomainParticipantWrapper : tempDdsDomains) {
			try {
				// Passing false keeps the joined domains in the preferences, so they are restored
				// in the next session.
				leaveDomain(ddsDomainParticipantWrapper, false);
			} catch (RETCODE_ERROR e) {
				logger.error("trouble leaving domain : " + ddsDomainParticipantWrapper, e);
			}
		}
		ddsDomainParticipants.clear();
		qosFiles.clear();
		listeners.clear();
		activeDomains.clear();
		// The factory is finalized only after every participant has left. finalize_instance fails
		// while participants still exist.
		activeDomains.removeListEventListener(activeDomainsListeners);
		initialized.set(false);
		shutdown.set(true);
		try {
			DomainParticipantFactory.finalize_instance();
		} catch (RETCODE_ERROR e) {
			logger.error("error finalizing DomainParticipantFactory", e);
		}
	}
	
	
	/**
	 * Check if the auto-join active domain feature is enables.
	 * 
	 * @return <code>true</code> if this feature is enabled (and is actively joining active domains, <code>false</code> otherwise
	 */
	public boolean isAutoJoiningActiveDomains() {
		return joinedDomainsPreferences.getAutoJoin().getValue();
	}
	
	
	/**
	 * Enable or disable the auto-join active domain feature.
	 * 
	 * @param autoJoin If <code>true</code> enabled the feature, otherwise disable it 
	 */
	public synchronized void setAutoJoiningActiveDomains(boolean autoJoin) {
		// Nothing happens when the value is unchanged, so preferences are not rewritten and no
		// joins are attempted.
		boolean currentValue = isAutoJoiningActiveDomains();
		if(currentValue == autoJoin) {
			return;
		}
		
		if(autoJoin) {
			enableAutoJoinActiveDomains();
		} else {
			disableAutoJoinActiveDomains();
		}
	}
	
	
	/**
	 * Enable auto-join active domain feature.
	 */
	private synchronized void enableAutoJoinActiveDomains() {
		joinedDomainsPreferences.getAutoJoin().setValue(true);
		savePreferences();
		
		Set<Integer> joinedDomains = new HashSet<Integer>();
		for(DdsDomainParticipantWrapper ddsDomain : ddsDomainParticipants) {
			joinedDomains.add(ddsDomain.getDdsDomain().getDomainId());
		}

		if(!joinedDomains.contains(0)) {
			// Domain 0 is joined first with the default Admin Console partitions, because
			// active-domain discovery runs through it.
			joinDomain(0, getQosLibrary(), getQosProfile(), Partitions.ADMINCONSOLE_DEFAULT_PARTICIPANT_PARTITIONS);
		}
		
		// Joins the domains discovered before auto-join was turned on, using the current default
		// QoS.
		for(int activeDomain : activeDomains) {
			if(!joinedDomains.contains(activeDomain)) {
				joinDomain(activeDomain, qosLibrary, qosProfile, null);
			}
		}
	}
	
	
	/**
	 * Disable auto-join active domain feature.
	 */
	private synchronized void disableAutoJoinActiveDomains() {
		joinedDomainsPreferences.getAutoJoin().setValue(false);
		savePreferences();
		
		// Clears discovered domains so that turning auto-join back on starts a fresh discovery.
		// Domains already joined are not left.
		activeDomains.clear();
	}
	
	
	/**
	 * Add the domain manager listener.
	 * 
	 * @param listener The listener to add
	 */
	public synchronized void addListener(DdsDomainManagerListener listener) {
		listeners.add(listener);
		// Only listeners that ask for it are stored by class name. restoreListeners later
		// instantiates them through a public no-arg constructor.
		if(listener.restoreOnRestart()) {
			joinedDomainsPreferences.getListeners().getValue().add(listener.getClass().getName());
			savePreferences();
		}
	}
	
	
	/**
	 * Remove the domain manager listener.
	 * 
	 * @param listener The listener to remove
	 */
	public synchronized void removeListener(DdsDomainManagerListener listener) {
		listeners.remove(listener);
	}
	
	
	/**
	 * Get the active domains list.
	 * <p>
	 * If {@link #isAutoJoiningActiveDomains()} returns <code>true</code> then
	 * domains added to this list are automatically joined. Note that you can
	 * still programmatically join a domain without having an active domain
	 * discovery.
	 * 
	 * @return The list of active domains
	 */
	public EventList<Integer> getActiveDomains() {
		return activeDomains;
	}
	
	
	/**
	 * Get a copy of the list of current QoS files loaded into Admin Console.
	 * 
	 * @return A copy of the list of current QoS files loaded into Admin Console 
	 */
	public synchronized List<File> getCurrentQosFiles() {
		return new ArrayList<File>(qosFiles);
	}
	
	
	/**
	 * Internally populate the built-in default QoS data.
	 * 
	 * @return <code>true</code> if the built-in QoS has successfully been made
	 *         available to Admin Console, <code>false</code> otherwise.
	 */
	private synchronized boolean addDefaultAdminConsoleQos() {
		// A missing resource makes getResourceAsStream return null instead of throwing, so null is
		// checked separately from IOException.
		try(InputStream qosStream = DdsDomainManager.class.getResourceAsStream(QOS_RESOURCE_PATH)) {
			if(qosStream == null) {
				logger.warn("builtin XML QoS data not found", new Exception());
				return false;
			}
			return QosUtils.makeQosAvailable(qosStream);	
		} catch (IOException e) {
			logger.warn("builtin XML QoS data not found", e);
			return false;
		}
	}
	
	
	/**
	 * Get the list of DDS domain participants created by this DDS Domain Manager.
	 *  
	 * @return A copy of the list of active domain participants created
	 */
	public synchronized List<DdsDomainParticipantWrapper> getDdsDomainParticipantWrappers() {
		return Collections.unmodifiableList(new ArrayList<DdsDomainParticipantWrapper>(ddsDomainParticipants));
	}
	
	
	/**
	 * Add a QOS file to Admin Console and make all its profiles available.
	 * 
	 * @param qosFile The <code>File</code> to add
	 * @return <code>true</code> if the file was successfully added, <code>false</code> otherwise
	 * @throws FileNotFoundException Raised if the specified file was not available
	 */
	public synchronized boolean addQosFile(File qosFile) 
			throws FileNotFoundException {
		if(!qosFile.exists()) {
			throw new FileNotFoundException(qosFile + " : does not exist");
		}
		
		DomainParticipantFactoryQos dpfQos = new DomainParticipantFactoryQos();
		DomainParticipantFactory.get_instance().get_qos(dpfQos);
		// Snapshot of the URL profile list, so a failed set_qos can be rolled back to the previous
		// state.
		StringSeq originalUrlProfile = new StringSeq(dpfQos.profile.url_profile);
		try {
			dpfQos.profile.url_profile.add(makeQosUrl(qosFile));
			DomainParticipantFactory.get_instance().set_qos(dpfQos);
		} catch (RETCODE_ERROR e) {
			logger.error("trouble when setting the DomainParticipantFactory QoS with additional QoS file : " + qosFile, e);
			// The rollback's result is ignored. The method returns false whether or not the
			// restore succeeded.
			dpfQos.profile.url_profile.clear();
			dpfQos.profile.url_profile.addAll(originalUrlProfile);
			try {
				DomainParticipantFactory.get_instance().set_qos(dpfQos);
			} catch (RETCODE_ERROR ex) {
				logger.error("trouble restoring the original URL profiles", ex);
			}
			return false;
		}
		qosFiles.add(qosFile);
		return storeQosFilesToPreferences();
	}

	
	/**
	 * Make a QoS URL resource for the specified file.
	 * 
	 * @param qosFile The <code>File</code> to make the resource for
	 * @return The resource location 
	 */
	private String makeQosUrl(File qosFile) {
		// The URL is built from toString(), so a relative File gives a relative path.
		// removeQosFile builds the same string, which lets the remove match it.
		return "file://" + qosFile.toString();
	}
	
	
	/**
	 * Remove a QoS file.
	 * 
	 * @param qosFile The file to remove.
	 * 
	 * @return <code>true</code> if successfully removed, <code>false</code> 
	 * 		   otherwise
	 */
	public synchronized boolean removeQosFile(File qosFile) {
		if(!qosFiles.contains(qosFile)) {
			return false;
		}
		// The file is dropped from the local list before the factory QoS is updated. If the update
		// fails, the list and the factory no longer agree.
		qosFiles.remove(qosFile);
		DomainParticipantFactoryQos dpfQos = new DomainParticipantFactoryQos();
		DomainParticipantFactory.get_instance().get_qos(dpfQos);
	
		try {
			String qosUrl = makeQosUrl(qosFile);
			boolean removed = dpfQos.profile.url_profile.remove(qosUrl);
			if(!removed) {
				logger.warn("QoS URL profile not found in current list : " + qosUrl);
				return false;
			}
			DomainParticipantFactory.get_instance().set_qos(dpfQos);
		} catch (RETCODE_ERROR e) {
			logger.error("trouble when setting the DomainParticipantFactory QoS with additional QoS file : " + qosFile, e);
			return false;
		}
		return storeQosFilesToPreferences();
	}
	
	
	/**
	 * Check if this Admin Console has already joined the specified DDS domain.
	 * 
	 * @param domainId The domain ID to check for
	 * @return <code>true</code> if the specified domain id has already been
	 *         joined, <code>false</code> otherwise
	 */
	public synchronized boolean isJoinedToDomain(int domainId) {
		boolean alreadyJoined = false;
		Iterator<DdsDomainParticipantWrapper> i = ddsDomainParticipants.iterator();
		// Stops at the first participant with a matching ID, so at most one match is looked for
		// per domain ID.
		while(!alreadyJoined && i.hasNext()) {
			alreadyJoined = i.next().getDdsDomain().getDomainId() == domainId;
		}
		return alreadyJoined;
	}
	
	
	/**
	 * Check if this Admin Console has already joined the specified DDS domain.
	 * 
	 * @param domain The DDS domain to check for
	 * @return <code>true</code> if the specified DDS domain has already been
	 *         joined, <code>false</code> otherwise
	 */
	public synchronized boolean isJoinedToDomain(DdsDomain domain) {
		return isJoinedToDomain(domain.getDomainId());
	}
	
	
	/**
	 * Join a DDS domain using the specified QoS library and profile.
	 * <p>
	 * Note that like all calls to this <code>DdsDomainManager</code>
	 * implementation, this call is thread safe.
	 * 
	 * @param domainId
	 *            The DDS domain ID used for joining the DDS domain
	 * @param libraryName The QoS library to use
	 * @param profileName The QoS profile to use
	 * @return The wrapper around the participant if the domain was
	 *         successfully joined, <code>null</code> otherwise
	 * @throws IllegalArgumentException
	 *             Raised if the specified QoS library or profile is not present,
	 *             or if there was an unknown security problem
	 * @throws RETCODE_ERROR
	 *             Raised if there was general DDS error
	 */
	public synchronized DdsDomainParticipantWrapper joinDomain(int domainId, String libraryName, String profileName) 
			throws IllegalArgumentException, RETCODE_ERROR {
		return joinDomain(domainId, libraryName, profileName, null);
	}

	
	/**
	 * Join a DDS domain using the specified QoS library and profile.
	 * <p>
	 * Note that like all calls to this <code>DdsDomainManager</code> implementation, this
	 * call is thread safe.
	 * 
	 * @param domain The DDS domain used for joining the DDS domain.
	 * @param libraryName The QoS library to use
	 * @param profileName The QoS profile to use
	 * @return The wrapper around the participant if the domain was
	 *         successfully joined, <code>null</code> otherwise
	 * @throws IllegalArgumentException
	 *             Raised if the specified QoS library or profile is not present,
	 *             or if there was an unknown security problem
	 * @throws RETCODE_ERROR
	 *             Raised if there was general DDS error
	 */
	public synchronized DdsDomainParticipantWrapper joinDomain(DdsDomain domain, String libraryName, String profileName) 
			throws IllegalArgumentException, RETCODE_ERROR {
		return joinDomain(domain.getDomainId(), libraryName, profileName, null);
	}
	

    /**
     * Join a DDS domain using a custom QoS profile.
     * <p>
     * Note that like all calls to this <code>DdsDomainManager</code> implementation, this call is thread safe.
     *
     * @param domainId The domain ID to join
     * @param libraryName The selected QoS library
     * @param profileName The selected QoS profile
     * @param participantPartitions <code>Partitions</code> for DDS partitions
     *            data being monitored
     * @return The wrapper around the participant if the domain was
     *         successfully joined, <code>null</code> otherwise
     * @throws IllegalArgumentException
     *             Raised if the specified QoS library or profile is not
     *             present, or if there was an unknown security problem
     * @throws RETCODE_ERROR
     *             Raised if there was general DDS error
     */
    public synchronized DdsDomainParticipantWrapper joinDomain(int domainId,
            String libraryName, String profileName, Partitions participantPartitions)
            throws IllegalArgumentException, RETCODE_ERROR {

		// Only negative IDs are rejected here. Upper bounds are enforced by DDS when the
		// participant is created.
		if(domainId < 0) {
			throw new IllegalArgumentException("Attemp to join invalid domain ID : " + domainId);
		}
		// Fake library/profile names used in offline or remote mode skip the availability check.
		if(!QosUtils.isFakeQosLibraryAndProfile(libraryName, profileName)
				&& !QosUtils.getCurrentlyAvailableQosLibraries().contains(libraryName, profileName)) {
			throw new IllegalArgumentException("library : " + libraryName
					+ " : and profile : " + profileName + " : are not currently available.");
		}
		// At most one participant per domain ID, whatever QoS is requested.
		if(isJoinedToDomain(domainId)) {
			throw new IllegalArgumentException("Domain id : " + domainId + " : has already been joined.");
		}
		
		/* If this a domain id already present in the entity model manager, then use it, otherwise create a new one. */
		DdsDomain ddsDomain = EntityModelManager.INSTANCE.findDdsDomain(domainId, true);
		boolean doAddEntityModel = true;
		
		if(ddsDomain != null) {
			doAddEntityModel = false;
		} else {
			ddsDomain = new DdsDomainImpl(domainId);
		}
		
		DdsDomainParticipantWrapper ddsDomainWrapper = null;

		/* Preferences of this domain, updated with the QoS and partitions used to join it. */
		DomainPreferences domainPreferences = new DomainPreferences(domainId);

		domainPreferences.getQosLibrary().setValue(libraryName);
		domainPreferences.getQosProfile().setValue(profileName);

		Set<String> storedPartitions = new HashSet<String>(domainPreferences.getParticipantPartitions().getValue());
		// With no partitions given, the ones stored for this domain are used. Given partitions are
		// stored for the next session.
		if (participantPartitions == null) {
			participantPartitions = new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT, storedPartitions);
		} else {
			domainPreferences.getParticipantPartitions().setValue(participantPartitions.getPartitions());
		}
		
		// Only domain 0 processes default-domain announcements; every other domain ignores them,
		// so active-domain discovery runs only through the domain 0 participant.
		final boolean ignoreDefaultDomainAnnouncements = (domainId != 0);
		switch (ApplicationStateManager.INSTANCE.getState().getMode()) {
		case ONLINE:
			// Domain preferences are saved only in ONLINE mode. OFFLINE and REMOTE use a fake
			// wrapper and save nothing for the domain.
			domainPreferences.save();
			ddsDomainWrapper = new DdsDomainParticipantWrapperImpl(
					ddsDomain,
					ignoreDefaultDomainAnnouncements,
					libraryName,
					profileName,
					participantPartitions);
			break;
		case OFFLINE:
		case REMOTE:
			ddsDomainWrapper = new FakeDdsDomainParticipantWrapper(ddsDomain, libraryName, profileName);
		}
		// Any mode not listed leaves the wrapper null, and null is returned without joining.
		if (ddsDomainWrapper == null) {
			return ddsDomainWrapper;
		}

		/* Create participant. */
		ddsDomainWrapper.createParticipant();

		// The domain is recorded as joined before the participant is checked, so it is stored even
		// when no participant was created.
		Set<Integer> domains = joinedDomainsPreferences.getJoinedDomains().getValue();
		domains.add(domainId);
		joinedDomainsPreferences.getJoinedDomains().setValue(domains);
		savePreferences();

		ddsDomainParticipants.add(ddsDomainWrapper);
		// Kept sorted so getDdsDomainParticipantWrappers returns a stable order.
		Collections.sort(ddsDomainParticipants);
		
		if(doAddEntityModel) {
			EntityModelManager.getInstance().addEntityModel(ddsDomain);
		}
		
		// A wrapper without a participant, such as the fake one, is added to the list but never
		// enabled and never reported to listeners.
		if(ddsDomainWrapper.getParticipant() != null) {
			for(DdsDomainManagerListener listener : listeners) {
				listener.ddsDomainJoined(ddsDomainWrapper);
			}
		
			if(domainId == 0) {
				ddsDomainWrapper.addDiscoveryListener(activeDomainsDiscoveryListener);
			}
				
			try {
				ddsDomainWrapper.enable();
				for(DdsDomainManagerListener listener : listeners) {
					listener.postDomainParticipantEnable(ddsDomainWrapper);
				}
				return ddsDomainWrapper;
			} catch (RETCODE_ERROR e) {
				logger.error("failed to enable domain participant for domain id : " 
						+ domainId + " : using QoS library : " + libraryName
						+ " : and QoS profile : " + profileName, e);
				// If enabling fails, the half-joined domain is left, which also removes it from
				// the stored domains, before the error is rethrown.
				leaveDomain(domainId, libraryName, profileName);
				throw e;
			}
		}
		return ddsDomainWrapper;
	}
	
	
	/**
	 * Leave all joined domains.
	 * 
	 * @return <code>true</code> if all domains were successfully leaved,
	 *         <code>false</code> otherwise
	 */
	public synchronized boolean leaveAllDomains() {
		boolean success = true;
				
		List<DdsDomainParticipantWrapper> currentDomains =
					new ArrayList<DdsDomainParticipantWrapper>(getDdsDomainParticipantWrappers());
		
		for(DdsDomainParticipantWrapper currentDomain : currentDomains) {
			// Each leave also removes the domain from the stored joined domains, unlike shutdown.
			success &= leaveDomain(currentDomain.getDdsDomain().getDomainId(), 
					currentDomain.getQosLibrary(), 
					currentDomain.getQosProfile());
		}
		return success;
	}

	
	/**
	 * Leave the specified domain using the current QoS profile.
	 * 
	 * @param domainId The domain ID of the domain to leave
	 * @return <code>true</code> if the domain was successfully leveaed
	 */
	public synchronized boolean leaveDomain(int domainId) {
		return leaveDomain(domainId, getQosLibrary(), getQosProfile());
	}
	
	
	/**
	 * Leave the domain specified by domain ID, QoS library, and QoS profile.
	 *   
	 * @param domainId The domain ID to leave
	 * @param libraryName The QoS library of this domain
	 * @param profileName The QoS profile of this domain
	 * @return <code>true</code> if the domain was successfully leaved
	 */
	public synchronized boolean leaveDomain(int domainId, String libraryName, String profileName) {
		DdsDomainParticipantWrapper ddsDomain =
				findDdsDomainParticipantWrapper(domainId, libraryName, profileName);
		if(ddsDomain == null) {
			return false;
		}
		return leaveDomain(ddsDomain, true);
	}
	
	
	/**
	 * Leave a fully qualified domain participant.
	 * 
	 * @param pariticipant The participant to leave
	 * @return <code>true</code> if the participant was successfully leaved
	 */
	public synchronized boolean leaveDomain(DdsDomainParticipantWrapper pariticipant) {
		return leaveDomain(pariticipant, true);
	}

	
	/**
	 * Leave the specified DDS domain.
	 * 
	 * @param ddsDomain The domain to leave
	 * @param updateStoredDomains flag to update the stored domains
	 * @return <code>true</code> if the domain was successfully leaved
	 */
	private synchronized boolean leaveDomain(DdsDomainParticipantWrapper ddsDomain, boolean updateStoredDomains) {
		// The wrapper is removed first, so isJoinedToDomain is already false while the leave
		// callbacks run.
		ddsDomainParticipants.remove(ddsDomain);
		int domainId = ddsDomain.getDdsDomain().getDomainId();
		// Only enabled participants had listeners told about the join and the discovery listener
		// attached, so only they are undone here.
		if(ddsDomain.getParticipant() != null && ddsDomain.isEnabled()) {
			for(DdsDomainManagerListener listener : listeners) {
				listener.beforeLeavingDdsDomain(ddsDomain);
			}
			
			if(domainId == 0) {
				ddsDomain.removeDiscoveryListener(activeDomainsDiscoveryListener);
			}
		}
		ddsDomain.leave();
		EntityModelManager.INSTANCE.removeEntityModel(ddsDomain.getDdsDomain());
		
		/* We need to change the presence for the affected entities */
		List<EntityModel> entityModels =
			new ArrayList<EntityModel>(EntityModelManager.getInstance().getEntityModels());
		Date now = new Date();
		for(EntityModel entityModel : entityModels) {
			// Members of the left domain, and its topics (a topic keeps the join that made it), are
			// marked NOT_PRESENT with a single timestamp and removed at once (topics are archived):
			// a join soon after must not find them and take them for its own.
			if(entityModel instanceof DdsDomainMember) {
				DdsDomainMember ddsDomainDiscovered = (DdsDomainMember)entityModel;
				if(ddsDomain.equals(ddsDomainDiscovered.getDdsDomainParticipantWrapper()) || (entityModel instanceof DomainTopic
						&& ddsDomainDiscovered.getDdsDomain().getDomainId() == domainId)) {
					entityModel.getPresence().setState(PresenceState.NOT_PRESENT, now);
					EntityModelManager.INSTANCE.removeEntityModel(entityModel);
				}
			} else if((entityModel instanceof PublisherModel || entityModel instanceof SubscriberModel) && ddsDomain.equals(
					((DomainParticipantMember)entityModel).getDomainParticipant().getDdsDomainParticipantWrapper())) {
				// so are its participants' publishers and subscribers, or a join soon after puts its writers and
				// readers under them, on the left participants, until the presence monitor removes them
				entityModel.getPresence().setState(PresenceState.NOT_PRESENT, now);
				EntityModelManager.INSTANCE.removeEntityModel(entityModel);
			}
		}
		
		if(updateStoredDomains) {
			Set<Integer> domains = joinedDomainsPreferences.getJoinedDomains().getValue();
			domains.remove(domainId);
			joinedDomainsPreferences.getJoinedDomains().setValue(domains);
			savePreferences();
		}
		
		for(DdsDomainManagerListener listener : listeners) {
			listener.afterLeavingDdsDomain(ddsDomain);
		}
		
		return true;
	}


	/**
	 * Get a joined <code>DdsDomainParticipantWrapper</code> for the specified
	 * parameters.
	 * 
	 * @param domainId
	 *            The domain ID to look for
	 * @param qosLibrary
	 *            The QoS library the domain was joined with
	 * @param qosProfile
	 *            The QoS profile the domain was joined with
	 * @return The <code>DdsDomainParticipantWrapper</code> if found,
	 *         <code>null</code> otherwise
	 */
	private DdsDomainParticipantWrapper findDdsDomainParticipantWrapper(int domainId, String qosLibrary, String qosProfile) {
		DdsDomainParticipantWrapper locatedDdsDomain = null;
		
		// There is no break, so if several wrappers match, the last one is returned.
		for(DdsDomainParticipantWrapper ddsDomain : ddsDomainParticipants) {
			if(ddsDomain.getDdsDomain().getDomainId() == domainId
					&& ddsDomain.getQosLibrary().equals(qosLibrary)
					&& ddsDomain.getQosProfile().equals(qosProfile)) {
				locatedDdsDomain = ddsDomain;
			}
		}
		return locatedDdsDomain;
	}
	
	
	/**
	 * Reload previous QoS files used in Admin Console.
	 */
	private void restoreQosFiles() {
		List<File> qosFilesFromPreferences = new ArrayList<File>();
		for(String fileAsString : joinedDomainsPreferences.getQosFiles().getValue()) {
			File file = new File(fileAsString);
			// Files that no longer exist are skipped quietly and disappear from the preferences at
			// the next store.
			if(file.exists()) {
				qosFilesFromPreferences.add(file);
			}
		}
		
		boolean updatePreferences = false;
		for(File qosFile : qosFilesFromPreferences) {
			boolean success = true;
			try {
				// addQosFile stores the preferences after each success, so loaded files are saved
				// again as they are restored.
				if(!addQosFile(qosFile)) {
					success = false;
				}
			} catch (FileNotFoundException e) {
				success = false;
			}
			/* We could not load the file...remove it from preferences in the next session. */
			if(!success) {
				logger.error("trouble restoring QoS file : " + qosFile);
				logger.error(qosFile + " : will not be restored at the next startup.");
				updatePreferences = true;
			}
		}
		if(updatePreferences) {
			storeQosFilesToPreferences();
		}
	}
	
	
	/**
	 * Join the domains whose restoration was delayed until the security
	 * passwords were provided.
	 * 
	 * @return <code>true</code> if all previous domains were restored properly,
	 *         <code>false</code> otherwise.
	 */
	public boolean securityDelayedRestoreJoinedDomains() {
		boolean success = true;
		
		if(isAutoJoiningActiveDomains()) {
			// With auto-join on, the stored domain list is not used; domain 0 and the discovered
			// domains are joined instead.
			enableAutoJoinActiveDomains();
		} else {
			if (delayedDomainsToJoin != null) {
				for (final DomainPreferences domainPreferences : delayedDomainsToJoin) {
					try {
						joinDomain(
								domainPreferences.getDomainId(),
								domainPreferences.getQosLibrary().getValue(),
								domainPreferences.getQosProfile().getValue(),
								new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT, domainPreferences.getParticipantPartitions().getValue()));
					} catch (RETCODE_ERROR | IllegalArgumentException error) {
						success = false;
						logger.error("trouble rejoining DDS domain : " + domainPreferences.getDomainId(), error);
					}
				}
			}
			// Cleared so that a second call does not join the same domains again.
			delayedDomainsToJoin = null;
		}
		
		return success;
	}

	
	/**
	 * Restore the domains joined in the previous session.
	 */
	public void restoreJoinedDomains() {
		final SecurityPreferences preferences = new SecurityPreferences();

		// If a password or PSK is enabled but not yet provided, joining would fail. The joins are
		// deferred until securityDelayedRestoreJoinedDomains is called.
		if ((preferences.getPasswordPreference().isEnabled() &&
			!preferences.getPasswordPreference().passwordProvided()

			) || (
				preferences.getPsk().isEnabled() && !preferences.getPsk().passwordProvided()
			)
		) {
			/* Wait until security passwords are provided to join domains. */
			delayedDomainsToJoin = joinedDomainsPreferences.getAllDomainPreferences();
		} else if (isAutoJoiningActiveDomains()) {
			enableAutoJoinActiveDomains();
		} else {
			doRestoreJoinedDomains();
		}
	}
	
	/**
	 * Rejoin the domains stored in the preferences.
	 * 
	 * @return <code>true</code> if all previous domains were restored properly,
	 *         <code>false</code> otherwise.
	 */
	private boolean doRestoreJoinedDomains() {
		boolean success = true;
		/* Rejoin the domains that were joined in previous session. */
		List<DomainPreferences> domainPreferencesList = joinedDomainsPreferences.getAllDomainPreferences();
		for(DomainPreferences currentDomainPreferences : domainPreferencesList) {
			try {
				// One failed domain is logged and the remaining domains are still tried.
				joinDomain(
						currentDomainPreferences.getDomainId(),
						currentDomainPreferences.getQosLibrary().getValue(),
						currentDomainPreferences.getQosProfile().getValue(), 
						new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT, currentDomainPreferences.getParticipantPartitions().getValue()));
			} catch (RETCODE_ERROR | IllegalArgumentException error) {
				success = false;
				logger.error("trouble rejoining DDS domain : " + currentDomainPreferences.getDomainId(), error);
			}
		}
		return success;
	}
	
	
	/**
	 * Load listeners specified for restoration in preferences.
	 * 
	 * @return always <code>false</code>
	 */
	private boolean restoreListeners() {
		boolean success = false;
		Set<String> listeners = joinedDomainsPreferences.getListeners().getValue();
		
		for(String listenerClassName : listeners) {
			Class<?> listenerClass = null;
			try {
				listenerClass = Class.forName(listenerClassName);
			} catch (ClassNotFoundException e) {
				logger.error("could not find listener class : " + listenerClassName, e);
				continue;				
			}
			
			Object listener = null;
			try {
				listener = listenerClass.getConstructor().newInstance();
			} catch (InstantiationException | IllegalArgumentException
					| InvocationTargetException | NoSuchMethodException
					| SecurityException | IllegalAccessException e) {
				logger.error("trouble instantiating listener class : " + listenerClassName, e);
				continue;
			}
			
			if(listener instanceof DdsDomainManagerListener ) {
				// addListener writes the name to the preferences again. The stored listener names
				// are a set, so duplicates collapse.
				addListener((DdsDomainManagerListener)listener);
			}
		}
		return success;
	}
	
	
	/**
	 * Set the RTI Logger verbosity for the specified category.
	 * 
	 * @param category The category to set the logger verbosity to
	 * @param verbosity The verbosity to set to the category
	 */
	public synchronized void setRtiLoggerVerbosityByCategory(LogCategory category, LogVerbosity verbosity) {
		com.lornevex.ndds.config.Logger.get_instance().set_verbosity_by_category(category, verbosity);
		savePreferences();
	}
	
	
	/**
	 * Set the RTI Logger to use the specified print format.
	 * 
	 * @param printFormat The print format to use
	 */
	public synchronized void setRtiLoggerPrintFormat(LogPrintFormat printFormat) {
		com.lornevex.ndds.config.Logger.get_instance().set_print_format(printFormat);
		savePreferences();
	}

	
	/**
	 * Restore the logging print format and verbosity per category.
	 */
	private void restoreLoggingPreferences() {
		String printFormat = joinedDomainsPreferences.getLogPrintFormat().getValue();
		LogPrintFormat logPrintFormat = RtiLoggerUtils.printFormatFromString(printFormat);
		if(logPrintFormat != null) {
			com.lornevex.ndds.config.Logger.get_instance().set_print_format(logPrintFormat);				
		} else {
			logger.error("incorrectly formated print format : '" + printFormat +  "' : will use default value");
		}
		
		for(LogCategory logCategory : RtiLoggerUtils.logCategories) {
			String verbosity = joinedDomainsPreferences.getLogVerbosity(logCategory).getValue();
			LogVerbosity logVerbosity =
					RtiLoggerUtils.verbosityFromString(verbosity);
			if(logVerbosity != null) {
				com.lornevex.ndds.config.Logger.get_instance().set_verbosity_by_category(logCategory, logVerbosity);	
			} else {
				logger.error("Incorrectly formated verbosity : '" + verbosity + "' : will use default value");	
			}
		}
	}
	
	
	/**
	 * Save the current domain preferences.
	 * 
	 * @return <code>true</code> if the preferences where successfully saved,
	 *         <code>false</code> otherwise
	 */
	private synchronized boolean savePreferences() {
		if(!joinedDomainsPreferences.save()) {
			logger.warn("Failed to save preferences.");
			return false;
		}
		return true;
	}
	
	
	/**
	 * Store the current QoS files to the domain preferences.
	 * 
	 * @return <code>true</code> if the preferences were successfully saved,
	 *         <code>false</code> otherwise
	 */
	private synchronized boolean storeQosFilesToPreferences() {
		/* Store current QoS files */
		Set<String> qosFilesStringSet = new HashSet<String>();
		for(File qosFile : qosFiles) {
			// Absolute paths are stored so each restore does not depend on the working directory.
			qosFilesStringSet.add(qosFile.getAbsolutePath());
		}
		joinedDomainsPreferences.getQosFiles().setValue(qosFilesStringSet);
		return savePreferences();
	}
	
	
	/**
	 * Store the QoS library and profiles to persist it as the default QoS.
	 * 
	 * @return <code>true</code> if the preferences were successfully saved,
	 *         <code>false</code> otherwise
	 */
	private synchronized boolean storeQosPreferences() {
		joinedDomainsPreferences.getDefaultQosLibrary().setValue(qosLibrary);
		joinedDomainsPreferences.getDefaultQosProfile().setValue(qosProfile);
		return savePreferences();
	}
	
	
	/**
	 * Listener on active domains.
	 * <p>
	 * This listener automatically joins active domains when enabled and when a
	 * new active domain is created.
	 * 
	 */
	private class ActiveDomainsListener implements ListEventListener<Integer> {

		@Override
		public void listChanged(ListEvent<Integer> listChanges) {
			// Insertions are ignored while auto-join is off, and disabling auto-join clears the
			// list.
			if(!isAutoJoiningActiveDomains()) {
				return;
			}
			while(listChanges.next()) {
				if(listChanges.getType() == ListEvent.INSERT) {
					/* New active domains are automatically added. */
					final int domainId = activeDomains.get(listChanges.getIndex());
					Activator.getScheduledThreadPoolExecutor().execute(new Runnable() {
						@Override
						public void run() {
							 try {
								// Uses whatever default QoS is current when the task runs.
								// IllegalArgumentException, for example a domain already joined,
								// is not caught and stops only this task.
								joinDomain(domainId, qosLibrary, qosProfile, null);
							} catch (RETCODE_ERROR error) {
								logger.error("failed to automatically join domain id : "
										+ domainId + ".");
							}
						}
					});
				}
			}	
		}
	}
}
