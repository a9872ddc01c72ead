/*
 * Keeps agent settings and per-domain participant settings as flat string key/value pairs in the
 * HashMap it extends. Private static helpers build every per-domain key by appending ".dom-<id>"
 * and a section or suffix to "dp.domain"; for example, domain 7's peer list lives under
 * "dp.domain.dom-7.peers". Typed getters and setters turn booleans and ints into strings and back.
 * Group setters flatten a caller's map under a section prefix, and group getters scan all keys for
 * that prefix and strip it off again. getDomainIds finds domains only through the ".id" keys that
 * addDomainId writes, so a domain must be registered that way to be listed.
 */
package com.lornevex.tools.rdp.backend;

import com.lornevex.dds.infrastructure.Property_t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Container class for storing agent parameters as strings in a property-like Map.
 */
public class AgentParameters extends HashMap<String, String> {
    /**
     * Version tag for Java serialization of this HashMap subclass; a stream written with a
     * different value is rejected on deserialization.
     */
    public static final long serialVersionUID = 1L;
    
    /**
     * Top-level keys such as this one lie outside the "dp.domain.dom-" namespace, so none of the
     * per-domain prefix scans below ever return them.
     */
    public static final String PROPERTY_DB_ENABLE = "db.enable";
    public static final String PROPERTY_DB_NAME = "db.name"; 
    
    /**
     * Read and written only through getDbOverride and setDbOverride, as the text "true" or
     * "false".
     */
    public static final String PROPERTY_DB_OVERRIDE = "db.override";
    
    /**
     * The auto-start flags are stored as Boolean.toString text and read back with
     * Boolean.parseBoolean, which ignores case.
     */
    public static final String PROPERTY_AGENT_AUTO_START = "agent.auto_start"; 
    public static final String PROPERTY_DP_AUTO_START = "dp.auto_start";

    /**
     * Root of every per-domain key; most helpers append ".dom-<id>", so all of domain 4's keys
     * begin with "dp.domain.dom-4.".
     */
    public static final String PROPERTY_DP_DOMAIN = "dp.domain";

