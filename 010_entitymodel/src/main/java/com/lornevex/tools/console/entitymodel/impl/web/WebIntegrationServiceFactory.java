/*
 * Creates the Web Integration Service entity model: createService always builds a
 * WebIntegrationServiceImpl_5_3_0_0 and hands it every argument unchanged, whatever productVersion
 * holds.
 */
package com.lornevex.tools.console.entitymodel.impl.web;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.WebIntegrationService;

import java.math.BigInteger;

public class WebIntegrationServiceFactory {

    /**
     * There are no null checks here; the arguments go straight to the constructor, which splits
     * entityName.
     */
    public static WebIntegrationService createService(EntityId entityId, String entityName, BigInteger processIdentifier, EntityModel parent, ProductVersion_t productVersion) {
        return new WebIntegrationServiceImpl_5_3_0_0(entityId, entityName, processIdentifier, parent, productVersion);
    }

}
