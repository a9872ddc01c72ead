package com.lornevex.tools.telemetry.api.utils;

import com.google.gson.JsonPrimitive;

/**
 * Utility class for parsing JSON values safely.
 */
public class JsonUtils {

  /**
   * Safely retrieves a long value from a JsonPrimitive.
   * Returns 0 if the value cannot be parsed as long.
   *
   * @param jsonPrimitive The JsonPrimitive to convert
   * @return The long value or 0 if conversion fails
   */
  public static long getAsLong(JsonPrimitive jsonPrimitive)
  {
    try {
      // Only NumberFormatException is caught; other exceptions from getAsLong propagate.
      return jsonPrimitive.getAsLong();
    } catch (NumberFormatException e) {
      // 0 is also a real value, so callers cannot tell a parse failure from a stored zero.
      return 0;
    }
  }
}
