/*
 * Base for a QoS match criterion that follows a data writer and a data reader. It re-runs its
 * analysis whenever either endpoint's "builtinTopicData" property changes. Setup reads both
 * endpoints' current topic data and runs the analysis once, then registers one shared listener on
 * both endpoints; dispose removes that listener. On each change the listener first refreshes the
 * offered and requested values, then calls the subclass's updateAnalysis. Changes to the match
 * status and to the values are announced to this criterion's own property change listeners.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.infrastructure.QosPolicy;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.matchanalysis.MutableQosMatchCriterion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class MutableQosMatchCriterionImpl extends ImmutableQosMatchCriterionImpl implements MutableQosMatchCriterion {
    /**
     * Holds this criterion's own listeners. These are separate from the listener that this
     * criterion registers on the writer and reader.
     */
    protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    protected final DataWriterModel dataWriter;
    protected final DataReaderModel dataReader;
    /**
     * A single instance is registered on both endpoints, so dispose must pass this same object to
     * remove it from each.
     */
    protected final BitListener bitListener;

    public MutableQosMatchCriterionImpl(DataWriterModel dataWriter, DataReaderModel dataReader, Class<? extends QosPolicy> qosPolicyClass, String qosPolicyName, String qosPolicyFieldName, Object offeredValue, Object requestedValue) {
        super(qosPolicyClass, qosPolicyName, qosPolicyFieldName, offeredValue, requestedValue);

        this.dataWriter = dataWriter;
        this.dataReader = dataReader;

        this.bitListener = new BitListener();
        // Runs before any subclass constructor body, so an updateAnalysis override can rely only
        // on state set up to this point.
        this.updateAnalysis((PublicationBuiltinTopicData) this.dataWriter.getBuiltinTopicData().getData(), (SubscriptionBuiltinTopicData) this.dataReader.getBuiltinTopicData().getData());
        this.dataWriter.addPropertyChangeListener("builtinTopicData", this.bitListener);
        this.dataReader.addPropertyChangeListener("builtinTopicData", this.bitListener);
    }

    @Override
    public void setMatchStatus(MatchStatus matchStatus, String description) {
        // Skips only when both the status and a non-null description are unchanged, so a null
        // description always goes on to update.
        if (this.matchStatus.equals(matchStatus) && description != null && description.equals(this.description)) {
            return;
        }

        MatchStatus oldMatchStatus = this.matchStatus;

        super.setMatchStatus(matchStatus, description);

        // PropertyChangeSupport sends no event when the old and new status are equal and non-null.
        // A change of description alone therefore reaches no listener.
        this.changeSupport.firePropertyChange("matchStatus", oldMatchStatus, this.matchStatus);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public void dispose() {
        this.dataWriter.removePropertyChangeListener("builtinTopicData", this.bitListener);
        this.dataReader.removePropertyChangeListener("builtinTopicData", this.bitListener);
    }

    protected abstract Object getOfferedValue(PublicationBuiltinTopicData publicationData);
    protected abstract Object getRequestedValue(SubscriptionBuiltinTopicData subscriptionData);

    protected abstract void updateAnalysis(PublicationBuiltinTopicData publicationData, SubscriptionBuiltinTopicData subscriptionData);

    /**
     * Reads the values from the data passed in, not from the endpoints, and stores them before any
     * event fires. hasListeners also counts listeners registered for all properties.
     */
    protected void updateOfferedAndRequestedValues(PublicationBuiltinTopicData publicationData, SubscriptionBuiltinTopicData subscriptionData) {
        Object oldOfferedValue = this.offeredValue;
        this.offeredValue = getOfferedValue(publicationData);

        if (this.changeSupport.hasListeners("offeredValue")) {
            this.changeSupport.firePropertyChange("offeredValue", oldOfferedValue, this.offeredValue);
        }

        Object oldRequestedValue = this.requestedValue;
        this.requestedValue = getRequestedValue(subscriptionData);

        if (this.changeSupport.hasListeners("requestedValue")) {
            this.changeSupport.firePropertyChange("requestedValue", oldRequestedValue, this.requestedValue);
        }
    }

    /**
     * Reads each endpoint's topic data again on every event, so the event's own old and new values
     * are never used.
     */
    private class BitListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateOfferedAndRequestedValues((PublicationBuiltinTopicData) dataWriter.getBuiltinTopicData().getData(), (SubscriptionBuiltinTopicData) dataReader.getBuiltinTopicData().getData());
            // Runs after the value refresh, so listeners get the offered and requested value
            // events before any matchStatus event.
            updateAnalysis((PublicationBuiltinTopicData) dataWriter.getBuiltinTopicData().getData(), (SubscriptionBuiltinTopicData) dataReader.getBuiltinTopicData().getData());
        }
    }
}
