package com.lornevex.tools.console.entitymodel.util.xml.converters;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.dl.LogMessage;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * <code>Serializable</code> holder for a process's domain participants and log messages.
 * 
 */
public class ProcessHolder implements Serializable, DiscoveryDataHolder, Converter {
    private static final long serialVersionUID = -5669196071140446564L;

    /**
     * Element names shared by marshal and unmarshal. Unmarshal never checks names and relies only
     * on element order.
     */
    public static final String DOMAIN_PARTICIPANTS_ELEMENT = "domain_participants";
    public static final String LOG_MESSAGE_ELEMENT = "log_message";
    public static final String LOG_MESSAGES_ELEMENT = "log_messages";
    public static final String SECURITY_LOG_MESSAGE_ELEMENT = "security_log_message";
    public static final String SECURITY_LOG_MESSAGES_ELEMENT = "security_log_messages";

    protected final List<DomainParticipantHolder> participants;
    protected final List<ImmutablePair<LogMessage, SampleInfo>> logMessages;
    protected final List<ImmutablePair<BuiltinLoggingTypeV2, SampleInfo>> securityLogMessages;

    protected transient Obfuscator obfuscator;

    /**
     * Starts with three empty lists; unmarshal uses this constructor and then fills the lists
     * through the getters.
     */
    public ProcessHolder() {
        participants = new ArrayList<DomainParticipantHolder>();
        logMessages = new ArrayList<ImmutablePair<LogMessage, SampleInfo>>();
        securityLogMessages = new ArrayList<ImmutablePair<BuiltinLoggingTypeV2, SampleInfo>>();
    }

    public ProcessHolder(ProcessModel process) {
        this();

        // Collects the DomainParticipantModel descendants of the process and wraps each in its own
        // DomainParticipantHolder.
        List<EntityModel> childParticipants =
            EntityModelUtils.getFilteredDescendantList(process, new EntityModelFilter() {
                @Override
                public boolean passes(EntityModel entityModel) {
                    return (entityModel instanceof DomainParticipantModel);
                }
            }, true);

        for (EntityModel participant : childParticipants) {
            participants.add(new DomainParticipantHolder((DomainParticipantModel) participant));
        }
        // Each log sample becomes a pair: a new LogMessage built from its data, and a new
        // SampleInfo from SampleInfoUtils.create() filled by copy_from with the sample's info.
        for (Sample<LogMessage> logMessage : process.getDistributedLoggerModel().getLogMessages()) {
            logMessages.add(ImmutablePair.of(
                new LogMessage(logMessage.getData()),
                (SampleInfo) SampleInfoUtils.create().copy_from(logMessage.getInfo())));
        }
        // Security log samples are handled the same way, with BuiltinLoggingTypeV2 in place of
        // LogMessage.
        for (Sample<BuiltinLoggingTypeV2> logMessage : process.getSecurityLoggerModel().getLogMessages()) {
            securityLogMessages.add(ImmutablePair.of(
                    new BuiltinLoggingTypeV2(logMessage.getData()),
                    (SampleInfo) SampleInfoUtils.create().copy_from(logMessage.getInfo())));
        }
    }

    /**
     * The getters return the holder's own lists, so a caller that adds to them changes this
     * holder.
     */
    public List<DomainParticipantHolder> getParticipants() {
        return participants;
    }

    public List<ImmutablePair<LogMessage, SampleInfo>> getLogMessages() {
        return logMessages;
    }

    public List<ImmutablePair<BuiltinLoggingTypeV2, SampleInfo>> getSecurityLogMessages() {
        return securityLogMessages;
    }
    
