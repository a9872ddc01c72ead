package com.lornevex.tools.console.subscriptionservice.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A subscription's aggregate filter passes a sample only while every filter under it does, and
 * tells its listeners when one of them changes its rules (pausing a subscription).
 */
class AggregateFilterTest {

    @Test
    void pausedFilterStopsSamplesAndNotifiesListeners() {
        AggregateFilter<String> aggregate = new AggregateFilter<String>();
        PauseResumeFilter<String> pause = new PauseResumeFilter<String>();
        aggregate.addFilter(pause);
        final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        aggregate.addPropertyChangeListener(events::add);

        assertTrue(aggregate.passes("sample", null));
        pause.pause();
        assertFalse(aggregate.passes("sample", null));
        pause.pause(); // already paused: no change
        pause.resume();
        assertTrue(aggregate.passes("sample", null));

        assertEquals(2, events.size());
        assertEquals(SampleFilter.FILTERING_RULES_STATE, events.get(0).getPropertyName());
        assertEquals(List.of(pause), events.get(1).getNewValue());

        aggregate.removeFilter(pause);
        pause.pause();
        assertTrue(aggregate.passes("sample", null));
        assertEquals(3, events.size());
    }
}
