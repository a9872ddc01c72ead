/*
 * Holds the identity of a topic in one domain: its name, data representation, optional type code
 * and type name, and a maximum serialized sample size. Descriptors are built either through the
 * constructor chain, which fills in defaults for missing type information, or from a discovered
 * DataWriter's built-in publication data. Equality and hashing use the domain, topic name, type
 * code, type name and size, but not the data representation.
 */
package com.lornevex.tools.sample_archive.apps;

import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.Objects;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TopicDescriptor {
    
    private static final Logger logger = LogManager.getLogger(TopicDescriptor.class);
    
    /**
     * Shared sentinel with domain -1, name "invalid", representation 0, no type code and a size of
     * -1.
     */
    public static final TopicDescriptor INALID_DOMAIN_TOPIC = new TopicDescriptor(new Domain(-1), "invalid", (short) 0, null, "invalid", -1L);
    
    /**
     * Reduces a writer's representation list to one value. An empty list gives 0, a single entry
     * gives that entry, and two or more entries log a warning and give 0.
     */
    public static short interpretDataWriterDataRepresentationSequence(ShortSeq dataRepresentation) {
        if (dataRepresentation.isEmpty()) {
            return 0;
        } else if (dataRepresentation.size() == 1) {
            return dataRepresentation.getShort(0);
        } else {
            logger.warn("Multiple data representation values are not currently supported for DataWriters.");
            return 0;
        }
    }
    
    public static Optional<TopicDescriptor> fromPublicationBuiltinTopicData(Domain domain, PublicationBuiltinTopicData writer) {
        // A writer discovered without a type code produces an empty Optional instead of a
        // descriptor.
        if (writer.type_code == null) {
            return Optional.empty();
        }
        // Unlike the shorter constructors, this takes the size the writer announced instead of
        // computing it from the type code.
        return Optional.of(new TopicDescriptor(domain, writer.topic_name, interpretDataWriterDataRepresentationSequence(writer.representation.value), writer.type_code, writer.type_name, writer.max_sample_serialized_size));
    }

    private final Domain domain;
    private final String topicName;
    private final short dataRepresentation;
    private final Optional<TypeCode> typeCode;
    private final Optional<String> typeName;
    /**
     * Never empty, because the constructor wraps a primitive long with Optional.of.
     */
    private final Optional<Long> maxSerializedSize;

    public TopicDescriptor(Domain domain, String topicName, short dataRepresentation) {
        // With no type code, the chain sets the type name to "no-type-supplied" and the size to
        // Long.MAX_VALUE.
        this(domain, topicName, dataRepresentation, null);
    }

    public TopicDescriptor(Domain domain, String topicName, short dataRepresentation, TypeCode typeCode) {
        // When a type code is given, its toString becomes the type name.
        this(domain, topicName, dataRepresentation, typeCode, typeCode == null ? "no-type-supplied" : typeCode.toString());
    }

    public TopicDescriptor(Domain domain, String topicName, short dataRepresentation, TypeCode typeCode, String typeName) {
        // The size is Long.MAX_VALUE without a type code; otherwise
        // TypeCodeUtils.getMaxSerializedSampleSize computes it from the type code.
        this(domain, topicName, dataRepresentation, typeCode, typeName, (typeCode == null) ? Long.MAX_VALUE : TypeCodeUtils.getMaxSerializedSampleSize(typeCode));
    }

    public TopicDescriptor(Domain domain, String topicName, short dataRepresentation, TypeCode typeCode, String typeName, long maxSerializedSize) {
        this.domain = domain;
        this.topicName = topicName;
        this.dataRepresentation = dataRepresentation;
        this.typeCode = Optional.ofNullable(typeCode);
        // Empty only when a null name is passed directly to the five- or six-argument constructor,
        // since the shorter ones always supply a name.
        this.typeName = Optional.ofNullable(typeName);
        this.maxSerializedSize = Optional.of(maxSerializedSize);
    }

    public Domain getDomain() {
        return domain;
    }

    public String getTopicName() {
        return topicName;
    }

    public short getDataRepresentation() {
        return dataRepresentation;
    }
    
    public Optional<TypeCode> getTypeCode() {
        return typeCode;
    }
    
    public Optional<String> getTypeName() {
        return typeName;
    }
    
    public Optional<Long> getMaxSerializedSize() {
        return maxSerializedSize;
    }

    @Override
    public String toString() {
        // The printed text omits dataRepresentation.
        return "DomainTopic [domain=" + domain + ", topicName=" + topicName + ", typeCode=" + typeCode + ", typeName=" + typeName + ", maxSerializedSize=" + maxSerializedSize
                + "]";
    }

    @Override
    public int hashCode() {
        // Leaves out dataRepresentation to match equals, so descriptors that differ only in
        // representation share a hash and compare equal.
        return Objects.hash(domain, maxSerializedSize, topicName, typeCode, typeName);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof TopicDescriptor))
            return false;

        TopicDescriptor other = (TopicDescriptor) obj;

        // The same five fields as hashCode; Optional.equals compares wrapped values, so two empty
        // type codes count as equal.
        if (Objects.equals(domain, other.domain) && Objects.equals(maxSerializedSize, other.maxSerializedSize) && Objects.equals(topicName, other.topicName)
                && Objects.equals(typeCode, other.typeCode) && Objects.equals(typeName, other.typeName)) {
            return true;
        }
        
        return false;
    }

}
