package com.lornevex.tools.console.visualization.vizview;

import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

/**
 * Factory of IVizViews 
 */
public interface IVizViewFactory {
	/**
	 * @param initInputs the info providers the created view is initialized with
	 */
	IVizView createVizView(IVizInfoProvider[] initInputs) throws Exception;
}
