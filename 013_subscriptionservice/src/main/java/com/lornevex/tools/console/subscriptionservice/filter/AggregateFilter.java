package com.lornevex.tools.console.subscriptionservice.filter;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.subscriptionservice.filter.SampleFilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A sample filter that returns true if all of the filters underlying it return
 * true.
 * <p>
 * When an underlying filter's state changes (i.e. it notifies its property
 * change listeners) then an aggregate Filter will notify it's listeners of
 * those changes, passing the current list of underlying filters as the new
 * value.
 *
 */
public class AggregateFilter<TYPE> extends AbstractSampleFilter<TYPE> {

    /**
     * Serialisation version
     */
    private static final long serialVersionUID = 8029084944095054177L;

    /**
     * Filters are evaluated in insertion order. An ArrayList accepts duplicates, so the same
     * filter can be held twice.
     */
    private final List<SampleFilter<TYPE>> filters = new ArrayList<SampleFilter<TYPE>>();

    /**
     * One shared listener instance is registered on every underlying filter so that removeFilter
     * can detach it by the same reference.
     */
    private final PropertyChangeListener filterListener = new PropertyChangeListener() {

        public void propertyChange(final PropertyChangeEvent event) {
            fireStateChange();
        }
    };

    /**
     * Add a filter.
     *
     * @param filter
     *            the filter to be added to the list underlying filters. Cannot
     *            be <code>null</code>
     * @return true if the filter was added.
     */
    public boolean addFilter(final SampleFilter<TYPE> filter) {
        boolean success;

        synchronized (this.filters) {
            // ArrayList.add always returns true, so a filter already present is added again and
            // success is never false here.
            success = this.filters.add(filter);
            if (success) {
                filter.addPropertyChangeListener(this.filterListener);
                // Listeners run while the filters lock is still held.
                fireStateChange();
            }
        }

        return success;
    }

    /**
     * Remove an existing filter
     *
     * @param filter
     *            the filter to be removed
     * @return <code>true</code> if the filter was removed, <code>false</code>
     *         if it wasn't removed for any reason e.g. if it didn't exist
     */
    public boolean removeFilter(final SampleFilter<TYPE> filter) {

        return removeFilter(filter, true /* notifyListeners */);

    }

    private boolean removeFilter(final SampleFilter<TYPE> filter,
            final boolean fireStateChange) {
        boolean success;

        synchronized (this.filters) {
            // Only the first occurrence goes when a filter was added more than once.
            success = this.filters.remove(filter);

            if (success) {
                filter.removePropertyChangeListener(this.filterListener);
                if (fireStateChange) {
                    fireStateChange();
                }
            }
        }
        return success;
    }

    private void fireStateChange() {
        // Listeners get a read-only live view, not a snapshot, so later adds and removes show
        // through it.
        fireStateChange(null /* oldValue */, Collections
                .unmodifiableList(AggregateFilter.this.filters));
    }

    /**
     * Remove all filters from the list of filters underlying this filter.
     */
    public void clear() {

        // A null retain list is treated as empty, so every filter is removed and a single change
        // is fired.
        retainFilters(null);

    }

    /**
     * Remove all the filters not included in the supplied list of filters to
     * retain from this list of underlying filters.
     *
     * @param filtersToRetain
     *            a list of filters that should be retained. Can be
     *            <code>null</code>
     * @return true if at the end of this method all the filters supplied in
     *         filtersToRetain should remain in the list of filters
     *         underpinning this filter, false otherwise.
     */
    public boolean retainFilters(
            Collection<SampleFilter<TYPE>> filtersToRetain) {

        synchronized (this.filters) {
            boolean success = false;

            if (filtersToRetain == null) {
                filtersToRetain = Collections.emptyList();
            }

            // Removals are collected first because removing from this.filters while iterating it
            // would throw ConcurrentModificationException.
            final List<SampleFilter<TYPE>> filtersToBeRemoved = new ArrayList<SampleFilter<TYPE>>();

            for (final SampleFilter<TYPE> filter : this.filters) {
                if (filtersToRetain.contains(filter) == false) {
                    filtersToBeRemoved.add(filter);
                }
            }

            if (filtersToBeRemoved.size() > 0) {
                for (final SampleFilter<TYPE> filter : filtersToBeRemoved) {
                    // Per-filter notification is suppressed so listeners see one change for the
                    // whole batch, and none if nothing was removed.
                    removeFilter(filter, false /* don't fire state changed */);
                }

                fireStateChange();
            }

            // Returns false when filtersToRetain names a filter that was never in the list,
            // because retaining does not add missing ones. Example: with {A, B} held, retaining
            // {B, C} removes A and returns false.
            success = this.filters.containsAll(filtersToRetain);
            return success;
        }
    }

    /**
     * Get the list of filters underlying this filter
     *
     * @return a copy of the list of filters underlying this filter.
     *         Will not be <code>null</code> but be may be empty
     */
    public List<SampleFilter<TYPE>> getFilters() {
        synchronized (this.filters) {
            return new ArrayList<SampleFilter<TYPE>>(this.filters);
        }
    }

    /**
     * Will return <code>true</code> if the list of filters underlying this
     * filter is empty.
     */
    public boolean passes(final TYPE sample, final SampleInfo sampleInfo) {
        // With no filters, every sample passes.
        if (this.filters.size() == 0) {
            return true;
        }

        synchronized (this.filters) {
            boolean passes = true;

            final int size = this.filters.size();
            for (int i = 0; i < size; ++i) {
                final SampleFilter<TYPE> filter = this.filters.get(i);
                // Evaluation stops at the first rejection, so later filters are not called for
                // that sample.
                passes = filter.passes(sample, sampleInfo);

                // Only need one fail to fail the aggregate filter
                if (passes == false) {
                    break;
                }
            }
            return passes;
        }

    }

}
