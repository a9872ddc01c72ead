package com.lornevex.tools.console.entitymodel.impl.routing;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.impl.routing3.RoutingService3Impl_6_0_0_0;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.math.BigInteger;

public class RoutingServiceFactory {

    public static RtiService createService(EntityId id, String name, BigInteger processId, EntityModel parent,
            ProductVersion_t version) {

        // Comparisons use this closest known version, but every constructor still receives the raw
        // version. The checks must stay in descending order, because testing a lower threshold
        // first would also capture newer versions.
        ProductVersion_t closestKnownVersion = ProductVersionUtils.findClosestKnownVersion(version);

        // Routing Service 6.0.0.0 implementation
        if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_6000) >= 0) {
            return new RoutingService3Impl_6_0_0_0(id, name, processId, parent, version);
        }

        // Routing Service 5.2.5.0 implementation
        if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5250) >= 0) {

            return new RoutingServiceImpl_5_2_5_0(id, name, processId, parent, version);
        }

        // Routing Service 5.1.0.0 implementation
        if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0) {
            return new RoutingServiceImpl_5_1_0_0(id, name, processId, parent, version);
        }

        // Routing Service implementation versions prior to 5.1.0.0
        return new RoutingServiceImplPre5_1_0_0(id, name, processId, parent, version);
    }

}
