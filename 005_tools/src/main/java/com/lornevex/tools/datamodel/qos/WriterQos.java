/*
 * Gathers the twenty QoS policies of a writer into one array, each at the slot given by its index
 * constant. One constructor converts a WriterInfo snapshot into policy objects, pairing second and
 * nanosecond fields into Durations and turning stored ints into kind values through the kind field
 * helpers. The other constructor fills every slot with each policy's defaults. Both assign all
 * LASTQOS slots, so code that walks _qos finds no empty entries.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * Represents the complete set of QoS associated with a Writer.
 */
public class WriterQos extends EntityQos {
	
    /**
     * Slot positions in _qos; the numbers must run from 0 to LASTQOS - 1 with no gaps or repeats,
     * since each constructor fills slots by these indexes.
     */
    public static final int TOPICNAME		            = 0;
    public static final int TYPENAME		            = 1;
    public static final int DEADLINEQOS                      = 2;
    public static final int DURABILITYQOS		    = 3;
    public static final int DURABILITYSERVICEQOS		    = 4;
    public static final int LATENCYBUDGETQOS                 = 5;
    public static final int LIVELINESSQOS		    = 6;
    public static final int RELIABILITYQOS		    = 7;
    public static final int PROTOCOLQOS		            = 8;
    public static final int DESTINATIONORDERQOS              = 9;    
    public static final int LIFESPANQOS		    = 10;		
    public static final int OWNERSHIPQOS		    = 11;
    public static final int OWNERSHIPSTRENGTH		    = 12;
    public static final int PRESENTATIONQOS                  = 13;
    public static final int PARTITIONQOS		    = 14;
    public static final int USERDATAQOS		            = 15;
    public static final int PROPERTYQOS		            = 16;
	public static final int LOCATORFILTERQOS		    = 17;
    public static final int ENTITYNAMEQOS              	= 18;
    public static final int VIRTUALGUIDQOS              = 19;

	// NOTE: If adding fields to the QoS increment the next integer
	// and make sure that the LASTQOS is set to one more than the last integer declared	

	private static final int LASTQOS = 20;

