package com.lornevex.tools.console.entitymodel.util.xml.converters;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilterQosPolicy;
import com.lornevex.dds.infrastructure.QosPolicy;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dl.LogMessage;
import com.lornevex.ndds.config.Version;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.telemetry.TelemetryUtils;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.PublisherQosHolder;
import com.lornevex.tools.console.utils.SubscriberQosHolder;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.core.MapBackedDataHolder;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.naming.NoNameCoder;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/**
 * Utility to dump and restore discovery data to and from disk
 * 
 * The discovered processes, their DomainParticipants, DataWriters and
 * DataReaders, and their log and security log messages are stored, with an
 * optional obfuscation of names, properties, locators, types and GUIDs.
 */

public class DiscoveryDataExporterImporter {
    private static final Logger logger = Logger
            .getLogger(DiscoveryDataExporterImporter.class);

    /**
     * Target of both storeXml and loadXml, so one instance writes and reads the same file.
     */
    private final File file;
    /**
     * Domain wrappers that this importer joined itself, keyed by domain id, so later participants
     * on the same domain reuse them; cleared at each loadXml.
     */
    private final Map<Integer, DdsDomainParticipantWrapper> ddsDomainWrappers;

    public DiscoveryDataExporterImporter(final File file) {
        this.file = file;
        ddsDomainWrappers = new HashMap<Integer, DdsDomainParticipantWrapper>();
    }

    /**
     * Builds XML for every public field of qosHolder whose type is a QosPolicy, except
     * LocatorFilterQosPolicy, and writes each one as a sibling element into one string. The alias
     * step names the entity-name policy (or the publisher or subscriber holder class itself) after
     * the kind of entity, for example participant_name for ParticipantBuiltinTopicData. Any other
     * argument type throws IllegalArgumentException before anything is written.
     */
    public static String qosToXml(final Object qosHolder) throws Exception {
        final DomDriver driver = new DomDriver("UTF-8", new NoNameCoder());
        final XStream xstream = EntityModelConverterUtils.registerConverters(
                DiscoveryDataExporterImporter.class.getClassLoader(), driver);

        if (qosHolder instanceof ParticipantBuiltinTopicData) {
            xstream.alias("participant_name", EntityNameQosPolicy.class);
        } else if (qosHolder instanceof PublisherQosHolder) {
            xstream.alias("publication_name", PublisherQosHolder.class);
        } else if (qosHolder instanceof PublicationBuiltinTopicData) {
            xstream.alias("publication_name", EntityNameQosPolicy.class);
        } else if (qosHolder instanceof SubscriberQosHolder) {
            xstream.alias("subscription_name", SubscriberQosHolder.class);
        } else if (qosHolder instanceof SubscriptionBuiltinTopicData) {
            xstream.alias("subscription_name", EntityNameQosPolicy.class);
        } else {
            throw new IllegalArgumentException(qosHolder.getClass().getName()
                    + " : Unable to extract QoS settings");
        }

        // Carries a Boolean flag to the registered converters during marshalling; converters that
        // read this key can change their output, and the others ignore it.
        final MapBackedDataHolder dataHolder = new MapBackedDataHolder();
        dataHolder.put("ignoreRtiProperties", Boolean.TRUE);

        try (StringWriter stringWriter = new StringWriter()) {
            final HierarchicalStreamWriter writer = driver
                    .createWriter(stringWriter);
            // getFields returns only public fields, including inherited ones, so non-public QoS
            // members are never exported.
            for (final Field field : qosHolder.getClass().getFields()) {
                if (QosPolicy.class.isAssignableFrom(field.getType())
                        && !field.getType().equals(
                                LocatorFilterQosPolicy.class)) {
                    xstream.marshal(field.get(qosHolder), writer, dataHolder);
                }
            }
            // Flushes before the buffer is read; otherwise content still held by the XStream
            // writer could be missing from the returned string.
            writer.flush();
            stringWriter.close();
            return stringWriter.toString();
        }
    }

