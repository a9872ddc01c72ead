/*
 * Keeps the DDS entities and reader listeners that a subclass creates on one domain participant,
 * in lists the subclass fills. It can also poll the WHEN_RUN listeners from a private scheduled
 * pool that starts in the constructor, so a listener added later is picked up on the next pass.
 * leaveDomain stops polling and detaches the listeners. It then deletes the subscribers,
 * content-filtered topics and publishers with their contents, and finally passes each topic's name
 * to the wrapper.
 */
package com.lornevex.tools.console.entitymodel.util.dds;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.ContentFilteredTopic;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Holds the DDS entities (topics, publishers, subscribers, reader listeners) that one feature creates
 * on a joined domain, and deletes them on {@link #leaveDomain()}. Listeners with the
 * {@link BaseDataReaderListener.ReadStrategy#WHEN_RUN} strategy are run every {@code readPeriodMs}
 * milliseconds on {@code threadPoolCount} threads of the container's own.
 */
public class BaseDdsEntityContainer {

    private static final Logger logger = Logger.getLogger(BaseDdsEntityContainer.class);

    /**
     * Used by the two-argument constructor: 100 ms pass between the end of one pass over the
     * listeners and the start of the next.
     */
    public static final long DEFAULT_READ_PERIOD_MS = 100;

    protected DdsDomainParticipantWrapper domainParticipantWrapper;
    /**
     * Copy-on-write lists let the poller and leaveDomain iterate while subclasses are still adding
     * entities, with no locking.
     */
    protected final List<Topic> topics = new CopyOnWriteArrayList<Topic>();
    protected final List<Publisher> publishers = new CopyOnWriteArrayList<Publisher>();
    protected final List<Subscriber> subscribers = new CopyOnWriteArrayList<Subscriber>();
    protected final List<ContentFilteredTopic> contentFilteredTopics = new CopyOnWriteArrayList<ContentFilteredTopic>();
    protected final List<BaseDataReaderListener<?, ? extends DataReader>> dataReaderListeners =
            new CopyOnWriteArrayList<BaseDataReaderListener<?, ? extends DataReader>>();

    private final ScheduledExecutorService readExecutor;

    public BaseDdsEntityContainer(DdsDomainParticipantWrapper domainParticipantWrapper, int threadPoolCount) {
        this(domainParticipantWrapper, threadPoolCount, DEFAULT_READ_PERIOD_MS);
    }

    public BaseDdsEntityContainer(DdsDomainParticipantWrapper domainParticipantWrapper, int threadPoolCount,
            long readPeriodMs) {
        this.domainParticipantWrapper = domainParticipantWrapper;
        // A thread count or period of zero or less creates no executor, so this container never
        // runs its WHEN_RUN listeners.
        if (threadPoolCount > 0 && readPeriodMs > 0) {
            readExecutor = Executors.newScheduledThreadPool(threadPoolCount, r -> {
                // Threads are named after the runtime class, so a subclass named MyContainer gets
                // threads named MyContainer-reader. They are daemons, so they do not keep the JVM
                // alive.
                Thread t = new Thread(r, getClass().getSimpleName() + "-reader");
                t.setDaemon(true);
                return t;
            });
            // The delay is fixed between passes. With the default 100 ms, a pass taking 30 ms is
            // followed by the next one 130 ms after it began. The first pass waits one full
            // period.
            readExecutor.scheduleWithFixedDelay(this::runListeners, readPeriodMs, readPeriodMs, TimeUnit.MILLISECONDS);
        } else {
            readExecutor = null;
        }
    }

    /**
     * Exceptions are caught per listener, so one failing listener does not skip the rest. Nothing
     * escapes to the executor either, which would otherwise stop running this task.
     */
    private void runListeners() {
        for (BaseDataReaderListener<?, ? extends DataReader> listener : dataReaderListeners) {
            if (listener.getReadStrategy() == BaseDataReaderListener.ReadStrategy.WHEN_RUN) {
                try {
                    listener.run();
                } catch (RuntimeException e) {
                    logger.error("trouble reading : " + listener.topicName, e);
                }
            }
        }
    }

    /**
     * Stops reading, removes the listeners and deletes the entities this container created.
     */
    public void leaveDomain() {
        if (readExecutor != null) {
            // Interrupts any pass in progress and cancels later ones. It does not wait for a
            // running pass to finish.
            readExecutor.shutdownNow();
        }
        for (BaseDataReaderListener<?, ? extends DataReader> listener : dataReaderListeners) {
            try {
                listener.leaveDomain();
            } catch (RuntimeException e) {
                logger.error("trouble removing listener : " + listener.topicName, e);
            }
        }
        dataReaderListeners.clear();
        DomainParticipant participant =
                domainParticipantWrapper == null ? null : domainParticipantWrapper.getParticipant();
        // With no wrapper or no participant, only the listeners are removed, and the entity lists
        // keep their contents.
        if (participant == null) {
            return;
        }
        try {
            // Subscribers and their readers are deleted first, before the content-filtered topics
            // those readers may use. Those topics go in turn before the plain topics.
            for (Subscriber subscriber : subscribers) {
                subscriber.delete_contained_entities();
                participant.delete_subscriber(subscriber);
            }
            for (ContentFilteredTopic contentFilteredTopic : contentFilteredTopics) {
                participant.delete_contentfilteredtopic(contentFilteredTopic);
            }
            for (Publisher publisher : publishers) {
                publisher.delete_contained_entities();
                participant.delete_publisher(publisher);
            }
            // Topics are not deleted here. Their names are passed to the wrapper, which decides
            // whether each topic is deleted.
            for (Topic topic : topics) {
                domainParticipantWrapper.deleteTopicIfUnused(topic.get_name());
            }
        } catch (RuntimeException e) {
            logger.error("trouble deleting DDS entities in domain : " + domainParticipantWrapper, e);
        }
        subscribers.clear();
        contentFilteredTopics.clear();
        publishers.clear();
        topics.clear();
    }
}
