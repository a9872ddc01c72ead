package com.lornevex.tools.datamodel.qos;

/**
 * Event describing the disposal of an entity.
 */
public class EntityDisposeEvent extends EntityEvent {
  
  /**
   * Adds nothing to EntityEvent; the type alone marks the event as a dispose.
   */
  public EntityDisposeEvent(int domain){
    super(domain);
    
  }
  public EntityDisposeEvent(){
    super();
    
  }
}