    /**
     * Matches ProcessHolder only, not subclasses, because the classes are compared with equals.
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(ProcessHolder.class);
    }

    /**
     * Writes three child elements in this order: domain_participants, log_messages and
     * security_log_messages. A non-empty list goes in a value element with one element child per
     * entry. An empty list leaves its element with no children, which unmarshal detects with
     * hasMoreChildren.
     */
    public void marshal(Object source, 
        HierarchicalStreamWriter writer, MarshallingContext context) {

        ProcessHolder processHolder = (ProcessHolder)source;

        writer.startNode(DOMAIN_PARTICIPANTS_ELEMENT);
    
        if (processHolder.getParticipants().size() > 0) {
            writer.startNode("value");

            for (DomainParticipantHolder participant : processHolder.getParticipants()) {
                writer.startNode("element");
                context.convertAnother(participant);
                writer.endNode();
            }

            writer.endNode();
        }

        writer.endNode();

        writer.startNode(LOG_MESSAGES_ELEMENT);
    
        if (processHolder.getLogMessages().size() > 0) {
            writer.startNode("value");

            // Each log entry is an element holding log_message and then sample_info, the order in
            // which unmarshal reads them.
            for (Pair<LogMessage, SampleInfo> logMessage : processHolder.getLogMessages()) {
                writer.startNode("element");

                writer.startNode(LOG_MESSAGE_ELEMENT);
                context.convertAnother(logMessage.getLeft());
                writer.endNode();

                writer.startNode("sample_info");
                context.convertAnother(logMessage.getRight());
                writer.endNode();

                writer.endNode();
            }

            writer.endNode();
        }

        writer.endNode();

        writer.startNode(SECURITY_LOG_MESSAGES_ELEMENT);
    
        if (processHolder.getSecurityLogMessages().size() > 0) {
            writer.startNode("value");

            for (Pair<BuiltinLoggingTypeV2, SampleInfo> securityLogMessage : processHolder.getSecurityLogMessages()) {
                writer.startNode("element");

                writer.startNode(SECURITY_LOG_MESSAGE_ELEMENT);
                context.convertAnother(securityLogMessage.getLeft());
                writer.endNode();

                writer.startNode("sample_info");
                context.convertAnother(securityLogMessage.getRight());
                writer.endNode();

                writer.endNode();
            }

            writer.endNode();
        }

        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader, 
        UnmarshallingContext context) {

        ProcessHolder processHolder = new ProcessHolder();

        // DomainParticipants
        reader.moveDown();
        
        if (reader.hasMoreChildren()) {
            // * value
            reader.moveDown();
        
            while (reader.hasMoreChildren()) {
                // * * element
                reader.moveDown();
        
                // The holder being built is passed as the parent object for the nested participant
                // conversion.
                processHolder.getParticipants().add(
                    (DomainParticipantHolder)context.convertAnother(processHolder, DomainParticipantHolder.class));
        
                reader.moveUp();
            }
        
            reader.moveUp();
        }
        
        reader.moveUp();
        
        // Log Messages
        reader.moveDown();
        
        if (reader.hasMoreChildren()) {
            // * value
            reader.moveDown();
        
            while (reader.hasMoreChildren()) {
                // * * element
                reader.moveDown();
        
                // * log message
                reader.moveDown();
                // The message must be read before its sample info, because each convertAnother
                // call here assumes the reader is on the matching element.
                LogMessage logMessage = (LogMessage)context.convertAnother(processHolder, LogMessage.class);
                reader.moveUp();
                
                // * * sample info
                reader.moveDown();
                SampleInfo sampleInfo = (SampleInfo)context.convertAnother(processHolder, SampleInfo.class);
                reader.moveUp();
                
                processHolder.getLogMessages().add(new ImmutablePair<LogMessage, SampleInfo>(logMessage, sampleInfo));
                
                reader.moveUp();
            }
        
            reader.moveUp();
        }
        
        reader.moveUp();
        
        // Security Log Messages - may be empty
        reader.moveDown();
        
        // An empty security_log_messages element yields an empty list, just as in the other two
        // sections.
        if (reader.hasMoreChildren()) {
            // * value
            reader.moveDown();
        
            while (reader.hasMoreChildren()) {
                // * * element
                reader.moveDown();
        
                // * security log message
                reader.moveDown();
                BuiltinLoggingTypeV2 securityLogMessage = (BuiltinLoggingTypeV2) context.convertAnother(processHolder, BuiltinLoggingTypeV2.class);
                reader.moveUp();
                
                // * * sample info
                reader.moveDown();
                SampleInfo sampleInfo = (SampleInfo)context.convertAnother(processHolder, SampleInfo.class);
                reader.moveUp();
                
                processHolder.getSecurityLogMessages().add(new ImmutablePair<BuiltinLoggingTypeV2, SampleInfo>(securityLogMessage, sampleInfo));
                
                reader.moveUp();
            }
        
            reader.moveUp();
        }
        
        reader.moveUp();

        return processHolder;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataHolder#setObfuscator(com.lornevex.tools.console.entitymodel.util.xml.converters.Obfuscator)
     */
    @Override
    public void setObfuscator(Obfuscator obfuscator) {
        this.obfuscator = obfuscator;
        for (DomainParticipantHolder participant : participants) {
            participant.setObfuscator(obfuscator);
        }
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataHolder#obfuscateNames()
     */
    @Override
    public void obfuscateNames() {
        // Only participant holders are touched; the log-message lists are left unchanged.
        for (DomainParticipantHolder participant : getParticipants()) {
            participant.obfuscateNames();
        }
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataHolder#obfuscateTypes()
     */
    @Override
    public void obfuscateTypes() {
        for (DomainParticipantHolder participant : getParticipants()) {
            participant.obfuscateTypes();
        }
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataHolder#obfuscateLocators()
     */
    @Override
    public void obfuscateLocators() {
        for (DomainParticipantHolder participant : getParticipants()) {
            participant.obfuscateLocators();
        }
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataHolder#obfuscateProperties()
     */
    @Override
    public void obfuscateProperties() {
        for (DomainParticipantHolder participant : getParticipants()) {
            participant.obfuscateProperties();
        }
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataHolder#obfuscateGuids()
     */
    @Override
    public void obfuscateGuids() {
        for (DomainParticipantHolder participant : getParticipants()) {
            participant.obfuscateGuids();
        }
        if (logMessages.size() > 0) {
            Pair<LogMessage, SampleInfo> firstLogMessage = logMessages.get(0);

            BuiltinTopicKey_t fakeKey = new BuiltinTopicKey_t();
            fakeKey.value[0] = firstLogMessage.getLeft().hostAndAppId.rtps_host_id;
            fakeKey.value[1] = firstLogMessage.getLeft().hostAndAppId.rtps_app_id;
            obfuscator.obfuscateBuiltinTopicKey(fakeKey);

            // The instance handle and GUID are both derived from fakeKey by BuiltinTopicKeyUtils.
            // The handle, GUID and host/app IDs written below therefore all come from the same
            // key.
            InstanceHandle_t fakeInstanceHandle = BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(fakeKey);
            GUID_t fakeGuid = new GUID_t();
            BuiltinTopicKeyUtils.builtinKeyToGuid(fakeKey, fakeGuid);
            GUID_t zeroGuid = new GUID_t();
            
            // Every message gets the same host and app IDs, publication handle and publication
            // GUIDs. The source and related GUIDs are overwritten with a freshly constructed
            // GUID_t.
            for (Pair<LogMessage, SampleInfo> logMessage : logMessages) {
                logMessage.getLeft().hostAndAppId.rtps_host_id = fakeKey.value[0];
                logMessage.getLeft().hostAndAppId.rtps_app_id = fakeKey.value[1];

                logMessage.getRight().publication_handle.copy_from(fakeInstanceHandle);

                logMessage.getRight().publication_virtual_guid.copy_from(fakeGuid);
                logMessage.getRight().original_publication_virtual_guid.copy_from(fakeGuid);                
                logMessage.getRight().related_original_publication_virtual_guid.copy_from(zeroGuid);
                logMessage.getRight().source_guid.copy_from(zeroGuid);                
                logMessage.getRight().related_source_guid.copy_from(zeroGuid);
                logMessage.getRight().related_subscription_guid.copy_from(zeroGuid);                
            }
        }
    }

    @Override
    public int hashCode() {
        // Built from the same two lists that equals compares, so equal holders have equal hash
        // codes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((logMessages == null) ? 0 : logMessages.hashCode());
        result = prime * result + ((participants == null) ? 0 : participants.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because the test uses instanceof, a subclass instance can equal a ProcessHolder that has
        // the same lists.
        if (!(obj instanceof ProcessHolder)) {
            return false;
        }
        ProcessHolder other = (ProcessHolder) obj;
        if (logMessages == null) {
            if (other.logMessages != null)
                return false;
        } else if (!logMessages.equals(other.logMessages))
            return false;
        if (participants == null) {
            if (other.participants != null)
                return false;
        } else if (!participants.equals(other.participants))
            return false;
        return true;
    }
}
