/*
 * Gives the part callbacks of IPartListener2 empty bodies, so a listener class can extend it and
 * override only the part events it handles.
 */
package com.lornevex.tools.console.visualization.uiparts;

import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * An {@link IPartListener2} that does nothing; subclasses override the events they need.
 */
public class PartListener2Adapter implements IPartListener2 {

    /**
     * Every body here is empty, so an override need not call super, and events a subclass does not
     * override are ignored.
     */
    @Override
    public void partActivated(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partBroughtToTop(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partClosed(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partDeactivated(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partOpened(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partHidden(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partVisible(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partInputChanged(IWorkbenchPartReference partRef) {
    }
}
