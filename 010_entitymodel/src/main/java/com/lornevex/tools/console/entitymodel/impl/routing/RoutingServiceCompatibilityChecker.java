package com.lornevex.tools.console.entitymodel.impl.routing;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.impl.ProductCompatibilityChecker;
import com.lornevex.tools.console.utils.ProductVersionUtils;

/**
 * Accepts RoutingService 5.1.0 and later. Versions before 6.0.0 are refused on the two
 * rti/service/admin command topics.
 */
public class RoutingServiceCompatibilityChecker implements ProductCompatibilityChecker {

    @Override
    public boolean isCompatible(final ProductVersion_t version, final String topic, final EntityKind kind) {

        // version-specific checks for topic compatibility
        // -------------------------------------------------------------
        // 1. RoutingService versions prior to 6.0.0 are not compatible with
        //    the rti/service/admin/command_reply or
        //    rti/service/admin/command_request topics
        if (version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_6000) < 0) {
            // Only these two topic names are gated by version. The rti/routing_service
            // administration topics are not checked here.
            if (("rti/service/admin/command_reply".equals(topic)) ||
                    ("rti/service/admin/command_request".equals(topic))) {
                return false;
            }
        }

        // we only support RoutingService version 5.1.0.0 and above
        if (version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0) {
            return true;
        }

        return false;
    }


}
