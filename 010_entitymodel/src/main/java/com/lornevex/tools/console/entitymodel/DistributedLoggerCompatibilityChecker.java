/*
 * Decides whether an entity supports distributed logger messages by its product version alone; the
 * topic and entity kind are ignored.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.impl.ProductCompatibilityChecker;
import com.lornevex.tools.console.utils.ProductVersionUtils;

public class DistributedLoggerCompatibilityChecker implements ProductCompatibilityChecker {

    public boolean isCompatible(ProductVersion_t version, String topic, EntityKind kind) {
        // Logger messages are supported if the Entity's 
        // DDS version is at least 5.1.0
        if (version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0) {
            // A version equal to or above the constant counts as compatible; a null version throws
            // NullPointerException at the compareTo call.
            return true;
        } else {
            return false;
        }
    }

}
