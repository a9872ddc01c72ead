// Stand-in for the DDS middleware API: the data type ProductVersion_t.
package com.lornevex.dds.infrastructure;

/** Data type ProductVersion_t. */
public class ProductVersion_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public char major;
    public char minor;
    public char release;
    public char revision;

    public ProductVersion_t() {
    }

    public ProductVersion_t(ProductVersion_t src) {
        copy_from(src);
    }

    /** From {major, minor, release[, revision]}. */
    public ProductVersion_t(int[] parts) {
        major = (char) parts[0];
        minor = (char) parts[1];
        release = (char) parts[2];
        revision = parts.length > 3 ? (char) parts[3] : 0;
    }

    public static ProductVersion_t create() {
        return new ProductVersion_t();
    }

    public Object copy_from(Object src) {
        ProductVersion_t o = (ProductVersion_t) src;
        major = o.major;
        minor = o.minor;
        release = o.release;
        revision = o.revision;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ProductVersion_t)) {
            return false;
        }
        ProductVersion_t o = (ProductVersion_t) other;
        return java.util.Objects.equals(major, o.major) && java.util.Objects.equals(minor, o.minor) && java.util.Objects.equals(release, o.release) && java.util.Objects.equals(revision, o.revision);
    }

    public int hashCode() {
        return java.util.Objects.hash(major, minor, release, revision);
    }

    public String toString() {
        return "ProductVersion_t" + java.util.Arrays.asList(major, minor, release, revision);
    }

    public static final ProductVersion_t PRODUCTVERSION_UNKNOWN = new ProductVersion_t();

    public int compareTo(ProductVersion_t o) {
        int c = Integer.compare(major, o.major);
        c = c != 0 ? c : Integer.compare(minor, o.minor);
        c = c != 0 ? c : Integer.compare(release, o.release);
        return c != 0 ? c : Integer.compare(revision, o.revision);
    }

    /** "major.minor.release", with ".revision" when the revision is not zero. */
    public String toVersionString() {
        return toVersionString(false);
    }

    /** As toVersionString(); a micro version has no revision part. */
    public String toVersionString(boolean micro) {
        String s = (int) major + "." + (int) minor + "." + (int) release;
        return (!micro && revision != 0) ? s + "." + (int) revision : s;
    }
}
