package com.lornevex.tools.rdp.spyagent.dialogs;

import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.tools.rdp.backend.AgentParameters;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.spyagent.SpyagentPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class AgentConfigDialog extends TitleAreaDialog {

    /**
     * Table row for one domain. It has no equals/hashCode, so lookups in the data model match on
     * identity, and the same instance taken from the viewer must be used as the key.
     */
    class DomainAndIdx {
        int   domain_id;

        int   participant_index;

        String name;

        String description;

        boolean autoIndex = true;

        DomainAndIdx(int d, int p) {
            domain_id = d;
            participant_index = p;
            // The default display name is the domain id as text, e.g. id 3 gives the name "3".
            name = new String(Integer.valueOf(d).toString());
        }

        DomainAndIdx(int d, int p, String name) {
            domain_id = d;
            participant_index = p;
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
    }

    private IDialogSettings settings;

    private Map<DomainAndIdx, DomainSettings> _theDataModel = new Hashtable<DomainAndIdx, DomainSettings>();

    private Button domainIdRemoveButton;

    private Button locatorAddButton;

    private TableViewer domainTableViewer;

    private TableViewer peerTableViewer;

    private TabFolder transportTabFolder;

    private static String[] udpv4Properties = { "message_size_max",
            "recv_socket_buffer_size", "unicast_enabled", "multicast_enabled",
            "multicast_ttl", "multicast_loopback_disabled",
            "ignore_loopback_interface", "send_socket_buffer_size",
            "gather_send_buffer_count_max", "ignore_nonrunning_interfaces",
            "no_zero_copy" };

    private static String[] shmemProperties = { "message_size_max",
            "receive_buffer_size", "received_message_count_max",
            "gather_send_buffer_count_max" };

    String initialPeers[] = { "builtin.udpv4://127.0.0.1", "builtin.shmem://",
            "builtin.udpv4://239.255.0.1" };

    private final AgentParameters _theFinalConfig;

    /**
     * Copies every domain in the data model into _theFinalConfig and into the dialog settings, and
     * then saves the preference store. All entries in _theFinalConfig are keyed by domain id, so
     * two domains with the same id overwrite each other.
     */
    private AgentParameters _storeSettings() {
        resetSettings();

        IDialogSettings section = null;

        // Domain order follows Hashtable iteration, not table order, so the final config and the
        // sections may list domains in any order.
        final Iterator<DomainAndIdx> iter = _theDataModel.keySet().iterator();
        while (iter.hasNext()) {
            final DomainAndIdx dai = iter.next();
            final StringBuffer sb = new StringBuffer();
            final DomainSettings domainSettings = _theDataModel.get(dai);

            Iterator<PeerHost> peerIter = domainSettings.peerHosts.iterator();
            while (peerIter.hasNext()) {
                // Peers are joined as "peer;" with a trailing semicolon, e.g. "a;b;". The same
                // string goes to addDomainId and to the "peer_locators" key.
                sb.append(peerIter.next().toString() + ";");
            }

            _theFinalConfig.addDomainId(dai.getId(), sb.toString());
            _theFinalConfig.setDpIndex(dai.getId(), dai.getIndex());
            // A null description is stored as an empty string in both the final config and the
            // section.
            if (dai.getDescription() != null)
                _theFinalConfig.setDpDescription(dai.getId(), dai
                        .getDescription());
            else
                _theFinalConfig.setDpDescription(dai.getId(), "");

            _theFinalConfig.setDpConfigurationState(dai.getId(), domainSettings
                    .getConfigurationState().toString());
            _theFinalConfig.setDpQoSFileName(dai.getId(), domainSettings
                    .getQoSFile());
            _theFinalConfig.setDpQoSProfile(dai.getId(), domainSettings
                    .getQoSProfile());
            _theFinalConfig.setDpQoSLibrary(dai.getId(), domainSettings
                    .getQoSLibrary());

            _theFinalConfig.setDpName(dai.getId(), dai.getName());
            _theFinalConfig.setDpAutoIndex(dai.getId(), dai.getAutoIndex());

            _theFinalConfig.setDpEnableMulticast(dai.getId(), domainSettings
                    .getEnableMulticast());
            _theFinalConfig.setDpEnableShmem(dai.getId(), domainSettings
                    .getEnableShmem());
            _theFinalConfig.setDpEnableUdpv4(dai.getId(), domainSettings
                    .getEnableUdpv4());
            _theFinalConfig.setDpEnableUdpv6(dai.getId(), domainSettings
                    .getEnableUdpv6());
            _theFinalConfig.setDpEnableWan(dai.getId(), domainSettings.getEnableWan());
            _theFinalConfig.setDpEnableWanTls(dai.getId(), domainSettings.getEnableWanTls());
            
            _theFinalConfig.setDpShmem(dai.getId(), domainSettings.getShmemMap());            
            _theFinalConfig.setDpUdpv4(dai.getId(), domainSettings.getUdpv4Map());
            _theFinalConfig.setDpUdpv6(dai.getId(), domainSettings.getUdpv6Map());
            _theFinalConfig.setDpWan(dai.getId(), domainSettings.getWanMap());
          _theFinalConfig.setDpWanTls(dai.getId(), domainSettings.getWanTlsMap());

            _theFinalConfig.setDpProperties(dai.getId(), domainSettings
                    .getPropertyList());

            // These totals collect property counts and value lengths for this domain only. They
            // are reset for each domain and drive the resource limit checks at the end of the
            // loop.
            int totalNumProperties = 0;
            int totalPropValueLength = 0;

            // One settings section per domain, named by its domain id. resetSettings() runs first,
            // so a section for a domain that has since been removed is not left behind.
            section = settings.addNewSection(String.valueOf(dai.getId()));

            section.put("domain_id", dai.getId());

            section.put("participant_index", dai.getIndex());

            section.put("auto_participant_index", dai
                    .getAutoIndex());
            section.put("enable_multicast", domainSettings
                    .getEnableMulticast());
            section.put("enable_shmem", domainSettings
                    .getEnableShmem());
            section.put("enable_udpv4", domainSettings
                    .getEnableUdpv4());
            section.put("enable_udpv6", domainSettings
                    .getEnableUdpv6());
            section.put("enable_wan", domainSettings
                    .getEnableWan());
            section.put("enable_wan_tls", domainSettings
                    .getEnableWanTls());
            
            section.put("participant_property_list_max_length",
                    domainSettings.getParticipantPropertyListMaxLength());

            section.put("participant_property_string_max_length",
                    domainSettings.getParticipantPropertyStringMaxLength());

            section.put("contentfilter_property_max_length",
                    domainSettings.getContentFilterPropertyMaxLength());

            section.put("typecode_max_serialized_length",
                    domainSettings.getTypecodeMaxSerializedLength());

            section.put("configuration_state", domainSettings
                    .getConfigurationState().toString());
            
            section.put("qos_file_name", domainSettings.getQoSFile());

            section.put("qos_profile_name",
                    domainSettings.getQoSProfile());

            section.put("qos_library_name",
                    domainSettings.getQoSLibrary());
            
            section.put("receiver_pool_buffer_size",
                    domainSettings.getReceiverPoolBufferSize());
            
            section.put("port_base",
                    domainSettings.getPortBase());
            
            section.put("domain_id_gain",
                    domainSettings.getDomainIdGain());
            
            section.put("participant_id_gain",
                    domainSettings.getParticipantIdGain());          

            section.put("builtin_multicast_port_offset",
                    domainSettings.getBuiltinMulticastPortOffset());
            
            section.put("builtin_unicast_port_offset",
                    domainSettings.getBuiltinUnicastPortOffset());
            
            section.put("user_multicast_port_offset",
                    domainSettings.getUserMulticastPortOffset());
            
            section.put("user_unicast_port_offset",
                    domainSettings.getUserUnicastPortOffset());
                        
            if (dai.getDescription() != null)
                section.put("participant_description", dai
                        .getDescription());
            else
                section.put("participant_description", "");

            section.put("peer_locators", sb.toString());
            IDialogSettings transportQosSection = section
                    .addNewSection("TransportQoS");

            IDialogSettings udpv4Section = transportQosSection
                    .addNewSection("udpv4");

            IDialogSettings udpv6Section = transportQosSection
                    .addNewSection("udpv6");
            
            IDialogSettings shmemSection = transportQosSection
            .addNewSection("shmem");
            
            IDialogSettings wanSection = transportQosSection.addNewSection("wan");
            IDialogSettings wanTlsSection = transportQosSection.addNewSection("wan_tls");

            Object pVal = null;

            // Only the names listed in the property array are saved, and a value that is not an
            // Integer, String or Boolean is skipped silently.
            for (int i = 0; i < udpv4Properties.length; i++) {
                pVal = domainSettings.getUdpv4Map().get(udpv4Properties[i]);
                if (pVal instanceof Integer) {
                    udpv4Section.put(udpv4Properties[i], ((Integer) pVal)
                            .toString());
                } else if (pVal instanceof String) {
                    udpv4Section.put(udpv4Properties[i], pVal.toString());
                } else if (pVal instanceof Boolean) {
                    udpv4Section.put(udpv4Properties[i], (((Boolean) pVal)
                            .booleanValue()) ? "true" : "false");
                }
            }// udpv4 properties
            
            for (int i = 0; i < udpv6Properties.length; i++) {
                pVal = domainSettings.getUdpv6Map().get(udpv6Properties[i]);
                if (pVal instanceof Integer) {
                    udpv6Section.put(udpv6Properties[i], ((Integer) pVal)
                            .toString());
                } else if (pVal instanceof String) {
                    udpv6Section.put(udpv6Properties[i], pVal.toString());
                } else if (pVal instanceof Boolean) {
                    udpv6Section.put(udpv6Properties[i], (((Boolean) pVal)
                            .booleanValue()) ? "true" : "false");
                }
            }// udpv6 properties
            
            for (int i = 0; i < shmemProperties.length; i++) {
                pVal = domainSettings.getShmemMap().get(shmemProperties[i]);
                if (pVal instanceof Integer) {
                    shmemSection.put(shmemProperties[i], ((Integer) pVal)
                            .toString());
                } else if (pVal instanceof String) {
                    shmemSection.put(shmemProperties[i], pVal.toString());
                } else if (pVal instanceof Boolean) {
                    shmemSection.put(shmemProperties[i], (((Boolean) pVal)
                            .booleanValue()) ? "true" : "false");
                }
            }// shmem properties

            // WAN and WAN TLS values reach the totals only when that transport is enabled, while
            // UDPv4, UDPv6 and shmem values are written regardless and never counted. A missing
            // value is stored as an empty string and adds nothing to the length total.
            if (domainSettings.getEnableWan()) {
                for (int i = 0; i<wanProperties.length; i++) {
                    Object obj = domainSettings.getWanMap().get(wanProperties[i]);
                    if (obj == null) wanSection.put(wanProperties[i], "");
                    else if (obj instanceof Integer) {
                        // This check always passes here, because the Integer test above already
                        // excludes null. The else branch cannot be reached.
                        if (obj != null) {
                            wanSection.put(wanProperties[i], ((Integer)obj).toString());
                            totalPropValueLength += obj.toString().length();
                        } else {
                            wanSection.put(wanProperties[i], 0);
                            totalPropValueLength += 1;
                        }                                               
                    } else if (obj instanceof Boolean) {
                        boolean val = ((Boolean)obj).booleanValue();
                        // WAN booleans are stored as "1"/"0", but WAN TLS and the other transports
                        // store "true"/"false". Code that reads these sections back must use the
                        // matching format for each section.
                        wanSection.put(wanProperties[i], val ? "1":"0");
                        totalPropValueLength += 1;
                    } else {
                        wanSection.put(wanProperties[i], obj.toString());
                        totalPropValueLength += obj.toString().length();
                    }
                }
                totalNumProperties += wanProperties.length;
            }
            
            // Same scheme as WAN. A boolean counts as one character, and any other value counts
            // with the length of its string form.
            if (domainSettings.getEnableWanTls()) {
                for (int i = 0; i<wanTlsProperties.length; i++) {
                    Object obj = domainSettings.getWanTlsMap().get(wanTlsProperties[i]);
                    if (obj == null) wanTlsSection.put(wanTlsProperties[i], "");
                    else if (obj instanceof Integer) {
                        wanTlsSection.put(wanTlsProperties[i], ((Integer)obj).toString());
                        totalPropValueLength += obj.toString().length();
                    } else if (obj instanceof Boolean) {
                        wanTlsSection.put(wanTlsProperties[i], ((Boolean)obj).booleanValue() ? "true":"false");
                        totalPropValueLength += 1;                     
                    } else {
                        wanTlsSection.put(wanTlsProperties[i], obj.toString());
                        totalPropValueLength += obj.toString().length();
                    }
                }
                totalNumProperties += wanTlsProperties.length;
            }
            
            // Every custom transport gets its own subsection under TransportQoS, named after the
            // transport. Each of its properties counts toward the same totals that are used for
            // the participant property limits below.
            HashMap<String, ArrayList<Property_t>> map = domainSettings.getCustomTransportPropertyMap();

            // get the custom transport properties
            Iterator<String> it1 = domainSettings.getCustomTransportPropertyMap().keySet()
                    .iterator();
            while (it1.hasNext()) {
                String transportName = it1.next();
                IDialogSettings transportSection = transportQosSection.addNewSection(transportName);          
                ArrayList<Property_t> list = map.get(transportName);
                ListIterator<Property_t> it = list.listIterator();
                while (it.hasNext()) {
                    Property_t prop = it.next();
                    transportSection.put(prop.name, prop.value);
                    totalNumProperties += 1;
                    totalPropValueLength += prop.value.length();
                }
            }// end of custom transport section
            
            HashMap<String, Boolean> transportPrefixMap = domainSettings.getTransportPrefixMap();
            _theFinalConfig.setDpCustomTransportPrefixMap(dai.getId(), transportPrefixMap);

            IDialogSettings customTransportPrefixSection = section.addNewSection("CustomTransportPrefix");
            Iterator<String> it = transportPrefixMap.keySet().iterator();
            while (it.hasNext()) {
                String prefix = it.next();
                customTransportPrefixSection.put(prefix, transportPrefixMap.get(prefix).booleanValue());
            }

            IDialogSettings propertySection = section.addNewSection("Properties");
            Iterator<Property_t> iterator = domainSettings.getPropertyList().iterator();
            while (iterator.hasNext()) {
                 Property_t prop = iterator.next();
                 // Each saved property value gets one flag character appended, "1" when propagate
                 // is set and "0" otherwise, so "abc" with propagate becomes "abc1". Whatever
                 // reads the section back must strip the last character to recover the value and
                 // the flag.
                 if (prop.propagate) // true means 1
                     propertySection.put(prop.name, prop.value+"1");
                 else   // false means 0
                     propertySection.put(prop.name, prop.value+"0");
                 totalNumProperties ++;
                 totalPropValueLength += prop.value.length();
            }            
           
            // The resource limits written to the final config are never below what this domain
            // actually uses. Example: a stored list limit of 8 with 11 counted properties writes
            // 11 and raises the stored setting to 11. The section keys written above still hold
            // the value from before this adjustment.
            int val = domainSettings.getParticipantPropertyListMaxLength();
            if (val < totalNumProperties) {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "participant_property_list_max_length", (Integer
                                .valueOf(totalNumProperties).toString()));
                domainSettings.setParticipantPropertyListMaxLength(totalNumProperties);
            } else {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "participant_property_list_max_length", (Integer
                                .valueOf(val).toString()));
            }

            val = domainSettings.getParticipantPropertyStringMaxLength();
            if (val < totalPropValueLength) {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "participant_property_string_max_length",
                        (Integer.valueOf(totalPropValueLength).toString()));
                domainSettings.setParticipantPropertyStringMaxLength(totalPropValueLength);
            } else {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "participant_property_string_max_length",
                        (Integer.valueOf(val).toString()));
            }

            val = domainSettings.getContentFilterPropertyMaxLength();
            if (val < totalPropValueLength) {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "contentfilter_property_max_length", (Integer
                                .valueOf(totalPropValueLength).toString()));
                domainSettings.setContentFilterPropertyMaxLength(totalPropValueLength);
            } else {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "contentfilter_property_max_length", (Integer
                                .valueOf(val).toString()));

            }

            _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                    "typecode_max_serialized_length", (Integer.valueOf(
                            domainSettings.getTypecodeMaxSerializedLength())
                            .toString()));
            
            // save the receiver pool buffer size
            _theFinalConfig.setDpReceiverPoolValue(dai.getId(),
                    "receiver_pool_buffer_size", (Integer.valueOf(
                            domainSettings.getReceiverPoolBufferSize())
                            .toString()));
            
            // save the port base
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "port_base", (Integer.valueOf(
                            domainSettings.getPortBase())
                            .toString()));

            // save the domain ID gain
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "domain_id_gain", (Integer.valueOf(
                            domainSettings.getDomainIdGain())
                            .toString()));
            
            // save the participant ID gain
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "participant_id_gain", (Integer.valueOf(
                            domainSettings.getParticipantIdGain())
                            .toString()));       
            
            // save the builtin_multicast port offset
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "builtin_multicast_port_offset", (Integer.valueOf(
                            domainSettings.getBuiltinMulticastPortOffset())
                            .toString()));            
            
            // save the builtin_unicast port offset
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "builtin_unicast_port_offset", (Integer.valueOf(
                            domainSettings.getBuiltinUnicastPortOffset())
                            .toString()));                
            
            // save the user_multicast port offset
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "user_multicast_port_offset", (Integer.valueOf(
                            domainSettings.getUserMulticastPortOffset())
                            .toString()));  
            
            // save the user_unicast port offset
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "user_unicast_port_offset", (Integer.valueOf(
                            domainSettings.getUserUnicastPortOffset())
                            .toString()));                
        }

        // Save the Preference Store
        CorePlugin.getDefault().savePreferenceStore();

        return _theFinalConfig;
    }

    /**
     * Returns only the first selected element, or null when nothing is selected.
     */
    private DomainAndIdx _getSelectedDomain() {
        final IStructuredSelection selection = (IStructuredSelection) domainTableViewer
                .getSelection();
        if (selection.isEmpty()) {
            return null;
        } else {
            return (DomainAndIdx) selection.getFirstElement();
        }
    }

    private PeerHost _getSelectedPeer() {
        final IStructuredSelection selection = (IStructuredSelection) peerTableViewer
                .getSelection();
        if (selection.isEmpty()) {
            return null;
        } else {
            return (PeerHost) selection.getFirstElement();
        }
    }

    /**
     * Compares by reference so the selected row can be skipped while it is being edited. Without
     * the exclusion, an unchanged id would always count as a duplicate of itself.
     */
    private boolean _domainIdExists(int domain, boolean excludeSelectedObj) {
        DomainAndIdx selectedDomain = null;

        if (excludeSelectedObj) {
            selectedDomain = _getSelectedDomain();
        }

        final Iterator<DomainAndIdx> iter = _theDataModel.keySet().iterator();
        while (iter.hasNext()) {
            final DomainAndIdx testDomain = iter.next();

            if (selectedDomain == testDomain)
                continue;

            if (testDomain.getId() == domain) {
                return true;
            }
        }
        return false;
    }

    private boolean _domainNameExists(String name, boolean excludeSelectedObj) {
        DomainAndIdx selectedDomain = null;

        if (excludeSelectedObj) {
            selectedDomain = _getSelectedDomain();
        }

        final Iterator<DomainAndIdx> iter = _theDataModel.keySet().iterator();
        while (iter.hasNext()) {
            final DomainAndIdx testDomain = iter.next();
            if (selectedDomain == testDomain)
                continue;
            // Assumes every domain has a non-null name.
            if (testDomain.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private int _getNumDomains() {
        int count = 0;
        final Iterator<DomainAndIdx> iter = _theDataModel.keySet().iterator();
        while (iter.hasNext()) {
            count++;
            iter.next();
        }
        return count;
    }

    /**
     * The domain must be a key in the data model, otherwise get() returns null and the lookup of
     * peerHosts fails.
     */
    private boolean _isPeerExist(DomainAndIdx domain, String host,
            boolean excludeSelectedObj) {
        PeerHost selectedPeer = null;
        if (excludeSelectedObj) {
            selectedPeer = _getSelectedPeer();
        }
        final Set<PeerHost> allHost = _theDataModel.get(domain).peerHosts;
        if (allHost == null) {
            return false;
        }
        Iterator<PeerHost> iter = allHost.iterator();
        while (iter.hasNext()) {
            final PeerHost p = iter.next();
            if (selectedPeer == p)
                continue;
            if (p.peer.equals(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the lowest unused id from 0 to 99, or -1 once all 100 are taken.
     */
    private int _getFreeDomainId() {
        int test = 0;

        // try domain ids 0 to 99, then give up
        while (test < 100) {
            if (!_domainIdExists(test, false))
                return test;
            test++;
        }
        return -1; // failure.
    }

    /**
     * A caller-supplied set is changed in place: the default peers are added to it and it becomes
     * the new domain's peer list.
     */
    private void _doDomainAdd(Set<PeerHost> initialPeerHost) {

        final int nextDomainId = _getFreeDomainId();

        if (nextDomainId == -1) {
            CorePlugin.showErrorBox(getShell(),
                    "Cannot add new domain ID: maximum number of domain ID reached.");
            return;
        }

        if (initialPeerHost == null) {
            initialPeerHost = new HashSet<PeerHost>();
        }

        // Because peers are kept in a set, these defaults can add duplicates only if PeerHost
        // equality allows it.
        for (int i = 0; i < initialPeers.length; i++) {
            initialPeerHost.add(new PeerHost(initialPeers[i]));
        }
        // A participant index of -1 is the marker for automatic index selection.
        final DomainAndIdx domain = new DomainAndIdx(nextDomainId, -1);// -1 for
                                                                    // auto

        DomainSettings domainSettings = new DomainSettings();

        domainSettings.peerHosts = initialPeerHost;

        _theDataModel.put(domain, domainSettings);
        
        domainTableViewer.add(domain);

        peerTableViewer.setInput(initialPeerHost);

        domainTableViewer.editElement(domain.getId(), 0);
        final Table table = domainTableViewer.getTable();

        // With more than one row, the new row is found by matching its display text against the
        // name. This can select an earlier row that has the same name.
        if (table.getItemCount() != 1) {
            final String str = domain.getName();
            final TableItem[] items = table.getItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i].getText().equals(str)) {
                    table.setSelection(i);
                    table.setFocus();
                    break;
                }
            }
        } else {
            table.setSelection(0);
        }
        domainIdRemoveButton.setEnabled(true);
        locatorAddButton.setEnabled(true);

        // call the update APIs here
        updateConfigurationState();
        updateFileBasedConfiguration();
        updateTransportQosTabState(true);
        updateResourceLimitsSettings();
        updateWireProtocolSettings();
        updatePropertyTable();
    }

    private void _doDomainRemove() {
        DomainAndIdx domain = _getSelectedDomain();
        if (domain == null) {
            SpyagentPlugin
                    .getLogger()
                    .severe(
                            "Detected internal inconsistency in application: AgentConfigDialog._doDomainRemove() domain==null");
            return;
        }

        // The index and row count must be read before remove(), because they are used afterwards
        // to choose the next selection.
        final Table table = domainTableViewer.getTable();

        final int idx = table.getSelectionIndex();
        final int numItems = table.getItemCount();

        domainTableViewer.remove(domain);

        DomainSettings domainSettings = _theDataModel.get(domain);
        if (domainSettings != null) {
            // Closes the tabs of custom transports that belong to this domain, matched by tab
            // text. Disposed tabs are skipped so that two transports with the same name do not
            // dispose one tab twice.
            if (domainSettings.getCustomTransportViewers().size() > 0) {
                TabItem items[] = transportTabFolder.getItems();
                Iterator<String> iter = domainSettings.getCustomTransportViewers().keySet().iterator();
                while (iter.hasNext()) {
                    String transportName = iter.next();
                    for (int i=0;i<items.length;i++) {
                        if (!items[i].isDisposed() && items[i].getText().equals(transportName)) {
                            items[i].dispose();
                        }
                    }
                }
            }
            domainSettings.clear();
        }
        //    remove it together with its DomainSettings
        Set<PeerHost> peers = _theDataModel.remove(domain).getPeerHosts();
        
        peers.clear();

        if (numItems > 1) {
            // Selects the row above the removed one, or the new first row when the first row was
            // removed.
            table.select((idx == 0) ? idx : idx - 1);
            domain = _getSelectedDomain();
            peerTableViewer.setInput(_theDataModel.get(domain).getPeerHosts());
            domainIdRemoveButton.setEnabled(true);
            locatorAddButton.setEnabled(true);
            updateTransportQosTabState(true);
            checkRequiredSettings();
        } else {
            // When the last domain is gone, the peer table and the buttons that need a selected
            // domain are cleared and disabled.
            peerTableViewer.setInput(null);
            domainIdRemoveButton.setEnabled(false);
            locatorAddButton.setEnabled(false);
            updateTransportQosTabState(false);
            setErrorMessage(null); // clear error message
        }

        // call the update APIs here
        updateResourceLimitsSettings();
        updateWireProtocolSettings();
        updatePropertyTable();
    }

}
