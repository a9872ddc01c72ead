// Stand-in for the DDS middleware API (request/reply): receives requests on the request topic and
// sends replies on the reply topic, each marked with the identity of the request it answers.
package com.lornevex.connext.requestreply;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.subscription.DataReader;

public class Replier<TReq, TRep> {
    private final Endpoints endpoints;

    public Replier(ReplierParams<TReq, TRep> params) {
        String service = params.serviceName == null ? "" : params.serviceName;
        endpoints = new Endpoints(params.participant, params.publisher, params.subscriber,
                params.replyTopicName != null ? params.replyTopicName : service + "Reply", params.replyType,
                params.requestTopicName != null ? params.requestTopicName : service + "Request", params.requestType,
                params.writerQos, params.readerQos, params.qosLibrary, params.qosProfile);
    }

    public DataWriter getReplyDataWriter() {
        return endpoints.writer;
    }

    public DataReader getRequestDataReader() {
        return endpoints.reader;
    }

    /** Waits for the next request; false when none came in time. */
    public boolean receiveRequest(Sample<TReq> request, Duration_t max_wait) {
        long timeout = max_wait == null || max_wait.is_infinite() ? Long.MAX_VALUE / 2
                : max_wait.sec * 1_000_000_000L + max_wait.nanosec;
        return Endpoints.takeMatching(endpoints.reader, info -> true, request.getData(), request.getInfo(), timeout);
    }

    /** Sends a reply to the request with that identity (the request's writer GUID and sequence number). */
    public void sendReply(TRep reply, SampleIdentity_t related_request_id) {
        WriteParams_t params = new WriteParams_t();
        params.related_sample_identity = related_request_id;
        endpoints.writer.write_w_params_untyped(reply, params);
    }

    public void close() {
        endpoints.close();
    }
}
