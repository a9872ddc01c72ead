package com.lornevex.tools.console.visualization.vizview;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractVizViewConfigSettingsModel;

/**
 * This interface defines the contract to visualization view. 
 */
public interface IVizView {
	/**
	 * @return the instance ID of this view
	 */
	String getInstanceID();	
	
	/**
	 * @return the typeID of this view
	 */
	String getTypeID();
	
	/**
	 * Add the specified listener to listen to life cycle events of this {@link IVizView}
	 * @param listener
	 */
	void addListener(IVizViewListener listener);
	
	/**
	 * Remove the specified listener from the life cycle events listeners of this {@link IVizView}. 
	 * @param listener
	 */
	void removeListener(IVizViewListener listener);
	
	/**
	 * @return view model
	 */
	AbstractVizViewConfigSettingsModel getModel();	
	
	/**
	 * Open visualization configure dialog
	 */
	void openConfigureDialog();
	
	/**
	 * @return the title of this view
	 */
	public String getTitle();
}
