/*
 * An RtiService type that declares no members of its own.
 */
package com.lornevex.tools.console.entitymodel;

public interface ObservabilityCollectorService extends RtiService {
}