    /**
     * Constructor which reads all values of dds from info
     */
    public WriterQos(EntityInfo info) {

        // Sized from LASTQOS, so a new index of 20 or more also needs LASTQOS raised, or the
        // assignment throws ArrayIndexOutOfBoundsException.
        _qos = new Qos[LASTQOS];

        // The cast throws ClassCastException for any EntityInfo that is not a WriterInfo.
        WriterInfo winfo = (WriterInfo) info;
        
        _qos[DEADLINEQOS] = new DeadlineQos(
                new Duration(winfo.deadline_period_sec, winfo.deadline_period_nanosec));
        
        _qos[PRESENTATIONQOS] = new PresentationQos(winfo.presentation_access_scope,
                winfo.presentation_coherent_access, winfo.presentation_ordered_access);
        
        // The int durability_direct_communication becomes a boolean: 0 gives false, and any other
        // value such as 1 or -1 gives true.
        _qos[DURABILITYQOS] = new DurabilityQos(
		DurabilityKindField.intToObject(winfo.durability_kind),(winfo.durability_direct_communication != 0));

        // History kind is widened to long for longToKind, and the four resource limits are boxed
        // as Integer objects for the policy constructor.
        _qos[DURABILITYSERVICEQOS] = new DurabilityServiceQos(
		new Duration(winfo.durability_service_service_cleanup_delay_sec,winfo.durability_service_service_cleanup_delay_nanosec),
		HistoryKindField.longToKind(winfo.durability_service_history_kind),
		new Integer(winfo.durability_service_history_depth),
		new Integer(winfo.durability_service_max_samples),
		new Integer(winfo.durability_service_max_instances),
		new Integer(winfo.durability_service_max_samples_per_instance));

	    _qos[LATENCYBUDGETQOS] = new LatencyBudgetQos
            (new Duration(winfo.latency_budget_duration_sec,
                          winfo.latency_budget_duration_nanosec));







        // Liveliness and reliability each combine a kind, converted from its stored int, with a
        // Duration built from that policy's second and nanosecond fields.
        _qos[LIVELINESSQOS] = new LivelinessQos(LivelinessKindField.intToKind(winfo.liveliness_kind),
						new Duration(winfo.liveliness_lease_duration_sec,winfo.liveliness_lease_duration_nanosec));
    
        _qos[RELIABILITYQOS] = new ReliabilityQos
            (ReliabilityKindField.intToKind(winfo.reliability_kind),
            new Duration(winfo.reliability_max_blocking_time_sec, winfo.reliability_max_blocking_time_nanosec));
        

	_qos[DESTINATIONORDERQOS] = new DestinationOrderQos(DestinationOrderKindField.intToKind(winfo.destination_order_kind));
        
    	_qos[LIFESPANQOS] = new LifespanQos(new Duration(winfo.lifespan_duration_sec,winfo.lifespan_duration_nanosec));

        _qos[OWNERSHIPQOS] = new OwnershipQos(OwnershipKindField.intToKind(winfo.ownership_kind));
	// Ownership strength is boxed as an Integer, just as the durability service limits are.
	_qos[OWNERSHIPSTRENGTH] = new OwnershipStrengthQos(new Integer(winfo.ownership_strength_value));

	_qos[PARTITIONQOS] = new PartitionQos(winfo.partition_string);
	    
    	_qos[TOPICNAME] = new TopicNameQos(winfo.topic_name);
    	_qos[TYPENAME]  = new TypeNameQos(winfo.type_name, "yet to be implemented");

		_qos[USERDATAQOS] = new UserDataQos(winfo.getUserData());

		// The property field holds the properties as one serialized string, which PropertySeqUtils
		// parses before PropertyQos receives it.
		_qos[PROPERTYQOS] = new PropertyQos(PropertySeqUtils.deserializePropertyString(winfo.property));
		_qos[LOCATORFILTERQOS] = new LocatorFilterQos(winfo.locator_filter);

	_qos[PROTOCOLQOS] = new ProtocolQos(winfo.disable_positive_acks);

        // Publication name and role name, both copied from WriterInfo, go into a single policy.
        _qos[ENTITYNAMEQOS] = new EntityNameQos(winfo.publication_name, winfo.role_name);

        _qos[VIRTUALGUIDQOS] = new GuidQos(winfo.virtual_guid);
        
    }
    
    /**
     * Default Constructor
     */
    public WriterQos() {

        // Every slot gets a default-constructed policy, so a WriterQos made this way has the same
        // twenty entries as one built from info.
        _qos = new Qos[LASTQOS];
        _qos[DEADLINEQOS] =  new DeadlineQos();
        _qos[PRESENTATIONQOS] = new PresentationQos();
        _qos[DURABILITYQOS] = new DurabilityQos();
	_qos[DURABILITYSERVICEQOS] = new DurabilityServiceQos();
	_qos[LATENCYBUDGETQOS] = new LatencyBudgetQos();
        _qos[LIVELINESSQOS] = new LivelinessQos();
        _qos[RELIABILITYQOS] = new ReliabilityQos();
        
        _qos[DESTINATIONORDERQOS] = new DestinationOrderQos();
	_qos[LIFESPANQOS]         = new LifespanQos();	
    	_qos[OWNERSHIPQOS] = new OwnershipQos();
	_qos[OWNERSHIPSTRENGTH] = new OwnershipStrengthQos();
	_qos[PARTITIONQOS] = new PartitionQos();

    	_qos[TOPICNAME] = new TopicNameQos();
    	_qos[TYPENAME]  = new TypeNameQos();

		_qos[USERDATAQOS] = new UserDataQos();

		_qos[PROPERTYQOS] = new PropertyQos();
		_qos[LOCATORFILTERQOS] = new LocatorFilterQos();

        _qos[PROTOCOLQOS] = new ProtocolQos();


        _qos[ENTITYNAMEQOS] = new EntityNameQos();
        _qos[VIRTUALGUIDQOS] = new GuidQos();

    }
    
}
