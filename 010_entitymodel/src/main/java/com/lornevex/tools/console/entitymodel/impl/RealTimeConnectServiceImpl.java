/*
 * Models a Real-Time Connect service process as an RtiServiceImpl whose kind is always
 * REAL_TIME_CONNECT. It reports no capabilities. All eight command methods (start, stop, enable,
 * disable, pause, resume, shutdown and delete) throw UnsupportedOperationException instead of
 * returning a CommandResponse, so callers working through the RealTimeConnectService interface
 * must be ready for that exception.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RealTimeConnectService;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

/**
 * Default concrete implementation of a Real-Time Connect Service
 */
public class RealTimeConnectServiceImpl extends RtiServiceImpl implements RealTimeConnectService {

    /**
     * @param id
     *            the model's or view object's unique identifier
     * @param name
     *            the entity's name
     * @param processId
     *            the process identifier
     * @param parent
     *            the parent model object or null if none
     * @param version
     */
    public RealTimeConnectServiceImpl(EntityId id, String name, BigInteger processId, EntityModel parent, ProductVersion_t version) {
        // Only the kind is fixed here; name, process id, parent and version are passed through
        // unchanged to RtiServiceImpl.
        super(id, EntityKind.REAL_TIME_CONNECT, name, processId, parent, version);
    }

    @Override
    public Set<ProcessCapability> getAllPossibleCapabilities() {
        // Collections.emptySet is immutable, so a caller that tries to add to the result gets
        // UnsupportedOperationException, unlike the new mutable set that ProcessModelImpl returns.
        return Collections.emptySet();
    }

    @Override
    public CommandResponse start(String entityName) throws Exception{
        // UnsupportedOperationException is unchecked, so it is thrown regardless of the declared
        // throws clause; the entity name is never read.
        throw new UnsupportedOperationException("The Real-Time Connect Service does not currently suppor this operation");
    }

    @Override
    public CommandResponse stop(String entityName) throws Exception{
        throw new UnsupportedOperationException("The Real-Time Connect Service does not currently suppor this operation");
    }

    @Override
    public CommandResponse enable(String entityName) throws Exception{
        throw new UnsupportedOperationException("The Real-Time Connect Service does not currently suppor this operation");
    }

    @Override
    public CommandResponse disable(String entityName) throws Exception{
        throw new UnsupportedOperationException("The Real-Time Connect Service does not currently suppor this operation");
    }

    @Override
    public CommandResponse pause(String entityName) throws Exception{
        throw new UnsupportedOperationException("The Real-Time Connect Service does not currently suppor this operation");
    }

    @Override
    public CommandResponse resume(String entityName) throws Exception{
        throw new UnsupportedOperationException("The Real-Time Connect Service does not currently suppor this operation");
    }

    @Override
    public CommandResponse shutdown() throws Exception{
        // shutdown takes no entity name and also always throws.
        throw new UnsupportedOperationException("The Real-Time Connect Service does not currently suppor this operation");
    }

    @Override
    public CommandResponse delete(String entityName) throws Exception{
        throw new UnsupportedOperationException("The Real-Time Connect Service does not currently suppor this operation");
    }
}
