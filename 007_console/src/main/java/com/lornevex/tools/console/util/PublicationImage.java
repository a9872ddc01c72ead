/*
 * Names the icons used by the publication UI and maps each to a resource path. Every getter passes
 * that path to Resources.INSTANCE to get a JavaFX image, an SWT image or a JFace image descriptor.
 */
package com.lornevex.tools.console.util;

import javafx.scene.image.Image;

import org.eclipse.jface.resource.ImageDescriptor;

public enum PublicationImage {

    RUN("dataInjection/Play.png"),
    IMPORT("dataInjection/Load.png"),
    EXPORT("dataInjection/Save.png"),
    DISABLE("dataInjection/DeleteSample.png"),
    CLEAR("tree_cleanup.gif"),
    EDIT_SAMPLE("dataInjection/EditSample.png"),
    QOS_SETTINGS("qos.png"),
    QUESTIONMARK("questionmark.png"),
    PREFERENCES("preferences.png"),
    STOP("serviceadmin/stopped.png"),
    REVERT("dataInjection/revert.png"),
    SELECT_FIELDS("fieldstree.png"),
    ERRONEOUS_EXECUTION("serviceadmin/invalid.png"),
    VALID_EXECUTION("serviceadmin/enabled.png");

    /**
     * Path relative to the location Resources loads images from.
     */
    private final String imagePath;

    PublicationImage(final String imagePath) {
        this.imagePath = imagePath;
    }

    public Image getJavaFxImage() {
        return Resources.INSTANCE.getImageJavaFX(imagePath);
    }

    /**
     * Fully qualified because the imported Image type is the JavaFX one.
     */
    public org.eclipse.swt.graphics.Image getSwtImage(){
        return Resources.INSTANCE.getImage(imagePath);
    }

    public ImageDescriptor getImageDescriptor() {
        return Resources.INSTANCE.getImageDescriptor(imagePath);
    }
}
