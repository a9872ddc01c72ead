/*
 * Holds the display values of one process for the licenses table: host, name with PID, license
 * info and entity limits. The constructor fills them from the ProcessModel, then registers a
 * listener for all of that model's property changes. Each change schedules refreshPropertyValues
 * on the JavaFX thread. dispose detaches that listener when the row is dropped.
 */
package com.lornevex.tools.console.views.licenses;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dl.LogMessage;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.license.LicenseEntityLimits;
import com.lornevex.tools.console.entitymodel.license.LicenseInfo;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A row in the master table for licenses in the {@link LicensesView}.
 * 
 * Tracks changes to the ProcessModel and updates its own values in response
 * to changes.
 *
 */
public class ProcessRow implements Disposable {

    private final ProcessModel process;
    private final StringProperty host;
    private final StringProperty name;
    /**
     * This can become null after a refresh if the process returns no license info; limits never
     * does, because of the fallback in refreshPropertyValues.
     */
    private LicenseInfo licenseInfo;
    private LicenseEntityLimits limits;


    private final ChangeListener changeListener;

    public ProcessRow(LicensesView licensesView, ProcessModel process) {
        this.process = process;
        this.host = new SimpleStringProperty();
        this.name = new SimpleStringProperty();

        // These defaults are overwritten by the refresh call just below.
        this.licenseInfo = LicenseInfo.NEVER_EXPIRES;
        this.limits = LicenseEntityLimits.UNLIMITED;

        // This runs before the listener is registered, so the initial values come from this direct
        // call rather than from an event.
        refreshPropertyValues();

        changeListener = new ChangeListener(this);
        process.addPropertyChangeListener(changeListener);
    }

    public void refreshPropertyValues() {
        host.set(EntityModelUtils.getHostAncestor(process).toString());
        // For a process named "app" with PID 42, this yields "app" and "(PID = 42)" on two lines.
        name.set(process.getName() + "\n(PID = " + process.getProcessId() + ")");
        licenseInfo = process.getLicenseInfo();
        // Without license info, the limits fall back to UNLIMITED, so the limits cell shows
        // "Unlimited".
        limits = licenseInfo == null ? LicenseEntityLimits.UNLIMITED : licenseInfo.limits();
    }

    public ProcessModel getProcessModel() {
        return process;
    }

    public StringProperty getHost() {
        return this.host;
    }

    public StringProperty getName() {
        return this.name;
    }

    public LicenseInfo getLicenseInfo() {
        return this.licenseInfo;
    }

    public LicenseEntityLimits getLimits() {
        return this.limits;
    }

    /**
     * The messages are read from the process's logger model on each call rather than stored in the
     * row.
     */
    public List<Sample<LogMessage>> getLicenseRelatedLogMessages() {
        return process.getDistributedLoggerModel().getLicenseRelatedLogMessages();
    }

    @Override
    public void dispose() {
        process.removePropertyChangeListener(changeListener);
    }

    private class ChangeListener implements PropertyChangeListener {

        /**
         * Holds the owning row, despite its name.
         */
        private final ProcessRow process;

        public ChangeListener(ProcessRow process) {
            this.process = process;
        }

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            // refreshPropertyValues sets JavaFX properties, so it is posted to the FX thread
            // instead of running on the thread that fired the event.
            Platform.runLater(() -> process.refreshPropertyValues());
        }
    }
}
