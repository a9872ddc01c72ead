// Stand-in for the DDS middleware API: the data type Tag.
package com.lornevex.dds.infrastructure;

/** Data type Tag. */
public class Tag implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public String name = "";
    public String value = "";

    public Tag() {
    }

    public Tag(Tag src) {
        copy_from(src);
    }

    public Tag(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static Tag create() {
        return new Tag();
    }

    public Object copy_from(Object src) {
        Tag o = (Tag) src;
        name = o.name;
        value = o.value;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof Tag)) {
            return false;
        }
        Tag o = (Tag) other;
        return java.util.Objects.equals(name, o.name) && java.util.Objects.equals(value, o.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(name, value);
    }

    public String toString() {
        return "Tag" + java.util.Arrays.asList(name, value);
    }
}
