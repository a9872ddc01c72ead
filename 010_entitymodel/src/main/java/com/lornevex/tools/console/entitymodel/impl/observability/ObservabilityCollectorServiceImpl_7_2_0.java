/*
 * Represents an Observability Collector Service process in the entity model. It is registered
 * under the OBSERVABILITY_COLLECTOR_SERVICE kind through the RtiServiceImpl base, which receives
 * the id, name, process id, parent and version. Every command method rejects the request by
 * throwing one shared UnsupportedOperationException, so a caller must be ready to catch it for any
 * command.
 */
package com.lornevex.tools.console.entitymodel.impl.observability;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ObservabilityCollectorService;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;

import java.math.BigInteger;

public class ObservabilityCollectorServiceImpl_7_2_0 extends RtiServiceImpl implements ObservabilityCollectorService {

    /**
     * A single instance is created when the class loads and is rethrown by every command. Its
     * stack trace therefore shows where the class was initialized, not where the failing command
     * was called.
     */
    private static final UnsupportedOperationException unsupported = new UnsupportedOperationException("Sending commands to Observability Collector Service is not currently supported");

    public ObservabilityCollectorServiceImpl_7_2_0(
                                                EntityId id,
                                                    String name,
                                                    BigInteger processId,
                                                    EntityModel parent,
                                                    ProductVersion_t version) {
        // The kind is fixed here, so callers cannot give this object any other kind.
        super(id, EntityKind.OBSERVABILITY_COLLECTOR_SERVICE, name, processId, parent, version);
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

    @Override
    public CommandResponse shutdown() throws Exception {

        throw unsupported;
    }

    @Override
    public CommandResponse delete(String entityName) throws Exception {

        // Like the other commands, delete never reaches the service.
        throw unsupported;
    }
}
