/*
 * Stores the current selection of a part and passes every change to the registered listeners. The
 * part calls setSelection, which replaces the stored selection and then sends one
 * SelectionChangedEvent, with this provider as its source, to each listener. Until the first
 * setSelection the selection is the empty structured selection, not null.
 */
package com.lornevex.tools.console.utils.platform;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A selection provider for a workbench part whose selection is set by the part itself; listeners
 * are told of every setSelection.
 */
public class EclipseSelectionProviderAdapter implements ISelectionProvider {

    private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();
    private ISelection selection = StructuredSelection.EMPTY;

    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public ISelection getSelection() {
        return selection;
    }

    @Override
    public void setSelection(ISelection selection) {
        // Listeners are notified even when the new selection equals the old one; the field is set
        // first so a listener calling getSelection sees the new value.
        this.selection = selection;
        SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
        for (ISelectionChangedListener listener : listeners) {
            listener.selectionChanged(event);
        }
    }
}
