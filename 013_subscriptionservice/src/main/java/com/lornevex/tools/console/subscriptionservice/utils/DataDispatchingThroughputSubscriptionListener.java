package com.lornevex.tools.console.subscriptionservice.utils;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IArrayOrSequenceField;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.data.field.ISignal;
import com.lornevex.tools.console.data.field.ISignalListener;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * An extension of the {@link ThroughputSubscriptionListener} that dispatches
 * data received to manipulator fields already created by the model.
 * <p>
 * The number of value fields that get a signal listener installed is limited
 * by {@link #getMaxDataFields()}
 *
 */
public class DataDispatchingThroughputSubscriptionListener extends
        ThroughputSubscriptionListener implements ISignalListener {
    private static final Logger logger = Logger
            .getLogger(DataDispatchingThroughputSubscriptionListener.class);

    /**
     * Maximum number of data fields to create
     */
    public static final int MAX_DATA_FIELDS = 150;

    // keep this as a LinkedHashMap to maintain insertion order
    protected final Map<InstanceHandle_t, IInstanceFieldSource> fieldSources = new LinkedHashMap<InstanceHandle_t, IInstanceFieldSource>();

    /**
     * Subclasses may replace this. instanceAdded installs whichever listener is set when each
     * instance arrives.
     */
    protected ISignalListener signalListener = this;
    /**
     * Counts across all instances, so the budget from getMaxDataFields is shared rather than per
     * instance.
     */
    protected int valueListenerCount = 0;

    /**
     * Create a new throughput calculator with an underlying history depth of 256.
     */
    public DataDispatchingThroughputSubscriptionListener() {
        this(DEFAULT_HISTORY_DEPTH);
    }

    /**
     * Create a new throughput calculator
     *
     * @param historyDepth the number of historical throughput calculations to keep in the
     *         internal history list
     */
    public DataDispatchingThroughputSubscriptionListener(int historyDepth) {
        super(historyDepth);
    }

    @Override
    public void sampleArrived(
            Subscription<DynamicData, TypeCode> subscription,
            DynamicData sample, SampleInfo sampleInfo) {
        // Called first so the throughput count includes every sample, even those without valid
        // data.
        super.sampleArrived(subscription, sample, sampleInfo);

        // Samples without valid data carry no field values to dispatch.
        if (sampleInfo.valid_data) {
            IInstanceFieldSource fieldSource = fieldSources
                    .get(sampleInfo.instance_handle);

            if (fieldSource != null) {
                fieldSource.dispatchData(sample, sampleInfo);
                fieldSource.valueReady();
            } else {
                logger.error("cannot find field source for instance : "
                        + InstanceHandleUtils
                                .instanceHandleToString(sampleInfo.instance_handle));
            }
        }
    }

    @Override
    public void instanceAdded(
            Subscription<DynamicData, TypeCode> subscription, Instance instance) {
        // set up the mapping between the instance and the field source that
        // we can use to dispatch data to it
        IInstanceFieldSource fieldSource = FieldFactory
                .createInstanceFieldSource(instance,
                        subscription.getTypeRepresentation());

        // A second instance with the same handle replaces the earlier field source.
        fieldSources.put(instance.getInstanceHandle(), fieldSource);

        for (IField field : fieldSource.getChildren()) {
            // The SampleInfo child gets no value listener, so only data fields use the budget.
            if(field.getName().equals("SampleInfo") == false) {
                installValueListenersRecursively(field, this.signalListener);
            }
        }
    }

    @Override
    public void valueChanged(ISignal signal) {
        // subclasses should implement this method if they need push model
        // reports from value fields.
    }

    protected int getMaxDataFields() {
        return 128;
    }

    protected void installValueListenersRecursively(IField field,
            ISignalListener listener) {
        if (field instanceof IValueField
                && this.valueListenerCount < getMaxDataFields()) {

            // Only a value field that is the first element of an array or sequence receives the
            // listener; other value fields are passed over. Once one is added, the count is set to
            // the maximum, so no later field anywhere receives one.
            if (field.getParent() instanceof IArrayOrSequenceField
                    && field == ((IArrayOrSequenceField) field.getParent())
                            .getChildren().get(0)) {
                ((IValueField) field).addSignalListener(listener);

                // make sure we don't add more fields than the maximum
                this.valueListenerCount = getMaxDataFields();
            }

        }

        // Recursion continues into children even after the limit is reached; it only stops adding
        // listeners.
        if (field.hasChildren()) {
            for (IField childField : field.getChildren()) {
                installValueListenersRecursively(childField, listener);
            }

        }

    }

}
