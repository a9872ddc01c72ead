/*
 * Writes small archives with SampleArchiveWriterBuilder, reads them back with
 * SampleArchiveReaderBuilder and checks the sample counts. One test finds a directory archive
 * again by domain and by a topic name that contains a slash. The other test checks which sample
 * classes a Java-serialized archive gives back.
 */
package com.lornevex.tools.sample_archive;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.DDSSecurity.Time_t;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;

import java.io.File;
import java.io.Serializable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SampleArchiveRecordTest {

    @TempDir
    File dir;

    @Test
    void directoryArchiveOfTopicWithSlashIsFoundByTopicName() throws Exception {
        // A one-member struct with a long field x; the type code lets build() derive the type name
        // and a DynamicData sample creator.
        TypeCode type = TypeCodeFactory.get_instance().create_struct_tc("Point",
            new StructMember[] {new StructMember("x", false, (short) -1, false, TypeCode.TC_LONG)});
        try (SampleArchiveWriter<DynamicData> writer = SampleArchiveWriterBuilder.newInstance().fileOrDirectory(dir)
                .archiveStorageFormat(ArchiveStorageFormat.DIRECTORY).domainId(3).topicName("rt/Point").typeCode(type).build()) {
            // The try block closes the writer before the reader below opens the same directory.
            writer.writeSample(new DynamicData(type, DynamicData.PROPERTY_DEFAULT), new SampleInfo());
        }

        // The reader looks the archive up by domain 3 and the topic name with its slash, the same
        // values the writer used.
        try (SampleArchiveReader<DynamicData> reader = SampleArchiveReaderBuilder.newInstance().fileOrDirectory(dir)
                .domainId(3).topicName("rt/Point").build()) {
            assertEquals(1, reader.getAllSamples().size());
        }
    }

    @Test
    void javaArchiveReadsTheClassesArchivesHoldAndNoOther() throws Exception {
        TypeCode type = TypeCodeFactory.get_instance().create_struct_tc("Point",
            new StructMember[] {new StructMember("x", false, (short) -1, false, TypeCode.TC_LONG)});
        // The DynamicData and Time_t samples each read back as one sample; the java.io.File sample
        // reads back as none.
        assertEquals(1, writeAndReadJava(new File(dir, "dynamic.zip"), type, new DynamicData(type, DynamicData.PROPERTY_DEFAULT)));
        assertEquals(1, writeAndReadJava(new File(dir, "generated.zip"), null, new Time_t()));
        assertEquals(0, writeAndReadJava(new File(dir, "other.zip"), null, new File("other")));
    }

    private int writeAndReadJava(File file, TypeCode type, Serializable sample) throws Exception {
        // With a null type code, build() gets neither a type name nor a sample creator and gives
        // the writer a plain record.
        try (SampleArchiveWriter<Serializable> writer = SampleArchiveWriterBuilder.newInstance().fileOrDirectory(file)
                .dataStorageFormat(DataStorageFormat.JAVA).domainId(3).topicName("Point").typeCode(type).build()) {
            writer.writeSample(sample, new SampleInfo());
        }
        try (SampleArchiveReader<Serializable> reader = SampleArchiveReaderBuilder.newInstance().fileOrDirectory(file).build()) {
            return reader.getAllSamples().size();
        }
    }
}
