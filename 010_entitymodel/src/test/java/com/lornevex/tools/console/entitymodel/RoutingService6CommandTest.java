package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import RTI.Service.Admin.CommandActionKind;
import RTI.Service.Admin.CommandReply;
import RTI.Service.Admin.CommandReplyRetcode;
import RTI.Service.Admin.CommandReplyTypeSupport;
import RTI.Service.Admin.CommandRequest;
import RTI.Service.Admin.CommandRequestTypeSupport;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.connext.requestreply.Replier;
import com.lornevex.connext.requestreply.ReplierParams;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.infrastructure.ServiceQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

/**
 * A command to a discovered Routing Service 6 goes out as a Service Admin request through the DDS
 * stand-in, and the service's reply is handled into the command's response.
 */
class RoutingService6CommandTest {

    private static final int DOMAIN = 144;

    static Optional<RoutingService3> administrableRoutingService() {
        return EntityModelManager.getInstance().getEntityModels().stream()
                .filter(e -> e instanceof RoutingService3).map(e -> (RoutingService3) e)
                .filter(s -> s.getAdministrationRequester() != null).findFirst();
    }

    @Test
    void pauseCommandIsRequestedAndReplied() throws Exception {
        EntityModelTestSupport.startModel();
        ApplicationStateManager.INSTANCE.goOnline();
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");

        DomainParticipantQos qos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_default_participant_qos(qos);
        qos.service.kind = ServiceQosPolicyKind.ROUTING_SERVICE_QOS;
        qos.participant_name.name = "RoutingService6";
        DomainParticipant service = DomainParticipantFactory.get_instance().create_participant(DOMAIN, qos, null,
                StatusKind.STATUS_MASK_NONE);
        service.enable();
        ReplierParams<CommandRequest, CommandReply> params = new ReplierParams<CommandRequest, CommandReply>(
                service, CommandRequestTypeSupport.get_instance(), CommandReplyTypeSupport.get_instance());
        params.setRequestTopicName("rti/service/admin/command_request");
        params.setReplyTopicName("rti/service/admin/command_reply");
        Replier<CommandRequest, CommandReply> replier = new Replier<CommandRequest, CommandReply>(params);

        assertTrue(EntityModelTestSupport.waitFor(() -> administrableRoutingService().isPresent()));
        RoutingService3 routingService = administrableRoutingService().get();
        CompletableFuture<CommandResponse> response = CompletableFuture.supplyAsync(() -> {
            try {
                return routingService.pause("/domain_route/route1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        Sample<CommandRequest> request = new SampleImpl<CommandRequest>(new CommandRequest(), new SampleInfo());
        assertTrue(replier.receiveRequest(request, new Duration_t(10, 0)));
        assertEquals(CommandActionKind.UPDATE_ACTION, request.getData().action);
        assertEquals("/domain_route/route1/state", request.getData().resource_identifier);
        CommandReply reply = new CommandReply();
        reply.retcode = CommandReplyRetcode.OK_RETCODE;
        SampleInfo info = request.getInfo();
        replier.sendReply(reply, new SampleIdentity_t(info.original_publication_virtual_guid,
                info.original_publication_virtual_sequence_number));

        assertEquals(CommandResponse.Kind.OK, response.get().getKind());
        replier.close();
        service.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(service);
    }
}
