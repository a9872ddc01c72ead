package com.lornevex.tools.console.entitymodel.remote.protocol;

import com.fasterxml.jackson.databind.JsonNode;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClient;

import java.util.Map;

/**
 * Implements the logic of an actual protocol in a specific version
 *
 */
public interface IRemoteAdministrationProtocol {

  /**
   * Exception thrown when some error occur during the protocol communication or
   * message handling
   *
   */
  class ProtocolException extends Exception {
    /**
     * Fixed serial ID keeps serialized instances compatible across changes to this class.
     */
    private static final long serialVersionUID = -6621157782315837094L;

    public ProtocolException(final String msg) {
      super(msg);
    }

    public ProtocolException(final Exception e) {
      super(e);
    }
  }

  /**
   * Requests the handshake procedure
   *
   * @param remoteWebSocketClient
   */
  boolean requestHandshake(RemoteWebSocketClient remoteWebSocketClient) throws ProtocolException;

  /**
   * Requests data that populates the view
   *
   * @param remoteWebSocketClient
   */
  default boolean requestRemoteSystem(RemoteWebSocketClient remoteWebSocketClient) throws ProtocolException {
    // Convenience form that always asks for the full system data.
    return requestRemoteSystem(remoteWebSocketClient, true);
  }

  /**
   * When full is false the protocol may send a partial update instead of the complete system view.
   */
  boolean requestRemoteSystem(RemoteWebSocketClient remoteWebSocketClient, boolean full) throws ProtocolException;

  /**
   * Asks the protocol to update its entities.
   */
  void updateEntities();

  /**
   * Called by the tool upon a text message reception.
   *
   * @param remoteWebSocketClient
   * @param jsonNode
   */
  boolean onMessage(RemoteWebSocketClient remoteWebSocketClient, JsonNode jsonNode) throws Exception;

  /**
   * Returns a map with details about the server we are communicating with.
   */
  Map<String, String> getServerDetails();

  /**
   * Ends the protocol session on the given client; may fail with ProtocolException.
   */
  void close(RemoteWebSocketClient remoteWebSocketClient) throws ProtocolException;

}
