/*
 * Notified of a data model's entity summary, as records like those getDataModelSummary builds, and
 * of changes to its data.
 */
package com.lornevex.tools.rdp.explorer;

import com.lornevex.tools.datamodel.AbstractDataModel;

public interface RDPDataModelChangeListener {
    
    public void summaryChanged(
            AbstractDataModel dataModel,
            DataModelManager.DataSummaryRecord [] records
            );
    
    public void dataChanged(
            AbstractDataModel dataModel
            );

}
