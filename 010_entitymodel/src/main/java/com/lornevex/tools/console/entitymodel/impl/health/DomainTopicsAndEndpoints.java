package com.lornevex.tools.console.entitymodel.impl.health;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A helper class that separates out DomainTopics and their associated DataReaders and Datawriters.
 * {@linkplain DataReaderModel}s and {@linkplain DataWriterModel}s are re-added to their respective
 * {@linkplain DomainTopic}s even if they are in different {@linkplain DomainParticipantModel}s.
 */
public class DomainTopicsAndEndpoints {
    /**
     * A helper class to keep DataReaderModel s and DataWriterModel s bundled together.
     */
    private static class WritersAndReaders {
        /**
         * Both lists are created once per topic and filled only by processDescendant, so a topic
         * present in the map may still have one empty list.
         */
        public final List<DataWriterModel> writers = new ArrayList<>();
        public final List<DataReaderModel> readers = new ArrayList<>();
    }

    /** Each DomainTopic and the lists of DataReaders and DataWriters associated with it */
    private final Map<DomainTopic, WritersAndReaders> domainTopics = new HashMap<>();

    /**
     * Constructor
     * @param participants A List of DomainParticipantModels.
     */
    public DomainTopicsAndEndpoints(List<DomainParticipantModel> participants) {
        // Endpoints are grouped by their DomainTopic across all given participants, so one topic
        // entry can hold writers and readers from different participants.
        for(DomainParticipantModel participant : participants) {
            // Only DataWriterModel and DataReaderModel descendants are kept; every other kind of
            // descendant is ignored.
            List<EntityModel> descendants = EntityModelUtils.getDescendantsSet(participant);
            for(EntityModel descendant : descendants) {
                processDescendant(descendant);
            }
        }
    }

    /**
     * Adds a descendant to a {@linkplain DomainTopic}.
     * @param descendant an {@linkplain EntityModel}
     */
    private void processDescendant(EntityModel descendant) {
        if (descendant instanceof DataWriterModel) {
            DataWriterModel writer = (DataWriterModel) descendant;
            // The map entry is created on the first endpoint for a topic, so every key has at
            // least one writer or reader. An endpoint seen twice is added twice, because the lists
            // do not remove duplicates.
            domainTopics.computeIfAbsent(writer.getDomainTopic(), k -> new WritersAndReaders()).writers.add(writer);
        } else if (descendant instanceof DataReaderModel) {
            DataReaderModel reader = (DataReaderModel) descendant;
            domainTopics.computeIfAbsent(reader.getDomainTopic(), k -> new WritersAndReaders()).readers.add(reader);
        }
    }

    /**
     * Returns a Set of {@link DomainTopic}s.
     * @return Set of {@link DomainTopic}s.
     */
    public Set<DomainTopic> getDomainTopics() { return domainTopics.keySet(); }

    /**
     * Returns a List of {@link DataWriterModel}s for a given {@link DomainTopic}.
     * @param domainTopic The {@link DomainTopic} whose {@link DataWriterModel}s are desired.
     * @return List of {@link DataWriterModel}s associated with the specified DomainTopic.
     */
    public List<DataWriterModel> getDataWriters(DomainTopic domainTopic) {
        // The returned list is the live internal list, not a copy, so changes made by a caller
        // show up in later lookups.
        WritersAndReaders writersAndReaders = domainTopics.get(domainTopic);
        // Returns null, not an empty list, for a topic that has no endpoints among the given
        // participants.
        if(writersAndReaders == null) return null;
        return writersAndReaders.writers;
    }

    /**
     * Returns a List of {@link DataReaderModel}s for a given {@link DomainTopic}.
     * @param domainTopic The {@link DomainTopic} whose {@link DataReaderModel}s are desired.
     * @return List of {@link DataReaderModel}s associated with the specified DomainTopic.
     */
    public List<DataReaderModel> getDataReaders(DomainTopic domainTopic) {
        WritersAndReaders writersAndReaders = domainTopics.get(domainTopic);
        // Returns null for an unknown topic, the same as getDataWriters.
        if(writersAndReaders == null) return null;
        return writersAndReaders.readers;
    }
}
