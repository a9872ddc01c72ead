/*
 * Holds the attributes of one visualization view extension and creates that extension's factory on
 * first demand. VizViewService builds one descriptor per extension element, sorts the descriptors
 * by type id through compareTo, and calls getVizViewFatory when a view of that type is requested.
 */
package com.lornevex.tools.console.visualization.vizview;

import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.visualization.vizinfoprovider.SignalDataType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class VizViewDescriptor implements Comparable<VizViewDescriptor> {
	private String name;
	private String typeID;
	private String description;
	private String iconPath;
	private String pluginId;	
	
	private IConfigurationElement configurationElement;
		
	private IVizViewFactory vizViewFactory;
	
	private String[] vizInfoProviders;
	private SignalDataType [] signalDataTypes;
		
	public VizViewDescriptor(IConfigurationElement configurationElement, String experimentTypeID, String experimentTypeName, String experimentTypeDescription, String experimentTypeIconPath, String vizableEntryTypes, String signalDataTypes, String pluginId) {
		this.configurationElement = configurationElement;
		
		this.typeID = experimentTypeID;		
		this.name = experimentTypeName;
		
		// The comma-separated list is split and each entry trimmed, so "a, b ,c" gives a, b and c;
		// a null or empty string leaves the array null, and the getter then returns null.
		if (vizableEntryTypes!=null && !vizableEntryTypes.isEmpty()) {
			vizInfoProviders = vizableEntryTypes.split(","); 
			for (int i=0; i<vizInfoProviders.length; i++) {
				vizInfoProviders[i] = vizInfoProviders[i].trim();
			}
		}
		
		if (signalDataTypes!=null && !signalDataTypes.isEmpty()) {
			List<SignalDataType> sdts = new ArrayList<>();
			for (String s : signalDataTypes.split(",")) {
				// A name that is not a SignalDataType constant makes valueOf throw
				// IllegalArgumentException; such a name is skipped.
				SignalDataType type = null;
				try {
					type = SignalDataType.valueOf(s.trim());
				} catch (IllegalArgumentException e) {
					type = null;
				}
				if (type != null) {
					sdts.add(type);
				}
			}
			
			// Unknown names are dropped, so "X, bogus" with X a constant yields just X; if every
			// name is dropped, the result is an empty array rather than null.
			this.signalDataTypes = sdts.toArray(new SignalDataType[sdts.size()]);
		}		
	
		this.description = experimentTypeDescription;
		
		this.iconPath = experimentTypeIconPath;
		
		this.pluginId = pluginId;
		
	}
	
	public String getTypeID() {
		return typeID;
	}

	public String getDescription() {		
		return description;
	}

	public String getIconPath() {
		return iconPath;
	}
	
	public String getPluginId() {
		return pluginId;
	}
	
	public IConfigurationElement getConfigurationElement() {
		return configurationElement;
	}

	public String getName() {
		return name;
	}
	
	public SignalDataType[] getSignalDataTypes() {
		return signalDataTypes;
	}
	
	public String[] getAcceptableVizInfoProviders() {
		return vizInfoProviders;
	}
	
	/**
	 * Synchronized so that concurrent callers create the factory at most once; if creation fails,
	 * the error is reported, null is returned, and the next call tries again because the field is
	 * still null.
	 */
	final synchronized IVizViewFactory getVizViewFatory() {
		if (vizViewFactory == null) {
			try {
				vizViewFactory = (IVizViewFactory) configurationElement.createExecutableExtension("factory_class");
			} catch (CoreException e) {
				ErrorHandler.handleError(false, "Failed to create visualization view factory from extention.", 
						"Check the VizView extension definition.", e, getClass());
			}
		}
		
		return vizViewFactory;
	}

	@Override
	public int compareTo(VizViewDescriptor o) {
		// Orders by type id alone; VizViewService only builds descriptors whose type id is
		// non-null.
		return typeID.compareTo(o.typeID);
	}

}
