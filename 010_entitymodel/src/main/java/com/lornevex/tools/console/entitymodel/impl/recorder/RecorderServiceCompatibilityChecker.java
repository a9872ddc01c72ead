/*
 * Accepts a remote product only when its version is at least CONNEXT_DDS_VERSION_5100, and returns
 * false for anything older; the topic name and entity kind are not consulted, so every topic gets
 * the same answer.
 */
package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.impl.ProductCompatibilityChecker;
import com.lornevex.tools.console.utils.ProductVersionUtils;

/**
 * 
 * This class checks if the RecorderServiceAPI on the wire is compatible with 
 * Admin Console.
 *
 */
public class RecorderServiceCompatibilityChecker implements ProductCompatibilityChecker {
    public RecorderServiceCompatibilityChecker() {
    }

    @Override
    public boolean isCompatible(ProductVersion_t remoteConnextVersion,
            String topicName, EntityKind kind) {
        if ( remoteConnextVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0 ) {
            return true;
        }
        
        return false;
    }

}
