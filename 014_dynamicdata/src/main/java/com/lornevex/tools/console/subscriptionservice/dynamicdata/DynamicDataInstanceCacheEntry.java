/*
 * Specialises the instance cache for DynamicData: blank samples are built from the TypeCode given
 * at construction, and dispose frees both cached samples with delete().
 */
package com.lornevex.tools.console.subscriptionservice.dynamicdata;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.utils.DataUtils;

public class DynamicDataInstanceCacheEntry 
        extends InstanceCacheEntry<DynamicData> {
    private final TypeCode typeCode;
    
    public DynamicDataInstanceCacheEntry(
            Instance instance,
            TypeCode typeCode) {
        super(instance);
        this.typeCode = typeCode;
    }
    
    /**
     * Called by the base class the first time a slot needs a sample object. The object is then
     * reused through copy_from.
     */
    @Override
    protected DynamicData createSample() {
        return new DynamicData(
                typeCode, 
                DataUtils.createDefaultDynamicDataProperty());
    }
    
    /**
     * Deletes each sample and then nulls it with its info. A second dispose therefore does
     * nothing, and a later cache() builds fresh samples through createSample.
     */
    @Override
    public void dispose() {
        if(notFilteredSample != null) {
            notFilteredSample.delete();
        }
        notFilteredSample = null;
        notFilteredSampleInfo = null;
        if(filteredSample != null) {
            filteredSample.delete();
        }
        filteredSample = null;
        filteredSampleInfo = null;
    }
}
