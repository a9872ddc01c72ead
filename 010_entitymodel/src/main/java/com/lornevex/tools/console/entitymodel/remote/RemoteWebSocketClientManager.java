/*
 * Keeps a single websocket client to a remote administration server and turns its callbacks into
 * manager state and listener events. The constructor schedules checkConnection every second after
 * a 100 ms delay. The first run builds the client, with a Basic auth header when both credentials
 * are set; later runs close the manager once that client is closed or fails to connect, so each
 * manager creates at most one client. A reentrant lock guards the client and the closed flag, and
 * getRemoteState reads everything under it as one snapshot.
 */
package com.lornevex.tools.console.entitymodel.remote;

import com.lornevex.tools.console.entitymodel.app.RemoteState;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClient.StateListener;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClient.WebSocketStatistics;
import com.lornevex.tools.console.entitymodel.remote.protocol.RemoteAdminstrationProtocolProvider;

import java.io.Closeable;
import java.net.URI;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.TrustManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Encapsulates the lifecyle management of a {@link RemoteWebSocketClient}.
 */
public class RemoteWebSocketClientManager implements Closeable {
  /**
   * Immutable settings for one connection; username and password may each be null, in which case
   * no auth header is sent.
   */
  public static record ConnectionSettings(URI remoteServerUri, String username, String password) {
    public ConnectionSettings(final ConnectionSettings connectionSettings) {
      this(connectionSettings.remoteServerUri, connectionSettings.username, connectionSettings.password);
    }

    /**
     * @return Determines if both username and password are not null.
     */
    public boolean credentialsAvailable() {
      // Only null counts as missing; an empty username or password still makes credentials
      // available.
      if ((username == null) || (password == null)) {
        return false;
      }

      return true;
    }

    @Override
    public String toString() {
      // Masks the password so settings can be logged: a null password prints as null, any other
      // value as a placeholder.
      return String.format("ConnectionSettings [remoteServerUri=%s, username=%s, password=%s]",
          remoteServerUri, username, (password == null) ? "null" : "{not-null, hidden}");
    }
  }

  private static final Logger logger = LogManager.getLogger(RemoteWebSocketClientManager.class);

  /**
   * Callback for changes in {@link RemoteWebSocketClientManager}.
   */
  public interface Listener {
    /**
     * Every callback defaults to a no-op, so implementers override only what they need; some are
     * invoked while the manager lock is held, for example from checkConnection.
     */
    default void connectionStateChanged(final ConnectionState newState) {
    }

    default void serverDetailsChanged(final Map<String, String> details) {
    }

    default void unauthorizedAccess() {
    }

    default void forbiddenAccess() {
    }

    default void connectionDowngradedToInsecure() {
    }

    default void statisticsUpdated(final WebSocketStatistics statistics) {
    }

    default void connectionSettingsChanged(final ConnectionSettings connectionSettings) {
    }

    default void closed() {
    }
  }

  public static final Set<TrustManager> TRUST_MANAGERS = new HashSet<>();
  private static final String BASIC_AUTH_HEADER = "Authorization";
  private static final String BASIC_AUTH_PREFIX = "Basic ";

  /**
   * Replaced, never mutated, by setAuthCredentials; the client reads it only when it is created.
   */
  private ConnectionSettings connectionSettings;

  /**
   * True once the manager has been closed.
   */
  private boolean closed;
  private boolean certificateDenied;
  /**
   * Set by either auth callback; nothing here clears it.
   */
  private boolean authRequired;
  /**
   * Set only by the forbidden callback and cleared by setAuthCredentials when the credentials
   * change.
   */
  private boolean lastCredentialsWereRejected;

  /**
   * Assigned only in createWebSocketClient and never set back to null, so null means the first
   * check has not run yet or the client constructor threw.
   */
  private RemoteWebSocketClient toolsWebSocketClient;

  private ConnectionState connectionState;

  private final WebSocketStateListener webSocketStateListener;
  private final Set<Listener> listeners;
  /**
   * NOT_CLOSED until the client reports a close or close() runs; close() keeps a reason the client
   * reported.
   */
  private ClosedReason closedReason;
  private final Lock lock;

  private final ScheduledFuture<?> connectionFuture;

  public RemoteWebSocketClientManager(final ConnectionSettings settings, final Listener listener) {
    connectionSettings = settings;

    // Copy-on-write, so a callback may add or remove listeners while they are being iterated, and
    // a listener added twice is called once.
    listeners = new CopyOnWriteArraySet<>();
    if (listener != null) {
      listeners.add(listener);
    }

    closed = false;
    certificateDenied = false;
    authRequired = false;
    lastCredentialsWereRejected = false;
    connectionState = ConnectionState.NOT_CONNECTED;
    webSocketStateListener = new WebSocketStateListener();
    closedReason = ClosedReason.NOT_CLOSED;
    lock = new ReentrantLock();

    // First check after 100 ms, then every 1000 ms; runs stop doing work once close() sets closed
    // or cancels the task.
    connectionFuture = Activator.getScheduledThreadPoolExecutor().scheduleAtFixedRate(this::checkConnection, 100, 1000,
        TimeUnit.MILLISECONDS);
  }

