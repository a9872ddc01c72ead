/*
 * Builds URLs for Java API documentation pages by joining fixed address parts with a page name.
 */
package com.lornevex.tools.console.utils.dds;

import com.lornevex.tools.console.utils.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class HTMLUtil {
    private final static String BASE_ADDRESS = "http://docs.example/product-doc/";
    private final static String CURRENT = "current/ndds/";
    private final static String API = "api_java/";

    /**
     * Returns null, after logging, when the joined text is not a valid URL; callers must check.
     */
    public static URL makeAPIURL(String page) {
        URL url = null;

        try {
            url = new URL(BASE_ADDRESS + CURRENT + "/doc/html/" + API + page);
        } catch (MalformedURLException mue) {
            LogUtil.logError(HTMLUtil.class, "Malformed URL", mue);
        }

        return url;
    }
}
