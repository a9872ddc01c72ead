// Stand-in for the outside Collector Service program, started as
// `rticollectorservice [-port 19098] [-domains 0,1] [-user NAME -password PW] [-secure] [-keystore FILE]`. At
// ws://localhost:PORT/rti/collector_service/v1/observables (wss:// with -secure, with a self-signed certificate that
// it makes once with the JDK's keytool) it serves the JSON protocol of the console's remote mode, protocol_version
// 1.0.0: the connection info, the resource registry of what it observes on its domains (MonitoredSystem) as a snapshot
// and then as appended and deleted resources, and the observables (events) each client subscribed to. Started with a
// user, it answers a handshake without Basic credentials with HTTP 401, and one with other credentials with 403.
// Without -secure, a connection that does not begin as HTTP (the TLS hello of a client given wss://) is answered as a
// plain web server answers it: HTTP 400, then close.
package com.lornevex.stubs.collector;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Event;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EventTypeCode;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.EventTypeSupport;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Resource;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ResourceTypeCode;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ResourceTypeSupport;
import com.lornevex.dds.typecode.TypeCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.extensions.permessage_deflate.PerMessageDeflateExtension;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.DefaultWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

public class CollectorService extends WebSocketServer implements MonitoredSystem.Listener {

    public static final String PATH = "/rti/collector_service/v1/observables";
    private static final String KEYSTORE_PASSWORD = "collector";

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<Integer> domains;
    private final String credentials;
    private MonitoredSystem system;

    /** What one client asked for: the registry, and the observables by name (null until it subscribes). */
    private static final class Client {
        boolean unauthorized;
        int registryRequest = -1;
        Set<String> observables;
    }

