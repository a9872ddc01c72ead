/*
 * Builds the information panel for a recording or replay service as a column of labelled text
 * fields, each driven by its own TextUpdater. Every updater listens to one property of the
 * RecordingService4 model ("name", "config", "event" or "periodic"), is added to the inherited
 * textUpdaters list, and is then given the property's current value. That last call fills the
 * field straight away, so it shows data before any change notice arrives. The config, event and
 * periodic updaters inherit the null and invalid-sample guard from their base classes. Each
 * override also shows "N/A" when a nested member it reads is null.
 */
package com.lornevex.tools.console.views.process.recorder4;

import RTI.RecordingService.Monitoring.ServiceConfig;
import RTI.RecordingService.Monitoring.ServiceEvent;
import RTI.RecordingService.Monitoring.ServicePeriodic;
import RTI.RecordingService.Monitoring.SqliteDatabaseConfig;
import RTI.RecordingService.Monitoring.SqliteDatabaseEvent;
import RTI.RecordingService.Monitoring.SqliteDatabasePeriodic;
import RTI.Service.Monitoring.ProcessPeriodic;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.views.process.TextUpdater;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class Recorder4ProcessInfo extends ProcessInfo {

    public Recorder4ProcessInfo(RecordingService4 recordingService4, Composite parent, int style) {
        super(recordingService4, parent, style);

        Text recorder4NameText = createLabelAndValue("Service name:");
        // The service name is already a String, so the plain TextUpdater is used here rather than
        // one of the sample-based subclasses.
        TextUpdater<String> r4NameTextUpdater = new TextUpdater<String>(recorder4NameText);
        recordingService4.addPropertyChangeListener("name", r4NameTextUpdater);
        // Every updater made in this constructor goes into the inherited textUpdaters list as well
        // as being registered as a listener.
        textUpdaters.add(r4NameTextUpdater);
        // Without this initial call the field would stay empty until the service name next
        // changes.
        r4NameTextUpdater.updateValue(recordingService4.getName());

        Text recorder4DbDirectoryText = createLabelAndValue("DB directory:");
        Recorder4ConfigDataUpdater r4DbDirectoryUpdater = new Recorder4ConfigDataUpdater(recorder4DbDirectoryText) {
            @Override
            protected String getValue(Sample<ServiceConfig> config) {
                // builtin_sqlite can be null, and then "N/A" is shown instead of reading
                // db_directory from it.
                SqliteDatabaseConfig sqlDbConfig = config.getData().builtin_sqlite;
                return sqlDbConfig != null ? sqlDbConfig.db_directory : "N/A";
            }
        };
        // Three updaters listen to the same "config" property; a single config change refreshes
        // all three fields, and each one reads its own member of the sample.
        recordingService4.addPropertyChangeListener("config", r4DbDirectoryUpdater);
        textUpdaters.add(r4DbDirectoryUpdater);
        r4DbDirectoryUpdater.updateValue(recordingService4.getConfig());

        Text recorder4DbExecDirectoryText = createLabelAndValue("DB execution directory:");
        Recorder4ConfigDataUpdater r4DbExecDirUpdater = new Recorder4ConfigDataUpdater(recorder4DbExecDirectoryText) {
            @Override
            protected String getValue(Sample<ServiceConfig> config) {
                SqliteDatabaseConfig sqliteConfig = config.getData().builtin_sqlite;
                // Both the nested builtin_sqlite object and the expression string are checked, so
                // a missing value at either level shows "N/A".
                return sqliteConfig != null && sqliteConfig.execution_directory_expression != null ? sqliteConfig.execution_directory_expression : "N/A";
            }
        };
        recordingService4.addPropertyChangeListener("config", r4DbExecDirUpdater);
        textUpdaters.add(r4DbExecDirUpdater);
        r4DbExecDirUpdater.updateValue(recordingService4.getConfig());

        Text recorder4UserDataFileText = createLabelAndValue("User data file:");
        Recorder4ConfigDataUpdater r4UserDataFileUpdater = new Recorder4ConfigDataUpdater(recorder4UserDataFileText) {
            @Override
            protected String getValue(Sample<ServiceConfig> config) {
                SqliteDatabaseConfig sqliteConfig = config.getData().builtin_sqlite;
                return sqliteConfig != null && sqliteConfig.user_data_file_expression != null ? sqliteConfig.user_data_file_expression : "N/A";
            }
        };
        recordingService4.addPropertyChangeListener("config", r4UserDataFileUpdater);
        textUpdaters.add(r4UserDataFileUpdater);
        r4UserDataFileUpdater.updateValue(recordingService4.getConfig());

        Text recorder4DbDirText = createLabelAndValue("Current DB directory:");
        Recorder4EventDataUpdater r4DbDirUpdater = new Recorder4EventDataUpdater(recorder4DbDirText) {
            @Override
            protected String getValue(Sample<ServiceEvent> event) {
                SqliteDatabaseEvent sqliteEvent = event.getData().builtin_sqlite;
                return sqliteEvent != null && sqliteEvent.current_db_directory != null ? sqliteEvent.current_db_directory : "N/A";
            }
        };
        // The three event-based fields share the "event" property and are refreshed together
        // whenever a new event sample arrives.
        recordingService4.addPropertyChangeListener("event", r4DbDirUpdater);
        textUpdaters.add(r4DbDirUpdater);
        r4DbDirUpdater.updateValue(recordingService4.getEvent());

        Text recorder4RollOverCountText = createLabelAndValue("DB rollover count:");
        Recorder4EventDataUpdater r4RollOverUpdater = new Recorder4EventDataUpdater(recorder4RollOverCountText) {
            @Override
            protected String getValue(Sample<ServiceEvent> event) {
                SqliteDatabaseEvent sqliteEvent = event.getData().builtin_sqlite;
                // rollover_count is a boxed number, so it is null-checked and then unboxed with
                // intValue() before NumberUtils.format turns it into text.
                return sqliteEvent != null && sqliteEvent.rollover_count != null ? NumberUtils.format(sqliteEvent.rollover_count.intValue()) : "N/A";
            }
        };
        recordingService4.addPropertyChangeListener("event", r4RollOverUpdater);
        textUpdaters.add(r4RollOverUpdater);
        r4RollOverUpdater.updateValue(recordingService4.getEvent());

        Text recorder4FileNameText = createLabelAndValue("Current file:");
        Recorder4EventDataUpdater r4FileNameUpdater = new Recorder4EventDataUpdater(recorder4FileNameText) {
            @Override
            protected String getValue(Sample<ServiceEvent> event) {
                SqliteDatabaseEvent sqliteEvent = event.getData().builtin_sqlite;
                return sqliteEvent != null && sqliteEvent.current_file != null ? sqliteEvent.current_file : "N/A";
            }
        };
        recordingService4.addPropertyChangeListener("event", r4FileNameUpdater);
        textUpdaters.add(r4FileNameUpdater);
        r4FileNameUpdater.updateValue(recordingService4.getEvent());

        Text recorder4FileSizeText = createLabelAndValue("Current file size:");
        Recorder4PeriodicDataUpdater r4FileSizeUpdater = new Recorder4PeriodicDataUpdater(recorder4FileSizeText) {
            @Override
            protected String getValue(Sample<ServicePeriodic> periodic) {
                SqliteDatabasePeriodic sqlitePeriodic = periodic.getData().builtin_sqlite;
                // The file size is unboxed to a long and handed to
                // NumberUtils.formatBytesToMegabytes, which turns the byte count into the text
                // shown here.
                return sqlitePeriodic != null && sqlitePeriodic.current_file_size != null ? NumberUtils.formatBytesToMegabytes(sqlitePeriodic.current_file_size.longValue()) : "N/A";
            }
        };
        recordingService4.addPropertyChangeListener("periodic", r4FileSizeUpdater);
        textUpdaters.add(r4FileSizeUpdater);
        r4FileSizeUpdater.updateValue(recordingService4.getPeriodic());

        Text recorder4TimestampText = createLabelAndValue("Current timestamp:");
        //get if it is record or replay. In record we show the time as relative, in replay as absolute.
        final boolean relativeTime = recordingService4.getKind() == EntityKind.RECORDING_SERVICE;
        // relativeTime is final and read inside the anonymous class, so record or replay mode is
        // fixed once, when the panel is built.
        Recorder4PeriodicDataUpdater r4TimestampUpdater = new Recorder4PeriodicDataUpdater(recorder4TimestampText) {
            @Override
            protected String getValue(Sample<ServicePeriodic> periodic) {
                // In relative mode the nanoseconds are divided down to whole seconds, and any
                // fraction is dropped: 90,061,500,000,000 ns becomes 90,061 s, which is 1 day, 1
                // hour, 1 minute and 1 second. In absolute mode the full nanosecond value becomes
                // a time and then a Date to format. Unlike the other overrides, this one has no
                // null check on a nested member, because current_timestamp_nanos is read straight
                // from the sample data.
                return relativeTime ?
                        StringUtils.secondsToDaysHoursMinutesSeconds(periodic.getData().current_timestamp_nanos/1000000000L) :
                        DateUtils.formatDate(TimeUtils.toDate(TimeUtils.fromNanoseconds(periodic.getData().current_timestamp_nanos)));
            }
        };
        recordingService4.addPropertyChangeListener("periodic", r4TimestampUpdater);
        textUpdaters.add(r4TimestampUpdater);
        r4TimestampUpdater.updateValue(recordingService4.getPeriodic());

        Text uptimeText = createLabelAndValue("Uptime:");
        Recorder4PeriodicDataUpdater uptimeUpdater = new Recorder4PeriodicDataUpdater(uptimeText) {
            @Override
            protected String getValue(Sample<ServicePeriodic> periodic) {
                // Uptime comes from the nested process member; it is already in seconds, so it
                // needs no conversion before formatting, unlike the timestamp above.
                ProcessPeriodic processPeriodic = periodic.getData().process;
                return processPeriodic != null ? StringUtils.secondsToDaysHoursMinutesSeconds(processPeriodic.uptime_sec) : "N/A";
            }
        };
        recordingService4.addPropertyChangeListener("periodic", uptimeUpdater);
        textUpdaters.add(uptimeUpdater);
        uptimeUpdater.updateValue(recordingService4.getPeriodic());
    }
}
