/*
 * Callback contract for serializable models told when an associated entity model is removed.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import java.io.Serializable;

public interface SystemEntityAssociatedModel extends Serializable {

  void associatedModelRemoved(SystemEntityModel associateRemoved);
}
