package com.lornevex.tools.sample_archive.infrastructure;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * The available storage formats.
 */
public enum DataStorageFormat {

    CDR("cdr"), JAVA("ser"), XML("xml"), JSON("json"), TEXT("txt"), IDL("idl");

    /**
     * Keyed by extension. Lookup in fromFileName uses the last three characters, then the last
     * four characters so that the four-letter "json" key can match.
     */
    private final static Map<String, DataStorageFormat> formats = new HashMap<>();

    static {
        for (DataStorageFormat format : DataStorageFormat.values()) {
            formats.put(format.getFileExtension(), format);
        }
    }

    private final String fileExtension;

    private DataStorageFormat(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileExtension() {
        return this.fileExtension;
    }

    public static Optional<DataStorageFormat> fromFile(File f) {
        return fromFileName(f.getName());
    }

    public static Optional<DataStorageFormat> fromFileName(String fileName) {
        int length = fileName.length();
        // Takes the last three characters, lowercased. For example, "a.XML" becomes "xml", which
        // maps to XML. If that finds nothing, the last four characters are tried, so "a.JSON" maps
        // to JSON. Names shorter than three characters throw StringIndexOutOfBoundsException.
        DataStorageFormat format = formats.get(fileName.substring(length - 3, length).toLowerCase());
        if (format == null && length >= 4) {
            format = formats.get(fileName.substring(length - 4, length).toLowerCase());
        }
        return Optional.ofNullable(format);
    }
}
