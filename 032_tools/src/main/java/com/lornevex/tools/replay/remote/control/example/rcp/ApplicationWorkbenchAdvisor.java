package com.lornevex.tools.replay.remote.control.example.rcp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * a workbench advisor
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

    /** id of the initial perspective */
    private static final String PERSPECTIVE_ID = "com.lornevex.tools.replay.remote.control.example.rcp.perspective";

    /**
     * Create a new workbench window advisor
     */
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        // Each new workbench window gets its own window advisor built from that window's
        // configurer.
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.application.WorkbenchAdvisor#getInitialWindowPerspectiveId()
     */
    public String getInitialWindowPerspectiveId() {
        // This id has to match the id under which the Perspective factory is declared, or the
        // first window has no perspective to open.
        return PERSPECTIVE_ID;
    }
}
