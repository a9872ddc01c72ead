/*
 * Exposes the product version of a modelled product.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.infrastructure.ProductVersion_t;

public interface RtiProduct {

    public ProductVersion_t getVersion();
    
}
