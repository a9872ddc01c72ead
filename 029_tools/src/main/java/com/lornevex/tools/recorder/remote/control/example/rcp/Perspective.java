/*
 * Perspective factory that adds no views or editors, so the initial page layout stays empty.
 */
package com.lornevex.tools.recorder.remote.control.example.rcp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

    public void createInitialLayout(IPageLayout layout) {
    }
}
