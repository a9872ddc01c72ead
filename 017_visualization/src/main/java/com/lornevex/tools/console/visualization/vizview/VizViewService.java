/*
 * Enum singleton that loads every visualization view descriptor from the extension registry once,
 * on first use of the enum, and keeps track of the views that are currently open. createNewVizView
 * looks up a descriptor by type id and delegates to its factory. Views add themselves through
 * registerVizView from their constructor and leave the list when they are disposed.
 */
package com.lornevex.tools.console.visualization.vizview;

import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;

/**
 * The service to create/retrieve visualization views 
 */
public enum VizViewService {
	INSTANCE;
	
	/**
	 * Keyed by type id; if two extensions declare the same type id, the one read later replaces
	 * the earlier one.
	 */
	private Map<String, VizViewDescriptor> vizViewDescriptorsMap = new HashMap<String, VizViewDescriptor>();
		
	private List<IVizView> aliveVizViews = new ArrayList<IVizView>();
	
	private VizViewService() {
		loadAllVizViews();
	}
	
	public static VizViewService getInstance() {
		return INSTANCE;
	}
	
	public IVizView createNewVizView(String type, IVizInfoProvider[] initInputs) {			
		// The perspective prompt is issued before the lookup, so it appears even when the type
		// turns out to be unknown.
		DataVizUtil.askSwitchToDataVizPerspective();
		
		VizViewDescriptor vizViewDescriptor = vizViewDescriptorsMap.get(type);
		if (vizViewDescriptor == null) {
			ErrorHandler.handleError(true, "Failed to create visualization view.",
					NLS.bind("VizView with typeId={0} doesn't exist", type), null, getClass());
			return null;
		}
		try {
			// Any exception from the factory, including one caused by a null factory, is reported
			// and turns into a null return.
			return vizViewDescriptor.getVizViewFatory().createVizView(initInputs);
		} catch (Exception e) {
			ErrorHandler.handleError(true, NLS.bind("Failed to create {0}", vizViewDescriptor.getName()), "See details.", e, getClass());
			return null;
		}
	}
	
	public void registerVizView(IVizView vizView) {
		aliveVizViews.add(vizView);
		
		vizView.addListener(new IVizViewListener() {
			
			@Override
			public void vizViewDisposed(IVizView vizView) {
				aliveVizViews.remove(vizView);			
			}
		});
	}
	
	public List<IVizView> getAliveVizViews() {
		// Returns the list itself, so callers see views that are added or removed later.
		return aliveVizViews;
	}
	
	public VizViewDescriptor[] getAllVizViewDescriptors() {
		VizViewDescriptor[] result = vizViewDescriptorsMap.values().toArray(new VizViewDescriptor[0]);
		// Sorted by type id through VizViewDescriptor.compareTo.
		Arrays.sort(result);
		
		return result;
	}
	
	public VizViewDescriptor getVizViewDescriptor(String typeId) {
		return vizViewDescriptorsMap.get(typeId);
	}

	private void loadAllVizViews() {	
		IExtensionRegistry extReg = Platform.getExtensionRegistry();

		// Retrieve the extensions
		IConfigurationElement[] confElements = extReg
				.getConfigurationElementsFor("com.lornevex.tools.console.visualization.vizView");

		for (IConfigurationElement element : confElements) {
			
			String typeId = element.getAttribute("typeId");
			String name = element.getAttribute("name");
			String icon = element.getAttribute("icon");			
			String vizableEntries = element.getAttribute("vizinfo_provider_types");
			String signalDataTypes = element.getAttribute("signal_data_types");
			String pluginId = element.getDeclaringExtension().getNamespaceIdentifier();

			String description = element.getAttribute("description");

			// Elements without a typeId are skipped, because both the map key and the sort order
			// depend on it.
			if (typeId != null) {
				vizViewDescriptorsMap.put(typeId, new VizViewDescriptor(element, typeId, name,
						description, icon, vizableEntries, signalDataTypes, pluginId));				
			}
		}
		
	}
}
