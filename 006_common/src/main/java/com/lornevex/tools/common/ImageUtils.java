package com.lornevex.tools.common;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

/**
 * Loads images from the images folder and keeps each one for the life of the process. Cached
 * images are shared and nothing here disposes them, so callers must not dispose them.
 */
public class ImageUtils {
    private static final Logger logger = Logger.getLogger(ImageUtils.class);

    /**
     * Keyed by the name passed to getImage. Only images that loaded are stored, so a name that
     * failed to load is tried again on every call.
     */
    private static Map<String, Image> imageCache = new HashMap<String, Image>();

    private static String imagesPath;

    /**
     * 
     * Use Eclipse's Platform class to get the path to the 'images' folder in
     * the com.lornevex.tools.common bundle. If that doesn't work, fall back to the
     * 'images' folder of a sibling com.lornevex.tools.common directory.
     * 
     * @return String containing the images directory path.
     */
    private static String getImagesPath() {
        // The path is resolved once and then reused. If both lookups fail it stays null, so the
        // next call tries again.
        if (imagesPath == null) {
            Bundle bundle = Platform.getBundle("com.lornevex.tools.common");
            if (bundle != null) {
                Path path = new Path("images");
                URL imagesURL = FileLocator.find(bundle, path, null);
                if (imagesURL != null) {
                    try {
                        // The found URL is turned into a file URL so that getFile() gives a
                        // filesystem path.
                        imagesURL = FileLocator.toFileURL(imagesURL);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (imagesURL != null) {
                        imagesPath = imagesURL.getFile();
                    }
                } else {
                    logger.error("no access to images directory.");
                }
            }
            if (imagesPath == null) {
                try {
                    // The fallback is relative to the working directory. Run from /work/app, it
                    // gives /work/com.lornevex.tools.common/images/ with a trailing slash.
                    File directory = new File("../com.lornevex.tools.common");
                    imagesPath = new StringBuilder(directory.getCanonicalPath()).append(
                            "/images/").toString();
                } catch (IOException e) {
                    logger.error("no access to images directory.");
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return imagesPath;
    }
    /**
     * Loads an image from the images directory, caching it by name.
     *
     * @param imageName
     *            Path of the image relative to the images directory.
     * @return Corresponding SWT Image object, or null if it can't be loaded.
     */
    public static Image getImage(String imageName) {
        Image image = null;
        image = imageCache.get(imageName);
        if (image != null) {
            return image;
        }

        String imagesPath = getImagesPath();
        if (imagesPath == null) {
            logger.error("Can't get images path");
            return null;
        }

        // The name is appended with no separator, so imagesPath must end with one. The fallback
        // path always adds "/".
        String imagePath = new StringBuilder(imagesPath).append(imageName).toString();
        logger.debug(new StringBuilder("Attempting to load image: ").append(imagePath).toString());

        try {
            // Display.getCurrent() is null off the UI thread, so this must run on the UI thread. A
            // missing or unreadable file makes the constructor throw, and the catch below then
            // returns null.
            image = new Image(Display.getCurrent(), imagePath);
            //Adds image only if valid
            imageCache.put(imageName, image);
        } catch (Exception e) {
            logger.warn(new StringBuilder(
            		"can't get file: ").append(imagePath).toString());
        }

        return image;
    }

    /**
     * Manual check that opens a window showing one image from the images folder.
     */
    public static void main(String[] args) {
        final Display display = new Display();

        Shell shell = new Shell(display);
        shell.setText("Image Utils Unit Test");
        shell.setLayout(new FillLayout());

        Label lable = new Label(shell, SWT.NONE);
        lable.setImage(getImage("ddr/backgrounds/background.png"));

        shell.pack();
        shell.open();

        // Run the event processing loop
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }

        // Clean up after event processing loop
        display.dispose();
    }
}
