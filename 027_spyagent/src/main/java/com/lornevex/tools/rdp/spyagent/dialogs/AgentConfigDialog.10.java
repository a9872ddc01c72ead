package com.lornevex.tools.rdp.spyagent.dialogs;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.tools.rdp.backend.AgentParameters;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class AgentConfigDialog extends TitleAreaDialog {

    ////////////////////////////////////////////////////////////////////////
    //
    // Local types (etc)
    //
    ////////////////////////////////////////////////////////////////////////
    private Map<DomainAndIdx, DomainSettings> _theDataModel = new Hashtable<DomainAndIdx, DomainSettings>();

    private static enum ConfigurationState {
        CONFIGURATION_STATE_GUI,
        CONFIGURATION_STATE_FILE;
    }

    /**
     * Key for the per-domain data model: a domain id, a participant index, a display name and a
     * description. autoIndex starts out true.
     */
    class DomainAndIdx {

        DomainAndIdx(int domainId, int participantIndex) {

            domain_id = domainId;
            participant_index = participantIndex;
            // The default display name is the domain id written in decimal, for example 7 gives
            // "7".
            name = new String(Integer.valueOf(domainId).toString());

        }

        DomainAndIdx(int domainId, int participantIndex, String name) {

            domain_id = domainId;
            participant_index = participantIndex;
            this.name = name;

        }

        public int getId() {
            return domain_id;
        }

        public int getIndex() {
            return participant_index;
        }

        public void setId(int val) {
            domain_id = val;
        }

        public void setIndex(int val) {
            participant_index = val;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setAutoIndex(boolean state) {
            autoIndex = state;
        }

        public boolean getAutoIndex() {
            return autoIndex;
        }

        int domain_id;
        int participant_index;
        String name;
        String description;
        boolean autoIndex = true;
    
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    ////////////////////////////////////////////////////////////////////////

    private final AgentParameters _theInitialConfig;
    private IDialogSettings settings;

    private Composite rightPanel;
    private TabFolder guiQoSTabs;
    private TabFolder fileBasedQoSTabs;

    // ===================================================================
    // Private
    // ===================================================================
    private void _restoreSettings() {

        int[] ids = _theInitialConfig.getDomainIds();

        for (int i=0; i < ids.length; i++) {

            // Allocate and populate peers list
            String peers = _theInitialConfig.getPeersForDomain(ids[i]);
            // A domain with no peers string is skipped entirely: it gets no DomainSettings and
            // never enters the data model, even if its other parameters are set.
            if (peers != null) {

                StringTokenizer st = new StringTokenizer(peers,";");
                // A Set, so a peer listed twice collapses into one entry, provided PeerHost
                // compares by value. The extra capacity of 5 leaves room for a few peers added
                // later without rehashing.
                Set<PeerHost> peerList = new HashSet<PeerHost>(st.countTokens()+5);

                while (st.hasMoreTokens()) {
                    String peerHost = st.nextToken();
                    int index = peerHost.indexOf("@");
                    if (index == -1) {
                        String maxParticipantIndex = "4";
                        peerList.add(new PeerHost(
                                peerHost, Integer.parseInt(maxParticipantIndex)));
                    } else {
                        // Everything before the first '@' must parse as an int or parseInt throws
                        // and the restore stops. "@host" leaves an empty prefix, which also
                        // throws.
                        String maxParticipantIndex = peerHost.substring(0, index);
                        peerList.add(new PeerHost(peerHost.substring(index+1, peerHost.length()),
                                Integer.parseInt(maxParticipantIndex)));
                    }
                }

                DomainSettings domainSettings = new DomainSettings();

                // Now set all the settings and add to data model
                domainSettings.setPeerHosts(peerList);
                // Unlike the enable_ values below, the multicast flag is read without a null
                // check, so it must be present for every domain id. Any value other than "true"
                // turns multicast off.
                domainSettings.setEnableMulticast(
                        _theInitialConfig.getDpEnableMulticast(ids[i]).equals("true"));
                
                // The 'enable_' parameters only override the defaults when they are set.
                String val = _theInitialConfig.getDpEnableShmem(ids[i]);
                if (val != null) {
                    domainSettings.setEnableShmem(val.equals("true"));
                }
                
                val = _theInitialConfig.getDpEnableUdpv4(ids[i]);
                if (val != null) {
                    domainSettings.setEnableUdpv4(val.equals("true"));
                }
                
                val = _theInitialConfig.getDpEnableUdpv6(ids[i]);
                if (val != null) {
                    domainSettings.setEnableUdpv6(val.equals("true"));
                }
                
                val = _theInitialConfig.getDpEnableWan(ids[i]);
                if (val != null) {
                    domainSettings.setEnableWan(val.equals("true"));
                }
                
                val = _theInitialConfig.getDpEnableWanTls(ids[i]);
                if (val != null) {
                    domainSettings.setEnableWanTls(val.equals("true"));
                }

                Map<String, String> map = _theInitialConfig.getDpUdpv4(ids[i]);
                Map<String, Object> udpv4Map = domainSettings.getUdpv4Map();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();

                    val = map.get(key);
                    // These keys hold booleans kept as ints: only "1" gives 1, and anything else,
                    // including "true", gives 0.
                    if (key.equals("unicast_enabled")
                            || key.equals("multicast_enabled")
                            || key.equals("multicast_loopback_disabled")
                            || key.equals("ignore_nonrunning_interfaces")
                            || key.equals("no_zero_copy")
                            || key.equals("send_blocking")) {
                        udpv4Map.put(key, val.equals("1") ? 1 : 0);
                    } else if (key.equals("ignore_loopback_interface")) {
                        if (val.equals("-1")) {
                            udpv4Map.put(key, -1);
                        } else if (val.equals("0")) {
                            udpv4Map.put(key, 0);
                        } else {
                            udpv4Map.put(key, 1);
                        }
                    } else if (key.equals("message_size_max")
                            || key.equals("recv_socket_buffer_size")
                            || key.equals("multicast_ttl")
                            || key.equals("send_socket_buffer_size")
                            || key.equals("address_bit_count")
                            || key.equals("gather_send_buffer_count_max")
                            || key.equals("properties_bitmap")
                            || key.equals("transport_priority_mapping_high")
                            || key.equals("transport_priority_mapping_low")
                            || key.equals("transport_priority_mask"))
                    {
                        // Numeric keys must hold valid ints; a malformed value throws
                        // NumberFormatException and aborts the whole restore, leaving the data
                        // model partly filled.
                        udpv4Map.put(key, Integer.parseInt(val));
                    } else {
                        // Unrecognised keys, such as interface lists, are kept as Strings. The
                        // dialog code therefore has to tell the stored type apart by key name.
                        udpv4Map.put(key, val);
                    }
                    
                }
                
                map = _theInitialConfig.getDpUdpv6(ids[i]);
                Map<String, Object> udpv6Map = domainSettings.getUdpv6Map();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();
                    val = map.get(key);
                    // Same conversion rules as the UDPv4 map, except that enable_v4mapped is also
                    // treated as a 0/1 flag here.
                    if (key.equals("unicast_enabled")
                            || key.equals("multicast_enabled")
                            || key.equals("multicast_loopback_disabled")
                            || key.equals("ignore_nonrunning_interfaces")
                            || key.equals("no_zero_copy")
                            || key.equals("send_blocking")
                            || key.equals("enable_v4mapped"))
                    {
                        udpv6Map.put(key, val.equals("1") ? 1 : 0);
                    } else if (key.equals("ignore_loopback_interface")) {
                        if (val.equals("-1")) {
                            udpv6Map.put(key, -1);
                        } else if (val.equals("0")) {
                            udpv6Map.put(key, 0);
                        } else {
                            udpv6Map.put(key, 1);
                        }
                    } else if (key.equals("message_size_max")
                            || key.equals("recv_socket_buffer_size")
                            || key.equals("multicast_ttl")
                            || key.equals("send_socket_buffer_size")
                            || key.equals("address_bit_count")
                            || key.equals("gather_send_buffer_count_max")
                            || key.equals("properties_bitmap")
                            || key.equals("transport_priority_mapping_high")
                            || key.equals("transport_priority_mapping_low")
                            || key.equals("transport_priority_mask"))
                    {
                        udpv6Map.put(key, Integer.parseInt(val));
                    } else {
                        udpv6Map.put(key, val);
                    }
                }
                
                map = _theInitialConfig.getDpShmem(ids[i]);
                Map<String, Object> shmemMap = domainSettings.getShmemMap();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();
                    val = map.get(key);
                    // In shared memory only the interface list keys stay Strings. Every other key
                    // is parsed as an int, so an unexpected text value here throws.
                    if (key.equals("allow_interfaces_list") ||
                        key.equals("allow_multicast_interfaces_list") ||
                        key.equals("deny_interfaces_list")||
                        key.equals("deny_multicast_interfaces_list")) {
                        shmemMap.put(key, val);
                    } else {
                        shmemMap.put(key, Integer.parseInt(val));
                    }
                }
                
                map = _theInitialConfig.getDpWan(ids[i]);
                Map<String, Object> wanMap = domainSettings.getWanMap();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();
                    val = map.get(key);
                    // WAN has no unicast/multicast flags, but it has extra numeric keys such as
                    // server_port and the STUN timing values. Those must be ints.
                    if (key.equals("ignore_nonrunning_interfaces")
                            || key.equals("no_zero_copy")
                            || key.equals("send_blocking"))
                    {
                        wanMap.put(key, val.equals("1") ? 1 : 0);
                    } else if (key.equals("ignore_loopback_interface")) {
                        if (val.equals("-1")) {
                            wanMap.put(key, -1);
                        } else if (val.equals("0")) {
                            wanMap.put(key, 0);
                        } else {
                            wanMap.put(key, 1);
                        }
                    } else if (key.equals("message_size_max")
                            || key.equals("recv_socket_buffer_size")
                            || key.equals("send_socket_buffer_size")
                            || key.equals("address_bit_count")
                            || key.equals("gather_send_buffer_count_max")
                            || key.equals("properties_bitmap")
                            || key.equals("transport_priority_mapping_high")
                            || key.equals("transport_priority_mapping_low")
                            || key.equals("transport_priority_mask")
                            || key.equals("recv_decode_buffer_size")
                            || key.equals("port_offset")
                            || key.equals("verbosity")
                            || key.equals("server_port")
                            || key.equals("stun_retransmission_interval")
                            || key.equals("stun_number_of_retransmission")
                            || key.equals("stun_liveliness_period")) 
                    {
                        wanMap.put(key, Integer.parseInt(val));
                    } else {
                        wanMap.put(key, val);
                    }
                }
                
                map = _theInitialConfig.getDpWanTls(ids[i]);
                Map<String, Object> wanTlsMap = domainSettings.getWanTlsMap();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();
                    val = map.get(key);
                    // WAN TLS values are all kept as raw Strings, with no type conversion.
                    wanTlsMap.put(key, val);
                }

                // Custom transports are found from the saved dialog sections, not from the agent
                // parameters. A transport that exists only in the parameters is therefore never
                // loaded. This assumes every matching domain section has a "TransportQoS"
                // subsection; if getSection returns null, the chained call throws.
                IDialogSettings[] domainSections = settings.getSections();
                for (int sectionIdx = 0; sectionIdx < domainSections.length; sectionIdx++) {

                    if (domainSections[sectionIdx].getName().equals(
                            Integer.valueOf(ids[i]).toString())) {

                        IDialogSettings[] transportSections =
                                domainSections[sectionIdx].getSection(
                                        "TransportQoS").getSections();

                        for (int transportIdx = 0; transportIdx < transportSections.length; transportIdx++) {
                            String name = transportSections[transportIdx].getName();
                            // The five built-in transport names are handled above. Any other
                            // section name is taken as a custom transport.
                            if (!name.equals("udpv4") &&
                                !name.equals("udpv6") &&
                                !name.equals("shmem") &&
                                !name.equals("wan") &&
                                !name.equals("wan_tls")) {

                                // We do have custom transports
                                map = _theInitialConfig.getDpCustomTransportPropertyMap(ids[i], name);
                                ArrayList<Property_t> list = new ArrayList<Property_t>();

                                for (Iterator key_it = map.keySet().iterator(); key_it.hasNext(); ) {
                                    String key = (String)key_it.next();
                                    val = map.get(key);
                                    // Custom transport properties always load with propagate set
                                    // to false.
                                    list.add(new Property_t(key, val, false));
                                }
                                domainSettings.getCustomTransportPropertyMap().put(name, list);
                            }
                        }
                    }
                }

                Map<String, String> savedCustomTransportPrefixMap =
                        _theInitialConfig.getDpCustomTransportPrefixMap(ids[i]);
                HashMap<String, Boolean> transportPrefixMap =
                        domainSettings.getTransportPrefixMap();

                for (Iterator prefix_it = savedCustomTransportPrefixMap.keySet().iterator();
                     prefix_it.hasNext();) {
                    String prefix = (String)prefix_it.next();
                    String enable = (String)savedCustomTransportPrefixMap.get(prefix);
                    // Only the exact string "true" enables a prefix; any other value stores false.
                    if (enable.equals("true")) {
                        transportPrefixMap.put(prefix, true);
                    } else {
                        transportPrefixMap.put(prefix, false);
                    }
                }

                map = _theInitialConfig.getDpPropertyMap(ids[i]);
                ArrayList<Property_t> list = domainSettings.getPropertyList();
                for (Iterator key_it = map.keySet().iterator(); key_it.hasNext(); ) {
                    String key = (String)key_it.next();
                    String str = (String) map.get(key);

                    // The last character holds the propagate flag
                    int len = str.length();
                    // Splits the stored value: every character but the last is the property value,
                    // the last is the propagate flag. For example "eth0:1" gives value "eth0:"
                    // with propagate on. A value of length 0 makes substring(0,-1) throw, so each
                    // stored entry must hold at least the flag character.
                    String propValue    = str.substring(0,len-1);
                    String propagate    = str.substring(len-1,len);
                    // Only "0" turns propagation off; any other final character, not just "1",
                    // turns it on.
                    if (propagate.equals("0")) {
                        list.add(new Property_t(key,propValue,false));
                    } else {
                        list.add(new Property_t(key,propValue,true));
                    }
                }

                // The resource limit, receiver pool and wire protocol values are required: a
                // missing or non-numeric value throws from parseInt.
                domainSettings.setParticipantPropertyListMaxLength(
                        Integer.parseInt(_theInitialConfig.getDpResourceLimitsValue(
                                ids[i], "participant_property_list_max_length")));
                domainSettings.setParticipantPropertyStringMaxLength(
                        Integer.parseInt(_theInitialConfig.getDpResourceLimitsValue(
                                ids[i], "participant_property_string_max_length")));
                domainSettings.setTypecodeMaxSerializedLength(
                        Integer.parseInt(_theInitialConfig.getDpResourceLimitsValue(
                                ids[i], "typecode_max_serialized_length")));
                domainSettings.setContentFilterPropertyMaxLength(
                        Integer.parseInt(_theInitialConfig.getDpResourceLimitsValue(
                                ids[i], "contentfilter_property_max_length")));

                domainSettings.setReceiverPoolBufferSize(
                        Integer.parseInt(_theInitialConfig.getDpReceiverPoolValue(
                                ids[i], "receiver_pool_buffer_size")));

                domainSettings.setPortBase(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "port_base")));
                domainSettings.setDomainIdGain(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "domain_id_gain")));
                domainSettings.setParticipantIdGain(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "participant_id_gain")));
                domainSettings.setBuiltinMulticastPortOffset(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "builtin_multicast_port_offset")));
                domainSettings.setBuiltinUnicastPortOffset(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "builtin_unicast_port_offset")));
                domainSettings.setUserMulticastPortOffset(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "user_multicast_port_offset")));
                domainSettings.setUserUnicastPortOffset(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "user_unicast_port_offset")));

                String configurationState = _theInitialConfig.getDpConfigurationState(ids[i]);
                // Any state other than the two exact names leaves the DomainSettings default
                // unchanged.
                if (configurationState.equals("CONFIGURATION_STATE_FILE")) {
                    domainSettings.setConfigurationState(ConfigurationState.CONFIGURATION_STATE_FILE);
                } else if (configurationState.equals("CONFIGURATION_STATE_GUI")) {
                    domainSettings.setConfigurationState(ConfigurationState.CONFIGURATION_STATE_GUI);
                }

                domainSettings.setQoSFile(_theInitialConfig.getDpQoSFileName(ids[i]));
                domainSettings.setQoSProfile(_theInitialConfig.getDpQoSProfile(ids[i]));
                domainSettings.setQoSLibrary(_theInitialConfig.getDpQoSLibrary(ids[i]));

                // Last insert into map
                DomainAndIdx dai = new DomainAndIdx(ids[i], _theInitialConfig.getDpIndex(ids[i]));
                dai.setAutoIndex(_theInitialConfig.getDpAutoIndex(ids[i]));
                dai.setDescription(_theInitialConfig.getDpDescription(ids[i]));
                dai.setName(_theInitialConfig.getDpName(ids[i]));

                // The map is keyed by DomainAndIdx, which does not override equals or hashCode.
                // Keys therefore match by identity, and a second domain with the same id and index
                // adds a separate entry instead of replacing the first.
                _theDataModel.put(dai, domainSettings);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Implementation (etc)
    //
    ////////////////////////////////////////////////////////////////////////
    
    // ===================================================================
    // TabFolder Creation
    // ===================================================================
    private void _createConfigurationTabs() {
    	
        // Both folders share rightPanel, and each spans 2 grid columns. Which one shows is left to
        // the configuration state update at the end of this method.
        fileBasedQoSTabs = new TabFolder(rightPanel, SWT.NONE);
    	guiQoSTabs = new TabFolder(rightPanel, SWT.NONE);
    	
    	// Each folder gets its own GridData. A layout data object must not be shared between
    	// controls.
    	GridData gData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
    			| GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
    	gData.horizontalSpan = 2;
    	guiQoSTabs.setLayoutData(gData);
        gData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
                | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
        gData.horizontalSpan = 2;
    	fileBasedQoSTabs.setLayoutData(gData);

    	TabItem tabItem = new TabItem(fileBasedQoSTabs, SWT.NONE);
    	tabItem.setText("File Based Configuration");
    	tabItem.setControl(createXMLQoSTable(fileBasedQoSTabs));
    	
        tabItem = new TabItem(guiQoSTabs, SWT.NONE);
        tabItem.setText("Peer Locators");
        tabItem.setControl(createPeerTable(guiQoSTabs));
        
    	tabItem = new TabItem(guiQoSTabs, SWT.NONE);
    	tabItem.setText("Transport Properties");
    	tabItem.setControl(createTransportTables(guiQoSTabs));
    	
    	tabItem = new TabItem(guiQoSTabs, SWT.NONE);
    	tabItem.setText("Resource Limits");
    	tabItem.setControl(createResourceLimitsTab(guiQoSTabs));
    	
    	tabItem = new TabItem(guiQoSTabs, SWT.NONE);
    	tabItem.setText("Wire Protocol");
    	tabItem.setControl(createWireProtocolTab(guiQoSTabs));

        tabItem = new TabItem(guiQoSTabs, SWT.NONE);
        tabItem.setText("Properties");
        tabItem.setControl(createPropertyTab(guiQoSTabs));

    	// Called after every tab exists, because the update works on both folders and their
    	// contents.
    	_doConfigurationDialogUpdate();

    }
}
