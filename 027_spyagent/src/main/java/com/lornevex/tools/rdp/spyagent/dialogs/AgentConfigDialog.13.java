package com.lornevex.tools.rdp.spyagent.dialogs;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.ndds.transport.ShmemTransport;
import com.lornevex.ndds.transport.UDPv4Transport;
import com.lornevex.ndds.transport.UDPv6Transport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

public class  AgentConfigDialog extends TitleAreaDialog {

        // required properties of a custom transport
        private static String[] customTransportProperties = new String [] {"library", "create_function"};

        /**
         * This maps each domain row shown in the table to its own settings. A Hashtable rejects
         * null keys and null values.
         */
        private Map<DomainAndIdx,DomainSettings> _theDataModel = new Hashtable<DomainAndIdx,DomainSettings>();
        
        /**
         * Every DomainSettings constructor reads these four defaults. They must be assigned before
         * the first DomainSettings is created, or construction fails on a null reference.
         */
        DomainParticipantQos  default_participant_qos;
        ShmemTransport.Property_t default_shmem_property;
        UDPv6Transport.Property_t default_udpv6_property;
        UDPv4Transport.Property_t default_udpv4_property;

        // indicates read only state 
        private final boolean _isReadOnly;

        /*
         * Every enabled custom transport needs its library and create_function properties set.
         */
        private void checkRequiredCustomTransportProperties(DomainSettings domainSettings, int domainId) {
            // Only prefixes mapped to true (enabled) are checked. Every enabled prefix must have a
            // property list in the custom transport map, or the inner loop gets null.
            HashMap<String, Boolean> map = domainSettings.getTransportPrefixMap();
            for (String prefix : map.keySet()) {
                if (!map.get(prefix).booleanValue()) {
                    continue;
                }
                // The list is scanned in order, and only the first empty required value is
                // reported before returning. If both values are empty, the one that comes first in
                // the list is named.
                ArrayList<Property_t> propertyList = domainSettings.getCustomTransportPropertyMap().get(prefix);
                for (Property_t prop : propertyList) {
                    if (prop.name.equals("create_function")) {
                        // A null value and an empty string are both treated as unset.
                        if (prop.value != null && prop.value.length() != 0) {
                            continue;
                        }
                        setErrorMessage("Domain " + domainId + ": create_function property for " + prefix
                                + " transport must be set");
                        return;
                    }
                    if (prop.name.equals("library") && (prop.value == null || prop.value.length() == 0)) {
                        setErrorMessage("Domain " + domainId + ": library property for " + prefix
                                + " transport must be set");
                        return;
                    }
                }
            }
        }

        /*
         * Validates the settings of every configured domain.
         */
        private void checkRequiredSettings() {
            // A read-only dialog skips validation entirely, and any error message already shown
            // stays as it is.
            if (_isReadOnly) return;
            // The message is cleared once up front, and each check below may set it again. When
            // several domains or checks fail, the last one to call setErrorMessage is the one the
            // user sees.
            setErrorMessage(null);
            // The keys are DomainAndIdx objects, which define no equals or hashCode, so lookup is
            // by object identity. Changing a key's id through setId does not move or rehash its
            // entry.
            for (DomainAndIdx dai : _theDataModel.keySet()) {
                DomainSettings domainSettings = _theDataModel.get(dai);
                checkRequiredWanProperties(domainSettings, dai.getId());
                checkRequiredWanTlsProperties(domainSettings, dai.getId());
                checkPropertySettings(domainSettings, dai.getId());
                checkRequiredCustomTransportProperties(domainSettings, dai.getId());
            }
        }
                
        /**
         * This records whether a domain's settings come from the GUI fields or from an XML QoS
         * file.
         */
        private enum ConfigurationState {
                CONFIGURATION_STATE_GUI, // user is using GUI configuration mechanism 
                CONFIGURATION_STATE_FILE // user is using file based configuration
        }
        
        class DomainLabelProvider extends LabelProvider implements
                ITableLabelProvider {

            @Override
            public String getText(Object element) {
                return element.toString();
            }

            /**
             * Every column shows the domain name, whatever the column index.
             */
            public String getColumnText(Object obj, int index) {
                return ((DomainAndIdx) obj).getName();
            }

            /**
             * The table rows carry no icons.
             */
            public Image getColumnImage(Object obj, int index) {
                return null; 
            }
        }
       
        /* 
         * User can annotate the domain configuration panel with a name and description 
         */
        class DomainAndIdx {
            int domain_id = 0;
            int participant_index = 0;
            String name;  
            String description;
            /**
             * This is true when the participant index is assigned automatically rather than taken
             * from participant_index.
             */
            boolean autoIndex = true;// true if participant index is auto assigned 

