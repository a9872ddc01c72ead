/*
 * Chooses the PersistenceService implementation for a discovered process by version. The reported
 * version is first mapped to the closest known version, and that mapped version decides the class.
 * A version at or above CONNEXT_DDS_VERSION_5100 gives PersistenceServiceImpl_5_1_0_0, and
 * anything lower gives the pre-5.1 class, which rejects commands. The unmapped version is still
 * the one the object stores.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.math.BigInteger;

public class PersistenceServiceFactory {

    public static PersistenceService createService(
            EntityId id,
            String name,
            BigInteger processId,
            EntityModel parent,
            ProductVersion_t version) {

        ProductVersion_t closestKnownVersion = ProductVersionUtils.findClosestKnownVersion(version);

        if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0) {

            return new PersistenceServiceImpl_5_1_0_0(id, name, processId, parent, version);
        }

        return new PersistenceServiceImplPre_5_1_0_0(id, name, processId, parent, version);
    }
}
