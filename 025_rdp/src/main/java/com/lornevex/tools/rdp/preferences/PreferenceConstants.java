/*
 * Defines the string names used to store and find this tool's settings: a settings directory and
 * file names, section names that group related preferences, and the keys inside those sections,
 * plus one numeric minimum. The class has no methods or state. Every member is a public static
 * final constant, so code that uses them compiles the literal value in, and changing a string here
 * changes the name that stored data must carry. Some constants are values or file names rather
 * than keys, as noted where they appear.
 */
package com.lornevex.tools.rdp.preferences;

/**
 * This class is used to store the keys used in persistance storage.
 *
 */
public class PreferenceConstants {

    /**
     * Plugin Settings Directory  
     */
    public static final String SETTINGS_DIRECTORY = ".settings";
    /**
     * A bare file name with no directory part. Any joining with SETTINGS_DIRECTORY would happen
     * wherever the two are used.
     */
    public static final String CONFIGURATION_SETTINGS_FILE = "config.xml";

    /**
     * The SpyAgent Section.
     */
    public static final String SPY_AGENT_SECTION = "SpyAgent";
    
    /**
     * Tree view settings and tree filter settings are kept under two separate section names, so a
     * key stored in one is not seen in the other.
     */
    public static final String TREE_VIEW_SECTION  = "TreeView";
    public static final String TREE_FILTER_SECTION  = "TreeFilter";
    
    public static final String COMPARE_VIEW_SECTION = "CompareSnapshots";
    public static final String MATCH_FILTER_SECTION = "MatchFilter";
    
    public static final String DISPLAY_CONTROL_SECTION = "DisplayControl";
    public static final String WORKSPACE_SELECTION_SECTION = "WorkspaceSelection";
    public static final String EXIT_PREFERENCE_SECTION = "ExitPreference";
    
    /**
     * Of the transport names, only this one is mixed case; the per-transport names below are short
     * lower-case strings.
     */
    public static final String TRANSPORT_QOS_SECTION = "TransportQoS";
    public static final String UDPV4_TRANSPORT_SECTION = "udpv4";
    public static final String UDPV6_TRANSPORT_SECTION = "udpv6";
    public static final String SHMEM_TRANSPORT_SECTION = "shmem";
    public static final String WAN_TRANSPORT_SECTION = "wan";
    public static final String WAN_TLS_TRANSPORT_SECTION = "wan_tls";
    public static final String PROPERTY_SECTION = "Properties";
    /**
     * Unlike the per-transport names above, this looks like a prefix for custom transport sections
     * rather than a complete section name.
     */
    public static final String CUSTOM_TRANSPORT_PREFIX_SECTION = "CustomTransportPrefix";
    
    
    /**
     * PreferencesInitializer registers "decimal" as this key's default in the plugin preferences.
     * It is the only default set in this document.
     */
    public static final String NUMERIC_VALUE_DISPLAY_FORMAT = "numeric_display_format";
    
    /******* TreeView Preferences Keys *****/
    public static final String TREE_VIEW_LAYOUT= "tree_view_layout";
    /**
     * Unlike the snake_case keys around it, this string is mixed case with a hyphen, which
     * suggests it is a value of the layout setting rather than a key.
     */
    public static final String DOMAINID_BASED_TREE_VIEW_LAYOUT = "DomainID-based";
    
    /****** TreeView Filter Preferences Keys ****/
    public static final String TREE_FILTER_SHOW = "show";
    public static final String TREE_FILTER_VALUE = "filter_value";
    public static final String TREE_FILTER_VALUE_TYPE = "filter_value_type";
    public static final String TREE_FILTER_EXCLUDE_DISPOSED_ENTITIES = "filter_hide_disposed_entities";
    public static final String TREE_FILTER_EXCLUDE_ENTITIES_WITH_DISPOSED_CHILDREN = "filter_hide_entities_with_disposed_children";
    public static final String TREE_FILTER_EXCLUDE_EMPTY_ENTITIES = "filter_hide_empty_entities";
    /**
     * The constant's name and its stored string differ, and lookups go by the string
     * "inactive_entities_color".
     */
    public static final String DISPOSED_ENTITIES_COLOR = "inactive_entities_color";
    public static final String ENTITIES_IN_MATCHLIST_COLOR = "entities_in_matchlist_color";
    public static final String TOPICS_DIFFERENT_TYPES_COLOR = "topics_different_types_color";
    public static final String EXPAND_TREE = "expand_tree";
    
    /******** Tree layouts ******/
    public static final String TREE_LAYOUT_CONFIG_FILE = ".treelayouts";
    
    /**** CompareView Preferences keys ****/
    public static final String MATCH_RW_ORDER = "match_rw_order";
    public static final String MATCH_PS_ORDER = "match_ps_order";
    public static final String WHICH_ENTITIES = "which_entities";
    /**
     * Capitalized like the section names, unlike the other keys in this group.
     */
    public static final String MATCH_FILTER_TOPIC = "Topic";
    
    public static final String MATCH_COLOR = "match_color";
    public static final String MISMATCH_COLOR = "mismatch_color";
    public static final String POTENTIAL_MISMATCH_COLOR = "potential_mismatch_color";
    /**
     * The stored string is "no_drdw_color", not a spelling of the constant name.
     */
    public static final String NO_DRW_COLOR = "no_drdw_color";
    /**
     * Keys are matched exactly, so this string must stay spelled as written, "entites" included,
     * to keep matching entries already saved under it.
     */
    public static final String MATCH_FILTER_EXCLUDE_DISPOSED_ENTITIES = "match_exclude_disposed_entites";
    public static final String MATCH_FILTER_SKIP_TYPECODE = "match_skip_typecode";
    
