// Stand-in for the DDS middleware API (request/reply): what a Requester is built from.
package com.lornevex.connext.requestreply;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.TypeSupport;

/**
 * Holds a Requester's participant and its request and reply types, which are fixed at
 * construction. Names, publisher, subscriber, QoS and profile are optional, set by chained
 * setters, and stay null when unset.
 */
public class RequesterParams<TReq, TRep> {
    final DomainParticipant participant;
    final TypeSupport requestType;
    final TypeSupport replyType;
    String serviceName;
    String requestTopicName;
    String replyTopicName;
    Publisher publisher;
    Subscriber subscriber;
    DataWriterQos writerQos;
    DataReaderQos readerQos;
    String qosLibrary;
    String qosProfile;

    public RequesterParams(DomainParticipant participant, TypeSupport requestType, TypeSupport replyType) {
        this.participant = participant;
        this.requestType = requestType;
        this.replyType = replyType;
    }

    public RequesterParams<TReq, TRep> setServiceName(String name) {
        this.serviceName = name;
        return this;
    }

    public RequesterParams<TReq, TRep> setRequestTopicName(String name) {
        this.requestTopicName = name;
        return this;
    }

    public RequesterParams<TReq, TRep> setReplyTopicName(String name) {
        this.replyTopicName = name;
        return this;
    }

    public RequesterParams<TReq, TRep> setPublisher(Publisher publisher) {
        this.publisher = publisher;
        return this;
    }

    public RequesterParams<TReq, TRep> setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public RequesterParams<TReq, TRep> setDataWriterQos(DataWriterQos qos) {
        this.writerQos = qos;
        return this;
    }

    public RequesterParams<TReq, TRep> setDataReaderQos(DataReaderQos qos) {
        this.readerQos = qos;
        return this;
    }

    public RequesterParams<TReq, TRep> setQosProfile(String library, String profile) {
        this.qosLibrary = library;
        this.qosProfile = profile;
        return this;
    }
}
