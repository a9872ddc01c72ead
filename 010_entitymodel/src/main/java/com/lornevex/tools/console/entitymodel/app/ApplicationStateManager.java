/*
 * Holds the console's one current application mode (online on live domains, offline from an
 * imported discovery file, or remote through a WebSocket client manager) as an ApplicationState
 * snapshot, and switches between those modes. Each switch runs under one reentrant lock and
 * follows the same steps: tear down what the old mode left, bump the state id, rebuild the
 * snapshot from the fields, and save preferences. Listeners are notified after the lock is
 * released, and only when the snapshot differs from the previous one. Callbacks from the domain
 * manager and from the remote client manager rebuild the snapshot in the same way, so listeners
 * also see changes to the connection, the statistics and the domains. The constructor reads the
 * saved mode, and restoreState then applies a state.
 */
package com.lornevex.tools.console.entitymodel.app;

import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.remote.ClosedReason;
import com.lornevex.tools.console.entitymodel.remote.ConnectionState;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClient;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClientManager;
import com.lornevex.tools.console.entitymodel.util.preferences.ConnectionPreferences;
import com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataExporterImporter;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public enum ApplicationStateManager {
    INSTANCE;
    
    private final Logger logger = LogManager.getLogger(ApplicationStateManager.class);
    
    /**
     * Starts at 1 and is incremented only by the explicit switches goOnline, goOffline and
     * goRemote. Refreshes driven by callbacks and by disconnectFromServer keep the current id, so
     * every snapshot of one mode session carries the same number.
     */
    private AtomicInteger stateId = new AtomicInteger(1);
    /**
     * The snapshot replaced by the last updateState. sendStateChangeNotifications compares against
     * it, so a refresh that yields an equal snapshot notifies nobody. createApplicationState also
     * reads it to carry remote settings forward.
     */
    private ApplicationState previousState;
    private ApplicationState state;
    /**
     * Null until goRemote receives a non-null URI or setMostRecentServerUri is called. While it is
     * null, getMostRecentServerUri falls back to the string in preferences.
     */
    private URI mostRecentServerUri;
    /**
     * Must be reentrant because locked methods call other locking methods while holding it, e.g.
     * downgradeConnectionToNotSecured calls goRemote, which calls updateState.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Set only by goOffline and read when the OFFLINE snapshot is built.
     */
    private File discoveryFile;
      
    /**
     * Created by goRemote. It is set to null by the closed() callback, or by goRemote when it
     * drops a closed manager. disconnectFromServer closes it but keeps the reference. Whenever it
     * is non-null, the REMOTE snapshot is taken from its getRemoteState().
     */
    private RemoteWebSocketClientManager connectionManager;
    private final ConnectionPreferences connectionPreferences = new ConnectionPreferences();
    private final RemoteWebSocketClientManager.Listener remoteWebSocketClientManagerListener = new WebSocketManagerListener();
    /**
     * A copy-on-write list, so the notification loops, which run outside the lock, can iterate
     * while other threads add or remove listeners.
     */
    private final List<ApplicationStateListener> listeners = new CopyOnWriteArrayList<>();
    
    /**
     * Runs when the enum constant is first used. It only registers for domain callbacks and loads
     * the saved mode; joining domains, importing files and connecting are left to restoreState.
     */
    private ApplicationStateManager() {
        DdsDomainManager.getInstance().addListener(new DomainManagerListener());
        restoreStateFromPreferences();
    }    
    
    public ApplicationState getState() {
        try {
            lock.lock();
            return state;
        } finally {
            lock.unlock();
        }
    }    
    
    /**
     * Builds the first snapshot with id 1 and leaves previousState null. A saved REMOTE mode
     * always starts CLOSED, with zero statistics and every flag false, because no manager exists
     * yet.
     */
    private void restoreStateFromPreferences() {
        ApplicationMode mode = (ApplicationMode) connectionPreferences.getMode().getValue();          
        
        ApplicationState state = switch (mode) {
            case ONLINE -> 
                ApplicationState.create(new OnlineState(), stateId.get());
            case OFFLINE -> 
                ApplicationState.create(new OfflineState(connectionPreferences.getDiscoveryFile().getValue()), stateId.get());
            case REMOTE -> 
                ApplicationState.create(new RemoteState(
                        new RemoteWebSocketClientManager.ConnectionSettings(
                                getServerUriFromPreferences(), null, null), ConnectionState.CLOSED, 
                        ClosedReason.CLOSED_NORMALLY, new RemoteWebSocketClient.WebSocketStatistics(0L, 0L), false, 
                        false, false, false, Map.of()), stateId.get());
        };
        
        this.state = state;
    }
    
    /**
     * Returns null when the saved string does not parse, so a restored REMOTE state can carry a
     * null server URI.
     */
    private URI getServerUriFromPreferences() {
        String serverUri = connectionPreferences.getServerUri().getValue();
        
        try {
            return new URI(serverUri);
        } catch (URISyntaxException e) {
            logger.error("Failed to create URI from preferences string: {}", serverUri);
            return null;
        }                
    }
    
    /**
     * A failure to leave a domain is only logged; the entities are cleared regardless.
     */
    private void leaveAllDomainsAndClearEntities() {
        if(!DdsDomainManager.getInstance().leaveAllDomains()) {
            logger.error("Failed to leave one or more domains.");
        }        

        EntityModelManager.getInstance().removeAllEntities();   
    }
    
    /**
     * Installs newState before dispatching, so each handler tears down according to newState's
     * mode rather than the previous one. For example, a REMOTE newState that is not connected only
     * replaces the field, while an OFFLINE one re-imports its file.
     */
    public void restoreState(ApplicationState newState) {
        try {
            lock.lock();
            this.state = newState;
            
            switch(newState.getMode()) {
                case ONLINE:
                    goOnline();
                    break;
                case OFFLINE:
                    goOffline(this.state.getOfflineState().discoveryFile());
                    break;
                case REMOTE:
                    goRemoteAndConnectOnStartUp();
                    break;
            }
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Reconnects with the saved settings only if the restored state reports CONNECTED.
     */
    private void goRemoteAndConnectOnStartUp() {
        if(this.state.getRemoteState().isConnected()) {
            goRemote(this.state.getRemoteState().connectionSettings());
        }
    }
    
    public void goOnline() {    
        try {
            lock.lock();
            
            // From ONLINE there is nothing to tear down; live domains are kept and rejoined below.
            if(ApplicationMode.REMOTE.equals(this.state.getMode())) {
                disconnectFromServer();
            } else if(ApplicationMode.OFFLINE.equals(this.state.getMode())) {
                leaveAllDomainsAndClearEntities(); // the imported domains are not the live ones
            }
            
            stateId.getAndIncrement();        
            updateState(ApplicationMode.ONLINE);  
            updateAndSavePreferences();
        } finally {
            lock.unlock();
        }        
        
        // Runs after the lock is released. Each domain join fires ddsDomainJoined, which refreshes
        // the snapshot and may notify on its own.
        DdsDomainManager.getInstance().restoreJoinedDomains();
        sendStateChangeNotifications();        
    }     
    
    public void goOffline(File discoveryFile) {
        try {
            lock.lock();
            
            // A null file leaves the mode, the snapshot and the preferences unchanged.
            if(discoveryFile == null) {
                logger.error("Cannot load null discovery file...no mode change will happen.");
                return;
            }
            
            this.discoveryFile = discoveryFile;
            
            // From REMOTE, disconnectFromServer already leaves the domains and clears the
            // entities. From the other modes they are cleared here, so the import starts from an
            // empty model.
            if(ApplicationMode.REMOTE.equals(this.state.getMode())) {
                disconnectFromServer();  
            } else {
                leaveAllDomainsAndClearEntities(); 
            }
            
            // A missing or unreadable file is only logged; the import still runs and the mode
            // still becomes OFFLINE.
            if(!discoveryFile.exists()) {
                logger.error("Requested discovery file doesn't exist: {}", discoveryFile);
            }
    
            if(!discoveryFile.canRead()) {
                logger.error("Requested discovery file isn't readable: {}", discoveryFile);
            }
            
            var importer = new DiscoveryDataExporterImporter(discoveryFile);
            importer.restoreFromXml();
            
            stateId.getAndIncrement();        
            updateState(ApplicationMode.OFFLINE);
            updateAndSavePreferences();
        } finally {
            lock.unlock();
        }
        
        sendStateChangeNotifications();                             
    }      
    
    public void goRemote(URI remoteServerUri) {
        try {
            lock.lock();
            // The lock is reentrant, so the overload below can take it again.
            goRemote(new RemoteWebSocketClientManager.ConnectionSettings(remoteServerUri, null, null));
        } finally {
            lock.unlock();
        }        
    }
    
    public void goRemote(RemoteWebSocketClientManager.ConnectionSettings connectionSettings) {
        try {
            lock.lock();
            
            if(connectionSettings == null) {
                logger.error("Cannot connect to remote server as the connection settings are null.");
                return;
            }            
            
            // Only an open remote connection needs disconnectFromServer. Every other case clears domains and
            // entities; a closed connection's manager, which closes itself within a second, is let go without our
            // listener (its closed() would drop the new manager) and closed on the pool: its closing thread holds
            // its lock while it waits for ours, which this thread holds.
            if(ApplicationMode.REMOTE.equals(this.state.getMode()) && !ConnectionState.CLOSED.equals(this.state.getRemoteState().connectionState())) {
                disconnectFromServer();
            } else {
                if(connectionManager != null) {
                    connectionManager.removeListener(remoteWebSocketClientManagerListener);
                    Activator.getScheduledThreadPoolExecutor().execute(connectionManager::close);
                    connectionManager = null;
                }
                leaveAllDomainsAndClearEntities();
            }  
            
            // A null URI keeps the previous most-recent URI.
            if(connectionSettings.remoteServerUri() != null) {
                mostRecentServerUri = connectionSettings.remoteServerUri();
            }
            
            // The snapshot is built before the new manager is assigned at the end, so it comes
            // from whatever connectionManager holds at this point. After the else branch that is
            // null, and the settings then come from previousState or the most recent URI.
            stateId.getAndIncrement();
            updateState(ApplicationMode.REMOTE);
            updateAndSavePreferences();
            // The manager gets the shared listener, so its later callbacks refresh the snapshot
            // through WebSocketManagerListener.
            connectionManager = new RemoteWebSocketClientManager(connectionSettings, remoteWebSocketClientManagerListener);
        } finally {
            lock.unlock();
        }
        
        sendStateChangeNotifications();
    }
    
    /**
     * Shifts the current snapshot into previousState and rebuilds it under the lock, so the pair
     * stays consistent when callbacks on other threads refresh at the same time.
     */
    private void updateState(ApplicationMode mode) {
        try {
            lock.lock();
            
            previousState = state;
            state = createApplicationState(mode);
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Runs without the lock and reads both fields as they are at the moment of the call.
     */
    private void sendStateChangeNotifications() {
        if (!state.equals(previousState)) {
            for (ApplicationStateListener listener : listeners) {
                listener.stateChanged(state);
            }
        }
    }
    
    /**
     * For REMOTE with no manager, the state is CLOSED with zero statistics. Its settings come from
     * the most recent URI when there is no previous snapshot or the previous one was not remote;
     * otherwise they are built from the previous remote settings. Example: from ONLINE,
     * goRemote(uri) stores uri as the most recent URI and then lands here, so the snapshot carries
     * uri.
     */
    private ApplicationState createApplicationState(ApplicationMode mode) {
        ApplicationState newState = null;
        
        switch(mode) {
            case ONLINE -> 
                newState = ApplicationState.create(new OnlineState(), stateId.get());
            case OFFLINE -> 
                newState = ApplicationState.create(new OfflineState(discoveryFile), stateId.get());
            case REMOTE -> {
                if(connectionManager == null) {
                    newState = ApplicationState.create(new RemoteState(previousState == null ? 
                            new RemoteWebSocketClientManager.ConnectionSettings(getMostRecentServerUri(), null, null)  :
                            !previousState.isRemoteMode() ?
                                new RemoteWebSocketClientManager.ConnectionSettings(getMostRecentServerUri(), null, null) :
                                new RemoteWebSocketClientManager.ConnectionSettings(previousState.getRemoteState().connectionSettings()), 
                            ConnectionState.CLOSED, ClosedReason.CLOSED_NORMALLY,
                            new RemoteWebSocketClient.WebSocketStatistics(0L, 0L), false, false, false, false, Map.of()), stateId.get());
                } else {
                    newState = ApplicationState.create(connectionManager.getRemoteState(), stateId.get());
                }
            }
        }
        
        return newState;
    }

    /**
     * Package-private and takes no lock. It does nothing unless the mode is REMOTE and a manager
     * exists; CertificateManager calls it when its rejected set is replaced.
     */
    void setCertificateDenied(boolean newState) {
        if(ApplicationMode.REMOTE.equals(this.state.getMode()) && (connectionManager != null)) {
            connectionManager.setCertificateDenied(newState);
        }
    }
    
    public URI getMostRecentServerUri() {
        try {
            lock.lock();
            // The fallback parses the preferences string and may itself return null.
            return mostRecentServerUri == null ? getDefaultRemoteServerUri() : mostRecentServerUri;
        } finally {
            lock.unlock();
        }
    }

    public void setMostRecentServerUri(URI newMostRecentUri) {
        try {
            lock.lock();
            this.mostRecentServerUri = newMostRecentUri;
            // Preferences are written from the current snapshot, and that snapshot does not
            // include this field.
            updateAndSavePreferences();
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Throws rather than returning, so the caller aborts inside its try and its finally still
     * releases the lock. A null mode always throws.
     */
    private void ensureMode(ApplicationMode mode) {
        try {
            lock.lock();
            if(mode == null || !mode.equals(this.state.getMode())) {
                throw new IllegalStateException("Not in required mode: " + mode + 
                        ", instead currently in this mode: " + this.state.getMode());
            }
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Throws IllegalStateException unless the mode is REMOTE. The listener is removed before
     * close, so callbacks triggered by closing are not delivered here. The mode stays REMOTE and
     * the id is unchanged; only the snapshot is refreshed.
     */
    public void disconnectFromServer() {
        try {
            lock.lock();
            ensureMode(ApplicationMode.REMOTE);
        
            if(connectionManager != null) {
                connectionManager.removeListener(remoteWebSocketClientManagerListener);
                connectionManager.close();
            }
        
            leaveAllDomainsAndClearEntities();
            // The field was not cleared, so this snapshot is taken from the closed manager's
            // getRemoteState().
            updateState(ApplicationMode.REMOTE);
        } finally {
            lock.unlock();
        }
        
        sendStateChangeNotifications();
    } 
    
    /**
     * Lowercases the whole URI of the connection that failed, including path and query, before swapping the
     * scheme (the state may still hold a previous server's settings). Listeners are notified even if building
     * the URI failed.
     */
    public void downgradeConnectionToNotSecured(URI currentUri) {
        try {
            lock.lock();
            ensureMode(ApplicationMode.REMOTE);
            
            try {
                URI newUri = new URI(currentUri.toString().toLowerCase().replace("wss://", "ws://"));
                goRemote(newUri);
            } catch (URISyntaxException e) {
                logger.error(e);
            }
            
            for(ApplicationStateListener listner : listeners) {
                listner.connectionDowngradedToInsecure();
            }
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Parses the preferences string on every call and returns null if it is invalid.
     */
    private URI getDefaultRemoteServerUri() {
        try {
            lock.lock();
            return new URI(connectionPreferences.getServerUri().getValue());                  
        } catch (URISyntaxException e) {
            logger.error("Failed to create URI from default server URI: {}", connectionPreferences.getServerUri().getValue());
            return null;
        } finally {
            lock.unlock();
        }
    }
 
    public boolean addListener(ApplicationStateListener listener) {
        try {
            lock.lock();
            return listeners.add(listener);
        } finally {
            lock.unlock();
        }
    }

    public boolean removeListener(ApplicationStateListener listener) {
        try {
            lock.lock();
            return listeners.remove(listener);
        } finally {
            lock.unlock();
        }        
    }
    
    /**
     * Call under the lock after updateState, because it reads the new snapshot. ONLINE writes only
     * the mode, so the last discovery file and server URI stay saved. A failed save is only
     * logged.
     */
    private void updateAndSavePreferences() {
        connectionPreferences.getMode().setValue(state.getMode()); 
        
        switch(state.getMode()) {
            case OFFLINE -> 
                connectionPreferences.getDiscoveryFile().setValue(state.getOfflineState().discoveryFile());
            case REMOTE -> 
                connectionPreferences.getServerUri().setValue(state.getRemoteState().connectionSettings().remoteServerUri());
        }
                
        if(!connectionPreferences.save()) {
            logger.error("Failed to save preferences: {}", connectionPreferences);
        } 
    }
    
    /**
     * Receives callbacks from the current manager, possibly on its own threads. Most of them only
     * rebuild the snapshot and notify, since rebuilding in REMOTE mode reads the new data back
     * through connectionManager.getRemoteState().
     */
    private final class WebSocketManagerListener implements RemoteWebSocketClientManager.Listener {
        @Override
        public void unauthorizedAccess() {
            // disconnectFromServer throws if the mode is no longer REMOTE, and in that case
            // listeners are not told about the refusal.
            disconnectFromServer();
            listeners.forEach(ApplicationStateListener::unauthorizedAccess);
        }

        @Override
        public void forbiddenAccess() {
            disconnectFromServer();
            listeners.forEach(ApplicationStateListener::forbiddenAccess);
        }
        
        @Override
        public void connectionStateChanged(ConnectionState newState) {
            // When the connection closes in remote mode, the model built from the server is
            // cleared under the lock; getState locks and unlocks first on its own.
            if(ApplicationStateManager.this.getState().isRemoteMode() && ConnectionState.CLOSED.equals(newState)) {
                try {
                    ApplicationStateManager.this.lock.lock();
                    ApplicationStateManager.this.leaveAllDomainsAndClearEntities();
                } finally {
                    ApplicationStateManager.this.lock.unlock();
                }
            }
            
            // Reads state.getMode() without the lock and then refreshes whatever the change was,
            // so listeners see the new connection state.
            ApplicationStateManager.this.updateState(ApplicationStateManager.this.state.getMode());
            ApplicationStateManager.this.sendStateChangeNotifications();
        }

        @Override
        public void connectionDowngradedToInsecure() {
            ApplicationStateManager.this.updateState(ApplicationStateManager.this.state.getMode());
            ApplicationStateManager.this.sendStateChangeNotifications();            
        }

        @Override
        public void statisticsUpdated(RemoteWebSocketClient.WebSocketStatistics statistics) {
            ApplicationStateManager.this.updateState(ApplicationStateManager.this.state.getMode());
            ApplicationStateManager.this.sendStateChangeNotifications();               
        }

        @Override
        public void connectionSettingsChanged(RemoteWebSocketClientManager.ConnectionSettings connectionSettings) {
            ApplicationStateManager.this.updateState(ApplicationStateManager.this.state.getMode());
            ApplicationStateManager.this.sendStateChangeNotifications();            
        }

        @Override
        public void serverDetailsChanged(Map<String, String> details) {
            ApplicationStateManager.this.updateState(ApplicationStateManager.this.state.getMode());
            ApplicationStateManager.this.sendStateChangeNotifications();            
        }
        
        /**
         * Detaches from the manager and drops it, so later REMOTE snapshots fall back to settings
         * taken from previousState. No notification is sent from here.
         */
        @Override
        public void closed() {
            try {
                ApplicationStateManager.this.lock.lock();
                
                if(ApplicationStateManager.this.connectionManager != null) {
                    ApplicationStateManager.this.connectionManager.removeListener(ApplicationStateManager.this.remoteWebSocketClientManagerListener);
                }
            
                ApplicationStateManager.this.connectionManager = null;
            
                ApplicationStateManager.this.leaveAllDomainsAndClearEntities();
            } finally {
                ApplicationStateManager.this.lock.unlock();
            }
        }
    }

    /**
     * Every domain join or leave, in any mode, refreshes the snapshot and notifies, so listeners
     * see domain changes. During goOnline's restoreJoinedDomains, each join produces one such
     * refresh.
     */
    private final class DomainManagerListener implements DdsDomainManagerListener {
        
        @Override
        public void afterLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
            ApplicationStateManager.this.updateState(ApplicationStateManager.this.state.getMode());
            ApplicationStateManager.this.sendStateChangeNotifications();            
        }

        @Override
        public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
            ApplicationStateManager.this.updateState(ApplicationStateManager.this.state.getMode());
            ApplicationStateManager.this.sendStateChangeNotifications();            
        }
    }
}
