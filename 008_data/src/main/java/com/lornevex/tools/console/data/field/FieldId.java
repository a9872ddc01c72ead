package com.lornevex.tools.console.data.field;

import java.util.List;

/**
 * Unique ID for field sources and fields within a data domain.
 */
public interface FieldId extends Comparable<FieldId> {

    /**
     * Domain ID for the represented field or field source.
     * 
     * @return Domain ID for the represented field or field source.
     */
    int getDomainId();

    /**
     * Topic of the represented field or field source, if any.
     * 
     * @return Topic of the represented field or field source, if any.
     */
    String getTopic();

    /**
     * Type name of the represented field or field source.
     * 
     * @return Type name of the represented field or field source.
     */
    String getTypeName();

    /**
     * Path description for the represented field or field source, if any.
     * 
     * @return Path description for the represented field or field source, if any.
     */
    List<String> getFieldPathDescription();
}