    public void storeXml(boolean obfuscateNames, boolean obfuscateProperties,
            boolean obfuscateLocators, boolean obfuscateTypes,
            boolean obfuscateGuids) throws Exception {
        final XStream xstream = EntityModelConverterUtils
                .registerConverters(getClass().getClassLoader());

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            SystemHolder systemHolder = new SystemHolder(EntityModelManager
                    .getInstance().getSystem());

            if (obfuscateNames || obfuscateProperties || obfuscateLocators
                    || obfuscateTypes || obfuscateGuids) {
                systemHolder.setObfuscator(new Obfuscator());
                if (obfuscateNames) {
                    systemHolder.obfuscateNames();
                }
                if (obfuscateProperties) {
                    systemHolder.obfuscateProperties();
                }
                if (obfuscateLocators) {
                    systemHolder.obfuscateLocators();
                }
                if (obfuscateTypes) {
                    systemHolder.obfuscateTypes();
                }
                if (obfuscateGuids) {
                    systemHolder.obfuscateGuids();
                }
                // Detached again once the rewrites are done, so the holder tree no longer
                // references it when XStream serializes it.
                systemHolder.setObfuscator(null);
            }

            // The header goes in as an XML comment ahead of the root element and carries the
            // product version read at export time.
            writer.write(
                    "<!-- This is a discovery data file written by Admin Console version "
                            + Version.get_instance().get_product_version()
                                    .toVersionString()
                            + " -->" + "\n");
            xstream.toXML(systemHolder, writer);
        }

        System.gc();

