package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "recorder_database")
public class RecorderDatabase {

    // Marked required, so schema validation rejects a recorder_database element without
    // database_name. Unmarshalling without a schema still leaves this null when the element is
    // missing.
    @XmlElement(name = "database_name", required = true)
    protected String databaseName;
    // positiveInteger is a schema hint only. JAXB does not range-check it on unmarshal, so zero or
    // negative values reach this field unless a schema is set on the unmarshaller. Null means the
    // element was absent.
    @XmlElement(name = "flush_period")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger flushPeriod;
    // BigInteger keeps values of any size exactly. Callers narrowing to int or long must handle
    // overflow themselves, for example with intValueExact.
    @XmlElement(name = "max_file_segments")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxFileSegments;
    // Like the other counts, this is null when the element is absent. The type gives no unit and
    // no default.
    @XmlElement(name = "max_file_size")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxFileSize;
    // With FIELD access and no annotation, this binds to an element named "overwrite". Renaming
    // the field changes the XML name it maps to.
    protected Boolean overwrite;
    @XmlElement(name = "create_index")
    protected Boolean createIndex;
    // A String, so an empty element yields an empty string, not null.
    @XmlElement(name = "path_separator")
    protected String pathSeparator;
    // Binds to an element named "rollover" by field name. Null, false and true are three distinct
    // states for callers.
    protected Boolean rollover;
    @XmlElement(name = "self_contained")
    protected Boolean selfContained;
    // Plain BigInteger with no positiveInteger hint, so zero and negative values are representable
    // here, unlike the count fields above.
    @XmlElement(name = "segment_number")
    protected BigInteger segmentNumber;
    @XmlElement(name = "set_number")
    protected BigInteger setNumber;
    @XmlElement(name = "builtin_topic_metadata_fields")
    protected BuiltinTopicFieldCollection builtinTopicMetadataFields;
    @XmlElement(name = "user_topic_metadata_fields")
    protected FieldCollection userTopicMetadataFields;
    // The object is null when sqlite_pragmas is absent. An empty wrapper element gives a non-null
    // object instead.
    @XmlElement(name = "sqlite_pragmas")
    protected PragmaStringList sqlitePragmas;

    /**
     * Gets the value of the databaseName property.
     * 
     * @return possible object is {@link String }
     */
    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * Sets the value of the databaseName property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setDatabaseName(String value) {
        this.databaseName = value;
    }

    /**
     * Gets the value of the flushPeriod property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getFlushPeriod() {
        return flushPeriod;
    }

    /**
     * Sets the value of the flushPeriod property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setFlushPeriod(BigInteger value) {
        this.flushPeriod = value;
    }

    /**
     * Gets the value of the maxFileSegments property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMaxFileSegments() {
        return maxFileSegments;
    }

    /**
     * Sets the value of the maxFileSegments property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setMaxFileSegments(BigInteger value) {
        this.maxFileSegments = value;
    }

    /**
     * Gets the value of the maxFileSize property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Sets the value of the maxFileSize property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setMaxFileSize(BigInteger value) {
        this.maxFileSize = value;
    }

    /**
     * Gets the value of the overwrite property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isOverwrite() {
        return overwrite;
    }

    /**
     * Sets the value of the overwrite property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setOverwrite(Boolean value) {
        this.overwrite = value;
    }

    /**
     * Gets the value of the createIndex property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isCreateIndex() {
        return createIndex;
    }

    /**
     * Sets the value of the createIndex property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setCreateIndex(Boolean value) {
        this.createIndex = value;
    }

    /**
     * Gets the value of the pathSeparator property.
     * 
     * @return possible object is {@link String }
     */
    public String getPathSeparator() {
        return pathSeparator;
    }

    /**
     * Sets the value of the pathSeparator property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setPathSeparator(String value) {
        this.pathSeparator = value;
    }

    /**
     * Gets the value of the rollover property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isRollover() {
        return rollover;
    }

    /**
     * Sets the value of the rollover property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setRollover(Boolean value) {
        this.rollover = value;
    }

    /**
     * Gets the value of the selfContained property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isSelfContained() {
        return selfContained;
    }

    /**
     * Sets the value of the selfContained property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setSelfContained(Boolean value) {
        this.selfContained = value;
    }

    /**
     * Gets the value of the segmentNumber property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getSegmentNumber() {
        return segmentNumber;
    }

    /**
     * Sets the value of the segmentNumber property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setSegmentNumber(BigInteger value) {
        this.segmentNumber = value;
    }

    /**
     * Gets the value of the setNumber property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getSetNumber() {
        return setNumber;
    }

    /**
     * Sets the value of the setNumber property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setSetNumber(BigInteger value) {
        this.setNumber = value;
    }

    /**
     * Gets the value of the builtinTopicMetadataFields property.
     * 
     * @return possible object is {@link BuiltinTopicFieldCollection }
     */
    public BuiltinTopicFieldCollection getBuiltinTopicMetadataFields() {
        return builtinTopicMetadataFields;
    }

    /**
     * Sets the value of the builtinTopicMetadataFields property.
     * 
     * @param value allowed object is {@link BuiltinTopicFieldCollection }
     */
    public void setBuiltinTopicMetadataFields(BuiltinTopicFieldCollection value) {
        this.builtinTopicMetadataFields = value;
    }

    /**
     * Gets the value of the userTopicMetadataFields property.
     * 
     * @return possible object is {@link FieldCollection }
     */
    public FieldCollection getUserTopicMetadataFields() {
        return userTopicMetadataFields;
    }

    /**
     * Sets the value of the userTopicMetadataFields property.
     * 
     * @param value allowed object is {@link FieldCollection }
     */
    public void setUserTopicMetadataFields(FieldCollection value) {
        this.userTopicMetadataFields = value;
    }

    /**
     * Gets the value of the sqlitePragmas property.
     * 
     * @return possible object is {@link PragmaStringList }
     */
    public PragmaStringList getSqlitePragmas() {
        return sqlitePragmas;
    }

    /**
     * Sets the value of the sqlitePragmas property.
     * 
     * @param value allowed object is {@link PragmaStringList }
     */
    public void setSqlitePragmas(PragmaStringList value) {
        this.sqlitePragmas = value;
    }

}
