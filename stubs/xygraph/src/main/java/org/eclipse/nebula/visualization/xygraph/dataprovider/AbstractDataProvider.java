// Stand-in for the Nebula XYGraph chart library: AbstractDataProvider, the base of data providers
// (listener list, cached data ranges recomputed by the subclass).
package org.eclipse.nebula.visualization.xygraph.dataprovider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.nebula.visualization.xygraph.linearscale.Range;

public abstract class AbstractDataProvider implements IDataProvider {

	protected final boolean chronological;
	protected Range xDataMinMax;
	protected Range yDataMinMax;
	private final List<IDataProviderListener> listeners = new CopyOnWriteArrayList<IDataProviderListener>();

	/**
	 * @param chronological true if the samples come in increasing x order
	 */
	public AbstractDataProvider(boolean chronological) {
		this.chronological = chronological;
	}

	@Override
	public abstract int getSize();

	@Override
	public abstract ISample getSample(int index);

	/** Called when the data changed, before the listeners hear of it. */
	protected abstract void innerUpdate();

	/** Recomputes {@link #xDataMinMax} and {@link #yDataMinMax} if they are stale. */
	protected abstract void updateDataRange();

	@Override
	public Range getXDataMinMax() {
		updateDataRange();
		return xDataMinMax;
	}

	@Override
	public Range getYDataMinMax() {
		updateDataRange();
		return yDataMinMax;
	}

	@Override
	public void addDataProviderListener(IDataProviderListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public boolean removeDataProviderListener(IDataProviderListener listener) {
		return listeners.remove(listener);
	}

	/** Marks the data as changed and tells every listener. */
	protected void fireDataChange() {
		innerUpdate();
		for (IDataProviderListener listener : listeners) {
			listener.dataChanged(this);
		}
	}
}
