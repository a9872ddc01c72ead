/*
 * Classifies an archive path: a missing path gives empty, a directory gives DIRECTORY, and any
 * other existing path is taken as ZIP without being read.
 */
package com.lornevex.tools.sample_archive.infrastructure;

import java.io.File;
import java.util.Optional;

public enum ArchiveStorageFormat {
    ZIP, DIRECTORY;

    public static Optional<ArchiveStorageFormat> fromFile(File f) {
        if (!f.exists()) {
            return Optional.empty();
        }

        if (f.isDirectory()) {
            return Optional.of(DIRECTORY);
        } else {
            return Optional.of(ZIP);
        }
    }
}
