package com.lornevex.tools.datamodel.qos;

/* Class RtpsReliableReaderProtocol ------------------------------------------
This class encapsulates the RTPS_RELIABLE_READER_PROTOCOL property in the Builtin
Transport MASK. ---------------------------------------------------------------
*/

public class RtpsReliableReaderProtocol {

  // The minimun delay a reliable NACK will be sent before response to a Heartbeat.
  private Duration min_heartbeat_response_delay;

  // The maximun delay a reliable NACK will be sent before response to a Heartbeat.
  private Duration max_heartbeat_response_delay;

  // The interval of time to wait after a NACK response to start the
  // reliability handshake with a Writer.
  private Duration heartbeat_suppression_duration;

  /**
   * Leaves all three durations null.
   */
  public RtpsReliableReaderProtocol() {
  }

  /**
   * The Duration references are stored as given, with no check that min does not exceed max.
   */
  public RtpsReliableReaderProtocol(
    Duration min_heartbeat_response_delay,
    Duration max_heartbeat_response_delay,
    Duration heartbeat_suppression_duration)
  {
    this.min_heartbeat_response_delay = min_heartbeat_response_delay;
    this.max_heartbeat_response_delay = max_heartbeat_response_delay;
    this.heartbeat_suppression_duration = heartbeat_suppression_duration;
  }
}
