/*
 * Feeds a Nebula XY-graph trace with the samples of one signal, reading a circular live buffer in
 * live mode or a list loaded from an on-disk historian in history mode. The SignalListener runs on
 * the DDS receive thread, where it stores each numeric value in the historian under historianLock
 * and appends it to the live buffer under this object's monitor. It then posts at most one UI task
 * at a time to redraw. setHistoryTimeRange switches to history mode and schedules the single load
 * job, and a request made while that job runs is queued and run when it ends. setToLiveMode
 * switches back, and dispose releases the subscription, the listeners and the historian.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.data.field.ISignal;
import com.lornevex.tools.console.data.field.ISignalListener;
import com.lornevex.tools.console.data.value.INumericValue;
import com.lornevex.tools.console.data.value.IValue;
import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.subscriptionservice.SubscriptionServiceListener;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.LogUtil;
import com.lornevex.tools.console.utils.cache.ObjectPool;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSignalSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.DDSSignalSettingsModel;
import com.lornevex.tools.console.visualization.subscription.DataVizSubscription;
import com.lornevex.tools.console.visualization.subscription.DataVizSubscriptionSharingService;
import com.lornevex.tools.console.visualization.subscription.IInstanceFieldSourceAddedCallback;
import com.lornevex.tools.console.visualization.subscription.KeepLastNValuesTM;
import com.lornevex.tools.console.visualization.uiparts.PartListener2Adapter;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.historianservice.Historian;
import com.lornevex.tools.historianservice.HistorianFactory;
import com.lornevex.tools.historianservice.HistoricalDataProcessor;
import com.lornevex.tools.historianservice.Storable;
import com.lornevex.tools.historianservice.storabletypes.DoubleAndMicrosecondsStorable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.nebula.visualization.xygraph.dataprovider.AbstractDataProvider;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBuffer;
import org.eclipse.nebula.visualization.xygraph.dataprovider.ISample;
import org.eclipse.nebula.visualization.xygraph.dataprovider.Sample;
import org.eclipse.nebula.visualization.xygraph.linearscale.Range;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * Implementation of a Data Provider to provide data to the TimeChart Widget
 * from DDS and from history data.
 * 
 */
public class TimeChartDataProvider extends AbstractDataProvider {

	/**
	 * A history load is averaged into groups once the range holds more than this many times the
	 * in-memory buffer size.
	 */
	private static final int DATA_REDUCE_LIMIT_FACTOR = 3;
	private AbstractSignalSettingsModel signalModel;
	private ISignal signal;
	private CircularBuffer<ISample> liveBuffer;
	private boolean useSourceTime;
	private ISignalListener signalListener;
	private boolean isWrongTypeErrorLogged;
	/**
	 * Set by innerUpdate and cleared by updateDataRange, so the Y range is only rescanned after
	 * the data has changed.
	 */
	private boolean dataRangedirty;
	/**
	 * Collapses many incoming values into one pending UI task: set on the receive thread when the
	 * task is posted, cleared on the UI thread when it starts.
	 */
	private volatile boolean isUITaskScheduled = false;
	private TimeChartView timeChartView;
	private Display display;
	/**
	 * While the part is hidden no UI task is posted; partVisible fires a data change to catch up.
	 */
	private boolean partVisible = true;
	private DDSUpdateUITask updateUITask;
	private DataVizSubscription dataVizSubscription;
	private IPartListener2 partListener;
	private final Object historianLock = new Object();
	private Historian<Double, Double> historian;
	private List<ISample> historyBuffer;
	private int inMemoryBufferSize;
	/**
	 * lastLoadedHistoryEndTime comes from the last sample actually read, so it can be earlier than
	 * the requested historyEndTime.
	 */
	private volatile long historyStartTime, historyEndTime, lastLoadedHistoryEndTime;
	private volatile boolean dataReduced;
	private SubscriptionServiceListener<DynamicData, TypeCode> subscriptionServiceListener;
	private volatile boolean dataVizSubscriptionDisposed;
	/**
	 * Chooses the buffer that getSize, getSample and getXDataMinMax read.
	 */
	private boolean inHistoryMode;
	/**
	 * currentJob is one reused Job; a non-null nextJob marks a load that was requested while it
	 * was scheduled or running.
	 */
	private Job currentJob, nextJob;
	private volatile boolean currentJobIsScheduled;
	private List<IHistoricalDataListener> historicalDataListeners;

