/*
 * Shows the configuration text of a service admin entity in a read-only, scrollable text box that
 * fills this composite. One "config" property listener is created once and moved between entities.
 * The constructor attaches it to the first entity, and setSelectedEntity detaches it from the old
 * entity and attaches it to the new one. Every config change and every switch of entity ends in
 * updateConfigurationData, which writes the config text or "N/A".
 */
package com.lornevex.tools.console.views.process.serviceadmin;

import RTI.Service.Monitoring.EntityConfig;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ServiceAdminConfigInfo extends Composite {

    protected Text configurationData;
    private ServiceAdminEntity<?, ?, ?> serviceEntity;
    private final PropertyChangeListener configListener;

    public ServiceAdminConfigInfo(final Composite parent, int style, ServiceAdminEntity<?, ?, ?> serviceEntity) {
        super(parent, style);
        GridLayout layout = new GridLayout(1, true);
        setLayout(layout);
        GridData gridDataDetail = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
        // Assumes the parent uses a GridLayout: this composite fills horizontally but does not
        // grab extra vertical space, while the text box below grabs both within it.
        setLayoutData(gridDataDetail);

        GridData gridDataConfig = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        configurationData = new Text(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        configurationData.setLayoutData(gridDataConfig);
        configurationData.setEditable(false);

        this.serviceEntity = serviceEntity;
        // Listen for configuration changes
        configListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateConfigurationData();
            }
        };
        // serviceEntity must not be null at construction, since the listener is added to it
        // without a check; the first text is filled right after.
        serviceEntity.addPropertyChangeListener("config", configListener);
        updateConfigurationData();
    }

    protected void updateConfigurationData() {
        // The runnable is neither kept nor run here, so its work starts from its constructor;
        // updateWidget reads serviceEntity when it runs, so it shows whichever entity is current
        // at that moment.
        new SwtThreadWidgetRunnable(configurationData) {

            @Override
            protected void updateWidget() {
                // Null after a selection that was not a ServiceAdminEntity.
                if (serviceEntity == null) {
                    configurationData.setText("N/A");
                } else {
                    Sample<? extends EntityConfig> config = serviceEntity.getConfig();
                    if (config != null) {
                        configurationData.setText(config.getData().configuration);
                    } else {
                        configurationData.setText("N/A");
                    }
                }
            }
        };
    }

    public void setSelectedEntity(EntityModel serviceEntity) {
        // Reference comparison: selecting the same entity again keeps the listener attached and
        // skips the refresh.
        if (this.serviceEntity != serviceEntity) {
            assignObservedEntity(serviceEntity);
        }
    }

    private void assignObservedEntity(EntityModel newObservedEntity) {
        // Detach first so the old entity no longer drives this view; the same listener object is
        // then reused for the new one.
        if (this.serviceEntity != null) {
            this.serviceEntity.removePropertyChangeListener("config", configListener);
        }
        if (newObservedEntity instanceof ServiceAdminEntity) {
            this.serviceEntity = (ServiceAdminEntity<?, ?, ?>) newObservedEntity;
            this.serviceEntity.addPropertyChangeListener("config", configListener);
        } else {
            // Any other kind of EntityModel, or null, leaves no entity observed, and the box shows
            // "N/A".
            this.serviceEntity = null;
        }
        updateConfigurationData();
    }
}
