/*
 * Base for charts that plot shared reader queue status over time on a Nebula XYGraph whose x axis
 * is date-based. The constructor registers a StatusListener for the queue's "status" property and
 * builds the graph. Each status event is cast to a Sample and handed to the subclass's
 * processStatusUpdate, which adds a point to a provider made by createDataProvider. getFigure
 * wraps the graph in a toolbar and adds mouse and key handlers on its first call only. dispose
 * removes the same listener and must be called to stop updates reaching the chart.
 */
package com.lornevex.tools.console.chart.sharedreaderqueue;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.chart.RangeUpdater;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.KeyEvent;
import org.eclipse.draw2d.KeyListener;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.ToolbarArmedXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.ZoomType;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;

public abstract class SRQStatisticsChart implements Disposable {

	final static Logger logger = Logger.getLogger(SRQStatisticsChart.class);

	/**
	 * Each provider is a circular buffer holding at most 1000 samples. Once it is full, each new
	 * sample drops the oldest, so the chart shows a sliding window of the latest 1000 status
	 * updates.
	 */
	public static final int BUFFER_SIZE = 1000;
	/**
	 * Passed to setUpdateDelay as the provider's update delay in milliseconds, so the graph is not
	 * refreshed separately for every sample.
	 */
	public static final int UPDATE_DELAY = 50;

	protected final SharedReaderQueue srq;

	protected final IXYGraph xyGraph;

	protected final StatusListener statusListener;

	protected ToolbarArmedXYGraph toolbar;
	
	public SRQStatisticsChart(SharedReaderQueue srq) {
		
		this.srq = srq;	
		this.statusListener = new StatusListener();
		
		// Register a status listener
		this.srq.addPropertyChangeListener(
			"status",
			statusListener);	
		

		xyGraph = new XYGraph();
		xyGraph.setShowLegend(false);
		xyGraph.setShowTitle(false);
		xyGraph.getPrimaryXAxis().setTitle("Time");
		xyGraph.getPrimaryXAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryXAxis().setAutoScale(true);
		xyGraph.getPrimaryXAxis().setDateEnabled(true);
		xyGraph.getPrimaryXAxis().setAutoFormat(true);

		xyGraph.getPrimaryYAxis().setShowMajorGrid(true);
		// Y autoscale is off. The y range is driven instead by the RangeUpdater that
		// createDataProvider attaches to each data provider.
		xyGraph.getPrimaryYAxis().setAutoScale(false);		

	}
	
	public IFigure getFigure() {
		
		// The toolbar is built lazily and only once, so the mouse and key listeners are added a
		// single time however often getFigure is called. Until the first call, no shortcuts exist.
		if (toolbar == null) {
			toolbar = addToolBarAndKeyListeners();
		}

		return toolbar;
	}
	

