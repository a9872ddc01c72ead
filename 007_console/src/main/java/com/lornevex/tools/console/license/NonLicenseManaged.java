package com.lornevex.tools.console.license;

/**
 * Marker interface for implementations that are not license managed.
 */
public interface NonLicenseManaged {

}
