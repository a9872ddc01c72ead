package com.lornevex.tools.console.utils;

import com.lornevex.dds.infrastructure.ProductVersion_t;

/**
 * The middleware versions the tools tell apart, and conversion of version text.
 */
public final class ProductVersionUtils {

    public static final ProductVersion_t CONNEXT_DDS_VERSION_45F0 = new ProductVersion_t(new int[] { 4, 5, 'f', 0 });
    public static final ProductVersion_t CONNEXT_DDS_VERSION_5000 = new ProductVersion_t(new int[] { 5, 0, 0, 0 });
    public static final ProductVersion_t CONNEXT_DDS_VERSION_5100 = new ProductVersion_t(new int[] { 5, 1, 0, 0 });
    public static final ProductVersion_t CONNEXT_DDS_VERSION_5200 = new ProductVersion_t(new int[] { 5, 2, 0, 0 });
    public static final ProductVersion_t CONNEXT_DDS_VERSION_5250 = new ProductVersion_t(new int[] { 5, 2, 5, 0 });
    public static final ProductVersion_t CONNEXT_DDS_VERSION_5300 = new ProductVersion_t(new int[] { 5, 3, 0, 0 });
    public static final ProductVersion_t CONNEXT_DDS_VERSION_6000 = new ProductVersion_t(new int[] { 6, 0, 0, 0 });
    public static final ProductVersion_t CONNEXT_DDS_VERSION_7000 = new ProductVersion_t(new int[] { 7, 0, 0, 0 });

    private static final ProductVersion_t[] KNOWN_VERSIONS = { CONNEXT_DDS_VERSION_45F0,
            CONNEXT_DDS_VERSION_5000, CONNEXT_DDS_VERSION_5100, CONNEXT_DDS_VERSION_5200,
            CONNEXT_DDS_VERSION_5250, CONNEXT_DDS_VERSION_5300, CONNEXT_DDS_VERSION_6000,
            CONNEXT_DDS_VERSION_7000 };

    private ProductVersionUtils() {
    }

    /**
     * The newest known version not newer than the given one; the oldest known version when the
     * given one is older than all of them.
     */
    public static ProductVersion_t findClosestKnownVersion(ProductVersion_t version) {
        ProductVersion_t closest = KNOWN_VERSIONS[0];
        for (ProductVersion_t known : KNOWN_VERSIONS) {
            if (known.compareTo(version) <= 0) {
                closest = known;
            }
        }
        return closest;
    }

    /**
     * Reads "major.minor.release[.revision]" as written by ProductVersion_t.toVersionString; a
     * part that is a single letter (e.g. "4.5f") is taken as that character.
     *
     * @throws NumberFormatException if a part is neither a number nor a letter
     */
    public static ProductVersion_t convertFromString(String text) {
        String normalized = text.trim().replaceAll("^(\\d+)\\.(\\d+)([a-zA-Z])$", "$1.$2.$3");
        String[] parts = normalized.split("\\.");
        int[] values = new int[4];
        for (int i = 0; i < Math.min(parts.length, 4); i++) {
            String part = parts[i].trim();
            values[i] = (part.length() == 1 && Character.isLetter(part.charAt(0))) ? part.charAt(0)
                    : Integer.parseInt(part);
        }
        return new ProductVersion_t(values);
    }

    /** "major.minor.release" without the revision, e.g. "6.1.2". */
    public static String formatToSimpleForm(ProductVersion_t version) {
        return (int) version.major + "." + (int) version.minor + "." + (int) version.release;
    }
}
