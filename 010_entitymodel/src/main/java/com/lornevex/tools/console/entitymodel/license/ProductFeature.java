/*
 * Product features a license can turn off; LicenseInfo maps each "off" JSON entry with valueOf, so
 * entries must equal a constant name.
 */
package com.lornevex.tools.console.entitymodel.license;

public enum ProductFeature {
    SEC("Security Plugins"),
    RWT("Real-Time WAN Transport"),
    CDS("Cloud Discovery Service");

    private final String description;

    ProductFeature(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
