/*
 * Callback that receives the instance field source whose data is ready.
 */
package com.lornevex.tools.console.data.field;

public interface IInstanceFieldSourceListener {
    public void dataReady(IInstanceFieldSource instanceFieldSource);
}
