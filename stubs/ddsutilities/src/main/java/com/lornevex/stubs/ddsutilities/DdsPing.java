// Stand-in for the outside DDS Ping program (rtiddsping): with -publisher it writes numbered pings on -topic
// (default PingTopic, type -type, default PingType) every -sendPeriod seconds (default 1), -numSamples of them
// (default: until stopped); with -subscriber it prints the pings it receives. Through the DDS stand-in on -domainId.
package com.lornevex.stubs.ddsutilities;

import java.util.ArrayList;
import java.util.List;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class DdsPing {

    public static void main(String[] args) throws Exception {
        // -useKeys, -qosFile, -qosProfile, -historyDepth, -timeFilter, -deadline and -timeout are
        // read only so that their values are skipped. Nothing below uses them, unlike the ping
        // program, which acts on them.
        Arguments options = new Arguments(args, "-domainId", "-topic", "-type", "-numSamples", "-sendPeriod",
                "-useKeys", "-qosFile", "-qosProfile", "-historyDepth", "-timeFilter", "-deadline", "-timeout");
        String topicName = options.get("-topic", "PingTopic");
        TypeCode type = TypeCodeFactory.get_instance().create_struct_tc(options.get("-type", "PingType"),
                new StructMember[] { new StructMember("number", false, (short) -1, false, TypeCode.TC_LONG) });
        DomainParticipant participant = options.participant();
        DynamicDataTypeSupport typeSupport = new DynamicDataTypeSupport(type, null);
        typeSupport.register_type(participant, type.name());
        Topic topic = participant.create_topic(topicName, type.name(), DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        long count = Long.parseLong(options.get("-numSamples", Long.toString(Long.MAX_VALUE)));
        if (options.has("-publisher")) {
            DataWriterImpl writer = (DataWriterImpl) participant
                    .create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE)
                    .create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            long periodMs = (long) (Double.parseDouble(options.get("-sendPeriod", "1")) * 1000);
            for (long number = 0; number < count; number++) {
                DynamicData ping = (DynamicData) typeSupport.create_data();
                ping.set_long("number", DynamicData.MEMBER_ID_UNSPECIFIED, (int) number);
                writer.write_untyped(ping, InstanceHandle_t.HANDLE_NIL);
                System.out.println("Sending data...   value: " + number);
                Thread.sleep(periodMs);
            }
            return;
        }
        DataReader reader = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE).create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, null,
                        StatusKind.STATUS_MASK_NONE);
        System.out.println("Waiting for pings on topic \"" + topicName + "\", domain " + options.get("-domainId", "0"));
        for (long received = 0; received < count; Thread.sleep(100)) {
            List<Object> data = new ArrayList<>();
            SampleInfoSeq infos = DdsSpy.take(reader, data);
            for (int i = 0; i < data.size() && received < count; i++) {
                if (infos.get(i).valid_data) {
                    System.out.println("Received ping: "
                            + ((DynamicData) data.get(i)).get_long("number", DynamicData.MEMBER_ID_UNSPECIFIED));
                    received++;
                }
            }
        }
    }
}