  public RemoteState getRemoteState() {
    try {
      lock.lock();
      // The getters called here lock again; the lock is reentrant, so the whole snapshot is taken
      // under one hold and close() cannot run in the middle of it.
      return new RemoteState(getConnectionSettings(), getConnectionState(), getClosedReason(),
          getWebSocketStatistics(), isCertificateDenied(), isAuthenticationRequired(), isLastCredentialsRejected(),
          isCompressionSupported(), getServerDetails());
    } finally {
      lock.unlock();
    }
  }

  /**
   * New credentials clear the rejected flag, as they have not been refused yet; re-submitting the
   * same values leaves the flag as it was. The new settings apply only to the next client created.
   */
  public void setAuthCredentials(final String username, final String password) {
    if (!Objects.equals(connectionSettings.username(), username)
        || !Objects.equals(connectionSettings.password(), password)) {
      lastCredentialsWereRejected = false;
    }

    connectionSettings = new ConnectionSettings(connectionSettings.remoteServerUri, username, password);

    for (final var listener : listeners) {
      listener.connectionSettingsChanged(connectionSettings);
    }
  }

  public boolean addListener(final Listener listener) {
    return listeners.add(listener);
  }

  public boolean removeListener(final Listener listener) {
    return listeners.remove(listener);
  }

  public ConnectionState getConnectionState() {
    return connectionState;
  }

  public boolean isCertificateDenied() {
    return certificateDenied;
  }

  public boolean isAuthenticationRequired() {
    return authRequired;
  }

  public boolean isLastCredentialsRejected() {
    return lastCredentialsWereRejected;
  }

  public ConnectionSettings getConnectionSettings() {
    return connectionSettings;
  }

  public ClosedReason getClosedReason() {
    return closedReason;
  }

  public WebSocketStatistics getWebSocketStatistics() {
    try {
      lock.lock();
      if (!closed && (toolsWebSocketClient != null)) {
        return toolsWebSocketClient.getWebSocketStatistics();
      } else {
        // With no client, or after close, a zero-valued record is returned instead of querying the
        // client.
        return new WebSocketStatistics(0, 0);
      }
    } finally {
      lock.unlock();
    }
  }

  public boolean isCompressionSupported() {
    try {
      lock.lock();
      if (closed || (toolsWebSocketClient == null)) {
        return false;
      } else {
        return toolsWebSocketClient.isCompressionSupported();
      }
    } finally {
      lock.unlock();
    }
  }

