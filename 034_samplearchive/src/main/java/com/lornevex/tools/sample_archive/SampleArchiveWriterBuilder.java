/*
 * Collects archive settings through chained setters and turns them into a SampleArchiveWriter in
 * build(), which picks the directory or ZIP implementation. The setters only store values. build()
 * fills in what was left open: a type name taken from the type code, and a DynamicData sample
 * creator. It then hands the writer its data storage format, data representation and sample-info
 * flag. build() writes the derived type name and creator back into this builder's fields, so a
 * second build() from the same builder reuses them.
 */
package com.lornevex.tools.sample_archive;

import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;
import com.lornevex.tools.sample_archive.impl.writer.DirectorySampleArchiveWriterImpl;
import com.lornevex.tools.sample_archive.impl.writer.ZipSampleArchiveWriterImpl;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;
import com.lornevex.tools.sample_archive.infrastructure.TypeRepresentation;
import com.lornevex.tools.sample_archive.infrastructure.TypeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.zip.Deflater;

/**
 * Fluent builder that opens a ZIP or directory archive writer; the counterpart of
 * {@link SampleArchiveReaderBuilder}.
 */
public class SampleArchiveWriterBuilder
{
    protected File fileOrDirectory;

    /**
     * Default archive layout; build() takes the ZIP branch for any value other than DIRECTORY.
     */
    protected ArchiveStorageFormat archiveStorageFormat = ArchiveStorageFormat.ZIP;

    protected DataStorageFormat dataStorageFormat = SampleArchiveWriter.DEFAULT_SAMPLE_STORAGE_FORMAT;

    protected short dataRepresentation = SampleArchiveHeader.DEFAULT_DATA_REPRESENATION;

    /**
     * Only the ZIP writer receives this level; the directory writer is never given it.
     */
    protected int compressionLevel = Deflater.DEFAULT_COMPRESSION;

    protected int domainId;

    protected String topicName;

    protected String typeName;

    protected TypeCode typeCode;

    protected SampleCreator<?> sampleCreator;

    /**
     * Sample infos are written with each sample unless this is turned off.
     */
    protected boolean includeSampleInfo = true;

    /**
     * Passed unchanged to both writer implementations; false by default.
     */
    protected boolean singleSample;

    public static SampleArchiveWriterBuilder newInstance()
    {
        return new SampleArchiveWriterBuilder();
    }

    private SampleArchiveWriterBuilder() {
        // nop
    }

    /**
     * The type name defaults to the type code's name, and without a sample creator the samples
     * are created as DynamicData of the type code; with neither, the writer keeps a record that
     * only carries the written data.
     */
    public <TYPE> SampleArchiveWriter<TYPE> build() throws IOException
    {
        // The only setting build() insists on; a null target throws NullPointerException before
        // any writer is created.
        Objects.requireNonNull(fileOrDirectory);

        // An explicit type name wins. Without one, the type code supplies a name only if
        // TypeCodeUtils can read one from it; otherwise the name stays null.
        if (typeName == null && typeCode != null && TypeCodeUtils.canGetName(typeCode))
        {
            typeName = TypeCodeUtils.getName(typeCode);
        }

        // A caller's sample creator wins. With a type code and no creator, each new sample is an
        // empty DynamicData made by the type support for that code.
        if (sampleCreator == null && typeCode != null)
        {
            final TypeSupportImpl typeSupport =
                TypeUtils.findTypeSupport(TypeRepresentation.DYNAMIC_DATA, typeCode);
            sampleCreator = () -> typeSupport.create_data();
        }

        SampleArchiveWriter<TYPE> writer;
        // equals is called on the DIRECTORY constant, so a null format does not throw and is
        // written as ZIP.
        if (ArchiveStorageFormat.DIRECTORY.equals(archiveStorageFormat))
        {
            writer = new DirectorySampleArchiveWriterImpl<TYPE>(fileOrDirectory, domainId,
                topicName, typeName, sampleCreator, typeCode, singleSample);
        }
        else
        {
            ZipSampleArchiveWriterImpl<TYPE> zipWriter = new ZipSampleArchiveWriterImpl<TYPE>(
                fileOrDirectory, domainId, topicName, typeName, sampleCreator, typeCode,
                singleSample);
            zipWriter.setCompressionLevel(compressionLevel);
            writer = zipWriter;
        }

        // Still null here only when neither a sample creator nor a type code was set, so the
        // writer is given a plain SampleArchiveRecordImpl instead.
        if (sampleCreator == null)
        {
            writer.setRecord(new SampleArchiveRecordImpl<TYPE>());
        }
        // These three settings are applied after the record, on both kinds of writer.
        writer.setDataStorageFormat(dataStorageFormat);
        writer.setDataRepresentation(dataRepresentation);
        writer.setSampleInfoIncluded(includeSampleInfo);

        return writer;
    }

    /**
     * Copies the domain id, topic name, type name and data representation of an existing archive.
     */
    public SampleArchiveWriterBuilder fromArchiveHeader(SampleArchiveHeader header)
    {
        // Values set earlier are overwritten, and setters called afterwards override the copied
        // ones. A null header throws NullPointerException.
        this.domainId = header.getDomainId();
        this.topicName = header.getTopicName();
        this.typeName = header.getTypeName();
        this.dataRepresentation = header.getDataRepresentation();
        return this;
    }

    public SampleArchiveWriterBuilder fileOrDirectory(File fileOrDirectory)
    {
        this.fileOrDirectory = fileOrDirectory;
        return this;
    }

    public SampleArchiveWriterBuilder archiveStorageFormat(ArchiveStorageFormat archiveStorageFormat)
    {
        this.archiveStorageFormat = archiveStorageFormat;
        return this;
    }

    public SampleArchiveWriterBuilder dataStorageFormat(DataStorageFormat dataStorageFormat)
    {
        this.dataStorageFormat = dataStorageFormat;
        return this;
    }

    public SampleArchiveWriterBuilder dataRepresentation(short dataRepresentation)
    {
        this.dataRepresentation = dataRepresentation;
        return this;
    }

    public SampleArchiveWriterBuilder compressionLevel(int compressionLevel)
    {
        this.compressionLevel = compressionLevel;
        return this;
    }

    public SampleArchiveWriterBuilder domainId(int domainId)
    {
        this.domainId = domainId;
        return this;
    }

    public SampleArchiveWriterBuilder topicName(String topicName)
    {
        this.topicName = topicName;
        return this;
    }

    public SampleArchiveWriterBuilder typeName(String typeName)
    {
        this.typeName = typeName;
        return this;
    }

    public SampleArchiveWriterBuilder typeCode(TypeCode typeCode)
    {
        this.typeCode = typeCode;
        return this;
    }

    public SampleArchiveWriterBuilder sampleCreator(SampleCreator<?> sampleCreator)
    {
        this.sampleCreator = sampleCreator;
        return this;
    }

    public SampleArchiveWriterBuilder includeSampleInfo(boolean includeSampleInfo)
    {
        this.includeSampleInfo = includeSampleInfo;
        return this;
    }

    public SampleArchiveWriterBuilder singleSample(boolean singleSample)
    {
        this.singleSample = singleSample;
        return this;
    }
}
