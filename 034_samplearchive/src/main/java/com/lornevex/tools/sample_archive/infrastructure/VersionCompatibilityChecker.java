/*
 * Accepts product versions at or above the minimum held in ProductVersionUtils, ordered by
 * ProductVersion_t.compareTo. Older versions are logged and rejected with false rather than an
 * exception.
 */
package com.lornevex.tools.sample_archive.infrastructure;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VersionCompatibilityChecker {

    private static final Logger logger = LogManager.getLogger(VersionCompatibilityChecker.class);

    public static boolean checkConnextVersion(ProductVersion_t connextVersion) {
        // A version equal to the minimum counts as compatible.
        if (connextVersion.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_7000) >= 0) {
            return true;
        } else {
            logger.error("Failing the compatibility check because this software has not been tested with "
                    + "Connext " + connextVersion.toVersionString());
            return false;
        }
    }

}
