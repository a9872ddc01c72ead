/*
 * Two checks of the spy capture agent as the explorer loads it. The first reads the plugin.xml of
 * the explorer and spy agent bundles into a standalone extension registry, finds the capture agent
 * named "Spy" and instantiates its class. The second fills the SpyAgent preferences with one
 * domain whose QoS file does not exist, then starts the agent. It checks the single status change
 * the agent reports.
 */
package com.lornevex.tools.rdp.spyagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The capture agent as the explorer joins it: registered through the plug-ins' plugin.xml and
 * started with the SpyAgent preferences.
 */
class AgentCoreTest {

    private static final Logger LOG = Logger.getLogger("spyagent-test");

    @Test
    void compareViewFindsTheRegisteredAgent() throws Exception {
        PluginHarness.install();
        // the plugin.xml files the 025 and 027 bundles ship, in an extension registry outside OSGi
        Object token = new Object();
        // The registry is created with this token as its master token, and addContribution below
        // must be given the same object.
        IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
        contribute(registry, token, CorePlugin.class, CorePlugin.getPluginID());
        contribute(registry, token, AgentCore.class, "com.lornevex.tools.rdp.spyagent");
        // AgentManager keys the agents of its extension point by name; DDSCompareView looks up "Spy"
        IConfigurationElement spy = Arrays.stream(registry.getConfigurationElementsFor(CorePlugin.getPluginID(), "captureagent"))
                .filter(e -> "Spy".equals(e.getAttribute("name"))).findFirst().orElseThrow();
        // createExecutableExtension loads and constructs the class named by the element's class
        // attribute, so this fails if plugin.xml names another class.
        assertInstanceOf(AgentCore.class, spy.createExecutableExtension("class"));
    }

    private static void contribute(IExtensionRegistry registry, Object token, Class<?> bundleClass, String id)
            throws Exception {
        // The code source is either a jar or a class directory. In a jar the file is reached
        // through a jar: URL such as jar:file:/x.jar!/plugin.xml; otherwise it is resolved against
        // the directory URL.
        URL root = bundleClass.getProtectionDomain().getCodeSource().getLocation();
        URL pluginXml = root.getPath().endsWith(".jar") ? new URL("jar:" + root + "!/plugin.xml") : new URL(root, "plugin.xml");
        try (InputStream in = pluginXml.openStream()) {
            // The third argument, false, means the contribution is not persisted; the id serves as
            // both contributor and contribution name.
            registry.addContribution(in, new RegistryContributor(id, id, null, null), false, id, null, token);
        }
    }

    @Test
    void captureWithMissingQosFileStopsFromError(@TempDir File dir) throws Exception {
        PluginHarness.install();
        new SpyagentPlugin().setLogger(LOG);
        IDialogSettings spy = CorePlugin.getDefault().getSpyAgentPreferenceStore();
        IDialogSettings domain = spy.addNewSection("190");
        // Each numeric setting of the domain section gets 0. The test depends only on the domain
        // id, the file-based configuration state and the QoS file name.
        for (String key : new String[] { "participant_index", "participant_property_list_max_length",
                "participant_property_string_max_length", "contentfilter_property_max_length",
                "typecode_max_serialized_length", "receiver_pool_buffer_size", "port_base", "domain_id_gain",
                "participant_id_gain", "builtin_multicast_port_offset", "builtin_unicast_port_offset",
                "user_multicast_port_offset", "user_unicast_port_offset" }) {
            domain.put(key, 0);
        }
        domain.put("domain_id", 190);
        domain.put("configuration_state", "CONFIGURATION_STATE_FILE");
        // The file is in the empty temporary directory, so it never exists and the agent cannot
        // read its QoS from it.
        domain.put("qos_file_name", new File(dir, "missing.xml").getPath());
        List<String> statuses = new ArrayList<String>();
        AgentCore core = new AgentCore();
        core.initialize(LOG, new ICaptureAgentEventListener() {
            public void statusChanged(ICaptureAgent s, ICaptureAgent.AgentStatus st, StatusChangeReason r, Throwable e) {
                statuses.add(st + " " + r);
            }
            public void agentConfigChanged(ICaptureAgent s) {}
            public void refreshNeeded(ICaptureAgent s, int t) {}
        });
        try {
            core.start();
        } finally {
            // The section is removed even when start throws, since the preference store is shared
            // through the CorePlugin singleton with later tests.
            spy.removeSection("190");
        }
        // Exactly one status event is expected: the agent returns to Ready with reason
        // InternalError instead of staying started.
        assertEquals(List.of("AgentStatus_Ready InternalError"), statuses);
        assertEquals(ICaptureAgent.AgentStatus.AgentStatus_Ready, core.getStatus());
    }
}
