/*
 * Checks that an empty set saved to a preference node loads back as an empty set rather than as
 * the default.
 */
package com.lornevex.tools.console.utils.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.internal.preferences.EclipsePreferences;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.junit.jupiter.api.Test;

class StringSetPreferenceTest {

    @Test
    void savedEmptySetLoadsBackEmpty() {
        IEclipsePreferences node = new EclipsePreferences();
        StringSetPreference saved = new StringSetPreference("partitions", Set.of("", "*"));
        saved.setValue(new HashSet<String>());
        saved.save(node);

        // The default here is not empty, so getting back an empty set shows that the saved value
        // was read instead of the default.
        StringSetPreference loaded = new StringSetPreference("partitions", Set.of("", "*"));
        loaded.loadValue(node);
        assertEquals(Set.of(), loaded.getValue());
    }
}
