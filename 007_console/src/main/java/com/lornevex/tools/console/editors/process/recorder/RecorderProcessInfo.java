/*
 * Adds recorder-specific fields to the process info panel: local timestamp, configuration file,
 * database file, and received and saved byte counts. Each field pairs a Text from
 * createLabelAndValue with an anonymous RecorderInfoUpdater that pulls one member out of the
 * latest info message. Every updater is kept in textUpdaters and registered for the service's info
 * property changes. Each is also filled once immediately from the current info, so the field is
 * not blank until the next change arrives.
 */
package com.lornevex.tools.console.editors.process.recorder;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.editors.process.ProcessInfo;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.util.MessageAndInfo;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.console.util.DateUtils;
import com.lornevex.tools.console.util.NumberUtils;
import com.lornevex.tools.services.recorder.RTIRecorderInfoMessage;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class RecorderProcessInfo extends ProcessInfo
{
	public RecorderProcessInfo(final RecorderService recorderService, Composite parent, int style)
	{
		super(recorderService, parent, style);

		Text localTimestamp = createLabelAndValue("Local Timestamp:");
		RecorderInfoUpdater localTimestampUpdater = new RecorderInfoUpdater(localTimestamp) {
			@Override
			protected String getValue(MessageAndInfo<RTIRecorderInfoMessage> info)
			{
				// The message timestamp's seconds and nanoseconds are rebuilt into a Time_t so
				// that TimeUtils can turn it into a Date for DateUtils to format.
				Date date = TimeUtils.toDate(new Time_t(
						info.message.local_timestamp.sec,
						info.message.local_timestamp.nanosec));
				return DateUtils.formatDate(date);
			}
		};
		// The same three steps repeat for every field: keep the updater, listen for later info
		// changes, then push the current value now. If getInfo returns null, the field shows N/A
		// through extractValue.
		this.textUpdaters.add(localTimestampUpdater);
		recorderService.addPropertyChangeListener("info", localTimestampUpdater);
		localTimestampUpdater.updateValue(recorderService.getInfo());

		Text configFile = createLabelAndValue("Config File:");
		RecorderInfoUpdater configFileUpdater = new RecorderInfoUpdater(configFile) {
			@Override
			protected String getValue(MessageAndInfo<RTIRecorderInfoMessage> info)
			{
				// The path string is shown as the message carries it, with no formatting.
				return info.message.config_file;
			}
		};
		this.textUpdaters.add(configFileUpdater);
		recorderService.addPropertyChangeListener("info", configFileUpdater);
		configFileUpdater.updateValue(recorderService.getInfo());

		Text databaseFile = createLabelAndValue("Database File:");
		RecorderInfoUpdater databaseFileUpdater = new RecorderInfoUpdater(databaseFile) {
			@Override
			protected String getValue(MessageAndInfo<RTIRecorderInfoMessage> info)
			{
				return info.message.database_file;
			}
		};
		this.textUpdaters.add(databaseFileUpdater);
		recorderService.addPropertyChangeListener("info", databaseFileUpdater);
		databaseFileUpdater.updateValue(recorderService.getInfo());

		Text receivedBytes = createLabelAndValue("Received Bytes: ");
		RecorderInfoUpdater receivedBytesUpdater = new RecorderInfoUpdater(receivedBytes) {
			@Override
			protected String getValue(MessageAndInfo<RTIRecorderInfoMessage> info)
			{
				// Raw byte counts from the message's database info are converted to megabytes for
				// display by NumberUtils.
				return NumberUtils.formatBytesToMegabytes(
						info.message.db_info.received_bytes);
			}
		};
		this.textUpdaters.add(receivedBytesUpdater);
		recorderService.addPropertyChangeListener("info", receivedBytesUpdater);
		receivedBytesUpdater.updateValue(recorderService.getInfo());

		Text savedBytes = createLabelAndValue("Saved Bytes: ");
		RecorderInfoUpdater savedBytesUpdater = new RecorderInfoUpdater(savedBytes) {
			@Override
			protected String getValue(MessageAndInfo<RTIRecorderInfoMessage> info)
			{
				// Same conversion as received bytes, applied to the saved byte count.
				return NumberUtils.formatBytesToMegabytes(
						info.message.db_info.saved_bytes);
			}
		};
		this.textUpdaters.add(savedBytesUpdater);
		recorderService.addPropertyChangeListener("info", savedBytesUpdater);
		savedBytesUpdater.updateValue(recorderService.getInfo());
	}
}
