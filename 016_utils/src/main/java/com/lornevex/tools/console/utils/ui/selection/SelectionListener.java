package com.lornevex.tools.console.utils.ui.selection;

/**
 * Interface for a listener of the SelectionManager
 * 
 */
public interface SelectionListener {
    
    /**
     * Method called by the SelectionManager when the selection changes.
     * 
     * @param selection the new selection
     * @param memento information that can be used by the listener to perform actions in sync with the selection
     * origin.
     */
    void selectionChanged(Object selection, Object memento);

}
