package com.lornevex.tools.console.subscriptionservice;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Factory for creating instances of {@link DynamicDataSubscriptionService}s. 
 */
public class DynamicDataSubscriptionServiceFactory {

    /** Where the logging information for this factory class shall be sent. */
    private static final Logger logger = 
            Logger.getLogger(DynamicDataSubscriptionServiceFactory.class);
    
    /**
     * Enum used to specify the type of DynamicDataSubscriptionService to use.
     */
    public static enum Kind {
        /** Refers to the DDS subscription service. */
        DDS,
        /** Refers to the TEST subscription service. */
        Test
    }
    
    /** Identifies that the extension point is the DynamicData based Extension 
     * point. */
    public static final String ID = 
        "com.lornevex.tools.console." +
        "subscriptionservice.dynamicDataSubscriptionService";
    
    /** Refers to the name of the attribute whose value indicates the kind of 
     * the subscription service implementation.
     * 
     * @see {@link Kind} */
    public static final String KIND_ATTRIBUTE = "kind";
    
    /** Refers to the name of the attribute whose value indicates the fully 
     * qualified name of the class that implements a 
     * {@link DynamicDataSubscriptionService}. */
    public static final String IMPL_ATTRIBUTE = "impl";
    
    /**
     * Creates an instance of a 
     * {@link DynamicDataSubscriptionService}
     * of the specified {@link Kind}. 
     * 
     * @param kind
     *            Specifies the kind of
     *            {@link DynamicDataSubscriptionService} 
     *            to create.
     * @return A new instance of the specified type of 
     *            {@link DynamicDataSubscriptionService}.
     */
    
    public static 
    DynamicDataSubscriptionService createDynamicDataSubscriptionService(
                                                            final Kind kind) {
        
        //
        // These are all of the Extensions that extend from the 
        //    DynamicDataSubscriptionService extension point.  Remember that the 
        //    Extensions are the specifications of 
        // 
        //      (1) KIND
        //      (2) CLASS
        //
        // Also note that each extension is specified by an 
        //    IConfigurationElement, and NOT the actual class which implements 
        //    the DynamicDataSubscriptionService.
        final IConfigurationElement[] configurations = 
        		                        Platform.getExtensionRegistry()
        		                                .getConfigurationElementsFor(ID);
                                
                                
        
        // Stays null when no extension declares the requested kind or every matching one fails to
        // instantiate, so callers must handle a null service rather than expect an exception.
        DynamicDataSubscriptionService service = null;
        
        if (configurations != null) {
            for (IConfigurationElement configuration : configurations) {
                // The kind attribute is compared to the enum constant name, so it must be exactly
                // "DDS" or "Test", case included. The loop does not stop at the first match.
                if (configuration.getAttribute(KIND_ATTRIBUTE).equals(
                                                        kind.toString())) {
                    try {
                        // Instantiates the class named by the "impl" attribute. If that class does
                        // not implement DynamicDataSubscriptionService, the cast throws
                        // ClassCastException, which is not caught here.
                        service = (DynamicDataSubscriptionService)
                                                configuration
                                              .createExecutableExtension(
                                                         IMPL_ATTRIBUTE);
                    } 
                    catch (CoreException e) {    
                        // A failed creation is only logged and the loop goes on, so the service
                        // keeps whatever an earlier matching extension produced. With several
                        // matches, the last one created successfully wins.
                        logger.error("trouble while trying to create an" 
                                   + " instance of : "
                                   + configuration.getAttribute(IMPL_ATTRIBUTE));
                    }
                } // if.
            } // for.
        } // if.

        return service;
        
    } // createDynamicDataSubscriptionService().
    
    /**
     * Lazily filled by getSystemDefaultService() and shared by every caller of that method.
     */
    private static DynamicDataSubscriptionService defaultSystemService;
    /**
     * Synchronized so that concurrent first calls create only one DDS service.
     */
    public synchronized static 
    DynamicDataSubscriptionService getSystemDefaultService() {
        // If creation returned null, nothing is cached, and the next call tries the lookup again.
        if (null == defaultSystemService) {
            defaultSystemService = 
                    createDynamicDataSubscriptionService(Kind.DDS);
        }
        return defaultSystemService;
    }
    
    
} // class.
