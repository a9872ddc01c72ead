/*
 * Shared helpers for the tool tests: they build a small archive of Shape samples whose record 3
 * can be shifted, read every record of an archive back, and launch a tool's main class in a child
 * JVM. write derives each sample's data, timestamps and handles from its index alone. Two archives
 * with the same count therefore differ only where xDelta changes record 3.
 */
package com.lornevex.tools.sample_archive.apps;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveReaderBuilder;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.SampleArchiveWriter;
import com.lornevex.tools.sample_archive.SampleArchiveWriterBuilder;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;

import java.io.File;
import java.util.List;

/** Writes the small archive the tool tests start from: topic "Square", type Shape {@key long id; long x;}. */
final class TestArchives {

    /**
     * The fourth argument marks id as the key member, so samples with different id values belong
     * to different instances.
     */
    static final TypeCode SHAPE = TypeCodeFactory.get_instance().create_struct_tc("Shape", new StructMember[] {
        new StructMember("id", false, (short) -1, true, TypeCode.TC_LONG),
        new StructMember("x", false, (short) -1, false, TypeCode.TC_LONG) });

    /**
     * Six samples, x = 0, 10, ... 50 (record 3 plus xDelta), two instances (id 0 and 1), one writer;
     * sample i is sent at 100 s + i * 0.5 s and received 2 ms later.
     */
    static File write(File file, int domainId, int xDelta) throws Exception {
        return write(file, domainId, xDelta, 6);
    }

    /** As above with count samples. */
    static File write(File file, int domainId, int xDelta, int count) throws Exception {
        try (SampleArchiveWriter<DynamicData> writer = SampleArchiveWriterBuilder.newInstance()
                .fileOrDirectory(file).domainId(domainId).topicName("Square").typeCode(SHAPE).build()) {
            for (int i = 0; i < count; i++) {
                DynamicData data = new DynamicData(SHAPE, DynamicData.PROPERTY_DEFAULT);
                // id alternates 0, 1, 0, ..., so even records are instance 0 and odd ones instance
                // 1, matching the first byte of instance_handle below.
                data.set_long("id", DynamicData.MEMBER_ID_UNSPECIFIED, i % 2);
                // With xDelta 5 the x values run 0, 10, 20, 35, 40, 50.
                data.set_long("x", DynamicData.MEMBER_ID_UNSPECIFIED, i * 10 + (i == 3 ? xDelta : 0));
                SampleInfo info = new SampleInfo();
                info.instance_state = InstanceStateKind.ALIVE_INSTANCE_STATE;
                info.valid_data = true;
                // Whole seconds come from i / 2 and the half second from i % 2: i = 3 gives
                // Time_t(101, 500000000), i = 4 gives Time_t(102, 0).
                info.source_timestamp = new Time_t(100 + i / 2, (i % 2) * 500_000_000);
                // The nanosecond field peaks at 502000000, so it never reaches a full second.
                info.reception_timestamp = new Time_t(100 + i / 2, (i % 2) * 500_000_000 + 2_000_000);
                info.instance_handle = new InstanceHandle_t(new byte[] {(byte) (i % 2), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1});
                // The same publication handle on every sample makes all records come from one
                // writer.
                info.publication_handle = new InstanceHandle_t(new byte[] {7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2});
                writer.writeSample(data, info);
            }
        }
        // The try-with-resources block has closed the writer before the file is handed back.
        return file;
    }

    static <T> List<SampleArchiveRecord<T>> read(File file) throws Exception {
        try (SampleArchiveReader<T> reader = SampleArchiveReaderBuilder.newInstance().fileOrDirectory(file)
                .creationStrategy(CreationStrategy.ALLOCATE).build()) {
            return reader.getAllSamples();
        }
    }

    /** Starts one of the tools in a JVM of its own, logging to a file beside its output. */
    static Process start(Class<?> tool, File dir, String... args) throws Exception {
        // The child uses the same java executable and class path as this JVM, then the tool's main
        // class, then args.
        List<String> command = new java.util.ArrayList<>(List.of(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), tool.getName()));
        command.addAll(List.of(args));
        // Standard error is merged into standard output, and both go to <SimpleName>.log in dir.
        // Standard input stays a pipe, which the interactive capture tests write to or close.
        return new ProcessBuilder(command).redirectErrorStream(true)
            .redirectOutput(new File(dir, tool.getSimpleName() + ".log")).start();
    }

    private TestArchives() {
    }
}
