package com.lornevex.tools.telemetry.api.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks counts of various Connext DDS entity types
 */
public class EntitiesCount 
{
  // Vendor IDs for different entity types
  public static final String DOMAIN_PARTICIPANT_VENDOR_ID = "peak_dp";
  public static final String PUBLISHER_VENDOR_ID = "peak_pub";
  public static final String DATA_WRITER_VENDOR_ID = "peak_dw";
  public static final String SUBSCRIBER_VENDOR_ID = "peak_sub";
  public static final String DATA_READER_VENDOR_ID = "peak_dr";
  
  /**
   * Keys are the vendor ID strings; an entity never incremented or set has no entry at all rather
   * than a zero.
   */
  private final Map<String, Long> counts = new HashMap<>();
  
  /**
   * Returns the live map, so callers see later increments and any change they make alters these
   * counts.
   */
  public Map<String, Long> getCounts() {
      return counts;
  }

  public void incrementDP() {
    increment(DOMAIN_PARTICIPANT_VENDOR_ID);
  }

  public void incrementPub() {
    increment(PUBLISHER_VENDOR_ID);
  }

  public void incrementDW() {
    increment(DATA_WRITER_VENDOR_ID);
  }

  public void incrementSub() {
    increment(SUBSCRIBER_VENDOR_ID);
  }

  public void incrementDR() {
    increment(DATA_READER_VENDOR_ID);
  }

  /**
   * Sets the count for a specific entity
   */
  public void setEntity(String entity, long value) {
      // Overwrites any earlier count, and accepts keys outside the five vendor IDs.
      counts.put(entity, value);
  }

  /**
   * Increments the count for a specific entity
   */
  private void increment(String entity) {
      // A missing key starts at 0, so the first increment stores 1.
      counts.put(entity, counts.computeIfAbsent(entity, l -> 0L) + 1L);
  }
}
