// Stand-in for the DDS middleware API (topics): the common base of the builtin topic data classes
// (participant, publication and subscription data).
package com.lornevex.dds.topic;

public abstract class AbstractBuiltinTopicData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
}
