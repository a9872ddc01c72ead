// Stand-in for the DDS middleware API: summary information about a DynamicData sample.
package com.lornevex.dds.dynamicdata;

public class DynamicDataInfo {
    public int member_count;
    public int stored_size;
}
