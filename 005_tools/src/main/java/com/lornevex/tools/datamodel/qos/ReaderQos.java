/*
 * Builds a reader's qos list: an array of eighteen slots, each index given by a constant, filled
 * either from a ReaderInfo's fields or from each qos type's no-argument constructor. The info
 * constructor turns the flat fields into qos objects, joining second and nanosecond pairs into
 * Durations, mapping stored integer kinds to kind objects through the matching field classes, and
 * parsing the property string. The entity name and virtual GUID slots have no public index
 * constant.
 */
package com.lornevex.tools.datamodel.qos;

public class ReaderQos extends EntityQos {
	/**
     * Topic Name
     */
    public static final int TOPICNAME = 0;
    /**
     * Type Name
     */
    public static final int TYPENAME = 1;
    /**
     * Deadline Qos
     */
    public static final int DEADLINEQOS = 2;
    /**
     * Durability Qos
     */
    public static final int DURABILITYQOS = 3;
    /**
     * Latency budget qos
     */
    public static final int LATENCYBUDGETQOS = 4;
    /**
     * Liveliness qos
     */
    public static final int LIVELINESSQOS = 5;
    /**
     * Reliability Qos
     */
    public static final int RELIABILITYQOS = 6;
    /**
     * Protocol Qos
     */
    public static final int PROTOCOLQOS = 7;
    /**
     * Destination order Qos
     */
    public static final int DESTINATIONORDERQOS = 8;
    /**
     * Ownership Qos
     */
    public static final int OWNERSHIPQOS = 9;
    /**
     * Presentation Qos
     */
    public static final int PRESENTATIONQOS = 10;
    /**
     * Partition Qos
     */
    public static final int PARTITIONQOS = 11;
    /**
     * User data
     */
    public static final int USERDATAQOS = 12;
    /**
     * Time Based Filter
     */
    public static final int TIMEBASEDFILTERQOS = 13;
    /**
     * Property Qos
     */
    public static final int PROPERTYQOS = 14;
    /**
     * Type Consistency Enforcement Qos
     */
    public static final int TYPECONSISTENCYENFORCEMENTQOS = 15;

    // Private constants
    /**
     * Entity Name Qos
     */
    private static final int ENTITYNAMEQOS = 16;
    /**
     * Virtual Guid Qos
     */
    private static final int VIRTUALGUIDQOS = 17;
    /**
     * Last Qos - used for initializing arrays
     */
    private static final int LASTQOS = 18;



