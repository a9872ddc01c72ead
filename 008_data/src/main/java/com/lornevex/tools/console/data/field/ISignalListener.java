/*
 * Callback that receives the signal whose value has changed.
 */
package com.lornevex.tools.console.data.field;

public interface ISignalListener {
    public void valueChanged(ISignal signalObj);
}
