/*
 * Enumerates icon resources by relative path and hands each one out as a JavaFX image, an SWT
 * image or a JFace descriptor, all looked up through Resources.INSTANCE with the same path.
 * forState picks the state icon for an EntityStateKind by that constant's position in its enum.
 */
package com.lornevex.tools.console.util;

import RTI.Service.EntityStateKind;

import javafx.scene.image.Image;

import org.eclipse.jface.resource.ImageDescriptor;

public enum ServiceAdminImage {
    // Service Admin Images
    ENABLE("serviceadmin/enable.png"),
    DISABLE("serviceadmin/disable.png"),
    PAUSE("serviceadmin/pause.png"),
    RESUME("serviceadmin/resume.png"),
    DELETE("serviceadmin/delete.png"),
    SHUTDOWN("serviceadmin/shutdown.png"),
    ROUTING_SERVICE("serviceadmin/routingService.png"),

    // Service Admin State Images
    STATE_INVALID("serviceadmin/invalid.png"),
    STATE_PAUSED("serviceadmin/paused.png"),
    STATE_RUNNING("serviceadmin/running.png"),
    STATE_DISABLED("serviceadmin/disabled.png"),
    STATE_ENABLED("serviceadmin/enabled.png"),
    STATE_STARTED("serviceadmin/started.png"),
    STATE_STOPPED("serviceadmin/stopped.png"),

    // Session Graphs
    CONNECTION("serviceadmin/connection.png"),

    // Common Images
    ZOOM_IN("serviceadmin/zoomIn.png"),
    ZOOM_OUT("serviceadmin/zoomOut.png"),
    ZOOM_FIT_WIDTH("serviceadmin/fitWidth.png"),
    EXPORT("serviceadmin/export.png"),
    MOVE_TO_TOP("serviceadmin/moveToTop.png"),
	BALANCE_GRAPH("serviceadmin/balanceGraph.png"),
	TRANSFORMATION("datatype.png");

    /**
     * Path passed unchanged to every Resources lookup; TRANSFORMATION's path sits outside the
     * serviceadmin folder, unlike all the others.
     */
    private final String imagePath;

    private ServiceAdminImage(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Relies on the declaration order of EntityStateKind rather than on its constants: ordinal 3
     * yields STATE_STARTED, and any ordinal above 6 falls back to STATE_INVALID, so reordering
     * that enum changes which icon each state gets.
     */
    public static ServiceAdminImage forState(EntityStateKind state) {
        // Maps the state's ordinal to its image
        switch (state.ordinal()) {
            case 0:
                return STATE_INVALID;
            case 1:
                return STATE_ENABLED;
            case 2:
                return STATE_DISABLED;
            case 3:
                return STATE_STARTED;
            case 4:
                return STATE_STOPPED;
            case 5:
                return STATE_RUNNING;
            case 6:
                return STATE_PAUSED;
            default:
                return STATE_INVALID;
        }
    }

    /**
     * Each getter delegates to Resources with the stored path; the three return types differ, so
     * callers pick the one that matches their toolkit.
     */
    public Image getJavaFxImage() {
        return Resources.INSTANCE.getImageJavaFX(imagePath);
    }

    public org.eclipse.swt.graphics.Image getSwtImage() {
        return Resources.INSTANCE.getImage(imagePath);
    }

    public ImageDescriptor getImageDescriptor() {
        return Resources.INSTANCE.getImageDescriptor(imagePath);
    }
}