    /****************************************************************************
     * Constructor with entity info argument.
     * 
     * 
     * @param info the reader info whose values initialize the qos.
     ***************************************************************************/
    public ReaderQos(EntityInfo info){


        // Throws ClassCastException unless info is a ReaderInfo.
        ReaderInfo rinfo = (ReaderInfo)info;
        // LASTQOS is one past the highest index, so a new qos needs its own index constant and a
        // larger LASTQOS; slots may be filled in any order since each has a fixed index.
        _qos = new Qos[LASTQOS];

        // Each seconds and nanoseconds pair becomes one Duration; a deadline of 2 seconds and 0
        // nanoseconds gives Duration(2, 0).
        _qos[DEADLINEQOS] = new DeadlineQos( new Duration(rinfo.deadline_period_sec,rinfo.deadline_period_nanosec));
        _qos[PRESENTATIONQOS] = new PresentationQos( rinfo.presentation_access_scope,
                rinfo.presentation_coherent_access,
                rinfo.presentation_ordered_access);
        _qos[TIMEBASEDFILTERQOS] = new TimebasedFilterQos( new Duration(rinfo.time_based_filter_minimum_separation_sec, 
                rinfo.time_based_filter_minimum_separation_nanosec));
        // The stored durability kind is an int mapped by intToObject, and any non-zero direct
        // communication value becomes true.
        _qos[DURABILITYQOS] = new DurabilityQos( DurabilityKindField.intToObject(rinfo.durability_kind),
               				 rinfo.durability_direct_communication != 0);
        _qos[LATENCYBUDGETQOS] = new LatencyBudgetQos( new Duration(rinfo.latency_budget_duration_sec,
                rinfo.latency_budget_duration_nanosec));
        // The liveliness, reliability, destination order, ownership and type consistency kinds
        // each go through intToKind on their own field class.
        _qos[LIVELINESSQOS] = new LivelinessQos( LivelinessKindField.intToKind(rinfo.liveliness_kind),
                new Duration(rinfo.liveliness_lease_duration_sec,
                        rinfo.liveliness_lease_duration_nanosec));
        _qos[RELIABILITYQOS] = new ReliabilityQos( ReliabilityKindField.intToKind(rinfo.reliability_kind),
        		new Duration(rinfo.reliability_max_blocking_time_sec, rinfo.reliability_max_blocking_time_nanosec));
        _qos[DESTINATIONORDERQOS] = new  DestinationOrderQos( DestinationOrderKindField.intToKind(rinfo.destination_order_kind));
        _qos[OWNERSHIPQOS] = new OwnershipQos( OwnershipKindField.intToKind(rinfo.ownership_kind));
        _qos[PARTITIONQOS] = new PartitionQos( rinfo.partition_string);
        _qos[TOPICNAME] = new TopicNameQos( rinfo.topic_name);
        _qos[TYPENAME] = new TypeNameQos( rinfo.type_name, "yet to be implemented");
        // User data comes from getUserData on the info rather than from a ReaderInfo field.
        _qos[USERDATAQOS] = new UserDataQos( info.getUserData());
        // The stored property string is parsed into a property sequence before PropertyQos
        // receives it.
        _qos[PROPERTYQOS] = new PropertyQos( PropertySeqUtils.deserializePropertyString( rinfo.property));
        _qos[PROTOCOLQOS] = new ProtocolQos( rinfo.disable_positive_acks);
        _qos[ENTITYNAMEQOS] = new EntityNameQos(rinfo.subscription_name,rinfo.role_name);
        // This constructor passes the info's GUID array itself and makes no copy.
        _qos[VIRTUALGUIDQOS] = new GuidQos(rinfo.virtual_guid);
        _qos[TYPECONSISTENCYENFORCEMENTQOS] = new TypeConsistencyEnforcementQos(TypeConsistencyKindField.intToKind(rinfo.type_consistency_kind));
    }


    /****************************************************************************
     * Default Constructor 
     *  
     ***************************************************************************/
    public ReaderQos(){


        // Fills the same eighteen slots with no-argument qos objects; both constructors must cover
        // the same indices.
        _qos = new Qos[LASTQOS];

        _qos[DEADLINEQOS] = new DeadlineQos();
        _qos[PRESENTATIONQOS] = new PresentationQos();
        _qos[DURABILITYQOS] = new DurabilityQos();
        _qos[LATENCYBUDGETQOS] = new LatencyBudgetQos();
        _qos[LIVELINESSQOS] = new LivelinessQos();
        _qos[RELIABILITYQOS] = new ReliabilityQos();
        _qos[DESTINATIONORDERQOS] = new  DestinationOrderQos();
        _qos[OWNERSHIPQOS] = new OwnershipQos();
        _qos[TIMEBASEDFILTERQOS] = new TimebasedFilterQos();
        _qos[PARTITIONQOS] = new PartitionQos();
        _qos[TOPICNAME] = new TopicNameQos();
        _qos[TYPENAME] = new TypeNameQos();
        _qos[USERDATAQOS] = new UserDataQos();
        _qos[PROPERTYQOS] = new PropertyQos();
        _qos[PROTOCOLQOS] = new ProtocolQos();
        _qos[ENTITYNAMEQOS] = new EntityNameQos();
        _qos[VIRTUALGUIDQOS] = new GuidQos();
        _qos[TYPECONSISTENCYENFORCEMENTQOS] = new TypeConsistencyEnforcementQos();
    }

}
