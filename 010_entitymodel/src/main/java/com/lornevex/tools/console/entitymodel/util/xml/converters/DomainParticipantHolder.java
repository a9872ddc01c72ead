package com.lornevex.tools.console.entitymodel.util.xml.converters;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.dds.utils.SerializableUtils;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialization holder for a DomainParticipant
 */
public class DomainParticipantHolder
        implements Serializable, DiscoveryDataHolder, Converter {
    /** Serial version UID. */
    private static final long serialVersionUID = 2379261231962852685L;

    /* Converter elements */
    public static final String DOMAIN_PARTICIPANT_ELEMENT = "domain_participant";
    public static final String DOMAIN_ID_ELEMENT = "domain_id";
    public static final String PARTICIPANT_DATA_ELEMENT = "participant_data";
    public static final String PUBLICATIONS_ELEMENT = "publications";
    public static final String SUBSCRIPTIONS_ELEMENT = "subscriptions";

    protected int domainId;
    protected ParticipantBuiltinTopicData participantData;
    protected SampleInfo sampleInfo;
    protected final List<DataWriterHolder> dataWriters = new ArrayList<DataWriterHolder>();
    protected final List<DataReaderHolder> dataReaders = new ArrayList<DataReaderHolder>();

    protected transient Obfuscator obfuscator;

    /**
     * Used by unmarshal, which then fills the fields through the setters and the lists.
     */
    public DomainParticipantHolder() {
    }

    /**
     * Builds the snapshot from a live model. The builtin data goes through
     * SerializableUtils.createCopy, and the sample info is filled into a SampleInfo from
     * SampleInfoUtils.create via copy_from, so this holder does not keep the model's SampleInfo
     * reference.
     */
    public DomainParticipantHolder(final DomainParticipantModel participant) {
        this();
        this.domainId = participant.getDdsDomain().getDomainId();

        // Register the builtin topic data
        final Sample<ParticipantBuiltinTopicData> participantBitData = participant
                .getBuiltinTopicData();

        this.participantData = (ParticipantBuiltinTopicData) SerializableUtils
                .createCopy(participantBitData.getData());
        this.sampleInfo = SampleInfoUtils.create();
        this.sampleInfo.copy_from(participantBitData.getInfo());

        // Register associated DataWriters
        final List<EntityModel> childWriters = EntityModelUtils
                .getFilteredDescendantList(participant,
                        new EntityModelFilter() {
                            @Override
                            public boolean passes(final EntityModel em) {
                                return (em instanceof DataWriterModel);
                            }
                        }, true);

        // The list comes from a filter that passes only DataWriterModel, so the cast cannot fail;
        // the list order becomes the export order.
        for (final EntityModel writer : childWriters) {
            dataWriters.add(new DataWriterHolder((DataWriterModel) writer));
        }

        // Register associated DataReaders
        final List<EntityModel> childReaders = EntityModelUtils
                .getFilteredDescendantList(participant,
                        new EntityModelFilter() {
                            @Override
                            public boolean passes(final EntityModel em) {
                                return (em instanceof DataReaderModel);
                            }
                        }, true);

        // Same as for writers, with a filter that passes only DataReaderModel.
        for (final EntityModel reader : childReaders) {
            dataReaders.add(new DataReaderHolder((DataReaderModel) reader));
        }
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public ParticipantBuiltinTopicData getParticipantData() {
        return participantData;
    }

    public void setParticipantData(
            final ParticipantBuiltinTopicData participantData) {
        this.participantData = participantData;
    }

    public SampleInfo getSampleInfo() {
        return sampleInfo;
    }

    public void setSampleInfo(final SampleInfo sampleInfo) {
        this.sampleInfo = sampleInfo;
    }

    /**
     * Returns the live list, not a copy; the constructor and unmarshal fill the holder by adding
     * to it.
     */
    public List<DataWriterHolder> getDataWriters() {
        return dataWriters;
    }

    public List<DataReaderHolder> getDataReaders() {
        return dataReaders;
    }

    /**
     * Matches the exact class only, so a subclass of DomainParticipantHolder is not handled by
     * this converter.
     */
    @Override
    public boolean canConvert(final Class clazz) {
        return clazz.equals(DomainParticipantHolder.class);
    }

    /**
     * Writes domain_id, participant_data, sample_info, publications and subscriptions in that
     * order. Each endpoint list gets one value node holding one element node per holder, and value
     * is omitted when the list is empty: two writers give publications containing value with two
     * element nodes, while no writers give an empty publications node.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer,
            MarshallingContext context) {
        DomainParticipantHolder participant = (DomainParticipantHolder) source;

        writer.startNode(DOMAIN_ID_ELEMENT);
        writer.setValue(String.valueOf(participant.getDomainId()));
        writer.endNode();

        writer.startNode(PARTICIPANT_DATA_ELEMENT);
        context.convertAnother(participant.getParticipantData());
        writer.endNode();

        writer.startNode("sample_info");
        context.convertAnother(participant.getSampleInfo());
        writer.endNode();

        writer.startNode(PUBLICATIONS_ELEMENT);
        if (participant.getDataWriters().size() > 0) {
            writer.startNode("value");
            for (final DataWriterHolder dataWriter : participant
                    .getDataWriters()) {
                writer.startNode("element");
                context.convertAnother(dataWriter);
                writer.endNode();
            }
            writer.endNode();
        }
        writer.endNode();

        writer.startNode(SUBSCRIPTIONS_ELEMENT);
        if (participant.getDataReaders().size() > 0) {
            writer.startNode("value");
            for (final DataReaderHolder dataReader : participant
                    .getDataReaders()) {
                writer.startNode("element");
                context.convertAnother(dataReader);
                writer.endNode();
            }
            writer.endNode();
        }
        writer.endNode();
    }

    /**
     * Reads the children by position and ignores their names, so the order here must match marshal
     * exactly; a missing or reordered node either throws or puts data into the wrong field. A
     * non-numeric domain_id fails with NumberFormatException.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        DomainParticipantHolder participant = new DomainParticipantHolder();

        reader.moveDown(); // domainId
        participant.setDomainId(Integer.parseInt(reader.getValue()));
        reader.moveUp();

        reader.moveDown(); // participantData
        participant.setParticipantData((ParticipantBuiltinTopicData) context
                .convertAnother(participant,
                        ParticipantBuiltinTopicData.class));
        reader.moveUp();

        reader.moveDown(); // sampleInfo
        participant.setSampleInfo(
                (SampleInfo) context.convertAnother(participant,
                        SampleInfo.class));
        reader.moveUp();

        reader.moveDown(); // publications
        // An empty publications node, which marshal writes for zero writers, has no children, so
        // the value node is entered only when it is present.
        if (reader.hasMoreChildren()) {
            reader.moveDown(); // value element
            while (reader.hasMoreChildren()) {
                reader.moveDown();
                participant.getDataWriters()
                        .add((DataWriterHolder) context.convertAnother(
                                participant, DataWriterHolder.class));
                reader.moveUp();
            }
            reader.moveUp();
        }
        reader.moveUp();

        reader.moveDown(); // subscriptions
        // Same shape as publications, read into the reader list.
        if (reader.hasMoreChildren()) {
            reader.moveDown(); // value element
            while (reader.hasMoreChildren()) {
                reader.moveDown();
                participant.getDataReaders()
                        .add((DataReaderHolder) context.convertAnother(
                                participant, DataReaderHolder.class));
                reader.moveUp();
            }
            reader.moveUp();
        }
        reader.moveUp();

        return participant;
    }

    /**
     * Propagates the same instance, or null, to every child holder, so that later rewrite calls on
     * the children see it.
     */
    @Override
    public void setObfuscator(Obfuscator obfuscator) {
        this.obfuscator = obfuscator;

        for (DataWriterHolder dataWriter : dataWriters) {
            dataWriter.setObfuscator(obfuscator);
        }
        for (DataReaderHolder dataReader : dataReaders) {
            dataReader.setObfuscator(obfuscator);
        }
    }

    /**
     * Rewrites the participant name first, then the names held by each endpoint holder.
     */
    @Override
    public void obfuscateNames() {
        obfuscator.obfuscateEntityName(this.participantData.participant_name);
        for (DataWriterHolder writer : getDataWriters()) {
            writer.obfuscateNames();
        }
        for (DataReaderHolder reader : getDataReaders()) {
            reader.obfuscateNames();
        }
    }

    /**
     * The participant carries no type of its own, so only the writer and reader holders are
     * rewritten.
     */
    @Override
    public void obfuscateTypes() {
        for (DataWriterHolder writer : getDataWriters()) {
            writer.obfuscateTypes();
        }
        for (DataReaderHolder reader : getDataReaders()) {
            reader.obfuscateTypes();
        }
    }

    /**
     * Only the default unicast list and the two metatraffic locator lists of the participant are
     * passed; other fields of the participant data stay as they are.
     */
    @Override
    public void obfuscateLocators() {
        obfuscator.obfuscateLocators(this.participantData.default_unicast_locators);
        obfuscator.obfuscateLocators(this.participantData.metatraffic_multicast_locators);
        obfuscator.obfuscateLocators(this.participantData.metatraffic_unicast_locators);

        for (DataWriterHolder writer : getDataWriters()) {
            writer.obfuscateLocators();
        }
        for (DataReaderHolder reader : getDataReaders()) {
            reader.obfuscateLocators();
        }
    }

    @Override
    public void obfuscateProperties() {
        obfuscator.obfuscateProperties(this.participantData.property.value);

        for (DataWriterHolder writer : getDataWriters()) {
            writer.obfuscateProperties();
        }
        for (DataReaderHolder reader : getDataReaders()) {
            reader.obfuscateProperties();
        }
    }

    /**
     * Once the key is rewritten, the sample info instance handle is recomputed from the new key,
     * so the two keep matching. This step has to follow the key rewrite; done earlier, it would
     * rebuild the handle from the old key.
     */
    @Override
    public void obfuscateGuids() {
        obfuscator.obfuscateBuiltinTopicKey(this.participantData.key);
        this.sampleInfo.instance_handle.copy_from(
                BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(this.participantData.key));
        for (DataWriterHolder writer : getDataWriters()) {
            writer.obfuscateGuids();
        }
        for (DataReaderHolder reader : getDataReaders()) {
            reader.obfuscateGuids();
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((dataReaders == null) ? 0 : dataReaders.hashCode());
        result = prime * result
                + ((dataWriters == null) ? 0 : dataWriters.hashCode());
        result = prime * result + domainId;
        result = prime * result
                + ((participantData == null) ? 0 : participantData.hashCode());
        result = prime * result
                + ((sampleInfo == null) ? 0 : sampleInfo.hashCode());
        return result;
    }

    /**
     * Uses instanceof, so an instance of a subclass can equal a DomainParticipantHolder; compares
     * the same five fields as hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof DomainParticipantHolder))
            return false;
        DomainParticipantHolder other = (DomainParticipantHolder) obj;
        if (dataReaders == null) {
            if (other.dataReaders != null)
                return false;
        } else if (!dataReaders.equals(other.dataReaders))
            return false;
        if (dataWriters == null) {
            if (other.dataWriters != null)
                return false;
        } else if (!dataWriters.equals(other.dataWriters))
            return false;
        if (domainId != other.domainId)
            return false;
        if (participantData == null) {
            if (other.participantData != null)
                return false;
        } else if (!participantData.equals(other.participantData))
            return false;
        if (sampleInfo == null) {
            if (other.sampleInfo != null)
                return false;
        } else if (!sampleInfo.equals(other.sampleInfo))
            return false;
        return true;
    }
}
