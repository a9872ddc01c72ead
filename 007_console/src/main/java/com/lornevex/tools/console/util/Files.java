package com.lornevex.tools.console.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Reads text files shipped inside a plug-in.
 */
public class Files {

    private static final Logger logger = Logger.getLogger(Files.class);

    /**
     * @return the content of the file at path inside the bundle pluginId, or null if the bundle or
     *         the file is not there or cannot be read.
     */
    public static String getFileContent(String pluginId, String path) {
        Bundle bundle = Platform.getBundle(pluginId);
        if (bundle == null) {
            return null;
        }
        URL url = bundle.getEntry(path);
        if (url == null) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.error("cannot read " + path + " from " + pluginId, e);
            return null;
        }
    }
}
