/*
 * Writes the sample log's samples to files: after the user picks a storage format and a
 * destination folder, it writes one file per distinct domain and topic pair, either as a zip
 * archive or as a Python file. Cancelling either dialog writes nothing.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.util.SamplesStorageUtils;
import com.lornevex.tools.console.util.dialogs.SamplesStoreFormatSelectorDialog;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.sample_archive.infrastructure.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.DirectoryDialog;

public class SaveSampleLogSamplesAction extends Action {

	private final Logger logger = Logger.getLogger(SaveSampleLogSamplesAction.class);

	private SampleLogView sampleLogView;

	public SaveSampleLogSamplesAction(SampleLogView sampleLogView) {
		this.sampleLogView = sampleLogView;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return SharedIconsUtil.getSharedIconDescriptor("icons/export.png");
	}

	@Override
	public String getText() {
	    return "Save samples";
	}

	@Override
	public String getToolTipText() {
	    return getText();
	}

	@Override
	public void run() {
		SampleLogSampleCollection samplesToStore = sampleLogView.getSampleLogCollection();
		Optional<SamplesStoreFormatSelectorDialog.SampleFormat> optionalFormat = SamplesStoreFormatSelectorDialog
				.createSamplesStoreFormatSelectorDialog(sampleLogView.getPartName());

		// An empty Optional, meaning no format was chosen, ends the action here.
		optionalFormat.ifPresent(format -> {

			DirectoryDialog directorySelectorDialog = new DirectoryDialog(sampleLogView.getViewSite().getShell());
			directorySelectorDialog.setText("Choose destination folder");
			String path = directorySelectorDialog.open();

			// The directory dialog returns null when cancelled.
			if (path == null) {
				return;
			}
			Set<Pair<Integer, String>> uniqueTopics = samplesToStore.getUniqueDomainTopics();
			for (final Pair<Integer, String> t : uniqueTopics) {
				final int domainId = t.getLeft();
				final String topicName = t.getRight();

				List<SampleLogSampleCollection.Record> records = samplesToStore.getMatchingRecords(domainId, topicName);
				if (records.isEmpty()) {
					continue;
				}
				List<DynamicData> samples = records.stream().map(r -> r.sample).collect(Collectors.toList());
				// The type code of the first sample is used for every sample of that topic; the
				// empty check above ensures there is one.
				TypeCode typeCode = samples.iterator().next().get_type();
				// The same prefix names the file in both formats, with .zip or .py appended,
				// inside the chosen folder.
				String fileNamePrefix = FileUtils.makeFileName(domainId, topicName);
				String typeName = TypeCodeUtils.getName(typeCode);
				switch (format) {
				case ZIP:
					SamplesStorageUtils.saveSamplesInZipFormat(new File(path, fileNamePrefix + ".zip"),
							samples, domainId, topicName, typeName, typeCode);
					break;
				case PYTHON:
					SamplesStorageUtils.savePythonSamples(new File(path, fileNamePrefix + ".py"),
							topicName, typeName, typeCode, samples);
					break;
				default:
					logger.warn("Unhandled storage format: " + format);
				}
			}
		});
	}
}
