/*
 * Models a Recording Service whose closest known version RecorderServiceFactory finds below
 * CONNEXT_DDS_VERSION_5100, and offers no remote administration. Each command method throws
 * UnsupportedOperationException, getters return an empty string or null, and the overridden
 * setters discard their argument. As a result, the writer binding and remote handle that the admin
 * message listener sets are never kept, and info samples passed to setInfo are dropped.
 */
package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageDataWriter;
import com.lornevex.tools.services.recorder.RTIRecorderInfoMessage;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

/**
 * Recording Service version prior to 5.1 will not have these
 * new capabilities.
 */
public class RecorderServiceImplPre_5_1_0_0 extends RtiServiceImpl implements RecorderService {
    /**
     * The static block leaves this set empty, so these services advertise no capabilities.
     */
    private final static Set<ProcessCapability> remoteAdministrationCapabilities;
    static {
        remoteAdministrationCapabilities = new HashSet<ProcessCapability>();
    }
    
    @Override
    public Set<ProcessCapability> getAllPossibleCapabilities() {
        // Returns a fresh set on each call, so a caller adding to it never changes the shared
        // static set; since that set is empty, the result is always empty.
        Set<ProcessCapability> possibleCapabilities = new HashSet<ProcessCapability>();
        possibleCapabilities.addAll(remoteAdministrationCapabilities);
        return possibleCapabilities;
    }

    protected RecorderServiceImplPre_5_1_0_0( EntityId id, String name,
            BigInteger processId, EntityModel parent,
            ProductVersion_t version ) {
        // The name passes through removePrefix with "RTI Recorder: " before reaching the base
        // class, and the entity kind is fixed to RECORDING_SERVICE.
        super(id, EntityKind.RECORDING_SERVICE, removePrefix("RTI Recorder: ", name), 
            processId, parent, version);
    }

    @Override
    public String getModel() {
        // Always the empty string; setModel keeps nothing, so the model never changes.
        return "";
    }

    @Override
    public void setModel(String model) {
        // do nothing
    }

    /**
     * Always null, since setInfo keeps nothing; info messages the admin listener passes in are
     * lost.
     */
    @Override
    public Sample<RTIRecorderInfoMessage> getInfo() {
        // can't get
        return null;
    }

    @Override
    public void setInfo(Sample<RTIRecorderInfoMessage> info) {
        // do nothing
    }

    /**
     * Each command method throws UnsupportedOperationException with this same message, except
     * delete, and none of them sends anything.
     */
    @Override
    public CommandResponse enable(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse disable(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse pause(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse resume(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse shutdown() throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    /**
     * The only command whose exception message differs from the others.
     */
    @Override
    public CommandResponse delete(String entityName) throws Exception {
        throw new UnsupportedOperationException("This service cannot be deleted remotely");
    }

    @Override
    public CommandResponse requestAnnouncement() throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse requestModel() throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse start(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse stop(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse configure(String newConfiguration) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse add(String configurationToAdd) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse update(String configurationToUpdate)
            throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    @Override
    public CommandResponse modify(String configurationToModify)
            throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Recorder Service is not supported");
    }

    /**
     * Always null, even after on_subscription_matched passes a writer to the setter below.
     */
    @Override
    public RTIRecorderAdminMessageDataWriter getRTIRecorderAdminMessageDataWriter() {
        return null;
    }

    @Override
    public void setRTIRecorderAdminMessageDataWriter(
            RTIRecorderAdminMessageDataWriter remoteCtxMsgDataWriter) {
        // do nothing
    }

    /**
     * Always null, so a CommandResponseWaiter created for this service stores a null handle.
     */
    @Override
    public InstanceHandle_t getRemoteCommmandResponseDataWriterHandle() {
        return null;
    }

    @Override
    public void setRemoteCommmandResponseDataWriterHandle(
            InstanceHandle_t writerHandle) {
        // do nothing
    }
}
