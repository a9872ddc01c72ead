// Stand-in for the outside DDS Spy program (rtiddsspy): joins -domainId through the DDS stand-in, prints each
// writer it discovers (and its removal) whose topic and type match -topicRegex and -typeRegex and, with
// -printSample, the samples they write. Other options are accepted and shown in the command line it prints.
package com.lornevex.stubs.ddsutilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.dds.topic.Topic;

public class DdsSpy {

    public static void main(String[] args) throws Exception {
        Arguments options = new Arguments(args, "-domainId", "-topicRegex", "-typeRegex", "-printSample", "-mode",
                "-topicWidth", "-typeWidth", "-qosFile", "-qosProfile", "-historyDepth", "-timeFilter", "-deadline",
                "-partition", "-appId", "-participantIndex");
        // These patterns are Java regular expressions tested with String.matches, so each must
        // match the whole topic or type name, and ".*" takes every one. The spy program's patterns
        // are fnmatch-style wildcards instead.
        String topicRegex = options.get("-topicRegex", ".*");
        String typeRegex = options.get("-typeRegex", ".*");
        DomainParticipant participant = options.participant();
        Subscriber subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataReader builtin = participant.get_builtin_subscriber()
                .lookup_datareader(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME);
        Map<String, DataReader> readers = new HashMap<>();
        System.out.println("DDS Spy stand-in on domain " + options.get("-domainId", "0") + "; stop with Ctrl-C");
        while (true) {
            List<Object> data = new ArrayList<>();
            SampleInfoSeq infos = take(builtin, data);
            for (int i = 0; i < data.size(); i++) {
                PublicationBuiltinTopicData writer = (PublicationBuiltinTopicData) data.get(i);
                if (!infos.get(i).valid_data) {
                    System.out.println("Deleted writer");
                } else if (writer.topic_name.matches(topicRegex) && writer.type_name.matches(typeRegex)) {
                    System.out.println("New writer        topic=\"" + writer.topic_name + "\" type=\"" + writer.type_name + "\"");
                    if (options.has("-printSample") && !readers.containsKey(writer.topic_name)) {
                        readers.put(writer.topic_name, reader(participant, subscriber, writer));
                    }
                }
            }
            for (Map.Entry<String, DataReader> reader : readers.entrySet()) {
                List<Object> samples = new ArrayList<>();
                SampleInfoSeq sampleInfos = take(reader.getValue(), samples);
                for (int i = 0; i < samples.size(); i++) {
                    if (sampleInfos.get(i).valid_data) {
                        System.out.println("Sample of topic \"" + reader.getKey() + "\": " + samples.get(i).toString().trim());
                    }
                }
            }
            Thread.sleep(100);
        }
    }

    private static DataReader reader(DomainParticipant participant, Subscriber subscriber,
            PublicationBuiltinTopicData writer) {
        if (participant.lookup_type(writer.type_name) == null) {
            participant.register_type(writer.type_name, new Arguments.RawTypeSupport(writer.type_name, writer.type_code), null);
        }
        Topic topic = participant.create_topic(writer.topic_name, writer.type_name, DomainParticipant.TOPIC_QOS_DEFAULT,
                null, StatusKind.STATUS_MASK_NONE);
        return subscriber.create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
    }

    /** Takes what the reader holds into data; the returned infos match it one to one. */
    static SampleInfoSeq take(DataReader reader, List<Object> data) {
        SampleInfoSeq infos = new SampleInfoSeq();
        try {
            reader.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                    SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                    InstanceStateKind.ANY_INSTANCE_STATE);
        } catch (RETCODE_NO_DATA none) {
            data.clear();
        }
        return infos;
    }
}
