/*
 * Generic contract for a model that holds the latest status-set sample and the latest data sample,
 * typed STATUS and DATA, each named by a property constant.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.connext.infrastructure.Sample;

public interface StatusSetAndDataProvider<STATUS, DATA> {
    
    public static final String STATUS_SET_PROPERTY_NAME = "statusSet";
    public static final String DATA_PROPERTY_NAME = "data";
    
    public Sample<STATUS> getStatusSet();

    public void setStatusSet(Sample<STATUS> statusSet);

    public Sample<DATA> getData();

    public void setData(Sample<DATA> data);

}
