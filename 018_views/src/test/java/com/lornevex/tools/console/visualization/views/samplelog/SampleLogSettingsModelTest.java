/*
 * Checks that applying an edited copy, whose topic list swaps the "Square" topic for a new object
 * of the same name, leaves the model with exactly one topic, neither dropped nor doubled.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class SampleLogSettingsModelTest {

    /**
     * Gives a fresh TopicSettingsModel with only its name set, so two calls yield distinct objects
     * with equal names.
     */
    private static TopicSettingsModel topic(String name) {
        TopicSettingsModel topic = new TopicSettingsModel();
        topic.setTopicName(name);
        return topic;
    }

    @Test
    void applyChangesKeepsATopicRemovedAndAddedAgain() {
        SampleLogSettingsModel view = new SampleLogSettingsModel();
        view.setTopics(List.of(topic("Square")));
        SampleLogSettingsModel edited = (SampleLogSettingsModel) view.copy();
        edited.setTopics(List.of(topic("Square")));

        view.applyChanges(edited);

        assertEquals(1, view.getTopics().size());
    }
}
