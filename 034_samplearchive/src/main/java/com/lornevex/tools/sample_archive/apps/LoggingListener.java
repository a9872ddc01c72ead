/*
 * Reports each domain participant status callback through a logger supplied by the caller, so the
 * messages appear under that caller's category. Problems on writers and readers go to warn:
 * inconsistent topics, unreachable destinations, lost liveliness, missed deadlines, incompatible
 * QoS, and lost or rejected samples. Routine matching, instance replacement and cache or activity
 * changes go to debug or trace. Those quieter paths first check whether their level is enabled, so
 * the topic name lookup and string building run only when the message would be emitted. Writer
 * messages name the topic through get_topic() and reader messages through get_topicdescription().
 */
package com.lornevex.tools.sample_archive.apps;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantListener;
import com.lornevex.dds.domain.InvalidLocalAdvanceNoticeStatus;
import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.publication.AcknowledgmentInfo;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.LivelinessLostStatus;
import com.lornevex.dds.publication.OfferedDeadlineMissedStatus;
import com.lornevex.dds.publication.OfferedIncompatibleQosStatus;
import com.lornevex.dds.publication.PublicationMatchedStatus;
import com.lornevex.dds.publication.ReliableReaderActivityChangedStatus;
import com.lornevex.dds.publication.ReliableWriterCacheChangedStatus;
import com.lornevex.dds.publication.ServiceRequestAcceptedStatus;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.LivelinessChangedStatus;
import com.lornevex.dds.subscription.RequestedDeadlineMissedStatus;
import com.lornevex.dds.subscription.RequestedIncompatibleQosStatus;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.subscription.SampleRejectedStatus;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.dds.topic.InconsistentTopicStatus;
import com.lornevex.dds.topic.Topic;

import org.apache.logging.log4j.Logger;

public class LoggingListener implements DomainParticipantListener {
    
    /**
     * The caller owns this logger, and every message from this listener goes through it, so its
     * level settings decide which callbacks produce any output.
     */
    private final Logger logger;
    
    public LoggingListener(Logger classLogger) {
        // No copy or check is made; the listener logs under whatever name and level the supplied
        // logger carries.
        this.logger = classLogger;
    }

    @Override
    public void on_inconsistent_topic(Topic topic, InconsistentTopicStatus status) {
        
        // The status is appended through its toString, so the message shows whatever that status
        // type prints.
        logger.warn("inconsistent topic : " + topic.get_name() + " : status : " + status);

    }

    @Override
    public void on_application_acknowledgment(DataWriter writer, AcknowledgmentInfo info) {

    }
 
    @Override
    public Object on_data_request(DataWriter writer, Cookie_t cookie) {
        return null;
    }

    @Override
    public void on_data_return(DataWriter writer, Object sampleRequested, Cookie_t cookie) {

    }

    @Override
    public void on_destination_unreachable(DataWriter writer, InstanceHandle_t instanceHandle, Locator_t locator) {
        // The unreachable locator is printed ahead of the topic name, which tells which remote
        // address failed for this writer.
        logger.warn("destination unreachable : " + locator + " : for data writer of topic : "
                + writer.get_topic().get_name());

    }

    @Override
    public void on_instance_replaced(DataWriter writer, InstanceHandle_t instanceHandle) {
        // The guard keeps the get_topic().get_name() call and the concatenation from running at
        // all when trace is off.
        if (logger.isTraceEnabled()) {
            logger.trace("instance replaced : for data writer of topic : " + writer.get_topic().get_name()
                    + " : handle : " + instanceHandle);
        }
    }

    @Override
    public void on_liveliness_lost(DataWriter writer, LivelinessLostStatus status) {
        // Logged at warn, unguarded, so it is built and emitted at any level that allows warnings.
        logger.warn(
                "liveliness lost : for data writer of topic : " + writer.get_topic().get_name() + " : status : " + status);
    }

    @Override
    public void on_offered_deadline_missed(DataWriter writer, OfferedDeadlineMissedStatus status) {
        // Writer-side deadline miss, reported with the topic so it can be matched to the
        // reader-side requested deadline message further down.
        logger.warn(
                "deadline missed : for data writer of topic : " + writer.get_topic().get_name() + " : status : " + status);
    }

