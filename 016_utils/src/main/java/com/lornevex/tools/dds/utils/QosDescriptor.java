/*
 * Holds the QoS library and profile, the topic and the content filter that one topic's entities
 * use, and caches the QoS objects built from that profile. Each getter builds its QoS through
 * QosUtils on its first call and then keeps it. setQosLibraryAndProfileName checks the new pair
 * against the currently loaded libraries, then clears all six caches so the next getter reads the
 * new profile. A new descriptor starts on the default library and profile. The content filter
 * fields are only stored here and play no part in building the QoS.
 */
package com.lornevex.tools.dds.utils;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.tools.console.utils.QosLibraries;
import com.lornevex.tools.console.utils.QosProfileNotAvailableException;
import com.lornevex.tools.console.utils.QosUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * The QoS library/profile and content filter chosen for the DDS entities of one topic, on the
 * publishing or the subscribing side. Each QoS is read from the profile on first use and kept
 * until the profile changes.
 */
public final class QosDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Builds a new pair on each call; the constructor calls it twice, once for each half.
     */
    public static Pair<String, String> getDefaultQosLibraryAndProfile() {
        return new ImmutablePair<String, String>("AdminConsole", "DataVisualization");
    }

    private String libraryName;
    private String profileName;
    /**
     * Fixed for the descriptor's life; the topic, writer and reader QoS are looked up with it.
     */
    private final String topicName;
    private String contentFilterName;
    private String contentFilterExpression;
    private final List<String> contentFilterParameters = new ArrayList<String>();

    /**
     * Each cache is null until its getter first runs, and null again after every profile change.
     */
    private DomainParticipantQos participantQos;
    private TopicQos topicQos;
    private PublisherQos publisherQos;
    private SubscriberQos subscriberQos;
    private DataWriterQos writerQos;
    private DataReaderQos readerQos;

    public QosDescriptor(String topicName) {
        this.topicName = topicName;
        this.libraryName = getDefaultQosLibraryAndProfile().getLeft();
        this.profileName = getDefaultQosLibraryAndProfile().getRight();
    }

    public String getQosLibraryName() {
        return libraryName;
    }

    public String getQosProfileName() {
        return profileName;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * @throws QosProfileNotAvailableException
     *             if the pair is not among the loaded profiles; nothing changes then
     */
    public void setQosLibraryAndProfileName(String libraryName, String profileName)
            throws QosProfileNotAvailableException {
        // If the pair is missing, the method throws before it touches any field, so the names and
        // the caches stay as they were.
        QosLibraries qosLibraries = QosUtils.getCurrentlyAvailableQosLibraries(false);
        if (!qosLibraries.contains(libraryName, profileName)) {
            throw new QosProfileNotAvailableException(libraryName, profileName);
        }
        this.libraryName = libraryName;
        this.profileName = profileName;
        // Every cache is cleared because each was built from the old profile; any cache left set
        // would keep serving the old profile's QoS.
        participantQos = null;
        topicQos = null;
        publisherQos = null;
        subscriberQos = null;
        writerQos = null;
        readerQos = null;
    }

    public String getContentFilterName() {
        return contentFilterName;
    }

    public void setContentFilterName(String contentFilterName) {
        this.contentFilterName = contentFilterName;
    }

    public String getContentFilterExpression() {
        return contentFilterExpression;
    }

    public void setContentFilterExpression(String contentFilterExpression) {
        this.contentFilterExpression = contentFilterExpression;
    }

    /** The live list: callers change the parameters in place. */
    public List<String> getContentFilterParameters() {
        return contentFilterParameters;
    }

    /** Without the system information and licence properties, which are the middleware's own. */
    public DomainParticipantQos getDomainParticipantQos() {
        // Built once per profile, and the two removals run only at build time. Later calls return
        // the same object, without those properties, until the next profile change.
        if (participantQos == null) {
            participantQos = QosUtils.getDomainParticipantQos(libraryName, profileName);
            QosUtils.removeDdsSysInfoProperties(participantQos);
            QosUtils.removeLicenseProperty(participantQos);
        }
        return participantQos;
    }

    public TopicQos getTopicQos() {
        if (topicQos == null) {
            // Unlike the participant, publisher and subscriber QoS, the topic, writer and reader
            // QoS also depend on the topic name.
            topicQos = QosUtils.getTopicQos(libraryName, profileName, topicName);
        }
        return topicQos;
    }

    public PublisherQos getPublisherQos() {
        if (publisherQos == null) {
            publisherQos = QosUtils.getPublisherQos(libraryName, profileName);
        }
        return publisherQos;
    }

    public SubscriberQos getSubscriberQos() {
        if (subscriberQos == null) {
            subscriberQos = QosUtils.getSubscriberQos(libraryName, profileName);
        }
        return subscriberQos;
    }

    public DataWriterQos getDataWriterQos() {
        if (writerQos == null) {
            writerQos = QosUtils.getDataWriterQos(libraryName, profileName, topicName);
        }
        return writerQos;
    }

    public DataReaderQos getDataReaderQos() {
        if (readerQos == null) {
            readerQos = QosUtils.getDataReaderQos(libraryName, profileName, topicName);
        }
        return readerQos;
    }
}
