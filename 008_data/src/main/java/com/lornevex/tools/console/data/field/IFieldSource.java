package com.lornevex.tools.console.data.field;

import com.lornevex.tools.console.data.value.Timestamp;

import java.util.List;

/**
 * A field source represents a set of RTI DDS Types that has been tracked as a set.
 * An instance of the field source represents a set of instances and of fields that all reference that type.
 */
public interface IFieldSource extends IField {

    /**
     * The 'name' of the sampleInfo root field.
     */
    String SAMPLE_INFO_FIELD_NAME = "SampleInfo"; //$NON-NLS-1$

    /**
     * The sample info fields are dispatched only once, and the timestamp of each sample
     * is not recorded.
     * This method returns the Source Timestamp of the lastly dispatched sample, in case
     * users who wish to be notified once, rather than once per dispatched sample.
     *
     * @return the Source Timestamp of the lastly dispatched sample, or null if no sample
     */
    Timestamp getDispatchedSourceTimestamp();

    /**
     * The sample info fields are dispatched only once, and the timestamp of each sample
     * is not recorded.
     * This method returns the Reception Timestamp of the lastly dispatched sample, in case
     * users who wish to be notified once, rather than once per dispatched sample.
     *
     * @return the Reception Timestamp of the lastly dispatched sample, or null if no sample
     */
    Timestamp getDispatchedReceptionTimestamp();

    /**
     * The sample info fields are dispatched only once, and the timestamp of each sample
     * is not recorded.
     * This method returns the instance state of the lastly dispatched sample, in case
     * users who wish to be notified once, rather thamn once per dispatched sample.
     *
     * @return the instance state of the lastly dispatched sample
     */
    int getLastUpdatedInstanceState();

    /**
     * @param path a path describing a field in this object
     * @return the field described by the given path, or null if no such field exists.
     */
    IField getFieldByPath(FieldPath path);

    /**
     * Returns a list of all key field paths (based on wildcard matching),
     * in the order they are declared in the type tree.
     *
     * @param maxResults
     *            the maximum number of fields to return. ≤ 0 for no max.
     *
     * @return all key field paths in the field source (based on wildcard matching) in a list
     */
    List<FieldPath> getKeyFields(int maxResults);

    /**
     * Returns whether internal value buffering is enabled.
     * @return whether internal value buffering is enabled.
     */
    boolean isBufferingValues();

    /**
     * Buffer cache size limit. 0 if unlimited.
     * @return Buffer cache size limit. 0, if unlimited.
     */
    int getBufferSizeLimit();

}