            /**
             * The default name is the domain id in decimal, so a domain of 7 is labelled "7".
             */
            DomainAndIdx(int d, int p) {
                domain_id = d;
                participant_index = p;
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
            
            public void setDescription(String str) {
                description = str;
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

        class DomainContentProvider implements IStructuredContentProvider
        {
            public Object[] getElements(Object inputElement)
            {
                // The viewer's input must be a Set. Its rows come out in that set's iteration
                // order before any sorter is applied.
                Set set= (Set)inputElement;
                return set.toArray();
            }

            public void dispose()
            {
            }

            public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
            {
            }
        }
        

        class DomainCellModifier implements ICellModifier
        {
        
            private TableViewer viewer;
            
            public DomainCellModifier(TableViewer viewer)
            {
                this.viewer = viewer;       
            }

            /**
             * Every cell of every row is editable.
             */
            public boolean canModify(Object element, String property)
            {
                return true;
            }

            /**
             * The cell always shows the name, whatever column property is asked for.
             */
            public Object getValue(Object element, String property)
            {
                return (((DomainAndIdx)element).getName()); 
            }

            /**
             * The element passed in is the table Item, not the model object, and the DomainAndIdx
             * is taken from its data. Null or blank input is ignored and leaves the row unchanged.
             */
            public void modify(Object element, String property, Object value)
            {
                if ( value == null || ((String)value).trim().length() == 0) return;

                Item item = (Item) element;
                DomainAndIdx dai = (DomainAndIdx)item.getData();
                // The name is stored before parsing. Text that is not an integer therefore still
                // becomes the row's name, while the id keeps its old value and an error is shown.
                dai.setName((String)value);
                try {
                    // The domain id is taken from the edited name, so for example "12" sets the id
                    // to 12.
                    dai.setId(Integer.parseInt((String)value));
                    viewer.refresh();
                }
                catch (NumberFormatException ex) {
                    setErrorMessage("Domain id must be an integer");
                    // Returning here skips the revalidation below, so the integer error stays
                    // visible.
                    return;
                }
                // Check for any dependencies that might have changed.
                checkRequiredSettings();
                                                
            }
        }
        
    // Configuration GUI values (all per domain)
    class DomainSettings {     
        
        /**
         * This depends on the enclosing dialog's default QoS and transport properties already
         * being set. Each transport map and the numeric limits start from those defaults, and the
         * list and string limits are fixed at 1024, 4096 and 256.
         */
        public DomainSettings() {
            super();
            initializeUdpv4Map();
            initializeUdpv6Map();
            initializeShmemMap();
            initializeWanMap();
            initializeWanTlsMap();
            participant_property_list_max_length = 1024;
            participant_property_string_max_length = 4096;
            contentfilter_property_max_length = 256;
            typecode_max_serialized_length = default_participant_qos.resource_limits.type_code_max_serialized_length;
            receiver_pool_buffer_size = default_participant_qos.receiver_pool.buffer_size;

            // RTPS well known ports
            port_base = default_participant_qos.wire_protocol.rtps_well_known_ports.port_base;
            domain_id_gain = default_participant_qos.wire_protocol.rtps_well_known_ports.domain_id_gain;
            participant_id_gain = default_participant_qos.wire_protocol.rtps_well_known_ports.participant_id_gain;
            builtin_multicast_port_offset = default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_multicast_port_offset;
            builtin_unicast_port_offset =   default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_unicast_port_offset;
            user_multicast_port_offset = default_participant_qos.wire_protocol.rtps_well_known_ports.user_multicast_port_offset;
            user_unicast_port_offset = default_participant_qos.wire_protocol.rtps_well_known_ports.user_unicast_port_offset;
            // A new domain starts in GUI configuration mode. The XML file, library and profile
            // therefore start as empty strings rather than null.
            this.domainConfigurationState = ConfigurationState.CONFIGURATION_STATE_GUI;  
            
            xml_qos_file = new String("");
            xml_qos_library = new String("");
            xml_qos_profile = new String("");
        }

        boolean enable_udpv4 = true;
        boolean enable_udpv6 = false;
        boolean enable_shmem = true;
        boolean enable_wan = false;
        boolean enable_wan_tls = false;
        boolean enable_multicast = true;
        ConfigurationState domainConfigurationState;
        
        // peer hosts for that domain 
        Set<PeerHost> peerHosts;        
        
        // transport property maps
        HashMap<String, Object> udpv4Map = new HashMap<String, Object>();
        HashMap<String, Object> udpv6Map = new HashMap<String, Object>();
        HashMap<String, Object> shmemMap = new HashMap<String, Object>();
        HashMap<String, Object> wanMap = new HashMap<String, Object>();
        HashMap<String, Object> wanTlsMap = new HashMap<String, Object>();
        HashMap<String, ArrayList<Property_t>> customTransportPropertyMap = new HashMap<String, ArrayList<Property_t>>();
        /**
         * This maps each custom transport prefix to the table viewer that edits its property list.
         */
        HashMap<String, TableViewer> customTransportViewers = new HashMap<String, TableViewer>();
        ArrayList<Property_t> propertyList = new ArrayList<Property_t>();
        /**
         * This maps each custom transport prefix to whether that transport is enabled. Only
         * prefixes mapped to true are validated.
         */
        HashMap<String, Boolean> transportPrefixMap = new HashMap<String, Boolean>();
        
        int participant_property_list_max_length;
        int participant_property_string_max_length;
        int contentfilter_property_max_length;
        int typecode_max_serialized_length;
        int receiver_pool_buffer_size;
        
        // RTPS well-known port properties
        int port_base;
        int domain_id_gain;
        int participant_id_gain;
        int builtin_multicast_port_offset;
        int builtin_unicast_port_offset;
        int user_multicast_port_offset;
        int user_unicast_port_offset;
        
        String xml_qos_file;
        String xml_qos_library;
        String xml_qos_profile;

        public void setReceiverPoolBufferSize(int val) {
            receiver_pool_buffer_size = val;
        }

        public int getReceiverPoolBufferSize() {
            return receiver_pool_buffer_size; 
        }

        public int getParticipantPropertyListMaxLength() {
            return participant_property_list_max_length;
        }

        public void setParticipantPropertyListMaxLength(int val) {
            participant_property_list_max_length = val;
        }

        public int getParticipantPropertyStringMaxLength() {
            return participant_property_string_max_length;
        }

        public void setParticipantPropertyStringMaxLength(int val){
          participant_property_string_max_length = val;
        }

        public void setContentFilterPropertyMaxLength(int val){
            contentfilter_property_max_length = val;
          }
  
         public int getContentFilterPropertyMaxLength(){
            return contentfilter_property_max_length;
          }

        public int getTypecodeMaxSerializedLength() {
            return typecode_max_serialized_length;
        }

        public void setTypecodeMaxSerializedLength(int val) {
            typecode_max_serialized_length = val;
        }

        public int getPortBase() {
            return port_base;
        }

        public void setPortBase(int val) {
            port_base = val;
        }

        public int getDomainIdGain() {
            return domain_id_gain;
        }

        public void setDomainIdGain(int val) {
            domain_id_gain = val;
        }

        public int getParticipantIdGain() {
            return participant_id_gain;
        }

        public void setParticipantIdGain(int val) {
            participant_id_gain = val;
        }

        public int getBuiltinMulticastPortOffset() {
            return builtin_multicast_port_offset;
        }

        public void setBuiltinMulticastPortOffset(int val) {
            builtin_multicast_port_offset = val;
        }

        public int getBuiltinUnicastPortOffset() {
            return builtin_unicast_port_offset;
        }

        public void setBuiltinUnicastPortOffset(int val) {
            builtin_unicast_port_offset = val;
        }

        public int getUserMulticastPortOffset() {
            return user_multicast_port_offset;
        }

        public void setUserMulticastPortOffset(int val) {
            user_multicast_port_offset = val;
        }

        public int getUserUnicastPortOffset() {
            return user_unicast_port_offset;
        }

        public void setUserUnicastPortOffset(int val) {
            user_unicast_port_offset = val;
        }
      
        public void setEnableMulticast(boolean enabled) {
            enable_multicast = enabled;
        }
        
        public boolean getEnableMulticast() {
            return enable_multicast;
        }
 
        public boolean getEnableUdpv4() {
            return enable_udpv4;
        }
        
        public boolean getEnableUdpv6() {
            return enable_udpv6;
        }

        public boolean getEnableShmem(){
            return enable_shmem;
        }

        public boolean getEnableWan(){
            return enable_wan;
        }

        public boolean getEnableWanTls(){
            return enable_wan_tls;
        }

        public void setEnableUdpv4(boolean enable) {
             enable_udpv4 = enable;
        }
        
        public void setEnableUdpv6(boolean enable) {
            enable_udpv6 = enable;
       }

       public void setEnableShmem(boolean enable){
          enable_shmem = enable;
       }

       public void setEnableWan(boolean enable){
           enable_wan = enable;
       }
       
       public void setEnableWanTls(boolean enable){
           enable_wan_tls = enable;
       }

       /**
        * The getters return the live maps, not copies, so callers' edits change this domain's
        * settings directly.
        */
       public Map<String, Object> getUdpv4Map(){
           return udpv4Map;
       }
       
       public Map<String, Object> getUdpv6Map(){
           return udpv6Map;
       }
       
       public Map<String, Object> getShmemMap(){
           return shmemMap;
       }
       
       public Map<String, Object> getWanMap(){
           return wanMap;
       }
       
       public Map<String, Object> getWanTlsMap(){
           return wanTlsMap;
       }
       
       public HashMap<String, ArrayList<Property_t>> getCustomTransportPropertyMap(){
           return customTransportPropertyMap;                                         
       } 
       
       public Map<String, TableViewer> getCustomTransportViewers(){
           return customTransportViewers;
       }
       
       /**
        * This returns null for a prefix that has no list.
        */
       public ArrayList<Property_t> getCustomTransportPropertyList(String prefix) {
           return customTransportPropertyMap.get(prefix);
       }       
               
       public void setPeerHosts(Set<PeerHost> set) {
           peerHosts = set;            
       }
        
       public Set<PeerHost> getPeerHosts() {           
           return peerHosts;
       }
                     
       public ArrayList<Property_t> getPropertyList() {
           return propertyList;     
       }
       
       public HashMap<String, Boolean> getTransportPrefixMap() {
           return transportPrefixMap;
       }

       public void setConfigurationState(ConfigurationState cState) {
           domainConfigurationState = cState;
       }
       
       public ConfigurationState getConfigurationState() {
           return domainConfigurationState;
       }
       
       public void setQoSFile(String qosFile) {
            xml_qos_file = qosFile;
       }
       
       public String getQoSFile() {
           return xml_qos_file;
       }
       

       public void setQoSLibrary(String qosLibrary) {
           xml_qos_library = qosLibrary;
       }
       
       public String getQoSLibrary() {
           return xml_qos_library;
       }
       

       public void setQoSProfile(String qosProfile) {
           xml_qos_profile = qosProfile;
       }
       
       public String getQoSProfile() {
           return xml_qos_profile;
       }
       
       /**
        * Each per-prefix list is emptied before the map itself is cleared. Code still holding one
        * of those lists, for example through getCustomTransportPropertyList, therefore also sees
        * it empty.
        */
       public void clear() {
           propertyList.clear();
           for (String prefix : customTransportPropertyMap.keySet()) {
               customTransportPropertyMap.get(prefix).clear();
           }
           customTransportPropertyMap.clear();
           customTransportViewers.clear();
           transportPrefixMap.clear();
       }
        
       private void initializeUdpv4Map() {
           udpv4Map.put("message_size_max", default_udpv4_property.message_size_max);
           udpv4Map.put("recv_socket_buffer_size", default_udpv4_property.recv_socket_buffer_size);
           udpv4Map.put("unicast_enabled", default_udpv4_property.unicast_enabled);
           udpv4Map.put("multicast_enabled", default_udpv4_property.multicast_enabled);
           udpv4Map.put("multicast_ttl", default_udpv4_property.multicast_ttl);
           udpv4Map.put("multicast_loopback_disabled", default_udpv4_property.multicast_loopback_disabled);
           udpv4Map.put("ignore_loopback_interface", default_udpv4_property.ignore_loopback_interface);
           udpv4Map.put("send_socket_buffer_size", default_udpv4_property.send_socket_buffer_size);
           udpv4Map.put("gather_send_buffer_count_max", default_udpv4_property.gather_send_buffer_count_max);
           udpv4Map.put("ignore_nonrunning_interfaces", default_udpv4_property.ignore_nonrunning_interfaces);
           udpv4Map.put("no_zero_copy", default_udpv4_property.no_zero_copy);
       }
       
       private void initializeUdpv6Map() {
           udpv6Map.put("message_size_max", default_udpv6_property.message_size_max);
           udpv6Map.put("recv_socket_buffer_size", default_udpv6_property.recv_socket_buffer_size);
           udpv6Map.put("unicast_enabled", default_udpv6_property.unicast_enabled);
           udpv6Map.put("multicast_enabled", default_udpv6_property.multicast_enabled);
           udpv6Map.put("multicast_ttl", default_udpv6_property.multicast_ttl);
           udpv6Map.put("multicast_loopback_disabled", default_udpv6_property.multicast_loopback_disabled);
           udpv6Map.put("ignore_loopback_interface", default_udpv6_property.ignore_loopback_interface);
           udpv6Map.put("send_socket_buffer_size", default_udpv6_property.send_socket_buffer_size);
           udpv6Map.put("gather_send_buffer_count_max", default_udpv6_property.gather_send_buffer_count_max);
           udpv6Map.put("ignore_nonrunning_interfaces", default_udpv6_property.ignore_nonrunning_interfaces);
           udpv6Map.put("no_zero_copy", default_udpv6_property.no_zero_copy);
           udpv6Map.put("enable_v4mapped", default_udpv6_property.enable_v4mapped);
       }
       
       private void initializeShmemMap() {
           shmemMap.put("message_size_max", default_shmem_property.message_size_max);
           shmemMap.put("receive_buffer_size", default_shmem_property.receive_buffer_size);
           shmemMap.put("received_message_count_max", default_shmem_property.received_message_count_max);
           shmemMap.put("gather_send_buffer_count_max", default_shmem_property.gather_send_buffer_count_max);
       }
       
       private void initializeWanMap() {
           
           // The WAN map reuses UDPv4 defaults for its socket settings and adds WAN and STUN
           // entries with fixed literal defaults.
           wanMap.put("message_size_max", default_udpv4_property.message_size_max);
           wanMap.put("recv_socket_buffer_size", default_udpv4_property.recv_socket_buffer_size);
           wanMap.put("ignore_loopback_interface", default_udpv4_property.ignore_loopback_interface);
           wanMap.put("send_socket_buffer_size", default_udpv4_property.send_socket_buffer_size);                      
           wanMap.put("gather_send_buffer_count_max", default_udpv4_property.gather_send_buffer_count_max);
           wanMap.put("ignore_nonrunning_interfaces", default_udpv4_property.ignore_nonrunning_interfaces);
           wanMap.put("no_zero_copy", default_udpv4_property.no_zero_copy);
           // The decode buffer defaults to the UDPv4 maximum message size, so a decoded message as
           // large as the largest message still fits.
           wanMap.put("recv_decode_buffer_size", default_udpv4_property.message_size_max);
           wanMap.put("port_offset", 144);
           wanMap.put("verbosity", 0);
           wanMap.put("transport_plugin_prefix", "");
           wanMap.put("transport_instance_id", "");
           wanMap.put("interface_address", "");
           wanMap.put("server", "");
           wanMap.put("server_port", 3478);
           wanMap.put("aliases", "");
           wanMap.put("stun_retransmission_interval", 100);
           wanMap.put("stun_number_of_retransmission", 7);
           wanMap.put("stun_liveliness_period", 15000);
       }
       
       private void initializeWanTlsMap() {
           wanTlsMap.put("tls.verify.ca_file", "");
           wanTlsMap.put("tls.verify.ca_path", "");
           // The TLS entries default to empty strings or fixed integers and are not read from any
           // transport default.
           wanTlsMap.put("tls.verify.verify_depth", -1);
           wanTlsMap.put("tls.verify.verify_peer", 0);
           wanTlsMap.put("tls.verify.verify_callback", "");
           wanTlsMap.put("tls.cipher.cipher_list", "");
           wanTlsMap.put("tls.cipher.dh_param_files", "");
           wanTlsMap.put("tls.cipher.engine_id", "");
           wanTlsMap.put("tls.identity.certificate_chain_file", "");
           wanTlsMap.put("tls.identity.private_key_password", "");
           wanTlsMap.put("tls.identity.private_key_file", "");
           wanTlsMap.put("tls.identity.rsa_private_key_file", "");
       }
       
       /**
        * This appends the two required custom transport properties with empty values. Validation
        * then reports them as unset until the user fills them in.
        */
       private void initializeCustomTransportPropertyList(ArrayList<Property_t> plist) {
           plist.add(new Property_t(customTransportProperties[0], "", false));
           plist.add(new Property_t(customTransportProperties[1], "", false));
       }
   }

    /**
     * This orders the domain table by id and ignores names.
     */
    class DomainSorter extends ViewerSorter
    {
        public int compare(Viewer viewer, Object e1, Object e2)
        {
            // Rows are sorted in ascending order of domain id, so domain 3 is listed before domain
            // 7.
            return ((DomainAndIdx)e1).getId() - ((DomainAndIdx)e2).getId();
        }
    }
    
}
