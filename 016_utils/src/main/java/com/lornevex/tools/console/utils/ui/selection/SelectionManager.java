/*
 * Keeps one application-wide selection together with its memento and pushes every change to the
 * registered listeners. Callers publish through setSelection and observers subscribe with
 * addListener, optionally receiving the current state at once. A change is broadcast only when the
 * selection or the memento differs from the stored pair.
 */
package com.lornevex.tools.console.utils.ui.selection;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public enum SelectionManager {
    INSTANCE;

    /**
     * A copy-on-write list lets a listener add or remove listeners while being notified without a
     * ConcurrentModificationException; the running loop keeps iterating the snapshot taken when it
     * started.
     */
    private final List<SelectionListener> listeners = new CopyOnWriteArrayList<>();
    private Object currentSelection;
    private Object currentMemento;

    public Object getCurrentSelection() {
        return this.currentSelection;
    }

    public Object getCurrentMemento() {
        return this.currentMemento;
    }

    public void addListener(SelectionListener listener) {
        addListener(listener, false);
    }

    /**
     * The listener is added before the optional initial call, so it is already registered if a
     * setSelection happens during that call.
     */
    public void addListener(SelectionListener listener, boolean initializeWithCurrentSelection) {
        this.listeners.add(listener);
        if (initializeWithCurrentSelection) {
            listener.selectionChanged(this.currentSelection, this.currentMemento);
        }
    }

    public void removeListener(SelectionListener listener) {
        this.listeners.remove(listener);
    }

    public void setSelection(Object newSelection) {
        setSelection(newSelection, null);
    }

    public void setSelection(Object newSelection, Object memento) {
        // Objects.equals treats two nulls as equal, so calling setSelection(x) twice with the same
        // x notifies only once, while setSelection(x, m) after setSelection(x) notifies again
        // because the memento changed from null to m.
        if (Objects.equals(this.currentSelection, newSelection) && Objects.equals(memento, this.currentMemento)) {
            return;
        }
        // Both fields are assigned before the loop, so each listener sees the new pair and the
        // getters already return it.
        this.currentSelection = newSelection;
        this.currentMemento = memento;
        for (SelectionListener listener : this.listeners) {
            listener.selectionChanged(this.currentSelection, this.currentMemento);
        }
    }

}
