/*
 * Models a replay service process that accepts no remote commands. It keeps a target player name
 * that notifies property listeners when it changes, and an entity status parsed from status
 * strings. Every command method throws UnsupportedOperationException, and the command writer is
 * neither stored nor returned. The capability set it reports stays empty because nothing in this
 * class ever fills the static set.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import RTI.PlaybackService.Administration.CommandRequestDataWriter;

import com.lornevex.dds.infrastructure.ProductVersion_t;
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
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Replay services written prior to 5.1.0.
 *
 */
public class ReplayServiceImplPre_5_1_0_0 extends RtiServiceImpl implements ReplayService {
   /**
    * Used only to report status strings that fail to parse.
    */
   private static final Logger logger = Logger.getLogger (ReplayServiceImplPre_5_1_0_0.class);

   /**
    * Nothing in this class adds to this set, so it stays empty and every copy made from it is
    * empty too.
    */
   private static final Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<ProcessCapability>();


   /**
    * Starts as the empty string rather than null, so setTargetPlayerName can call equals on it
    * directly.
    */
   protected String targetPlayerName;
   /**
    * One status object lasts for the life of the entity; updates change it in place, so a caller
    * holding the reference from getEntityStatus sees later updates.
    */
   protected final ReplayEntityStatus entityStatus = new ReplayEntityStatus();


   public ReplayServiceImplPre_5_1_0_0 (final EntityId id, final String name, final BigInteger processId,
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
      // static set; here the result is always empty.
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
      // The non-null rule is checked only when assertions are enabled; with them off, equals below
      // returns false for null, so null is stored and the next call then throws
      // NullPointerException.
      assert targetPlayerName != null : "targetPlayerName cannot be null";

      // Setting the same value again does nothing, so listeners see only real changes; for example
      // "A" to "A" fires nothing, and "A" to "B" fires once with old "A" and new "B".
      if (!this.targetPlayerName.equals (targetPlayerName)) {
         final String oldTargetPlayerName = this.targetPlayerName;
         this.targetPlayerName = targetPlayerName;

         // Skips building the event when no listener is registered for this property.
         if (changeSupport.hasListeners ("targetPlayerName")) {
            changeSupport.firePropertyChange ("targetPlayerName", oldTargetPlayerName, this.targetPlayerName);
         }
      }
   }

   @Override
   public ReplayEntityStatus getEntityStatus () {
      return entityStatus;
   }

   @Override
   public void updateEntityStatus (final String status) {
      try {
         // Any exception from parsing is logged and swallowed, so a bad status string never
         // reaches the caller and no event is raised.
         entityStatus.updateFromStatusString (status);
      }
      catch (final Exception e) {
         logger.error ("trouble updating status with string : '" + status + "'", e);
      }
   }

   @Override
   public CommandRequestDataWriter getCommandRequestDataWriter() {
      // This class keeps no writer, so the result is always null.
      return null;
   }

   /**
    * The writer is discarded: nothing is stored and no capabilities change.
    */
   @Override
   public void setCommandRequestDataWriter(final CommandRequestDataWriter commandRequestDataWriter) {
   }

   @Override
   public CommandResponse enable (final String entityName) throws Exception {
      // This method and every other command method below throw this same exception at once, so no
      // request is ever built or sent.
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse disable (final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse pause (final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse resume (final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse shutdown() throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse delete (final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse requestAnnouncement() throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse start(final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse stop(final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse step(final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse queryStatus (final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse reposition(final String entityName, final String xmlUrl, final Time_t timestamp) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse setRate(final String entityName, final double rate) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

   @Override
   public CommandResponse queryConfig(final String entityName) throws Exception {
      throw new UnsupportedOperationException ("Sending commands to this version of Replay Service is not supported");
   }

}