    @Override
    public void on_offered_incompatible_qos(DataWriter writer, OfferedIncompatibleQosStatus status) {
        // Names the writer's topic; the status text carries the details of the incompatibility.
        logger.warn(
                "offered incompatible QoS : for data writer of topic : " + writer.get_topic().get_name() + " : status : " + status);
    }

    @Override
    public void on_publication_matched(DataWriter writer, PublicationMatchedStatus status) {
        // Matching is routine, so it goes to debug rather than warn, and the isDebugEnabled check
        // skips building the message otherwise.
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "publication matched : for data writer of topic : " + writer.get_topic().get_name() + " : status : " + status);
        }
    }

    @Override
    public void on_reliable_reader_activity_changed(DataWriter writer, ReliableReaderActivityChangedStatus status) {
        if (logger.isTraceEnabled()) {
            // Same guarded pattern as the other trace callbacks, so disabled trace costs only the
            // level check.
            logger.trace("reliable reader activity changed : for data writer of topic : " + writer.get_topic().get_name()
                    + " : status : " + status);
        }

    }

    @Override
    public void on_reliable_writer_cache_changed(DataWriter writer, ReliableWriterCacheChangedStatus status) {
        if (logger.isTraceEnabled()) {
            // Logged only at trace, with the status appended through its toString.
            logger.trace("reliable writer cache changed : for data writer of topic : " + writer.get_topic().get_name()
                    + " : status : " + status);
        }

    }

    @Override
    public void on_sample_removed(DataWriter writer, Cookie_t cookie) {
        if (logger.isTraceEnabled()) {
            // The cookie is printed as given, alongside the topic name of the writer that removed
            // the sample.
            logger.trace("sample removed : for data writer of topic : " + writer.get_topic().get_name()
                    + " : cookie : " + cookie);
        }

    }

    @Override
    public void on_data_on_readers(Subscriber subscriber) {
    }

    @Override
    public void on_data_available(DataReader reader) {
        logger.warn("not implemented");
    }

    @Override
    public void on_liveliness_changed(DataReader reader, LivelinessChangedStatus status) {
        // Reader callbacks take the name from get_topicdescription(), because a reader is attached
        // to a topic description rather than a Topic object.
        if (logger.isTraceEnabled()) {
            logger.trace("liveliness changed for data reader of topic : " + reader.get_topicdescription().get_name()
                    + " : status : " + status);
        }

    }

    @Override
    public void on_requested_deadline_missed(DataReader reader, RequestedDeadlineMissedStatus status) {
        // Reader-side counterpart of the offered deadline warning above, naming the reader's
        // topic.
        logger.warn("requested deadline missed for data reader of topic : "
                + reader.get_topicdescription().get_name() + " : status : " + status);

    }

    @Override
    public void on_requested_incompatible_qos(DataReader reader, RequestedIncompatibleQosStatus status) {
        // Logged at warn with the reader's topic; the status text describes the incompatibility.
        logger.warn("requested incompatible QoS for data reader of topic : "
                + reader.get_topicdescription().get_name() + " : status : " + status);

    }

    @Override
    public void on_sample_lost(DataReader reader, SampleLostStatus status) {
        // Reported unguarded at warn, so every sample-lost notification reaches the log whenever
        // warnings are enabled.
        logger.warn("samples lost for data reader of topic : "
                + reader.get_topicdescription().get_name() + " : status : " + status);

    }

    @Override
    public void on_sample_rejected(DataReader reader, SampleRejectedStatus status) {
        // Same format as the lost-sample warning, which keeps rejected and lost samples easy to
        // tell apart by their opening words.
        logger.warn("samples rejected for data reader of topic : "
                + reader.get_topicdescription().get_name() + " : status : " + status);

    }

    @Override
    public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
        // Reader-side matching is logged at trace, one level below the writer-side debug message.
        if (logger.isTraceEnabled()) {
            logger.trace("subscription matched for data reader of topic : "
                    + reader.get_topicdescription().get_name() + " : status : " + status);
        }
        

    }

    @Override
    public void on_service_request_accepted(DataWriter writer, ServiceRequestAcceptedStatus status) {

    }

    @Override
    public void on_invalid_local_status_advance_notice(DomainParticipant domainParticipant, InvalidLocalAdvanceNoticeStatus status) {

    }
}
