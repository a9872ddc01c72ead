// Stand-in for the outside Persistence Service (rtipersistenceservice), started as
// `rtipersistenceservice -cfgFile F -cfgName N [-appName A] [-domainId D] [-noAutoStart] ...`. It persists
// nothing: it announces itself as a 5.x Persistence Service named "RTI Persistence Service: <name>" on its
// domain (the <domain_id> of its <persistence_service name="N"> element in F, or -domainId) and answers the
// administration commands on rti/persistence_service/administration/command_request|command_response
// addressed to it (start, stop, shutdown, status) with the state it keeps, STARTED or STOPPED.
package com.lornevex.stubs.services;

import RTI.PersistenceService.Administration.CommandRequest;
import RTI.PersistenceService.Administration.CommandRequestTypeSupport;
import RTI.PersistenceService.Administration.CommandResponse;
import RTI.PersistenceService.Administration.CommandResponseKind;
import RTI.PersistenceService.Administration.CommandResponseTypeSupport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.ViewStateKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class PersistenceService {

    static final String VERSION = "5.3.1";
    static final String REQUEST_TYPE = "RTI::PersistenceService::Administration::CommandRequest";
    static final String RESPONSE_TYPE = "RTI::PersistenceService::Administration::CommandResponse";

    private final String name;
    private final DomainParticipant participant;
    private final DataReader requests;
    private final DataWriterImpl responses;
    private boolean started;
    private boolean running = true;

    PersistenceService(String name, int domainId, boolean started) {
        this.name = name;
        this.started = started;
        participant = Services.participant(domainId, ServiceQosPolicyKind.PERSISTENCE_SERVICE_QOS,
                "RTI Persistence Service: " + name, VERSION);
        CommandRequestTypeSupport.register_type(participant, REQUEST_TYPE);
        CommandResponseTypeSupport.register_type(participant, RESPONSE_TYPE);
        // the response writer first: the console can command the service once it knows this writer as the service's
        Publisher publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataWriterQos wq = new DataWriterQos();
        publisher.get_default_datawriter_qos(wq);
        wq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        wq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        responses = (DataWriterImpl) publisher.create_datawriter(Services.topic(participant,
                "rti/persistence_service/administration/command_response", RESPONSE_TYPE), wq, null,
                StatusKind.STATUS_MASK_NONE);
        Subscriber subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        DataReaderQos rq = new DataReaderQos();
        subscriber.get_default_datareader_qos(rq);
        rq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        rq.history.kind = HistoryQosPolicyKind.KEEP_ALL_HISTORY_QOS;
        requests = subscriber.create_datareader(Services.topic(participant,
                "rti/persistence_service/administration/command_request", REQUEST_TYPE), rq, null,
                StatusKind.STATUS_MASK_NONE);
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> o = Services.options(args);
        if (o.get("-cfgFile") == null || o.get("-cfgName") == null) {
            System.err.println("usage: rtipersistenceservice -cfgFile <file> -cfgName <name> [-appName <a>]"
                    + " [-domainId <d>] [-noAutoStart]");
            System.exit(2);
        }
        PersistenceService s;
        try {
            Element cfg = Services.configuration(o.get("-cfgFile"), "persistence_service", o.get("-cfgName"));
            s = new PersistenceService(o.getOrDefault("-appName", o.get("-cfgName")),
                    Services.intOption(o, "-domainId", Integer.parseInt(Services.text(cfg, "domain_id", "0"))),
                    !o.containsKey("-noAutoStart"));
        } catch (Exception e) {
            System.err.println("Persistence Service stand-in: cannot start configuration " + o.get("-cfgName") + " of "
                    + o.get("-cfgFile") + ": " + e.getMessage());
            System.exit(1);
            return;
        }
        System.out.println("Persistence Service stand-in: " + s.name + " on domain " + s.participant.get_domain_id()
                + ", " + s.state());
        Runtime.getRuntime().addShutdownHook(new Thread(s::close));
        while (s.running) {
            s.handleCommands();
            Thread.sleep(20);
        }
        Thread.sleep(1000); // the reply to the shutdown reaches the console before the service leaves
        s.close();
        System.exit(0);
    }

    String state() {
        return started ? "STARTED" : "STOPPED";
    }

    void handleCommands() {
        List<Object> data = new ArrayList<>();
        SampleInfoSeq infos = new SampleInfoSeq();
        try {
            requests.take_untyped(data, infos, ResourceLimitsQosPolicy.LENGTH_UNLIMITED,
                    SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE,
                    InstanceStateKind.ANY_INSTANCE_STATE);
        } catch (RETCODE_NO_DATA none) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            CommandRequest request = (CommandRequest) data.get(i);
            if (infos.get(i).valid_data && name.equals(request.target_ps)) {
                handle(request);
            }
        }
    }

    /** The console sends start, stop, shutdown and status as the first to fourth command of the union. */
    static final String[] COMMANDS = {"start", "stop", "shutdown", "status"};

    /** Does the command and responds with the state. */
    private void handle(CommandRequest request) {
        CommandResponse response = new CommandResponse();
        response.id.copy_from(request.id);
        response.kind = CommandResponseKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_OK;
        switch (request.command._d.ordinal()) {
            case 0 -> {
                response.message = started ? "Already started" : "STARTED";
                started = true;
            }
            case 1 -> {
                // stop only clears the flag that state() reports. This stub stores no samples, so
                // there is nothing else to halt, whereas the real service stops persisting data on
                // this command.
                started = false;
                response.message = "STOPPED";
            }
            case 2 -> {
                running = false;
                response.message = "OK";
            }
            case 3 -> response.message = state();
            default -> {
                response.kind = CommandResponseKind.RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_ERROR;
                response.message = "command " + request.command._d + " is not supported by the stand-in";
            }
        }
        responses.write_untyped(response, InstanceHandle_t.HANDLE_NIL);
        int command = request.command._d.ordinal();
        System.out.println("Persistence Service stand-in: " + (command < 4 ? COMMANDS[command] : request.command._d) + " -> "
                + response.message);
    }

    private boolean closed;

    synchronized void close() {
        if (!closed) {
            closed = true;
            Services.leave(List.of(participant));
            System.out.println("Persistence Service stand-in: " + name + " shut down");
        }
    }
}
