package com.lornevex.tools.console.publicationservice;

import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.dds.utils.QosDescriptor;

import java.io.Serializable;
import java.util.Objects;

/**
 * Describes a DDS {@link DataWriter} to be created.
 * 
 */
public class PublicationDescriptor implements Serializable {

    private static final long serialVersionUID = 2451637384157994652L;

    /**
     * Placeholder TypeCode: a struct with a single double member.
     */
    private static final TypeCode FAKE_TYPE;
    static {
        // The struct has exactly one double member, so any code that needs a TypeCode can use it
        // in place of a real type.
        StructMember[] typeMembers = new StructMember[1];
        typeMembers[0] = new StructMember("data", false, (short)-1, false, new TypeCode(TCKind.TK_DOUBLE));
        FAKE_TYPE = TypeCodeFactory.get_instance().create_struct_tc("StructWithDouble", typeMembers);
    }

    /**
     * The domain to send data to.
     */
    private final int domainId;

    /**
     * The topic name.
     */
    private final String topicName;

    /**
     * The name with which to register the type.
     */
    private final String typeName;

    /**
     * The TypeCode of the type.
     */
    private final TypeCode type;

    /**
     * A descriptor that describes the QoS applied to a DataWriter that carries
     * this topic.
     */
    private QosDescriptor qosDescriptor;

    public PublicationDescriptor() {
        // Integer.MIN_VALUE is never a valid domain id, so this descriptor always fails the
        // domainId assertion when assertions are enabled.
        this(Integer.MIN_VALUE, "invalid", "invalid", FAKE_TYPE);
    }

    public PublicationDescriptor(int domainId, String topicName) {
        // The type name "invalid" and the single-double struct mark a descriptor that carries only
        // a domain and a topic.
        this(domainId, topicName, "invalid", FAKE_TYPE);
    }

    public PublicationDescriptor(int domainId, String topicName, String typeName, TypeCode type) {
        // Preconditions are checked only with assertions enabled; otherwise negative ids and null
        // arguments are stored as given.
        assert (domainId >= 0);
        assert (topicName != null) : "topicName cannot be null";
        assert (typeName != null) : "typeName cannot be null";
        assert (type != null) : "type cannot be null";

        this.domainId = domainId;
        this.topicName = topicName;
        this.typeName = typeName;
        this.type = type;

        // The default QoS descriptor is keyed by the topic name, so a later setQosDescriptor must
        // use the same topic.
        qosDescriptor = new QosDescriptor(topicName);
    }

    /**
     * @return int the domain to send data to.
     */
    public int getDomainId() {
        return domainId;
    }

    /**
     * @return String the topic name.
     */
    public String getTopicName() {
        return topicName;
    }

    /**
     * @return the registered name with which to register the type.
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * @return the type's TypeCode.
     */
    public TypeCode getTypeCode() {
        return type;
    }

    /**
     * @return the QosDescriptor
     */
    public QosDescriptor getQosDescriptor() {
        return qosDescriptor;
    }

    /**
     * Set the specified qos descriptor, provided it has a matching topic
     * 
     * @param qosDescritpor the new qos descriptor for this topic
     */
    public void setQosDescriptor(QosDescriptor qosDescritpor) {
        if (qosDescritpor == null)
            throw new IllegalArgumentException("QoS descriptor cannot be null");
        // A null topic name in the new descriptor throws NullPointerException here, not
        // IllegalArgumentException.
        if (!qosDescritpor.getTopicName().equals(this.topicName))
            throw new IllegalArgumentException("QoS descriptor doesn't have a matching topic name");

        this.qosDescriptor = qosDescritpor;
    }

    @Override
    public int hashCode() {
        // qosDescriptor can change after construction, so the hash changes too; keep this in step
        // with equals.
        return Objects.hash(domainId, qosDescriptor, topicName, type, typeName);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof PublicationDescriptor) == false) {
            return false;
        }
        PublicationDescriptor other = (PublicationDescriptor)obj;
        // All five fields take part, so two descriptors for the same domain and topic but with
        // different QoS are not equal.
        if (domainId == other.domainId && Objects.equals(qosDescriptor, other.qosDescriptor) &&
                Objects.equals(topicName, other.topicName) && Objects.equals(type, other.type) &&
                Objects.equals(typeName, other.typeName)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PublicationDescriptor [domainId=");
        builder.append(domainId);
        builder.append(", topicName=");
        builder.append(topicName);
        builder.append(", typeName=");
        builder.append(typeName);
        builder.append(", type=");
        builder.append(type);
        builder.append(", qosDescriptor=");
        builder.append(qosDescriptor);
        builder.append("]");
        return builder.toString();
    }

}
