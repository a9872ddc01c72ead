// Stand-in for the DDS middleware API: serialization settings of a DynamicDataTypeSupport.
package com.lornevex.dds.dynamicdata;

public class DynamicDataTypeSerializationProperty_t {
    public int min_size_serialized;
    public int max_size_serialized = -1;
    public boolean trim_to_size;
}
