/*
 * Builds the XML configuration for a recording service instance, either from scratch using
 * Settings and the session GUID, or from a recorder entry in an existing XML file with some values
 * overridden. loadFromFile unmarshals a file into a Dds tree and keeps it in
 * configurationFromFile. generateXml then either edits that tree or builds a new one, adds
 * remote-access administration settings tied to the session GUID, and marshals the result to a
 * string. writeToFile writes that string to disk. Once loadFromFile has stored a tree, every later
 * generateXml call takes the file-based path, because nothing resets configurationFromFile to
 * null.
 */
package com.lornevex.tools.recordercontrol;

import com.lornevex.tools.common.Settings;
import com.lornevex.tools.recorder.config.jaxb.DatawriterQosProfileChild;
import com.lornevex.tools.recorder.config.jaxb.Dds;
import com.lornevex.tools.recorder.config.jaxb.DiscoveryConfigQosPolicy;
import com.lornevex.tools.recorder.config.jaxb.DiscoveryQosPolicy;
import com.lornevex.tools.recorder.config.jaxb.Domain;
import com.lornevex.tools.recorder.config.jaxb.DomainparticipantQosProfileChild;
import com.lornevex.tools.recorder.config.jaxb.Duration;
import com.lornevex.tools.recorder.config.jaxb.EntityNameQosPolicy;
import com.lornevex.tools.recorder.config.jaxb.ObjectFactory;
import com.lornevex.tools.recorder.config.jaxb.PartitionQosPolicy;
import com.lornevex.tools.recorder.config.jaxb.PublisherQosProfileChild;
import com.lornevex.tools.recorder.config.jaxb.RecordGroup;
import com.lornevex.tools.recorder.config.jaxb.Recorder;
import com.lornevex.tools.recorder.config.jaxb.RecorderDatabase;
import com.lornevex.tools.recorder.config.jaxb.RemoteAccess;
import com.lornevex.tools.recorder.config.jaxb.StringSeq;
import com.lornevex.tools.recorder.config.jaxb.SubscriberQosProfileChild;
import com.lornevex.tools.recorder.config.jaxb.TopicGroup;
import com.lornevex.tools.recorder.config.jaxb.Topics;
import com.lornevex.tools.recorder.config.jaxb.TransportBuiltinKindMask;
import com.lornevex.tools.recorder.config.jaxb.TransportBuiltinQosPolicy;
import com.lornevex.tools.recorder.config.jaxb.UserDataQosPolicy;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RecorderConfiguration {

	private static final Logger logger = Logger
			.getLogger(RecorderConfiguration.class);
	
    /**
     * Field initializers run before the constructor body, so databaseFile already holds the
     * Settings path when the constructor trims it.
     */
    private int domainId = Settings.instance().getRecordingDomainId();
    private int administrationDomainId = Settings.instance().getAdminDomainId();
    private String databaseFile = Settings.instance().getRecordingFilePath();
    private String serviceInstanceName;
    private int setNumber;
    private int segmentNumber;
    private boolean overwrite;
    private int verbosity;
    private boolean autoStart;
    private String baseQosLibrary;
    private String baseQosProfile;
    private String baseQosFile;
    
    private char pathSeparator; 

    
    /**
     * Holds the Dds tree unmarshalled by loadFromFile. While it is null, generateXml builds a
     * fresh configuration; otherwise generateXml edits this same tree in place on every call.
     */
    private Dds configurationFromFile;
    
    public RecorderConfiguration(){
    	// removing the extension
        this.databaseFile = this.databaseFile.substring(0, this.databaseFile.length() - 4);
        // The name embeds the session GUID, so each session produces a distinct instance name
        // unless setServiceInstanceName or loadFromFile replaces it.
        this.serviceInstanceName = "RTI-Recorder-" + RecorderControlModelManager.getInstance().getGuidSessionObject().getSessionGUID().toString();
        this.setNumber = 0;
        this.segmentNumber = 0;
        this.overwrite = true;
        this.verbosity = 1;
        this.autoStart = true;
        this.baseQosLibrary = Settings.instance().getBaseQosLibrary();
        this.baseQosProfile = Settings.instance().getBaseQosProfile();
        this.baseQosFile = Settings.instance().getBaseQosFile();
        configurationFromFile = null;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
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

    /**
     * Returns the value just assigned, so callers can chain the new name.
     */
    public String setServiceInstanceName(String serviceInstanceName) {
        return this.serviceInstanceName = serviceInstanceName;
    }

    public int getVerbosity() {
        return verbosity;
    }

    public void setVerbosity(int verbosity) {
        this.verbosity = verbosity;
    }

    public int getSetNumber() {
        return setNumber;
    }

    public void setSetNumber(int setNumber) {
        this.setNumber = setNumber;
    }

    public int getSegmentNumber() {
        return segmentNumber;
    }

    public void setSegmentNumber(int segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public int getAdministrationDomainId() {
        return administrationDomainId;
    }

    public void setAdministrationDomainId(int administrationDomainId) {
        this.administrationDomainId = administrationDomainId;
    }

    public String getBaseQosLibrary() {
        return baseQosLibrary;
    }

    public void setBaseQosLibrary(String baseQosLibrary) {
    	// Null becomes an empty string so that the length() checks in generateConfiguration can
    	// run without a null check. The same holds for the two setters below.
    	if(baseQosLibrary == null){
    		baseQosLibrary = "";
    	}
        this.baseQosLibrary = baseQosLibrary;
    }

    public String getBaseQosProfile() {
        return baseQosProfile;
    }

    public void setBaseQosProfile(String baseQosProfile) {
    	if(baseQosProfile == null){
    		baseQosProfile = "";
    	}
        this.baseQosProfile = baseQosProfile;
    }

    public String getBaseQosFile() {
        return baseQosFile;
    }

    public void setBaseQosFile(String baseQosFile) {
    	if(baseQosFile == null){
    		baseQosFile = "";
    	}
        this.baseQosFile = baseQosFile;
    }
    
    /**
     * 
     * @param recorderConfigFile - The configuration file.
     * @return A list of service names that can be passed to the loadFromFile method
     * @throws Exception if the file is missing, holds no recorder configurations or a configuration has no name
     */
    public List<String> getConfigurationsFromFile(File recorderConfigFile) throws Exception{
    	if(recorderConfigFile == null){
    		throw new Exception("recorderConfigFile parameter is null!");
    	}
    	if(!recorderConfigFile.exists()){
    		throw new Exception("File : " + recorderConfigFile + " : does not exist.");
    	}
    	// Duplicate names are kept, and entries that are not Recorder objects, such as QoS
    	// libraries, are skipped. A file whose entries are all libraries therefore yields an empty
    	// list rather than an exception.
    	List<String> configurations = new ArrayList<String>();

    	Unmarshaller unmarshaller = XmlUtils.getRecorderUnmarshaller();
    	// Unmarshalling errors propagate to the caller. The tree is only a local here, so listing
    	// names does not change what generateXml will use.
    	Dds configurationFromFile = (Dds)unmarshaller.unmarshal(recorderConfigFile);
    	List<Object> potentialRecorders = configurationFromFile.getRecorderOrQosLibrary();
    	if( (potentialRecorders == null) ||
    		(potentialRecorders.size() < 1)){
    		throw new Exception("No recorder service configurations found!");
    	}
    	Iterator<Object> iterator = potentialRecorders.iterator();
    	while(iterator.hasNext()){
    		Object obj = iterator.next();
    		if(obj instanceof Recorder){
    			Recorder recorder = (Recorder)obj;
    			String name = recorder.getName();
    			if(name != null){
    				configurations.add(name);
    			}
    			else{
    				// Any recorder without a name aborts the whole listing, even if the other
    				// recorders are named.
    				throw new Exception("Missing configuration name");
    			}
    		}
    	}
    	return configurations;
    }
    
    public void loadFromFile(String recorderConfigFilePath, String serviceName) throws Exception{
    	loadFromFile(new File(recorderConfigFilePath), serviceName);
    }
    
    public void loadFromFile(File recorderConfigFile, String serviceName) throws Exception{
    	if(recorderConfigFile == null){
    		throw new Exception("recorderConfigFile parameter is null!");
    	}
    	if(serviceName == null){
    		throw new Exception("serviceName parameter is null!");
    	}
    	if(!recorderConfigFile.exists()){
    		throw new Exception("File : " + recorderConfigFile + " : does not exist.");
    	}

    	Unmarshaller unmarshaller = XmlUtils.getRecorderUnmarshaller();
    	// The tree is stored before the name search. If the search below throws, generateXml will
    	// still use this file's tree, and the first recorder in it.
    	configurationFromFile = (Dds)unmarshaller.unmarshal(recorderConfigFile);
    	List<Object> potentialRecorders = configurationFromFile.getRecorderOrQosLibrary();
    	if( (potentialRecorders == null) ||
    		(potentialRecorders.size() < 1)){
    		throw new Exception("No recorder service configurations found!");
    	}
    	Recorder recorder = null;
    	Set<Recorder> recordersToRemove = new HashSet<Recorder>();
    	// The loop stops at the first recorder whose name equals serviceName. Only the recorders
    	// before it are collected, so later recorders and all QoS libraries stay in the tree.
    	for(int i=0;(i<potentialRecorders.size()) && (recorder == null);i++){
    		Object obj = potentialRecorders.get(i);
    		if(obj instanceof Recorder){
    			Recorder possibleMatch = (Recorder)obj;
    			String name = possibleMatch.getName();
    			if(serviceName.equals(name)){
    				recorder = possibleMatch;
    			}
    			else{
    				recordersToRemove.add(possibleMatch);
    			}
    		}
    	}
    	if(recorder == null){
    		throw new Exception("Service name : " + serviceName + " : was not found in file : " + recorderConfigFile);
    	}
    	// removing the recorder service configs that precede the match
    	// so that the matched one is the first recorder in the list
    	for(Recorder recorderToRemove : recordersToRemove){
    		// Removal matters because generateXml, updateExternalConfigurationWithLocalSettings
    		// and addAdministrationToConfiguration all act on the first Recorder in the list.
    		configurationFromFile.getRecorderOrQosLibrary().remove(recorderToRemove);
    	}
    	// generateXml later writes this name back onto the recorder, so it stays the same unless
    	// setServiceInstanceName changes it in between.
    	this.serviceInstanceName = recorder.getName();
    	// load the administration domain from the file
    	Domain administrationDomain = getAdministrationDomain(recorder);
    	// The domain is found through the recorder's remote-access domain name. If that element or
    	// a matching domain is absent, the Settings value is kept.
    	if(administrationDomain != null){
    		this.administrationDomainId = administrationDomain.getDomainId().intValue();
    	}
    	else{
    		logger.warn("missing remote access domain reference in file : " + recorderConfigFile);
    	}
    }
    
    
    public String generateXml() {

        Marshaller marshaller = XmlUtils.getRecorderMarshaller();
        // An empty string signals failure, and writeToFile checks for it.
        if (marshaller == null) {
            return "";
        }
        // For example, an administration id of 1 gives "domain1". generateConfiguration and the
        // block below use the same pattern, so the remote-access reference and the domain name
        // match.
        String administrationDomainRefName = "domain" + this.administrationDomainId;

        ObjectFactory factory = new ObjectFactory();
        Dds dds = null;
        Recorder recorder = null;
        if(configurationFromFile == null){
        	dds = factory.createDds();
        	recorder = generateConfiguration(factory,dds,administrationDomainRefName);
        }
        else{
        	dds = configurationFromFile;
        	// In the file-based path, only the name, replay compatibility and database name come
        	// from this object. domainId, setNumber, segmentNumber, overwrite and autoStart keep
        	// the file's values.
        	recorder = updateExternalConfigurationWithLocalSettings(factory, dds);
        }
        // This replaces any RemoteAccess element already in the tree, so repeated generateXml
        // calls do not pile up administration settings.
        addAdministrationToConfiguration(factory,dds,administrationDomainRefName);
        // add the administration domain if the recorder does not have it yet
        Domain administrationDomain = getAdministrationDomain(recorder);
        // This happens mainly with loaded files: if the file's administration domain was named
        // differently from "domainN", a new domain with the same id but the expected name is
        // appended.
        if(administrationDomain == null){
        	administrationDomain = factory.createDomain();
            administrationDomain.setName("domain" + this.administrationDomainId);
            administrationDomain.setDomainId(BigInteger.valueOf(this.administrationDomainId));
            recorder.getDomain().add(administrationDomain);
        }
        // This runs on both paths and replaces whatever participant QoS the administration domain
        // had, including any set in the loaded file.
        generateAdminDomainParticipantQos(factory,administrationDomain);
        
        StringWriter writer = new StringWriter();
        try {
            marshaller.marshal(dds, writer);
        } 
        catch (Exception e) {
            // After a marshalling failure, the logged and returned string holds whatever was
            // written before the error, possibly nothing.
            logger.log(Level.ERROR, "trouble generating XML from configuration", e);
        }
        logger.debug("generating recording config: \n" + writer.toString());
        return writer.toString();
    }
    
    /**
     * The first Recorder in the list is used, which loadFromFile has made the requested one. It
     * throws IllegalArgumentException when the list has no Recorder at all.
     */
    private Recorder updateExternalConfigurationWithLocalSettings(ObjectFactory factory, Dds dds){
    	// Find the first configuration in the list.
    	List<Object> potentialRecorders = dds.getRecorderOrQosLibrary();
    	Recorder recorder = null;
    	for(int i=0;(i<potentialRecorders.size()) && (recorder == null);i++){
    		Object obj = potentialRecorders.get(i);
    		if(obj instanceof Recorder){
    			recorder = (Recorder)obj;
    		}
    	}
    	if(recorder == null){
    		logger.error("recorder is null...cannot continue");
            throw new IllegalArgumentException("recorder is null");	
    	}
    	// update local settings on existing configuration
        recorder.setName(this.serviceInstanceName);
        recorder.setReplayCompatibility(true);
        // Expects the loaded recorder to have a RecorderDatabase element, since the database name
        // is set on it directly.
        RecorderDatabase recorderDatabase = recorder.getRecorderDatabase();
        recorderDatabase.setDatabaseName(this.databaseFile);
    	return recorder;
    }

    
    /**
     * Builds one recorder with a recording domain, an optional separate administration domain, a
     * topic group covering everything, and a record group that ties them together. The new
     * recorder is added to dds before it is filled in.
     */
    private Recorder generateConfiguration(ObjectFactory factory, Dds dds, String administrationDomainRefName){
    	String domainRefName = "domain" + this.domainId;
    	Recorder recorder = factory.createRecorder();
        dds.getRecorderOrQosLibrary().add(recorder);
        recorder.setName(this.serviceInstanceName);
        recorder.setReplayCompatibility(true);
        recorder.setAutoStart(this.autoStart);
        RecorderDatabase recorderDatabase = factory.createRecorderDatabase();
        recorder.setRecorderDatabase(recorderDatabase);
        recorderDatabase.setDatabaseName(this.databaseFile);
        recorderDatabase.setSetNumber(BigInteger.valueOf(this.setNumber));
        recorderDatabase.setSegmentNumber(BigInteger.valueOf(this.segmentNumber));
        recorderDatabase.setOverwrite(this.overwrite);
        Domain domain = factory.createDomain();
        recorder.getDomain().add(domain);
        domain.setName(domainRefName);
        domain.setDomainId(BigInteger.valueOf(this.domainId));
        // Data is stored without deserializing it.
        domain.setDeserializeMode("RTIDDS_DESERIALIZEMODE_NEVER");
        // Both library and profile must be non-empty. The base name is "library::profile", for
        // example "Lib::Prof".
        if (this.baseQosLibrary.length() > 0 && this.baseQosProfile.length() > 0) {
            DomainparticipantQosProfileChild participantQos = factory.createDomainparticipantQosProfileChild();
            participantQos.setBaseName(this.getBaseQosLibrary() + "::" + this.getBaseQosProfile());
            domain.setParticipantQos(participantQos);
        }

        // When the two ids are equal, a single domain serves both roles. The admin QoS call below
        // then replaces the base-profile participant QoS set just above.
        Domain administrationDomain = domain;
        if(administrationDomainId != domainId){
        	administrationDomain = factory.createDomain();
            recorder.getDomain().add(administrationDomain);
            administrationDomain.setName(administrationDomainRefName);
            administrationDomain.setDomainId(BigInteger.valueOf(this.administrationDomainId));
        }
        // generateXml calls this again on the same domain, which replaces this QoS with an
        // equivalent new one.
        generateAdminDomainParticipantQos(factory, administrationDomain);
        
        
        // TopicGroup Name = All
        TopicGroup topicGroup = factory.createTopicGroup();
        recorder.getTopicGroup().add(topicGroup);
        topicGroup.setName("All");
        Topics topics = factory.createTopics();
        topics.setTopicExpr("*");
        // Comma-separated patterns for administration and infrastructure topics that are left out
        // of the "*" match, so the recorder does not capture its own control traffic.
        topics.setExemption("rti/replay/administration/*,"
                + "com_lornevex_tools_recorder_*,"
                + "rti/dds/*,"
                + "rti/persistence_service/administration/*,"
                + "rti/routing_service/administration/*,"
                + "rti/routing_service/monitoring/*,"
                + "rti/distlog/administration/*");
        topicGroup.setTopics(topics);
        topicGroup.setFieldExpr("*");
        // RecordGroup Name = RecordAll
        RecordGroup recordGroup = factory.createRecordGroup();
        recorder.getRecordGroup().add(recordGroup);
        recordGroup.setName("RecordAll");
        // Domain and topic references are by name, so they must equal the strings given to setName
        // above, "domainN" and "All".
        StringSeq domainRef = new StringSeq();
        domainRef.getElement().add(domainRefName);
        recordGroup.setDomainRef(domainRef);
        StringSeq topicRef = new StringSeq();
        topicRef.getElement().add("All");
        recordGroup.setTopicRef(topicRef);
        SubscriberQosProfileChild subscriberQos = factory.createSubscriberQosProfileChild();
        recordGroup.setSubscriberQos(subscriberQos);
        PartitionQosPolicy partition = factory.createPartitionQosPolicy();
        subscriberQos.setPartition(partition);
        StringSeq partitions = factory.createStringSeq();
        partition.setName(partitions);
        // The empty string plus "*" makes the subscriber join the default partition as well as any
        // named partition.
        partitions.getElement().add("");
        partitions.getElement().add("*");
    	
    	return recorder;
    }
    
    
    
    
    /**
     * Builds a fresh participant QoS each time and sets it on the given domain, replacing any
     * existing one. Discovery and transport are limited to shared memory, so administration
     * traffic stays on the local host.
     */
    private void generateAdminDomainParticipantQos(ObjectFactory factory, Domain parentDomain){
        DomainparticipantQosProfileChild participantQosProfileChild = factory.createDomainparticipantQosProfileChild();
        // initial peers
        DiscoveryQosPolicy discovery = factory.createDiscoveryQosPolicy();
        participantQosProfileChild.setDiscovery(discovery);
        StringSeq initialPeers = factory.createStringSeq();
        List<String> peers = initialPeers.getElement();
        peers.add("50@builtin.shmem://");
        discovery.setInitialPeers(initialPeers);

        // discovery
        DiscoveryConfigQosPolicy discoveryConfig = factory.createDiscoveryConfigQosPolicy();
        participantQosProfileChild.setDiscoveryConfig(discoveryConfig);
        Duration leaseDuration = factory.createDuration();
        discoveryConfig.setParticipantLivelinessLeaseDuration(leaseDuration);
        // The liveliness lease is 15 s and assertions are sent every 2 s. Both are written as
        // strings because the Duration fields are strings.
        leaseDuration.setSec("15");
        leaseDuration.setNanosec("0");
        Duration assertPeriod = factory.createDuration();
        discoveryConfig.setParticipantLivelinessAssertPeriod(assertPeriod);
        assertPeriod.setSec("2");
        assertPeriod.setNanosec("0");
        // transport
        TransportBuiltinQosPolicy transportBuiltinQosPolicy = factory.createTransportBuiltinQosPolicy();
        // Restricts the builtin transports to shared memory, consistent with the single shmem
        // initial peer above.
        transportBuiltinQosPolicy.setMask(TransportBuiltinKindMask.SHMEM);
        participantQosProfileChild.setTransportBuiltin(transportBuiltinQosPolicy);
        EntityNameQosPolicy entityName = factory.createEntityNameQosPolicy();
        entityName.setName(factory.createEntityNameQosPolicyName("Recording Service Administered by Recording Console"));
        participantQosProfileChild.setParticipantName(entityName);

        // attach the participant QoS to the domain
        parentDomain.setParticipantQos(participantQosProfileChild);    	
    }
    
    /*
     * Adds administration elements to a configuration.
     */
 
    private Recorder addAdministrationToConfiguration(ObjectFactory factory, Dds dds, String administrationDomainRefName){

    	// find the recorder that needs administration consoles
    	List<Object> potentialRecorders = dds.getRecorderOrQosLibrary();
    	// This takes the first Recorder in the list and throws IllegalArgumentException if there
    	// is none, the same as updateExternalConfigurationWithLocalSettings.
    	Recorder recorder = null;
    	for(int i=0;(i<potentialRecorders.size()) && (recorder == null);i++){
    		Object obj = potentialRecorders.get(i);
    		if(obj instanceof Recorder){
    			recorder = (Recorder)obj;
    		}
    	}
    	if(recorder == null){
    		logger.error("recorder is null...cannot continue");
            throw new IllegalArgumentException("recorder is null");	
    	}
        
        RemoteAccess remoteAccess = factory.createRemoteAccess();
        // A new RemoteAccess object replaces any existing one, including one read from a file, so
        // the administration settings always come from this session.
        recorder.setRemoteAccess(remoteAccess);
        remoteAccess.setEnabled(true);
        // set the remote access domain
        remoteAccess.setRemoteAccessDomain(administrationDomainRefName);
        // Verbosity is set on both paths, so it overrides a loaded file's value.
        recorder.setVerbosity(BigInteger.valueOf(this.verbosity));
        //
        // create the publishers, subscribers, and associated partitions
        // make sure to set those with those created by the
        // RecorderControlModelManager guidSession
        String guidString = RecorderControlModelManager.getInstance().getGuidSessionObject().getGuidAsString();
        // The publisher and subscriber partitions share this one StringSeq instance and the same
        // GUID string, so only peers in the same session partition can exchange administration
        // messages.
        StringSeq partitionStringSeq = new StringSeq();
        partitionStringSeq.getElement().add(guidString);

        // create the publisher qos
        PublisherQosProfileChild publisherQoS = factory.createPublisherQosProfileChild();
        // set the partition for the publisher
        PartitionQosPolicy publisherPartitionQoS = factory.createPartitionQosPolicy();
        publisherPartitionQoS.setName(partitionStringSeq);
        publisherQoS.setPartition(publisherPartitionQoS);
        remoteAccess.setPublisherQos(publisherQoS);

        // create the subscriber qos
        SubscriberQosProfileChild subscriberQoS = factory.createSubscriberQosProfileChild();
        // set the partition for the subscriber
        PartitionQosPolicy subscriberPartitionQoS = factory.createPartitionQosPolicy();
        subscriberPartitionQoS.setName(partitionStringSeq);
        subscriberQoS.setPartition(subscriberPartitionQoS);

        remoteAccess.setSubscriberQos(subscriberQoS);
        // create userdata that represents the guidSession
        DatawriterQosProfileChild writerQos = factory.createDatawriterQosProfileChild();
        UserDataQosPolicy userData = factory.createUserDataQosPolicy();
        // The encoded GUID goes into the writer user data, so readers can tell which session's
        // console administers this recorder.
        String userDataValueString = RecorderControlModelManager.getInstance().getGuidSessionObject().getEncodedGUID();
        userData.setValue(userDataValueString);
        writerQos.setUserData(userData);
        
        remoteAccess.setDatawriterQos(writerQos);
    	       
        return recorder;
    }

    /*
     * Finds the Domain listed as the administration domain for a Recorder or returns null if not found.
     */
    private Domain getAdministrationDomain(Recorder recorder){
    	// Returns null when the recorder has no RemoteAccess element.
    	RemoteAccess remoteAccess = recorder.getRemoteAccess();
    	if(remoteAccess == null){
    		return null;
    	}
    	List<Domain> recorderDomains = recorder.getDomain();
    	Iterator<Domain> iterator = recorderDomains.iterator();
    	while(iterator.hasNext()){
    		Domain domain = iterator.next();
    		// Names are compared after trimming, so surrounding whitespace in the file does not
    		// block a match. The first matching domain wins.
    		if(remoteAccess.getRemoteAccessDomain().trim().equals(domain.getName().trim())){
    			return domain;
    		}
    	}
    	return null;
    }
    
    
    /**
     * 
     * @param recorderConfigFile - The file to output the configuration to.
     */
    public void writeToFile(File recorderConfigFile){
    	BufferedWriter writer = null;
    	String configFileContents = generateXml();
    	// An empty result means generateXml found no marshaller. Nothing is written, and the
    	// target file is left untouched.
    	if(configFileContents.length() == 0){
    		logger.error("could not generate configuration XML");
    		return;
    	}
    	try {
    		logger.info("--------------------------------------------------------------------");
    		logger.info("\n Generating the following recorder configuration, \n" );
    		logger.info("\n into file:   " + recorderConfigFile);
    		logger.info("--------------------- Recorder Configuration -------------------------");
    		// log the configuration line by line
    		for (String line : configFileContents.split("\\r?\\n")){
    			// The configuration is logged twice, once line by line (splitting on LF or CRLF)
    			// and once as a single block.
    			logger.info(line);
    		}
    		logger.info("--------------------- (Recorder Configuration Unformatted) -----------");
    		logger.info(configFileContents);
    		logger.info("--------------------------------------------------------------------");
        	// FileWriter replaces any existing file contents and uses the platform default
        	// charset.
        	writer = new BufferedWriter(new FileWriter(recorderConfigFile));
	        writer.write(configFileContents);
		} 
    	catch (IOException ioe) {
    		// Write failures are logged and not rethrown, so callers cannot tell from this method
    		// whether the file was written.
    		logger.log(Level.ERROR, "trouble writing out configuration file to : " + recorderConfigFile, ioe);
		}
    	finally{
    		// Closing flushes the buffered writer. The writer is null only if creating the
    		// FileWriter failed, and errors on close are ignored.
    		if(writer != null){
    			try {
					writer.close();
				} 
    			catch (IOException e) {
				}
    		}
    	}
    }	
}
