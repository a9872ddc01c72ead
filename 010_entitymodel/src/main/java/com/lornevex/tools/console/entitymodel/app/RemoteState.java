/*
 * The remote-mode part of the application state: connection settings, connection status, why the
 * connection last closed, traffic statistics, certificate and authentication flags, compression
 * support, and server details.
 */
package com.lornevex.tools.console.entitymodel.app;

import com.lornevex.tools.console.entitymodel.remote.ClosedReason;
import com.lornevex.tools.console.entitymodel.remote.ConnectionState;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClient;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClientManager;

import java.util.Map;

public record RemoteState(RemoteWebSocketClientManager.ConnectionSettings connectionSettings, ConnectionState connectionState, 
        ClosedReason closedReason, RemoteWebSocketClient.WebSocketStatistics websocketStatistics, boolean certificateDenied, 
        boolean authRequired, boolean lastCredentialsRejected, boolean compressionSupported, 
        Map<String, String> serverDetails) {
    
    /**
     * True for any state other than CONNECTED or CLOSED, but only when a server URI is set; a null
     * URI gives false.
     */
    public boolean isTryingToConnect() {
        if((connectionSettings.remoteServerUri() != null) && 
                !ConnectionState.CONNECTED.equals(connectionState) && !ConnectionState.CLOSED.equals(connectionState)) {
            return true;
        }

        return false;        
    }
    
    /**
     * Only CONNECTED counts. ApplicationStateManager reconnects on restore only when this returns
     * true.
     */
    public boolean isConnected() {
        if(connectionState == ConnectionState.CONNECTED) {
            return true;
        }
        
        return false;
    } 
 }
