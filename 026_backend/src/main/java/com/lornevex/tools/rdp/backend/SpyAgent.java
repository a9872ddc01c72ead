/*
 * Builds one DDS domain participant for each domain id in an AgentParameters object, with QoS
 * taken either from per-domain settings or from an XML profile, and then listens for discovery
 * data on those participants. start() first creates the shared factory and the participants, all
 * disabled, in InitializeParticipants. It then launches the EventLoop thread and waits on the
 * _event_loop_not_ready handshake flag. That thread attaches a DiscoveryListener to each
 * participant's built-in participant, subscription and publication readers, enables the
 * participant, clears the flag, and then polls _stop and _paused until stop() sets _stop, joins it
 * and deletes every participant. The caller's thread and the loop thread share _state, the three
 * flags and theParticipants.
 */
package com.lornevex.tools.rdp.backend;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantFactoryQos;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicDataTypeSupport;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicDataTypeSupport;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicDataTypeSupport;
import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.ndds.config.Logger;
import com.lornevex.ndds.transport.ShmemTransport;
import com.lornevex.ndds.transport.TransportSupport;
import com.lornevex.ndds.transport.UDPv4Transport;
import com.lornevex.ndds.transport.UDPv6Transport;
import com.lornevex.tools.rdp.explorer.CorePlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

public class SpyAgent
{
    private static final String PLUGIN_ID = "com.lornevex.tools.rdp.tools.backend";
    /**
     * TRANSPORT_PREFIX is prepended to every WAN and custom transport name, so a plugin called
     * wan1 gets property keys under "dds.transport.wan1". The per-thread object limit evaluates to
     * 5 * 1024 = 5120 and is written into the factory QoS.
     */
    private static final String TRANSPORT_PREFIX = "dds.transport."; final public static int SYSTEM_RESOURCE_MAX_OBJECTS_PER_THREAD = 5 * 1024;
    /**
     * The numeric order of the state values matters, because EventLoop.run compares _state with
     * INITIALIZED using less-than.
     */
    private static final long UNINITIALIZED = 0; private static final long INITIALIZED = 1; private static final long RUNNING = 2; private static final long STOPPED = 3;
    /**
     * Starts at 0, which is UNINITIALIZED, through Java's default field value. start() moves it to
     * INITIALIZED and then RUNNING, and stop() moves it back to INITIALIZED.
     */
    private long _state;
    /**
     * The caller's thread writes these two flags and the EventLoop thread reads them. _stop ends
     * the loop, and _paused only skips the per-pass processing call.
     */
    private boolean _stop = false;
    private boolean _paused = false;
    /**
     * event_handler is handed to every DiscoveryListener built in InitializeEventProcessing.
     * _sleep_time is the 10 ms pause between loop passes. _event_loop_not_ready is the handshake
     * that start() busy-waits on until the loop thread clears it.
     */
    private Object event_handler = null; private EventLoop event_loop; private int _sleep_time = 10; private boolean _event_loop_not_ready = true;
    /**
     * Participants are keyed by domain id. A repeated id in the domain list makes put replace the
     * earlier entry, so only the last participant for that id is reachable for deletion and
     * listener setup.
     */
    private DomainParticipantFactory domainParticipantFactory = null; private HashMap<Integer, DomainParticipant> theParticipants = new HashMap();
    
    
    /**
     * Constructor
     */
    public SpyAgent(Object event_handler) {
        // Only stores the handler. No DDS entity is created until start() runs.
        this.event_handler = event_handler;
    }
    
    
    /**
     * Takes effect only for listeners built afterwards, because InitializeEventProcessing reads
     * event_handler once per participant when it creates each DiscoveryListener.
     */
    public void setDiscoveryEventHandler(Object event_handler) {
        this.event_handler = event_handler;
    }
    
    
    /**
     * Returns 0 and marks the agent INITIALIZED when every participant was built, or -1 with
     * _state left unchanged. The factory is created only on the first call and reused across later
     * start/stop cycles.
     */
    private int InitializeParticipants(AgentParameters props)
    {
        if (domainParticipantFactory == null) {
            // A -1 here means the factory QoS could not be read or written, so no participant is
            // attempted.
            int ret = this.createDomainParticipantFactory();
            if (ret == -1) return ret;
        }
        
        // Create participants
        int ret = this.createDomainParticipants(props);
        // On -1, participants created for earlier domain ids are still in theParticipants. start()
        // deletes them through deleteParticipants.
        if (ret == -1) return ret;
        
        _state = INITIALIZED; return 0;
    }
    

