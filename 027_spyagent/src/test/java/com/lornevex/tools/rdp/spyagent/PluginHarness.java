package com.lornevex.tools.rdp.spyagent;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelContainer;
import com.lornevex.tools.rdp.explorer.DataModelManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.logging.Logger;

import sun.reflect.ReflectionFactory;

/**
 * Test-only harness behind the licence gate: outside Equinox the activator can neither be built
 * (no instance location) nor started (its start() runs the licence check), so this makes the
 * CorePlugin singleton and its data model manager without running their constructors (their
 * actions load images through the workbench), for the snapshot and tree code that look up the
 * manager's tree model and the capture agent that clears the manager's model and reads the
 * SpyAgent preferences. Never part of the shipped bundles.
 */
final class PluginHarness {

    private PluginHarness() {
    }

    static synchronized void install() throws Exception {
        if (CorePlugin.getDefault() != null) return;
        CorePlugin plugin = bare(CorePlugin.class);
        set(CorePlugin.class, null, "_theSingleton", plugin);
        set(CorePlugin.class, plugin, "_thePluginID", "com.lornevex.tools.rdp.explorer");
        set(CorePlugin.class, plugin, "_thePreferencesListeners", new ArrayList<Object>());
        set(CorePlugin.class, plugin, "settings", plugin.createDefaultSettings());
        DataModelManager manager = bare(DataModelManager.class);
        set(DataModelManager.class, manager, "_theDataModelContainer", new DataModelContainer(Logger.getLogger("analyzer-test"), null));
        set(DataModelManager.class, manager, "_isSaved", true);
        set(CorePlugin.class, plugin, "_theDataModelManager", manager);
    }

    private static <T> T bare(Class<T> type) throws Exception {
        return type.cast(ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(type, Object.class.getDeclaredConstructor()).newInstance());
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
