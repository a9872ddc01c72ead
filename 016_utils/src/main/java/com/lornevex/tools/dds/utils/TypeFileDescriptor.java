/*
 * Collects the XML files a data type is read from, the include directories, and the maximum
 * lengths for unbounded strings and sequences, which start at 255 and 100. Both lists are handed
 * out live and changed in place. equals and hashCode cover all four fields, so a descriptor kept
 * in a set or used as a map key must not be changed while it is stored.
 */
package com.lornevex.tools.dds.utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Where a data type is defined: the XML type files, the directories their includes are searched
 * in, and the maximum lengths given to unbounded strings and sequences.
 */
public class TypeFileDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_UNBOUNDED_STRING_MAX_LENGTH = 255;
    public static final int DEFAULT_UNBOUNDED_SEQUENCE_MAX_LENGTH = 100;

    /**
     * Order and duplicates both count, because addXmlFile appends without checking for duplicates
     * and equals compares the lists element by element.
     */
    private final List<File> xmlFiles = new ArrayList<File>();
    private final List<String> includeDirectories = new ArrayList<String>();
    private int unboundedStringMaxLength = DEFAULT_UNBOUNDED_STRING_MAX_LENGTH;
    private int unboundedSequenceMaxLength = DEFAULT_UNBOUNDED_SEQUENCE_MAX_LENGTH;

    /** The live list. */
    public List<File> getXmlFiles() {
        return xmlFiles;
    }

    public void addXmlFile(File xmlFile) {
        xmlFiles.add(xmlFile);
    }

    public void addXmlFiles(List<File> files) {
        xmlFiles.addAll(files);
    }

    public boolean removeXmlFile(File xmlFile) {
        // Removes only the first equal entry and reports whether one was found.
        return xmlFiles.remove(xmlFile);
    }

    /** Whether at least one of the XML files exists as a regular file. */
    public boolean hasAnyValidXmlFile() {
        for (File file : xmlFiles) {
            // Null entries are skipped, and a path to a directory or to a missing file does not
            // count.
            if (file != null && file.isFile()) {
                return true;
            }
        }
        return false;
    }

    /** The live list. */
    public List<String> getIncludeDirectories() {
        return includeDirectories;
    }

    public int getUnboundedStringMaxLength() {
        return unboundedStringMaxLength;
    }

    public void setUnboundedStringMaxLength(int unboundedStringMaxLength) {
        this.unboundedStringMaxLength = unboundedStringMaxLength;
    }

    public int getUnboundedSequenceMaxLength() {
        return unboundedSequenceMaxLength;
    }

    public void setUnboundedSequenceMaxLength(int unboundedSequenceMaxLength) {
        this.unboundedSequenceMaxLength = unboundedSequenceMaxLength;
    }

    @Override
    public int hashCode() {
        return Objects.hash(xmlFiles, includeDirectories, unboundedStringMaxLength, unboundedSequenceMaxLength);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TypeFileDescriptor)) {
            return false;
        }
        TypeFileDescriptor other = (TypeFileDescriptor) obj;
        // Order matters here too: the same files listed in another order make a different
        // descriptor.
        return xmlFiles.equals(other.xmlFiles) && includeDirectories.equals(other.includeDirectories)
                && unboundedStringMaxLength == other.unboundedStringMaxLength
                && unboundedSequenceMaxLength == other.unboundedSequenceMaxLength;
    }
}
