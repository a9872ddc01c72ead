/*
 * Describes why a WebSocket client connection closed, as a close code, its text and whether the
 * remote side closed it. Three constants cover the local states: not closed, closed normally and
 * retries exhausted. codeToString turns the code into a fixed description. Equality and hashing
 * use only the code, so any two reasons with the same code count as the same value in comparisons
 * and as map keys.
 */
package com.lornevex.tools.console.entitymodel.remote;

import java.util.Objects;

import org.java_websocket.framing.CloseFrame;

public record ClosedReason(int code, String reason, boolean remote) {
  /**
   * Codes 0 and 1 are local values that sit beside the library's CloseFrame codes. Java rejects
   * duplicate case labels, so these must not equal any CloseFrame constant that codeToString
   * switches on.
   */
  public static final int NOT_CLOSED_CLOSE_CODE = 0;
  public static final int MAX_RETRIES_REACHED_CLOSE_CODE = 1;
  public static final int NORMAL_CLOSE_CODE = 1000;
  /**
   * An attempt to connect has not yet been made.
   */
  public static final ClosedReason NOT_CLOSED = new ClosedReason(NOT_CLOSED_CLOSE_CODE, "Not closed.", false);
  public static final ClosedReason CLOSED_NORMALLY =
      new ClosedReason(NORMAL_CLOSE_CODE, "Normally closed.", false);
  public static final ClosedReason MAX_RETRIES_REACHED = new ClosedReason(
      MAX_RETRIES_REACHED_CLOSE_CODE, "Maximum number of retries reached.", false);

  /**
   * @return The description of the close code that was received.
   */
  public String codeToString() {
    final String s;
    // Looks the code up in a fixed table of sentences; for example, code 1000 matches
    // NORMAL_CLOSE_CODE and yields "Indicates a normal closure.".
    switch (this.code) {
      case NOT_CLOSED_CLOSE_CODE:
        s = "Indicates that the WebSocket client is not closed.";
        break;
      case MAX_RETRIES_REACHED_CLOSE_CODE:
        s = "Indicates the maximum number of retries was reached without successfully connecting to the server.";
        break;
      case NORMAL_CLOSE_CODE:
        s = "Indicates a normal closure.";
        break;
      case CloseFrame.GOING_AWAY:
        s =
            "Indicates that an endpoint is \"going away\", such as a server going down, or a browser having navigated away from a page.";
        break;
      case CloseFrame.PROTOCOL_ERROR:
        s = "Indicates that an endpoint is terminating the connection due to a protocol error.";
        break;
      case CloseFrame.REFUSE:
        s =
            "Indicates that an endpoint is terminating the connection because it has received a type of data it cannot accept (e.g. an endpoint that understands only text data MAY send this if it receives a binary message).";
        break;
      case CloseFrame.NOCODE:
        s =
            "This value is a reserved value and MUST NOT be set as a status code in a Close control frame by an endpoint.";
        break;
      case CloseFrame.ABNORMAL_CLOSE:
        s =
            "The connection to the server was closed abnormally...no futher information is available.";
        break;
      case CloseFrame.NO_UTF8:
        s =
            "Indicates that an endpoint is terminating the connection because it has received data within a message that was not consistent with the type of the message (e.g., non-UTF-8 [RFC3629] data within a text message).";
        break;
      case CloseFrame.POLICY_VALIDATION:
        s =
            "Indicates that an endpoint is terminating the connection because it has received a message that violates its policy.";
        break;
      case CloseFrame.TOOBIG:
        s =
            "Indicates that an endpoint is terminating the connection because it has received a message which is too big for it to process.";
        break;
      case CloseFrame.EXTENSION:
        s =
            "Indicates that an endpoint (client) is terminating the connection because it has expected the server to negotiate one or more extension, but the server didn't return them in the response message of the WebSocket handshake.";
        break;
      case CloseFrame.UNEXPECTED_CONDITION:
        s =
            "Indicates that a server is terminating the connection because it encountered an unexpected condition that prevented it from fulfilling the request.";
        break;
      case CloseFrame.SERVICE_RESTART:
        s = "Indicates that the service is restarted.";
        break;
      case CloseFrame.TRY_AGAIN_LATER:
        s = "Indicates that the service is experiencing overload.";
        break;
      case CloseFrame.BAD_GATEWAY:
        s =
            "Indicates that the server was acting as a gateway or proxy and received an invalid response from the upstream server.";
        break;
      case CloseFrame.TLS_ERROR:
        s =
            "This value is a reserved value and MUST NOT be set as a status code in a Close control frame by an endpoint.";
        break;
      default:
        // A code that matches no case keeps its number in the text, so a code of 4001 gives
        // "Unknown or unsupported WebSocket close code: 4001".
        s = "Unknown or unsupported WebSocket close code: " + this.code;
    }
    return s;
  }

  /**
   * Hashes only the code, which keeps it consistent with equals; reason and remote do not affect
   * the result.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.code);
  }

  /**
   * Replaces the record's component-wise equality: two reasons are equal when their codes match,
   * whatever their text or remote flag. For example, new ClosedReason(1000, "bye", true) equals
   * CLOSED_NORMALLY.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ClosedReason other = (ClosedReason) obj;
    if (this.code == other.code)
      return true;
    return false;
  }
}
