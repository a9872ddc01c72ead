/*
 * Supplies the single row of the process resources table and keeps it current. inputChanged stores
 * the viewer and the ProcessModel and moves one shared listener from the old process's four
 * resource measurements to the new one's. Each arriving sample then triggers a full refresh on the
 * SWT thread. The public methods are synchronized on the provider, so input changes, disposal and
 * element queries do not interleave.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.measurement.Measurement;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public final class ProcessResourcesContentProvider
implements IStructuredContentProvider {

	private static final Logger logger = Logger.getLogger(ProcessResourcesContentProvider.class);

	private TableViewer tableViewer;
	private ProcessModel process;
	private final ProcessListener processListener = new ProcessListener();

	@Override
	public synchronized void dispose() {
		detachListener();
	}

	@Override
	public synchronized void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (viewer instanceof TableViewer) {
			tableViewer = (TableViewer)viewer;
			if (newInput == null) {
				// Null input returns before detaching, so the listener stays on the previously
				// shown process.
				return;
			}

			if (!(newInput instanceof ProcessModel)) {
				logger.error("This content provider requires a ProcessModel not : " + newInput.getClass());
				return;
			}

			// Stop listening to the previous process
			detachListener();

			// This must come after detachListener, which reads this field to find the old
			// process's measurements.
			process = (ProcessModel)newInput;

			// Attach to this process's resource statistics
			attachListener();
		} else {
			logger.error("This content provider requires a table Viewer");
		}
	}

	@Override
	public synchronized Object[] getElements(Object inputElement) {
		// Ignores inputElement and returns one element: the stored process, or null if no
		// ProcessModel has been set yet.
		return new Object[] { process };
	}

	private void attachListener() {
		process.getResourceStatistics().getCpu().addListener(processListener);
		process.getResourceStatistics().getPhysicalMemory().addListener(processListener);
		process.getResourceStatistics().getTotalMemory().addListener(processListener);
		process.getResourceStatistics().getUptime().addListener(processListener);
	}

	private void detachListener() {
		if (process == null) {
			return;
		}
		process.getResourceStatistics().getCpu().removeListener(processListener);
		process.getResourceStatistics().getPhysicalMemory().removeListener(processListener);
		process.getResourceStatistics().getTotalMemory().removeListener(processListener);
		process.getResourceStatistics().getUptime().removeListener(processListener);
	}

	/**
	 * One instance is added to all four measurements, so a sample from any of them refreshes the
	 * whole row. The sample value is unused because the labels re-read every measurement.
	 */
	private class ProcessListener implements Measurement.Listener {
		@Override
		public void sampleArrived(Measurement measurement, double value) {
			// Refresh on the SWT thread
			new SwtThreadWidgetRunnable(tableViewer.getControl()) {
				@Override
				protected void updateWidget() {
					tableViewer.refresh(true);
				}
			};
		}
	}
}
