/*
 * Marks a real-time connect service; it adds nothing to RtiService.
 */
package com.lornevex.tools.console.entitymodel;

public interface RealTimeConnectService extends RtiService {

}
