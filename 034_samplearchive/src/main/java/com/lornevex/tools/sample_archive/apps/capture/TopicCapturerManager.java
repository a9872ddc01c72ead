/*
 * Reacts to discovered publications by creating one TopicCapturer per topic name, and closes all
 * of them on shutdown. For each discovery, entityDiscovered builds a TopicDescriptor in this
 * participant's domain. A capturer is created and stored under the topic name only if a descriptor
 * results, the name is not already in subscribedTopics and canSubscribeToTopic accepts it.
 * Updates, unregistrations and disposals are ignored, so each capturer lives until close(), after
 * which discoveries are ignored too.
 */
package com.lornevex.tools.sample_archive.apps.capture;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.tools.sample_archive.apps.DiscoveredEntityListener;
import com.lornevex.tools.sample_archive.apps.Domain;
import com.lornevex.tools.sample_archive.apps.TopicDescriptor;
import com.lornevex.tools.sample_archive.apps.cli.BaseDdsSampleArchiveApp;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TopicCapturerManager
        implements DiscoveredEntityListener<PublicationBuiltinTopicData>, Closeable {

    private static final Logger logger = LogManager.getLogger(TopicCapturerManager.class);

    private final BaseDdsSampleArchiveApp app;
    private final DomainParticipant participant;
    /**
     * Keyed by topic name only, so the first publication seen for a name decides the descriptor
     * used; later publications with that name are skipped.
     */
    private final Map<String, TopicCapturer> subscribedTopics;
    private final Domain domain;

    private final AtomicBoolean closed;

    public TopicCapturerManager(BaseDdsSampleArchiveApp app, DomainParticipant participant) {
        this.app = app;
        this.participant = participant;
        this.subscribedTopics = new HashMap<>();
        // Derived once from the participant and passed to every TopicDescriptor built here.
        this.domain = Domain.fromParticipant(participant);

        this.closed = new AtomicBoolean(false);
    }

    public Domain getDomain() {
        return this.domain;
    }

    @Override
    public void entityDiscovered(Sample<PublicationBuiltinTopicData> topicData) {
        if (closed.get()) {
            return;
        }

        // determine whether we should
        // - subscribe a TopicCapturer
        // given topic name and type code can generate a TopicDescriptor
        Optional<TopicDescriptor> topic = TopicDescriptor.fromPublicationBuiltinTopicData(
                this.domain,
                topicData.getData());

        // does this topic exist?
        if (topic.isPresent()) {
            // A name that is already present is skipped without logging.
            if (!this.subscribedTopics.containsKey(topic.get().getTopicName())) {
                // subscribe to this topic
                // if we can
                if (canSubscribeToTopic(topic.get())) {
                    try {
                        subscribeToTopic(topic.get());
                    } catch (IOException ioe) {
                        // Logged so that discovery handling continues with later events; the name
                        // never entered the map, so a later discovery of the same topic tries
                        // again.
                        logger.error("Failed to subscribe to topic: " + topic.get());
                    }
                } else {
                    // we're not going to subscribe, but we should
                    // report this fact ...
                    logger.warn("Not subscribing to topic : " + topic.get());
                }
            }
        }
    }

    @Override
    public void entityUpdated(Sample<PublicationBuiltinTopicData> topicData) {
        // updates are ignored
    }

    @Override
    public void entityUnregistered(InstanceHandle_t instanceHandle) {
        // unregistered writers are ignored
    }

    @Override
    public void entityDisposed(InstanceHandle_t instanceHandle) {
        // disposed writers are ignored
    }

    /**
     * Requires a type code and rejects topic names that begin with the prefix checked below.
     */
    private boolean canSubscribeToTopic(TopicDescriptor topic) {
        return ((topic.getTypeCode() != null) &&
                (!topic.getTopicName().startsWith("rti/")));
    }

    private TopicCapturer subscribeToTopic(TopicDescriptor topic) throws IOException {
        TopicCapturer dataReaderSarConnector = new TopicCapturer(app, participant, topic);
        // Stored only after the TopicCapturer constructor has succeeded, under the name that
        // entityDiscovered checks before creating another.
        this.subscribedTopics.put(topic.getTopicName(), dataReaderSarConnector);

        return dataReaderSarConnector;
    }

    @Override
    public void close() {
        // A second call returns here; the same flag also stops entityDiscovered from creating
        // further capturers.
        if (closed.get()) {
            return;
        }

        closed.set(true);
        this.subscribedTopics.entrySet().stream().forEach(e -> {
            if (TopicCapturerManager.logger.isDebugEnabled()) {
                TopicCapturerManager.logger.debug("Closing stream : domain = " + this.domain.getDomainId() + " : topic = "
                        + e.getKey());
            }
            // Each failure is logged and the loop moves on, so one failing close does not stop the
            // remaining capturers from closing.
            try {
                e.getValue().close();
            } catch (IOException ioe) {
                logger.error("Caught an i/o exception while closing archive.", ioe);
            } catch (RETCODE_ERROR error) {
                logger.error("Caught an exception while closing archive.", error);
            }
        });
    }

}
