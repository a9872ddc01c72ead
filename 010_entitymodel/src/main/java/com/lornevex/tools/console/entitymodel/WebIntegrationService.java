package com.lornevex.tools.console.entitymodel;

/**
 * The interface of the WebIntegrationService.
 */
public interface WebIntegrationService extends RtiService {
    /**
     * Returns the name of the configuration for this WebIntegrationService.
     *
     * @return The name of the configuration.
     */
    String getConfigurationName();
}
