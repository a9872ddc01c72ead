/*
 * Adds a "Configuration Name:" row, filled with the service's configuration name, to the process
 * details that ProcessInfo shows.
 */
package com.lornevex.tools.console.views.process.web;

import com.lornevex.tools.console.entitymodel.WebIntegrationService;
import com.lornevex.tools.console.views.process.ProcessInfo;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class WebIntegrationProcessInfo extends ProcessInfo {

    public WebIntegrationProcessInfo(final WebIntegrationService  webIntegrationService, 
            final Composite parent,
            final int style) {
        super(webIntegrationService, parent, style);

        // createLabelAndValue is inherited from ProcessInfo and returns the Text that holds the
        // value.
        Text configurationName = createLabelAndValue("Configuration Name:");
        configurationName.setText(webIntegrationService.getConfigurationName());
    }
}
