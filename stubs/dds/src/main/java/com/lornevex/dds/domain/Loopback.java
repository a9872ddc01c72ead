// Stand-in for the DDS middleware API: the delivery and discovery engine behind the entities.
// In one process samples go straight from writers to matching readers; between processes on this
// machine each enabled participant owns a UDP socket on the loopback address (setting
// "dds.loopback.address", default 127.0.0.1) at a port derived from the domain id, and Java-serialized
// messages carry discovery (participant hello, endpoint data, bye) and samples.
package com.lornevex.dds.domain;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.BuiltinTopicKey_t;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public final class Loopback {
    /** One lock guards the entity graph and every delivery. */
    public static final Object LOCK = new Object();

    public static final int WRITE = 0;
    public static final int DISPOSE = 1;
    public static final int UNREGISTER = 2;

    static final String PROCESS = UUID.randomUUID().toString();
    static final Map<Integer, List<DomainParticipant>> DOMAINS = new HashMap<>();
    /** Class loaders of the registered type plug-ins: under OSGi they see data classes this bundle does not. */
    static final Set<ClassLoader> TYPE_LOADERS = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static final AtomicInteger COUNTER = new AtomicInteger(1);
    private static final int PORTS_PER_DOMAIN = 32;
    private static final long HELLO_PERIOD_MS = 1000;
    private static final long LEASE_MS = 6000;

    private Loopback() {
    }

    // ------------------------------------------------------------------ identities

    static byte[] newParticipantGuid() {
        byte[] g = new byte[16];
        putInt(g, 0, 0x7f000001);
        putInt(g, 4, (int) ProcessHandle.current().pid());
        putInt(g, 8, new Random().nextInt() ^ COUNTER.incrementAndGet());
        putInt(g, 12, 0x000001c1);
        return g;
    }

    public static byte[] entityGuid(byte[] participantGuid, int kind) {
        byte[] g = Arrays.copyOf(participantGuid, 16);
        putInt(g, 12, (COUNTER.incrementAndGet() << 8) | (kind & 0xff));
        return g;
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    public static String prefix(byte[] guid) {
        return hex(Arrays.copyOf(guid, 12));
    }

    public static InstanceHandle_t handle(byte[] g) {
        return new InstanceHandle_t(g.clone());
    }

    public static GUID_t guid(byte[] g) {
        return new GUID_t(g.clone());
    }

    public static BuiltinTopicKey_t key(byte[] g) {
        BuiltinTopicKey_t k = new BuiltinTopicKey_t();
        for (int i = 0; i < 4; i++) {
            k.value[i] = ((g[4 * i] & 0xff) << 24) | ((g[4 * i + 1] & 0xff) << 16) | ((g[4 * i + 2] & 0xff) << 8)
                    | (g[4 * i + 3] & 0xff);
        }
        return k;
    }

    public static byte[] bytes(BuiltinTopicKey_t k) {
        byte[] g = new byte[16];
        for (int i = 0; i < 4; i++) {
            putInt(g, 4 * i, k.value[i]);
        }
        return g;
    }

    public static long nowNanos() {
        java.time.Instant now = java.time.Instant.now();
        return now.getEpochSecond() * 1_000_000_000L + now.getNano();
    }

    public static Time_t time(long nanos) {
        return new Time_t(nanos / 1_000_000_000L, (int) (nanos % 1_000_000_000L));
    }

    public static long nanos(Time_t t) {
        return t.sec * 1_000_000_000L + t.nanosec;
    }

    public static SequenceNumber_t seq(long n) {
        return new SequenceNumber_t((int) (n >>> 32), n & 0xffffffffL);
    }

    public static long seq(SequenceNumber_t s) {
        return ((long) s.high << 32) | (s.low & 0xffffffffL);
    }

    // ------------------------------------------------------------------ samples and endpoints

    /** One change a writer makes, as it travels to readers. */
    public static final class Sample implements Serializable {
        private static final long serialVersionUID = 1L;
        public byte[] writer;
        public Endpoint from;
        public Object data;
        public byte[] key = new byte[0];
        public int action;
        public long sourceNanos;
        public long seq;
        public byte[] target;
        public byte[] relatedWriter;
        public long relatedSeq;
        /** Between processes: the data Java-serialized, and in CDR when the writer's type plug-in makes it. */
        public byte[] object;
        public byte[] cdr;
        /** The writer's type plug-in (this process only). */
        public transient Object plugin;
    }

    /**
     * The sample as it goes to other processes: its data as bytes (so a process without the data's class
     * still takes the message) and in CDR, which a reader of another generated class of the type decodes.
     */
    static Sample wire(Sample s) {
        Sample w = new Sample();
        copyInto(w, s);
        w.data = null;
        if (s.data != null) {
            try {
                w.object = toBytes(s.data);
            } catch (IOException e) {
                w.data = s.data;
            }
            if (s.plugin instanceof com.lornevex.dds.topic.TypeSupportImpl t && t.get_type() != Object.class
                    && t.get_type().isInstance(s.data)) {
                try {
                    w.cdr = new byte[(int) t.serialize_to_cdr_buffer(null, Long.MAX_VALUE, s.data)];
                    t.serialize_to_cdr_buffer(w.cdr, w.cdr.length, s.data);
                } catch (RuntimeException e) {
                    w.cdr = null;
                }
            }
        }
        return w;
    }

    /** What matching needs to know about a writer or a reader, local or remote. */
    public static final class Endpoint implements Serializable {
        private static final long serialVersionUID = 1L;
        public byte[] guid;
        public String topic;
        public String type;
        public String[] partitions;
        public boolean reliable;
        public int durability;
        /** A writer's exact_reliability_kind_match: it then matches only readers of its own kind. */
        public boolean exactReliabilityKind;

        public Endpoint(byte[] guid, String topic, String type, List<?> partitions, boolean reliable,
                int durability) {
            this.guid = guid;
            this.topic = topic;
            this.type = type;
            List<String> p = new ArrayList<>();
            if (partitions != null) {
                for (Object o : partitions) {
                    p.add(String.valueOf(o));
                }
            }
            if (p.isEmpty()) {
                p.add("");
            }
            this.partitions = p.toArray(new String[0]);
            this.reliable = reliable;
            this.durability = durability;
        }
    }

    static boolean wildcard(String pattern, String s) {
        StringBuilder re = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            re.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        return s.matches(re.toString());
    }

    /** Same topic, type and overlapping partitions; QoS compatibility is checked separately. */
    public static boolean sameTopic(Endpoint w, Endpoint r) {
        if (!w.topic.equals(r.topic)) {
            return false;
        }
        if (w.type != null && r.type != null && !w.type.isEmpty() && !r.type.isEmpty() && !w.type.equals(r.type)) {
            return false;
        }
        for (String a : w.partitions) {
            for (String b : r.partitions) {
                if (wildcard(a, b) || wildcard(b, a)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean compatible(Endpoint w, Endpoint r) {
        return (w.reliable || !r.reliable) && (!w.exactReliabilityKind || w.reliable == r.reliable)
                && w.durability >= r.durability;
    }

    // ------------------------------------------------------------------ copies

    /** A private copy of a data object, so writer and readers never share it. */
    public static Object copy(Object data) {
        if (data == null) {
            return null;
        }
        if (data instanceof Serializable) {
            try {
                return fromBytes(toBytes(data));
            } catch (IOException e) {
                // falls through to a member copy
            }
        }
        try {
            Object fresh = data.getClass().getDeclaredConstructor().newInstance();
            copyInto(fresh, data);
            return fresh;
        } catch (ReflectiveOperationException e) {
            return data;
        }
    }

    /** Fills holder from src: through a copy_from method when the type has one, else member by member. */
    public static void copyInto(Object holder, Object src) {
        if (holder == null || src == null) {
            return;
        }
        for (Method m : holder.getClass().getMethods()) {
            if (m.getName().equals("copy_from") && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(src)) {
                try {
                    m.invoke(holder, src);
                    return;
                } catch (ReflectiveOperationException e) {
                    break;
                }
            }
        }
        for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (!c.isInstance(holder)) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(holder, f.get(src));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a member that cannot be reached keeps its value
                }
            }
        }
    }

    static byte[] toBytes(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return bytes.toByteArray();
    }

    static Object fromBytes(byte[] b) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b)) {
            {
                enableResolveObject(true);
            }

            /** Enumeration constants come back as the canonical instances, so == keeps working. */
            @Override
            protected Object resolveObject(Object obj) {
                if (obj instanceof com.lornevex.dds.util.Enum) {
                    try {
                        return com.lornevex.dds.util.Enum.valueOf(((com.lornevex.dds.util.Enum) obj).getClass(),
                                ((com.lornevex.dds.util.Enum) obj).name());
                    } catch (IllegalArgumentException e) {
                        return obj;
                    }
                }
                return obj;
            }

            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                try {
                    return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
                } catch (ClassNotFoundException e) {
                    for (ClassLoader loader : TYPE_LOADERS) {
                        try {
                            return Class.forName(desc.getName(), false, loader);
                        } catch (ClassNotFoundException notThere) {
                            // try the next one
                        }
                    }
                    return super.resolveClass(desc);
                }
            }
        }) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /** Copies members of the same name and type from one object to another (QoS into builtin data). */
    public static void copySameNamed(Object from, Object to) {
        for (Field f : from.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Field t = to.getClass().getField(f.getName());
                if (!Modifier.isStatic(t.getModifiers()) && !Modifier.isFinal(t.getModifiers())
                        && t.getType().isAssignableFrom(f.getType())) {
                    t.set(to, copy(f.get(from)));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // no such member on the target
            }
        }
    }

    // ------------------------------------------------------------------ settings

    static InetAddress address() {
        String a = System.getProperty("dds.loopback.address", System.getenv().getOrDefault("DDS_LOOPBACK_ADDRESS",
                "127.0.0.1"));
        try {
            return InetAddress.getByName(a);
        } catch (IOException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    /**
     * This takes the RTPS base of 7400 and 250 ports per domain, but not the RTPS well-known port
     * layout (fixed offsets plus 2 ports per participant index): it adds 100, and start binds the
     * first free port of 32 in a row, so with the default base domain 0 uses 7500 to 7531 and
     * domain 1 uses 7750 to 7781.
     */
    static int basePort(int domainId) {
        int base = Integer.getInteger("dds.loopback.port_base", 7400);
        return base + 250 * domainId + 100;
    }

    // ------------------------------------------------------------------ the per-participant node

    static final class Remote {
        byte[] guid;
        int port;
        long lastSeen;
        ParticipantBuiltinTopicData data;
        final Map<String, PublicationBuiltinTopicData> pubs = new LinkedHashMap<>();
        final Map<String, SubscriptionBuiltinTopicData> subs = new LinkedHashMap<>();
    }

    static final class Msg implements Serializable {
        private static final long serialVersionUID = 1L;
        static final int HELLO = 1;
        static final int ENDPOINT = 2;
        static final int BYE = 3;
        static final int DATA = 4;
        int kind;
        String process = PROCESS;
        int domain;
        byte[] guid;
        int port;
        Object body;
        ArrayList<String> endpoints;
    }

    /** The socket, receive thread and announcement timer of one enabled participant. */
    static final class Node {
        final DomainParticipant owner;
        final Map<String, Remote> remotes = new LinkedHashMap<>();
        private DatagramSocket socket;
        private volatile boolean running;
        private final InetAddress address = address();
        private int tick;

        Node(DomainParticipant owner) {
            this.owner = owner;
        }

        int port() {
            return socket == null ? 0 : socket.getLocalPort();
        }

        void start() {
            int base = basePort(owner.get_domain_id());
            for (int i = 0; i < PORTS_PER_DOMAIN && socket == null; i++) {
                try {
                    DatagramSocket s = new DatagramSocket(null);
                    s.setReuseAddress(false);
                    s.setReceiveBufferSize(4 << 20);
                    s.bind(new InetSocketAddress(address, base + i));
                    socket = s;
                } catch (SocketException e) {
                    // port in use, try the next one
                }
            }
            if (socket == null) {
                System.err.println("DDS stand-in: no free loopback port for domain " + owner.get_domain_id()
                        + "; only in-process delivery");
                return;
            }
            running = true;
            Thread rx = new Thread(this::receiveLoop, "dds-loopback-rx-" + port());
            rx.setDaemon(true);
            rx.start();
            Thread timer = new Thread(this::timerLoop, "dds-loopback-hello-" + port());
            timer.setDaemon(true);
            timer.start();
        }

        void stop() {
            if (!running) {
                return;
            }
            Msg bye = msg(Msg.BYE);
            List<Remote> all;
            synchronized (LOCK) {
                all = new ArrayList<>(remotes.values());
                remotes.clear();
            }
            for (Remote r : all) {
                send(r.port, bye);
            }
            running = false;
            socket.close();
        }

        Msg msg(int kind) {
            Msg m = new Msg();
            m.kind = kind;
            m.domain = owner.get_domain_id();
            m.guid = owner.guid;
            m.port = port();
            return m;
        }

        void send(int port, Msg m) {
            if (!running || port <= 0) {
                return;
            }
            try {
                byte[] b = toBytes(m);
                if (b.length > 65000) {
                    System.err.println("DDS stand-in: message of " + b.length + " bytes too large for loopback");
                    return;
                }
                socket.send(new DatagramPacket(b, b.length, address, port));
            } catch (IOException e) {
                // the other side went away; its lease will run out
            }
        }

        Msg hello() {
            Msg m = msg(Msg.HELLO);
            synchronized (LOCK) {
                m.body = owner.participantData();
                m.endpoints = new ArrayList<>(owner.endpointKeys());
            }
            return m;
        }

        void helloAll() {
            if (!running) {
                return;
            }
            Msg m = hello();
            int base = basePort(owner.get_domain_id());
            for (int i = 0; i < PORTS_PER_DOMAIN; i++) {
                if (base + i != port()) {
                    send(base + i, m);
                }
            }
        }

        void sendEndpoints(Remote r) {
            List<Object> all;
            synchronized (LOCK) {
                all = owner.endpointData();
            }
            for (Object o : all) {
                Msg m = msg(Msg.ENDPOINT);
                m.body = o;
                send(r.port, m);
            }
        }

        void endpointChanged(Object data) {
            List<Remote> all;
            synchronized (LOCK) {
                all = new ArrayList<>(remotes.values());
            }
            Msg m = msg(Msg.ENDPOINT);
            m.body = data;
            Msg h = hello();
            for (Remote r : all) {
                send(r.port, h);
                if (data != null) {
                    send(r.port, m);
                }
            }
        }

        /** Sends a sample to every remote participant that has a subscription it matches. */
        void sendData(Sample s) {
            List<Integer> ports = new ArrayList<>();
            synchronized (LOCK) {
                for (Remote r : remotes.values()) {
                    for (SubscriptionBuiltinTopicData sub : r.subs.values()) {
                        if ((s.target == null || Arrays.equals(s.target, bytes(sub.key)))
                                && sameTopic(s.from, DomainParticipant.endpointOf(sub))) {
                            ports.add(r.port);
                            break;
                        }
                    }
                }
            }
            if (ports.isEmpty()) {
                return;
            }
            Msg m = msg(Msg.DATA);
            m.body = wire(s);
            for (int p : ports) {
                send(p, m);
            }
        }

        private void timerLoop() {
            while (running) {
                helloAll();
                List<Remote> expired = new ArrayList<>();
                List<Remote> refresh = new ArrayList<>();
                synchronized (LOCK) {
                    long now = System.currentTimeMillis();
                    for (Iterator<Remote> it = remotes.values().iterator(); it.hasNext();) {
                        Remote r = it.next();
                        if (now - r.lastSeen > LEASE_MS) {
                            it.remove();
                            expired.add(r);
                        } else if (tick % 5 == 4) {
                            refresh.add(r);
                        }
                    }
                    for (Remote r : expired) {
                        owner.remoteGone(r);
                    }
                    if (!expired.isEmpty()) {
                        owner.refreshDomain();
                    }
                }
                for (Remote r : refresh) {
                    sendEndpoints(r);
                }
                tick++;
                try {
                    Thread.sleep(HELLO_PERIOD_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private void receiveLoop() {
            byte[] buf = new byte[65536];
            while (running) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    Object o = fromBytes(Arrays.copyOf(p.getData(), p.getLength()));
                    if (o instanceof Msg) {
                        handle((Msg) o);
                    }
                } catch (IOException | RuntimeException e) {
                    if (running && !(e instanceof SocketException)) {
                        System.err.println("DDS stand-in: bad loopback message: " + e);
                    }
                }
            }
        }

        private void handle(Msg m) {
            if (PROCESS.equals(m.process) || m.domain != owner.get_domain_id() || !owner.isEnabled()) {
                return;
            }
            String id = prefix(m.guid);
            Remote fresh = null;
            synchronized (LOCK) {
                Remote r = remotes.get(id);
                if (m.kind == Msg.BYE) {
                    if (r != null) {
                        remotes.remove(id);
                        owner.remoteGone(r);
                        owner.refreshDomain();
                    }
                    return;
                }
                if (r == null && m.kind != Msg.HELLO) {
                    return;
                }
                if (r == null) {
                    if (owner.ignored.contains(prefix(m.guid))) {
                        return;
                    }
                    r = new Remote();
                    r.guid = m.guid;
                    remotes.put(id, r);
                    fresh = r;
                }
                r.port = m.port;
                r.lastSeen = System.currentTimeMillis();
                if (m.kind == Msg.HELLO) {
                    if (fresh != null) {
                        r.data = (ParticipantBuiltinTopicData) m.body;
                        owner.builtinParticipant(r.data, true);
                    }
                    boolean changed = false;
                    for (Iterator<Map.Entry<String, PublicationBuiltinTopicData>> it = r.pubs.entrySet().iterator(); it
                            .hasNext();) {
                        Map.Entry<String, PublicationBuiltinTopicData> e = it.next();
                        if (!m.endpoints.contains(e.getKey())) {
                            it.remove();
                            owner.builtinPublication(e.getValue(), false);
                            changed = true;
                        }
                    }
                    for (Iterator<Map.Entry<String, SubscriptionBuiltinTopicData>> it = r.subs.entrySet().iterator(); it
                            .hasNext();) {
                        Map.Entry<String, SubscriptionBuiltinTopicData> e = it.next();
                        if (!m.endpoints.contains(e.getKey())) {
                            it.remove();
                            owner.builtinSubscription(e.getValue(), false);
                            changed = true;
                        }
                    }
                    if (changed) {
                        owner.refreshDomain();
                    }
                } else if (m.kind == Msg.ENDPOINT) {
                    if (m.body instanceof PublicationBuiltinTopicData) {
                        PublicationBuiltinTopicData d = (PublicationBuiltinTopicData) m.body;
                        String k = hex(bytes(d.key));
                        if (!r.pubs.containsKey(k) && !owner.ignored.contains(k)) {
                            r.pubs.put(k, d);
                            owner.builtinPublication(d, true);
                            owner.refreshDomain();
                        }
                    } else if (m.body instanceof SubscriptionBuiltinTopicData) {
                        SubscriptionBuiltinTopicData d = (SubscriptionBuiltinTopicData) m.body;
                        String k = hex(bytes(d.key));
                        if (!r.subs.containsKey(k) && !owner.ignored.contains(k)) {
                            r.subs.put(k, d);
                            owner.builtinSubscription(d, true);
                            owner.refreshDomain();
                        }
                    }
                } else if (m.kind == Msg.DATA) {
                    Sample s = (Sample) m.body;
                    if (s.object != null) {
                        try {
                            s.data = fromBytes(s.object);
                        } catch (IOException e) {
                            s.data = null; // a class this process lacks: readers decode the CDR
                        }
                    }
                    if (!owner.ignored.contains(hex(s.writer))) {
                        owner.receiveRemote(s);
                    }
                }
            }
            if (fresh != null) {
                Msg h = hello();
                send(fresh.port, h);
                sendEndpoints(fresh);
            }
        }
    }
}
