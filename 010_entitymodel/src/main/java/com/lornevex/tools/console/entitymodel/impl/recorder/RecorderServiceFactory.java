package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.impl.recording4.RecordingService4Impl_6_0_0_0;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.math.BigInteger;

/**
 * Factory for creating Recorder Service model representation.
 *
 */
public class RecorderServiceFactory {
    /**
     * Creates an appropriate {@link RecorderService} instance given the 
     * {@link ProductVersion_t} provided that represents the Recording Service 
     * version.
     * 
     * @param id the {@link EntityId} for the RecorderService
     * @param name the name of the RecorderService
     * @param processId the {@link BigInteger} used as the Process Id used by 
     *                  the RecorderService
     * @param parent the parent {@link EntityModel}
     * @param productVersion the {@link ProductVersion_t} for the Recording Service
     * 
     * @return a corresponding {@link RecorderService} instance.
     */
    public static RtiService createService(EntityId id, String name,
            BigInteger processId, EntityModel parent,
            ProductVersion_t productVersion ) {
        // Branching uses the closest known version, while each constructor still receives the
        // reported productVersion.
        ProductVersion_t closestKnownVersion = ProductVersionUtils.findClosestKnownVersion(productVersion);
        // Checked newest first. A version at or above CONNEXT_DDS_VERSION_6000 also passes the
        // 5100 test, so swapping the branches would pick the wrong implementation.
        if ( closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_6000) >= 0 ) {
            return new RecordingService4Impl_6_0_0_0(
                    id, name, processId, parent, productVersion, true);        
        } else if ( closestKnownVersion.compareTo(
                ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0 ) {
            return new RecorderServiceImpl_5_1_0_0(
                    id, name, processId, parent, productVersion);
        } else {
            // Below CONNEXT_DDS_VERSION_5100 the model rejects every command.
            return new RecorderServiceImplPre_5_1_0_0(
                    id, name, processId, parent, productVersion);
        }
    }
}
