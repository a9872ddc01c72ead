package com.lornevex.tools.console.entitymodel.types;

import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.util.ZipDatabase;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds the type code for a registered data type as well as the data writers (publications) and
 * the data readers (subscriptions) that use the type code.
 * <p>
 * The data in this class is read from and written to external storage via {@link Externalizable}.
 */
public class TypeInfo implements ZipDatabase.NamedObject, Externalizable {
    private static final long serialVersionUID = -257560834520030857L;

    private static final int INVALID_HASH_CODE = 0;

    /** The corba type code validated for this data type. */
    private TypeCode typeCode;

    /** Used as a reference in other application objects. */
    private int hashCode = INVALID_HASH_CODE;

    /** The unique TypeIdentifier Id for this data type. */
    private String typeId;

    /** The minimum possible sample size for this data type. */
    private long minSerializedSampleSize;

    /** The largest possible sample size for this data type. */
    private long maxSerializedSampleSize;

    /** The overhead associated with the TypeObject for this data type. */
    private long typeObjectSerializedSize;

    /** The overhead associated with the TypeCode for this data type. */
    private long typeCodeSerializedSize;

    /**
     * A set holding the data writers (publications) that are using the data type represented by the
     * type code.
     */
    private Set<DataWriterModel> writers;

    /**
     * A set holding the data readers (subscriptions) that are using the data type represented by
     * the type code.
     */
    private Set<DataReaderModel> readers;

    /** The DDS data type names registered with this type code. */
    private SortedSet<String> registeredTypeNames;

    /**
     * The domains that this type code is registered with. A type could be connected to multiple
     * topics within a single domain.
     */
    private SortedSet<DdsDomain> domains;

    /**
     * The topics that this type code is registered with.
     */
    private SortedSet<DomainTopic> topics;

    /**
     * If this boolean is true then the maintained domains, topics, and registered types must be
     * repopulated from lists of readers and writers.
     */
    private boolean recalculationNeeded;

    /**
     * Lock used for synchronized access.
     */
    private ReadWriteLock lock;

    /**
     * Empty constructor for Externalizable.
     */
    public TypeInfo() {
        writers = new HashSet<>();
        readers = new HashSet<>();
        registeredTypeNames = new TreeSet<>();
        domains = new TreeSet<>();
        topics = new TreeSet<>();
        this.recalculationNeeded = false;
        lock = new ReentrantReadWriteLock();
    }

