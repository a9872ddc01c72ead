// Stand-in for the Nebula XYGraph chart library: IDataProviderListener, told when a provider's data changed.
package org.eclipse.nebula.visualization.xygraph.dataprovider;

public interface IDataProviderListener {

	void dataChanged(IDataProvider dataProvider);
}
