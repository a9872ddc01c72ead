/*
 * Drives a spy capture agent through a status lifecycle on behalf of a controller. initialize
 * takes it from error to ready, openEditParamDialog edits the configuration, and start and stop
 * switch capturing on and off, while a failed start returns it to ready with an internal-error
 * report. The configuration is one AgentParameters object that updateCurrentSettings fills from
 * the spy agent preference store, which is read again before the dialog, before each start and on
 * each preference change. Status changes go to the controller through statusChanged, and the data
 * model is cleared and its snapshot load and save actions switched when capture starts or stops.
 * initialize must run first, because every other method uses the controller, agent or handler that
 * it sets up.
 */
package com.lornevex.tools.rdp.spyagent;

import com.lornevex.tools.datamodel.AbstractDataModel;
import com.lornevex.tools.rdp.backend.AgentParameters;
import com.lornevex.tools.rdp.backend.SpyAgent;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;
import com.lornevex.tools.rdp.explorer.ISQLDatabase;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.preferences.IPreferencesChangeListener;
import com.lornevex.tools.rdp.spyagent.dialogs.AgentConfigDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Core of the spy plug-in.
 */
public class AgentCore implements ICaptureAgent, IPreferencesChangeListener
{
    private final static String PLUGIN_ID = "com.lornevex.tools.rdp.spyagent";

    /** The current status of the plug-in. */
    private AgentStatus _theStatus = AgentStatus.AgentStatus_Error;

    /**
     * The controller of this plug-in.
     */
    private ICaptureAgentEventListener _theController;

    /** The current plug-in configuration. */
    private AgentParameters _theCurrentConfig;

    /**
     * Preference tree read by updateCurrentSettings; it is fetched again from CorePlugin before
     * every read so that it reflects the current store.
     */
    private IDialogSettings settings;

    int refreshCounter;

    /** The internal plug-in used to perform all spy-requested tasks. */
    private SpyAgent _theCurrentAgent;

    /** Receive requests to update the data-model */
    private AgentEventHandler _theAgentEventHandler;

    /**
     * Status moves from error to not-configured to ready within this one call. The logger is
     * handed to SpyagentPlugin so that later code can reach it through SpyagentPlugin.getLogger.
     */
    public void initialize(Logger logger, ICaptureAgentEventListener controller) {
        SpyagentPlugin.getDefault().setLogger(logger);
        this._theController = controller;
        this._theStatus = AgentStatus.AgentStatus_NotConfigured;
        logger.finer("Spyagent plug-in initialization completed");

        // The default configuration must exist before any updateCurrentSettings call, because that
        // method writes into this object rather than creating a new one.
        this._theCurrentConfig = AgentParameters.makeDefault();

        // One handler is shared: SpyAgent sends its events through it, and refreshDataModel later
        // delegates to it.
        _theAgentEventHandler = new AgentEventHandler(this, this._theController);
        _theCurrentAgent = new SpyAgent(_theAgentEventHandler);

        // Ready is set without reading preferences; they are first applied when the dialog opens,
        // on start, or on a preference change.
        this._theStatus = AgentStatus.AgentStatus_Ready;
        CorePlugin.getDefault().addPreferencesChangeListener(this);

        settings = CorePlugin.getDefault().getSpyAgentPreferenceStore();
    }

    /**
     * {@inheritDoc}
     */
    public void setDatabase(ISQLDatabase database) {}

