/*
 * Event type for a disposed topic, adding nothing to EntityDisposeEvent.
 */
package com.lornevex.tools.datamodel.qos;

public class TopicDisposeEvent 
extends EntityDisposeEvent {

	public TopicDisposeEvent() {
	}
	
}