    /**
     * Constructs a TypeInfo object with a CORBA type code.
     *
     * @param typeCode Must be a valid type code for an object, nonnull.
     * @param typeObject If nonnull then it is used to get the type ID.
     */
    public TypeInfo(final TypeCode typeCode, final TypeObject typeObject) {
        this();
        Objects.requireNonNull(typeCode, "typeCode cannot be null");
        // The type code's hash becomes the identity of this object: it drives getName, hashCode
        // and equals, so two TypeInfos with equal type code hashes are treated as the same type.
        this.hashCode = typeCode.hashCode();
        this.typeCode = typeCode;
        // A missing TypeObject yields the literal "unknown", which is not blank, so addDataWriter
        // and addDataReader never replace it later.
        typeId = (typeObject != null ? typeObject.the_type.toString() : "unknown");
        minSerializedSampleSize = TypeCodeUtils.getMinSerializedSampleSize(typeCode);
        maxSerializedSampleSize = TypeCodeUtils.getMaxSerializedSampleSize(typeCode);
        typeObjectSerializedSize = TypeCodeUtils.getMaxTypeObjectSerializedSize(typeCode);
        typeCodeSerializedSize = TypeCodeUtils.getMaxSerializedSize(typeCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        // The name is the identity hash in hex, so a hash of 255 gives "ff"; before one is set the
        // name is "0".
        return Integer.toHexString(hashCode);
    }

    /**
     * @return the name of the data type
     */
    public String getTypeName() {
        return TypeCodeUtils.getName(typeCode);
    }

    /**
     *
     * @return the unique ID assigned to this particular type.
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     *
     * @return the hash code of the type code.
     */
    public int getHashCode() {
        return hashCode;
    }

    /**
     *
     * @return returns the type code that represents the data type.
     */
    public TypeCode getTypeCode() {
        return typeCode;
    }

    /**
     *
     * @return list of data writers using this type code.
     */
    public Set<DataWriterModel> getDataWriters() {
        // A copy is taken under the read lock, so later adds and removes do not show through the
        // returned set.
        try {
            lock.readLock().lock();
            return Collections.unmodifiableSet(new HashSet<>(writers));
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     *
     * @return true if this TypeInfo is associated with one or more data writers or one or more data
     *         readers.
     */
    public boolean hasAssociatedDataWritersOrDataReaders() {
        try {
            lock.readLock().lock();
            return !(writers.isEmpty() && readers.isEmpty());
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     *
     * @return list of data readers using this type code.
     */
    public Set<DataReaderModel> getDataReaders() {
        try {
            lock.readLock().lock();
            return Collections.unmodifiableSet(new HashSet<>(readers));
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     *
     * @return list of domains using this type name.
     */
    public SortedSet<DdsDomain> getDomains() {
        // The write lock is taken, not the read lock, because recalculateInfo may rebuild the
        // derived sets; a copy is returned so callers never see them change.
        try {
            lock.writeLock().lock();
            recalculateInfo();
            return new TreeSet<>(domains);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     *
     * @return list of topics of the data type.
     */
    public SortedSet<DomainTopic> getTopics() {
        // Same locking and copying rule as getDomains.
        try {
            lock.writeLock().lock();
            recalculateInfo();
            return new TreeSet<>(topics);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     *
     * @return the minimum serialized sample size.
     */
    public long getMinSerializedSampleSize() {
        return minSerializedSampleSize;
    }

    /**
     *
     * @return the maximum serialized sample size.
     */
    public long getMaxSerializedSampleSize() {
        return maxSerializedSampleSize;
    }

    /**
     *
     * @return the maximum TypeObject size.
     */
    public long getTypeObjectSerializedSize() {
        return typeObjectSerializedSize;
    }

    /**
     * @return the maximum serialized size of the TypeCode.
     */
    public long getTypeCodeSerializedSize() {
        return typeCodeSerializedSize;
    }

    /**
     *
     * @return the type names registered by writers and readers.
     */
    public SortedSet<String> getRegisteredTypeNames() {
        // Same locking and copying rule as getDomains.
        try {
            lock.writeLock().lock();
            recalculateInfo();
            return new TreeSet<>(registeredTypeNames);
        } finally {
            lock.writeLock().unlock();
        }
    }

    TypeInfo addDataWriter(final DataWriterModel writer,
                           final DomainTopic domainTopic,
                           final TypeObject typeObject) {
        Objects.requireNonNull(writer, "Writer cannot be null");
        Objects.requireNonNull(domainTopic, "DomainTopic cannot be null");
        try {
            lock.writeLock().lock();
            // A blank type ID is filled from the first non-null TypeObject seen; a set ID is never
            // overwritten.
            if (typeId.isBlank() && typeObject != null) {
                typeId = typeObject.the_type.toString();
            }
            // Adding only grows the derived sets, so no recalculation flag is needed here;
            // duplicates are absorbed by the sets.
            writers.add(writer);
            domains.add(domainTopic.getDdsDomain());
            topics.add(domainTopic);
            // The builtin topic data of a writer is assumed to hold PublicationBuiltinTopicData;
            // any other payload throws ClassCastException after the writer was already added.
            registeredTypeNames.add(
                ((PublicationBuiltinTopicData) writer.getBuiltinTopicData().getData()).type_name
            );
            return this;
        } finally {
            lock.writeLock().unlock();
        }
    }

    TypeInfo addDataReader(final DataReaderModel reader,
                           final DomainTopic domainTopic,
                           final TypeObject typeObject) {
        Objects.requireNonNull(reader, "Reader cannot be null");
        Objects.requireNonNull(domainTopic, "DomainTopic cannot be null");
        try {
            lock.writeLock().lock();
            if (typeId.isBlank() && typeObject != null) {
                typeId = typeObject.the_type.toString();
            }
            readers.add(reader);
            domains.add(domainTopic.getDdsDomain());
            topics.add(domainTopic);
            // The builtin topic data of a reader is assumed to hold SubscriptionBuiltinTopicData;
            // any other payload throws ClassCastException after the reader was already added.
            registeredTypeNames.add(
                ((SubscriptionBuiltinTopicData) reader.getBuiltinTopicData().getData()).type_name
            );
            return this;
        } finally {
            lock.writeLock().unlock();
        }
    }

    TypeInfo removeDataWriter(final DataWriterModel writer) {
        Objects.requireNonNull(writer, "Writer cannot be null");
        try {
            lock.writeLock().lock();
            // Removal does not touch domains, topics or type names, since another reader or writer
            // may still use them; they are rebuilt lazily on the next getter call.
            if (writers.remove(writer)) {
                recalculationNeeded = true; // mark for recalculation
            }
            return this;
        } finally {
            lock.writeLock().unlock();
        }
    }

    TypeInfo removeDataReader(final DataReaderModel reader) {
        Objects.requireNonNull(reader, "Reader cannot be null");
        try {
            lock.writeLock().lock();
            if (readers.remove(reader)) {
                recalculationNeeded = true; // mark for recalculation
            }
            return this;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Rebuilds domains, topics and registered type names from the current readers and writers,
     * only when a removal flagged it. The write lock is reentrant, so calling this while a getter
     * holds it is allowed.
     */
    private void recalculateInfo() {
        try {
            lock.writeLock().lock();
            if (!recalculationNeeded) {
                return;
            }
            domains.clear();
            topics.clear();
            registeredTypeNames.clear();
            writers.forEach(w -> {
                domains.add(w.getDdsDomain());
                topics.add(w.getDomainTopic());
                registeredTypeNames
                    .add(
                        ((PublicationBuiltinTopicData) w.getBuiltinTopicData().getData()).type_name
                    );
            });
            readers.forEach(r -> {
                domains.add(r.getDdsDomain());
                topics.add(r.getDomainTopic());
                registeredTypeNames
                    .add(
                        ((SubscriptionBuiltinTopicData) r.getBuiltinTopicData().getData()).type_name
                    );
            });
        } finally {
            // Cleared in finally, so a failure part way through leaves partially rebuilt sets that
            // are not retried until the next removal.
            recalculationNeeded = false;
            lock.writeLock().unlock();
        }
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TypeInfo other = (TypeInfo) obj;
        // Equality rests only on the stored hash, consistent with hashCode; distinct type codes
        // whose hashes collide compare equal.
        if (hashCode == other.hashCode) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TypeInfo [hashCode=");
        builder.append(hashCode);
        builder.append(", typeCode=");
        builder.append(typeCode);
        builder.append(", typeId=");
        builder.append(typeId);
        builder.append(", minSerializedSampleSize=");
        builder.append(minSerializedSampleSize);
        builder.append(", maxSerializedSampleSize=");
        builder.append(maxSerializedSampleSize);
        builder.append(", typeObjectSerializedSize=");
        builder.append(typeObjectSerializedSize);
        builder.append(", typeCodeSerializedSize=");
        builder.append(typeCodeSerializedSize);
        builder.append(", writers=");
        builder.append(writers);
        builder.append(", readers=");
        builder.append(readers);
        builder.append(", registeredTypeNames=");
        builder.append(registeredTypeNames);
        builder.append(", domains=");
        builder.append(domains);
        builder.append(", topics=");
        builder.append(topics);
        builder.append(", name(internal)=");
        builder.append(getName());
        builder.append("]");
        return builder.toString();
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        // Only the identity, type code, ID and sizes are stored. Readers, writers and derived sets
        // are not, so after reading they are whatever the no-arg constructor set up, which is
        // empty. The field order here must match readExternal exactly.
        out.writeInt(hashCode);
        out.writeObject(typeCode);
        out.writeObject(typeId);
        out.writeLong(minSerializedSampleSize);
        out.writeLong(maxSerializedSampleSize);
        out.writeLong(typeObjectSerializedSize);
        out.writeLong(typeCodeSerializedSize);
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in the same order writeExternal wrote.
        hashCode = in.readInt();
        typeCode = (TypeCode) in.readObject();
        typeId = (String) in.readObject();
        minSerializedSampleSize = in.readLong();
        maxSerializedSampleSize = in.readLong();
        typeObjectSerializedSize = in.readLong();
        typeCodeSerializedSize = in.readLong();
    }
}
