/*
 * Receives an update from a source data model, marked incremental or full; DataModelManager
 * implements it and forwards the update to its derived models.
 */
package com.lornevex.tools.rdp.explorer;

import com.lornevex.tools.datamodel.AbstractDataModel;

public interface IRefreshable {
    
    public void refresh(AbstractDataModel source,boolean incrementalRefresh);

}
