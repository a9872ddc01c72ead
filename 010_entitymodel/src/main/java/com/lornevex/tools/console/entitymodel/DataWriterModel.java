/*
 * Models a discovered DataWriter from publication discovery data, adding its largest serialized
 * sample size.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;

public interface DataWriterModel extends Endpoint<PublicationBuiltinTopicData>, DdsDomainMember {
    public int getMaxSampleSerializedSize();
}
