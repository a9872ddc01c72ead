/*
 * Models a replay service process that is driven remotely by writing CommandRequest samples
 * through a CommandRequestDataWriter. Setting a writer fills in the host and application IDs when
 * they are not yet valid and grants the remote administration capabilities; clearing it withdraws
 * them. Each command checks its capability, then generateCommandRequest builds a request addressed
 * to this service's name with the next invocation number. sendCommandRequest writes the request
 * and, by default, blocks on a CommandResponseWaiter built from the request id. Status strings
 * update a shared ReplayEntityStatus and raise an "entityStatus" event.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import RTI.PlaybackService.Administration.CommandKind;
import RTI.PlaybackService.Administration.CommandRequest;
import RTI.PlaybackService.Administration.CommandRequestDataWriter;
import RTI.PlaybackService.Administration.EntityDescription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ReplayEntityStatus;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Implementation of an RTI Replay Service as of 5.1.0.
 *
 */
public class ReplayServiceImpl_5_1_0_0 extends RtiServiceImpl implements ReplayService {
   /**
    * Logs sent requests at trace level and status strings that fail to parse.
    */
   private static final Logger logger = Logger.getLogger (ReplayServiceImpl_5_1_0_0.class);

   /**
    * These capabilities are granted while a command writer is set and withdrawn when it is
    * cleared; the set is also the full answer of getAllPossibleCapabilities.
    */
   private static final Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<ProcessCapability>();

