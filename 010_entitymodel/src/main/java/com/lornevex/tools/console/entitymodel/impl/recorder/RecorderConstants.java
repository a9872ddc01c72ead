/*
 * Names of the shared administration type and of the request and response topics that both use it.
 */
package com.lornevex.tools.console.entitymodel.impl.recorder;

/**
 * 
 * Constants for Recorder Service.
 *
 */
public interface RecorderConstants {
    String COMMAND_TYPE_NAME = "RTI::RecordingService::Administration";
    String COMMAND_REQUEST_NAME = "rti/recorder/administration/command_request";
    String COMMAND_RESPONSE_NAME = "rti/recorder/administration/command_response";
}
