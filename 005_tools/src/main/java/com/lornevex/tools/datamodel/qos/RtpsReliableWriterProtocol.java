package com.lornevex.tools.datamodel.qos;

/* Class RtpsReliableWriterProtocol ------------------------------------------
This class encapsulates the RTPS_RELIABLE_WRITER_PROTOCOL property in the Builtin
Transport MASK. ---------------------------------------------------------------
*/

public class RtpsReliableWriterProtocol {

  /**
   * low_watermark and high_watermark carry no check that low does not exceed high.
   */
  private int low_watermark;

  private int high_watermark;

  // The period at which any unacknowledged sample should be heart-beaten.
  private Duration heartbeat_period;

  // The period at which any unacknowledged sample should be heart-beaten,
  // when the number of unacknowledged sample is less than a threshold.
  private Duration fast_heartbeat_period;

  // The number of attempts at sending a heart-beat for a sequence
  // number requested through a NACK message. This does not control the
  // normal lifecycle of the heart-beat messages: this control the
  // numbers of attempts to send any single heart-beat in response
  // to a NACK.
  private int max_heartbeat_retries;

  /**
   * Stored as given; no range check is made on this or the other counts.
   */
  private int heartbeats_per_max_samples;

  // The minimun delay for answering a NACK if no Heartbeats have been sent in
  // the meantime.
  private Duration min_nack_response_delay;

  // The maximum delay for answering a NACK if no Heartbeats have been sent in
  // the meantime.
  private Duration max_nack_response_delay;

  // The maximum number of user data bytes in a sequence of messages able to
  // satisfy a Reader's NACK.
  private int max_bytes_per_nack_response;

  // The period at which late joiner should be heart-beaten.
  private Duration late_joiner_heartbeat_period;

  // Time after sending new data messages before a reliable writer will always
  // respond to any NACKs; it will not send a response after sending any data
  // messages only in this time interval. If this is set to zero, nothing will
  // be suppressed.
  private Duration nack_suppression_duration;

  /**
   * Leaves every Duration null and every int at 0.
   */
  public RtpsReliableWriterProtocol() {
  }

  /**
   * The eleven arguments are positional, and several share type int or Duration, so swapping two
   * of them compiles silently.
   */
  public RtpsReliableWriterProtocol(
    int low_watermark,
    int high_watermark,
    Duration heartbeat_period,
    Duration fast_heartbeat_period,
    int max_heartbeat_retries,
    int heartbeats_per_max_samples,
    Duration min_nack_response_delay,
    Duration max_nack_response_delay,
    int max_bytes_per_nack_response,
    Duration late_joiner_heartbeat_period,
    Duration nack_suppression_duration)
  {
    this.low_watermark = low_watermark;
    this.high_watermark = high_watermark;
    this.heartbeat_period = heartbeat_period;
    this.fast_heartbeat_period = fast_heartbeat_period;
    this.max_heartbeat_retries = max_heartbeat_retries;
    this.heartbeats_per_max_samples = heartbeats_per_max_samples;
    this.min_nack_response_delay = min_nack_response_delay;
    this.max_nack_response_delay = max_nack_response_delay;
    this.max_bytes_per_nack_response = max_bytes_per_nack_response;
    this.late_joiner_heartbeat_period = late_joiner_heartbeat_period;
    this.nack_suppression_duration = nack_suppression_duration;
  }
}
