/*
 * Models a Web Integration Service entity that can be observed but not commanded. The constructor
 * passes the fixed kind WEB_INTEGRATION_SERVICE to the RtiServiceImpl base, then derives a
 * configuration name from the entity name and makes it the entity's name. Every command method
 * throws one shared UnsupportedOperationException instead of sending anything.
 */
package com.lornevex.tools.console.entitymodel.impl.web;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.WebIntegrationService;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;

import java.math.BigInteger;
import java.util.StringTokenizer;

public class WebIntegrationServiceImpl_5_3_0_0 extends RtiServiceImpl implements WebIntegrationService{

    private static final String UNKNOWN_NAME = "unknown";
    /**
     * One instance is created when the class loads and is thrown by all eight command methods.
     */
    private static final UnsupportedOperationException unsupported = new UnsupportedOperationException("Sending commands to Web Integration Service is not supported");

    //The configuration name is the part of the entity name before the first ':'.
    private final String configurationName;

    public WebIntegrationServiceImpl_5_3_0_0(EntityId entityId, String entityName, BigInteger processIdentifier, EntityModel parent, ProductVersion_t productVersion) {
        super(entityId, EntityKind.WEB_INTEGRATION_SERVICE, entityName, processIdentifier, parent, productVersion);

        // StringTokenizer skips leading and repeated colons, so "cfg:host:42" and ":cfg:host" both
        // yield "cfg", while "" or ":::" yields no token and falls back to UNKNOWN_NAME.
        StringTokenizer st = new StringTokenizer(entityName, ":");

        if(st.hasMoreElements()) {
            configurationName = st.nextToken();
        } else {
            configurationName = UNKNOWN_NAME;
        }

        // Passes the configuration part, not the full entityName, to the inherited setName.
        setName(configurationName);
    }
    
    @Override
    public String getConfigurationName() {
        return configurationName;
    }

    @Override
    public CommandResponse start(String entityName) throws Exception {
        throw unsupported;
    }

    @Override
    public CommandResponse stop(String entityName) throws Exception {
        throw unsupported;
    }

    @Override
    public CommandResponse enable(String entityName) throws Exception {
        throw unsupported;
    }

    @Override
    public CommandResponse disable(String entityName) throws Exception {
        throw unsupported;
    }

    @Override
    public CommandResponse pause(String entityName) throws Exception {
        throw unsupported;
    }

    @Override
    public CommandResponse resume(String entityName) throws Exception {
        throw unsupported;
    }

    /**
     * Shutdown takes no entity name but is refused the same way as the other commands.
     */
    @Override
    public CommandResponse shutdown() throws Exception {
        throw unsupported;
    }

    @Override
    public CommandResponse delete(String entityName) throws Exception {
        throw unsupported;
    }

}