    /**
     * {@inheritDoc}
     */
    public void openEditParamDialog(Shell parent) {
        // Only the field's initial value is the error status, and no method here sets it again, so
        // this branch means initialize has not run and the controller and agent are unset.
        if (this._theStatus == AgentStatus.AgentStatus_Error) {
            SpyagentPlugin.getLogger().severe("Spy agent: cannot open configuration dialog: plug-in is in error state");
            return;

        }
        // Reloading first lets the dialog show the latest stored preferences merged into the
        // current configuration.
        this.settings = CorePlugin.getDefault().getSpyAgentPreferenceStore();
        updateCurrentSettings();
        boolean bReadOnly = false;
        // While capturing, the dialog opens read-only and its result is ignored even if OK is
        // pressed.
        if (this._theStatus == AgentStatus.AgentStatus_Capturing) {
            bReadOnly = true;
        }
        // The dialog shows the current configuration and fills this fresh default object; on OK
        // the fresh object replaces the current one rather than being merged into it.
        AgentParameters newSettings = AgentParameters.makeDefault();
        AgentConfigDialog dialog = new AgentConfigDialog(parent, this._theCurrentConfig, bReadOnly, newSettings);
        int id = dialog.open();
        if (bReadOnly == false && id == Dialog.OK) {
            this._theCurrentConfig = newSettings;

            // An empty domain list leaves the agent not configured, and start then throws until a
            // domain is added; for example ids {0} gives ready, {} gives not configured.
            int[] idConfigured = this._theCurrentConfig.getDomainIds();
            if (idConfigured.length == 0) {
                this._theStatus = AgentStatus.AgentStatus_NotConfigured;
            } else {
                this._theStatus = AgentStatus.AgentStatus_Ready;
            }
            // The controller learns the new status first and then that the configuration changed.
            this._theController.statusChanged(this, this._theStatus, ICaptureAgentEventListener.StatusChangeReason.Normal, null);
            this._theController.agentConfigChanged(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void start() throws Exception {
        // Only the ready status may start; not-configured, capturing and error all throw.
        if (this._theStatus != AgentStatus.AgentStatus_Ready) {
            throw new Exception("cannot start agent: not ready");
        }

        // Reading the store again here means capture uses the latest preference values.
        this.settings = CorePlugin.getDefault().getSpyAgentPreferenceStore();
        updateCurrentSettings();

        // The data model manager may be null, so each use is guarded; clearing before start keeps
        // data from an earlier capture out of the new one.
        if (CorePlugin.getDefault().getDataModelManager() != null) {
            CorePlugin.getDefault().getDataModelManager().clearDataModel();
        }

        // Status becomes capturing only after the spy agent starts without throwing. On an
        // exception (no participant could be created) the agent stops from error.
        try {
            _theCurrentAgent.start(_theCurrentConfig);
        } catch (Exception e) {
            _stopFromError(e);
            return;
        }
        // Capturing is set only after SpyAgent.start returns normally.
        this._theStatus = AgentStatus.AgentStatus_Capturing;
        this._theController.statusChanged(this, this._theStatus, ICaptureAgentEventListener.StatusChangeReason.Normal, null);

        // During capture, loading a snapshot is disabled and saving is enabled; stop reverses
        // both.
        if (CorePlugin.getDefault().getDataModelManager() != null) {
            CorePlugin.getDefault().getDataModelManager().updateLoadSnapshotAction(false);
            CorePlugin.getDefault().getDataModelManager().updateSaveSnapshotAction(true);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void stop() throws Exception {
        // Only the capturing status may stop. If SpyAgent.stop throws, the status stays capturing
        // and the controller is not notified.
        if (this._theStatus != AgentStatus.AgentStatus_Capturing) {
            throw new Exception("cannot stop agent: not running");
        }
        _theCurrentAgent.stop();
        this._theStatus = AgentStatus.AgentStatus_Ready;
        // The data model is cleared before the new status is reported to the controller.
        if (CorePlugin.getDefault().getDataModelManager() != null) {
            CorePlugin.getDefault().getDataModelManager().clearDataModel();
        }
        this._theController.statusChanged(this, this._theStatus, ICaptureAgentEventListener.StatusChangeReason.Normal, null);
        if (CorePlugin.getDefault().getDataModelManager() != null) {
            CorePlugin.getDefault().getDataModelManager().updateLoadSnapshotAction(true);
            CorePlugin.getDefault().getDataModelManager().updateSaveSnapshotAction(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    public AgentStatus getStatus() {
        return this._theStatus;
    }

    /**
     * {@inheritDoc}
     */
    public void dispose() {}

    /**
     * Any preference change reloads the whole store and tells the controller the configuration
     * changed; the status is left as it is, even while capturing.
     */
    public void preferenceConfigurationChanged(String newConfiguration) {
        settings = CorePlugin.getDefault().getSpyAgentPreferenceStore();
        updateCurrentSettings();
        this._theController.agentConfigChanged(this);
    }

    /**
     * Copies the values of the IDialogSettings to the agent parameters
     */
    public void updateCurrentSettings() {
        // Each top-level section describes one participant, keyed by its integer domain_id. Values
        // are written into the existing configuration, and nothing here removes domain IDs that
        // were added by earlier calls.
        IDialogSettings[] sections = settings.getSections();
        // Integer.parseInt throws NumberFormatException when participant_index is missing or is
        // not a plain integer, which ends the loop with earlier sections already applied.
        for (int i = 0; i < sections.length; i++) {
            /*
             * Initialize the configuration map for a given Domain ID
             */
            _theCurrentConfig.addDomainId(sections[i].getInt("domain_id"),
                                          sections[i].get("peer_locators"));

            /*
             * Set All the Participant Values
             */
            _theCurrentConfig.setDpIndex(sections[i].getInt("domain_id"),
                                    Integer.parseInt(sections[i].get("participant_index")));

            // The participant name comes from the section's own name, not from a stored key.
            _theCurrentConfig.setDpName(sections[i].getInt("domain_id"),
                                  sections[i].getName());

            _theCurrentConfig.setDpAutoIndex(sections[i].getInt("domain_id"),
                                        sections[i].getBoolean("auto_participant_index"));

            _theCurrentConfig.setDpDescription(sections[i].getInt("domain_id"),
                                        sections[i].get("participant_description"));

            _theCurrentConfig.setDpEnableMulticast(sections[i].getInt("domain_id"),
                                          sections[i].getBoolean("enable_multicast"));

            _theCurrentConfig.setDpEnableShmem(sections[i].getInt("domain_id"),
                                          sections[i].getBoolean("enable_shmem"));

            _theCurrentConfig.setDpEnableUdpv4(sections[i].getInt("domain_id"),
                                          sections[i].getBoolean("enable_udpv4"));

            _theCurrentConfig.setDpEnableUdpv6(sections[i].getInt("domain_id"),
                                          sections[i].getBoolean("enable_udpv6"));

            _theCurrentConfig.setDpEnableWan(sections[i].getInt("domain_id"),
                                        sections[i].getBoolean("enable_wan"));

            _theCurrentConfig.setDpEnableWanTls(sections[i].getInt("domain_id"),
                                           sections[i].getBoolean("enable_wan_tls"));

            // RESOURCE LIMITS
            _theCurrentConfig.setDpResourceLimitsValue(sections[i].getInt("domain_id"),
                    "participant_property_list_max_length",
                    (Integer.valueOf(sections[i].getInt("participant_property_list_max_length")).toString()));
            // Resource limit, receiver pool and wire protocol setters take string values keyed by
            // name, so each stored integer is passed in its decimal form; for example 2048 becomes
            // "2048".
            _theCurrentConfig.setDpResourceLimitsValue(sections[i].getInt("domain_id"),
                    "participant_property_string_max_length",
                    (Integer.valueOf(sections[i].getInt("participant_property_string_max_length")).toString()));
            _theCurrentConfig.setDpResourceLimitsValue(sections[i].getInt("domain_id"),
                    "contentfilter_property_max_length",
                    (Integer.valueOf(sections[i].getInt("contentfilter_property_max_length")).toString()));
            _theCurrentConfig.setDpResourceLimitsValue(sections[i].getInt("domain_id"),
                    "typecode_max_serialized_length",
                    (Integer.valueOf(sections[i].getInt("typecode_max_serialized_length")).toString()));

            _theCurrentConfig.setDpConfigurationState(sections[i].getInt("domain_id"),
                    sections[i].get("configuration_state").toString());

            // qos file name and profile and library
            _theCurrentConfig.setDpQoSFileName(sections[i].getInt("domain_id"),
                    sections[i].get("qos_file_name"));

            _theCurrentConfig.setDpQoSProfile(sections[i].getInt("domain_id"),
                    sections[i].get("qos_profile_name"));

            _theCurrentConfig.setDpQoSLibrary(sections[i].getInt("domain_id"),
                    sections[i].get("qos_library_name"));

            _theCurrentConfig.setDpReceiverPoolValue(sections[i].getInt("domain_id"),
                    "receiver_pool_buffer_size",
                    (Integer.valueOf(sections[i].getInt("receiver_pool_buffer_size")).toString()));

            // WIRE PROTOCOL
            _theCurrentConfig.setDpWireProtocolValue(sections[i].getInt("domain_id"),
                    "port_base",
                    (Integer.valueOf(sections[i].getInt("port_base")).toString()));
            _theCurrentConfig.setDpWireProtocolValue(sections[i].getInt("domain_id"),
                    "domain_id_gain",
                    (Integer.valueOf(sections[i].getInt("domain_id_gain")).toString()));
            _theCurrentConfig.setDpWireProtocolValue(sections[i].getInt("domain_id"),
                    "participant_id_gain",
                    (Integer.valueOf(sections[i].getInt("participant_id_gain")).toString()));
            _theCurrentConfig.setDpWireProtocolValue(sections[i].getInt("domain_id"),
                    "builtin_multicast_port_offset",
                    (Integer.valueOf(sections[i].getInt("builtin_multicast_port_offset")).toString()));
            _theCurrentConfig.setDpWireProtocolValue(sections[i].getInt("domain_id"),
                    "builtin_unicast_port_offset",
                    (Integer.valueOf(sections[i].getInt("builtin_unicast_port_offset")).toString()));
            _theCurrentConfig.setDpWireProtocolValue(sections[i].getInt("domain_id"),
                    "user_multicast_port_offset",
                    (Integer.valueOf(sections[i].getInt("user_multicast_port_offset")).toString()));
            _theCurrentConfig.setDpWireProtocolValue(sections[i].getInt("domain_id"),
                    "user_unicast_port_offset",
                    (Integer.valueOf(sections[i].getInt("user_unicast_port_offset")).toString()));

            // TransportQoS is optional. A subsection named udpv4, udpv6, shmem, wan or wan_tls
            // goes to that transport's setter, and any other name is stored as a custom transport
            // property map under that name.
            IDialogSettings transportQoSSection = sections[i].getSection("TransportQoS");
            if (transportQoSSection != null) {
                IDialogSettings[] transportSections = transportQoSSection.getSections();

                // TRANSPORT QoS
                for (int j = 0; j < transportSections.length; j++) {
                    if (transportSections[j].getName().equals("udpv4")) {
                        _theCurrentConfig.setDpUdpv4(sections[i].getInt("domain_id"),
                                transportSections[j].getMap());
                    } else if (transportSections[j].getName().equals("udpv6")) {
                        _theCurrentConfig.setDpUdpv6(sections[i].getInt("domain_id"),
                                transportSections[j].getMap());
                    } else if (transportSections[j].getName().equals("shmem")) {
                        _theCurrentConfig.setDpShmem(sections[i].getInt("domain_id"),
                                transportSections[j].getMap());
                    } else if (transportSections[j].getName().equals("wan")) {
                        _theCurrentConfig.setDpWan(sections[i].getInt("domain_id"),
                                transportSections[j].getMap());
                    } else if (transportSections[j].getName().equals("wan_tls")) {
                        _theCurrentConfig.setDpWanTls(sections[i].getInt("domain_id"),
                                transportSections[j].getMap());
                    } else {
                        _theCurrentConfig.setDpCustomTransportPropertyMap(sections[i].getInt("domain_id"),
                                transportSections[j].getMap(),
                                transportSections[j].getName());
                    }
                }
            }

            // Prefix flags are converted to Boolean: the String "true" gives true, any other
            // String, including "TRUE", gives false, a Boolean is kept, and values of other types
            // are dropped.
            IDialogSettings transportPrefixSection = sections[i].getSection("CustomTransportPrefix");
            if (transportPrefixSection != null) {
                Map map = transportPrefixSection.getMap();
                Map<String, Boolean> newMap = new HashMap<String, Boolean>();
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Object val = map.get(key);
                    if (val instanceof String) {
                        if (((String) val).equals("true")) {
                            newMap.put(key, true);
                        } else {
                            newMap.put(key, false);
                        }
                    } else if (val instanceof Boolean) {
                        newMap.put(key, (Boolean) val);
                    }
                }
                _theCurrentConfig.setDpCustomTransportPrefixMap(sections[i].getInt("domain_id"),
                        newMap);
            }

            // Properties are passed on as the section's map without conversion.
            IDialogSettings propertySection = sections[i].getSection("Properties");
            if (propertySection != null) {
                _theCurrentConfig.setDpProperties(sections[i].getInt("domain_id"),
                        propertySection.getMap());
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    public void refreshDataModel(AbstractDataModel dm) {
        // Delegates to the handler created in initialize, which also receives SpyAgent's events.
        _theAgentEventHandler.refreshDataModel(dm);
    }

    /**
     * Reports the agent as no longer capturing because an exception occurred.
     * 
     */
    public void _stopFromError(Throwable e) {
        // Reports ready rather than error so the agent can be started again; the controller
        // receives the InternalError reason together with the throwable.
        this._theStatus = AgentStatus.AgentStatus_Ready;
        this._theController.statusChanged(this, this._theStatus, ICaptureAgentEventListener.StatusChangeReason.InternalError, e);
    }
}
