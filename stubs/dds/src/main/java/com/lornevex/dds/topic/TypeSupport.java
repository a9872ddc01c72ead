// Stand-in for the DDS middleware API: what a participant registers for a data type.
package com.lornevex.dds.topic;

public interface TypeSupport {
    String get_type_nameI();
}
