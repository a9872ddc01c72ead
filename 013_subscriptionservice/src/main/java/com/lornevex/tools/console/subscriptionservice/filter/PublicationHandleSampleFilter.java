package com.lornevex.tools.console.subscriptionservice.filter;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.util.Collections;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A sample filter that filters samples received in a subscriber by their
 * publication_handles.
 * <p>
 * Provides a means of filtering only samples from specific publications (e.g.
 * DataWriters) based on their InstanceHandles.
 * <p>
 * If no instance handles have been set using
 * {@link PublicationHandleSampleFilter#addInstanceHandle(InstanceHandle_t)}
 * then this filter will (obviously) return false
 * <p>
 * Listeners will be notified with <code>oldValue</code> set to
 * <code>null</code> and <code>newValue</code> set to the set of allowed
 * InstanceHandle_ts when either {@link #addInstanceHandle(InstanceHandle_t)} or
 * {@link #removeInstanceHandle(InstanceHandle_t)} return true, or when
 * {@link #clearAllowedInstanceHandles()} is called.
 *
 */
public class PublicationHandleSampleFilter extends
        AbstractSampleFilter<DynamicData> {

    /**
     * Serialisation identifier
     */
    private static final long serialVersionUID = -9151935401296178709L;

    /**
     * Membership is decided by the InstanceHandleUtils comparator rather than by equals. The
     * synchronized wrapper guards single calls only. Iterating it, or any view handed out, needs a
     * lock on this set.
     */
    private final SortedSet<InstanceHandle_t> allowedInstanceHandles = Collections
            .synchronizedSortedSet(new TreeSet<InstanceHandle_t>(
                    InstanceHandleUtils.InstanceHandle_tComparator));

    /**
     * Add an instance handle to the list of allowed instance handles
     *
     * @param instanceHandle
     *            the instance handle to be added (Must not be null and must not
     *            be invalid)
     * @return <code>true</code> if the handle can be added, <code>false</code>
     *         otherwise
     */
    public boolean addInstanceHandle(final InstanceHandle_t instanceHandle) {
        boolean success;

        // A handle the comparator ranks equal to one already present is not added, and no change
        // is fired.
        success = this.allowedInstanceHandles.add(instanceHandle);

        if (success) {
            fireStateChange(null, Collections
                    .unmodifiableSet(this.allowedInstanceHandles));
        }

        return success;
    }

    /**
     * Remove an InstanceHandle from the list of allowed InstanceHandles
     *
     * @param instanceHandle
     *            an InstanceHandle that identifies a sample that has been
     *            previously been allowed to pass through the filter
     * @return <code>true</code> if the instanceHandle has been removed (i.e.
     *         was included before calling this method), <code>false</code>
     *         otherwise
     */
    public boolean removeInstanceHandle(final InstanceHandle_t instanceHandle) {
        final boolean success = this.allowedInstanceHandles
                .remove(instanceHandle);

        if (success) {
            fireStateChange(null, Collections
                    .unmodifiableSet(this.allowedInstanceHandles));
        }

        return success;
    }

    /**
     * Clear the internal list of allowed InstanceHandles
     */
    public void clearAllowedInstanceHandles() {
        this.allowedInstanceHandles.clear();
        // Fires even when the set was already empty.
        fireStateChange(null, Collections
                .unmodifiableSet(this.allowedInstanceHandles));
    }

    /**
     * Get the set of InstanceHandle_ts being currently used by this list to
     * filter incoming samples
     *
     * @return an unmodifiable view of the set of InstanceHandle_ts being used
     *         to filter incoming samples. Will not be <code>null</code>.
     */
    public Set<InstanceHandle_t> getAllowedInstanceHandles() {
        // This is a live read-only view, so later changes show through it.
        return Collections.unmodifiableSet(this.allowedInstanceHandles);
    }

    /**
     * Accepts the sample (returning <code>true</code>) if the
     * publication_handle is registered in this filter's list of allowed
     * InstanceHandles, otherwise it's rejected (return <code>false</code>)
     */
    public boolean passes(final DynamicData sample, final SampleInfo sampleInfo) {
        // An empty set rejects every sample rather than letting all through. The size check and
        // the contains check are separate locked calls.
        if (this.allowedInstanceHandles.size() > 0) {
            // Matches on the writer's publication handle, not on the sample's instance handle.
            return this.allowedInstanceHandles
                    .contains(sampleInfo.publication_handle);

        } else {
            return false;
        }
    }

}
