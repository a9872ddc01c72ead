/*
 * Holds a named numeric value and pushes each new value to its registered listeners. setValue
 * stores the value, then calls sampleArrived on every listener in turn. The listeners sit in a
 * copy-on-write list, so a listener can be added or removed while a notification loop runs without
 * disturbing that loop.
 */
package com.lornevex.tools.console.entitymodel.impl.measurement;

import com.lornevex.tools.console.entitymodel.measurement.Measurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeasurementImpl implements Measurement {

    private final String name;
    private double value;
    private final List<Measurement.Listener> listeners;

    public MeasurementImpl(String name) {

        this.name = name;
        listeners = new CopyOnWriteArrayList<Measurement.Listener>();
    }

    @Override
    public String getName() {

        return name;
    }

    @Override
    public double getValue() {

        return value;
    }

    @Override
    public void setValue(double value) {

        // The value is stored before any listener runs, so a listener that calls getValue sees the
        // new value.
        this.value = value;
        for (Measurement.Listener listener : listeners) {
            listener.sampleArrived(this, this.value);
        }
    }

    @Override
    public void addListener(Measurement.Listener listener) {

        listeners.add(listener);
    }

    @Override
    public void removeListener(Measurement.Listener listener) {

        listeners.remove(listener);
    }
}
