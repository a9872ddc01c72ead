/*
 * Connects the console to a remote administration server over a WebSocket and feeds each text
 * message to a protocol object obtained from the provider. The constructor builds the handshake
 * draft, installs a TLS socket factory for wss URIs and schedules updateEntities every PERIOD
 * seconds. onOpen starts the protocol handshake. onMessage parses each message as JSON and passes
 * it on, switching protocol when a ProtocolException occurs. onClose and onError report to the
 * StateListeners. onOpen, onClose and onMessage change the shared state under one lock, and the
 * message counters are atomic.
 */
package com.lornevex.tools.console.entitymodel.remote;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.entitymodel.remote.protocol.IRemoteAdministrationProtocol;
import com.lornevex.tools.console.entitymodel.remote.protocol.RemoteAdminstrationProtocolProvider;

import java.net.ConnectException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.extensions.permessage_deflate.PerMessageDeflateExtension;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

public class RemoteWebSocketClient extends WebSocketClient {

  public record WebSocketStatistics(long messagesSent, long messagesReceived) {
  }

  public interface StateListener {
    void connectionStateChanged(final ConnectionState state);

    void certificateDenied();

    void serverDetailsChanged(Map<String, String> serverDetailsMap);

    void unauthorizedAccess();

    void forbiddenAccess();

    void statisticsUpdated(WebSocketStatistics statistics);

    void closed(int exitCode, String additionalInfo, boolean remote);
  }

  private static final Logger logger = LogManager.getLogger(RemoteWebSocketClient.class);
  private static final String COMPRRESSION_SUPPORTED_HEADER = "permessage-deflate";
  /**
   * onClose compares the hash of the close reason with these values to recognise a handshake
   * rejected with HTTP 401 or 403; any other wording does not match.
   */
  private static final int UNAUTHORIZED_RESPONSE =
      "Invalid status code received: 401 Status line: HTTP/1.1 401 Unauthorized".hashCode();
  private static final int FORBIDDEN_RESPONSE =
      "Invalid status code received: 403 Status line: HTTP/1.1 403 Forbidden".hashCode();
  /**
   * The delay before the first updateEntities run and the interval between runs, both in seconds.
   */
  public final static int PERIOD = 1;

  /**
   * Held across onOpen, onClose and onMessage so that their changes to protocol and connected, and
   * their calls into the protocol, run one at a time; updateEntities and onError do not take it.
   */
  private final Lock lock;
  private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
  private final RemoteAdminstrationProtocolProvider protocolProvider;
  private final ScheduledFuture<?> updateEntitiesFuture;
  private final ObjectMapper mapper;

  /**
   * getNextRequestId post-increments this, so the ids run 0, 1, 2 and so on.
   */
  private int nextRequestId;
  /**
   * Null until onOpen runs tryAnotherProtocol, and replaced each time a ProtocolException triggers
   * another attempt.
   */
  private IRemoteAdministrationProtocol protocol;
  private boolean connected;
  private boolean certificateDenied;
  private boolean compressionSupported;
  private Map<String, String> serverDetails;

  private final AtomicLong messagesSent;
  private final AtomicLong messagesReceived;
  /**
   * Set by the first SSLException in onError, so later SSL errors on this client are ignored.
   */
  private final AtomicBoolean sslOutcomeHandled = new AtomicBoolean();

  private WebSocketStatistics statistics;

  /**
   * Static because its result is passed to the superclass constructor before any instance field
   * exists; per-message deflate is the only extension it offers.
   */
  private static Draft_6455 generateDraft() {

    // Used for OCPP
    // Note that fallback is just blank string.
    final ArrayList<IProtocol> protocols = new ArrayList<>();
    protocols.add(new Protocol("ocpp2.0"));
    protocols.add(new Protocol(""));
    final Draft_6455 draft_ocppAndFallBack = new Draft_6455(
        Arrays.asList(new IExtension[] {new PerMessageDeflateExtension()}), protocols);
    return draft_ocppAndFallBack;
  }

