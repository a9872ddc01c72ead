/*
 * Holds the settings for one type-definition XML file: the file, a list of include directory
 * strings, and two int limits for unbounded strings and sequences that start at 255 and 100.
 * Setters change the file and the limits, while the directory list is changed through the list its
 * getter returns. equals and hashCode cover all four fields, so descriptors with the same settings
 * compare equal and hash alike.
 */
package com.lornevex.tools.console.subscriptionservice;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TypeFileDescriptor implements Serializable
{
    private static final long serialVersionUID = 4619871160379179831L;

    public static final int DEFAULT_UNBOUNDED_STRING_MAX_LENGTH = 255;
    public static final int DEFAULT_UNBOUNDED_SEQUENCE_MAX_LENGTH = 100;

    protected File xmlFile;
    /**
     * Final and built with the object, so it is never null; it has no setter, and callers fill it
     * through getIncludeDirectories.
     */
    protected final List<String> includeDirectories = new ArrayList<String>();
    protected int unboundedStringMaxLength = DEFAULT_UNBOUNDED_STRING_MAX_LENGTH;
    protected int unboundedSequenceMaxLength = DEFAULT_UNBOUNDED_SEQUENCE_MAX_LENGTH;

    /**
     * Leaves xmlFile null and both limits at their defaults until the setters are called.
     */
    public TypeFileDescriptor()
    {
        // does nothing
    }

    public File getXmlFile()
    {
        return xmlFile;
    }

    public void setXmlFile(File xmlFile)
    {
        this.xmlFile = xmlFile;
    }

    public int getUnboundedStringMaxLength()
    {
        return unboundedStringMaxLength;
    }

    public void setUnboundedStringMaxLength(int unboundedStringMaxLength)
    {
        this.unboundedStringMaxLength = unboundedStringMaxLength;
    }

    public int getUnboundedSequenceMaxLength()
    {
        return unboundedSequenceMaxLength;
    }

    public void setUnboundedSequenceMaxLength(int unboundedSequenceMaxLength)
    {
        this.unboundedSequenceMaxLength = unboundedSequenceMaxLength;
    }

    /**
     * Returns the live list rather than a copy, so adding directories through it changes this
     * descriptor's equals and hashCode results.
     */
    public List<String> getIncludeDirectories()
    {
        return includeDirectories;
    }

    @Override
    public int hashCode()
    {
        // Folds the fields in a fixed order, multiplying by 31 before each one; for an empty list
        // (hash 1), limits 100 and 255 and a null file: 31+1=32, 32*31+100=1092,
        // 1092*31+255=34107, 34107*31+0=1057317.
        final int prime = 31;
        int result = 1;
        result =
            prime * result + ((includeDirectories == null) ? 0 : includeDirectories.hashCode());
        result = prime * result + unboundedSequenceMaxLength;
        result = prime * result + unboundedStringMaxLength;
        result = prime * result + ((xmlFile == null) ? 0 : xmlFile.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
        {
            return false;
        }
        // Using instanceof rather than a class comparison lets a subclass instance equal a plain
        // descriptor when all four fields match.
        if (!(obj instanceof TypeFileDescriptor))
        {
            return false;
        }
        TypeFileDescriptor other = (TypeFileDescriptor) obj;
        if (includeDirectories == null)
        {
            if (other.includeDirectories != null)
            {
                return false;
            }
        }
        else if (!includeDirectories.equals(other.includeDirectories))
        {
            return false;
        }
        if (unboundedSequenceMaxLength != other.unboundedSequenceMaxLength)
        {
            return false;
        }
        if (unboundedStringMaxLength != other.unboundedStringMaxLength)
        {
            return false;
        }
        // xmlFile stays null until setXmlFile is called, and two null files count as equal.
        if (xmlFile == null)
        {
            if (other.xmlFile != null)
            {
                return false;
            }
        }
        else if (!xmlFile.equals(other.xmlFile))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("TypeFileDescriptor [xmlFile=");
        builder.append(xmlFile);
        builder.append(", includeDirectories=");
        builder.append(includeDirectories);
        builder.append(", unboundedStringMaxLength=");
        builder.append(unboundedStringMaxLength);
        builder.append(", unboundedSequenceMaxLength=");
        builder.append(unboundedSequenceMaxLength);
        builder.append("]");
        return builder.toString();
    }

}
