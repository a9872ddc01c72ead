package com.lornevex.tools.console.entitymodel.impl.seclog;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.SecurityLoggerModel;

/**
 * Factory class to instantiate Security LoggerModel implementations.
 * 
 * 
 */
public class SecurityLoggerModelFactory {

    /**
     * Create and return the appropriate SecurityLoggerModel implementation for the given DDS version. This is required
     * because functionality supported by one implementation might not be supported by another.
     * 
     * @param parentProcessModel
     *            parent process model
     * @param version
     *            DDS version supported. (not used currently)
     * @return created SecurityLoggerModel implementation
     */
    public static SecurityLoggerModel createSecurityLoggerModel(ProcessModel parentProcessModel, ProductVersion_t version) {
        return new SecurityLoggerModelImpl_5_2_5_0(parentProcessModel);
    }
}
