/*
 * Holds the settings for one replay service run and turns them into replay XML for the launcher.
 * Fields start from Settings values and the session GUID, and setters or loadFromFile change them.
 * generateXml builds a whole Dds tree from the fields through generateConfiguration. Once
 * getConfigurationsFromFile or loadFromFile has stored an unmarshalled tree in
 * configurationFromFile, generateXml reuses that tree instead and overwrites only its service name
 * and database filename. On both paths addAdministrationToConfiguration then adds a fresh
 * administration block before the tree is marshalled.
 */
package com.lornevex.tools.replaycontrol;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.replay.config.jaxb.Administration;
import com.lornevex.tools.replay.config.jaxb.DatawriterQosProfileChild;
import com.lornevex.tools.replay.config.jaxb.Dds;
import com.lornevex.tools.replay.config.jaxb.DiscoveryConfigQosPolicy;
import com.lornevex.tools.replay.config.jaxb.DiscoveryQosPolicy;
import com.lornevex.tools.replay.config.jaxb.DomainparticipantQosProfileChild;
import com.lornevex.tools.replay.config.jaxb.Duration;
import com.lornevex.tools.replay.config.jaxb.EntityNameQosPolicy;
import com.lornevex.tools.replay.config.jaxb.ObjectFactory;
import com.lornevex.tools.replay.config.jaxb.Participant;
import com.lornevex.tools.replay.config.jaxb.ReplayDatabase;
import com.lornevex.tools.replay.config.jaxb.ReplayService;
import com.lornevex.tools.replay.config.jaxb.ReplayTopic;
import com.lornevex.tools.replay.config.jaxb.Session;
import com.lornevex.tools.replay.config.jaxb.SimpleStartMode;
import com.lornevex.tools.replay.config.jaxb.SimpleTimeControl;
import com.lornevex.tools.replay.config.jaxb.StringSeq;
import com.lornevex.tools.replay.config.jaxb.TimeMode;
import com.lornevex.tools.replay.config.jaxb.TopicInput;
import com.lornevex.tools.replay.config.jaxb.TransportBuiltinKindMask;
import com.lornevex.tools.replay.config.jaxb.TransportBuiltinQosPolicy;
import com.lornevex.tools.replay.config.jaxb.UserDataQosPolicy;
import com.lornevex.tools.replaycontrol.models.ReplayModelManager;

