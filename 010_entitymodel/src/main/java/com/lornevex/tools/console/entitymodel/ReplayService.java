/*
 * Models a replay service as an RtiService. It holds a ReplayEntityStatus refreshed from a raw
 * status string, a target player name, per-player playback commands (step, reposition to a Time_t,
 * rate changes, config and status queries) and a command request data writer.
 */
package com.lornevex.tools.console.entitymodel;

import RTI.PlaybackService.Administration.CommandRequestDataWriter;

import com.lornevex.dds.infrastructure.Time_t;

public interface ReplayService extends RtiService {

    /**
     * Property names matching getEntityStatus and the target player name accessors.
     */
    public static final String ENTITY_STATUS_PROPERTY_NAME = "entityStatus";
    public static final String TARGET_PLAYER_NAME_PROPERTY_NAME = "targetPlayerName";
    
    /**
     * @return the player entity status
     */
    public ReplayEntityStatus getEntityStatus();

    /**
     * @param entityStatusString the player entity status to set
     */
    public void updateEntityStatus(String entityStatusString);

    public String getTargetPlayerName();

    public void setTargetPlayerName(String targetPlayerName);

    public CommandResponse requestAnnouncement() throws Exception;

    /**
     * Redeclares stop from RtiService; here the argument names a player.
     */
    @Override
    public CommandResponse stop(String playerName) throws Exception;

    public CommandResponse step(String playerName) throws Exception;

    public CommandResponse queryConfig(String playerName) throws Exception;

    public CommandResponse queryStatus(String playerName) throws Exception;
    
    public CommandResponse reposition(String playerName, String parameters, Time_t position) throws Exception;

    public CommandResponse setRate(String playerName, double rate) throws Exception;
    
    public CommandRequestDataWriter getCommandRequestDataWriter();
    
    public void setCommandRequestDataWriter(CommandRequestDataWriter writer);
    
}
