/*
 * Leaf field that turns incoming DynamicData and SampleInfo into IValue objects and tells signal
 * listeners about them. For a hooked field, dispatchData stores each created value as the latest
 * value. When the field source buffers values, it also queues the value in a bounded deque.
 * takeSnapshotOnBufferredValues moves the queue into the array returned by getAllBufferedValues.
 * valueReady then notifies listeners. Adding the first listener hooks the field with itself as
 * owner, and removing the last one unhooks it.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.ISignalListener;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.data.value.IValue;
import com.lornevex.tools.console.utils.LogUtil;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractValueField extends AbstractField implements IValueField {
    /**
     * Latest value from dispatchData; null when creation failed or found no data.
     */
    private volatile IValue lastValue;
    /**
     * Created on the first add under the field's lock. CopyOnWriteArrayList lets fireValueListener
     * iterate without locking while listeners change.
     */
    private List<ISignalListener> listeners;

    /**
     * Is buffering the values flag, taken once from the field source, so the flag will remain
     * unchanged
     */
    private final boolean isBufferingValues;
    /**
     * Accumulating buffer, which accumulates the values received after {@link #takeSnapshotOnBufferredValues()} was invoked.
     */
    private ArrayDeque<IValue> accumulatingBuffer;
    /**
     * The buffered values(snapshot taken by takeSnapshotOnBufferredValues method). It can not be changed once it is set
     * to the array. The array itself is not volatile,which is not necessary.
     */
    private IValue[] bufferedValues;
    /**
     * The nearest array or sequence ancestor field.
     */
    private ArrayOrSequenceField arrayOrSequenceFieldParent;
    /**
     * Cached nearest VirtualArrayOrSeqElementsField ancestor, looked up again while none is found.
     */
    private VirtualArrayOrSeqElementsField elementFieldParent;

    /**
     * Set only when buffering; a value of 0 or less means no limit, since the discard check
     * requires a positive limit.
     */
    private int bufferSizeLimit;

    /**
     * getFieldSource must be non-null here, because the buffering flag and the limit are read from
     * it.
     */
    public AbstractValueField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
        this.isBufferingValues = getFieldSource().isBufferingValues();
        if (this.isBufferingValues) {
            accumulatingBuffer = new ArrayDeque<IValue>();
            bufferSizeLimit = getFieldSource().getBufferSizeLimit();
        }
    }

    @Override
    public long getValueFieldDescendantsCount() {
        return 0L;
    }

    @Override
    public final IValue getValue() {
        return lastValue;
    }

    @Override
    public boolean isBufferingValues() {
        return isBufferingValues;
    }

    /**
     * Without buffering, returns a one-element array holding the latest value, which may be null.
     * With buffering, returns the last snapshot, which is null before any snapshot is taken.
     */
    @Override
    public final IValue[] getAllBufferedValues() {
        if (!isBufferingValues) {
            return new IValue[] { lastValue };
        }
        return bufferedValues;
    }

    /**
     * The member id is extracted even for unhooked fields, so it is ready when a hook arrives. A
     * NO_DATA or ILLEGAL_OPERATION failure leaves v null, which replaces the previous latest value
     * but is not queued. With limit 3 and 3 queued values, the oldest is polled and the new one
     * added, keeping 3.
     */
    @Override
    public final void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        extractMemberID(parentDynamicData);

        if (!isValueHooked()) {
            return;
        }
        IValue v = null;
        try {
            v = createValue(parentDynamicData, sampleInfo);
        } catch (RETCODE_NO_DATA data) {
            // just ignore, since it is an expected case
        } catch (RETCODE_ILLEGAL_OPERATION rio) {
            LogUtil.logError(getClass(), getFullName() + ": Trouble when attempting to create data value", rio);
        }
        this.lastValue = v;
        if (isBufferingValues && v != null) {
            // sync for accumulatingBuffer
            synchronized (this) {
                if (bufferSizeLimit > 0 && accumulatingBuffer.size() >= bufferSizeLimit) {
                    LogUtil.logWarning(getClass(), getFullName()
                            + ": Accumulating buffer size exceeded limit,so the oldest data is discarded!");
                    accumulatingBuffer.poll();
                }
                accumulatingBuffer.add(lastValue);
            }
        }
    }

    /**
     * Create value object
     */
    protected abstract IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo);

    protected void fireValueListener() {
        if (this.listeners != null) {
            for (ISignalListener listener : listeners) {
                listener.valueChanged(this);
            }
            return;
        }

    }

    /**
     * Hooks with itself as owner only when no owner has hooked the field yet.
     */
    @Override
    public synchronized void addSignalListener(ISignalListener valueListener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<ISignalListener>();
        }
        listeners.add(valueListener);
        if (!isValueHooked()) {
            setValueHooked(this, true);
        }
    }

    /**
     * Removing the last listener unhooks the field's own ownership; other owners stay hooked.
     */
    @Override
    public synchronized void removeSignalListener(ISignalListener valueListener) {
        if (listeners != null) {
            listeners.remove(valueListener);
            if (listeners.isEmpty()) {
                setValueHooked(this, false);
            }
        }
    }

    /**
     * Copies the queue oldest first into a new array and clears it, so each value appears in
     * exactly one snapshot. Children are not visited.
     */
    @Override
    public void takeSnapshotOnBufferredValues() {
        if (!isBufferingValues) {
            return;
        }
        synchronized (this) {// sync for accumulatingBuffer
            bufferedValues = new IValue[accumulatingBuffer.size()];
            bufferedValues = accumulatingBuffer.toArray(bufferedValues);
            accumulatingBuffer.clear();
        }
    }

    /**
     * Only fires this field's listeners and does not walk children.
     */
    @Override
    public void valueReady() {
        if (isValueHooked()) {
            fireValueListener();
        }
    }

    @Override
    public int getFieldType() {
        return 64;
    }

    /**
     * Returns -1 when no VirtualArrayOrSeqElementsField ancestor exists.
     */
    protected int getDynamicDataMemberCountFromElementParent() {
        // Find the nearest VirtualArrayOrSeqElementsField ancestor and ask it for the member count.
        if (elementFieldParent == null) {
            IField p = parent;
            while (!(p instanceof VirtualArrayOrSeqElementsField) && p != null) {
                p = p.getParent();
            }
            if (p != null) {
                elementFieldParent = (VirtualArrayOrSeqElementsField) p;
            }
        }
        if (elementFieldParent != null) {
            return elementFieldParent.getDynamicDataMemberCount();
        }
        return -1;
    }

    /**
     * Gives the enclosing array or sequence's virtual value only while that virtual field is
     * hooked, and null otherwise.
     */
    protected IValue getSiblingArrayValue() {
        if (arrayOrSequenceFieldParent == null) {
            IField p = parent;
            while (!(p instanceof ArrayOrSequenceField) && p != null) {
                p = p.getParent();
            }
            if (p != null) {
                arrayOrSequenceFieldParent = (ArrayOrSequenceField) p;
            }
        }
        if (arrayOrSequenceFieldParent != null) {
            VirtualArrayOrSeqValueField f = arrayOrSequenceFieldParent.getVirtualValueField();
            if (f.isValueHooked()) {
                return f.getValue();
            }
        }
        return null;
    }

}
