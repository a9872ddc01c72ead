// Stand-in for an application that uses the middleware's distributed logger library, started as
// `rtidistlogger-app [-domainId D] [-period ms]`. Through the DDS stand-in it logs numbered messages at the
// eight logger levels on rti/distlog (com::rti::dl::LogMessage) and, for each middleware logger category
// that is not silent, a category message; it announces its state on rti/distlog/administration/state
// (com::rti::dl::admin::State) and obeys the commands on .../command_request addressed to it (filter level,
// middleware logger verbosities, print format), answering on .../command_response. A message passes when its
// level is at most the filter level. The state is announced when a reader matches, on each change and every fifth
// period.
package com.lornevex.stubs.distlogger;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterAdapter;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublicationMatchedStatus;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dl.HostAndAppId;
import com.lornevex.dl.LogMessage;
import com.lornevex.dl.LogMessageDataWriter;
import com.lornevex.dl.LogMessageTypeSupport;
import com.lornevex.dl.admin.CommandKind;
import com.lornevex.dl.admin.CommandRequest;
import com.lornevex.dl.admin.CommandRequestDataReader;
import com.lornevex.dl.admin.CommandRequestTypeSupport;
import com.lornevex.dl.admin.CommandResponse;
import com.lornevex.dl.admin.CommandResponseDataWriter;
import com.lornevex.dl.admin.CommandResponseTypeSupport;
import com.lornevex.dl.admin.CommandResult;
import com.lornevex.dl.admin.RTILoggerCategory;
import com.lornevex.dl.admin.RTILoggerCategoryAndVerbosity;
import com.lornevex.dl.admin.RTILoggerVerbosity;
import com.lornevex.dl.admin.State;
import com.lornevex.dl.admin.StateDataWriter;
import com.lornevex.dl.admin.StateKind;
import com.lornevex.dl.admin.StateTypeSupport;

import java.nio.ByteBuffer;

public class DistLoggerApp implements AutoCloseable {

    static final String[] LEVEL_NAMES = { "Fatal", "Severe", "Error", "Warning", "Notice", "Info", "Debug", "Trace" };

    private final DomainParticipant participant;
    private final LogMessageDataWriter logWriter;
    private final StateDataWriter stateWriter;
    private final CommandResponseDataWriter responseWriter;
    private final State state = new State();
    private final long periodMs;
    private long messageId;
    private volatile boolean running = true;

    public DistLoggerApp(int domainId, long periodMs) {
        this.periodMs = periodMs;
        DomainParticipantQos qos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
        qos.participant_name.name = "rtidistlogger-app";
        participant = DomainParticipantFactory.get_instance().create_participant(domainId, qos, null,
                StatusKind.STATUS_MASK_NONE);
        participant.enable();
        Publisher publisher = participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        Subscriber subscriber = participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);

