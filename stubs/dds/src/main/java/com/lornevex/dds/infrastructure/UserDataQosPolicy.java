// Stand-in for the DDS middleware API: the data type UserDataQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type UserDataQosPolicy. */
public class UserDataQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public ByteSeq value = new ByteSeq();

    public UserDataQosPolicy() {
    }

    public UserDataQosPolicy(UserDataQosPolicy src) {
        copy_from(src);
    }

    public static UserDataQosPolicy create() {
        return new UserDataQosPolicy();
    }

    public Object copy_from(Object src) {
        UserDataQosPolicy o = (UserDataQosPolicy) src;
        if (o.value == null) { value = null; } else { if (value == null) { value = new ByteSeq(); } value.copy_from(o.value); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof UserDataQosPolicy)) {
            return false;
        }
        UserDataQosPolicy o = (UserDataQosPolicy) other;
        return java.util.Objects.equals(value, o.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(value);
    }

    public String toString() {
        return "UserDataQosPolicy" + java.util.Arrays.asList(value);
    }

    /** Sets the value to the bytes of s (UTF-8). */
    public void setValue(String s) {
        value.clear();
        for (byte b : s.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            value.add(b);
        }
    }
}
