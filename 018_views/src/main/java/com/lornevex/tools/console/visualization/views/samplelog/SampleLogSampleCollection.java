/*
 * Keeps an in-memory list of logged samples as Records and answers queries over it: the distinct
 * type codes, the distinct domain/topic pairs, and the records for one pair.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class SampleLogSampleCollection {

    /**
     * Immutable holder of one sample, its SampleInfo, and the domain id and topic name it came
     * from.
     */
    public static class Record {
        public final DynamicData sample;
        public final SampleInfo sampleInfo;
        public final int domainId;
        public final String topicName;

        public Record(DynamicData sample, SampleInfo sampleInfo, int domainId, String topicName) {
            this.sample = sample;
            this.sampleInfo = sampleInfo;
            this.domainId = domainId;
            this.topicName = topicName;
        }
    }

    private final List<Record> records = new ArrayList<>();

    /**
     * Splits the row's sample pair, with the data on the left and the info on the right; records
     * keep arrival order and duplicates are kept.
     */
    public void addSampleRow(final SampleRow sampleRow) {
        records.add(new Record(
            sampleRow.getSample().getLeft(),
            sampleRow.getSample().getRight(),
            sampleRow.getDomainId(),
            sampleRow.getTopic()
        ));
    }

    public Set<TypeCode> getTypeCodes() {
        return records.stream().map((r) -> r.sample.get_type()).collect(Collectors.toSet());
    }

    /**
     * Pairs compare by value, so three records on (0, "A") and one on (1, "A") give two entries.
     */
    public Set<Pair<Integer, String>> getUniqueDomainTopics() {
        return records.stream().map((r) -> Pair.of(r.domainId, r.topicName)).collect(Collectors.toSet());
    }

    /**
     * Returns a new list in insertion order, empty when nothing matches both domain id and topic
     * name.
     */
    public List<Record> getMatchingRecords(int domainId, String topicName) {
        return records.stream()
            .filter((r) -> r.domainId == domainId)
            .filter((r) -> r.topicName.equals(topicName))
            .collect(Collectors.toList());
    }
}