    public static final String ENTITIES_ADDED_COLOR = "entities_added_color";
    public static final String ENTITIES_REMOVED_COLOR = "entities_removed_color";
    public static final String ENTITIES_CHANGED_COLOR = "entities_changed_color";
    public static final String COMPARE_SAME_SESSION = "snapshots_created_in_same_session";
    
    /**
     * Spelled like the match filter key above but with a different prefix, so the compare and
     * match exclusion settings never collide.
     */
    public static final String COMPARE_FILTER_EXCLUDE_DISPOSED_ENTITIES = "compare_exclude_disposed_entites";
    
    /*****wire-protocol preferences keys *******/
    
    public static final String DOMAIN_ID = "domain_id";
    public static final String PARTICIPANT_INDEX = "participant_index";
    public static final String AUTO_PARTICIPANT_INDEX = "auto_participant_index";
    public static final String PEER_LOCATORS = "peer_locators";
    /**
     * A database file name kept among the wire-protocol keys. It is not a preference key itself.
     */
    public static final String SPY_AGENT_DATABASE_FILE = "rtianalyzer.db";
    public static final String PARTICIPANT_DESCRIPTION = "participant_description";
    
    /****** transports keys ********/
    public static final String ENABLE_MULTICAST = "enable_multicast";
    public static final String ENABLE_SHMEM = "enable_shmem";
    public static final String ENABLE_UDPV4 = "enable_udpv4";
    public static final String ENABLE_UDPV6 = "enable_udpv6";
    public static final String ENABLE_WAN = "enable_wan";
    public static final String ENABLE_WAN_TLS="enable_wan_tls";
    public static final String CUSTOM_TRANSPORTS="custom_transports";
    
    /*****resource limits preferences keys *******/
    
    public static final String RESOURCE_LIMITS_PARTICIPANT_PROPRTY_LIST_MAX_LENGTH = "participant_property_list_max_length";    
    /**
     * Only the constant name is spelled "PROPRTY"; the stored string uses "property".
     */
    public static final String RESOURCE_LIMITS_PARTICIPANT_PROPRTY_STRING_MAX_LENGTH = "participant_property_string_max_length";
    public static final String RESOURCE_LIMITS_TYPECODE_MAX_SERIALIZED_LENGTH = "typecode_max_serialized_length";
    public static final String RESOURCE_LIMITS_CONTENTFILTER_PROPERTY_MAX_LENGTH = "contentfilter_property_max_length";
    
    /****receiver pool buffer key ****/
    public static final String RECEIVER_POOL_BUFFER_SIZE = "receiver_pool_buffer_size";    
    /****** Port settings preferences keys *****/
    public static final String WIRE_PROTOCOL_PORT_BASE = "port_base";
    /**
     * The port base, the two gains and the four offsets below are stored under separate keys, so
     * each can be changed on its own.
     */
    public static final String WIRE_PROTOCOL_DOMAIN_ID_GAIN = "domain_id_gain";
    public static final String WIRE_PROTOCOL_PARTICIPANT_ID_GAIN = "participant_id_gain";
    public static final String WIRE_PROTOCOL_BUILTIN_MULTICAST_PORT_OFFSET = "builtin_multicast_port_offset";
    public static final String WIRE_PROTOCOL_BUILTIN_UNICAST_PORT_OFFSET = "builtin_unicast_port_offset";
    public static final String WIRE_PROTOCOL_USER_MULTICAST_PORT_OFFSET = "user_multicast_port_offset";
    public static final String WIRE_PROTOCOL_USER_UNICAST_PORT_OFFSET = "user_unicast_port_offset";
    
    /***** Refresh Interval ******/
    public static final String REFRESH_INTERVAL = "refresh_interval";
    /**
     * The only non-String constant. It is a long, and the parentheses do not change its value of
     * 2000. No unit is stated here.
     */
    public static final long MIN_REFRESH_TIME = (2000);
    
    public static final String CURRENT_CONFIGURATION = "current_configuration";
    public static final String QOS_FILE_NAME = "qos_file_name"; 
    public static final String QOS_PROFILE_NAME  = "qos_profile_name";
    public static final String QOS_LIBRARY_NAME  = "qos_library_name";
    
      public static final String CONFIGURATION_STATE  = "configuration_state";
      
      /** The preferences file name **/
      public static final String PREFERENCES_FILE  = ".prefs";
      /**
       * Both file names start with a dot, like SETTINGS_DIRECTORY and TREE_LAYOUT_CONFIG_FILE.
       */
      public static final String GENERAL_PREFERENCES_FILE  = ".rtianalyzer";
      
      // exit preferences
      public static final String CONFIRM_EXIT = "confirm_exit";



      /**
       * Workspace keys; the section they belong to is presumably WORKSPACE_SELECTION_SECTION,
       * declared above.
       */
      public static final String CURRENT_WORKSPACE = "current_workspace";
      public static final String RECENT_WORKSPACES = "recent_workspaces";
      public static final String PROMPT_FOR_WORKSPACE = "prompt_for_workspace";
      /**
       * Only the key is defined here; the maximum count itself is not set in this class.
       */
      public static final String MAX_RECENT_WORKSPACES = "max_recent_workspaces";
      public static final String DEFAULT_WORKSPACE = "default_workspace";
      public static final String WORKSPACE_SELECTION = "workspace_selection";
      public static final String MULTIPLE_TYPE_DEFINITIONS_COLOR = "multiple_type_definitions_color";
      /**
       * The stored string says "types", plural, although the constant name says "TYPE".
       */
      public static final String ALWAYS_EXPAND_TYPE_TREE = "always_expand_types_tree";
      
      //QoS mutable properties stuff
      public static final String IMMUTABLE_QOS_COLOR = "immutable_qos_color";
}
