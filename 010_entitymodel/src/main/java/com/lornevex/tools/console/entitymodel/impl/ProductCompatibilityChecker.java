/*
 * Declares one check of whether an entity kind at a given product version and platform is
 * compatible.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.EntityKind;

/**
 * Compatibility checker for products.
 *
 */
public interface ProductCompatibilityChecker {
    
    public boolean isCompatible(ProductVersion_t version, String platform, EntityKind entityType);
            
}
