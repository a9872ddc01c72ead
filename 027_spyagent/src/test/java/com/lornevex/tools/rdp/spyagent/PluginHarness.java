package com.lornevex.tools.rdp.spyagent;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelManager;

import java.lang.reflect.Field;

import sun.reflect.ReflectionFactory;

/**
 * Test-only harness behind the licence gate: outside Equinox the activator can neither be built
 * (no instance location) nor started (its start() runs the licence check), so this makes the
 * CorePlugin singleton and its data model manager without running their constructors, for the
 * snapshot and tree code that look up the manager's tree model. Never part of the shipped bundles.
 */
final class PluginHarness {

    private PluginHarness() {
    }

    static synchronized void install() throws Exception {
        if (CorePlugin.getDefault() != null) return;
        CorePlugin plugin = bare(CorePlugin.class);
        set(null, "_theSingleton", plugin);
        set(plugin, "_theDataModelManager", bare(DataModelManager.class));
    }

    private static <T> T bare(Class<T> type) throws Exception {
        return type.cast(ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(type, Object.class.getDeclaredConstructor()).newInstance());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = CorePlugin.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
