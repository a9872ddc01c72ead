/*
 * Command-line app that joins each requested DDS domain and archives its discovery data. Each
 * builtin-topic listener getter builds a SampleArchivingListener for participant, publication or
 * subscription data and records it under its domain id. call() joins and enables the participants,
 * then sleeps until interrupted. On interrupt, close() adds up the listeners' error counts and
 * finalizes their archives, and that total is returned as the process exit code.
 */
package com.lornevex.tools.sample_archive.apps.discovery;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.sample_archive.apps.cli.BaseDdsSampleArchiveApp;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import picocli.CommandLine;

/**
 * The SarDiscoveryCapture creates a {@link SampleArchivingListener} for each
 * requested listener.
 */
public class SarDiscoveryCapture extends BaseDdsSampleArchiveApp implements Callable<Integer>, Closeable {
    static final Logger logger = LogManager.getLogger(SarDiscoveryCapture.class);
    
    /**
     * Picocli collects repeated -domainId values into the set, so duplicates collapse; with no
     * option only domain 0 is joined.
     */
    @CommandLine.Option(
            names = "-domainId",
            defaultValue = "0",
            description = "DDS domain to join (positive integer). Repeatable.")
    protected Set<Integer> domainIds;
    
    /**
     * One list per domain id, filled by addListener and drained only by close().
     */
    protected final Map<Integer, List<SampleArchivingListener<?>>> listeners = new HashMap<>();
    /**
     * Sum of listener error counts, computed in close() and returned by call().
     */
    protected int errorCount;

    @Override
    protected boolean isAutoEnablingDomainParticipant() {
        // With auto-enable off, joinDomains enables each participant itself right after joinDomain
        // returns.
        return false;
    }

    @Override
    protected boolean isUsingMonitoringLibrary()  {
        return false;
    }

    @Override
    public Integer call() throws Exception {
        joinDomains();
        
        try {
          // Blocks for good; only an interrupt leads to close() and a return.
          Thread.sleep(Long.MAX_VALUE);
        }
        catch (final InterruptedException ie) {
            close();
        }
    
        return errorCount;
    }
    
    public synchronized List<Integer> getDomains() {
        // Returns a copy of the keys, so callers cannot alter the participant map.
        return new ArrayList<>(participants.keySet());
    }

    protected synchronized void joinDomains() {
        domainIds.stream().forEach(d -> {
            // An empty Optional means the join failed; that domain is skipped and not counted as
            // an error.
            final Optional<DomainParticipant> participant = joinDomain(d);
            if (participant.isPresent()) {
                participant.get().enable();
            }
        });
    }
    
    protected void addListener(final int domainId, final SampleArchivingListener<?> listener) {
        // The list for a domain is created on its first listener and appended to afterwards.
        listeners.computeIfAbsent(domainId, d -> new ArrayList<>()).add(listener);
    }

    @Override
    public Optional<DataReaderListener> getParticipantBuiltinTopicListener(final int domainId) {
        // The SampleCreator supplies fresh ParticipantBuiltinTopicData instances for the archive
        // writer.
        final SampleArchivingListener<ParticipantBuiltinTopicData> listener = new SampleArchivingListener<ParticipantBuiltinTopicData>(
                new SampleCreator<ParticipantBuiltinTopicData>() {
                    public ParticipantBuiltinTopicData createSample() {
                        return new ParticipantBuiltinTopicData();
                    }
                });
        addListener(domainId, listener);
        
        return Optional.of(listener);
    }

    @Override
    public Optional<DataReaderListener> getPublicationBuiltinTopicListener(final int domainId) {
        // Same pattern as the participant listener, for publication discovery data.
        final SampleArchivingListener<PublicationBuiltinTopicData> listener = new SampleArchivingListener<PublicationBuiltinTopicData>(
                new SampleCreator<PublicationBuiltinTopicData>() {
                    public PublicationBuiltinTopicData createSample() {
                        return new PublicationBuiltinTopicData();
                    }
                });
        addListener(domainId, listener);
        
        return Optional.of(listener);
    }
    
    @Override
    public Optional<DataReaderListener> getSubscriptionBuiltinTopicListener(final int domainId) {
        // Same pattern again, for subscription discovery data.
        final SampleArchivingListener<SubscriptionBuiltinTopicData> listener = new SampleArchivingListener<SubscriptionBuiltinTopicData>(
                new SampleCreator<SubscriptionBuiltinTopicData>() {
                    public SubscriptionBuiltinTopicData createSample() {
                        return new SubscriptionBuiltinTopicData();
                    }
                });
        addListener(domainId, listener);
        
        return Optional.of(listener);
    }

    @Override
    public synchronized void close() {
        // A listener's errors are counted before it is closed. A close failure is logged and the
        // loop goes on with the remaining listeners.
        for (final List<SampleArchivingListener<?>> currentListeners : listeners.values()) {
            for (final SampleArchivingListener<?> listener : currentListeners) {
                try {
                    errorCount += listener.getErrorCount();
                    listener.close();
                }
                catch (final IOException ioe) {
                    logger.error("Caught exception while closing archive : {}", listener.getOutputFile());
                }
            }
        }
    }
    
    public static void main(final String[] args) {
        // Picocli's execute returns call()'s result, or an error code if parsing or execution
        // fails, and that becomes the exit status.
        System.exit(new CommandLine(new SarDiscoveryCapture()).execute(args));
      }
}
