package com.lornevex.tools.console.entitymodel.util.dds;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.subscription.SampleRejectedStatus;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/**
 * Base of the listeners that take the samples of one DataReader and hand them one by one to
 * {@link #handleSampleArrived}. With {@link ReadStrategy#ON_DATA_AVAILABLE} the samples are taken in
 * the data-available callback; with {@link ReadStrategy#WHEN_RUN} they are taken when {@link #run()}
 * is called (the owning container runs it on its own threads).
 *
 * @param <T> the data type read
 * @param <R> the DataReader type
 */
public abstract class BaseDataReaderListener<T, R extends DataReader> implements DataReaderListener, Runnable {

    private static final Logger logger = Logger.getLogger(BaseDataReaderListener.class);

    public enum ReadStrategy {
        ON_DATA_AVAILABLE,
        WHEN_RUN
    }

    protected final R dataReader;
    protected final ReadStrategy readStrategy;
    protected final String topicName;
    protected final String typeName;
    protected final LastValueCache<T> lastValueCache = new LastValueCache<T>();

    public BaseDataReaderListener(R dataReader, ReadStrategy readStrategy) {
        this.dataReader = dataReader;
        this.readStrategy = readStrategy;
        this.topicName = dataReader.get_topicdescription().get_name();
        this.typeName = dataReader.get_topicdescription().get_type_name();
    }

    /**
     * Installs this listener on the reader; subclasses call it once they are fully built.
     */
    protected void setListener() {
        int mask = StatusKind.SUBSCRIPTION_MATCHED_STATUS | StatusKind.SAMPLE_LOST_STATUS
                | StatusKind.SAMPLE_REJECTED_STATUS;
        if (readStrategy == ReadStrategy.ON_DATA_AVAILABLE) {
            mask |= StatusKind.DATA_AVAILABLE_STATUS;
        }
        dataReader.set_listener(this, mask);
    }

    public R getDataReader() {
        return dataReader;
    }

    /**
     * @return the last valid sample of the instance with its SampleInfo, or null
     */
    protected Pair<T, SampleInfo> getLastValue(InstanceHandle_t instanceHandle) {
        return lastValueCache.getLastValue(instanceHandle);
    }

    public ReadStrategy getReadStrategy() {
        return readStrategy;
    }

    /**
     * @return a new, empty sample to take data into
     */
    protected abstract T makeSample();

    /**
     * @return whether the sample object is now referenced elsewhere
     */
    protected abstract boolean handleSampleArrived(T sample, SampleInfo sampleInfo);

    @Override
    public void on_data_available(DataReader reader) {
        if (readStrategy == ReadStrategy.ON_DATA_AVAILABLE) {
            takeAll();
        }
    }

    @Override
    public void run() {
        takeAll();
    }

    protected void takeAll() {
        while (true) {
            T sample = makeSample();
            SampleInfo sampleInfo = new SampleInfo();
            try {
                dataReader.take_next_sample_untyped(sample, sampleInfo);
            } catch (RETCODE_NO_DATA e) {
                return;
            } catch (RuntimeException e) {
                logger.error("trouble taking a sample : topic : " + topicName, e);
                return;
            }
            try {
                handleSampleArrived(sample, sampleInfo);
            } catch (RuntimeException e) {
                logger.error("trouble handling a sample : topic : " + topicName, e);
            }
            lastValueCache.update(sample, sampleInfo);
        }
    }

    /**
     * Removes this listener from the reader.
     */
    public void leaveDomain() {
        dataReader.set_listener(null, StatusKind.STATUS_MASK_NONE);
    }

    @Override
    public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
    }

    @Override
    public void on_sample_lost(DataReader reader, SampleLostStatus status) {
        logger.warn("sample lost : topic : " + topicName + " : type : " + typeName + " : total count : "
                + status.total_count);
    }

    @Override
    public void on_sample_rejected(DataReader reader, SampleRejectedStatus status) {
        logger.warn("sample rejected : topic : " + topicName + " : type : " + typeName + " : total count : "
                + status.total_count);
    }

    /**
     * The last valid sample of each alive instance, so handlers can still name an instance once it
     * is no longer alive (its key fields are then not valid).
     */
    public static class LastValueCache<T> {
        private final Map<InstanceHandle_t, Pair<T, SampleInfo>> lastValues =
                new TreeMap<InstanceHandle_t, Pair<T, SampleInfo>>(InstanceHandleUtils.InstanceHandle_tComparator);

        public synchronized Pair<T, SampleInfo> getLastValue(InstanceHandle_t instanceHandle) {
            return lastValues.get(instanceHandle);
        }

        synchronized void update(T sample, SampleInfo sampleInfo) {
            if (sampleInfo.instance_state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
                lastValues.remove(sampleInfo.instance_handle);
            } else if (sampleInfo.valid_data) {
                lastValues.put(InstanceHandleUtils.copy(sampleInfo.instance_handle), Pair.of(sample, sampleInfo));
            }
        }
    }
}
