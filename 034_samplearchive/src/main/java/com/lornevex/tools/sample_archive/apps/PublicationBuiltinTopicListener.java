/*
 * Turns samples from the built-in publication discovery reader into calls on registered
 * DiscoveredEntityListener instances. Each on_data_available call drains the reader in batches,
 * using loaned sequences kept as fields. It sorts every sample by its view and instance state and
 * passes it to all listeners as discovered, updated, disposed or unregistered. Listeners can be
 * given to the constructor or added later with addListener. Both addListener and on_data_available
 * synchronize on this instance.
 */
package com.lornevex.tools.sample_archive.apps;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED;
import com.lornevex.dds.infrastructure.RETCODE_NOT_ENABLED;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataDataReader;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataSeq;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.tools.sample_archive.apps.capture.TopicCapturerDataReaderListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This listener listens for discovery and undiscovery events on DataWriter built-in topic endpoints.
 */
public class PublicationBuiltinTopicListener extends DataReaderAdapter {

    private static final Logger logger = LogManager.getLogger(PublicationBuiltinTopicListener.class);
    /**
     * Iteration works on a snapshot, so a listener that registers another listener from inside a
     * callback does not disturb the dispatch in progress.
     */
    private final List<DiscoveredEntityListener<PublicationBuiltinTopicData>> listeners;
    /**
     * Reused on every call as the loan target for take; the synchronized callback keeps two
     * threads from filling it at once.
     */
    private final PublicationBuiltinTopicDataSeq dataSeq;
    private final SampleInfoSeq infoSeq;
    /**
     * Batch size for each take; it stays -1 until the first callback asks
     * TopicCapturerDataReaderListener for a value.
     */
    private int maxSamplesPerRead;

    @SafeVarargs
    public PublicationBuiltinTopicListener(DiscoveredEntityListener<PublicationBuiltinTopicData>... listeners) {
        this.listeners = new CopyOnWriteArrayList<>(listeners);
        dataSeq = new PublicationBuiltinTopicDataSeq();
        infoSeq = new SampleInfoSeq();
        maxSamplesPerRead = -1; // set from the reader the first time on_data_available is called.

    }

    public synchronized void addListener(DiscoveredEntityListener<PublicationBuiltinTopicData> listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void on_data_available(DataReader reader) {

        // Checked before the type test, so a reader of another type still sets the batch size; if
        // the helper returns less than 1, the lookup repeats on the next call.
        if (maxSamplesPerRead < 1) {
            // this will only happen the very first time.
            maxSamplesPerRead = TopicCapturerDataReaderListener.getMaxSamplesPerRead(reader);
        }

        if (!(reader instanceof PublicationBuiltinTopicDataDataReader)) {
            return;
        }

        PublicationBuiltinTopicDataDataReader dataReader = (PublicationBuiltinTopicDataDataReader) reader;

        boolean moreData = true;
        // Each pass takes at most maxSamplesPerRead unread samples, and the loop ends only when
        // take throws NO_DATA or an error. For example, 25 unread samples with a batch size of 10
        // give passes of 10, 10 and 5, and a fourth take raises NO_DATA.
        while (moreData) {
            try {
                dataReader.take(dataSeq, infoSeq, maxSamplesPerRead, SampleStateKind.NOT_READ_SAMPLE_STATE,
                        ViewStateKind.ANY_VIEW_STATE, InstanceStateKind.ANY_INSTANCE_STATE);
                for (int i = 0; i < dataSeq.size(); ++i) {

                    // Create a SampleImpl to return a lightweight Sample object that only has
                    // a reference to the data and info objects.
                    PublicationBuiltinTopicData data = (PublicationBuiltinTopicData) dataSeq.get(i);
                    SampleInfo sampleInfo = infoSeq.get(i);
                    // The sample wraps loaned entries that are handed back by return_loan in the
                    // finally block, so they are valid only during the listener calls below.
                    Sample<PublicationBuiltinTopicData> sample = (Sample) new SampleImpl(
                            data,
                            sampleInfo);

                    // Only a first-seen, alive instance counts as a discovery; a new instance that
                    // is already disposed falls through to the switch and is reported as disposed,
                    // with no discovery call first.
                    if ((sampleInfo.view_state == ViewStateKind.NEW_VIEW_STATE) && (sampleInfo.instance_state == InstanceStateKind.ALIVE_INSTANCE_STATE)) {
                        listeners.stream().forEach(l -> l.entityDiscovered(sample));
                    } else {

                        // The not-alive cases pass listeners only the instance handle, not the
                        // sample.
                        switch (sampleInfo.instance_state) {
                            case InstanceStateKind.ALIVE_INSTANCE_STATE:
                                listeners.stream().forEach(l -> l.entityUpdated(sample));
                                break;
                            case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
                                listeners.stream().forEach(l -> l.entityDisposed(sampleInfo.instance_handle));
                                break;
                            case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
                                listeners.stream().forEach(l -> l.entityUnregistered(sampleInfo.instance_handle));
                                break;
                            default:
                                logger.error("unknown instance state kind : " + sampleInfo.instance_state);
                                break;

                        }
                    }
                }

            } catch (RETCODE_ALREADY_DELETED alreadyDeleted) {
                logger.error("DataReader has been deleted.", alreadyDeleted);
                // Clearing the reference makes the finally block skip return_loan on a deleted
                // reader.
                dataReader = null;
                moreData = false;
            } catch (RETCODE_NOT_ENABLED notEnabled) {
                logger.error("DataReader is not enabled.", notEnabled);
                // The loop stops here, but the finally block still returns the loan because the
                // reader reference is kept.
                moreData = false;
            } catch (RETCODE_NO_DATA noData) {
                // If we detect no more data, break from loop.
                moreData = false;
            } finally {
                // Return the loan.
                if (dataReader != null) {
                    // Runs after every take, including the one that ended in NO_DATA, so the
                    // sequences are released before the next take reuses them.
                    dataReader.return_loan(dataSeq, infoSeq);
                }
            }
        }
    }

}
