/*
 * Declares a field source that carries a replaceable Instance and lets
 * IInstanceFieldSourceListener callbacks be added and removed.
 */
package com.lornevex.tools.console.data.field;

import com.lornevex.tools.console.data.dds.Instance;

public interface IInstanceFieldSource extends IFieldSource {
    /**
     * Get the instance data representation.
     * @return The instance.
     */
    Instance getInstance();

    public void setInstance(Instance instance);

    public void addListener(IInstanceFieldSourceListener instanceListener);

    public void removeListener(IInstanceFieldSourceListener instanceListener);
}