    public CollectorService(int port, List<Integer> domains, String user, String password) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), List.of(new AuthDraft()));
        this.domains = domains;
        this.credentials = user == null ? null
                : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        setReuseAddr(true);
        setWebSocketFactory(new PlainFactory());
    }

    /** Serves wss:// with the key of the keystore, made with keytool (self-signed, for localhost) if it does not exist. */
    public void secure(File keystore) throws Exception {
        if (!keystore.exists()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "collector", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", keystore.getPath(), "-storepass", KEYSTORE_PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + keystore);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(context));
    }

    @Override
    public void onStart() {
        system = new MonitoredSystem(domains, this);
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
            ClientHandshake request) throws InvalidDataException {
        ServerHandshakeBuilder response = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        if (!request.getResourceDescriptor().split("\\?")[0].equals(PATH)) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no such resource"); // answered 404
        }
        Client client = new Client();
        String given = request.getFieldValue("Authorization");
        if (credentials != null && !credentials.equals(given)) {
            response.setHttpStatus((short) (given.isEmpty() ? 401 : 403)); // written by AuthDraft
            client.unauthorized = true;
        }
        conn.setAttachment(client);
        return response;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (conn.<Client>getAttachment().unauthorized) {
            conn.close(CloseFrame.POLICY_VALIDATION, "Unauthorized");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Client client = conn.getAttachment();
        try {
            JsonNode request = mapper.readTree(message);
            int id = request.path("request_id").asInt();
            synchronized (system) {
                switch (request.path("kind").asText()) {
                    case "CONNECTION_INFO_REQUEST" -> {
                        ObjectNode info = mapper.createObjectNode().put("product", "Collector Service (stand-in)")
                                .put("version", "1.0.0").put("config_name", "default").put("build", "stand-in")
                                .put("host", InetAddress.getLocalHost().getHostName())
                                .put("process_id", (int) ProcessHandle.current().pid()).put("protocol_version", "1.0.0")
                                .put("heartbeat_rate_sec", 0);
                        send(conn, id, "CONNECTION_INFO_RESPONSE", mapper.createObjectNode().set("info", info));
                    }
                    case "RESOURCE_REGISTRY_SUBSCRIBE_REQUEST" -> {
                        client.registryRequest = id;
                        send(conn, id, "RESOURCE_REGISTRY_SUBSCRIBE_RESPONSE", mapper.createObjectNode());
                        send(conn, id, "RESOURCE_REGISTRY_SNAPSHOT_RESPONSE", resources(system.snapshot()));
                    }
                    case "OBSERVABLE_SET_SUBSCRIPTION_STATE_REQUEST" -> {
                        client.observables = new HashSet<>();
                        for (JsonNode selector : request.path("body").path("observables")) {
                            selector.path("subscribe_observable_selectors").forEach(n -> client.observables.add(n.asText()));
                        }
                        send(conn, id, "OBSERVABLE_SET_SUBSCRIPTION_STATE_RESPONSE", mapper.createObjectNode());
                        send(conn, id, "OBSERVABLE_SNAPSHOT_RESPONSE", observables(system.snapshot(), client));
                    }
                    case "RESOURCE_REGISTRY_UNSUBSCRIBE_REQUEST" -> {
                        client.registryRequest = -1;
                        client.observables = null;
                        send(conn, id, "RESOURCE_REGISTRY_UNSUBSCRIBE_RESPONSE", mapper.createObjectNode());
                    }
                    default -> send(conn, id, request.path("kind").asText().replace("_REQUEST", "_RESPONSE"),
                            mapper.createObjectNode(), "UNSUPPORTED");
                }
            }
        } catch (IOException e) {
            conn.close(CloseFrame.UNEXPECTED_CONDITION, "malformed request");
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        // binary frames are not part of the protocol
    }

    @Override
    public void added(List<MonitoredSystem.Entry> entries) {
        for (WebSocket conn : getConnections()) {
            Client client = conn.getAttachment();
            if (client != null && client.registryRequest >= 0) {
                send(conn, client.registryRequest, "RESOURCE_APPEND_RESPONSE", resources(entries));
                if (client.observables != null) {
                    send(conn, client.registryRequest, "OBSERVABLE_SNAPSHOT_RESPONSE", observables(entries, client));
                }
            }
        }
    }

    @Override
    public void removed(List<MonitoredSystem.Entry> entries) {
        for (WebSocket conn : getConnections()) {
            Client client = conn.getAttachment();
            if (client != null && client.registryRequest >= 0) {
                for (MonitoredSystem.Entry entry : entries) {
                    Resource deleted = new Resource();
                    deleted.guid = entry.resource().guid;
                    send(conn, client.registryRequest, "RESOURCE_UPDATE_RESPONSE", mapper.createObjectNode()
                            .set("delete_resource", json(deleted, ResourceTypeSupport.get_instance(), ResourceTypeCode.VALUE)));
                }
            }
        }
    }

    private ObjectNode resources(List<MonitoredSystem.Entry> entries) {
        ArrayNode resources = mapper.createArrayNode();
        entries.forEach(e -> resources.add(json(e.resource(), ResourceTypeSupport.get_instance(), ResourceTypeCode.VALUE)));
        return mapper.createObjectNode().set("resources", resources);
    }

    /** The entries' events, each with only the values the client subscribed to. */
    private ObjectNode observables(List<MonitoredSystem.Entry> entries, Client client) {
        ArrayNode observables = mapper.createArrayNode();
        for (MonitoredSystem.Entry entry : entries) {
            if (entry.event() == null) {
                continue;
            }
            Event event = (Event) com.lornevex.dds.domain.Loopback.copy(entry.event());
            for (Field member : event.value.getClass().getFields()) {
                Object values = MonitoredSystem.get(event.value, member.getName());
                if (member.getName().startsWith("_") || values == null) {
                    continue;
                }
                String prefix = "dds_" + member.getName() + "_";
                for (Field f : values.getClass().getFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())
                            && !client.observables.contains(prefix + f.getName())) {
                        MonitoredSystem.set(values, f.getName(), null);
                    }
                }
            }
            observables.add(json(event, EventTypeSupport.get_instance(), EventTypeCode.VALUE));
        }
        return mapper.createObjectNode().set("observables", observables);
    }

    /** A sample in the JSON form of its type, as the DDS stand-in's DynamicData prints it. */
    private JsonNode json(Object sample, TypeSupportImpl typeSupport, TypeCode type) {
        byte[] cdr = new byte[(int) typeSupport.serialize_to_cdr_buffer(null, 0, sample)];
        typeSupport.serialize_to_cdr_buffer(cdr, cdr.length, sample);
        DynamicData data = new DynamicData(type, DynamicData.PROPERTY_DEFAULT);
        data.from_cdr_buffer(cdr);
        try {
            return mapper.readTree(data.to_string(new PrintFormatProperty(PrintFormatKind.JSON_PRINT_FORMAT, false,
                    false, true)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(WebSocket conn, int id, String kind, JsonNode body) {
        send(conn, id, kind, body, "OK");
    }

    private void send(WebSocket conn, int id, String kind, JsonNode body, String returnCode) {
        ObjectNode message = mapper.createObjectNode().put("request_id", id).put("kind", kind)
                .put("return_code", returnCode);
        message.set("body", body);
        if (conn.isOpen()) {
            conn.send(message.toString());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("Collector Service stand-in: " + ex);
    }

    @Override
    public void stop(int timeout) throws InterruptedException {
        super.stop(timeout);
        if (system != null) {
            system.close();
        }
    }

    /** The protocol's draft, which writes a handshake answered 401 or 403 as a plain HTTP refusal. */
    private static final class AuthDraft extends Draft_6455 {
        AuthDraft() {
            super(List.<IExtension>of(new PerMessageDeflateExtension()));
        }

        @Override
        public Draft copyInstance() {
            return new AuthDraft();
        }

        @Override
        public List<ByteBuffer> createHandshake(Handshakedata handshake, boolean withContent) {
            if (handshake instanceof ServerHandshake response && response.getHttpStatus() >= 400) {
                String status = response.getHttpStatus() == 401
                        ? "401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"collector\"" : "403 Forbidden";
                return List.of(ByteBuffer.wrap(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII)));
            }
            return super.createHandshake(handshake, withContent);
        }
    }

    /** Connections that answer one not beginning as HTTP with 400 and close it (the library would wait for a line). */
    private static final class PlainFactory extends DefaultWebSocketServerFactory {
        @Override
        public WebSocketImpl createWebSocket(WebSocketAdapter adapter, List<Draft> drafts) {
            return new WebSocketImpl(adapter, drafts) {
                private boolean begun;

                @Override
                public void decode(ByteBuffer data) {
                    if (!begun && data.hasRemaining() && !Character.isLetter(data.get(data.position()))) {
                        try {
                            getChannel().write(ByteBuffer.wrap(("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n"
                                    + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII)));
                        } catch (IOException e) {
                            // closed below all the same
                        }
                        closeConnection(CloseFrame.PROTOCOL_ERROR, "not HTTP", false);
                        return;
                    }
                    begun = true;
                    super.decode(data);
                }
            };
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 19098;
        List<Integer> domains = new ArrayList<>(List.of(0));
        String user = null;
        String password = "";
        File keystore = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-port" -> port = Integer.parseInt(args[++i]);
                case "-domains" -> {
                    domains.clear();
                    for (String d : args[++i].split(",")) {
                        domains.add(Integer.parseInt(d.trim()));
                    }
                }
                case "-user" -> user = args[++i];
                case "-password" -> password = args[++i];
                case "-secure" -> keystore = keystore != null ? keystore
                        : new File(System.getProperty("user.home"), ".collector-stand-in.p12");
                case "-keystore" -> keystore = new File(args[++i]);
                default -> {
                    System.err.println("usage: rticollectorservice [-port 19098] [-domains 0,1] [-user NAME -password PW]"
                            + " [-secure] [-keystore FILE]");
                    System.exit(2);
                }
            }
        }
        CollectorService service = new CollectorService(port, domains, user, password);
        if (keystore != null) {
            service.secure(keystore);
        }
        service.start();
        System.out.println("Collector Service stand-in at " + (keystore != null ? "wss" : "ws") + "://localhost:" + port
                + PATH + " watching domains " + domains + (user != null ? " (Basic auth)" : ""));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                service.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }));
    }
}
