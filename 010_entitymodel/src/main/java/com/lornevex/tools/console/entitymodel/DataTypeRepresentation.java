/*
 * Wraps one data type, given as a required TypeCode and an optional TypeObject, and tracks which
 * DataWriter and DataReader models use it. Each add or remove call first updates the matching list
 * and then fires a property change under a fixed name. The entity is the new value on add and the
 * old value on remove, so listeners on the inherited change support see which entity changed. The
 * remove calls return how many writers and readers remain, which lets a caller see when no entity
 * uses the type. Equality and the hash code cover the type code and both lists, so both change as
 * entities come and go.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.entitymodel.impl.BoundPropertyContainerImpl;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DataTypeRepresentation extends BoundPropertyContainerImpl implements
        BoundPropertyContainer, Comparable<DataTypeRepresentation> {
    private static final Logger logger = Logger.getLogger(DataTypeRepresentation.class);

    /**
     * Listeners registered for a single property name must pass these exact strings to receive the
     * matching events.
     */
    public static final String DATA_WRITER_ADDED_PROPERTY_NAME = "dataWriterAdded";
    public static final String DATA_WRITER_REMOVED_PROPERTY_NAME = "dataWriterRemoved";
    public static final String DATA_READER_ADDED_PROPERTY_NAME = "dataReaderAdded";
    public static final String DATA_READER_REMOVED_PROPERTY_NAME = "dataReaderRemoved";

    private final TypeCode typeCode;
    private final TypeObject typeObject;
    /*
     * This stores the DataWriters that are using this data type. This list should always be
     * non-null, though it may be empty.
     */
    private final List<DataWriterModel> associatedDataWriters;
    /*
     * This stores the DataReaders that are using this data type. This list should always be
     * non-null, though it may be empty.
     */
    private final List<DataReaderModel> associatedDataReaders;

    public DataTypeRepresentation(TypeCode typeCode, TypeObject typeObject) {
        // A null type code gets past this when assertions are off, and compareTo, hashCode, equals
        // and getShortDescription then throw NullPointerException.
        assert typeCode != null : "TypeCode cannot be null";
        this.typeCode = typeCode;
        this.typeObject = typeObject;
        associatedDataWriters = new ArrayList<DataWriterModel>();
        associatedDataReaders = new ArrayList<DataReaderModel>();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        super.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        super.removePropertyChangeListener(listener);
    }

    /**
     * Counts list entries, not distinct entities: a writer added twice counts twice.
     */
    public int getAssociatedEntityCount() {
        return associatedDataWriters.size() + associatedDataReaders.size();
    }

    public TypeObject getTypeObject() {
        return this.typeObject;
    }

    public TypeCode getTypeCode() {
        return typeCode;
    }

    public void addDataWriter(DataWriterModel dataWriter) {
        associatedDataWriters.add(dataWriter);
        changeSupport.firePropertyChange(DATA_WRITER_ADDED_PROPERTY_NAME, null, dataWriter);
    }

    /**
     * List.remove drops only the first equal entry and does nothing if the writer is absent, yet
     * the event fires either way. The returned count covers both lists: one writer and two readers
     * left gives 3.
     */
    public int removeDataWriter(DataWriterModel dataWriter) {
        associatedDataWriters.remove(dataWriter);
        changeSupport.firePropertyChange(DATA_WRITER_REMOVED_PROPERTY_NAME, dataWriter, null);
        return getAssociatedEntityCount();
    }

    public void addDataReader(DataReaderModel dataReader) {
        associatedDataReaders.add(dataReader);
        changeSupport.firePropertyChange(DATA_READER_ADDED_PROPERTY_NAME, null, dataReader);
    }

    /**
     * Same flow as removeDataWriter: the event fires even if the reader was not in the list, and
     * the count includes writers.
     */
    public int removeDataReader(DataReaderModel dataReader) {
        associatedDataReaders.remove(dataReader);
        changeSupport.firePropertyChange(DATA_READER_REMOVED_PROPERTY_NAME, dataReader, null);
        return getAssociatedEntityCount();
    }

    /**
     * Returns the live list, so changes made through it fire no property change events.
     */
    public List<DataWriterModel> getAssociatedDataWriters() {
        return associatedDataWriters;
    }

    public List<DataReaderModel> getAssociatedDataReaders() {
        return associatedDataReaders;
    }

    /**
     * Orders by the type code's hash alone. Two types with the same hash compare as 0, and the
     * writer and reader lists play no part.
     */
    public int compareTo(DataTypeRepresentation other) {
        return Integer.valueOf(typeCode.hashCode()).compareTo(Integer.valueOf(other.typeCode.hashCode()));
    }

    /**
     * This changes whenever a writer or reader is added or removed, so a hash-based set or map
     * holding this object no longer finds it after such a change.
     */
    @Override
    public int hashCode() {
        return typeCode.hashCode() + associatedDataWriters.hashCode() + associatedDataReaders.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataTypeRepresentation)) {
            return false;
        }
        final DataTypeRepresentation other = (DataTypeRepresentation) obj;
        // List equality depends on order: the same writers added in a different order make two
        // representations unequal.
        if (typeCode.equals(other.typeCode) && associatedDataWriters.equals(other.associatedDataWriters)
                && associatedDataReaders.equals(other.associatedDataReaders)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the type code's name when it has one. When name() throws BadKind, it logs the error and
     * falls back to the hash text; a hash of 42 gives "Hashcode : 42".
     */
    public String getShortDescription() {
        String shortDescription = null;
        try {
            shortDescription = typeCode.name();
        } catch (BadKind badKind) {
            logger.error("Trouble getting the type code name.", badKind);
            shortDescription = "Hashcode : " + String.valueOf(hashCode());
        }
        return shortDescription;
    }

    public String toString() {
        return getClass().getName() + " : type object : " + typeObject + " : type code : " + typeCode
                + " : associated DataWriters : " + associatedDataWriters + " : associated DataReaders : "
                + associatedDataReaders;
    }

}
