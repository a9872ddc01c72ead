/*
 * Declares four callbacks through which a listener learns that a wrapped entity model in the graph
 * was selected, unselected, highlighted or unhighlighted; each callback receives the affected
 * FXEntityModelWrapper.
 */
package com.lornevex.tools.console.graph.yfilesutils;

public interface IFXEntityModelComponentInteractionListener {
    public void notifyComponentSelection(FXEntityModelWrapper
                                         fxEntityModelComponent);

    public void notifyComponentUnselected(FXEntityModelWrapper
                                          fxEntityModelView);

    public void notifyComponentHighlighted(FXEntityModelWrapper
                                           fxEntityModelView);

    public void notifyComponentUnhighlighted(FXEntityModelWrapper
                                             fxEntityModelView);
}
