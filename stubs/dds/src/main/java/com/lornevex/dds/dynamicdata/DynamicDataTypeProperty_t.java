// Stand-in for the DDS middleware API: the settings a DynamicDataTypeSupport is made with.
package com.lornevex.dds.dynamicdata;

public class DynamicDataTypeProperty_t {
    public DynamicDataProperty_t data = new DynamicDataProperty_t();
    public DynamicDataTypeSerializationProperty_t serialization = new DynamicDataTypeSerializationProperty_t();

    public DynamicDataTypeProperty_t() {
    }

    public DynamicDataTypeProperty_t(DynamicDataProperty_t data, DynamicDataTypeSerializationProperty_t serialization) {
        this.data = data;
        this.serialization = serialization;
    }
}