    /**
     * Builds "dp.domain.dom-<id>.id" (for example "dp.domain.dom-4.id"), which is the key shape
     * getDomainIds looks for by its ".id" ending.
     */
    private static final String MAKEKEYPARAM_DOMAINID(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".id").toString();  
    }
     
    /**
     * Bare prefix with no trailing dot; the group getters append ".udpv4." and similar. Because a
     * dot follows the id, domain 1's pattern "dp.domain.dom-1.udpv4." is not contained in domain
     * 12's keys, so domains do not bleed into each other.
     */
    private static final String MAKEKEYPARAM_DOMAINPREFIX(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).toString();  
    }

    /**
     * Holds the peer list exactly as addDomainId received it; getPeersForDomain returns it
     * unparsed.
     */
    private static final String MAKEKEYPARAM_PEERS(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".peers").toString();  
    }
    /**
     * Unlike the other helpers, this one puts "name" before the domain segment
     * ("dp.domain.name.dom-4"). The key therefore falls outside the "dp.domain.dom-4." prefix the
     * group scans use, and since it does not end in ".id", getDomainIds skips it.
     */
    private static final String MAKEKEYPARAM_NAMEDEF(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".name.dom-").append(id).toString();  
    }
    
    /**
     * Key for the integer index that getDpIndex parses and setDpIndex writes in decimal.
     */
    private static final String MAKEKEYPARAM_INDEX(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".index").toString();  
    }
    
    /**
     * Layout shared by the native handle keys; the builtin helpers below differ only in suffix,
     * and every handle is read back as an int, with 0 when absent or unparsable.
     */
    private static final String MAKEKEYPARAM_NATIVE_POINTER(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".native_pointer").toString();  
    }
    
    private static final String MAKEKEYPARAM_NATIVE_BUILTIN_SUBSCRIBER(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".native_builtin_subscriber").toString();  
    }

    private static final String MAKEKEYPARAM_NATIVE_BUILTIN_PARTICIPANT_READER(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".native_builtin_participant_reader").toString();  
    }

    private static final String MAKEKEYPARAM_NATIVE_BUILTIN_PUBLICATION_READER(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".native_builtin_publication_reader").toString();  
    }

    /**
     * Builds the ".native_builtin_subscription_reader" suffix, which the subscription-reader
     * getter and setter use.
     */
    private static final String MAKEKEYPARAM_NATIVE_BUILTIN_SUBSCRIBER_READER(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".native_builtin_subscription_reader").toString();  
    }

    /**
     * The events flag that addDomainId sets to "true" on every registration.
     */
    private static final String MAKEKEYPARAM_EVENTSON(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".events_on").toString();  
    }

    /**
     * Read by getDpAutoIndex with an exact, case-sensitive comparison against "true".
     */
    private static final String MAKEKEYPARAM_AUTO_INDEX(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".auto_index").toString();  
    }

    /**
     * Holds a free-form state string stored verbatim; nothing here interprets it.
     */
    private static final String MAKEKEYPARAM_CONFIGURATION_STATE(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".configuration_state").toString();  
    }
    
    /**
     * The file-name setting is stored under the suffix ".qos_file_name", not one containing
     * "configuration".
     */
    private static final String MAKEKEYPARAM_CONFIGURATION_FILE_NAME(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".qos_file_name").toString();  
    }
    
    private static final String MAKEKEYPARAM_CONFIGURATION_PROFILE(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".qos_profile").toString();  
    }
    
    private static final String MAKEKEYPARAM_CONFIGURATION_LIBRARY(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(
                ".qos_library").toString();  
    }

    private static final String MAKEKEYPARAM_NAME(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".dp_name").toString();  
    }
    
    private static final String MAKEKEYPARAM_DESCRIPTION(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".dp_description").toString();  
    }
    
    /**
     * The section helpers for udpv4, udpv6, shmem, wan and wan_tls put the caller's sub-key after
     * the section name. The setters write through them and the group getters strip the same
     * prefix, so sub-key "x" for domain 2 round-trips through "dp.domain.dom-2.udpv4.x".
     */
    private static final String MAKEKEYPARAM_UDPv4(int id, String key) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".udpv4.").append(key).toString();  
    }

    private static final String MAKEKEYPARAM_UDPv6(int id, String key) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".udpv6.").append(key).toString();  
    }
    
    private static final String MAKEKEYPARAM_SHMEM(int id, String key) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".shmem.").append(key).toString();  
    }

    private static final String MAKEKEYPARAM_WAN(int id, String key) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".wan.").append(key).toString();  
    }
    
    private static final String MAKEKEYPARAM_WAN_TLS(int id, String key) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".wan_tls.").append(key).toString();  
    }

    /**
     * Same shape with a caller-chosen section: id 2, name "tcp" and key "port" give
     * "dp.domain.dom-2.tcp.port". A name equal to a built-in section such as "udpv4" yields
     * exactly that section's keys.
     */
    private static final String MAKEKEYPARAM(int id,String name, String key) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(new StringBuilder(".").append(name).append(".").toString()).append(key).toString();  
    }
    
    /**
     * Generic per-domain properties; both setDpProperties overloads write here, so they overwrite
     * each other's entries for the same name.
     */
    private static final String MAKEKEYPARAM_PROPERTY(int id,String key) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".property.").append(key).toString();  
    }

    
    
    /**
     * The enable-flag keys below each hold "true" or "false" as written by the matching setter.
     */
    private static final String MAKEKEYPARAM_ENABLE_MULTICAST(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".enable_multicast").toString();  
    }

    private static final String MAKEKEYPARAM_ENABLE_SHMEM(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".enable_shmem").toString();  
    }

    private static final String MAKEKEYPARAM_ENABLE_UDPV4(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".enable_udpv4").toString();  
    }
    
    private static final String MAKEKEYPARAM_ENABLE_UDPV6(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".enable_udpv6").toString();  
    }

    private static final String MAKEKEYPARAM_ENABLE_WAN(int id) { 
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".enable_wan").toString();  
    }
    
    private static final String MAKEKEYPARAM_ENABLE_WAN_TLS(int id) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".enable_wan_tls").toString();  
    }
    
    /**
     * Keys here are the transport prefixes themselves, each mapped to "true" or "false".
     */
    private static final String MAKEKEYPARAM_CUSTOM_TRANSPORT(int id, String key) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".custom_transport.").append(key).toString();  
    }
    
    /**
     * The resource_limits, receiver_pool and wire_protocol sections have only single-value
     * accessors, with no group getter that lists their sub-keys.
     */
    private static final String MAKEKEYPARAM_RESOURCE_LIMITS(int id, String key) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".resource_limits.").append(key).toString();  
    }
    
    private static final String MAKEKEYPARAM_RECEIVER_POOL(int id, String key) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".receiver_pool.").append(key).toString();  
    }
    
    private static final String MAKEKEYPARAM_WIRE_PROTOCOL(int id, String key) {
        return new StringBuffer(PROPERTY_DP_DOMAIN).append(".dom-").append(id).append(".wire_protocol.").append(key).toString();  
    }

    
    /**
     * @return AgentParameters with some parameters already set.
     */
    public static final AgentParameters makeDefault() {
        // The result holds only "verbosity" = "1". With no domain keys, getDomainIds on it returns
        // an empty array and every per-domain getter returns null, 0, -1 or false.
        AgentParameters retVal = new AgentParameters();
        
        retVal.put("verbosity", "1");
        
        return retVal;
    }
    
    public AgentParameters() { 
        // Sets the initial table capacity to 40; the map still grows past 40 entries as usual.
        super(40);
    }
    
    public String getDbName() { 
        // Returns null when no name has been stored.
        return super.get(PROPERTY_DB_NAME);
    }
    
    public String setDbName(String name) {
        // Returns the previously stored name, or null if there was none, as HashMap.put does.
        return super.put(PROPERTY_DB_NAME, name);
    }
    
    /**
     * Specifies whether the agent backend should be started.
     * @return true if the agent backend should be started, false otherwise.
     */
    public boolean getAgentAutoStart() { 
        // A missing key gives parseBoolean(null), which is false; a stored "TRUE" also counts as
        // true.
        return Boolean.parseBoolean(super.get(PROPERTY_AGENT_AUTO_START)); 
    }
    
    public boolean setAgentAutoStart(boolean autoStart) {
        // Returns the previous flag by parsing the replaced string, or false when none existed.
        // The first set(true) returns false, and a following set(false) returns true.
        return Boolean.parseBoolean(
                super.put(PROPERTY_AGENT_AUTO_START, Boolean.toString(autoStart)));
    }
    
    /**
     * Specifies whether the dp backend should be started.
     * @return true if the dp backend should be started, false otherwise.
     */
    public boolean getDpAutoStart() { 
        // Same parsing as the agent flag: missing or any text other than "true" in some case reads
        // as false.
        return Boolean.parseBoolean(super.get(PROPERTY_DP_AUTO_START)); 
    }
    
    public boolean setDpAutoStart(boolean autoStart) { 
        return Boolean.parseBoolean(
                super.put(PROPERTY_DP_AUTO_START, Boolean.toString(autoStart)));
    }
    
    public boolean getDbOverride() { 
        // Defaults to false when never set.
        return Boolean.parseBoolean(super.get(PROPERTY_DB_OVERRIDE));
    }
    
    public boolean setDbOverride(boolean override) { 
        // Returns the replaced flag, with false for a key that had no earlier value.
        return Boolean.parseBoolean(
                super.put(PROPERTY_DB_OVERRIDE, Boolean.toString(override)));
    }
    
    public int[] getDomainIds() {
        // Collects the value of every key that starts with "dp.domain" and ends with ".id", which
        // addDomainId writes. The order follows HashMap iteration and is therefore unspecified.
        ArrayList<Integer> ids = new ArrayList<Integer>();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.startsWith(PROPERTY_DP_DOMAIN) && key.endsWith(".id")) {
                try {
                    // Values are parsed as signed decimal: "4" becomes 4, and a non-numeric value
                    // such as "x" is skipped silently instead of failing the whole call.
                    ids.add(new Integer(super.get(key)));
                } catch (NumberFormatException nfex) {}
            }
        }
        
        // Unboxes into a primitive array sized exactly to the ids found, so an empty map yields a
        // zero-length array, never null.
        int[] retVal = new int[ids.size()];
        int idx = 0;
        Iterator<Integer> idIter = ids.iterator();
        while (idIter.hasNext()) {
            retVal[idx++] = idIter.next().intValue();
        }
        return retVal;
    }
    
    public String getPeersForDomain(int id) {
        // Returns null for a domain never registered, or one registered with a null peer list.
        return super.get(MAKEKEYPARAM_PEERS(id));
    }

    public void addDomainId(int domainId, String peerList) {
        // The name flag is written only when absent, so a value already stored under that key
        // survives re-registration. The id, events and peers entries are overwritten on every
        // call, and registering the same id twice reuses the same ".id" key, so getDomainIds does
        // not list it twice.
        String nameVal = super.get(MAKEKEYPARAM_NAMEDEF(domainId));
        
        if (nameVal == null) {
            super.put(MAKEKEYPARAM_NAMEDEF(domainId), "true");
        } 
        super.put(MAKEKEYPARAM_DOMAINID(domainId), Integer.toString(domainId));
        super.put(MAKEKEYPARAM_EVENTSON(domainId), "true");
        // HashMap accepts a null peerList here, after which getPeersForDomain returns null just as
        // for an unregistered domain.
        super.put(MAKEKEYPARAM_PEERS(domainId), peerList);
    }
       
    // dp specific methods
    
    public int getDpNativePointer(int domainId) { 
        try {
            // A missing or non-numeric handle yields 0, so 0 also means "no handle". A decimal
            // string outside int range, such as "4294967296", fails to parse and also yields 0.
            return Integer.parseInt(super.get(MAKEKEYPARAM_NATIVE_POINTER(domainId)));
        } catch (NullPointerException npe) {
            return 0;
        } catch (NumberFormatException nfex) {
            return 0;
        }
    }

    public void setDpNativePointer(int domainId, String handle) { 
        // Stores the handle text verbatim without validation; the getter later returns 0 if it is
        // not a decimal int.
        super.put(MAKEKEYPARAM_NATIVE_POINTER(domainId),handle);
    }

    public int getDpNativeBuiltinSubscriber(int domainId) { 
        try {
            // Same parsing and 0 fallback as getDpNativePointer.
            return Integer.parseInt(super.get(MAKEKEYPARAM_NATIVE_BUILTIN_SUBSCRIBER(domainId)));
        } catch (NullPointerException npe) {
            return 0;
        } catch (NumberFormatException nfex) {
            return 0;
        }
    }

    public void setDpNativeBuiltinSubscriber(int domainId, String handle) {
        // Stored as given; read back as an int by the matching getter.
        super.put(MAKEKEYPARAM_NATIVE_BUILTIN_SUBSCRIBER(domainId), handle);
    }

    public int getDpNativeBuiltinParticipantReader(int domainId) { 
        try {
            // Same 0 fallback when the entry is missing or not a decimal int.
            return Integer.parseInt(super.get(MAKEKEYPARAM_NATIVE_BUILTIN_PARTICIPANT_READER(domainId)));
        } catch (NullPointerException npe) {
            return 0;
        } catch (NumberFormatException nfex) {
            return 0;
        }
    }

    public void setDpNativeBuiltinParticipantReader(int domainId, String handle) {
        super.put(MAKEKEYPARAM_NATIVE_BUILTIN_PARTICIPANT_READER(domainId), handle);
    }

    public int getDpNativeBuiltinPublicationReader(int domainId) { 
        try {
            // Same 0 fallback when the entry is missing or not a decimal int.
            return Integer.parseInt(super.get(MAKEKEYPARAM_NATIVE_BUILTIN_PUBLICATION_READER(domainId)));
        } catch (NullPointerException npe) {
            return 0;
        } catch (NumberFormatException nfex) {
            return 0;
        }
    }

    public void setDpNativeBuiltinPublicationReader(int domainId, String handle) {
        super.put(MAKEKEYPARAM_NATIVE_BUILTIN_PUBLICATION_READER(domainId), handle);
    }

    public int getDpNativeBuiltinSubscriptionReader(int domainId) { 
        try {
            // Same 0 fallback, read from the ".native_builtin_subscription_reader" key.
            return Integer.parseInt(super.get(MAKEKEYPARAM_NATIVE_BUILTIN_SUBSCRIBER_READER(domainId)));
        } catch (NullPointerException npe) {
            return 0;
        } catch (NumberFormatException nfex) {
            return 0;
        }
    }

    public void setDpNativeBuiltinSubscriptionReader(int domainId, String handle) {
        super.put(MAKEKEYPARAM_NATIVE_BUILTIN_SUBSCRIBER_READER(domainId), handle);
    }

    public int getDpIndex(int domainId) { 
        try {
            // Returns -1 instead of 0 when the entry is missing or unparsable, so a stored index
            // of 0 stays distinct from "unset".
            return Integer.parseInt(super.get(MAKEKEYPARAM_INDEX(domainId))); 
        } catch (NullPointerException npe) { 
            return -1;
        } catch (NumberFormatException nfex) {
            return -1;
        }
    }
    
    public void setDpIndex(int domainId, int index) {
        super.put(MAKEKEYPARAM_INDEX(domainId), Integer.toString(index));
    } 
    
    public void setDpConfigurationState(int domainId, String configurationState) { 
        // Stored verbatim; getDpConfigurationState returns null until this has been called.
        super.put(MAKEKEYPARAM_CONFIGURATION_STATE(domainId), configurationState);
    }
    
    public String getDpConfigurationState(int domainId) { 
        return super.get(MAKEKEYPARAM_CONFIGURATION_STATE(domainId));
    }
    
    public void setDpQoSFileName(int domainId, String fileName) {
        // The QoS file name, profile and library are plain strings; each getter returns null when
        // never set.
        super.put(MAKEKEYPARAM_CONFIGURATION_FILE_NAME(domainId), fileName);
    }
    
    public String getDpQoSFileName(int domainId) { 
        return super.get(MAKEKEYPARAM_CONFIGURATION_FILE_NAME(domainId));
    }
    
    public void setDpQoSProfile(int domainId, String profile) {
        super.put(MAKEKEYPARAM_CONFIGURATION_PROFILE(domainId), profile);
    }
    
    public String getDpQoSProfile(int domainId) { 
        return super.get(MAKEKEYPARAM_CONFIGURATION_PROFILE(domainId));
    }
    
    public void setDpQoSLibrary(int domainId, String library) { 
        super.put(MAKEKEYPARAM_CONFIGURATION_LIBRARY(domainId), library); 
    }
    
    public String getDpQoSLibrary(int domainId) {
        return super.get(MAKEKEYPARAM_CONFIGURATION_LIBRARY(domainId));
    }
    
    public boolean getDpAutoIndex(int domainId) { 
        // Exact, case-sensitive match: only "true" gives true. setDpAutoIndex always writes
        // lowercase, but a "TRUE" placed through put() directly would read as false here, while
        // getAgentAutoStart-style parsing would accept it.
        if ("true".equals(super.get(MAKEKEYPARAM_AUTO_INDEX(domainId)))) {
            return true;
        } else {
            return false;
        }
    }
    
    public String setDpAutoIndex(int domainId, boolean val) {
        // Returns the previous raw string or null, not a boolean, unlike the other boolean
        // setters.
        return super.put(MAKEKEYPARAM_AUTO_INDEX(domainId), Boolean.valueOf(val).toString());
    }
    
    public String getDpName(int domainId) { 
        return super.get(MAKEKEYPARAM_NAME(domainId));
    }
    
    public String setDpName(int domainId, String val) {
        return super.put(MAKEKEYPARAM_NAME(domainId),val);
    }
    
    public String getDpDescription(int domainId) { 
        return super.get(MAKEKEYPARAM_DESCRIPTION(domainId));
    }
    
    public String setDpDescription(int domainId, String val) {
        return super.put(MAKEKEYPARAM_DESCRIPTION(domainId),val);
    }
    
    public void setDpUdpv4(int domainId, Map<String,Object> map) { 
        String value = null;
        String key = null;
        Object obj = null;
          
        // Flattens each entry to "dp.domain.dom-<id>.udpv4.<key>": Boolean becomes "true"/"false",
        // Integer becomes decimal text, and String is kept as is. For example, {"a": 5} for domain
        // 1 stores "dp.domain.dom-1.udpv4.a" = "5". Sub-keys not in the map keep their old values,
        // so this merges rather than replaces.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) { 
            key = iter.next();
            obj = map.get(key);
            if (obj instanceof Boolean) { 
                value = ((Boolean)obj).booleanValue()?"true":"false";
            } else if (obj instanceof Integer) { 
                value = ((Integer)obj).toString();
            } else if (obj instanceof String) { 
                // add support for strings
                value = (String)obj;
            }
            super.put(MAKEKEYPARAM_UDPv4(domainId,key), value);
        }
    }
    
    public void setDpUdpv6(int domainId, Map<String,Object> map) { 
        String value = null;
        String key = null;
        Object obj = null;

        
        // Same conversion and merge as setDpUdpv4, under the ".udpv6." section.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) { 
            key = iter.next();
            obj = map.get(key);
            if (obj instanceof Boolean) { 
                value = ((Boolean)obj).booleanValue()?"true":"false";
            } else if (obj instanceof Integer) { 
                value = ((Integer)obj).toString();
            } else if (obj instanceof String) { 
                // add support for strings
                value = (String)obj;
            }
            super.put(MAKEKEYPARAM_UDPv6(domainId,key), value);
        }
    }
    
    public void setDpShmem(int domainId, Map<String, Object> map) { 
        String value = null;
        String key = null;
        Object obj = null;
        
        // Only Integer and String values are converted here; unlike the other sections, there is
        // no Boolean branch.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) { 
            key = iter.next();
            obj = map.get(key);
            if (obj instanceof Integer) { 
                value = ((Integer)obj).toString();
            } else if (obj instanceof String) { 
                // add support for strings
                value = (String)obj;
            }
            super.put(MAKEKEYPARAM_SHMEM(domainId,key), value);
        }
    }
    
    public void setDpWan(int domainId, Map<String, Object> map) { 
        String value = null;
        String key = null;
        Object obj = null;
        
        // Same conversion and merge as setDpUdpv4, under the ".wan." section.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) { 
            key = iter.next();
            obj = map.get(key);
            if (obj instanceof Boolean) { 
                value = ((Boolean)obj).booleanValue()?"true":"false";
            } else if (obj instanceof Integer) { 
                value = ((Integer)obj).toString();
            } else if (obj instanceof String) { 
                // add support for strings
                value = (String)obj;
            }
            super.put(MAKEKEYPARAM_WAN(domainId,key), value);
        }
    }
    
    public void setDpWanTls(int domainId, Map<String, Object> map) { 
        String value = null;
        String key = null;
        Object obj = null;
        
        // Same conversion and merge, under the ".wan_tls." section, which the ".wan." scans do not
        // match because "_" follows "wan".
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) { 
            key = iter.next();
            obj = map.get(key);
            if (obj instanceof Boolean) { 
                value = ((Boolean)obj).booleanValue()?"true":"false";
            } else if (obj instanceof Integer) { 
                value = ((Integer)obj).toString();
            } else if (obj instanceof String) { 
                // add support for strings
                value = (String)obj;
            }
            super.put(MAKEKEYPARAM_WAN_TLS(domainId,key), value);
        }
    }
    
    public void setDpCustomTransportPropertyMap(int domainId, Map<String, Object> map, String transportName) { 
        String value = null;
        String key = null;
        Object obj = null;
        
        // Entries go under the caller's transportName section, built by the generic MAKEKEYPARAM
        // helper.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) { 
            key = iter.next();
            obj = map.get(key);
            if (obj instanceof Boolean) { 
                value = ((Boolean)obj).booleanValue()?"true":"false";
            } else if (obj instanceof Integer) { 
                value = ((Integer)obj).toString();
            } else if (obj instanceof String) {  
                value = (String)obj;
            }
            super.put(MAKEKEYPARAM(domainId,transportName,key), value);
        }
    }
    public void setDpProperties(int domainId, Map<String, Object> map) {
        String key = null;
        Object obj = null;
        
        // Every value goes through toString(), so any type is accepted, such as Long or Double. A
        // null value throws NullPointerException partway through the loop, leaving the earlier
        // entries already written.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) { 
            key = iter.next();
            obj = map.get(key);
            super.put(MAKEKEYPARAM_PROPERTY(domainId,key), obj.toString());
        }
    }
    public void setDpProperties(int domainId, ArrayList<Property_t> list) {
        Iterator<Property_t> iter = list.iterator();
        while (iter.hasNext()) { 
           Property_t prop = iter.next();
           // Appends the propagate flag as the final character: value "abc" with propagate true is
           // stored as "abc1", and with false as "abc0". getDpPropertyValue and getDpPropertyMap
           // return that suffixed text, so readers must drop the last character.
           if (prop.propagate) {
               super.put(MAKEKEYPARAM_PROPERTY(domainId,prop.name), prop.value +"1");
           } else {
               super.put(MAKEKEYPARAM_PROPERTY(domainId,prop.name), prop.value +"0");
           }   
        }
    }

    public Map<String, String> getDpUdpv4(int domainId) { 
        Map<String, String> map = new HashMap<String, String>();
                
        // Builds the section prefix and then scans every key in the map, so the cost grows with
        // the total number of entries, not just this section's.
        String dpkey = new StringBuilder(MAKEKEYPARAM_DOMAINPREFIX(domainId)).append(".udpv4.").toString();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.contains(dpkey)) {
                // Strips the prefix: "dp.domain.dom-3.udpv4.a.b" is returned under key "a.b". The
                // result is a new HashMap, so editing it does not change this object, and it is
                // empty when nothing is stored.
                map.put(key.substring(dpkey.length(),key.length()),super.get(key));
            }
        }
        
        return map;
    }
    
    public Map<String, String> getDpUdpv6(int domainId) { 
        Map<String, String> map = new HashMap<String, String>();
        
        // Same scan and prefix stripping as getDpUdpv4, for ".udpv6.".
        String dpkey = new StringBuilder(MAKEKEYPARAM_DOMAINPREFIX(domainId)).append(".udpv6.").toString();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.contains(dpkey)) {
                map.put(key.substring(dpkey.length(),key.length()),super.get(key));
            }
        }
        
        return map;
    }
    
    public Map<String, String> getDpShmem(int domainId) { 
        Map<String, String> map = new HashMap<String, String>();
        
        // Same scan, returning the shmem entries as the strings setDpShmem stored.
        String dpkey = new StringBuilder(MAKEKEYPARAM_DOMAINPREFIX(domainId)).append(".shmem.").toString();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.contains(dpkey)) {
                map.put(key.substring(dpkey.length(),key.length()),super.get(key));
            }
        }
        
        return map;
    }
    
    public Map<String, String> getDpWan(int domainId) {
        Map<String, String> map = new HashMap<String, String>();
        
        // The pattern ends in ".wan.", so ".wan_tls." keys are not included.
        String dpkey = new StringBuilder(MAKEKEYPARAM_DOMAINPREFIX(domainId)).append(".wan.").toString();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.contains(dpkey)) {
                map.put(key.substring(dpkey.length(),key.length()),super.get(key));
            }
        }
        
        return map;
    }
    
    public Map<String, String> getDpWanTls(int domainId) {
        Map<String, String> map = new HashMap<String, String>();
        
        // Same scan, for the ".wan_tls." section only.
        String dpkey = new StringBuilder(MAKEKEYPARAM_DOMAINPREFIX(domainId)).append(".wan_tls.").toString();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.contains(dpkey)) {
                map.put(key.substring(dpkey.length(),key.length()),super.get(key));
            }
        }
        
        return map;
    }
    
    public Map<String, String> getDpCustomTransportPropertyMap(int domainId, String transportName) {
        Map<String, String> map = new HashMap<String, String>();
        
        // With transportName equal to a built-in section such as "wan", this returns the same
        // entries as that section's getter.
        String dpkey = new StringBuilder(MAKEKEYPARAM_DOMAINPREFIX(domainId)).append(".").append(transportName).append(".").toString();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.contains(dpkey)) {
                map.put(key.substring(dpkey.length(),key.length()),super.get(key));
            }
        }
        
        return map;
    }
    
    public Map<String, String> getDpPropertyMap(int domainId) {
        Map<String, String> map = new HashMap<String, String>();
        
        // Values written from the Property_t overload still carry their trailing "1" or "0"
        // propagate digit.
        String dpkey = new StringBuilder(MAKEKEYPARAM_DOMAINPREFIX(domainId)).append(".property.").toString();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.contains(dpkey)) {
                map.put(key.substring(dpkey.length(),key.length()),super.get(key));
            }
        }
        
        return map;
    }
    
    public String getDpShemValue(int domainId,String key) {
        // The single-value lookups build the full key directly instead of scanning, and return
        // null when the entry is absent.
        return super.get(MAKEKEYPARAM_SHMEM(domainId,key));
    }
    
    public String getDpUdpv4Value(int domainId,String key) {
        return super.get(MAKEKEYPARAM_UDPv4(domainId,key));
    }
    
    public String getDpUdpv6Value(int domainId,String key) {
        return super.get(MAKEKEYPARAM_UDPv6(domainId,key));
    }
    
    public String getDpWanValue(int domainId,String key) {
        return super.get(MAKEKEYPARAM_WAN(domainId,key));
    }
    
    public String getDpWanTlsValue(int domainId,String key) {
        return super.get(MAKEKEYPARAM_WAN_TLS(domainId,key));
    }

    public String getDpPropertyValue(int domainId,String key) {
        return super.get(MAKEKEYPARAM_PROPERTY(domainId,key));
    }
    
    public void setDpEnableMulticast(int domainId, boolean val) {
        // The enable flags are stored as "true"/"false", but the getters return the raw string,
        // with null when never set, so callers must handle three states.
        super.put(MAKEKEYPARAM_ENABLE_MULTICAST(domainId), val?"true":"false");
    }
    
    public String getDpEnableMulticast(int domainId) {
        return super.get(MAKEKEYPARAM_ENABLE_MULTICAST(domainId));
    }

    public void setDpEnableShmem(int domainId, boolean val) {
        super.put(MAKEKEYPARAM_ENABLE_SHMEM(domainId), val?"true":"false");
    }
    
    public String getDpEnableShmem(int domainId) {
        return super.get(MAKEKEYPARAM_ENABLE_SHMEM(domainId));
    }
    
    public void setDpEnableUdpv4(int domainId, boolean val) {
        super.put(MAKEKEYPARAM_ENABLE_UDPV4(domainId), val?"true":"false");
    }
 
    public String getDpEnableUdpv4(int domainId) {
        return super.get(MAKEKEYPARAM_ENABLE_UDPV4(domainId));
    }
    
    public void setDpEnableUdpv6(int domainId, boolean val) {
        super.put(MAKEKEYPARAM_ENABLE_UDPV6(domainId), val?"true":"false");
    }
 
    public String getDpEnableUdpv6(int domainId) {
        return super.get(MAKEKEYPARAM_ENABLE_UDPV6(domainId));
    }
    
    public void setDpEnableWan(int domainId, boolean val) {
        super.put(MAKEKEYPARAM_ENABLE_WAN(domainId), val?"true":"false");
    }
 
    public String getDpEnableWan(int domainId) {
        return super.get(MAKEKEYPARAM_ENABLE_WAN(domainId));
    }
    
    public void setDpEnableWanTls(int domainId, boolean val) {
        super.put(MAKEKEYPARAM_ENABLE_WAN_TLS(domainId), val?"true":"false");
    }
 
    public String getDpEnableWanTls(int domainId) {
        return super.get(MAKEKEYPARAM_ENABLE_WAN_TLS(domainId));
    }
    
    public void setDpCustomTransportPrefixMap(int domainId, Map<String, Boolean> map) { 
        Iterator<String> iter = map.keySet().iterator();
        String prefix = null;
        boolean enable;
        while (iter.hasNext()) {
            prefix = iter.next();
            // A null Boolean in the map throws NullPointerException here, after the earlier
            // prefixes have already been stored.
            enable = map.get(prefix).booleanValue();
            super.put(MAKEKEYPARAM_CUSTOM_TRANSPORT(domainId,prefix), enable?"true":"false");
        }
    }
    
    public Map<String, String> getDpCustomTransportPrefixMap(int domainId) { 
        Map<String, String> map = new HashMap<String, String>();
        
        // Returns each prefix mapped to the "true" or "false" text stored by
        // setDpCustomTransportPrefixMap.
        String dpkey = new StringBuilder(MAKEKEYPARAM_DOMAINPREFIX(domainId)).append(".custom_transport.").toString();
        
        Iterator<String> iter = super.keySet().iterator();
        String key = null;
        while (iter.hasNext()) { 
            key = iter.next();
            if (key.contains(dpkey)) {
                map.put(key.substring(dpkey.length(),key.length()),super.get(key));
            }
        }
        
        return map;
    }
    
    public void setDpResourceLimitsValue(int domainId,String key, String val) {
        // Stored verbatim. With no group getter for this section, callers must already know the
        // sub-key names to read them back.
        super.put(MAKEKEYPARAM_RESOURCE_LIMITS(domainId,key), val);
    }
    
    public String getDpResourceLimitsValue(int domainId,String key) {
        return super.get(MAKEKEYPARAM_RESOURCE_LIMITS(domainId,key));
    }
    
    public void setDpReceiverPoolValue(int domainId,String key, String val) {
        // Stored verbatim under ".receiver_pool.<key>"; read back only one key at a time.
        super.put(MAKEKEYPARAM_RECEIVER_POOL(domainId,key), val);
    }
    
    public String getDpReceiverPoolValue(int domainId,String key) {
        return super.get(MAKEKEYPARAM_RECEIVER_POOL(domainId,key));
    }
    
    public void setDpWireProtocolValue(int domainId,String key, String val) {
        // Stored verbatim under ".wire_protocol.<key>"; getDpWireProtocolValue returns null for a
        // sub-key never set.
        super.put(MAKEKEYPARAM_WIRE_PROTOCOL(domainId,key), val);
    }
    
    public String getDpWireProtocolValue(int domainId,String key) {
        return super.get(MAKEKEYPARAM_WIRE_PROTOCOL(domainId,key));
    }
    
    
}
