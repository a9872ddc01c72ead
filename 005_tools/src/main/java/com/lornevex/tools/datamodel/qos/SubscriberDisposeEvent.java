/*
 * A subscriber-specific dispose event that adds no members to EntityDisposeEvent.
 */
package com.lornevex.tools.datamodel.qos;

public class SubscriberDisposeEvent extends EntityDisposeEvent {
}
