/*
 * Holds the metadata stored alongside a sample archive: format version, domain ID, topic and type
 * names, data representation, product version, data storage format and an optional Java-serialized
 * class name. Each field is mapped by Jackson to the key in its JsonProperty. Every header made
 * through the public constructors records the product version reported by the running library, and
 * the three-argument constructor then fills in domain, topic and type. copy_from, equals and
 * hashCode walk the same eight fields.
 */
package com.lornevex.tools.sample_archive;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.ndds.config.Version;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;

import java.util.Objects;

public class SampleArchiveHeader implements Copyable
{
    /**
     * This is the value the three-argument constructor puts in dataRepresentation; the other
     * constructors leave that field at Java's default for a short, which is also 0.
     */
    public static final short DEFAULT_DATA_REPRESENATION = 0;

    /**
     * Every new header starts at ZERO_ONE; if a deserialized document lacks this key, the field
     * keeps that initial value.
     */
    @JsonProperty("sample-archive-version")
    protected SampleArchiveVersion sampleArchiveVersion =
        SampleArchiveVersion.ZERO_ONE;

    @JsonProperty("domain-id")
    protected int domainId;

    @JsonProperty("topic-name")
    protected String topicName;

    @JsonProperty("type-name")
    protected String typeName;

    @JsonProperty("data-representation")
    protected short dataRepresentation;

    /**
     * This is serialized under connext-version, read through getProductVersion and written through
     * setConnextVersion. The setter stores the given reference as is.
     */
    @JsonProperty("connext-version")
    protected ProductVersion_t productVersion;

    @JsonProperty("data-storage-format")
    protected DataStorageFormat dataStorageFormat;

    @JsonProperty("java-serialized-class-name")
    @JsonInclude(content = JsonInclude.Include.NON_NULL)
    protected String javaSerializedClassName;

    public SampleArchiveHeader()
    {
        // The product version comes from the Version singleton of the running library; copy_from
        // later overwrites its contents.
        this(Version.get_instance().get_product_version());
    }

    public SampleArchiveHeader(int domainId, String topicName,
            String typeName)
    {
        // Running the no-argument constructor first gives these headers the running library's
        // product version as well.
        this();
        setDomainId(domainId);
        setTopicName(topicName);
        setTypeName(typeName);
        this.dataRepresentation = DEFAULT_DATA_REPRESENATION;
    }

    /**
     * copy_from requires productVersion to be non-null, because it copies into this object instead
     * of replacing it.
     */
    protected SampleArchiveHeader(ProductVersion_t connextVersion)
    {
        this.productVersion = connextVersion;
    }
    
    @Override
    public SampleArchiveHeader copy_from(Object src)
    {
        // Any other argument, including null, leaves this header unchanged, and the header is
        // still returned.
        if (src instanceof SampleArchiveHeader)
        {
            SampleArchiveHeader sah = (SampleArchiveHeader) src;
            
            this.domainId = sah.domainId;
            this.topicName = sah.topicName;
            this.typeName = sah.typeName;
            this.dataRepresentation = sah.dataRepresentation;
            // The source version is copied into this header's existing ProductVersion_t rather
            // than the reference being shared. A version object obtained earlier from
            // getProductVersion therefore changes along with it.
            this.productVersion.copy_from(sah.productVersion);
            // The archive version and the serialized class name are copied too, since equals
            // compares them.
            this.sampleArchiveVersion = sah.sampleArchiveVersion;
            this.javaSerializedClassName = sah.javaSerializedClassName;
            this.dataStorageFormat = sah.dataStorageFormat;
        }
        
        return this;
    }

    public SampleArchiveVersion getSampleArchiveVersion()
    {
        return sampleArchiveVersion;
    }

    public void setSampleArchiveVersion(SampleArchiveVersion sampleArchiveVersion)
    {
        this.sampleArchiveVersion = sampleArchiveVersion;
    }

    public DataStorageFormat getDataStorageFormat()
    {
        return dataStorageFormat;
    }

    public void setDataStorageFormat(DataStorageFormat dataStorageFormat)
    {
        this.dataStorageFormat = dataStorageFormat;
    }

    public ProductVersion_t getProductVersion()
    {
        return productVersion;
    }

    public void setConnextVersion(ProductVersion_t version)
    {
        this.productVersion = version;
    }

    public int getDomainId()
    {
        return domainId;
    }

    public void setDomainId(int domainId)
    {
        this.domainId = domainId;
    }

    public String getTopicName()
    {
        return topicName;
    }

    public void setTopicName(String topicName)
    {
        this.topicName = topicName;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public short getDataRepresentation()
    {
        return dataRepresentation;
    }

    public void setDataRepresentation(short dataRepresentation)
    {
        this.dataRepresentation = dataRepresentation;
    }

    public String getJavaSerializedClassName()
    {
        return javaSerializedClassName;
    }

    public void setJavaSerializedClassName(String javaSerializedClassName)
    {
        this.javaSerializedClassName = javaSerializedClassName;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("SampleArchiveHeader [sampleArchiveVersion=");
        builder.append(sampleArchiveVersion);
        builder.append(", domainId=");
        builder.append(domainId);
        builder.append(", topicName=");
        builder.append(topicName);
        builder.append(", typeName=");
        builder.append(typeName);
        builder.append(", dataRepresentation=");
        builder.append(dataRepresentation);
        builder.append(", productVersion=");
        builder.append(productVersion);
        builder.append(", dataStorageFormat=");
        builder.append(dataStorageFormat);
        builder.append(", javaSerializedClassName=");
        builder.append(javaSerializedClassName);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public int hashCode()
    {
        // This hashes the same eight fields that equals compares, so headers that are equal also
        // hash alike.
        return Objects.hash(dataRepresentation, dataStorageFormat, domainId,
            javaSerializedClassName, productVersion, sampleArchiveVersion,
            topicName, typeName);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof SampleArchiveHeader))
        {
            return false;
        }
        SampleArchiveHeader other = (SampleArchiveHeader) obj;
        // dataStorageFormat is compared by reference with !=; the other object fields go through
        // Objects.equals, which treats two nulls as equal.
        if (dataRepresentation != other.dataRepresentation
            || dataStorageFormat != other.dataStorageFormat
            || domainId != other.domainId
            || !Objects.equals(javaSerializedClassName,
                other.javaSerializedClassName)
            || !Objects.equals(productVersion, other.productVersion)
            || !Objects.equals(sampleArchiveVersion, other.sampleArchiveVersion)
            || !Objects.equals(topicName, other.topicName)
            || !Objects.equals(typeName, other.typeName))
        {
            return false;
        }
        return true;
    }
    
    
}