   static {
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_PAUSE_RESUME);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_REQUEST_ANNOUNCEMENT);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_START_STOP);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_ENABLE_DISABLE);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_SHUTDOWN);
      remoteAdministrationCapabilities.add (ProcessCapability.PROVIDES_CONFIGURATION);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_QUERY_STATUS);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_REPOSITION);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_SET_RATE);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_REQUEST_ANNOUNCEMENT);
      remoteAdministrationCapabilities.add (ProcessCapability.CAN_STEP);
   }


   /**
    * Starts as the empty string rather than null, so setTargetPlayerName can call equals on it
    * directly.
    */
   protected String targetPlayerName;
   /**
    * One status object for the life of the entity, changed in place by updateEntityStatus.
    */
   protected final ReplayEntityStatus entityStatus = new ReplayEntityStatus();

   /**
    * Null until setCommandRequestDataWriter supplies one; while it is null, sendCommandRequest
    * throws IllegalStateException.
    */
   protected CommandRequestDataWriter commandRequestDataWriter;


   protected ReplayServiceImpl_5_1_0_0 (final EntityId id, final String name, final BigInteger processId,
                                   final EntityModel parent,
                                   final ProductVersion_t version)
   {
      // The kind is always REPLAY_SERVICE, and the name goes through removePrefix with "RTI
      // Replay: " before it reaches the superclass.
      super (id, EntityKind.REPLAY_SERVICE, RtiServiceImpl.removePrefix ("RTI Replay: ", name), processId, parent, version);

      targetPlayerName = "";
   }

   @Override
   public Set<ProcessCapability> getAllPossibleCapabilities () {
      // A new set is built on each call, so a caller can change the result without touching the
      // static set.
      final Set<ProcessCapability> possibleCapabilities = new HashSet<ProcessCapability>();
      possibleCapabilities.addAll (remoteAdministrationCapabilities);

      return possibleCapabilities;
   }

   @Override
   public String getTargetPlayerName () {
      return targetPlayerName;
   }

   @Override
   public void setTargetPlayerName (final String targetPlayerName) {
      // Checked only when assertions are enabled; with them off, a null is stored and the next
      // call throws NullPointerException on equals.
      assert targetPlayerName != null : "targetPlayerName cannot be null";

      // Setting the same value again fires nothing; "A" to "B" fires once with old "A" and new
      // "B".
      if (!this.targetPlayerName.equals (targetPlayerName)) {
         final String oldTargetPlayerName = this.targetPlayerName;
         this.targetPlayerName = targetPlayerName;

         if (changeSupport.hasListeners ("targetPlayerName")) {
            changeSupport.firePropertyChange ("targetPlayerName", oldTargetPlayerName, this.targetPlayerName);
         }
      }
   }

   /**
    * Returns a request with no command set, and each caller fills in the command. The IDs are read
    * from the writer in setCommandRequestDataWriter when they are not already valid, so this
    * throws if called before they could be obtained.
    */
   protected CommandRequest generateCommandRequest () {
      // make sure the host and app IDs are valid and we can issue commands to this service
      if (!isHostAppAndInstanceIdValid()) {
         throw new IllegalStateException ("Cannot generate request since the host and application IDs are missing");
      }

      final CommandRequest commandRequest = new CommandRequest();
      // The request targets this service by its name as it came out of removePrefix in the
      // constructor.
      commandRequest.target_player = getName();
      commandRequest.id.host = rtpsHostId;
      commandRequest.id.app = rtpsAppId;
      // The waiter in sendCommandRequest is built from this host, app and invocation id.
      commandRequest.id.invocation = getNextInvocationNumber();

      return commandRequest;
   }

   /**
    * The default path blocks until the waiter yields a response.
    */
   protected CommandResponse sendCommandRequest (final CommandRequest commandRequest) throws RETCODE_ERROR {
      return sendCommandRequest(commandRequest, true);
   }

   protected CommandResponse sendCommandRequest (final CommandRequest commandRequest, final boolean waitForRepsonse) throws RETCODE_ERROR {
      // Checked before any waiter is created, so nothing is set up for a request that cannot be
      // sent.
      if (commandRequestDataWriter == null) {
         throw new IllegalStateException ("the commandRequestDataWriter field is null");
      }

      CommandResponseWaiter commandResponseWaiter=null;
      if(waitForRepsonse) {
          // The waiter is created before the write, so it already exists when a response to this
          // id can come back.
          commandResponseWaiter = new CommandResponseWaiter (this, commandRequest.id);
      }

      // HANDLE_NIL leaves the DDS writer to work out the instance from the sample itself.
      commandRequestDataWriter.write (commandRequest, InstanceHandle_t.HANDLE_NIL);
      if (logger.isTraceEnabled()) {
            logger.trace ("command request sent : " + commandRequest);
      }
      // getValue is reached only when a waiter was created; otherwise the result is null.
      return(waitForRepsonse?(commandResponseWaiter.getValue()):null);
   }

   @Override
   public ReplayEntityStatus getEntityStatus () {
      return entityStatus;
   }

   @Override
   public void updateEntityStatus (final String status) {
      try {
         entityStatus.updateFromStatusString (status);
         // The old value is passed as null because the object was changed in place and no earlier
         // copy exists.
         changeSupport.firePropertyChange ("entityStatus", null, entityStatus);
      }
      catch (final Exception e) {
         // After a parse failure no event is raised and the exception does not reach the caller.
         logger.error ("trouble updating status with string : '" + status + "'", e);
      }
   }

   @Override
   public CommandRequestDataWriter getCommandRequestDataWriter() {
      return commandRequestDataWriter;
   }

   @Override
   public void setCommandRequestDataWriter(final CommandRequestDataWriter commandRequestDataWriter) {
      this.commandRequestDataWriter = commandRequestDataWriter;
      // A non-null writer reads the IDs from it only when they are not valid yet, then grants
      // every remote capability; null removes every capability in the static set from the current
      // capabilities.
      if (this.commandRequestDataWriter != null) {
         if (!isHostAppAndInstanceIdValid()) {
            extractHostAppAndInstanceId (commandRequestDataWriter);
         }

         getCapabilities().addAll (remoteAdministrationCapabilities);
      } else {
         getCapabilities().removeAll (remoteAdministrationCapabilities);
      }
   }

   @Override
   public CommandResponse enable (final String entityName) throws Exception {
      // Each command checks its own capability first and throws IllegalStateException before any
      // request is built when that capability is absent.
      if (!capabilities.contains (ProcessCapability.CAN_ENABLE_DISABLE)) {
         throw new IllegalStateException ("This service cannot currently be enabled remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();
      // Sets the command kind together with the name of the entity it acts on.
      commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ENABLE, entityName);
      return(sendCommandRequest (commandRequest));
   }

   @Override
   public CommandResponse disable (final String entityName) throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_ENABLE_DISABLE)) {
         throw new IllegalStateException ("This service cannot currently be disabled remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();
      commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_DISABLE, entityName);
      return(sendCommandRequest (commandRequest));
   }

   @Override
   public CommandResponse pause (final String entityName) throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_PAUSE_RESUME)) {
         throw new IllegalStateException ("This service cannot currently be paused remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();
      commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_PAUSE, entityName);
      return(sendCommandRequest (commandRequest));
   }

   @Override
   public CommandResponse resume (final String entityName) throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_PAUSE_RESUME)) {
         throw new IllegalStateException ("This service cannot currently be resumed remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();
      commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RESUME, entityName);
      return(sendCommandRequest (commandRequest));
   }

   @Override
   public CommandResponse shutdown() throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_SHUTDOWN)) {
         throw new IllegalStateException ("This service cannot currently be shutdown remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();
      // Commands with no target entity use the dummy form with 0.
      commandRequest.command.dummy (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_EXIT, 0);
      return(sendCommandRequest (commandRequest));
   }

   @Override
   public CommandResponse delete (final String entityName) throws Exception {
      // Deleting is never supported here, whatever the capabilities.
      throw new UnsupportedOperationException ("This service cannot be deleted remotely");
   }

   @Override
   public CommandResponse requestAnnouncement() throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_REQUEST_ANNOUNCEMENT)) {
         throw new IllegalStateException ("This service cannot currently be requested to announce remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();
      commandRequest.command.dummy (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE, 0);
      return(sendCommandRequest (commandRequest));
   }

   @Override
   public CommandResponse start(final String entityName) throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_START_STOP)) {
         throw new IllegalStateException ("This service cannot currently be started remotely");
      }
      final CommandRequest commandRequest = generateCommandRequest();
      commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_START, entityName);
      // Waits for the start response, then sends a status query that does not wait and whose
      // result is dropped. If CAN_QUERY_STATUS is missing, the query throws after the start was
      // already sent, and this response is lost.
      final CommandResponse response = sendCommandRequest (commandRequest);

      // query the status immediately
      queryStatus(entityName, false);

      return(response);
   }

   @Override
   public CommandResponse stop(final String entityName) throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_START_STOP)) {
         throw new IllegalStateException ("This service cannot currently be stopped remotely");
      }
      final CommandRequest commandRequest = generateCommandRequest();
      commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STOP, entityName);
      final CommandResponse commandResponse = sendCommandRequest (commandRequest);

      // query the status immediately
      queryStatus(entityName, false);
      return(commandResponse);
   }

   @Override
   public CommandResponse step(final String entityName) throws Exception {
       if (!capabilities.contains (ProcessCapability.CAN_STEP)) {
           throw new IllegalStateException ("This service cannot currently be stepped remotely");
       }

       final CommandRequest commandRequest = generateCommandRequest();
       commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_STEP, entityName);
       return (sendCommandRequest (commandRequest));
   }

   @Override
   public CommandResponse queryStatus (final String entityName) throws Exception {
       // The public form always waits for the response.
       return queryStatus(entityName, true);
   }

   /**
    * With waitForResponse false the query is only written and null is returned, so start and stop
    * do not block a second time.
    */
   private CommandResponse queryStatus (final String entityName, final boolean waitForResponse) throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_QUERY_STATUS)) {
         throw new IllegalStateException ("This service cannot currently be queried for status remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();
      commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS, entityName);
      return(sendCommandRequest (commandRequest, waitForResponse));
   }


   @Override
   public CommandResponse reposition(final String entityName, final String xmlUrl, final Time_t timestamp) throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_REPOSITION)) {
         throw new IllegalStateException ("This service cannot currently be repositioned remotely");
      }
      // currently we ignore timestamp in favor of an xml file that will do the repositioning

      final CommandRequest commandRequest = generateCommandRequest();

      // One description is reused for every chunk below; only its content and is_final flag change
      // between sends.
      final EntityDescription entityDescription = new EntityDescription();
      commandRequest.command.entity_desc (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION, entityDescription);

      entityDescription.name = entityName;

      // only need to return the last command response
      CommandResponse response = null;

      // if the xmlUrl is too long we have to split it up into multiple string entries
      // since each entry can only hold 4096 characters
      final List<String> xmlUrls = ReplayServiceUtils.extractXmlUrls(xmlUrl);

      // The request is built once, so every chunk carries the same invocation number. For example,
      // a 9000-character URL gives three sends: the first two have is_final false and do not wait,
      // and the third has is_final true, waits, and its response is returned. An empty URL sends
      // nothing and returns null.
      for (int i = 0; i < xmlUrls.size(); i++) {
         entityDescription.xml_url.content = xmlUrls.get(i);
         final boolean isFinal = (i == xmlUrls.size() - 1);
         entityDescription.xml_url.is_final = isFinal;
         response = sendCommandRequest (commandRequest, isFinal);
      }

      return (response);
   }

   @Override
   public CommandResponse setRate(final String entityName, final double rate) throws Exception {
      if (!capabilities.contains (ProcessCapability.CAN_SET_RATE)) {
         throw new IllegalStateException ("This service cannot currently be queried for configuration remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();

      final EntityDescription entityDescription = new EntityDescription();
      entityDescription.name = entityName;
      // The rate travels as text in the URL field as one final chunk; for example 1.5 is sent as
      // "1.5".
      entityDescription.xml_url.content = String.valueOf(rate);
      entityDescription.xml_url.is_final = true;
      commandRequest.command.entity_desc (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_RATE, entityDescription);
      return (sendCommandRequest (commandRequest));
   }

   @Override
   public CommandResponse queryConfig(final String entityName) throws Exception {
      if (!capabilities.contains (ProcessCapability.PROVIDES_CONFIGURATION)) {
         throw new IllegalStateException ("This service cannot currently be queried for configuration remotely");
      }

      final CommandRequest commandRequest = generateCommandRequest();
      // Asks the service for its configuration of the named entity and waits for the response.
      commandRequest.command.entity_name (CommandKind.RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG, entityName);
      return (sendCommandRequest (commandRequest));
  }

}
