/*
 * Eclipse workbench advisor that gives each new workbench window an
 * ApplicationWorkbenchWindowAdvisor and opens the first window on the perspective whose ID is held
 * in PERSPECTIVE_ID.
 */
package com.lornevex.tools.recorder.remote.control.example.rcp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

    private static final String PERSPECTIVE_ID = "com.lornevex.tools.recorder.remote.control.example.rcp.perspective";

    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }
    
    /**
     * The returned ID must match a perspective registered with the workbench.
     */
    public String getInitialWindowPerspectiveId() {
        return PERSPECTIVE_ID;
    }
}