  /**
   * A constructor for a URI referring to a remote websocket.
   */
  public RemoteWebSocketClient(URI serverUri, RemoteAdminstrationProtocolProvider provider) {
    super(serverUri, generateDraft());

    lock = new ReentrantLock();
    this.connected = false;
    this.certificateDenied = false;
    this.compressionSupported = false;
    this.protocol = null;
    protocolProvider = provider;
    mapper = new ObjectMapper();
    serverDetails = new HashMap<>();

    messagesReceived = new AtomicLong();
    messagesSent = new AtomicLong();
    statistics = new WebSocketStatistics(0, 0);

    // For wss URIs, builds a TLS context from the manager's shared trust managers with no key
    // managers. If that fails, the error is only logged and no custom socket factory is set.
    if (isSecured()) {
      final TrustManager[] trustManagers =
          RemoteWebSocketClientManager.TRUST_MANAGERS.toArray(i -> new TrustManager[i]);
      try {
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagers, null);
        this.setSocketFactory(sslContext.getSocketFactory());
      } catch (final GeneralSecurityException e) {
        logger.error(e);
      }
    }
    // Scheduled at construction; until onOpen sets a protocol, each run does nothing.
    updateEntitiesFuture = Activator.getScheduledThreadPoolExecutor().scheduleAtFixedRate(
        this::updateEntities, PERIOD, PERIOD, TimeUnit.SECONDS);
  }

  public void addStateListener(StateListener stateListener) {
    this.stateListeners.add(stateListener);
  }

  public void removeStateListener(StateListener stateListener) {
    this.stateListeners.remove(stateListener);
  }

  /**
   * Sets compressionSupported only when the Sec-WebSocket-Extensions header is present and names
   * permessage-deflate. Listeners hear CONNECTED before the protocol handshake starts.
   */
  @Override
  public void onOpen(ServerHandshake handshake) {

    try {
      lock.lock();
      connected = true;
      logger.info("Connected to server, status: " + handshake.getHttpStatus() + ", message: "
          + handshake.getHttpStatusMessage());
      String extensions = handshake.getFieldValue("Sec-WebSocket-Extensions");
      if (extensions != null) {
        compressionSupported = extensions.contains(COMPRRESSION_SUPPORTED_HEADER);
      }
      stateListeners.forEach(l -> l.connectionStateChanged(ConnectionState.CONNECTED));
      tryAnotherProtocol();
    } finally {
      lock.unlock();
    }
  }

  /**
   * Does nothing once closed. Otherwise it lets the protocol act before the socket closes, and
   * still closes if the protocol throws. onClose calls protocol.close again, so a local close
   * reaches the protocol twice.
   */
  @Override
  public void close() {
    if (isClosed()) {
      return;
    }
    if (protocol != null) {
      try {
        protocol.close(this);
      } catch (IRemoteAdministrationProtocol.ProtocolException e) {
        logger.error(e);
      }
    }
    super.close();
  }

  /**
   * Listeners get closed, then CLOSED, then unauthorizedAccess or forbiddenAccess if the reason
   * matches; after that the periodic update is cancelled with interruption and the protocol is
   * closed.
   */
  @Override
  public void onClose(int code, String reason, boolean remote) {

    try {
      lock.lock();
      connected = false;
      logger.info("WebSocket client closed with exit code " + code + " additional info: " + reason);

      stateListeners.forEach(l -> l.closed(code, reason, remote));
      stateListeners.forEach(l -> l.connectionStateChanged(ConnectionState.CLOSED));
      final int hashCode = reason.hashCode();
      if (hashCode == UNAUTHORIZED_RESPONSE) {
        stateListeners.forEach(l -> l.unauthorizedAccess());
      } else if (hashCode == FORBIDDEN_RESPONSE) {
        stateListeners.forEach(l -> l.forbiddenAccess());
      }

      if (updateEntitiesFuture != null) {
        updateEntitiesFuture.cancel(true);
      }
      if (protocol != null) {
        try {
          protocol.close(this);
        } catch (IRemoteAdministrationProtocol.ProtocolException e) {
          logger.error(e);
        }
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Text sent after close is dropped silently; the counter rises only after super.send returns
   * without throwing.
   */
  @Override
  public void send(String text) {
    if (isClosed()) {
      return;
    }
    super.send(text);
    messagesSent.incrementAndGet();
  }

  /**
   * A false result from the protocol is only logged. A ProtocolException switches to another
   * protocol. Any other exception, such as a JSON parse failure, is logged and the message is
   * dropped.
   */
  @Override
  public void onMessage(String message) {
    final boolean success;
    if (isClosed()) {
      logger.warn("Ignoring message received while being closed.\n{}", message);
      return;
    }
    try {
      lock.lock();
      messagesReceived.incrementAndGet();
      if (logger.isDebugEnabled()) {
        logger.debug("Client received message: " + message);
      }
      try {
        success = protocol.onMessage(this, mapper.readTree(message));
        if (!success) {
          logger.error("onMessage was unsuccessful for this message " + message);
        }
      } catch (IRemoteAdministrationProtocol.ProtocolException e) {
        tryAnotherProtocol();
      } catch (Exception e) {
        logger.error("Error while processing a message; {}\nmessage: {}", e.getMessage(), message,
            e);
      }
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void onMessage(ByteBuffer message) {
    if (isClosed()) {
      return;
    }
    logger.warn("Received ByteBuffer message, this is currently not supported.");
  }

  /**
   * An SSLException is handled only by the first call, even on a closed client; other exceptions
   * are ignored once the client is closed. Certificate and handshake failures notify
   * certificateDenied. Any other SSLException closes the client and asks ApplicationStateManager
   * to downgrade the URI to a non-secured connection. A ConnectException is dropped silently.
   */
  @Override
  public void onError(Exception exception) {

    // The library's other thread may close the connection first (SocketException: Connection or outbound has
    // closed), so the certificate/SSL outcome is handled even then, once.
    if (exception instanceof SSLException ? !sslOutcomeHandled.compareAndSet(false, true) : isClosed()) {
      return;
    }
    // Nothing in this class clears certificateDenied, so once it is set, later non-SSL,
    // non-connect errors are also reported as certificate denials.
    if (exception instanceof CertificateException)
      this.certificateDenied = true;
    if (exception instanceof SSLHandshakeException)
      this.certificateDenied = true;

    if (exception instanceof SSLException && !certificateDenied) {
      close();
      ApplicationStateManager.INSTANCE.downgradeConnectionToNotSecured(getURI());
      return;
    } else if (exception instanceof ConnectException) {
      return;
    }

    if (certificateDenied) {
      for (StateListener listener : stateListeners) {
        listener.certificateDenied();
      }
      logger.warn("Certificate denied: " + exception);
    } else {
      logger.warn("Exception on the WebSocket connection", exception);
    }
  }

  /**
   * Ignored once closed. Stores the caller's map as given and sends each listener a sorted TreeMap
   * copy.
   */
  public void setServerDetails(Map<String, String> serverDetails) {
    if (isClosed()) {
      return;
    }
    this.serverDetails = serverDetails;
    final TreeMap<String, String> map = new TreeMap<>(serverDetails);
    for (StateListener listener : stateListeners) {
      listener.serverDetailsChanged(map);
    }
  }

  /**
   * The provider decides which protocol comes next. The remote system is requested only when
   * requestHandshake returns true, and any exception makes ApplicationStateManager disconnect from
   * the server.
   */
  private void tryAnotherProtocol() {

    try {
      this.protocol = protocolProvider.getProtocol();
      if (protocol.requestHandshake(this)) {
        protocol.requestRemoteSystem(this);
      }
    } catch (Exception e) {
      ApplicationStateManager.INSTANCE.disconnectFromServer();
    }

  }

  /**
   * Runs on the scheduler thread without the lock. Listeners hear statisticsUpdated only when a
   * counter changed: (5, 3) followed by (5, 3) sends nothing, while (6, 3) sends an update. Errors
   * are caught, which keeps scheduleAtFixedRate from cancelling later runs.
   */
  private void updateEntities() {

    if (isClosed()) {
      return;
    }
    if (protocol != null) {
      try {
        protocol.updateEntities();
        final WebSocketStatistics currentStatistics =
            new WebSocketStatistics(messagesSent.get(), messagesReceived.get());
        if (!this.statistics.equals(currentStatistics)) {
          this.statistics = currentStatistics;
          for (StateListener stateListener : this.stateListeners) {
            stateListener.statisticsUpdated(this.statistics);
          }
        }
      } catch (Exception e) {
        logger.error("Error updating entities", e);
      }
    }
  }

  public WebSocketStatistics getWebSocketStatistics() {
    return this.statistics;
  }

  /**
   * A read-only view of the map last passed to setServerDetails, not a copy of it.
   */
  public Map<String, String> getServerDetails() {
    return Collections.unmodifiableMap(serverDetails);
  }

  public int getNextRequestId() {
    return nextRequestId++;
  }

  public IRemoteAdministrationProtocol getRemoteAdministrationProtocol() {
    return protocol;
  }

  /**
   * A case-sensitive prefix test on the URI text, so only a lowercase wss scheme counts as
   * secured.
   */
  public boolean isSecured() {
    return this.getURI().toString().startsWith("wss://");
  }

  public boolean isCertificateDenied() {
    return certificateDenied;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isCompressionSupported() {
    return compressionSupported;
  }
}
