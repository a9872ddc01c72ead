// Stand-in for the DDS middleware API: the base of the QoS policies.
package com.lornevex.dds.infrastructure;

/** Base of every QoS policy: a serializable value copied with copy_from. */
public abstract class QosPolicy implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;
}
