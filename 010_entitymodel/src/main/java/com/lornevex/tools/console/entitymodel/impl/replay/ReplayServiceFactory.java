/*
 * Chooses which service model implementation to instantiate for a discovered replay service, based
 * on the closest known product version.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.impl.recording4.RecordingService4Impl_6_0_0_0;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.math.BigInteger;

public class ReplayServiceFactory
{

    public static RtiService createService(
            EntityId id,
            String name,
            BigInteger processId, 
            EntityModel parent,
            ProductVersion_t version)
    {
        // Branches test the closest known version rather than the raw one, but the raw version is
        // still passed to the constructor.
        ProductVersion_t closestKnownVersion = ProductVersionUtils.findClosestKnownVersion(version);
        if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_6000) >= 0) {
            // At 6.0.0 and above, a RecordingService4Impl_6_0_0_0 is built with false as its last
            // argument; between 5.1.0 and 6.0.0, the 5.1.0 model is built; below 5.1.0, the older
            // model is built.
            return new RecordingService4Impl_6_0_0_0(
                    id, name,
                    processId, parent, version, false);
        } else if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0) {
            return new ReplayServiceImpl_5_1_0_0(
                    id, name,
                    processId, parent, version);
        } else {
            return new ReplayServiceImplPre_5_1_0_0(
                    id, name,
                    processId, parent, version);
        }
    }

}
