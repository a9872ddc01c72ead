/*
 * Dispose event for publishers that adds nothing to EntityDisposeEvent.
 */
package com.lornevex.tools.datamodel.qos;

public class PublisherDisposeEvent extends EntityDisposeEvent {
}
