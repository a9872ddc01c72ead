package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.utils.ProductVersionUtils;

public class DistributedLoggerModelFactory {

    public static DistributedLoggerModel createDistributedLoggerModel(
            ProcessModel parentProcessModel, ProductVersion_t version) {

        ProductVersion_t closestKnownVersion = ProductVersionUtils.findClosestKnownVersion(version);

        if (closestKnownVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5100) >= 0) {
            return new DistributedLoggerModelImpl_5_1_0_0(parentProcessModel);
        } else {
            return new DistributedLoggerModelImplPre_5_1_0_0(parentProcessModel);
        }

    }
}