  public Map<String, String> getServerDetails() {
    try {
      lock.lock();
      if (!closed && (toolsWebSocketClient != null)) {
        return toolsWebSocketClient.getServerDetails();
      } else {
        // Immutable empty map when there is no live client.
        return Map.of();
      }
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void close() {
    try {
      lock.lock();

      // Setting closed first makes any later checkConnection run return at once, even if
      // cancelling the task does not stop a run in progress.
      closed = true;

      if (connectionFuture != null) {
        connectionFuture.cancel(true);
      }

      if (toolsWebSocketClient != null) {
        toolsWebSocketClient.close();
      }

      // A reason already recorded by the client's closed callback is kept; only an unset reason
      // becomes CLOSED_NORMALLY.
      if (ClosedReason.NOT_CLOSED.equals(closedReason)) {
        closedReason = ClosedReason.CLOSED_NORMALLY;
      }
    } finally {
      lock.unlock();
    }

    // These notifications follow the unlock, but when close() is reached from checkConnection or
    // createWebSocketClient the caller still holds the lock, so they run under it. A second
    // close() calls closed() on every listener again, while CLOSED is reported only once.
    setConnectionState(ConnectionState.CLOSED);

    for (final var listener : listeners) {
      listener.closed();
    }
  }

  private void setConnectionState(final ConnectionState newState) {
    // Listeners hear only real transitions; setting the current state again is silent.
    if (!connectionState.equals(newState)) {
      connectionState = newState;
      for (final var listener : listeners) {
        listener.connectionStateChanged(connectionState);
      }
    }
  }

  /**
   * Registered on the client so that its callbacks update this manager's fields and reach its
   * listeners.
   */
  private class WebSocketStateListener implements StateListener {
    @Override
    public void connectionStateChanged(final ConnectionState newState) {
      setConnectionState(newState);
    }

    @Override
    public void certificateDenied() {
      // Only marked: closing the client here, under the lock, waits on the socket that the thread closing it
      // holds while it waits for the lock. checkConnection closes the manager once the client is closed.
      certificateDenied = true;
    }

    @Override
    public void serverDetailsChanged(final Map<String, String> details) {
      serverDetailsChangedImpl(details);
    }

    @Override
    public void unauthorizedAccess() {
      unauthorizedAccessImpl();
    }

    @Override
    public void forbiddenAccess() {
      forbiddenAccessImpl();
    }

    @Override
    public void statisticsUpdated(final WebSocketStatistics statistics) {
      RemoteWebSocketClientManager.this.statisticsUpdated(statistics);
    }

    @Override
    public void closed(final int code, final String reason, final boolean remote) {
      // Overwrites any earlier reason; close() later keeps it instead of CLOSED_NORMALLY.
      closedReason = new ClosedReason(code, reason, remote);
    }
  }

  private void checkConnection() {
    try {
      lock.lock();

      if (closed) {
        return;
      }

      // If we're connected, we don't need to try to connect!
      if (connectionState.equals(ConnectionState.CONNECTED)) {
        return;
      }

      // Happens on the first run only, since the client is never reset to null.
      if (toolsWebSocketClient == null) {
        createWebSocketClient();
      } else if (toolsWebSocketClient.isClosed()) {
        setConnectionState(ConnectionState.NOT_CONNECTED);
        close();
      } else if (!toolsWebSocketClient.isConnected()) {
        logger.warn("Failed to connect to server at: {}", connectionSettings.remoteServerUri());
        toolsWebSocketClient.close();
        setConnectionState(ConnectionState.CLOSED);
        close();
        setConnectionState(ConnectionState.NOT_CONNECTED);
      }
    } catch (final Exception e) {
      // Logged, not rethrown: an exception escaping a scheduleAtFixedRate task would suppress all
      // later runs.
      logger.error("Error while trying to check the remote connection to:{}", connectionSettings.remoteServerUri(), e);
    } finally {
      lock.unlock();
    }
  }

  private void createWebSocketClient() {
    try {
      lock.lock();

      if (logger.isDebugEnabled()) {
        logger.debug("Creating websocket client to web server at URI: " + connectionSettings.remoteServerUri);
      }

      // Each client gets a fresh provider, so its list of protocols to try starts full.
      toolsWebSocketClient = new RemoteWebSocketClient(connectionSettings.remoteServerUri,
          new RemoteAdminstrationProtocolProvider());

      final var credentialsHeader = getAuthHeaderValue();
      if (credentialsHeader.isPresent()) {
        if (!isSecure()) {
          // Only a warning; the header is still sent over the plain connection.
          logger.warn("Using basic auth without encryption!");
        }
        toolsWebSocketClient.addHeader(BASIC_AUTH_HEADER, credentialsHeader.get());
      }
      // The listener is attached before connect, so state callbacks raised while connecting reach
      // the manager.
      toolsWebSocketClient.addStateListener(webSocketStateListener);

      toolsWebSocketClient.connect();
    } catch (final Exception e) {
      logger.error("Exception while creating the WebSocket.", e);
      // Any failure here ends the manager; because close() sets closed, checkConnection does not
      // retry.
      close();
    } finally {
      lock.unlock();
    }
  }

  public boolean isSecure() {
    return connectionSettings.remoteServerUri.toString().startsWith("wss://");
  }

  /**
   * Called when the trust manager rejects the cert.
   *
   * @param state whether the server certificate was denied
   */
  public void setCertificateDenied(final boolean state) {
    try {
      lock.lock();

      // On a plain URI the call is logged and ignored, leaving the flag unchanged.
      if (!isSecure()) {
        logger.warn("Trying to use this method with unsecure uri: " + connectionSettings.remoteServerUri);
        return;
      }

      certificateDenied = state;

      // if the certificate is denied, retries will never work. shutdown the
      // manager!
      if (certificateDenied) {
        close();
      }
    } finally {
      lock.unlock();
    }
  }

  private void serverDetailsChangedImpl(final Map<String, String> details) {
    for (final var listener : listeners) {
      listener.serverDetailsChanged(details);
    }
  }

  private void unauthorizedAccessImpl() {
    // Marks auth as required but leaves the rejected flag alone, unlike the forbidden callback.
    authRequired = true;
    listeners.forEach(listener -> listener.unauthorizedAccess());
  }

  private void forbiddenAccessImpl() {
    authRequired = true;
    lastCredentialsWereRejected = true;
    listeners.forEach(listener -> listener.forbiddenAccess());
  }

  private void statisticsUpdated(final WebSocketStatistics statistics) {
    listeners.forEach(listener -> listener.statisticsUpdated(statistics));
  }

  private Optional<String> getAuthHeaderValue() {
    // Empty when either credential is null, so the client gets no Authorization header.
    if ((connectionSettings.username == null) || (connectionSettings.password == null)) {
      return Optional.empty();
    }
    // Create auth string needed for Basic Auth
    StringBuilder builder = new StringBuilder();
    builder.append(connectionSettings.username);
    builder.append(':');
    builder.append(connectionSettings.password);

    // Bytes use the platform default charset; for example username a and password b give a:b,
    // encoded as YTpi, so the header value is Basic YTpi.
    final String authCredentials = Base64.getEncoder().encodeToString(builder.toString().getBytes());

    builder = new StringBuilder();
    builder.append(BASIC_AUTH_PREFIX);
    builder.append(authCredentials);

    return Optional.of(builder.toString());
  }
}
