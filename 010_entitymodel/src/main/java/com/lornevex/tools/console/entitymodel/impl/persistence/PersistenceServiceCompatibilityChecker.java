/*
 * Accepts a Persistence Service whose version is at or above CONNEXT_DDS_VERSION_5100, whatever
 * the topic or entity kind. Unlike PersistenceServiceFactory, it compares the raw version and not
 * the closest known one.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.impl.ProductCompatibilityChecker;
import com.lornevex.tools.console.utils.ProductVersionUtils;

public class PersistenceServiceCompatibilityChecker implements ProductCompatibilityChecker {

    @Override
    public boolean isCompatible(
            ProductVersion_t version,
            String topic,
            EntityKind kind) {

        if (version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0) {

            return true;
        }
        return false;
    }
}