        logWriter = (LogMessageDataWriter) publisher.create_datawriter(
                topic("rti/distlog", "com::rti::dl::LogMessage", LogMessageTypeSupport.getInstance()),
                Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        // the library is identified by the host and application words of its writers' keys
        byte[] key = logWriter.get_instance_handle().get_values_as_byte_arrayI();
        state.hostAndAppId.rtps_host_id = ByteBuffer.wrap(key).getInt(0);
        state.hostAndAppId.rtps_app_id = ByteBuffer.wrap(key).getInt(4);
        state.administrationDomainId = domainId;
        state.state = StateKind.OPERATIONAL_STATE_KIND;
        state.applicationKind = "rtidistlogger-app";
        state.filterLevel = 600;
        for (int i = 0; i < state.rtiLoggerVerbosities.length; i++) {
            state.rtiLoggerVerbosities[i].category = RTILoggerCategory.valueOf(i);
            state.rtiLoggerVerbosities[i].verbosity = RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR;
        }

        // a reader that joins later is sent the current state
        stateWriter = (StateDataWriter) publisher.create_datawriter(
                topic("rti/distlog/administration/state", "com::rti::dl::admin::State", StateTypeSupport.getInstance()),
                Publisher.DATAWRITER_QOS_DEFAULT, new DataWriterAdapter() {
                    @Override
                    public void on_publication_matched(DataWriter writer, PublicationMatchedStatus status) {
                        if (status.current_count_change > 0) {
                            publishState();
                        }
                    }
                }, StatusKind.STATUS_MASK_ALL);
        responseWriter = (CommandResponseDataWriter) publisher.create_datawriter(
                topic("rti/distlog/administration/command_response", "com::rti::dl::admin::CommandResponse",
                        CommandResponseTypeSupport.getInstance()),
                Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        subscriber.create_datareader(
                topic("rti/distlog/administration/command_request", "com::rti::dl::admin::CommandRequest",
                        CommandRequestTypeSupport.getInstance()),
                Subscriber.DATAREADER_QOS_DEFAULT, new DataReaderAdapter() {
                    @Override
                    public void on_data_available(DataReader reader) {
                        takeRequests((CommandRequestDataReader) reader);
                    }
                }, StatusKind.STATUS_MASK_ALL);
        publishState();
    }

    private Topic topic(String name, String typeName, com.lornevex.dds.topic.TypeSupport typeSupport) {
        participant.register_type(typeName, typeSupport, null);
        return participant.create_topic(name, typeName, DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
    }

    private synchronized void publishState() {
        stateWriter.write(state, InstanceHandle_t.HANDLE_NIL);
    }

    private void takeRequests(CommandRequestDataReader reader) {
        while (true) {
            CommandRequest request = new CommandRequest();
            SampleInfo info = new SampleInfo();
            try {
                reader.take_next_sample(request, info);
            } catch (RETCODE_NO_DATA e) {
                return;
            }
            if (info.valid_data && request.targetHostAndAppId.equals(state.hostAndAppId)) {
                obey(request);
            }
        }
    }

    private void obey(CommandRequest request) {
        CommandResponse response = new CommandResponse();
        synchronized (this) {
            CommandKind kind = request.command.discriminator();
            if (kind.equals(CommandKind.RTI_DL_SET_LOG_LEVEL)) {
                state.filterLevel = request.command.filterLevel();
                response.message = "filter level set to " + state.filterLevel;
            } else if (kind.equals(CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL)) {
                for (int i = 0; i < request.command.categoryAndVerbosity().size(); i++) {
                    RTILoggerCategoryAndVerbosity entry = request.command
                            .categoryAndVerbosity().get(i);
                    state.rtiLoggerVerbosities[entry.category.ordinal()].verbosity = entry.verbosity;
                }
                response.message = "middleware logger verbosities set";
            } else {
                state.rtiLoggerPrintFormat = request.command.printFormat();
                response.message = "print format set to " + state.rtiLoggerPrintFormat;
            }
            response.hostAndAppId.copy_from(state.hostAndAppId);
            response.originatorHostAndAppId.copy_from(request.originatorHostAndAppId);
            response.invocation = request.invocation;
            response.commandResult = CommandResult.RTI_DL_COMMAND_RESULT_OK;
        }
        publishState();
        responseWriter.write(response, InstanceHandle_t.HANDLE_NIL);
    }

    /** One round: a message at each level, and one for each middleware logger category that is not silent. */
    synchronized void logRound() {
        for (int i = 0; i < LEVEL_NAMES.length; i++) {
            log((i + 1) * 100, "App", "message " + (messageId + 1) + " at level " + LEVEL_NAMES[i]);
        }
        // These category messages are made up here: each round gives one per category that is not
        // silent, at a level taken from its verbosity (ERROR gives 300, WARNING 400, any other
        // 600). No output of the middleware's own logger is captured.
        for (RTILoggerCategoryAndVerbosity v : state.rtiLoggerVerbosities) {
            if (v.verbosity != RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT) {
                int level = v.verbosity == RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR ? 300
                        : v.verbosity == RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING ? 400 : 600;
                log(level, v.category.name(), "middleware message " + (messageId + 1) + " at verbosity "
                        + v.verbosity.name());
            }
        }
    }

    private void log(int level, String category, String text) {
        messageId++;
        if (level > state.filterLevel) {
            return;
        }
        LogMessage message = new LogMessage();
        message.hostAndAppId.copy_from(state.hostAndAppId);
        message.level = level;
        message.category = category;
        message.message = text;
        message.messageId = messageId;
        logWriter.write(message, InstanceHandle_t.HANDLE_NIL);
    }

    /** Logs a round each period; the state is announced again every fifth round. */
    public void run() throws InterruptedException {
        for (long round = 1; running; round++) {
            logRound();
            if (round % 5 == 0) {
                publishState();
            }
            Thread.sleep(periodMs);
        }
    }

    @Override
    public void close() {
        running = false;
        participant.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(participant);
    }

    public static void main(String[] args) throws Exception {
        int domainId = 0;
        long period = 1000;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "-domainId" -> domainId = Integer.parseInt(args[i + 1]);
                case "-period" -> period = Long.parseLong(args[i + 1]);
                default -> {
                    System.err.println("usage: rtidistlogger-app [-domainId D] [-period ms]");
                    System.exit(2);
                }
            }
        }
        DistLoggerApp app = new DistLoggerApp(domainId, period);
        System.out.println("Distributed Logger application on domain " + domainId + ": logging every " + period
                + " ms (Ctrl-C to stop)");
        Runtime.getRuntime().addShutdownHook(new Thread(app::close));
        app.run();
    }
}