import java.io.File;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ReplayConfiguration {
	
	private static final Logger logger = Logger.getLogger(ReplayConfiguration.class);

	/**
	 * Only read back through getConfigurationName; generateXml never writes it into the XML.
	 */
	private String configurationName = "RTI default configuration";

    /**
     * Goes into the participant only when the tree is generated from the fields; a loaded tree
     * keeps its own participant domain id.
     */
    private int domainId = Settings.instance().getReplayDomainId();
    private int domainIdBase = 0 ;
    private int administrationDomainId = Settings.instance().getAdminDomainId();
    /**
     * Written as the database filename on both generateXml paths, replacing whatever filename a
     * loaded file held.
     */
    private String databaseFile = Settings.instance().getRecordingFilePath();

    private String databaseName = "replayDatabase";

    /**
     * Built at construction from a fixed prefix and the session GUID. generateXml writes it as the
     * service name on both paths, and the launcher passes the same value after -cfgName, so the
     * two agree.
     */
    private String serviceInstanceName = "RTI-Replay-"+ReplayModelManager.getInstance().getGuidSessionObject().getSessionGUID();

    /**
     * Used only when generating the tree; loadFromFile may copy the file's rate here, but a loaded
     * tree keeps its own time control.
     */
    private double rate = Settings.instance().getPlaybackSpeed();
    private SimpleStartMode startMode;
    private TimeMode timeMode;

    private Duration_t startTime;
    private Duration_t stopTime;

    /**
     * Null means one wildcard entry that matches every topic name; a list gives one replay topic
     * per name, and an empty list gives none.
     */
    private List<String> topicsForReplay;

    private String sessionName;

    private int verbosity;

    /**
     * Written as the administration status period unless is_infinite() returns true for it.
     */
    private Duration_t statusPeriod;

    private String baseQosLibrary;
    private String baseQosProfile;
    private String baseQosFile;
    /**
     * Tree from the last getConfigurationsFromFile or loadFromFile call; while it is non-null,
     * generateXml edits and reuses it instead of building one from the fields.
     */
    private Dds configurationFromFile;

    public ReplayConfiguration() {

        // Repeat playback maps to LOOP, otherwise AUTOMATIC; loadFromFile can later overwrite this
        // from the file's single session.
        if(Settings.instance().getPlaybackRepeatEnabled())
        {
            startMode = SimpleStartMode.LOOP;
        }
        else
        {
            startMode = SimpleStartMode.AUTOMATIC;
        }
        timeMode = TimeMode.ABSOLUTE;

        // A zero start time makes generateConfiguration leave the start time element out.
        startTime = new Duration_t(0,0);
        // generateConfiguration writes a stop time only when is_infinite() returns false for this
        // value.
        stopTime = new Duration_t(Integer.MAX_VALUE,Integer.MAX_VALUE);
        topicsForReplay = null;
        sessionName = "TheSession";
        verbosity=1;
        statusPeriod = new Duration_t(0,10000000);
        baseQosLibrary = Settings.instance().getBaseQosLibrary();
        baseQosProfile = Settings.instance().getBaseQosProfile();
        baseQosFile = Settings.instance().getBaseQosFile();
        configurationFromFile = null;
    }

    /**
     * Unmarshals the file and returns its replay service names in file order. It also stores the
     * tree in configurationFromFile, so a later generateXml works on this file; if the file holds
     * more than one service, generateXml throws unless loadFromFile narrows it first.
     */
    public List<String> getConfigurationsFromFile(final File replayConfigFile) throws Exception
    {
    	
        final List<String> configurations = new ArrayList<String>();

        Unmarshaller unmarshaller = XmlUtils.getReplayUnmarshaller();
        configurationFromFile = (Dds) unmarshaller.unmarshal(replayConfigFile);

        List<ReplayService> replayServices = configurationFromFile.getReplayService();
        // Zero services throws here, but configurationFromFile has already been replaced by the
        // empty tree.
        if(replayServices == null || replayServices.size() < 1) throw new Exception("No replay service configurations found!");
        for(ReplayService replayService : replayServices)
        {
            configurations.add(replayService.getName());
        }

        return configurations;
    }

    public void loadFromFile(final String replayConfigFilePath, final String serviceName) throws Exception
    {
        final File configFile = new File(replayConfigFilePath);
        loadFromFile(configFile, serviceName);
    }

    /**
     * Unmarshals the file, keeps only the services named serviceName in the stored tree, and
     * copies start mode, domain ids and rate from the match into the fields. The database file,
     * service name and topics are not read from the file.
     */
    public void loadFromFile(final File replayConfigFile, final String serviceName) throws Exception
    {
        Unmarshaller unmarshaller = XmlUtils.getReplayUnmarshaller();
        @SuppressWarnings("unchecked")
        Dds dds = (Dds) unmarshaller.unmarshal(replayConfigFile);

        configurationFromFile = dds;

        List<ReplayService> replayServices = dds.getReplayService();
        if(replayServices == null || replayServices.size() < 1) throw new Exception("No replay service configurations found!");

        ReplayService replayService = null;

        // Other services are collected first and removed after the loop, because removing from the
        // list while iterating over it would throw ConcurrentModificationException.
        Set<ReplayService> servicesToRemove = new HashSet<ReplayService>();

        for(ReplayService service : replayServices)
        {
            // Every service with this name is kept; with duplicate names the last one becomes
            // replayService, yet all stay in the tree, and generateXml then throws for having more
            // than one.
            if(service.getName().equals(serviceName))
            {
                replayService = service;
            }
            else
            {
                servicesToRemove.add(service);
            }
        }

        for(ReplayService serviceToRemove : servicesToRemove)
        {
            configurationFromFile.getReplayService().remove(serviceToRemove);
        }

        // Checked after the removals, so on an unknown name the stored tree is left with no
        // services.
        if(replayService == null) throw new Exception("Configuration '"+serviceName+"' not found!");

        List<ReplayDatabase> replayDatabases = replayService.getReplayDatabase();
        if(replayDatabases == null || replayDatabases.size() <= 0) throw new Exception("Configuration file must specify the replay database.");

        // Only the first database is read here; generateXml later requires exactly one.
        ReplayDatabase replayDatabase = replayDatabases.get(0);

        List<Session> sessions = replayDatabase.getSession();
        // The start mode is taken only when there is exactly one session and it has a time
        // control; otherwise the constructor's choice stays.
        if(sessions != null && sessions.size() == 1)
        {
            Session session = sessions.get(0);
            SimpleTimeControl timeControl = session.getTimeControl();
            if(timeControl != null)
            {
                startMode = timeControl.getStartMode();
            }
        }

        if(replayDatabase.getParticipant() != null)
        {
            domainId = replayDatabase.getParticipant().getDomainId().intValue();
        }

        // Without an administration block the admin domain id goes back to the Settings value,
        // dropping any earlier setAdministrationDomainId call.
        Administration administration = replayService.getAdministration();
        if(administration != null)
        {
            administrationDomainId = administration.getDomainId().intValue();
        }
        else
        {
            administrationDomainId = Settings.instance().getAdminDomainId();
        }

        if(replayService.getTimeControl() != null)
        {
            rate = replayService.getTimeControl().getRate();
        }
    }

    public String getDatabaseFile() {
        return databaseFile;
    }
    public void setDatabaseFile(String databaseFile) {
        this.databaseFile = databaseFile;
    }
    public String getServiceInstanceName() {
        return serviceInstanceName;
    }

    public int getVerbosity() {
        return verbosity;
    }

    public void setVerbosity(int verbosity) {
        this.verbosity = verbosity;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String name) {
        this.databaseName = name;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public SimpleStartMode getStartMode() {
        return startMode;
    }

    public void setStartMode(SimpleStartMode startMode) {
        this.startMode = startMode;
    }

    public int getDomainIdBase() {
        return domainIdBase;
    }

    public void setDomainIdBase(int domainIdBase) {
        this.domainIdBase = domainIdBase;
    }

    public int getAdministrationDomainId() {
        return administrationDomainId;
    }

    public void setAdministrationDomainId(int administrationDomainId) {
        this.administrationDomainId = administrationDomainId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public String getBaseQosLibrary() {
        return baseQosLibrary;
    }

    public void setBaseQosLibrary(String baseQosLibrary) {
        // Null becomes an empty string because generateConfiguration and the launcher call
        // length() on these values; an empty library or profile leaves out the base QoS.
        this.baseQosLibrary = (baseQosLibrary == null)?"":baseQosLibrary;
    }

    public String getBaseQosProfile() {
        return baseQosProfile;
    }

    public void setBaseQosProfile(String baseQosProfile) {
        this.baseQosProfile = (baseQosProfile == null)?"":baseQosProfile;
    }

    public String getBaseQosFile() {
        return baseQosFile;
    }

    public void setBaseQosFile(String baseQosFile) {
        // An empty file name leaves NDDS_QOS_PROFILES as it is in the launched process.
        this.baseQosFile = (baseQosFile == null)?"":baseQosFile;
    }

    public Duration_t getStatusPeriod() {
        return statusPeriod;
    }

    public void setStatusPeriod(Duration_t statusPeriod) {
        this.statusPeriod = statusPeriod;
    }

    public Duration_t getStartTime() {
        return startTime;
    }
    public void setStartTime(Duration_t startTime) {
        this.startTime = startTime;
    }
    public Duration_t getStopTime() {
        return stopTime;
    }
    public void setStopTime(Duration_t stopTime) {
        this.stopTime = stopTime;
    }
    public TimeMode getTimeMode() {
        return timeMode;
    }
    public void setTimeMode(TimeMode timeMode) {
        this.timeMode = timeMode;
    }

    /**
     * Returns the marshalled XML, or an empty string when no marshaller is available, which the
     * launcher treats as failure. A marshalling exception is only logged, and whatever the writer
     * holds at that point is returned. A loaded tree with other than exactly one service or one
     * database throws IllegalArgumentException.
     */
    public String generateXml()
    {
        Marshaller marshaller = XmlUtils.getReplayMarshaller();
        if (marshaller == null)
        {
            return "";
        }

        ObjectFactory factory = new ObjectFactory();

        Dds dds;
        // No loaded file, so the whole tree is built from the fields.
        if(configurationFromFile == null)
        {
            dds = factory.createDds();
            generateConfiguration(factory, dds);
        }
        else
        {
            // The loaded tree is edited in place, so repeated calls keep changing the same
            // objects.
            dds = configurationFromFile;

            List<ReplayService> replayServices = dds.getReplayService();

            if(replayServices.size() != 1)
            {
                throw new IllegalArgumentException("Cannot update a configuration with more than one replay_service defined!");
            }

            ReplayService replayService = replayServices.get(0);
            replayService.setName(serviceInstanceName);

            List<ReplayDatabase> replayDatabases = replayService.getReplayDatabase();

            if(replayDatabases.size() != 1)
            {
                throw new IllegalArgumentException("Cannot update a configuration with more than one database specified!");
            }

            ReplayDatabase replayDatabase = replayDatabases.get(0);
            replayDatabase.setFilename(databaseFile);
        }
        // Runs on both paths and replaces any administration block the file had.
        addAdministrationToConfiguration(factory, dds);

        final StringWriter writer = new StringWriter();
        try
        {
            marshaller.marshal(dds,writer);
        }
        catch(Exception e)
        {
            logger.log(Level.ERROR, "trouble generating XML from configuration", e);
        }
        return writer.toString();
    }

    /**
     * Attaches a new administration block to the first service. It holds the admin domain id and
     * an optional status period. It also holds participant QoS that limits the built-in transport
     * to shared memory with one initial peer entry, sets a 15 s liveliness lease and a 2 s assert
     * period, and gives a fixed participant name. Writer user data is set to the encoded session
     * GUID.
     */
    private void addAdministrationToConfiguration(final ObjectFactory factory, final Dds dds)
    {
        // get(0) relies on generateXml having built or checked a tree with exactly one service.
        final ReplayService replayService = dds.getReplayService().get(0);
        final Administration administration = factory.createAdministration();

        replayService.setAdministration(administration);

        // add domain id
        logger.debug("********** Using admin domain id:" + BigInteger.valueOf(administrationDomainId));
        administration.setDomainId(BigInteger.valueOf(administrationDomainId));

        // add status period
        if(!statusPeriod.is_infinite())
        {
            final Duration statusPeriodAsDuration = new Duration();
            statusPeriodAsDuration.setSec(String.valueOf(statusPeriod.sec));
            statusPeriodAsDuration.setNanosec(String.valueOf(statusPeriod.nanosec));
            administration.setStatusPeriod(statusPeriodAsDuration);
        }

        // add qos
        final DomainparticipantQosProfileChild participantQosProfileChild = factory.createDomainparticipantQosProfileChild();
        final DiscoveryQosPolicy discovery = factory.createDiscoveryQosPolicy();
        participantQosProfileChild.setDiscovery(discovery);

        final StringSeq initialPeers = factory.createStringSeq();
        final List<String> peers = initialPeers.getElement();
        peers.add("50@builtin.shmem://");
        discovery.setInitialPeers(initialPeers);

        // add discovery config qos
        final DiscoveryConfigQosPolicy discoveryConfig = factory.createDiscoveryConfigQosPolicy();
        participantQosProfileChild.setDiscoveryConfig(discoveryConfig);

        final Duration leaseDuration = factory.createDuration();
        discoveryConfig.setParticipantLivelinessLeaseDuration(leaseDuration);
        leaseDuration.setSec("15");
        leaseDuration.setNanosec("0");

        final Duration assertPeriod = factory.createDuration();
        discoveryConfig.setParticipantLivelinessAssertPeriod(assertPeriod);
        assertPeriod.setSec("2");
        assertPeriod.setNanosec("0");

        // set transport builtin
        final TransportBuiltinQosPolicy transportBuiltinQosPolicy =factory.createTransportBuiltinQosPolicy();
        transportBuiltinQosPolicy.setMask(TransportBuiltinKindMask.SHMEM);
        participantQosProfileChild.setTransportBuiltin(transportBuiltinQosPolicy);

        final EntityNameQosPolicy entityName =factory.createEntityNameQosPolicy();
        entityName.setName(factory.createEntityNameQosPolicyName("Recording Service Administered by Recording Console"));
        participantQosProfileChild.setParticipantName(entityName);

        administration.setParticipantQos(participantQosProfileChild);

        final DatawriterQosProfileChild writerQos = factory.createDatawriterQosProfileChild();
        final UserDataQosPolicy userData = factory.createUserDataQosPolicy();
        // The same session object also supplies the GUID in the service instance name.
        String userDataValueString = ReplayModelManager.getInstance().getGuidSessionObject().getEncodedGUID();
        userData.setValue(userDataValueString);
        writerQos.setUserData(userData);
        administration.setDatawriterQos(writerQos);
    }

    /**
     * Builds one service with one database, one participant and one session from the fields. Rate
     * and time mode go on the service time control; start mode, time mode and the optional stop
     * time go on the session time control.
     */
    private void generateConfiguration(final ObjectFactory factory, final Dds dds)
    {
        final ReplayService replayService = factory.createReplayService();
        dds.getReplayService().add(replayService);
        replayService.setName(serviceInstanceName);

        final SimpleTimeControl timeControl = factory.createSimpleTimeControl();
        replayService.setTimeControl(timeControl);

        timeControl.setRate(rate);
        replayService.setTimeControl(timeControl);


        timeControl.setTimeMode(this.timeMode);

        // Written only when set and non-zero; for example the constructor's (0,0) leaves it out,
        // while sec 5 and nanosec 0 are written as the strings 5 and 0.
        if(this.startTime != null &&
           (this.startTime.sec != 0 || this.startTime.nanosec != 0))
        {
            final Duration startTimeElement = factory.createDuration();
            startTimeElement.setSec(Integer.toString(this.startTime.sec));
            startTimeElement.setNanosec(Integer.toString(this.startTime.nanosec));
            timeControl.setStartTime(startTimeElement);
        }

        final ReplayDatabase replayDatabase = factory.createReplayDatabase();
        replayService.getReplayDatabase().add(replayDatabase);
        replayDatabase.setName(databaseName);
        replayDatabase.setFilename(databaseFile);

        final Participant participant = factory.createParticipant();
        participant.setDomainId(BigInteger.valueOf(domainId));
        replayDatabase.setParticipant(participant);

        // Base QoS is referenced only when both library and profile are non-empty, joined as
        // library::profile, so MyLib and MyProfile give MyLib::MyProfile.
        if(getBaseQosLibrary().length() > 0 && getBaseQosProfile().length() > 0)
        {
            final DomainparticipantQosProfileChild participantQos = factory.createDomainparticipantQosProfileChild();
            participantQos.setBaseName(getBaseQosLibrary() + "::"+ getBaseQosProfile());
            participant.setParticipantQos(participantQos);
        }

        final Session session = factory.createSession();
        replayDatabase.getSession().add(session);
        session.setName(sessionName);

        final SimpleTimeControl sessionTimeControl = factory.createSimpleTimeControl();
        session.setTimeControl(sessionTimeControl);

        sessionTimeControl.setStartMode(this.startMode);
        if(this.stopTime != null &&
           !this.stopTime.is_infinite())
        {
            final Duration stopTimeElement = factory.createDuration();
            stopTimeElement.setSec(Integer.toString(this.stopTime.sec));
            stopTimeElement.setNanosec(Integer.toString(this.stopTime.nanosec));
            sessionTimeControl.setStopTime(stopTimeElement);
        }
        sessionTimeControl.setTimeMode(this.timeMode);

        if(this.topicsForReplay != null)
        {
        	
            // Each listed name becomes its own replay topic; every name must be non-empty, because
            // charAt(0) throws on an empty string.
            for(final String topicName : this.topicsForReplay)
            {
                final ReplayTopic replayTopic = factory.createReplayTopic();
                session.getReplayTopic().add(replayTopic);
                replayTopic.setName(topicName);
                final TopicInput topicInput = factory.createTopicInput();
                replayTopic.setInput(topicInput);
                // unquoted names containing spaces must be quoted
                if(topicName.charAt(0) != '\"' && topicName.contains(" "))
                {
                	// For example My Topic is written with surrounding double quotes, while a name
                	// without spaces or one already starting with a quote is passed as is.
                	topicInput.setTopicName("\""+topicName+"\"");
                }
                else
                {
                	topicInput.setTopicName(topicName);
                }
                // Type, record group and domain are wildcards, so the topic is matched by name
                // alone.
                topicInput.setTypeName("*");
                topicInput.setRecordGroupName("*");
                topicInput.setDomainName("*");
            }
        }
        else
        {
            // No topic list, so a single AllTopics entry with a wildcard topic name matches every
            // topic.
            final ReplayTopic replayTopic = factory.createReplayTopic();
            session.getReplayTopic().add(replayTopic);
            replayTopic.setName("AllTopics");
            final TopicInput topicInput = factory.createTopicInput();
            replayTopic.setInput(topicInput);
            topicInput.setTopicName("*");
            topicInput.setTypeName("*");
            topicInput.setRecordGroupName("*");
            topicInput.setDomainName("*");
        }
    }

    /**
     * Stored by reference and read only when generateXml builds a tree, so later changes to the
     * same list still count then.
     */
    public void setTopicsForReplay(List<String> topicsForReplay)
    {
        this.topicsForReplay = topicsForReplay;
    }

    public List<String> getTopicsForReplay()
    {
        return topicsForReplay;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }
	/**
	 * @param playbackConfigurationName the serviceInstanceName to set
	 */
	public void setServiceInstanceName(String playbackConfigurationName) {
		// Also renames the service in a loaded tree, since generateXml overwrites the name on both
		// paths.
		this.serviceInstanceName = playbackConfigurationName;
	}
	
	
	
	
}
