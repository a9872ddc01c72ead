/*
 * Represents an older Persistence Service version to which this console sends no commands. The
 * constructor cleans the participant name with parseOutName before passing it to RtiServiceImpl.
 * Every command method throws UnsupportedOperationException, and getCommandRequestDataWriter
 * always returns null. The setters for the writer and the command response ignore their argument,
 * so the response listener can treat this model like any PersistenceService without any effect.
 */
package com.lornevex.tools.console.entitymodel.impl.persistence;

import RTI.PersistenceService.Administration.CommandRequestDataWriter;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class PersistenceServiceImplPre_5_1_0_0 extends RtiServiceImpl implements PersistenceService {

    private static final Logger logger = Logger.getLogger(PersistenceServiceImplPre_5_1_0_0.class);

    /**
     * The set is never filled in this class, so getAllPossibleCapabilities returns an empty set.
     */
    private static final Set<ProcessCapability> remoteAdministrationCapabilities =
            new HashSet<ProcessCapability>();

    protected PersistenceServiceImplPre_5_1_0_0(
            EntityId id,
            String name,
            BigInteger processId,
            EntityModel parent,
            ProductVersion_t version) {

        super(id, EntityKind.PERSISTENCE_SERVICE, parseOutName(name), processId, parent, version);
    }

    /**
     * For "RTI Persistence Service: store1: extra", removing the prefix gives " store1: extra",
     * the first colon token is " store1", and trimming gives "store1". Without the prefix a
     * warning is logged and the whole name is tokenized. If no tokens remain, the text is returned
     * untrimmed.
     */
    public static String parseOutName(String participantName) {

        String name = removePrefix("RTI Persistence Service: ", participantName);

        // new Persistence Service has extra stuff after the name
        StringTokenizer tokenizer = new StringTokenizer(name, ":");
        if (tokenizer.hasMoreTokens()) {
            name = tokenizer.nextToken().trim();
        }

        return name;
    }

    /**
     * The match is case-sensitive and only at the start of the string. A missing prefix logs a
     * warning and returns the input unchanged.
     */
    protected static String removePrefix(String prefix, String theString) {

        if (theString.startsWith(prefix)) {
            return theString.substring(prefix.length());
        }

        logger.warn("prefix : '" + prefix + "' was not found");

        return theString;
    }

    @Override
    public Set<ProcessCapability> getAllPossibleCapabilities() {

        // A new set is built on each call, so a caller can change the result without touching the
        // shared static set.
        Set<ProcessCapability> possibleCapabilities = new HashSet<ProcessCapability>();
        possibleCapabilities.addAll(remoteAdministrationCapabilities);
        return possibleCapabilities;
    }

    /**
     * Responses are dropped. The response listener can still call this if the cache finds a
     * pre-5.1 model for the handle.
     */
    @Override
    public void setCommandResponse(
            CommandResponse commandResponse) {

    }

    @Override
    public CommandResponse start(String entityName) throws Exception {

        throw new UnsupportedOperationException("Sending commands to this version of Persistence Service is not supported");
    }

    @Override
    public CommandResponse stop(String entityName) throws Exception {

        throw new UnsupportedOperationException("Sending commands to this version of Persistence Service is not supported");
    }

    @Override
    public CommandResponse enable(String entityName) throws Exception {

        throw new UnsupportedOperationException("Sending commands to this version of Persistence Service is not supported");
    }

    @Override
    public CommandResponse disable(String entityName) throws Exception {

        throw new UnsupportedOperationException("Sending commands to this version of Persistence Service is not supported");
    }

    @Override
    public CommandResponse pause(String entityName) throws Exception {

        throw new UnsupportedOperationException("Sending commands to this version of Persistence Service is not supported");
    }

    @Override
    public CommandResponse resume(String entityName) throws Exception {

        throw new UnsupportedOperationException("Sending commands to this version of Persistence Service is not supported");
    }

    @Override
    public CommandResponse shutdown() throws Exception {

        throw new UnsupportedOperationException("Sending commands to this version of Persistence Service is not supported");
    }

    @Override
    public CommandResponse requestStatus() throws Exception {

        throw new UnsupportedOperationException("Sending commands to this version of Persistence Service is not supported");
    }

    /**
     * A null writer makes CommandResponseDataReaderListener.leaveDomain skip this model.
     */
    @Override
    public CommandRequestDataWriter getCommandRequestDataWriter() {

        return null;
    }

    /**
     * The writer that the response listener hands over on a match is ignored.
     */
    @Override
    public void setCommandRequestDataWriter(
            CommandRequestDataWriter commandRequestDataWriter) {

    }

    /**
     * Delete uses its own message but is rejected like every other command.
     */
    @Override
    public CommandResponse delete(String entityName) throws Exception {

        throw new UnsupportedOperationException("This service cannot be deleted remotely");
    }

}
