/*
 * Single-method callback that receives one EntityEvent per call.
 */
package com.lornevex.tools.datamodel.qos;

public interface IDiscoveryEventHandler {
    public void discoveryEventHandler(EntityEvent event);
}
