package com.lornevex.tools.console.data.field;

import com.lornevex.tools.console.data.value.IValue;

/**
 * A named value that listeners can watch, optionally keeping every value received rather than only
 * the last one.
 */
public interface ISignal {
    public String getName();

    public IValue getValue();

    /**
     * In AbstractValueField, adding a listener hooks the value so that it is extracted at all.
     */
    public void addSignalListener(ISignalListener valueListener);

    public void removeSignalListener(ISignalListener valueListener);

    /**
     * Indicate whether the signal object is buffering values it receives.
     */
    public boolean isBufferingValues();

    /**
     * Get all the buffered values so far, i.e. the snapshot taken when the buffered values were last snapshotted.
     * @return The buffered values.
     */
    public IValue[] getAllBufferedValues();
}