    private int createDomainParticipantFactory() {
        // Get an instance of the DomainParticipantFactory
        this.domainParticipantFactory = DomainParticipantFactory.get_instance();
        
        // Increase participant resource limits
        DomainParticipantFactoryQos factory_qos = new DomainParticipantFactoryQos();
        try {
            // Reading the current QoS first means the set_qos below changes only the two fields
            // assigned here, and every other factory setting keeps its existing value.
            domainParticipantFactory.get_qos(factory_qos);
        }
        catch (RETCODE_ERROR error) { return -1; }
        
        factory_qos.resource_limits.max_objects_per_thread = SYSTEM_RESOURCE_MAX_OBJECTS_PER_THREAD;
        // Participants are therefore created disabled. This lets listeners be attached to the
        // built-in readers before dp.enable(), and lets the built-in transport properties be
        // changed after create_participant. Both orderings later in the file depend on this.
        factory_qos.entity_factory.autoenable_created_entities = false;
        
        try {
            domainParticipantFactory.set_qos(factory_qos);
        }
        catch (RETCODE_ERROR err){
            CorePlugin.getLogger().log(Level.WARNING,"SpyAgent: Failed to set DomainParticipantFactoryQos", err);
            return -1;
        }
        
        return 0;
    }
    
        
    /**
     * Builds a QoS for each domain id in order, creates the participant, and stores it before
     * moving to the next id. For ids configured by properties rather than a file, it then adjusts
     * the built-in transport settings on the freshly created, still disabled participant. It
     * returns -1 on the first failure. A NumberFormatException from any Integer.parseInt below is
     * not caught here, except in the UDPv4 block, so it leaves the method and start() entirely.
     */
    private int createDomainParticipants(AgentParameters p) {
        
        // Sets the library's logger to silent before any participant is created.
        Logger.get_instance().set_verbosity(LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_SILENT);
        
        int []domainIds = p.getDomainIds();
        // An empty domain list is treated as failure, and start() turns it into an exception.
        if (domainIds.length == 0) return -1;
        
        DomainParticipant participant = null;
        
        for (int i = 0; i < domainIds.length; i++) {
            DomainParticipantQos participant_qos;
            
            participant_qos = new DomainParticipantQos();
            // A fresh QoS object filled from the factory defaults on every iteration keeps
            // settings from one domain id from leaking into the next.
            this.domainParticipantFactory.get_default_participant_qos(participant_qos);
            
            // Any configuration state other than exactly "CONFIGURATION_STATE_FILE" takes this
            // property-driven branch.
            if (! p.getDpConfigurationState(domainIds[i]).equals("CONFIGURATION_STATE_FILE")) {
                // do not create the participant from xml file, use properties instead
                
                // Wire Protocol QoS
                if (p.getDpAutoIndex(domainIds[i])) {
                    // set autodetermine index
                    participant_qos.wire_protocol.participant_id = -1;
                }
                else {
                    // enter valid participant index id
                    participant_qos.wire_protocol.participant_id = p.getDpIndex(domainIds[i]);
                }
                
                // Resource Limits QoS
                participant_qos.resource_limits.participant_property_list_max_length = Integer.parseInt(p.getDpResourceLimitsValue(domainIds[i],"participant_property_list_max_length"));
                // Each resource limit arrives as a string and is parsed. A non-numeric value
                // throws NumberFormatException out of the method.
                participant_qos.resource_limits.participant_property_string_max_length = Integer.parseInt(p.getDpResourceLimitsValue(domainIds[i],"participant_property_string_max_length"));
                participant_qos.resource_limits.type_code_max_serialized_length = Integer.parseInt(p.getDpResourceLimitsValue(domainIds[i],"typecode_max_serialized_length"));
                participant_qos.resource_limits.contentfilter_property_max_length = Integer.parseInt(p.getDpResourceLimitsValue(domainIds[i],"contentfilter_property_max_length"));
                
                // Receiver Pool QoS
                participant_qos.receiver_pool.buffer_size = Integer.parseInt(p.getDpReceiverPoolValue(domainIds[i], "receiver_pool_buffer_size"));
                
                // RTPS Well known ports
                participant_qos.wire_protocol.rtps_well_known_ports.port_base = Integer.parseInt(p.getDpWireProtocolValue(domainIds[i],"port_base")); 
                // In the standard RTPS port mapping, the discovery multicast port is port_base +
                // domain_id_gain × domainId + builtin_multicast_port_offset. So port_base 7400,
                // gain 250, offset 0 and domain 1 give 7650.
                participant_qos.wire_protocol.rtps_well_known_ports.domain_id_gain = Integer.parseInt(p.getDpWireProtocolValue(domainIds[i],"domain_id_gain"));
                participant_qos.wire_protocol.rtps_well_known_ports.participant_id_gain = Integer.parseInt(p.getDpWireProtocolValue(domainIds[i],"participant_id_gain"));
                participant_qos.wire_protocol.rtps_well_known_ports.builtin_multicast_port_offset = Integer.parseInt(p.getDpWireProtocolValue(domainIds[i],"builtin_multicast_port_offset"));
                participant_qos.wire_protocol.rtps_well_known_ports.builtin_unicast_port_offset = Integer.parseInt(p.getDpWireProtocolValue(domainIds[i],"builtin_unicast_port_offset")); 
                participant_qos.wire_protocol.rtps_well_known_ports.user_multicast_port_offset = Integer.parseInt(p.getDpWireProtocolValue(domainIds[i],"user_multicast_port_offset"));
                participant_qos.wire_protocol.rtps_well_known_ports.user_unicast_port_offset = Integer.parseInt(p.getDpWireProtocolValue(domainIds[i],"user_unicast_port_offset"));
                
                // multicast receive addresses
                if (p.getDpEnableMulticast(domainIds[i]).equals("false")) {
                    // Setting the maximum to 0 and clearing the list leaves the participant with
                    // no multicast discovery receive address.
                    participant_qos.discovery.multicast_receive_addresses.setMaximum(0);
                    participant_qos.discovery.multicast_receive_addresses.clear();
                }
                
                
                // Wan Transport
                String wanPrefix = null;
                // wanPrefix stays null unless WAN is enabled, and that null later decides whether
                // the WAN plugin is added to dds.transport.load_plugins.
                if (p.getDpEnableWan(domainIds[i]).equals("true")) {
                    
                    		/* Main WAN properties */
                    wanPrefix = TRANSPORT_PREFIX + p.getDpWanValue(domainIds[i],"transport_plugin_prefix");
		    // Every WAN key is wanPrefix plus a fixed suffix. For a plugin prefix wan1 this one
		    // becomes "dds.transport.wan1.parent.parent.gather_send_buffer_count_max". The final
		    // false is the same flag that the property-tag loop sets to true when a value ends in
		    // 1.
		    Property_t prop = new Property_t(wanPrefix+".parent.parent.gather_send_buffer_count_max", p.getDpWanValue(domainIds[i], "gather_send_buffer_count_max"),false);
		    participant_qos.property.value.add(prop);
		    
                    // These mandatory WAN values are added even when the parameter value is null
                    // or empty. Only the optional block further down filters out empty strings.
                    prop = new Property_t(wanPrefix+".parent.parent.message_size_max", p.getDpWanValue(domainIds[i],"message_size_max"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".parent.recv_socket_buffer_size", p.getDpWanValue(domainIds[i],"recv_socket_buffer_size"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".parent.send_socket_buffer_size", p.getDpWanValue(domainIds[i],"send_socket_buffer_size"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".parent.ignore_loopback_interface", p.getDpWanValue(domainIds[i],"ignore_loopback_interface"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".parent.ignore_nonrunning_interfaces", p.getDpWanValue(domainIds[i],"ignore_nonrunning_interfaces"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".parent.no_zero_copy", p.getDpWanValue(domainIds[i],"no_zero_copy"),false);
                    participant_qos.property.value.add(prop);
                        
                    /* Platform-dependent properties */
                    try {
                        // The shared-library file name is picked from the JVM's os.name. Any name
                        // containing "Windows" gets the .dll form, and every other platform gets
                        // the lib…so form.
                        String osName = System.getProperty("os.name");
                        if (osName.indexOf("Windows") != -1) {
                            prop = new Property_t(wanPrefix+".library", "nddstransportwan.dll",false);
                        } else {
                            prop = new Property_t(wanPrefix+".library", "libnddstransportwan.so",false);
                        }
                    }
                    catch (Throwable th) {
                    }
                    // The library property is added after the try block, so it holds whichever
                    // file name the branch above selected.
                    participant_qos.property.value.add(prop);
                        
                    /* Fixed properties */
                    prop = new Property_t(wanPrefix+".create_function", "NDDS_Transport_WAN_create",false);
                    // The create-function name is a fixed constant, unlike the user-supplied WAN
                    // values around it.
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".transport_instance_id", p.getDpWanValue(domainIds[i],"transport_instance_id"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".server", p.getDpWanValue(domainIds[i],"server"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".verbosity", p.getDpWanValue(domainIds[i],"verbosity"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".recv_decode_buffer_size", p.getDpWanValue(domainIds[i],"recv_decode_buffer_size"),false);
                    participant_qos.property.value.add(prop);
                                    
                    /* Optional properties; only output them if they have some data */
                    String str = p.getDpWanValue(domainIds[i],"port_offset");
                    // Optional WAN values are emitted only when present and non-empty. An empty
                    // text field therefore leaves the key unset instead of passing an empty
                    // string.
                    if (str != null && str.length()>0)
                    {
                        prop = new Property_t(wanPrefix+".port_offset", str,false);
                        participant_qos.property.value.add(prop);
                    }
                    str = p.getDpWanValue(domainIds[i],"interface_address");
                    if (str != null && str.length()>0)
                    {
                        prop = new Property_t(wanPrefix+".interface_address", str,false);
                        participant_qos.property.value.add(prop);
                    }
                    str = p.getDpWanValue(domainIds[i],"server_port");
                    if (str != null && str.length()>0)
                    {
                        prop = new Property_t(wanPrefix+".server_port", str,false);
                        participant_qos.property.value.add(prop);
                    }
                    str = p.getDpWanValue(domainIds[i],"aliases");
                    if (str != null && str.length()>0)
                    {
                        prop = new Property_t(wanPrefix+".aliases", str,false);
                        participant_qos.property.value.add(prop);
                    }
                    
                    /* STUN properties */
                    prop = new Property_t(wanPrefix+".stun_retransmission_interval", p.getDpWanValue(domainIds[i],"stun_retransmission_interval"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".stun_number_of_retransmission", p.getDpWanValue(domainIds[i],"stun_number_of_retransmission"),false);
                    participant_qos.property.value.add(prop);
                    prop = new Property_t(wanPrefix+".stun_liveliness_period", p.getDpWanValue(domainIds[i],"stun_liveliness_period"),false);
                    participant_qos.property.value.add(prop);
                    
                    /* Security properties */
                    if (p.getDpEnableWanTls(domainIds[i]).equals("true")) {
                        prop = new Property_t(wanPrefix+".enable_security", "1", false);
                        participant_qos.property.value.add(prop);
                        prop = new Property_t(wanPrefix+".tls.identity.certificate_chain_file", p.getDpWanTlsValue(domainIds[i],"tls.identity.certificate_chain_file"),false);
                        participant_qos.property.value.add(prop);
                        // This and the following TLS lookups share the null-or-empty test, so
                        // leaving a field blank omits its key.
                        str = p.getDpWanTlsValue(domainIds[i],"tls.verify.ca_file");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.verify.ca_file", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.verify.ca_path");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.verify.ca_path", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.verify.verify_depth");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.verify.verify_depth", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.verify.verify_peer");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.verify.verify_peer", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.verify.verify_callback");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.verify.verify_callback", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.cipher.cipher_list");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.cipher.cipher_list", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.cipher.dh_param_files");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.cipher.dh_param_files", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.cipher.engine_id");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.cipher.engine_id", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.identity.private_key_password");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.identity.private_key_password", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.identity.private_key_file");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.identity.private_key_file", str,false);
                            participant_qos.property.value.add(prop);
                        }
                        str = p.getDpWanTlsValue(domainIds[i],"tls.identity.rsa_private_key_file");
                        if (str !=null && str.length()>0)
                        {
                            prop = new Property_t(wanPrefix+".tls.identity.rsa_private_key_file", str,false);
                            participant_qos.property.value.add(prop);
                        }                        
                    } else {
                        // Writing "0" explicitly records the disabled security state in the
                        // participant properties.
                        prop = new Property_t(wanPrefix+".enable_security", "0", false);
                        participant_qos.property.value.add(prop);
                    }
                }
                
            
                /* Custom Transports */
                StringBuffer buf = new StringBuffer();
                // cnt counts transports already appended, so a comma goes only between names and
                // never before the first.
                int cnt = 0;
                // The map pairs each custom transport name with its "true"/"false" enabled state.
                // The plugin load order follows this map's key iteration order.
                Map<String,String> transportPrefixMap = p.getDpCustomTransportPrefixMap(domainIds[i]);
                for(Iterator<String> it = transportPrefixMap.keySet().iterator() ; it.hasNext() ; ) {
                    String transportName = it.next();
                
                    // Only the exact string "false" skips a transport. Any other value, such as
                    // "true" or "yes", counts as enabled.
                    if (transportPrefixMap.get(transportName).equals("false")) continue; // transport is unchecked, skip it
                
                    Map<String,String> map = p.getDpCustomTransportPropertyMap(domainIds[i],transportName);
                
                    String prefix = TRANSPORT_PREFIX + transportName;
                    for(Iterator<String> iterator = map.keySet().iterator() ; iterator.hasNext() ; ) {
                        String key = iterator.next();
                        String val = map.get(key);
                        // Each custom transport property key becomes prefix.key. Key k of
                        // transport t becomes "dds.transport.t.k", with the value passed through
                        // unchanged.
                        Property_t prop = new Property_t(prefix+"."+key,val,false);
                        participant_qos.property.value.add(prop);
                    }
                    
                    if (cnt > 0) buf.append(",");
                    // With transports a and b enabled, buf ends as
                    // "dds.transport.a,dds.transport.b".
                    buf.append(prefix);
                    cnt++;
                }
            
            
                // The WAN plugin is listed after the custom ones, for example
                // "dds.transport.a,dds.transport.wan1". With WAN alone it is just the WAN prefix.
                // With neither, no load_plugins property is written at all.
                if (buf.toString().length()>0) {
                    if (wanPrefix != null) {
                        Property_t prop = new Property_t("dds.transport.load_plugins",buf.toString() + "," + wanPrefix,false);
                        participant_qos.property.value.add(prop);
                    }
                    else {
                        Property_t prop = new Property_t("dds.transport.load_plugins",buf.toString(),false);
                        participant_qos.property.value.add(prop);
                    }
                }
                else {
                    if (wanPrefix != null) {
                        Property_t prop = new Property_t("dds.transport.load_plugins",wanPrefix,false);
                        participant_qos.property.value.add(prop);
                    }
                }
            
                // Add property tags
                Map<String,String> map = p.getDpPropertyMap(domainIds[i]);
                // Each value in the property-tag map carries one trailing character that holds the
                // propagate flag. The rest of the string is the real value.
                for(Iterator j = map.keySet().iterator() ; j.hasNext() ; ) {
                    String propName = (String) j.next();
                    String propVal = map.get(propName);
                    int len = propVal.length();
                    // Given "abc1", propValue is "abc" and propagate is "1", so the property is
                    // marked for propagation. "abc0" gives the same value unpropagated. An empty
                    // stored value makes substring(0, -1) throw StringIndexOutOfBoundsException.
                    String propValue = propVal.substring(0,len-1);
                    String propagate = propVal.substring(len-1,len);
                    if (propagate.equals("1")) {
                        Property_t prop = new Property_t(propName,propValue,true);
                        participant_qos.property.value.add(prop);
                    }
                    else {
                        Property_t prop = new Property_t(propName,propValue,false);
                        participant_qos.property.value.add(prop);
                    }
                }

                // Peers arrive as one ';'-separated string, so "p1;p2" adds two initial peers. An
                // empty string leaves the default initial peers in the QoS untouched.
                String peerList = p.getPeersForDomain(domainIds[i]);
                String peers[] = null;
                if (peerList.length() > 0 ) {
                    peers = new String[peerList.length()];
                    peers = peerList.split(";");
                    participant_qos.discovery.initial_peers.ensureCapacity(peers.length);
                    for (int j = 0 ; j < peers.length ; j++) {
                        participant_qos.discovery.initial_peers.add(peers[j]);
                    }
                }
		
                // The built-in transport mask is rebuilt from zero. Shared memory adds 2, UDPv4
                // adds 1 and UDPv6 adds 8, so all three give 11, UDPv4 alone gives 1, and none
                // leaves 0.
                participant_qos.transport_builtin.mask = 0;
                // Transports
                if (p.getDpEnableShmem(domainIds[i]).equals("true"))
                    participant_qos.transport_builtin.mask |= 2; // SHMEM
                
                if (p.getDpEnableUdpv4(domainIds[i]).equals("true"))
                    participant_qos.transport_builtin.mask |= 1; // UDPv4

                if (p.getDpEnableUdpv6(domainIds[i]).equals("true"))
                    participant_qos.transport_builtin.mask |= 8; // UDPv6
            }
            