	/**
	 * Basic code to add toolbar and key listeners
	 */
	protected ToolbarArmedXYGraph addToolBarAndKeyListeners() {
		
		// ToolbarArmedXYGraph includes a default toolbar
		// It also allows binding the zoom type, ie the type of behavior
		// mouse move will have
		final ToolbarArmedXYGraph toolbarArmedXYGraph =
			new ToolbarArmedXYGraph(xyGraph);

		// These let the graph take keyboard focus, which it needs before the key listener can
		// receive anything.
		xyGraph.setFocusTraversable(true);
		xyGraph.setRequestFocusEnabled(true);

		// -- The focus must be requested before a key listener is called.
		xyGraph.getPlotArea().addMouseListener(new MouseListener.Stub() {

			@Override
			public void mousePressed(MouseEvent me) {

				// -- The focus is on the XyGraph when mouse is pressed
				xyGraph.requestFocus();

			}
		});

		// getState() must equal SWT.CONTROL exactly, so each shortcut fires only when Control is
		// held alone; with Shift or Alt also down, nothing happens. The checks are independent,
		// but a keycode matches at most one of them.
		xyGraph.addKeyListener(new KeyListener.Stub() {

			@Override
			public void keyPressed(KeyEvent ke) {

				// -- Undo is ctrl z --
				if ((ke.getState() == SWT.CONTROL) && (ke.keycode == 'z')) {

					xyGraph.getOperationsManager().undo();
				}

				// -- Redo is ctrl y --
				if ((ke.getState() == SWT.CONTROL) && (ke.keycode == 'y')) {

					xyGraph.getOperationsManager().redo();
				}

				// -- Autoscale is ctrl x --
				if ((ke.getState() == SWT.CONTROL) && (ke.keycode == 'x')) {

					xyGraph.performAutoScale();
				}

				// -- Save to a PNG file is ctrl s --
				if ((ke.getState() == SWT.CONTROL) && (ke.keycode == 's')) {

					// The image is captured before the dialog opens, so the file holds the chart
					// as it was when Ctrl+S was pressed.
					ImageLoader loader = new ImageLoader();
					loader.data = new ImageData[] { xyGraph.getImage().getImageData() };

					FileDialog dialog = new FileDialog(PlatformUI.getWorkbench()
							.getDisplay().getActiveShell(), SWT.SAVE);
					dialog
							.setFilterNames(new String[] { "PNG Files",
									"All Files (*.*)" });
					dialog.setFilterExtensions(new String[] { "*.png", "*.*" });
					String filePathName = dialog.open();

					// A cancelled dialog returns null, and an empty path is skipped too; in either
					// case nothing is written.
					if ((filePathName != null) && (!filePathName.equals("")))
						loader.save(filePathName, SWT.IMAGE_PNG);
				}

				// -- Change the zoom type is ctrl t --
				if ((ke.getState() == SWT.CONTROL) && (ke.keycode - 'a' + 'a') == 't') {

					// Ctrl+T steps through a fixed cycle: rubber band, horizontal, vertical, zoom
					// in, zoom out, panning, none, then back to rubber band. Any other zoom type
					// falls to default and stays unchanged.
					switch (xyGraph.getZoomType()) {

					case RUBBERBAND_ZOOM:

						xyGraph.setZoomType(ZoomType.HORIZONTAL_ZOOM);
						break;

					case HORIZONTAL_ZOOM:

						xyGraph.setZoomType(ZoomType.VERTICAL_ZOOM);
						break;

					case VERTICAL_ZOOM:

						xyGraph.setZoomType(ZoomType.ZOOM_IN);
						break;

					case ZOOM_IN:

						xyGraph.setZoomType(ZoomType.ZOOM_OUT);
						break;

					case ZOOM_OUT:

						xyGraph.setZoomType(ZoomType.PANNING);
						break;

					case PANNING:

						xyGraph.setZoomType(ZoomType.NONE);
						break;

					case NONE:

						xyGraph.setZoomType(ZoomType.RUBBERBAND_ZOOM);
						break;

					default:
						break;
					}
				}
			}
		});
		
		// return the figure
		return toolbarArmedXYGraph;

	}

	
	/**
	 * Called when the queue's status is updated.
	 * @param status The new status.
	 */	
	protected abstract void processStatusUpdate(
		Sample<SharedReaderQueueStatus> status);


	/**
	 * Adapts the property event to processStatusUpdate. The unchecked cast assumes every "status"
	 * event carries a Sample of SharedReaderQueueStatus as its new value; any other type throws
	 * ClassCastException here.
	 */
	protected class StatusListener implements PropertyChangeListener {
		
		

		@SuppressWarnings("unchecked")
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			
			final Sample<SharedReaderQueueStatus> status =
				(Sample<SharedReaderQueueStatus>) event.getNewValue();
			
			processStatusUpdate(status);
		}
	}
	

	@Override
	public void dispose() {
		
		// Uses the same property name and listener instance as the constructor. Both must match
		// for the removal to take effect and stop further updates.
		srq.removePropertyChangeListener(
			"status", statusListener);
		
	}
	
	
	protected CircularBufferDataProvider createDataProvider() {
		// Convenience overload that ties the provider's range updates to the primary y axis; both
		// shown subclasses use it.
		return createDataProvider(new RangeUpdater(xyGraph.getPrimaryYAxis()));
	}

	protected CircularBufferDataProvider createDataProvider(
		RangeUpdater rangeUpdater) {
		CircularBufferDataProvider result =
			new CircularBufferDataProvider(true);
		result.setBufferSize(BUFFER_SIZE);
		result.setUpdateDelay(UPDATE_DELAY);
		result.setUpdateMode(CircularBufferDataProvider.UpdateMode.X_AND_Y);
		result.addDataProviderListener(rangeUpdater);
		return result;
	}	

}
