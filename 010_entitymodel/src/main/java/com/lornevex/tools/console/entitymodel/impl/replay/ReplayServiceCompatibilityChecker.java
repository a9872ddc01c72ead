/*
 * Accepts replay service endpoints whose product version is at least the 5.1.0 constant; the topic
 * and entity kind do not affect the result.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.impl.ProductCompatibilityChecker;
import com.lornevex.tools.console.utils.ProductVersionUtils;

public class ReplayServiceCompatibilityChecker implements ProductCompatibilityChecker
{

    // -----------------------------------------------------------------------
    // Implementation of ProductCompatibilityChecker Methods
    // -----------------------------------------------------------------------

    @Override
    public boolean isCompatible(ProductVersion_t version, String topic, EntityKind kind)
    {
        // Versions equal to the constant are accepted, since compareTo returns zero for them.
        if (version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0) {
            return true;
        }
        return false;
    }

}
