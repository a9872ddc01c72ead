/*
 * Holds the replay administration topic and type names used to create topics, which must equal the
 * replay service's names for DDS to match endpoints, plus the state words compared against parsed
 * response text.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

public interface ReplayConstants
{

    // -----------------------------------------------------------------------
    // Public Static Final Variables
    // -----------------------------------------------------------------------
    
    public static final String COMMAND_RESPONSE_TOPIC_NAME =
            "rti/replay/administration/command_response";
    
    public static final String COMMAND_RESPONSE_TYPE_NAME =
            "RTI::PlaybackService::Administration::CommandResponse";
    
    public static final String COMMAND_REQUEST_TOPIC_NAME =
            "rti/replay/administration/command_request";
    
    public static final String COMMAND_REQUEST_TYPE_NAME =
            "RTI::PlaybackService::Administration::CommandRequest";
    
    /**
     * State words are compared with equalsIgnoreCase, so the service may send them in any letter
     * case.
     */
    public static final String PAUSED_STATE = "paused";
    
    public static final String PLAYING_STATE = "playing";

    public static final String RESUMED_STATE = "resumed";

    public static final String NOT_STARTED_STATE = "not started";

    public static final String ENTITY_RATE_CHANGED_STATE = "entity rate changed OK";

    public static final String PARTIAL_COMPLETION_STATE = "partial completion";

    public static final String NEXT_TOPIC_IN_SESSION_STEPPED_STATE = "next topic in session stepped";



}
