/*
 * Links JFace selections to the application-wide SelectionManager. The one-argument adapt forwards
 * every selection change of a provider into the manager, one way only. The viewer adapt builds a
 * two-way link. Selections in the viewer go to the manager with the viewer as memento. Manager
 * selections from other sources are turned into an EntityModel by SelectionUtils and passed to the
 * receiver. The memento check and the ignoreSelection flag keep the two directions from echoing
 * back and forth.
 */
package com.lornevex.tools.console.util;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.utils.ui.selection.SelectionListener;
import com.lornevex.tools.console.utils.ui.selection.SelectionManager;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

public class SelectionProviderAdapter {

    /**
     * Callback that gets the EntityModel extracted from a selection made elsewhere in the
     * application.
     */
    public interface EntityModelSelectionReceiver {
        void setSelectedEntityModel(EntityModel entityModel);
    }

    public static void adapt(ISelectionProvider selectionProvider) {
        // Each change is forwarded with no memento, so every SelectionManager listener handles it.
        selectionProvider.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                setFromSelection(event.getSelection());
            }
        });
    }

    /**
     * update the SelectionManager by getting the first selected element from selection
     *
     * @param selection
     */
    public static void setFromSelection(ISelection selection) {
        setFromSelection(selection, null);
    }

    /**
     * update the SelectionManager by getting the first selected element from selection
     *
     * @param selection
     * @param memento Optional parameter. This memento is the "source" of the selection.
     */
    public static void setFromSelection(ISelection selection, Object memento) {
        // An empty selection clears the manager through the one-argument call, and the memento is
        // dropped.
        if (selection.isEmpty()) {
            SelectionManager.INSTANCE.setSelection(null);
        } else if (selection instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;

           // Only the first element is published; selecting three rows publishes the first of
           // them.
           SelectionManager.INSTANCE.setSelection(structuredSelection.getFirstElement(),memento);
        }
    }

    public static void adapt(final StructuredViewer viewer,
                             final EntityModelSelectionReceiver entityModelSelectionReceiver) {
        // The adapter is not stored here. It stays reachable through the viewer and manager
        // listeners its constructor registers.
        new ViewerSelectionAdapter(viewer,entityModelSelectionReceiver);
    }


    static class ViewerSelectionAdapter implements ISelectionChangedListener,SelectionListener {
        private final StructuredViewer viewer;
        private final EntityModelSelectionReceiver entityModelSelectionReceiver;
        /**
         * True while a manager selection is being handed to the receiver. Viewer events fired
         * during that call are then not sent back to the manager.
         */
        private final AtomicBoolean ignoreSelection;


        public ViewerSelectionAdapter(StructuredViewer viewer, EntityModelSelectionReceiver entityModelSelectionReceiver) {
            this.viewer = viewer;
            this.entityModelSelectionReceiver = entityModelSelectionReceiver;
            this.ignoreSelection = new AtomicBoolean(false);
            viewer.addSelectionChangedListener(this);
            SelectionManager.INSTANCE.addListener(this);
            // Unregisters from the manager singleton when the control is disposed, so it stops
            // notifying a dead viewer.
            viewer.getControl().addDisposeListener(new DisposeListener() {
                @Override
                public void widgetDisposed(DisposeEvent e) {
                    SelectionManager.INSTANCE.removeListener(ViewerSelectionAdapter.this);
                }
            });
        }

        @Override
        public void selectionChanged(Object newSelection, Object memento) {
            // Also covers notifications that arrive after disposal but before the dispose listener
            // has run.
            if (viewer.getControl().isDisposed()) {
                return;
            }
            // Avoids to process the same selection that was performed locally to the viewer
            if(Objects.equals(memento, viewer)){
                return;
            }
            // If the receiver changes the viewer's selection, the resulting synchronous event
            // reaches the method below while the flag is true and is dropped.
            ignoreSelection.set(true);
            entityModelSelectionReceiver.setSelectedEntityModel(SelectionUtils.extractEntityModel(newSelection));
            ignoreSelection.set(false);
        }

        public void selectionChanged(SelectionChangedEvent event) {
            if (viewer.getControl().isDisposed()) {
                return;
            }
            // Passing the viewer as memento lets this adapter's manager callback skip the
            // selection when it comes back.
            if (!ignoreSelection.get()) {
                setFromSelection(event.getSelection(),viewer);
            }
        }
    }
}
