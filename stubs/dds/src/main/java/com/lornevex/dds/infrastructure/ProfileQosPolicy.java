// Stand-in for the DDS middleware API: the data type ProfileQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type ProfileQosPolicy. */
public class ProfileQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public StringSeq string_profile = new StringSeq();
    public StringSeq url_profile = new StringSeq();
    public boolean ignore_user_profile;
    public boolean ignore_environment_profile;
    public boolean ignore_resource_profile;

    public ProfileQosPolicy() {
    }

    public ProfileQosPolicy(ProfileQosPolicy src) {
        copy_from(src);
    }

    public static ProfileQosPolicy create() {
        return new ProfileQosPolicy();
    }

    public Object copy_from(Object src) {
        ProfileQosPolicy o = (ProfileQosPolicy) src;
        if (o.string_profile == null) { string_profile = null; } else { if (string_profile == null) { string_profile = new StringSeq(); } string_profile.copy_from(o.string_profile); }
        if (o.url_profile == null) { url_profile = null; } else { if (url_profile == null) { url_profile = new StringSeq(); } url_profile.copy_from(o.url_profile); }
        ignore_user_profile = o.ignore_user_profile;
        ignore_environment_profile = o.ignore_environment_profile;
        ignore_resource_profile = o.ignore_resource_profile;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ProfileQosPolicy)) {
            return false;
        }
        ProfileQosPolicy o = (ProfileQosPolicy) other;
        return java.util.Objects.equals(string_profile, o.string_profile) && java.util.Objects.equals(url_profile, o.url_profile) && java.util.Objects.equals(ignore_user_profile, o.ignore_user_profile) && java.util.Objects.equals(ignore_environment_profile, o.ignore_environment_profile) && java.util.Objects.equals(ignore_resource_profile, o.ignore_resource_profile);
    }

    public int hashCode() {
        return java.util.Objects.hash(string_profile, url_profile, ignore_user_profile, ignore_environment_profile, ignore_resource_profile);
    }

    public String toString() {
        return "ProfileQosPolicy" + java.util.Arrays.asList(string_profile, url_profile, ignore_user_profile, ignore_environment_profile, ignore_resource_profile);
    }
}