        TelemetryUtils.getInstance().addFeatureMetric("export");
    }

    /**
     * Clearing the map means that domains joined by an earlier import are no longer reused through
     * it; restoreDomainParticipant then finds them through DdsDomainManager instead. The root of
     * the file must be a SystemHolder, otherwise the cast throws ClassCastException.
     */
    public SystemHolder loadXml() {
        ddsDomainWrappers.clear();

        // Deserialize the captured system
        final XStream xstream = EntityModelConverterUtils
                .registerConverters(getClass().getClassLoader());

        return (SystemHolder) xstream.fromXML(file);
    }

    /**
     * Processes are replayed one after another, in the order they are stored in the file.
     */
    public void restoreFromXml() {
        final SystemHolder systemHolder = loadXml();
        logger.info(
                "Restoring information captured at : " + systemHolder.getSerializationDate());
        for (final ProcessHolder processHolder : systemHolder.getProcesses()) {
            restoreProcess(processHolder);
        }

        System.gc();

        TelemetryUtils.getInstance().addFeatureMetric("import");
    }

    /**
     * Registers a temporary listener for the duration of the participant replay, so that a
     * ProcessModel created by that replay can be captured, then removes it before the logs are
     * attached. If no ProcessModel is reported as added during the replay, process stays null, and
     * the log messages of this holder are dropped with a warning.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void restoreProcess(final ProcessHolder processHolder) {
        final ProcessListener processListener = new ProcessListener();
        EntityModelManager.getInstance()
                .addEntityModelManagerListener(processListener);

        // Restore discovered DomainParticipants
        for (final DomainParticipantHolder participantHolder : processHolder
                .getParticipants()) {
            restoreDomainParticipant(participantHolder);
        }

        // Removed before the logs are injected, so only entities added while this process's
        // participants were replayed can be captured.
        EntityModelManager.getInstance()
                .removeEntityModelManagerListener(processListener);

        if (processListener.process != null) {
            // Inject log messages
            if (processHolder.getLogMessages().size() > 0) {
                processListener.process.getCapabilities().add(
                        ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES);
            }

            // Each stored element must be a Pair of LogMessage and SampleInfo; the cast through a
            // raw List changes only the static type.
            for (final Pair<LogMessage, SampleInfo> log : (List<Pair<LogMessage, SampleInfo>>) (List) processHolder
                    .getLogMessages()) {
                processListener.process.getDistributedLoggerModel()
                        .addLogMessage(new ExternalizableSample<LogMessage>(
                                log.getLeft(), log.getRight()));
            }

            // Inject security log messages
            if (processHolder.getSecurityLogMessages().size() > 0) {
                processListener.process.getCapabilities().add(
                        ProcessCapability.PROVIDES_SECURITY_LOGGER_MESSAGES);
            }
            for (final Pair<BuiltinLoggingTypeV2, SampleInfo> securityLog : (List<Pair<BuiltinLoggingTypeV2, SampleInfo>>) (List) processHolder
                    .getSecurityLogMessages()) {
                processListener.process.getSecurityLoggerModel()
                        .addLogMessage(
                                new ExternalizableSample<BuiltinLoggingTypeV2>(
                                        securityLog.getLeft(),
                                        securityLog.getRight()));
            }
        } else {
            logger.warn("Unable to restore log messages because the corresponding process was not found.");
        }
    }

    /**
     * Keeps the first ProcessModel reported as added and ignores later ones and all other events;
     * each listener serves one process replay.
     */
    private class ProcessListener implements EntityModelManagerListener {
        ProcessModel process;

        public void entityAdded(final EntityModel entity) {
            // Catch process to drop log into it later
            if (entity instanceof ProcessModel && process == null) {
                process = (ProcessModel) entity;
            }
        }

        // Unused methods
        public void connectedDomainTopicsChanged() {
        }

        public void entityRemoved(final EntityModel entity) {
        }

        public void filtersChanged(final Set<EntityModelFilter> filters) {
        }
    }

    private void restoreDomainParticipant(
            final DomainParticipantHolder participantHolder) {
        DdsDomainParticipantWrapper ddsDomain = null;

        int domainId = participantHolder.getDomainId();

        // There are three cases. A domain not yet joined is joined with the manager's current QoS
        // library, profile and default partitions, and the wrapper is remembered. A domain this
        // importer joined earlier reuses the stored wrapper. A domain joined elsewhere is looked
        // up among the manager's wrappers by domain id, and the last match wins because the loop
        // does not stop.
        if (!DdsDomainManager.getInstance().isJoinedToDomain(domainId)) {
            ddsDomain = DdsDomainManager.getInstance().joinDomain(domainId,
                    DdsDomainManager.getInstance().getQosLibrary(),
                    DdsDomainManager.getInstance().getQosProfile(),
                    Partitions.ADMINCONSOLE_DEFAULT_PARTICIPANT_PARTITIONS);
            ddsDomainWrappers.put(domainId, ddsDomain);
        } else if ((ddsDomain = ddsDomainWrappers.get(domainId)) == null) {
            // joined outside this importer: use the console's participant on that domain
            for (final DdsDomainParticipantWrapper joined : DdsDomainManager.getInstance().getDdsDomainParticipantWrappers()) {
                if (joined.getDdsDomain().getDomainId() == domainId) {
                    ddsDomain = joined;
                }
            }
        }

        // The participant is announced first, and then its writers and readers are announced
        // through the same domain wrapper.
        ddsDomain.getDdsEntityLifecycleDiscoveryListener()
                .participantDiscovered(ddsDomain,
                        participantHolder.getParticipantData(),
                        participantHolder.getSampleInfo());

        for (final DataWriterHolder writerHolder : participantHolder
                .getDataWriters()) {
            restoreDataWriter(ddsDomain, writerHolder);
        }

        for (final DataReaderHolder readerHolder : participantHolder
                .getDataReaders()) {
            restoreDataReader(ddsDomain, readerHolder);
        }
    }

    /**
     * Hands the stored publication data and sample info to the domain's lifecycle discovery
     * listener, the same entry point used for the participant.
     */
    private void restoreDataWriter(final DdsDomainParticipantWrapper ddsDomain,
            final DataWriterHolder writerHolder) {
        ddsDomain.getDdsEntityLifecycleDiscoveryListener()
                .dataWriterDiscovered(ddsDomain,
                        writerHolder.getPublicationData(),
                        writerHolder.getSampleInfo());
    }

    /**
     * Reader counterpart of restoreDataWriter, passing the stored subscription data and sample
     * info.
     */
    private void restoreDataReader(final DdsDomainParticipantWrapper ddsDomain,
            final DataReaderHolder readerHolder) {
        ddsDomain.getDdsEntityLifecycleDiscoveryListener()
                .dataReaderDiscovered(ddsDomain,
                        readerHolder.getSubscriptionData(),
                        readerHolder.getSampleInfo());
    }
}
