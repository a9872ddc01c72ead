// Stand-in for the Nebula XYGraph chart library: CircularBufferDataProvider, a data provider keeping the
// newest samples in a circular buffer; listeners are told of new samples at most once per update delay.
package org.eclipse.nebula.visualization.xygraph.dataprovider;

import org.eclipse.nebula.visualization.xygraph.linearscale.Range;
import org.eclipse.swt.widgets.Display;

public class CircularBufferDataProvider extends AbstractDataProvider {

	/** Which values of an added sample are taken. */
	public enum UpdateMode {
		X_AND_Y
	}

	private final CircularBuffer<ISample> buffer = new CircularBuffer<ISample>(100);
	private int updateDelay;
	private UpdateMode updateMode = UpdateMode.X_AND_Y;
	private boolean rangeDirty;
	private boolean updateScheduled;

	public CircularBufferDataProvider(boolean chronological) {
		super(chronological);
	}

	public void setBufferSize(int bufferSize) {
		buffer.setBufferSize(bufferSize, false);
		fireDataChange();
	}

	/** @param updateDelay milliseconds during which new samples are gathered into one notification */
	public void setUpdateDelay(int updateDelay) {
		this.updateDelay = updateDelay;
	}

	public void setUpdateMode(UpdateMode updateMode) {
		this.updateMode = updateMode;
	}

	public UpdateMode getUpdateMode() {
		return updateMode;
	}

	public void addSample(ISample sample) {
		buffer.add(sample);
		rangeDirty = true;
		Display display = Display.getCurrent();
		if (updateDelay <= 0 || display == null) {
			fireDataChange();
		} else if (!updateScheduled) {
			updateScheduled = true;
			display.timerExec(updateDelay, () -> {
				updateScheduled = false;
				fireDataChange();
			});
		}
	}

	@Override
	public int getSize() {
		return buffer.size();
	}

	@Override
	public ISample getSample(int index) {
		return buffer.getElement(index);
	}

	@Override
	protected void innerUpdate() {
		rangeDirty = true;
	}

	@Override
	protected synchronized void updateDataRange() {
		if (!rangeDirty) {
			return;
		}
		rangeDirty = false;
		int size = buffer.size();
		if (size == 0) {
			xDataMinMax = null;
			yDataMinMax = null;
			return;
		}
		double xMin = Double.POSITIVE_INFINITY, xMax = Double.NEGATIVE_INFINITY;
		double yMin = Double.POSITIVE_INFINITY, yMax = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < size; i++) {
			ISample s = buffer.getElement(i);
			xMin = Math.min(xMin, s.getXValue());
			xMax = Math.max(xMax, s.getXValue());
			yMin = Math.min(yMin, s.getYValue() - s.getYMinusError());
			yMax = Math.max(yMax, s.getYValue() + s.getYPlusError());
		}
		xDataMinMax = new Range(xMin, xMax);
		yDataMinMax = new Range(yMin, yMax);
	}
}
