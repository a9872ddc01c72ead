package com.lornevex.tools.console.entitymodel.license;

/**
 * Holds the entity limits associated with a specific license.
 *
 * @param domainPartricipants The limit on maximum number of Domain Participants
 * @param dataWriters The limit on maximum number of DataWriters
 * @param dataReaders The limit on maximum number of DataReaders
 * @param instances The limit on maximum number of instances
 */
public record LicenseEntityLimits(
        int domainPartricipants,
        int dataWriters,
        int dataReaders,
        int instances) {

    /**
     * Integer.MAX_VALUE in every field stands for "no limit". The field is public and not final,
     * so reassigning it changes what isLimited compares against.
     */
    public static LicenseEntityLimits UNLIMITED = new LicenseEntityLimits(Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * Checks whether the license entity limits differ from {@link #UNLIMITED}.
     *
     * @return {@code true} if the license entity limits are not equal to {@link #UNLIMITED}, {@code false} otherwise.
     */
    public boolean isLimited() {
        // Record equality compares all four fields, so a single field below MAX_VALUE makes the
        // limits count as limited.
        return !equals(LicenseEntityLimits.UNLIMITED);
    }
}
