/*
 * Displays a time chart whose traces and Y axes mirror a settings model. Property-change listeners
 * push each axis and trace model's values into a Nebula XY graph, and changes to the model's lists
 * add or remove graph items. Each trace reads from a data provider that either follows live data
 * or serves a requested historical time range. A slider under the graph spans from the earliest
 * historian time to the latest sample across providers. Moving it left switches to historical mode
 * and schedules a delayed UI job that gives each provider the new range, while a status label
 * waits until every trace has loaded.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.console.utils.java.CollectionsUtil;
import com.lornevex.tools.console.utils.platform.EclipseSelectionProviderAdapter;
import com.lornevex.tools.console.utils.ui.MediaFactory;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.visualization.settingsmodel.SettingsModelsTransfer;
import com.lornevex.tools.console.visualization.settingsmodel.TimestampType;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.views.timechart.TimeChartSettingsModel.TimeAxisScaleType;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizview.AbstractVizView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.TreeSearch;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.visualization.xygraph.dataprovider.IDataProvider;
import org.eclipse.nebula.visualization.xygraph.dataprovider.IDataProviderListener;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.PlotArea;
import org.eclipse.nebula.visualization.xygraph.figures.ToolbarArmedXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.figures.Trace.BaseLine;
import org.eclipse.nebula.visualization.xygraph.figures.Trace.ErrorBarType;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.ZoomType;
import org.eclipse.nebula.visualization.xygraph.linearscale.Range;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

public class TimeChartView extends AbstractVizView {

	public static final String ID = "com.lornevex.tools.console.visualization.views.timechart";

	/**
	 * Kept from construction onward; every binding method below reads it and registers its
	 * listeners on it.
	 */
	private TimeChartSettingsModel model;

	private IXYGraph xyGraph;

	/**
	 * Links each axis model to the graph axis built for it, including the primary Y axis, which
	 * the graph creates itself and bindUIWithModel inserts here.
	 */
	private Map<TimeChartAxisSettingsModel, Axis> axesMap = new HashMap<>();
	/**
	 * Links each trace model to its graph trace. A trace's data provider is disposed when the
	 * trace is removed or the view is disposed.
	 */
	private Map<TimeChartTraceSettingsModel, Trace> traceMap = new HashMap<>();

	private Slider timeSlider;
	/**
	 * True while the plot shows a requested past range instead of live data. It is changed only
	 * through updateDataMode, which keeps the action check state and the error bars in step with
	 * it.
	 */
	private boolean inHistoricalMode;
	/**
	 * Set while the user moves the slider and cleared when the load job runs, so the periodic
	 * slider update does not overwrite a position being dragged.
	 */
	private boolean timeSliderInUse;
	/**
	 * Absolute time in milliseconds of slider position 0. Slider values are int offsets from it,
	 * because SWT sliders cannot hold epoch milliseconds.
	 */
	private long timeSliderOffset;
	private UIJob updateTimeSliderJob;
	/**
	 * Requested historical range in milliseconds. Written on the UI thread and read by the load
	 * job. Volatile so every reader sees the latest request.
	 */
	private volatile long historicalStartTime;
	private volatile long historicalEndTime;
	private IDataProviderListener timeWindowUpdateListener;
	private UIJob loadHistoricalDataJob;
	/**
	 * Raised only while the slider sets the X axis range, so the axis range listener can tell that
	 * change apart from the user panning or zooming.
	 */
	private boolean rangeChangedDueToHistoricalDataLoaded;
	private SelectionAdapter timeSliderSelctionListener;
	private SwitchDataModeAction switchDataModeAction;
	private Label statusLabel;
	/**
	 * Number of traces whose historical load has not yet reported back. Status text switches to
	 * "loaded" only when it reaches zero or below.
	 */
	private AtomicInteger totalTracesToBeLoaded = new AtomicInteger(0);
	/**
	 * Becomes true if any trace in the current historical load reports that its data was reduced.
	 * It is reset when a new load starts.
	 */
	private volatile boolean historicalDataReduced;
	private ExportTracesDataAction exportDataAction;
	private ShowSidePanelAction showSidePanelAction;
	private SashForm sashForm;
	private Composite graphArea;
	private TimeChartSidePanel sidePanel;

	/**
	 * The data-mode and export actions are built here because they do not touch widgets. The
	 * side-panel action reads sashForm, so it is built in doCreatePartControl.
	 */
	public TimeChartView() {
		model = getModel();
		switchDataModeAction = new SwitchDataModeAction();
		exportDataAction = new ExportTracesDataAction();
	}

	/**
	 * Used for every axis model except the first, which maps to the graph's existing primary Y
	 * axis. The 0.1 threshold is the fraction passed to the axis auto-scale threshold.
	 */
	private void addAxis(TimeChartAxisSettingsModel axisModel) {
		Axis axis = new Axis(axisModel.getName(), true);
		axis.setAutoScaleThreshold(0.1);
		bindAxisModel(axisModel, axis);

		xyGraph.addAxis(axis);
		axesMap.put(axisModel, axis);
	}

	@Override
	protected void bindUIWithModel() {
		bindChartModel();
		// The xyGraph.getPrimaryYAxis() should always exist as axes[0]
		TimeChartAxisSettingsModel axisModel = model.getAxes().get(0);
		axesMap.put(axisModel, xyGraph.getPrimaryYAxis());
		bindAxisModel(axisModel, xyGraph.getPrimaryYAxis());
	}

	/**
	 * New traces start on the primary X and Y axes. The "yaxis" listener installed by
	 * bindTraceModel then moves the trace at once to the axis index its model names.
	 */
	private void addTrace(TimeChartTraceSettingsModel traceModel) {
		TimeChartDataProvider dataProvider = createDataProvider(traceModel);

		Trace trace = new Trace(traceModel.getTraceName(), xyGraph.getPrimaryXAxis(), xyGraph.getPrimaryYAxis(),
				dataProvider);

		// A baseline at negative infinity means the trace's base line never sits inside the
		// visible value range.
		trace.setBaseLine(BaseLine.NEGATIVE_INFINITY);
		trace.setAntiAliasing(false);

		xyGraph.addTrace(trace);
		traceMap.put(traceModel, trace);
		bindTraceModel(traceModel, trace);

		// Refreshes the status text because the trace count just changed; with no traces it reads
		// "No Trace."
		updateStatusLine();

		// Removes the "No Trace" placeholder title once at least one trace exists. removeTrace
		// puts it back when the last trace goes.
		xyGraph.setTitle("");
	}

	/**
	 * Chooses the status text from the trace count, the data mode and the pending-load counter.
	 * While traces are still loading in historical mode it writes nothing, so the "Loading
	 * historical data..." message set by the load job stays visible.
	 */
	private void updateStatusLine() {
		if (traceMap.isEmpty()) {
			setStatusMessage("No Trace.");
		} else if (inHistoricalMode) {
			if (totalTracesToBeLoaded.get() <= 0) {
				String message = "Historical data loaded.";
				if (historicalDataReduced) {
					message += " Note: data has been reduced to fit the plot buffer!";
				}
				setStatusMessage(message);
			}
		} else {
			setStatusMessage("In live mode");
		}
	}

	/**
	 * Posts the text to the display thread with asyncExec, so callers do not need to run on the UI
	 * thread. Calls made before the label exists, or after it is disposed, are dropped.
	 */
	private void setStatusMessage(final String message) {
		if (statusLabel == null || statusLabel.isDisposed()) {
			return;
		}
		statusLabel.getDisplay().asyncExec(new Runnable() {

			@Override
			public void run() {
				statusLabel.setText(message);
			}
		});
	}

	/**
	 * Builds the provider with the trace's signal and buffer sizes. The view passes itself as the
	 * last argument to the provider.
	 */
	private TimeChartDataProvider createDataProvider(TimeChartTraceSettingsModel traceModel) {
		TimeChartDataProvider dataProvider = new TimeChartDataProvider(traceModel.getSignal(),
				traceModel.getInMemoryBufferSize(), traceModel.getOnDiskBufferSize(), this);

		// A new provider follows the current time-axis mode: the fixed-window listener is attached
		// only if that mode is active now. The mode listener in bindChartModel attaches or
		// detaches it on existing providers when the mode changes.
		if (model.getTimeAxisScaleType() == TimeAxisScaleType.FIXED_TIME_WINDOW) {
			dataProvider.addDataProviderListener(timeWindowUpdateListener);
		}
		// Each provider reports the end of its historical load here. The decrement and the OR-ed
		// reduced flag let updateStatusLine report completion once the last trace has answered.
		dataProvider.addHistoricalDataListener(new IHistoricalDataListener() {

			@Override
			public void historicalDataLoaded(TimeChartDataProvider dataProvider, int totalLoadedData,
					boolean dataReduced) {
				totalTracesToBeLoaded.decrementAndGet();
				historicalDataReduced |= dataReduced;
				updateStatusLine();
			}

		});

		return dataProvider;
	}

	/**
	 * Each listener is first called once with a null event to copy the model's current value onto
	 * the axis, and only then registered. This works because none of the listeners read the event.
	 * The range listener is registered for both "maximum" and "minimum", since either bound
	 * changes the axis range.
	 */
	private void bindAxisModel(final TimeChartAxisSettingsModel axisModel, final Axis axis) {
		PropertyChangeListener axisListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				axis.setAutoScale(axisModel.isAutoScale());
			}
		};
		axisListener.propertyChange(null);
		axisModel.addPropertyChangeListener("autoScale", axisListener);

		axisListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				axis.setForegroundColor(MediaFactory.getInstance().getColor(axisModel.getAxisColor()));
				sidePanel.refreshElement(axis);
			}
		};
		axisListener.propertyChange(null);
		axisModel.addPropertyChangeListener("axisColor", axisListener);

		axisListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				axis.setLogScale(axisModel.isLog());
			}
		};
		axisListener.propertyChange(null);
		axisModel.addPropertyChangeListener("log", axisListener);

		axisListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				axis.setTitle(axisModel.getName());
			}
		};
		axisListener.propertyChange(null);
		axisModel.addPropertyChangeListener("name", axisListener);

		axisListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				axis.setRange(axisModel.getMinimum(), axisModel.getMaximum());
			}
		};
		axisListener.propertyChange(null);
		axisModel.addPropertyChangeListener("maximum", axisListener);
		axisModel.addPropertyChangeListener("minimum", axisListener);

		axisListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				axis.setPrimarySide(axisModel.isOnPrimarySide());
				sidePanel.refreshElement(axis);
			}

		};
		axisListener.propertyChange(null);
		axisModel.addPropertyChangeListener("onPrimarySide", axisListener);

	}

	/**
	 * Same pattern as bindAxisModel: each listener is called once so the current model state
	 * reaches the graph before it is registered. The window-size listener is not called at first,
	 * because no trace exists yet to set a window from.
	 */
	protected void bindChartModel() {
		PropertyChangeListener listener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setPartName(model.getViewName());
				updateStatusLine();
			}
		};
		listener.propertyChange(null);
		model.addPropertyChangeListener("viewName", listener);

		listener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Switching to auto scale detaches the window listener from every provider, so
				// data changes no longer move the X axis. Fixed-window mode turns auto scale off
				// and fits the window to the current data at once.
				if (model.getTimeAxisScaleType() == TimeAxisScaleType.AUTO_SCALE) {
					for (Trace trace : traceMap.values()) {
						trace.getDataProvider().removeDataProviderListener(timeWindowUpdateListener);
					}
					xyGraph.getPrimaryXAxis().setAutoScale(true);
				} else if (model.getTimeAxisScaleType() == TimeAxisScaleType.FIXED_TIME_WINDOW) {
					xyGraph.getPrimaryXAxis().setAutoScale(false);
					for (Trace trace : traceMap.values()) {
						trace.getDataProvider().addDataProviderListener(timeWindowUpdateListener);
					}
					if (!traceMap.isEmpty()) {
						updateTimeAxisWindow();
					}
				}
			}
		};
		listener.propertyChange(null);
		model.addPropertyChangeListener("timeAxisScaleType", listener);

		listener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateTimeAxisWindow();
			}

		};
		model.addPropertyChangeListener("timeWindowSize", listener);
		model.addPropertyChangeListener("timeWindowUnit", listener);

		// Compares the old and new axis lists, adding axis models that appeared and removing those
		// that vanished. Position 0 is skipped when adding because it is the graph's primary Y
		// axis, which bindUIWithModel maps.
		listener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				List<Object> addedElements = CollectionsUtil.<Object> getAddedElements((List) evt.getOldValue(),
						(List) evt.getNewValue());
				for (Object axisModel : addedElements) {
					// xxx: watch out, model.getAxes must return a list in the
					// order of all axes.
					if (axisModel != model.getAxes().get(0)) {
						addAxis((TimeChartAxisSettingsModel) axisModel);
					}
				}
				List<Object> deletedElements = CollectionsUtil.<Object> getDeletedElements((List) evt.getOldValue(),
						(List) evt.getNewValue());
				for (Object o : deletedElements) {
					removeAxis((TimeChartAxisSettingsModel) o);
				}
				sidePanel.refreshTreeStructure();
			}
		};
		// The first call passes an empty old list, so every axis the model already holds is
		// treated as added.
		listener.propertyChange(new PropertyChangeEvent(this, "axes", new ArrayList<>(), model.getAxes()));
		model.addPropertyChangeListener("axes", listener);

		listener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Adding traces creates data providers, so the work runs under a busy cursor. The
				// initial call below, with an empty old list, creates every trace the model
				// already contains.
				BusyIndicator.showWhile(null, new Runnable() {
					@Override
					public void run() {
						List<Object> addedElements = CollectionsUtil.<Object> getAddedElements((List) evt.getOldValue(),
								(List) evt.getNewValue());
						for (Object traceModel : addedElements) {
							addTrace((TimeChartTraceSettingsModel) traceModel);
						}
						List<Object> deletedElements = CollectionsUtil.<Object> getDeletedElements(
								(List) evt.getOldValue(), (List) evt.getNewValue());
						for (Object traceModel : deletedElements) {
							removeTrace((TimeChartTraceSettingsModel) traceModel);
						}
						sidePanel.refreshTreeStructure();
					}
				});

			}
		};
		listener.propertyChange(new PropertyChangeEvent(this, "traces", new ArrayList<>(), model.getTraces()));
		model.addPropertyChangeListener("traces", listener);
	}

	/**
	 * Binds one trace model to its graph trace. Buffer sizes and the signal are not called at
	 * first, because createDataProvider already built the provider from them.
	 */
	private void bindTraceModel(final TimeChartTraceSettingsModel traceModel, final Trace trace) {
		PropertyChangeListener traceListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// A new signal means a new provider. The old provider is disposed once replaced.
				TimeChartDataProvider oldProvider = (TimeChartDataProvider) trace.getDataProvider();
				TimeChartDataProvider newProvider = createDataProvider(traceModel);
				newProvider.setUseSourceTime(traceModel.getTimestamp() == TimestampType.SOURCE_TIME);
				trace.setDataProvider(newProvider);
				oldProvider.dispose();
			}
		};
		traceModel.addPropertyChangeListener("signal", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				((TimeChartDataProvider) trace.getDataProvider())
						.setUseSourceTime(traceModel.getTimestamp() == TimestampType.SOURCE_TIME);
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("timestamp", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				trace.setLineWidth(traceModel.getLineWidth());
				sidePanel.refreshElement(trace);
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("lineWidth", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				trace.setName(traceModel.getTraceName());
				sidePanel.refreshElement(trace);
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("traceName", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				trace.setTraceColor(MediaFactory.getInstance().getColor(traceModel.getTraceColor()));
				sidePanel.refreshElement(trace);
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("traceColor", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The model's y-axis value is an index into the graph's Y axis list.
				// updateModelFromXYGraphConfig writes it back as a position in model.getAxes(), so
				// both lists must keep the same order.
				trace.setYAxis((Axis) xyGraph.getYAxisList().get(traceModel.getYaxis()));
				sidePanel.refreshTreeStructure();
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("yaxis", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				trace.setPointSize(traceModel.getPointSize());
				sidePanel.refreshElement(trace);
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("pointSize", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				trace.setPointStyle(traceModel.getPointStyle());
				sidePanel.refreshElement(trace);
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("pointStyle", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				trace.setTraceType(traceModel.getTraceType());
				sidePanel.refreshElement(trace);
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("traceType", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				trace.setVisible(traceModel.isVisible());
				// Keeps the side panel's check box in step with visibility whichever side made the
				// change.
				sidePanel.getTreeViewer().setChecked(trace, traceModel.isVisible());
			}
		};
		traceListener.propertyChange(null);
		traceModel.addPropertyChangeListener("visible", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				((TimeChartDataProvider) trace.getDataProvider())
						.setInMemoryBufferSize(traceModel.getInMemoryBufferSize());
			}
		};
		traceModel.addPropertyChangeListener("inMemoryBufferSize", traceListener);

		traceListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				((TimeChartDataProvider) trace.getDataProvider()).setOnDiskBufferSize(traceModel.getOnDiskBufferSize());
			}
		};
		traceModel.addPropertyChangeListener("onDiskBufferSize", traceListener);
	}

	@Override
	protected TimeChartSettingsModel createModel() {
		TimeChartSettingsModel model = new TimeChartSettingsModel();
		return model;
	}

	@Override
	public Control doCreatePartControl(final Composite parent) {
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		parent.setLayout(layout);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.lornevex.tools.console.visualization.time_chart");

		sashForm = new SashForm(parent, SWT.HORIZONTAL);
		sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		sashForm.setSashWidth(3);

		graphArea = new Composite(sashForm, SWT.NONE);
		GridLayout gl=new GridLayout();
		graphArea.setLayout(gl);

		final Canvas container = new Canvas(graphArea, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		container.setLayout(new FillLayout());

		// Nebula draws with Draw2D figures, so a LightweightSystem hosts the toolbar-wrapped graph
		// on the plain SWT canvas.
		LightweightSystem lws = new LightweightSystem(container);
		xyGraph = new XYGraph();

		ToolbarArmedXYGraph toolbarArmedXYGraph = new ToolbarArmedXYGraph(xyGraph);
		lws.setContents(toolbarArmedXYGraph);

		hookMouseWheelForZoom(container, toolbarArmedXYGraph);

		sidePanel = new TimeChartSidePanel(this,sashForm);
		showSidePanelAction = new ShowSidePanelAction();

		xyGraph.setTitle("No Trace");
		xyGraph.setShowLegend(false);
		xyGraph.getPrimaryXAxis().setTitle("Time");
		xyGraph.getPrimaryXAxis().setAutoScale(true);
		xyGraph.getPrimaryXAxis().setDateEnabled(true);
		xyGraph.getPrimaryXAxis().setShowMajorGrid(true);
		xyGraph.getPrimaryXAxis().setAutoScaleThreshold(0);
		xyGraph.getPrimaryXAxis().setAutoScaleThreshold(0.1);
		xyGraph.getPrimaryXAxis().setShowMajorGrid(true);

		creatTimeSlider(graphArea);

		statusLabel = new Label(graphArea, SWT.NONE);
		statusLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		updateStatusLine();

		// Keeps the newest window of data in view as live data arrives. It does nothing in
		// historical mode, so a requested past range is not pulled back to live time.
		timeWindowUpdateListener = new IDataProviderListener() {
			@Override
			public void dataChanged(IDataProvider dataProvider) {
				if (!inHistoricalMode) {
					updateTimeAxisWindow();
				}
			}
		};

		// dnd drop
		DropTarget target = new DropTarget(container, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_DEFAULT);
		final SettingsModelsTransfer settingsModelsTransfer = SettingsModelsTransfer.getInstance();
		target.setTransfer(new Transfer[] { settingsModelsTransfer, TextTransfer.getInstance() });
		target.addDropListener(new DropTargetAdapter() {
			@Override
			public void drop(DropTargetEvent event) {
				List<IVizInfoProvider> vizInfoProviders = new ArrayList<>();
				if (!(event.data instanceof String)) {
					vizInfoProviders = new ArrayList<>();
					for (Object o : (List<?>) event.data) {
						if ((o instanceof IVizInfoProvider)) {
							if (getModel().acceptVizInfoProvider(((IVizInfoProvider) o))) {
								vizInfoProviders.add((IVizInfoProvider) o);
							}
						}
					}
				} else { // in this case, we have received xml text, which
							// is transformed to the real objects
					vizInfoProviders = DataVizUtil.xmlStringToVizInfoProviders((String) event.data);
					if (vizInfoProviders == null || vizInfoProviders.isEmpty()) {
						return;
					}
				}

				// preprocessing drops
				vizInfoProviders = DataVizUtil.preprocessDroppedVizInfoProviders(parent.getShell(), vizInfoProviders);

				// Nothing survived preprocessing, so the drop is reported as not performed.
				if (vizInfoProviders.isEmpty()) {
					// nothing is left to drop, so we will set the event
					// detail to none
					event.detail = DND.DROP_NONE;
					return;
				}

				IVizInfoProvider[] vizInfoProviderArray = vizInfoProviders
						.toArray(new IVizInfoProvider[vizInfoProviders.size()]);
				// When the model cannot finish adding the providers by itself, the configuration
				// dialog opens so the user can complete the setup.
				boolean completed = getModel().addVizInfoProviders(vizInfoProviderArray);
				if (!completed) {
					openConfigureDialog();
				}
			}
		});

		return container;
	}

	/**
	 * Wheel zooming works only while a zoom tool is selected on the graph toolbar. The search
	 * accepts only axes and the plot area, so the wheel zooms whichever of them is under the
	 * pointer. The factor is e.count * 0.1 / 3, so a count of 3 gives 0.1.
	 */
	private void hookMouseWheelForZoom(final Canvas container, final ToolbarArmedXYGraph toolbarArmedXYGraph) {
		container.addMouseWheelListener(new MouseWheelListener() {

			@Override
			public void mouseScrolled(MouseEvent e) {
				if (xyGraph.getZoomType() == ZoomType.NONE) {
					return;
				}
				// Find the figure under mouse and check if it is an axis or the plot area.
				IFigure figureUnderMouse = toolbarArmedXYGraph.findFigureAt(e.x, e.y, new TreeSearch() {

					@Override
					public boolean prune(IFigure figure) {
						return false;
					}

					@Override
					public boolean accept(IFigure figure) {
						return (figure instanceof Axis) || (figure instanceof PlotArea);
					}
				});
				if (figureUnderMouse instanceof Axis) {
					final Axis axis = (Axis) figureUnderMouse;
					// The pointer position is converted to an axis value, so zooming centres on
					// the point under the mouse.
					double valuePosition = axis.getPositionValue(axis.isHorizontal() ? e.x : e.y, false);
					axis.zoomInOut(valuePosition, e.count * 0.1 / 3);
				} else if (figureUnderMouse instanceof PlotArea) {
					PlotArea plotArea = (PlotArea) figureUnderMouse;

					plotArea.zoomInOut(true, true, e.x, e.y, e.count * 0.1 / 3);
				}
			}
		});
	}

	/**
	 * Fits the X axis to a window of the configured size. If the data spans less than the window,
	 * the window starts at the oldest sample; otherwise it ends at the newest. With a 10000 ms
	 * window, data from 5000 to 12000 shows 5000..15000, and data from 5000 to 30000 shows
	 * 20000..30000. It returns without change while a zoom tool is active, or when there is no
	 * trace data range.
	 */
	private void updateTimeAxisWindow() {
		if (xyGraph.getZoomType() != ZoomType.NONE) {
			return;
		}

		Range traceDataRange = xyGraph.getPrimaryXAxis().getTraceDataRange();
		if (traceDataRange == null) {
			return;
		}
		long timeWindowSizeInMS = model.getTimeWindowSizeInMS();
		if (traceDataRange.getUpper() - traceDataRange.getLower() < timeWindowSizeInMS) {
			xyGraph.getPrimaryXAxis().setRange(traceDataRange.getLower(),
					traceDataRange.getLower() + timeWindowSizeInMS);
		} else {
			xyGraph.getPrimaryXAxis().setRange(traceDataRange.getUpper() - timeWindowSizeInMS,
					traceDataRange.getUpper());
		}
	}

	@Override
	protected ISelectionProvider getSelectionProvider() {
		// Builds a new provider on each call, whose selection is this view itself.
		ISelectionProvider selectionProvider = new EclipseSelectionProviderAdapter();
		selectionProvider.setSelection(new StructuredSelection(this));
		return selectionProvider;
	}

	@Override
	protected IAction[] createSpecialContextMenuActions() {
		return new IAction[] { switchDataModeAction, showSidePanelAction, exportDataAction };
	}

	@Override
	protected IAction[] createSpecialToolbarActions() {
		return new IAction[] { switchDataModeAction, showSidePanelAction, exportDataAction };
	}

	@Override
	public TimeChartSettingsModel getModel() {
		return (TimeChartSettingsModel) super.getModel();
	}

	@Override
	public String getTypeID() {
		return ID;
	}

	public IXYGraph getXyGraph() {
		return xyGraph;
	}

	/**
	 * Both maps are returned as read-only views, so callers can inspect the bindings without
	 * changing them.
	 */
	public Map<TimeChartTraceSettingsModel, Trace> getTraceMap() {
		return Collections.unmodifiableMap(traceMap);
	}

	public Map<TimeChartAxisSettingsModel, Axis> getAxesMap() {
		return Collections.unmodifiableMap(axesMap);
	}

	public void openConfigureDialog() {
		// Copies the graph's current state into the models first, so the dialog starts from what
		// is on screen, including changes made directly on the graph.
		updateModelFromXYGraphConfig();
		TimeChartConfigDialog configDialog = new TimeChartConfigDialog(getSite().getShell(), model, null);
		configDialog.open();
	}

	private void removeAxis(TimeChartAxisSettingsModel axisModel) {
		// The axis is removed from the side panel and from the graph. A trace still drawn on it is
		// not moved here.
		Axis axis = axesMap.remove(axisModel);
		sidePanel.removeAxis(axis);
		xyGraph.removeAxis(axis);
	}

	private void removeTrace(TimeChartTraceSettingsModel traceModel) {
		Trace trace = traceMap.remove(traceModel);
		sidePanel.removeTrace(trace);
		xyGraph.removeTrace(trace);
		((TimeChartDataProvider) trace.getDataProvider()).dispose();
		updateStatusLine();
		if (traceMap.isEmpty()) {
			xyGraph.setTitle("No Trace");
		}
	}

	@Override
	public void dispose() {
		// Disposes every data provider still attached to a trace once the view itself has been
		// disposed.
		super.dispose();
		for (Trace trace : traceMap.values()) {
			((TimeChartDataProvider) trace.getDataProvider()).dispose();
		}
	}

	/**
	 * Reads every axis and trace property back from the graph into its model, the reverse of the
	 * bindings above.
	 */
	private void updateModelFromXYGraphConfig() {
		for (TimeChartAxisSettingsModel axisModel : axesMap.keySet()) {
			Axis axis = axesMap.get(axisModel);
			axisModel.setAutoScale(axis.isAutoScale());
			axisModel.setAxisColor(axis.getForegroundColorRGB());
			axisModel.setLog(axis.isLogScaleEnabled());
			Range range = axis.getRange();
			axisModel.setMaximum(range.getUpper());
			axisModel.setMinimum(range.getLower());
			axisModel.setName(axis.getTitle());
			axisModel.setOnPrimarySide(axis.isOnPrimarySide());
		}

		for (TimeChartTraceSettingsModel traceModel : traceMap.keySet()) {
			Trace trace = traceMap.get(traceModel);
			traceModel.setLineWidth(trace.getLineWidth());
			traceModel.setTraceName(trace.getName());
			traceModel.setPointSize(trace.getPointSize());
			traceModel.setPointStyle(trace.getPointStyle());
			traceModel.setTraceColor(trace.getTraceColor().getRGB());
			traceModel.setTraceType(trace.getTraceType());
			traceModel.setVisible(trace.isVisible());
			// Defaults to the first axis if the trace's Y axis has no entry in axesMap.
			int axisIndex = 0;
			Axis yAxis = trace.getYAxis();
			for (Entry<TimeChartAxisSettingsModel, Axis> entry : axesMap.entrySet()) {
				if (entry.getValue() == yAxis) {
					axisIndex = model.getAxes().indexOf(entry.getKey());
					break;
				}
			}
			traceModel.setYaxis(axisIndex);
		}
	}

	/**
	 * The slider starts with a range of 0 to 1 and fixed steps until the slider update job
	 * computes the real span from the providers.
	 */
	private void creatTimeSlider(Composite parent) {
		Composite sliderArea = new Composite(parent, SWT.NONE);
		sliderArea.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false));
		sliderArea.setLayout(new GridLayout(2, false));

		timeSlider = new Slider(sliderArea, SWT.HORIZONTAL);
		timeSlider.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		timeSlider.setToolTipText(
				"Move this scrollbar to left to load historical data.\nMove it to rightmost to show live data.");

		timeSlider.setMinimum(0);
		timeSlider.setMaximum(1);
		timeSlider.setIncrement(1000);
		timeSlider.setPageIncrement(60000);

		// Runs on the UI thread after a delay. Cancelling and rescheduling on each slider move
		// means only the last move within the delay triggers a load. It clears timeSliderInUse so
		// slider updates can resume.
		loadHistoricalDataJob = new UIJob(timeSlider.getDisplay(), "Try to load historical data") {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				timeSliderInUse = false;
				boolean lastHistoricalDataReduced = historicalDataReduced;
				// Starting a historical load resets the pending count to the number of traces and
				// clears the reduced flag before any provider is asked.
				if (inHistoricalMode) {
					setStatusMessage("Loading historical data...");
					totalTracesToBeLoaded.set(traceMap.size());
					historicalDataReduced = false;
				} else if (!inHistoricalMode) {
					updateStatusLine();
				}

				for (Trace t : traceMap.values()) {
					if (inHistoricalMode) {
						boolean newLoad = ((TimeChartDataProvider) t.getDataProvider())
								.setHistoryTimeRange(historicalStartTime, historicalEndTime);
						// A provider that starts no new load will not report back, so its trace is
						// counted as done at once and keeps the reduced flag from the previous
						// load.
						if (!newLoad) {
							totalTracesToBeLoaded.decrementAndGet();
							historicalDataReduced |= lastHistoricalDataReduced;
						}
					} else {
						((TimeChartDataProvider) t.getDataProvider()).setToLiveMode();
					}
				}

				// If no provider started a new load, no callback will finish the status, so it is
				// finished here.
				if (inHistoricalMode && totalTracesToBeLoaded.get() <= 0) {
					updateStatusLine();
				}

				return Status.OK_STATUS;
			}
		};
		// Marked as a system job so it does not show in the progress views.
		loadHistoricalDataJob.setSystem(true);

		// Handles every slider move. If the thumb does not reach the right end, the thumb's left
		// edge becomes the start of a historical range as wide as the current X axis range. With
		// an offset of 1,000,000, a selection of 20,000 and an axis width of 60,000, the range is
		// 1,020,000..1,080,000. Reaching the right end turns off any zoom tool and returns to live
		// mode.
		timeSliderSelctionListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				timeSliderInUse = true;
				if (timeSlider.getSelection() + timeSlider.getThumb() < timeSlider.getMaximum()) {
					historicalStartTime = timeSlider.getSelection() + timeSliderOffset;
					historicalEndTime = (long) (historicalStartTime + xyGraph.getPrimaryXAxis().getRange().getUpper()
							- xyGraph.getPrimaryXAxis().getRange().getLower());

					// The flag stops the axis range listener from treating this range change as a
					// user pan and scheduling a second load.
					rangeChangedDueToHistoricalDataLoaded = true;
					xyGraph.getPrimaryXAxis().setRange(historicalStartTime, historicalEndTime);
					rangeChangedDueToHistoricalDataLoaded = false;

					updateDataMode(true);
					statusLabel.setText("Moving to "
							+ Timestamp.fromMilliSeconds(historicalStartTime).toString("yyyy-MM-dd HH:mm:ss.SSS zzz"));
				} else {
					xyGraph.setZoomType(ZoomType.NONE);
					updateDataMode(false);
				}

				loadHistoricalDataJob.cancel();
				loadHistoricalDataJob.schedule(50);
			}
		};
		timeSlider.addSelectionListener(timeSliderSelctionListener);
		timeSlider.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				timeSlider.setFocus();
			}
		});

		createUpdateTimeSliderJob();

		// When the user leaves a zoom tool in live fixed-window mode, the window is fitted to the
		// data again, because updateTimeAxisWindow skips its work while a zoom tool is active.
		xyGraph.addPropertyChangeListener("zoomType", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (xyGraph.getZoomType() == ZoomType.NONE && !inHistoricalMode
						&& model.getTimeAxisScaleType() == TimeAxisScaleType.FIXED_TIME_WINDOW) {
					updateTimeAxisWindow();
				}
			}
		});

		xyGraph.getPrimaryXAxis().addListener(new AxisListenerAdapter() {
			@Override
			public void axisRangeChanged(Axis axis, Range old_range, Range new_range) {
				// In historical mode, a user pan or zoom of the X axis becomes the new requested
				// range. That range is loaded after a 20 ms delay, and the slider is then
				// repositioned.
				if (inHistoricalMode && !rangeChangedDueToHistoricalDataLoaded) {
					historicalStartTime = (long) axis.getRange().getLower();
					historicalEndTime = (long) axis.getRange().getUpper();

					loadHistoricalDataJob.cancel();
					loadHistoricalDataJob.schedule(20);
					updateSlider();
				}
			}
		});
	}

	/**
	 * Builds the job that rebuilds the slider from the providers. The slider starts at the
	 * earliest historian head time and ends at the latest sample time across all traces. Its
	 * maximum is that span in milliseconds, capped at Integer.MAX_VALUE, because the slider holds
	 * ints.
	 */
	private void createUpdateTimeSliderJob() {
		updateTimeSliderJob = new UIJob(timeSlider.getDisplay(), "update slider") {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {

				if (timeSliderInUse || timeSlider.isDisposed()) {
					return Status.OK_STATUS;
				}

				long sliderLeft = Long.MAX_VALUE;
				long sliderRight = 0;
				double thumbLeft = Long.MAX_VALUE;
				double thumbRight = 0;

				for (Trace t : traceMap.values()) {
					TimeChartDataProvider dp = (TimeChartDataProvider) t.getDataProvider();

					long historianHeadTime = dp.getHistorianHeadTime();
					if (historianHeadTime < sliderLeft) {
						sliderLeft = historianHeadTime;
					}

					long latestSampleTime = dp.getLatestSampleTime();
					if (latestSampleTime > sliderRight) {
						sliderRight = latestSampleTime;
					}

					// Only live mode collects the span of data held in the buffers; that span
					// becomes the thumb size.
					if (!inHistoricalMode) {
						Range xDataMinMax = dp.getXDataMinMax();
						if (xDataMinMax != null) {
							if (xDataMinMax.getLower() < thumbLeft) {
								thumbLeft = xDataMinMax.getLower();
							}
							if (xDataMinMax.getUpper() > thumbRight) {
								thumbRight = xDataMinMax.getUpper();
							}
						}
					}
				}

				timeSliderOffset = sliderLeft;
				timeSlider.setMinimum(0);
				if (sliderRight - sliderLeft > Integer.MAX_VALUE) {
					timeSlider.setMaximum(Integer.MAX_VALUE);
				} else {
					timeSlider.setMaximum((int) (sliderRight - sliderLeft));
				}
				// Steps are a hundredth and a tenth of the span. A span of 600000 ms gives an
				// increment of 6000 and a page increment of 60000.
				timeSlider.setIncrement(timeSlider.getMaximum() / 100);
				timeSlider.setPageIncrement(timeSlider.getMaximum() / 10);

				// In historical mode the thumb covers the part of the visible X range that lies
				// inside the slider span, or 1 if they do not overlap, and starts at the visible
				// range's start. In live mode the thumb covers the buffered data and sits at the
				// right end. That position is what the selection listener reads as live.
				if (inHistoricalMode) {
					Range range = xyGraph.getPrimaryXAxis().getRange();
					double thumbLength = 1;
					if (!(sliderRight < range.getLower() || sliderLeft > range.getUpper())) {
						thumbLength = Math.min(range.getUpper(), sliderRight) - Math.max(range.getLower(), sliderLeft);
					}
					timeSlider.setThumb((int) thumbLength);
					timeSlider.setSelection((int) (range.getLower() - timeSliderOffset));
				} else {
					int thumbLength = (int) (thumbRight - thumbLeft);
					if (thumbLength < 1) {
						thumbLength = 1;
					}
					timeSlider.setThumb(thumbLength);
					timeSlider.setSelection(timeSlider.getMaximum() - timeSlider.getThumb());
				}

				return Status.OK_STATUS;
			}
		};
		updateTimeSliderJob.setSystem(true);
	}

	/**
	 * Schedules at most one pending update, 500 ms ahead. Calls made while the job is waiting or
	 * running are dropped, so bursts of calls cause a single rebuild.
	 */
	public void updateSlider() {
		if (updateTimeSliderJob.getState() == Job.NONE) {
			updateTimeSliderJob.schedule(500);
		}
	}

	/**
	 * Returns at once if the mode is unchanged, so repeated calls do not reset the axis or the
	 * traces. Historical mode fixes the X axis and turns on Y error bars drawn as an area. Live
	 * mode turns them off and restores auto scale only when the chart uses auto-scaled time.
	 */
	public void updateDataMode(final boolean inHistoricalMode) {
		if (this.inHistoricalMode == inHistoricalMode) {
			return;
		}
		this.inHistoricalMode = inHistoricalMode;
		switchDataModeAction.setChecked(inHistoricalMode);

		if (inHistoricalMode) {
			xyGraph.getPrimaryXAxis().setAutoScale(false);
			for (Trace trace : traceMap.values()) {
				trace.setErrorBarEnabled(true);
				trace.setYErrorBarType(ErrorBarType.BOTH);
				trace.setDrawYErrorInArea(true);
				trace.setXErrorBarType(ErrorBarType.NONE);
			}
		} else {
			if (model.getTimeAxisScaleType() == TimeAxisScaleType.AUTO_SCALE) {
				xyGraph.getPrimaryXAxis().setAutoScale(true);
			}
			for (Trace trace : traceMap.values()) {
				trace.setErrorBarEnabled(false);
			}
		}
	}

	/**
	 * Requests exactly the X range now on screen and loads it immediately, without the slider's
	 * delay.
	 */
	private void switchToHistoricalMode() {
		historicalStartTime = (long) xyGraph.getPrimaryXAxis().getRange().getLower();
		historicalEndTime = (long) xyGraph.getPrimaryXAxis().getRange().getUpper();
		updateDataMode(true);
		loadHistoricalDataJob.schedule();
	}

	/**
	 * Moving the slider to its maximum makes the thumb reach the right end, so the shared
	 * selection listener switches to live mode. It also turns off any zoom tool and schedules the
	 * job that puts the providers back into live mode.
	 */
	private void switchToLiveMode() {
		timeSlider.setSelection(timeSlider.getMaximum());
		timeSliderSelctionListener.widgetSelected(null);
	}

	/**
	 * A check-box action whose label and tooltip follow inHistoricalMode. Its check state is
	 * changed through updateDataMode, which calls setChecked.
	 */
	private class SwitchDataModeAction extends Action {
		public SwitchDataModeAction() {
			super("Historical mode", AS_CHECK_BOX);
		}

		@Override
		public ImageDescriptor getImageDescriptor() {
			return SharedIconsUtil.getSharedIconDescriptor("icons/waiting.png");
		}

		@Override
		public void run() {
			if (inHistoricalMode) {
				switchToLiveMode();
			} else {
				switchToHistoricalMode();
			}
			// The text is computed from the mode, so it is set again after the switch to refresh
			// what the menu and toolbar show.
			setText(getText());
		}

		@Override
		public String getText() {
			if (inHistoricalMode) {
				return "Switch to live mode";
			} else {
				return "Switch to historical mode";
			}
		}

		@Override
		public void setChecked(boolean checked) {
			super.setChecked(checked);
			setToolTipText(getToolTipText());
			setText(getText());
		}

		@Override
		public String getToolTipText() {
			return getText();
		}
	}

	private class ExportTracesDataAction extends Action {

		public ExportTracesDataAction() {
			this.setImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/exportToFile.png"));
			this.setText("Export trace data...");
			this.setToolTipText(getText());
		}

		@Override
		public void run() {
			new ExportTimeChartDataDialog(getSite().getShell(), TimeChartView.this).open();
		}
	}

	/**
	 * Hides the side panel by maximizing the graph area in the sash and shows it again by clearing
	 * the maximized control. The label is worked out from that state.
	 */
	private class ShowSidePanelAction extends Action {

		public ShowSidePanelAction() {
			super("Side Panel", AS_CHECK_BOX);
			this.setImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/sidepanel.png"));
			setChecked(true);
			this.setText(getToolTipText());
			this.setToolTipText(getToolTipText());
		}

		public String getToolTipText() {
			return sashForm.getMaximizedControl() == null ? "Hide Side Panel" : "Show Side Panel";
		}

		@Override
		public void run() {
			if (sashForm.getMaximizedControl() == null) {
				sashForm.setMaximizedControl(graphArea);
			} else {
				sashForm.setMaximizedControl(null);
			}
			this.setText(getToolTipText());
			this.setToolTipText(getToolTipText());
		}
	}
}
