package com.lornevex.tools.sample_archive;

import com.lornevex.dds.typecode.TypeCode;

import java.io.File;
import java.util.Objects;

/**
 * Container class for the information about a sample archive, as read from the
 * {@value com.lornevex.tools.sample_archive.SampleArchiveWriter#SAMPLE_ARCHIVE_HEADER_FILE_PREFIX}
 * and
 * {@value com.lornevex.tools.sample_archive.SampleArchiveWriter#TYPE_FILE_PREFIX}
 * files.
 * 
 * <p>
 * An instance of this class may be created simply by calling
 * {@link AbstractSampleArchiveReaderImpl#getArchiveInfo(File)}.
 * 
 */
public class SampleArchiveInfo
{
    /**
     * The {@link File} or directory for which this {@link SampleArchiveInfo} is
     * pertinent.
     */
    private final File fileOrDirectory;

    /**
     * The archive header data, as read from the
     * {@value com.lornevex.tools.sample_archive.SampleArchiveWriter#SAMPLE_ARCHIVE_HEADER_FILE_PREFIX}
     * file.
     */
    private final SampleArchiveHeader archiveHeader;

    /**
     * The {@link TypeCode} data, as read from the
     * {@value com.lornevex.tools.sample_archive.SampleArchiveWriter#TYPE_FILE_PREFIX}
     * file.
     */
    private final TypeCode typeCode;

    /**
     * Indicates if the sample archive file has a single sample (and no sample
     * info)...this is combined with the {@link #typeCode} value to distinguish
     * between a sample archive file without a type code, and a "sample-only"
     * archive file of a topic that has no "key" fields.
     */
    private final boolean singleSample;

    /**
     * Create a {@link SampleArchiveInfo}, specifying the
     * <ul>
     * <li>sample directory or archive file for which this
     * {@link SampleArchiveInfo} pertains</li>
     * <li>fully populated {@link SampleArchiveHeader}</li>
     * <li>a discovered {@link TypeCode}</li>
     * </ul>
     * 
     * @param fileOrDirectory
     * @param archiveHeader
     * @param typeCode
     * @param singleSample
     *            true if this indicate the archive being described is for a
     *            single sample only (and has no sample info), otherwise false
     */
    public SampleArchiveInfo(File fileOrDirectory,
        SampleArchiveHeader archiveHeader, TypeCode typeCode,
        boolean singleSample)
    {
        // The file and header must be non-null; the type code may be null when the archive has
        // none.
        this.fileOrDirectory = Objects.requireNonNull(fileOrDirectory);
        this.archiveHeader = Objects.requireNonNull(archiveHeader);
        this.typeCode = typeCode;
        // A primitive boolean is boxed here, so this check can never fail.
        this.singleSample = Objects.requireNonNull(singleSample);
    }

    /**
     * @return the fileOrDirectory
     */
    public File getFileOrDirectory()
    {
        return fileOrDirectory;
    }

    /**
     * @return the archiveHeader
     */
    public SampleArchiveHeader getArchiveHeader()
    {
        return archiveHeader;
    }

    /**
     * @return the typeCode
     */
    public TypeCode getTypeCode()
    {
        return typeCode;
    }

    /**
     * @return the singleSample
     */
    public boolean isSingleSample()
    {
        return singleSample;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("SampleArchiveInfo [fileOrDirectory=");
        builder.append(fileOrDirectory);
        builder.append(", archiveHeader=");
        builder.append(archiveHeader);
        builder.append(", typeCode=");
        builder.append(typeCode);
        builder.append(", singleSample=");
        builder.append(singleSample);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Covers the same four fields as equals, keeping hash and equality consistent.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(archiveHeader, fileOrDirectory, singleSample,
            typeCode);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof SampleArchiveInfo))
        {
            return false;
        }
        SampleArchiveInfo other = (SampleArchiveInfo) obj;
        if (!Objects.equals(archiveHeader, other.archiveHeader)
            || !Objects.equals(fileOrDirectory, other.fileOrDirectory)
            || singleSample != other.singleSample
            || !Objects.equals(typeCode, other.typeCode))
        {
            return false;
        }
        return true;
    }
}
