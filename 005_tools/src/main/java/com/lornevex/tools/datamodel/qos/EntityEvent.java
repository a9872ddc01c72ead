package com.lornevex.tools.datamodel.qos;

import com.lornevex.tools.datamodel.Guid;

/**
 * Base class for entity events, holding the key values and sample info
 * of the entity.
 */
public class EntityEvent {
  /** Domain id associated with this entity. */
  public int domainid;
  
  /**
   * Values used to generate the Guid of the entity.
   */
  public int key_value_0;
  public int key_value_1;
  public int key_value_2;
  public int key_value_3;
  
  /**
   * Sample, view and instance states from the sample info.
   */
  public int sample_state;
  public int view_state;
  public int instance_state;
  
  /**
   * Timestamp when the data was written.
   */
  public int source_timestamp_sec;
  public int source_timestamp_nanosec;
  
  
  /**
   * Parts of the instance handle GUID.
   */
  public int instance_handle_guid_host_id;                    // 4 bytes
  public int instance_handle_guid_app_id;                     // 4 bytes
  public int instance_handle_guid_instance_id;                // 4 bytes
  public int instance_handle_guid_object_id;                  // 4 bytes
  
  /**
   * Parts of the publication handle GUID.
   */
  public int publication_handle_guid_host_id;                 // 4 bytes
  public int publication_handle_guid_app_id;                 // 4 bytes
  public int publication_handle_guid_instance_id; // 4 bytes
  public int publication_handle_guid_object_id; // 4 bytes
  
  /**
   * Generation counts from the sample info.
   */
  public int disposed_generation_count;
  public int no_writers_generation_count;
  
  /**
   * sample_rank is the number of samples that follow this this sample in 
   * the collection.
   */
  public int sample_rank;
  
  /** 
   * generation_rank is the difference in generations between this sample
   * and the most recent sample within the collection.
   */
  public int generation_rank;
  public int absolute_generation_rank;

  /**
   * Non-zero when the sample carries valid data.
   */
  public int valid_data;

  /**
   * Local times of the event; left at zero.
   */
  public long local_time_previous = 0;
  /**
   * Never set in this class, since initTimestamp is empty.
   */
  public long local_time = 0;

  /**
   * Time the sample was received.
   */
  public int reception_timestamp_sec;
  public int reception_timestamp_nanosec;
  
  /**
   * original sequence number assigned to sample by publisher
   */
  public int publication_sequence_number_low; // 4 bytes
  public int publication_sequence_number_high; // 4 bytes
  
  /**
   * sequence number assigned to sample in rx history
   */
  public int reception_sequence_number_low; // 4 bytes
  public int reception_sequence_number_high; // 4 bytes
  
  /**
   * GUID of the virtual writer that the sample came from
   */
  public byte publication_virtual_guid[];
  
  /**
   * Virtual writer sequence number 
   */
  public int publication_virtual_sequence_number_low; // 4 bytes
  public int publication_virtual_sequence_number_high; // 4 bytes
  
  /**
   * RTPS vendor id major.
   */
  public byte rtps_vendor_id_major;
  
  /**
   * RTPS vendor id minor.
   * */
  public byte rtps_vendor_id_minor;
  
  /**
   * Contains the GUID of the entity.
   */
  protected Guid guid = null;
  
  /**
   * Returns the guid of the entity, creating it from the key values on first use.
   */
  public Guid getGuid(){
    // Built lazily from the key values; later key changes do not update the cached Guid.
    if(guid == null) {
      guid = new Guid(key_value_0, key_value_1, key_value_2, key_value_3);
    }
    
    return guid;
  }
  
  /**
   * Does nothing; local times stay at zero.
   */
  private void initTimestamp(){
  }

  public EntityEvent(int domain){
    domainid = domain;
    
    initTimestamp();
  }
  
  public EntityEvent(){
    // -1 marks an event with no domain assigned.
    domainid = -1;	  
    
    initTimestamp();
  }
}
