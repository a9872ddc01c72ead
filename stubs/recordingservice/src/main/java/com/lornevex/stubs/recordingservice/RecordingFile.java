// Stand-in for the outside Recording Service program (and the file format its Replay Service reads):
// the SQLite recording file. Tables as the Recording Console's analysis reads them: RTILog with a
// "CONFIG: ... SEP:<c>" entry naming the path separator, and one table per recorded topic named
// <topic><SEP><domain><SEP><record group> with a SampleInfo_reception_timestamp column (nanoseconds).
// Each sample is stored Java-serialized (the stand-in DDS carries data objects that way), and the
// table RTITopics names the topic and type of each topic table for replay.
package com.lornevex.stubs.recordingservice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordingFile implements AutoCloseable {

    public static final String RECEPTION_TIMESTAMP = "SampleInfo_reception_timestamp";
    public static final String TOPICS_TABLE = "RTITopics";

    /** One topic table: where it comes from and what it holds. */
    public static class TopicTable {
        public String table;
        public String topic;
        public String type;
        public String domain;
        public String group;
    }

    /** One stored sample. */
    public static class Row {
        public long receptionNanos;
        public String table;
        public byte[] data;
    }

    private final Connection connection;
    private final Map<String, PreparedStatement> inserts = new HashMap<>();
    private final char separator;

    private RecordingFile(Connection connection, char separator) {
        this.connection = connection;
        this.separator = separator;
    }

    /** Creates the file (replacing an old one when overwrite is set) with its log and topic list. */
    public static RecordingFile create(File file, char separator, String configName, boolean overwrite)
            throws SQLException {
        if (overwrite && file.exists() && !file.delete()) {
            throw new SQLException("cannot replace " + file);
        }
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        Connection c = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
        try (Statement s = c.createStatement()) {
            s.execute("CREATE TABLE IF NOT EXISTS RTILog (Timestamp INTEGER, LogEntry TEXT)");
            s.execute("CREATE TABLE IF NOT EXISTS " + TOPICS_TABLE
                    + " (TableName TEXT, TopicName TEXT, TypeName TEXT, DomainName TEXT, RecordGroup TEXT)");
        }
        c.setAutoCommit(false);
        RecordingFile f = new RecordingFile(c, separator);
        f.log("CONFIG: " + configName + " SEP:" + separator);
        f.commit();
        return f;
    }

    public synchronized void log(String entry) throws SQLException {
        try (PreparedStatement p = connection.prepareStatement("INSERT INTO RTILog VALUES (?, ?)")) {
            p.setLong(1, nowNanos());
            p.setString(2, entry);
            p.executeUpdate();
        }
    }

    /** The table of a topic recorded in a domain by a record group, made on first use. */
    public synchronized String topicTable(String topic, String type, String domain, String group)
            throws SQLException {
        String table = topic + separator + domain + separator + group;
        if (!inserts.containsKey(table)) {
            try (Statement s = connection.createStatement()) {
                s.execute("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + RECEPTION_TIMESTAMP
                        + " INTEGER, SampleInfo_source_timestamp INTEGER, SampleInfo_valid_data INTEGER,"
                        + " SampleInfo_instance_state INTEGER, SampleInfo_publication_guid TEXT, SerializedSample BLOB)");
            }
            try (PreparedStatement p = connection.prepareStatement("INSERT INTO " + TOPICS_TABLE
                    + " VALUES (?, ?, ?, ?, ?)")) {
                p.setString(1, table);
                p.setString(2, topic);
                p.setString(3, type);
                p.setString(4, domain);
                p.setString(5, group);
                p.executeUpdate();
            }
            inserts.put(table, connection.prepareStatement("INSERT INTO " + quote(table)
                    + " VALUES (?, ?, ?, ?, ?, ?)"));
        }
        return table;
    }

    public synchronized void insert(String table, long receptionNanos, long sourceNanos, boolean valid,
            int instanceState, String writer, byte[] data) throws SQLException {
        PreparedStatement p = inserts.get(table);
        p.setLong(1, receptionNanos);
        p.setLong(2, sourceNanos);
        p.setInt(3, valid ? 1 : 0);
        p.setInt(4, instanceState);
        p.setString(5, writer);
        p.setBytes(6, data);
        p.executeUpdate();
    }

    public synchronized void commit() throws SQLException {
        connection.commit();
    }

    @Override
    public synchronized void close() throws SQLException {
        connection.commit();
        for (PreparedStatement p : inserts.values()) {
            p.close();
        }
        connection.close();
    }

    // ------------------------------------------------------------------ reading (replay)

    /** The topic tables of a recording file, from RTITopics or, failing that, from the table names. */
    public static List<TopicTable> topicTables(Connection c) throws SQLException {
        List<TopicTable> all = new ArrayList<>();
        char sep = separator(c);
        try (Statement s = c.createStatement();
                ResultSet r = s.executeQuery("SELECT TableName, TopicName, TypeName, DomainName, RecordGroup FROM "
                        + TOPICS_TABLE)) {
            while (r.next()) {
                TopicTable t = new TopicTable();
                t.table = r.getString(1);
                t.topic = r.getString(2);
                t.type = r.getString(3);
                t.domain = r.getString(4);
                t.group = r.getString(5);
                all.add(t);
            }
            return all;
        } catch (SQLException noTopicsTable) {
            // a file written by another recorder: the table names say topic, domain and group
        }
        try (Statement s = c.createStatement();
                ResultSet r = s.executeQuery("SELECT tbl_name FROM sqlite_master WHERE type = 'table'")) {
            while (r.next()) {
                String[] parts = r.getString(1).split(java.util.regex.Pattern.quote(String.valueOf(sep)));
                if (parts.length == 3) {
                    TopicTable t = new TopicTable();
                    t.table = r.getString(1);
                    t.topic = parts[0];
                    t.type = "";
                    t.domain = parts[1];
                    t.group = parts[2];
                    all.add(t);
                }
            }
        }
        return all;
    }

    /** The separator the CONFIG log entry names ('$' when there is none). */
    public static char separator(Connection c) throws SQLException {
        try (Statement s = c.createStatement();
                ResultSet r = s.executeQuery(
                        "SELECT LogEntry FROM RTILog WHERE LogEntry LIKE 'CONFIG:%' ORDER BY Timestamp LIMIT 1")) {
            if (r.next()) {
                String[] parts = r.getString(1).split("SEP:");
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    return parts[1].charAt(0);
                }
            }
        }
        return '$';
    }

    /** The valid samples of a table received between two times (nanoseconds), oldest first. */
    public static List<Row> rows(Connection c, String table, long fromNanos, long toNanos) throws SQLException {
        List<Row> rows = new ArrayList<>();
        try (PreparedStatement p = c.prepareStatement("SELECT " + RECEPTION_TIMESTAMP + ", SerializedSample FROM "
                + quote(table) + " WHERE SampleInfo_valid_data = 1 AND " + RECEPTION_TIMESTAMP + " BETWEEN ? AND ? ORDER BY "
                + RECEPTION_TIMESTAMP)) {
            p.setLong(1, fromNanos);
            p.setLong(2, toNanos);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) {
                    Row row = new Row();
                    row.receptionNanos = r.getLong(1);
                    row.table = table;
                    row.data = r.getBytes(2);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    // ------------------------------------------------------------------ helpers

    public static byte[] serialize(Object data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        }
        return bytes.toByteArray();
    }

    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }

    public static long nowNanos() {
        java.time.Instant now = java.time.Instant.now();
        return now.getEpochSecond() * 1_000_000_000L + now.getNano();
    }

    static String quote(String table) {
        return "'" + table.replace("'", "''") + "'";
    }
}
