// Stand-in for the outside Queuing Service (rtiqueuingservice), started as
// `rtiqueuingservice -cfgFile F -cfgName N [-appName A] [-domainIdBase B] ...`. It queues nothing: it reads
// the <queuing_service name="N"> element of F (<domain_participant name> with its <domain_id>, holding
// <shared_subscriber name> elements with their <shared_reader_queue name> elements), announces itself as a
// Queuing Service on each participant's domain and publishes, once a second, the status of each shared
// reader queue (all counts zero: nothing is queued) on rti/queuing_service/monitoring/shared_reader_queue,
// named <participant>:<shared subscriber>:<queue>.
package com.lornevex.stubs.services;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;
import RTI.QueuingService.Monitoring.SharedReaderQueueStatusTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class QueuingService {

    static final String VERSION = "5.3.1";
    static final String STATUS_TYPE = "RTI::QueuingService::Monitoring::SharedReaderQueueStatus";

    public static void main(String[] args) throws Exception {
        Map<String, String> o = Services.options(args);
        if (o.get("-cfgFile") == null || o.get("-cfgName") == null) {
            System.err.println("usage: rtiqueuingservice -cfgFile <file> -cfgName <name> [-appName <a>] [-domainIdBase <b>]");
            System.exit(2);
        }
        String name = o.getOrDefault("-appName", o.get("-cfgName"));
        Map<DataWriterImpl, List<String>> queues = new LinkedHashMap<>();
        List<DomainParticipant> participants = new ArrayList<>();
        try {
            Element cfg = Services.configuration(o.get("-cfgFile"), "queuing_service", o.get("-cfgName"));
            for (Element p : Services.children(cfg, "domain_participant")) {
                DomainParticipant participant = Services.participant(Integer.parseInt(Services.text(p, "domain_id", "0"))
                        + Services.intOption(o, "-domainIdBase", 0), ServiceQosPolicyKind.QUEUING_SERVICE_QOS, name,
                        VERSION);
                participants.add(participant);
                SharedReaderQueueStatusTypeSupport.register_type(participant, STATUS_TYPE);
                DataWriterImpl writer = Services.stateWriter(participant.create_publisher(
                        DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE),
                        Services.topic(participant, "rti/queuing_service/monitoring/shared_reader_queue", STATUS_TYPE));
                List<String> names = new ArrayList<>();
                for (Element s : Services.children(p, "shared_subscriber")) {
                    for (Element q : Services.children(s, "shared_reader_queue")) {
                        names.add(p.getAttribute("name") + ":" + s.getAttribute("name") + ":" + q.getAttribute("name"));
                    }
                }
                queues.put(writer, names);
                System.out.println("Queuing Service stand-in: " + name + " on domain " + participant.get_domain_id()
                        + ", shared reader queues " + names);
            }
        } catch (Exception e) {
            System.err.println("Queuing Service stand-in: cannot start configuration " + o.get("-cfgName") + " of "
                    + o.get("-cfgFile") + ": " + e.getMessage());
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> Services.leave(participants)));
        while (true) {
            for (Map.Entry<DataWriterImpl, List<String>> e : queues.entrySet()) {
                for (String queue : e.getValue()) {
                    SharedReaderQueueStatus status = new SharedReaderQueueStatus();
                    status.queue_name = queue;
                    e.getKey().write_untyped(status, InstanceHandle_t.HANDLE_NIL);
                }
            }
            Thread.sleep(1000);
        }
    }
}