	public TimeChartDataProvider(AbstractSignalSettingsModel signalModel, int inMemoryBufferSize,
			int onDiskBufferSize, TimeChartView timeChartView) {
		super(false);

		this.signalModel = signalModel;
		this.timeChartView = timeChartView;
		this.display = timeChartView.getSite().getShell().getDisplay();
		this.historicalDataListeners = new CopyOnWriteArrayList<IHistoricalDataListener>();

		liveBuffer = new CircularBuffer<ISample>(inMemoryBufferSize);
		this.inMemoryBufferSize = inMemoryBufferSize;
		// Creates the historian, or none when the size is zero or less, before the subscription is
		// hooked, so it is ready for the first received values.
		setOnDiskBufferSize(onDiskBufferSize);
		updateUITask = new DDSUpdateUITask();
		signalListener = new SignalListener();

		initSubscription();
		hookPartListener(timeChartView);

		currentJob = new Job("Loading History Data...") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// The range fields are read when the job runs, so a burst of requests loads the
				// latest range.
				final ArrayList<ISample> tempBuffer = loadHistoricalData(historyStartTime,
						historyEndTime);

				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						// The new list is swapped in on the UI thread, where the chart reads it.
						historyBuffer = tempBuffer;
						fireDataChange();
					}
				});

				// run a load that was requested while this one was running
				synchronized (currentJob) {
					currentJobIsScheduled = false;
					if (nextJob != null) {
						// A queued load is dropped if live mode was set in the meantime, and
						// nextJob is cleared either way.
						if (inHistoryMode) {
							currentJobIsScheduled = true;
							nextJob.schedule();
						}
						nextJob = null;
					}
				}

				return Status.OK_STATUS;
			}
		};
		// System jobs are not shown in the workbench progress UI.
		currentJob.setSystem(true);
	}

	public void addHistoricalDataListener(IHistoricalDataListener listener) {
		historicalDataListeners.add(listener);
	}

	public void removeHistoricalDataListener(IHistoricalDataListener listener) {
		historicalDataListeners.remove(listener);
	}

	/**
	 * Called on the job thread, with dataReduced already set by the same load.
	 */
	private void fireHistoricalDataLoaded(int totalLoadedData) {
		for (IHistoricalDataListener listener : historicalDataListeners) {
			listener.historicalDataLoaded(this, totalLoadedData, dataReduced);
		}
	}

	public void setToLiveMode() {
		// Clearing historyStartTime makes the equality check in setHistoryTimeRange fail, so
		// asking again for the last loaded range reloads it.
		historyBuffer = null;
		historyStartTime = 0;
		historyEndTime = 0;
		if (inHistoryMode) {
			inHistoryMode = false;

			display.asyncExec(new Runnable() {
				@Override
				public void run() {
					fireDataChange();
				}
			});
		}
	}

	/**
	 * 
	 * @param startTime
	 * @param endTime
	 * @return true if loading is really needed, false otherwise.
	 */
	public boolean setHistoryTimeRange(long startTime, long endTime) {
		// Empty or reversed ranges are ignored.
		if (startTime >= endTime) {
			return false;
		}
		// Nothing has been received yet, so there is nothing to show.
		if (liveBuffer.isEmpty()) {
			return false;
		}
		// no loading needed if the loaded range already covers the request
		if (startTime > historyStartTime && endTime < lastLoadedHistoryEndTime
				&& !dataReduced) {
			// Example: with 1000–5000 loaded unreduced, a request for 2000–4000 needs no load. If
			// the loaded data was reduced, the narrower range is reloaded for finer detail.
			return false;
		}
		if (startTime == historyStartTime && endTime == lastLoadedHistoryEndTime) {
			return false;
		}
		// Without a historian the mode stays unchanged and false is returned.
		if (historian != null) {
			historyStartTime = startTime;
			historyEndTime = endTime;
			inHistoryMode = true;

			// Locks on the job itself so that the scheduled flag and nextJob change together with
			// the job's own end-of-run check.
			synchronized (currentJob) {
				if (currentJobIsScheduled) {
					nextJob = currentJob;
				} else {
					currentJobIsScheduled = true;
					currentJob.schedule();
				}
			}
			return true;
		}

		historyStartTime = startTime; // still need to save this even if
										// nothing can be loaded.

		return false;
	}

	/**
	 * A size of zero or less disposes the historian and drops any history list. The same size
	 * keeps the current historian. Any other size replaces it with a circular file buffer named
	 * with System.nanoTime(). If creation fails, the error is reported and historian stays null.
	 * It holds historianLock so that it cannot swap the historian during a store.
	 */
	public void setOnDiskBufferSize(int size) {
		synchronized (historianLock) {

			if (size <= 0) {
				if (historian != null) {
					historian.dispose();
				}
				historian = null;
				historyBuffer = null;
			} else {
				if (historian != null) {
					if (historian.getMaxSize() == size) {
						return;
					}
					historian.dispose();
					historian = null;
				}

				ObjectPool.InstanceCreator<Storable<Double, Double>> instanceCreator = new ObjectPool.InstanceCreator<Storable<Double, Double>>() {
					@Override
					public Storable<Double, Double> createInstance() {
						return new DoubleAndMicrosecondsStorable();
					}
				};
				try {
					historian = HistorianFactory.createCircularFileBufferHistorian(instanceCreator,
							"TimeChart" + System.nanoTime(), size);
				} catch (Exception e) {
					ErrorHandler.handleError(true, "Failed to create on-disk buffer service.",
							"Unknown", e, getClass());
				}
			}
		}
	}

	/**
	 * Runs on the job thread: counts the stored items in the range, decides whether to reduce,
	 * then streams them through a HistoricalDataLoadProcessor into a new list.
	 */
	private ArrayList<ISample> loadHistoricalData(long startTime, long endTime) {
		final ArrayList<ISample> tempBuffer = new ArrayList<ISample>(inMemoryBufferSize);

		int totalSize = historian.getHistoricalDataSize(TimeUtils.fromMilliseconds(startTime),
				TimeUtils.fromMilliseconds(endTime));
		// Example: 9000 stored items with a buffer of 1000 gives dataReduced true (9000 > 3000)
		// and a reduction rate of 9.
		dataReduced = totalSize > DATA_REDUCE_LIMIT_FACTOR * inMemoryBufferSize;
		double reductionRate = totalSize / inMemoryBufferSize;
		HistoricalDataLoadProcessor dataLoadProcessor = new HistoricalDataLoadProcessor(tempBuffer,
				reductionRate);
		historian.getHistoricalData(TimeUtils.fromMilliseconds(startTime),
				TimeUtils.fromMilliseconds(endTime), true, dataLoadProcessor);

		fireHistoricalDataLoaded(dataLoadProcessor.getTotalLoadedData());

		return tempBuffer;
	}

	/**
	 * The new size also sets the list capacity and the reduction threshold and rate for the next
	 * history load.
	 */
	public void setInMemoryBufferSize(int liveBufferSize) {
		liveBuffer.setBufferSize(liveBufferSize, false);
		this.inMemoryBufferSize = liveBufferSize;

	}

	public void setUseSourceTime(boolean useSourceTime) {
		this.useSourceTime = useSourceTime;
	}

	/**
	 * Tracks whether this view part is visible so that hidden charts skip redraws.
	 */
	private void hookPartListener(final IWorkbenchPart part) {
		partListener = new PartListener2Adapter() {
			@Override
			public void partVisible(IWorkbenchPartReference partRef) {
				if (partRef.getPart(false) == part) {
					partVisible = true;

					if (!display.isDisposed()) {
						fireDataChange();
					}
				}
			}

			@Override
			public void partHidden(IWorkbenchPartReference partRef) {
				if (partRef.getPart(false) == part) {
					partVisible = false;
				}
			}
		};
		part.getSite().getPage().addPartListener(partListener);
	}

	/**
	 * Hooks the current subscription for the model's domain and topic, if one exists. It also
	 * listens to the service so it can rehook when a matching subscription is created and release
	 * it when one is removed.
	 */
	private void initSubscription() {
		// Note that signal model could be one that is not DDS based. In that
		// case, no data subscription is created or cached.
		if (signalModel instanceof DDSSignalSettingsModel) {
			final DDSSignalSettingsModel ddsSignalModel = (DDSSignalSettingsModel) signalModel;

			Subscription<DynamicData, TypeCode> subscription = DynamicDataSubscriptionServiceFactory
					.getSystemDefaultService().getSubscription(ddsSignalModel.getDomainId(),
							ddsSignalModel.getTopicName());
			if (subscription != null) {
				hookSignal(subscription);
			}
			subscriptionServiceListener = new SubscriptionServiceListener<DynamicData, TypeCode>() {

				@Override
				public void subscriptionRemoved(Subscription<DynamicData, TypeCode> subscription) {
					SubscriptionDescriptor<DynamicData> descriptor = subscription
							.getSubscriptionDescriptor();
					if ((descriptor.getDomainId() == ddsSignalModel.getDomainId())
							&& (descriptor.getTopicName().equals(ddsSignalModel.getTopicName()))) {
						disposeDataVizSubscription();
					}
				}

				@Override
				public void subscriptionCreated(Subscription<DynamicData, TypeCode> subscription) {
					SubscriptionDescriptor<DynamicData> descriptor = subscription
							.getSubscriptionDescriptor();
					if ((descriptor.getDomainId() == ddsSignalModel.getDomainId())
							&& (descriptor.getTopicName().equals(ddsSignalModel.getTopicName()))) {
						hookSignal(subscription);
					}
				}
			};
			DynamicDataSubscriptionServiceFactory.getSystemDefaultService()
					.addSubscriptionServiceListener(subscriptionServiceListener);
		}

	}

	/**
	 * Gets a shared DataVizSubscription whose executor runs commands on the calling thread, then
	 * asks it for the model's instance. The callback looks up the model's field path and listens
	 * to it only if it is an ISignal.
	 */
	private void hookSignal(Subscription<DynamicData, TypeCode> subscription) {

		if (signalModel instanceof DDSSignalSettingsModel) {
			dataVizSubscriptionDisposed = false;
			dataVizSubscription = DataVizSubscriptionSharingService.getInstance()
					.getDataVizSubscription(subscription,
							new KeepLastNValuesTM(-1, -1, new Executor() {
								@Override
								public void execute(Runnable command) {
									// run on the calling thread
									command.run();
								}
							}), false, false, TimeChartDataProvider.this);
			dataVizSubscription.addInstanceFieldSource(
					((DDSSignalSettingsModel) signalModel).getInstance(),
					new IInstanceFieldSourceAddedCallback() {
						@Override
						public void instanceFieldSourceAdded(InstanceDescriptor instanceDescriptor,
								IInstanceFieldSource instanceFieldSource) {
							// The subscription may have been disposed before this callback ran;
							// listening then would leave a listener that nothing removes.
							if (dataVizSubscriptionDisposed) {
								return;
							}
							IField field = instanceFieldSource
									.getFieldByPath(((DDSSignalSettingsModel) signalModel)
											.getField());
							if (field instanceof ISignal) {
								TimeChartDataProvider.this.signal = (ISignal) field;
								TimeChartDataProvider.this.signal.addSignalListener(signalListener);
							} else if (field == null) {
								LogUtil.logError(getClass(),
										NLS.bind("The signal doesn't exist: {0}",
												signalModel.getSignalName()),
										null);
							} else {
								LogUtil.logError(getClass(),
										NLS.bind("The input is not a signal: {0}",
												signalModel.getSignalName()),
										null);
							}
						}
					});
		}
	}

	/**
	 * Must be called when the view closes to release the shared subscription, the service and part
	 * listeners, and the on-disk historian.
	 */
	public void dispose() {
		disposeDataVizSubscription();
		if (subscriptionServiceListener != null) {
			DynamicDataSubscriptionServiceFactory.getSystemDefaultService()
					.removeSubscriptionServiceListener(subscriptionServiceListener);
		}
		timeChartView.getSite().getPage().removePartListener(partListener);

		if (historian != null) {
			historian.dispose();
		}
	}

	private void disposeDataVizSubscription() {
		// Set first so that an instance callback still pending sees it and does not attach a
		// listener.
		dataVizSubscriptionDisposed = true;

		if (signal != null) {
			signal.removeSignalListener(signalListener);
			signal = null;
		}

		if (dataVizSubscription != null) {
			DataVizSubscriptionSharingService.getInstance().deleteReference(dataVizSubscription,
					TimeChartDataProvider.this);
			dataVizSubscription = null;
		}
	}

	@Override
	public int getSize() {
		// While a load is pending historyBuffer is null, so the chart sees no samples instead of
		// live ones.
		if (inHistoryMode) {
			// history mode while the history data has not finished loading
			if (historyBuffer != null) {
				return historyBuffer.size();
			} else {
				return 0;
			}
		} else {
			return liveBuffer.size();
		}

	}

	@Override
	public ISample getSample(int index) {
		if (inHistoryMode) {
			return historyBuffer.get(index);
		} else {
			return liveBuffer.getElement(index);
		}
	}

	@Override
	protected void innerUpdate() {
		dataRangedirty = true;
	}

	@Override
	public synchronized Range getXDataMinMax() {
		if (getSize() <= 0) {
			return null;
		}

		if (inHistoryMode) {
			if (historyBuffer != null && !historyBuffer.isEmpty()) {
				return new Range(historyBuffer.get(0).getXValue(),
						historyBuffer.get(historyBuffer.size() - 1).getXValue());
			}
		} else {
			return new Range(liveBuffer.getHead().getXValue(), liveBuffer.getTail().getXValue());
		}

		return null;
	}

	@Override
	protected void updateDataRange() {
		if (!dataRangedirty) {
			return;
		}

		dataRangedirty = false;
		if (getSize() > 0) {
			int lowerBound = 0;
			double yMin = getSample(lowerBound).getYValue();
			double yMax = yMin;
			for (int i = lowerBound + 1; i < getSize(); i++) {
				ISample dp = getSample(i);
				if (yMin > dp.getYValue() - dp.getYMinusError())
					yMin = dp.getYValue() - dp.getYMinusError();
				if (yMax < dp.getYValue() + dp.getYPlusError())
					yMax = dp.getYValue() + dp.getYPlusError();
			}
			yDataMinMax = new Range(yMin, yMax);
		} else {
			yDataMinMax = null;
		}
	}

	public Historian<Double, Double> getHistorian() {
		return historian;
	}

	/**
	 * Returns the approximate time of the oldest data in the historian, or
	 * the time of the head of the live buffer if that is not available.
	 * 
	 * @return the time in milliseconds
	 */
	public long getHistorianHeadTime() {
		// Prefers the historian's oldest time when it is valid. Otherwise it uses the live head
		// time, or the current time when nothing was received.
		if (historian != null) {
			Time_t oldestDataTimeAvailable = historian.getApproximateOldestDataTimeAvailable();
			if (!oldestDataTimeAvailable.is_invalid()) {
				long milliseconds = TimeUtils.toMilliseconds(oldestDataTimeAvailable);
				return milliseconds;
			}
		}
		if (liveBuffer.isEmpty()) {
			return System.currentTimeMillis();
		}
		return (long) liveBuffer.getHead().getXValue();
	}

	/**
	 * Returns 0 when nothing has been received.
	 */
	public long getLatestSampleTime() {
		if (liveBuffer.isEmpty()) {
			return 0;
		}
		return (long) liveBuffer.getTail().getXValue();
	}

	/**
	 * Collects historical items into samples. When dataReduced is set, each group of reductionRate
	 * items after the first becomes one averaged sample whose error bars span the group's min and
	 * max.
	 */
	private final class HistoricalDataLoadProcessor implements HistoricalDataProcessor<Double, Double> {

		private final ArrayList<ISample> tempBuffer;
		private final double reductionRate;
		/**
		 * Kept as a double so it can be compared with reductionRate.
		 */
		private double count;
		private double totalValue;
		private double totalTime;
		private double min;
		private double max;
		private int totalLoadedData;
		private boolean firstSample = true;
		private Storable<Double, Double> lastSample;

		private HistoricalDataLoadProcessor(ArrayList<ISample> tempBuffer, double reductionRate) {
			this.tempBuffer = tempBuffer;
			this.reductionRate = reductionRate;
		}

		@Override
		public void start() {
			resetReduction();

			totalLoadedData = 0;
			firstSample = true;
		}

		private void resetReduction() {
			count = 0;
			totalValue = 0;
			totalTime = 0;
			// Sentinels that any real value replaces.
			min = Double.MAX_VALUE;
			max = -Double.MAX_VALUE;
		}

		@Override
		public boolean process(Storable<Double, Double> storable) {
			totalLoadedData++;
			Double value = storable.getData();

			if (!dataReduced || firstSample) {
				// just add in to avoid a flat line at the beginning.
				tempBuffer.add(new Sample(((DoubleAndMicrosecondsStorable) storable)
						.getMicroseonds() / 1000.0, value));
			} else {
				// Example: with rate 9, items two to ten form the first group and yield one sample
				// at their mean time and mean value.
				count++;
				if (value > max) {
					max = value;
				}
				if (value < min) {
					min = value;
				}
				totalValue += value;
				totalTime += ((DoubleAndMicrosecondsStorable) storable).getMicroseonds() / 1000.0;

				// The tolerance compares two doubles; with a whole-number rate, count reaches it
				// exactly.
				if (Math.abs(count - reductionRate) < 0.001) {
					double averageTime = totalTime / reductionRate;
					double averageValue = totalValue / reductionRate;
					// Arguments are x, y, plus error, minus error and two zero x errors, so the
					// bar runs from min to max.
					tempBuffer.add(new Sample(averageTime, averageValue, max - averageValue,
							averageValue - min, 0, 0));
					resetReduction();
				}
			}

			if (firstSample) {
				firstSample = false;
			}
			lastSample = storable;

			return true;
		}

		@Override
		public void finish() {
			// A partial last group is averaged over its own count, then the last raw item is added
			// so the trace reaches the end of the range.
			if (count != 0) {
				// create remaining samples
				double averageTime = totalTime / count;
				double averageValue = totalValue / count;
				tempBuffer.add(new Sample(averageTime, averageValue, max - averageValue, averageValue
						- min, 0, 0));
				tempBuffer.add(new Sample(((DoubleAndMicrosecondsStorable) lastSample)
						.getMicroseonds() / 1000.0, lastSample.getData()));
			}

			// With an empty range lastSample is null and the end time is 0, so nothing counts as loaded.
			// This end time feeds the covered-range check in setHistoryTimeRange.
			lastLoadedHistoryEndTime = lastSample == null ? 0 : (long) (((DoubleAndMicrosecondsStorable) lastSample)
					.getMicroseonds() / 1000.0);
		}

		/**
		 * Counts every item read, including those merged into averages.
		 */
		public int getTotalLoadedData() {
			return totalLoadedData;
		}

	}

	/**
	 * Used to update time chart widget when signal changes. Note that method
	 * valueChanged is called on DDS Recv thread.
	 * 
	 */
	private final class SignalListener implements ISignalListener {
		/**
		 * Turns each buffered numeric value into a sample keyed by source or reception time in
		 * milliseconds. The historian stores the same value in microseconds.
		 */
		@Override
		public void valueChanged(ISignal signal) {
			IValue[] values = signal.getAllBufferedValues();
			if (values == null) {
				// no values available, ignored
				return;
			}
			for (IValue iValue : values) {
				if (iValue instanceof INumericValue) {
					INumericValue value = (INumericValue) iValue;
					Timestamp timeStamp = useSourceTime ? value.getSourceTimeStamp() : value
							.getReceptionTimeStamp();
					Sample sample = new Sample(timeStamp.toMilliSeconds(), value.getValue()
							.doubleValue());

					// The two locks are taken one after the other, never nested.
					synchronized (historianLock) {
						if (historian != null) {
							historian.store(sample.getYValue(), timeStamp.toMicroSeconds());
						}
					}

					synchronized (TimeChartDataProvider.this) {
						liveBuffer.add(sample);
					}

				} else if (!isWrongTypeErrorLogged && iValue != null) {
					// Logged once per provider to avoid flooding the log for each sample.
					LogUtil.logError(getClass(),
							NLS.bind("The signal's value {0} is not numeric: {1}", iValue,
									signalModel.getSignalName()),
							null);
					isWrongTypeErrorLogged = true;
				}
			}

			// Skips posting when a task is already pending, the part is hidden, or the display is
			// gone.
			if (!isUITaskScheduled && partVisible && !display.isDisposed()) {
				isUITaskScheduled = true;
				display.asyncExec(updateUITask);
			}
		}

	}

	/**
	 * Runnable to update UI. Note that is run on UI thread.
	 * 
	 */
	private final class DDSUpdateUITask implements Runnable {
		@Override
		public void run() {
			// Cleared first, so values that arrive during this run post a new task.
			isUITaskScheduled = false;
			// The slider is updated in both modes; the chart data is refreshed only in live mode,
			// since history data changes only through loads.
			timeChartView.updateSlider();
			if (!inHistoryMode) {
				fireDataChange();
			}

		}
	}
}