            else {  // configuration state is file
            
                // create the participant from an xml file
                /**
                 * Create participant with QoS specified in file
                 */
                DomainParticipantFactoryQos factory_qos = new DomainParticipantFactoryQos();
                String qos_file_name = p.getDpQoSFileName(domainIds[i]);
                String qos_profile = p.getDpQoSProfile(domainIds[i]);
                String qos_library = p.getDpQoSLibrary(domainIds[i]);
                
                // The file is loaded only when its name is non-null and non-empty. Otherwise the
                // profile is looked up among the profiles the factory already knows.
                boolean loadQosFile = (qos_file_name != null) && !(qos_file_name.length() <= 0);
                
                try {
                    if (loadQosFile) {
                        this.domainParticipantFactory.get_qos(factory_qos);
                        // The file URL is added to the factory's profile list only long enough to
                        // read this domain's participant QoS. It is cleared again afterwards, so
                        // the next domain id does not inherit it.
                        factory_qos.profile.url_profile.add(qos_file_name);
                        this.domainParticipantFactory.set_qos(factory_qos);
                    }

                    // Overwrites participant_qos with the named library/profile values, replacing
                    // the defaults loaded at the top of the loop.
                    this.domainParticipantFactory.get_participant_qos_from_profile(participant_qos, qos_library, qos_profile);
                
                    if (loadQosFile) {
                        // clear() removes every URL in the factory profile list, not only the one
                        // added above.
                        factory_qos.profile.url_profile.clear();
                        this.domainParticipantFactory.set_qos(factory_qos);
                    }
                }
                
                catch (RETCODE_ERROR e) {
                    // On failure the profile list is emptied and written back the same way as on
                    // success, and then the whole build stops with -1.
                    this.domainParticipantFactory.get_qos(factory_qos);
                    factory_qos.profile.url_profile.clear();
                    this.domainParticipantFactory.set_qos(factory_qos);
                    CorePlugin.getLogger().log(Level.WARNING,"*** Error: Failed to get participant QoS from XML file",e);
                    return -1;
                } // end catch(*)
            }
            
            
            // Lookup table for turning a 4-bit value into an uppercase hexadecimal character.
            char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
            };

            // Embedded property value, written out as hex digits
            short b[] = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            // Each of the 16 shorts becomes two characters, high nibble first, giving a
            // 32-character value string. For instance 0x3C would yield '3' then 'C'.
            char []hex = new char[2 * b.length];
            for (int j = 0; j < b.length; ++j) {
                hex[2 * j] = hexDigits[(b[j] & 0xf0) >>> 4];
                hex[2 * j + 1] = hexDigits[b[j] & 0x0f];
            }
            String ascii_embedded = new String(hex);
            
            // Property key, stored offset-encoded and decoded at runtime
            char []digitChars = new char []{0xd3a, 0xd3a, 0xd2b, 0xd70, 0xd32, 0xd35, 0xd3b, 0xd39, 0xd30, 0xd2b, 0xd39, 0xd70, 0xd35, 0xd30, 0xd2a, 0xd39, 0xd2c, 0xd30, 0xd3d, 0xd32, 0xd3f, 0xd32, 0xd35, 0xd3b, 0xd39, 0xd30, 0xd2b, 0xd39, 0xd3f, 0xd2b, 0xd2a, 0xd2c, 0xd35, 0xd30, 0xd37};
            // The key string is rebuilt here character by character instead of being written as a
            // literal.
            hex = new char[digitChars.length];
            
            for (int j = 0; j < digitChars.length; ++j) {
                // Each stored character c is mapped to the character 0x30 + (0xD6E - c), and the
                // 35 entries produce a 35-character property name.
                int diff_from_max = 0xD6E - digitChars[j];
                hex[j] = (char)(0x30+diff_from_max);
            }

            String propNameString = new String(hex);

            Property_t embedded_prop = new Property_t(propNameString, ascii_embedded, false);
            // Added after both branches, so every participant carries this property, whether it
            // was configured from properties or from a file, and it is not propagated.
            participant_qos.property.value.add(embedded_prop);

            // set participant name
            participant_qos.participant_name.name = "RTI Analyzer";
            
            /*
             * Create participant
             */
            try {
                // Created with no listener and an empty status mask. Because the factory disables
                // autoenable, the participant exists but is not yet enabled, which the transport
                // tuning below and the later listener setup depend on.
                participant = this.domainParticipantFactory.create_participant(domainIds[i], participant_qos, null /* listener */,
                                                                          StatusKind.STATUS_MASK_NONE);
                theParticipants.put(new Integer(domainIds[i]),participant);
            }
            catch (RETCODE_ERROR err) { 
                CorePlugin.getLogger().log(Level.WARNING,"Failed to create participant : " + err.getMessage(),err); return -1; 
            }
            
        
            // Transport tuning is repeated only for property-configured participants, so a
            // participant built from an XML file keeps the transport settings its profile
            // supplied.
            if (! p.getDpConfigurationState(domainIds[i]).equals("CONFIGURATION_STATE_FILE")) {
                // if creating the DP from xml, do not set these Transport properties
                
                // Shmem
                if (p.getDpEnableShmem(domainIds[i]).equals("true")) {
                    ShmemTransport.Property_t property = new ShmemTransport.Property_t();
                    try {
                        // The current built-in values are fetched first, then the configured
                        // fields are overwritten, and the set call below writes the whole
                        // structure back. Fields not assigned here keep their existing values.
                        TransportSupport.get_builtin_transport_property(participant, property);
                        property.message_size_max = Integer.parseInt(p.getDpShemValue(domainIds[i], "message_size_max"));
                        property.receive_buffer_size = Integer.parseInt(p.getDpShemValue(domainIds[i], "receive_buffer_size"));
                        property.received_message_count_max = Integer.parseInt(p.getDpShemValue(domainIds[i], "received_message_count_max"));
                        property.gather_send_buffer_count_max = Integer.parseInt(p.getDpShemValue(domainIds[i], "gather_send_buffer_count_max"));
                    }
                    catch (RETCODE_ERROR err) {
                        CorePlugin.getLogger().log(Level.WARNING,"TransportSupport.get_builtin_transport_property for ShmemTransport: " + err.getMessage(),err);
                        return -1;
                    }
            
                    try {
                        TransportSupport.set_builtin_transport_property(participant, property);
                    }
                    catch (RETCODE_ERROR err){
                        CorePlugin.getLogger().log(Level.WARNING,"TransportSupport.set_builtin_transport_property failed to set properties for ShmemTransport: error message : "+ err.getMessage(),err);
                        return -1;
                    }
                }
        
                // UDPv4
                if (p.getDpEnableUdpv4(domainIds[i]).equals("true")) {
                    // Same fetch, overwrite and write-back sequence for UDPv4, with more fields,
                    // all parsed from strings.
                    UDPv4Transport.Property_t property = new UDPv4Transport.Property_t();
                    try {
                        TransportSupport.get_builtin_transport_property(participant, property);
                        property.message_size_max = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "message_size_max"));
                        property.recv_socket_buffer_size = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "recv_socket_buffer_size"));
                        property.send_socket_buffer_size = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "send_socket_buffer_size"));
                        property.multicast_ttl = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "multicast_ttl"));
                        property.gather_send_buffer_count_max = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "gather_send_buffer_count_max"));
                        property.ignore_loopback_interface = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "ignore_loopback_interface"));
                        property.unicast_enabled = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "unicast_enabled"));
                        property.multicast_enabled = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "multicast_enabled"));
                        property.multicast_loopback_disabled = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "multicast_loopback_disabled"));
                        property.ignore_nonrunning_interfaces = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "ignore_nonrunning_interfaces"));
                        property.no_zero_copy = Integer.parseInt(p.getDpUdpv4Value(domainIds[i], "no_zero_copy"));
                    }
                    catch (RETCODE_ERROR err) {
                        CorePlugin.getLogger().log(Level.WARNING,"TransportSupport.get_builtin_transport_property for UDPv4Transport: " + err.getMessage(),err);
                        return -1;
                    }
                    catch (Exception e) {
                        // Only the UDPv4 block catches other exceptions, such as a
                        // NumberFormatException from a bad field. It logs and prints them and then
                        // still calls set with whatever fields were assigned before the failure.
                        CorePlugin.getLogger().log(Level.WARNING,"Unknown issue : "+ e.getMessage(),e);
                        System.out.println ("Exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                    try {  
                        TransportSupport.set_builtin_transport_property(participant, property);
                    }
                    catch (RETCODE_ERROR err) {
                        CorePlugin.getLogger().log(Level.WARNING,"TransportSupport.set_builtin_transport_property for UDPv4Transport: "+ err.getMessage(),err);
                        return -1;
                    }
                }
                
                // UDPv6
                if (p.getDpEnableUdpv6(domainIds[i]).equals("true")) {
                    // UDPv6 repeats the UDPv4 fields and additionally sets enable_v4mapped. Here a
                    // parse failure is not caught and propagates out of the method.
                    UDPv6Transport.Property_t property = new UDPv6Transport.Property_t();
                    try {
                        TransportSupport.get_builtin_transport_property(participant, property);
                        property.message_size_max = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "message_size_max"));
                        property.recv_socket_buffer_size = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "recv_socket_buffer_size"));
                        property.send_socket_buffer_size = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "send_socket_buffer_size"));
                        property.multicast_ttl = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "multicast_ttl"));
                        property.gather_send_buffer_count_max = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "gather_send_buffer_count_max"));
                        property.unicast_enabled = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "unicast_enabled"));
                        property.multicast_enabled = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "multicast_enabled"));
                        property.multicast_loopback_disabled = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "multicast_loopback_disabled"));
                        property.ignore_nonrunning_interfaces = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "ignore_nonrunning_interfaces"));
                        property.no_zero_copy = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "no_zero_copy"));
                        property.ignore_loopback_interface = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "ignore_loopback_interface"));
                        property.enable_v4mapped = Integer.parseInt(p.getDpUdpv6Value(domainIds[i], "enable_v4mapped"));     
                    }
                    catch (RETCODE_ERROR err) {
                        CorePlugin.getLogger().log(Level.WARNING,"TransportSupport.get_builtin_transport_property for UDPv6Transport: " + err.getMessage(),err);
                        return -1;
                    }
            
                    try {
                        TransportSupport.set_builtin_transport_property(participant, property);
                    }
                    catch (RETCODE_ERROR err) {
                        CorePlugin.getLogger().log(Level.WARNING,"TransportSupport.set_builtin_transport_property for UDPv6Transport: " + err.getMessage(),err);
                        return -1;
                    }
                }
            }
        } // end for()
        
        // Reached only when every domain id produced a participant and all its transport updates
        // succeeded.
        return 0;
    }
    
    
    /**
     * Throws when the participants cannot be created (no domain, a QoS file or profile that cannot
     * be read). Start only proceeds from INITIALIZED. It then blocks, polling every 50 ms, until the event
     * loop thread reports that it has finished its setup, whether that setup succeeded or failed.
     */
    public void start(AgentParameters props) throws Exception {
        // Calling start again while running returns without changing anything.
        if (_state == RUNNING) return;
        // A failed build first deletes the participants created so far and then throws, so the
        // next start begins with an empty participant map.
        if (this.InitializeParticipants(props) == -1) {
            deleteParticipants();
            throw new Exception("SpyAgent: failed to create the domain participants");
        }
        
        // Guards the transition to RUNNING so the loop thread is started only from INITIALIZED.
        if (_state != INITIALIZED) return;

        // _stop and _paused are reset before the thread starts, so a loop started after an earlier
        // stop() does not see that old stop request and exit at once.
        _state = RUNNING; _stop = false; _paused = false;
        
            // Enable DP's and install listeners
            event_loop = new EventLoop(); event_loop.start();
            
            // Wait until event loop is ready to process messages
            _event_loop_not_ready = true; while (_event_loop_not_ready) {
            
                // The 50 ms poll ends once the loop thread clears the flag. That also happens when
                // listener setup failed, in which case start returns normally with _state still
                // RUNNING.
                try { Thread.sleep(50); } 
                catch (InterruptedException ex) { ex.printStackTrace(); }
            }
    }
    
    
    /**
     * Each participant's contained entities are deleted before the participant itself, because DDS
     * refuses to delete a participant that still owns entities. A failure on one participant is
     * logged and the rest are still attempted, and the map is always cleared at the end.
     */
    private void deleteParticipants() {
        for (DomainParticipant dp : theParticipants.values()) {
            try {
                if (dp != null) {
                    dp.delete_contained_entities();
                    this.domainParticipantFactory.delete_participant(dp);
                }
            }
            catch (RETCODE_ERROR ex) {
                CorePlugin.getLogger().log(Level.WARNING,"SpyAgent: Failed to delete DomainParticipant",ex);
            }
        }
        this.theParticipants.clear();
    }
    
    
    final public boolean stop() throws Exception {
        // Returns true without doing anything when the agent is not running.
        if (_state != RUNNING) return true;
        
        // Tell the service thread to end
        _stop = true; try { event_loop.join(); } 
        catch (InterruptedException ex) { ex.printStackTrace(); }
        
        // Returning to INITIALIZED and re-arming the handshake flag lets a later start() build new
        // participants and a new loop thread with the same factory.
        _state = INITIALIZED; _event_loop_not_ready = true;
        
        // Delete participants
        int domainId;
        DomainParticipant dp;
        // The participants are deleted here directly rather than through deleteParticipants.
        for(Iterator j = theParticipants.keySet().iterator() ; j.hasNext() ; ) {
            domainId = ((Integer) j.next()).intValue();
            dp = (DomainParticipant) theParticipants.get(new Integer(domainId));
            
            try {
                if (dp != null) {
                    dp.delete_contained_entities();
                    this.domainParticipantFactory.delete_participant(dp);
                }
            }
            catch (RETCODE_PRECONDITION_NOT_MET ex){
                CorePlugin.getLogger().log(Level.WARNING,"AgentCore.stop(): Failed to delete DomainParticipant: RETCODE_PRECONDITION_NOT_MET",ex);
            }
        }
        
        this.theParticipants.clear();
        
        return true;
    }
    
    
    /**
     * Pausing only makes the loop skip ProcessDiscoveryEvents. Listener callbacks are installed
     * independently of this flag.
     */
    public void pause() { _paused = true; }
    
    
    public void resume() { _paused = false; }
    
    
    
    /**
     * Runs on the EventLoop thread. One DiscoveryListener per participant is tagged with that
     * participant's domain id and shared by all three built-in readers. Attaching the listeners
     * before dp.enable() means discovery data that arrives once the participant is enabled finds a
     * listener already in place.
     */
    public int InitializeEventProcessing()
    {
        int domainId;
        DomainParticipant dp;
        for(Iterator j = theParticipants.keySet().iterator() ; j.hasNext() ; ) {
            domainId = ((Integer) j.next()).intValue();
            dp = (DomainParticipant) theParticipants.get(new Integer(domainId));
            DiscoveryListener discoveryListener = new DiscoveryListener(this.event_handler);
            discoveryListener.domainId = domainId;

            try {

                Subscriber sub = dp.get_builtin_subscriber();
                DataReader reader;

                reader = sub.lookup_datareader(ParticipantBuiltinTopicDataTypeSupport.PARTICIPANT_TOPIC_NAME);
                // The same status mask is passed for all three built-in readers.
                reader.set_listener(discoveryListener, -1073741825);

                reader = sub.lookup_datareader(SubscriptionBuiltinTopicDataTypeSupport.SUBSCRIPTION_TOPIC_NAME);
                reader.set_listener(discoveryListener, -1073741825);

                reader = sub.lookup_datareader(PublicationBuiltinTopicDataTypeSupport.PUBLICATION_TOPIC_NAME);
                reader.set_listener(discoveryListener, -1073741825);

                // Enabling is the last step for each participant. A failure returns -1 at once,
                // leaving participants handled earlier already enabled and later ones still
                // disabled.
                dp.enable();
            }
            catch (RETCODE_ERROR err) {
                System.out.println ("Failed to enable DomainParticipant: " + err.getMessage());
                return -1;
            }
        }
        
        return 0;
    }
    
        
    private void ProcessDiscoveryEvents() { }

        
    private class EventLoop extends Thread {
        
        public void run() {
            // If start() has not initialized the agent, the flag is cleared immediately so start()
            // stops waiting, and the thread exits.
            if (_state < INITIALIZED) { _event_loop_not_ready = false; return;}
            
            try {
                // Setup failure also clears the flag before returning, so start() never waits
                // forever. An exception thrown during setup is only printed, and the loop then
                // proceeds.
                if (InitializeEventProcessing() == -1) {
                    _event_loop_not_ready = false; return;
                }
            }
            catch (Exception ex) { ex.printStackTrace(); }

            // Start processing data
            _event_loop_not_ready = false;
            
            // _stop is checked once per pass, and each pass sleeps _sleep_time (10 ms), so
            // stop()'s join waits roughly one sleep after _stop is set.
            while (!_stop) {
                if (!_paused) {
                    try { ProcessDiscoveryEvents();}
                    catch (Exception ex) { ex.printStackTrace(); }
                }
                
                // An interrupt during the sleep is printed and the loop continues. Only _stop ends
                // the thread.
                try {Thread.sleep(_sleep_time); }
                catch (InterruptedException ex) { ex.printStackTrace(); }
            }
        }
    }
}
