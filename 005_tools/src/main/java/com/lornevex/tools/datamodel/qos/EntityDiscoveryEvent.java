package com.lornevex.tools.datamodel.qos;

import com.lornevex.tools.datamodel.Guid;

/**
 * Event describing the discovery of an entity, stamped with the local time
 * at which it was created.
 * @see EntityEvent
 */
public class EntityDiscoveryEvent {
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
  public int instance_handle_guid_object_id;                  // 4 bytes
  
  /**
   * Parts of the publication handle GUID.
   */
  public int publication_handle_guid_host_id;                 // 4 bytes
  public int publication_handle_guid_app_id;                 // 4 bytes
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
  
  /** generation_rank is the difference in generations between this sample 
   * and the most recent sample within the collection.
   */
  public int generation_rank;
  public int absolute_generation_rank;
  
  /**
   * Non-zero when the sample carries valid data.
   */
  public int valid_data;
  
  /**
   * Local time as ten digits of seconds followed by ten zeros.
   */
  public String local_timestamp_previous = null; // set to the same value as local_timestamp at creation

  /**
   * Same format as local_timestamp_previous: ten digits of epoch seconds followed by ten zeros.
   */
  public String local_timestamp=null;

  /**
   * Contains the GUID of the entity.
   */
  protected Guid guid = null;
  
  /**
   * Returns the guid of the entity, creating it from the key values on first use.
   */
  public Guid getGuid(){
    // Built lazily from the key values; setting the keys after the first call leaves the cached
    // Guid unchanged.
    if(guid == null) {
      guid = new Guid(key_value_0, key_value_1, key_value_2, key_value_3);
    }
    
    return guid;
  }
  
  /**
   * Initialize timestamps to timestamp to time at instantiation of this 
   * object.
   */
  private void initTimestamp(){
	     // Example: at 1234567890123 ms the seconds part is 1234567890, so local_timestamp is
	     // "12345678900000000000". The zero-padded second half keeps the string at a fixed twenty
	     // digits.
	     java.util.Date d = new java.util.Date();
	     java.text.DecimalFormat f = new java.text.DecimalFormat("0000000000");
	     local_timestamp =f.format(d.getTime()/1000)+f.format(0);
	     // Both timestamps start equal, as a separate String instance.
	     local_timestamp_previous = new String(local_timestamp);
  }

  public EntityDiscoveryEvent(int domain){
    domainid = domain;
    
    initTimestamp();
  }
  
  public EntityDiscoveryEvent(){
    // -1 marks an event with no domain assigned.
    domainid = -1;	  
    
    initTimestamp();
  }
}
