// Stand-in for the DDS middleware API (request/reply): sends requests on the request topic and
// receives the replies to its own requests from the reply topic (correlated by sample identity).
package com.lornevex.connext.requestreply;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.domain.Loopback;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.topic.TypeSupportImpl;

import java.util.Arrays;

/**
 * Sends requests with empty write parameters. It accepts only replies whose related original
 * publication GUID equals its own writer's GUID. A null or infinite wait becomes Long.MAX_VALUE /
 * 2 nanoseconds, and topics default to the service name plus "Request" or "Reply".
 */
public class Requester<TReq, TRep> {
    private final Endpoints endpoints;
    private final RequesterParams<TReq, TRep> params;

    public Requester(RequesterParams<TReq, TRep> params) {
        this.params = params;
        String service = params.serviceName == null ? "" : params.serviceName;
        endpoints = new Endpoints(params.participant, params.publisher, params.subscriber,
                params.requestTopicName != null ? params.requestTopicName : service + "Request", params.requestType,
                params.replyTopicName != null ? params.replyTopicName : service + "Reply", params.replyType,
                params.writerQos, params.readerQos, params.qosLibrary, params.qosProfile);
    }

    public DataWriter getRequestDataWriter() {
        return endpoints.writer;
    }

    public DataReader getReplyDataReader() {
        return endpoints.reader;
    }

    public void sendRequest(TReq request) {
        endpoints.writer.write_w_params_untyped(request, new WriteParams_t());
    }

    @SuppressWarnings("unchecked")
    public Sample<TRep> createReplySample() {
        return new SampleImpl<TRep>((TRep) ((TypeSupportImpl) params.replyType).create_data());
    }

    /** Waits for a reply to one of this requester's requests; false when none came in time. */
    public boolean receiveReply(Sample<TRep> reply, Duration_t max_wait) {
        byte[] mine = endpoints.writer.guid();
        long timeout = max_wait == null || max_wait.is_infinite() ? Long.MAX_VALUE / 2
                : max_wait.sec * 1_000_000_000L + max_wait.nanosec;
        return Endpoints.takeMatching(endpoints.reader,
                info -> Arrays.equals(info.related_original_publication_virtual_guid.value, mine), reply.getData(),
                reply.getInfo(), timeout);
    }

    public void close() {
        endpoints.close();
    }
}
