// Stand-in for the Nebula XYGraph chart library: IDataProvider, the samples a trace draws.
package org.eclipse.nebula.visualization.xygraph.dataprovider;

import org.eclipse.nebula.visualization.xygraph.linearscale.Range;

public interface IDataProvider {

	int getSize();

	ISample getSample(int index);

	/** @return the range of the x values, or null without data */
	Range getXDataMinMax();

	/** @return the range of the y values including their errors, or null without data */
	Range getYDataMinMax();

	void addDataProviderListener(IDataProviderListener listener);

	boolean removeDataProviderListener(IDataProviderListener listener);
}
