/*
 * Creates the entity model object for an Observability Collector Service process. The version is
 * passed on to the constructor but plays no part in choosing the class, so every call returns an
 * ObservabilityCollectorServiceImpl_7_2_0.
 */
package com.lornevex.tools.console.entitymodel.impl.observability;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ObservabilityCollectorService;

import java.math.BigInteger;

public class ObservabilityCollectorServiceFactory {

    public static ObservabilityCollectorService createService(
                                                          EntityId id,
                                                          String name,
                                                          BigInteger processId,
                                                          EntityModel parent,
                                                          ProductVersion_t version) {
        
        return new ObservabilityCollectorServiceImpl_7_2_0(id, name, processId, parent, version);
    }
}
