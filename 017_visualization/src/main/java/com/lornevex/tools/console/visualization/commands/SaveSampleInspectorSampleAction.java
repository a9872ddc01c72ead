/*
 * Toolbar action that saves the single sample shown by a sample inspector to a file, in a format
 * the user picks. The sample value comes from the provider given to the constructor. Domain id,
 * topic name and type code come from the inspector's own sample provider. The ZIP choice builds a
 * file name from domain and topic and saves together with the type name. The PYTHON choice can
 * throw BadKind when the type code lacks the needed information, and a warning dialog is shown in
 * that case.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.util.SamplesStorageUtils;
import com.lornevex.tools.console.util.dialogs.SamplesStoreFormatSelectorDialog;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.visualization.sampleinspector.SampleInspector;
import com.lornevex.tools.dds.utils.IDynamicDataSampleProvider;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.sample_archive.infrastructure.FileUtils;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;

public class SaveSampleInspectorSampleAction extends Action{

	private SampleInspector sampleInspactor;
	private IDynamicDataSampleProvider sampleProvider;

	public SaveSampleInspectorSampleAction(SampleInspector sampleInspactor, IDynamicDataSampleProvider sampleProvider) {
		super();
		this.sampleInspactor = sampleInspactor;
		this.sampleProvider = sampleProvider;
	}

	@Override
	public String getText() {
		return "Save sample";
	}
	
	@Override
	public String getToolTipText() {
		return getText();
	}
	
	@Override
	public ImageDescriptor getImageDescriptor() {
		return SharedIconsUtil.getSharedIconDescriptor("icons/export.png");
	}
	
	@Override
	public void run() {
		ArrayList<DynamicData> samplesToStore = new ArrayList<>();
		// getSample returns a pair, and only its left element, the DynamicData value, is stored.
		// The list always holds exactly this one sample.
		samplesToStore.add(sampleProvider.getSample().getLeft());

		// The format dialog returns an Optional. When the user picks no format it is empty, and
		// nothing is written.
		SamplesStoreFormatSelectorDialog.createSamplesStoreFormatSelectorDialog(sampleInspactor.getSampleProvider().getTopic()).ifPresent(format -> {
						switch(format) {
							case ZIP:
								int domainId = sampleInspactor.getSampleProvider().getDomainId();
								String topicName = sampleInspactor.getSampleProvider().getTopic();
								// Combines the domain id and topic name into the base file name
								// that the save dialog receives.
								String topicSanitizedName = FileUtils.makeFileName(domainId, topicName);
								TypeCode typeCode = sampleInspactor.getSampleProvider().getTypeCode();
								
								SamplesStorageUtils.saveSamplesInZipFileWithDialog(
										topicSanitizedName, 
										samplesToStore, 
										domainId, 
										topicName, 
										TypeCodeUtils.getName(typeCode), 
										typeCode
										);
							break;
							case PYTHON: 
								
								try {
									SamplesStorageUtils.saveSamplesListInPythonWithDialog(
											sampleInspactor.getSampleProvider().getTopic(),
											sampleInspactor.getSampleProvider().getTopic(),
											sampleInspactor.getSampleProvider().getTypeCode().name(),
											sampleInspactor.getSampleProvider().getTypeCode(),
											samplesToStore
											);
								} catch (BadKind e) {
									// BadKind is caught and reported in a warning rather than
									// propagated, so run returns normally after a failed Python
									// export.
									MessageDialog.openWarning(
											SWTUtils.getShell(), 
											"Type code information not available",
											"Error: The TypeCode information is not available. It is "
											+  "not possible to store data using Python format");
								}
							break;	
						}
		});
	}
}
