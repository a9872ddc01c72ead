/*
 * Exports selected time chart traces to a CSV file. createDialogArea lists the view's traces with
 * checkboxes, all checked, plus a choice between all data and a date-time range seeded from the
 * primary X axis. okPressed reads the choices before closing, asks for a target file, confirms any
 * overwrite, stores the folder in preferences and schedules a background job. The job writes, for
 * each checked trace, a header block, one timestamp and value row per historian sample and a blank
 * separator row, giving each trace an equal share of progress.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import au.com.bytecode.opencsv.CSVWriter;

import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.ui.CheckboxTableViewerWithCheckAllToolbar;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.historianservice.Historian;
import com.lornevex.tools.historianservice.HistoricalDataProcessor;
import com.lornevex.tools.historianservice.Storable;
import com.lornevex.tools.historianservice.storabletypes.DoubleAndMicrosecondsStorable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.linearscale.Range;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;

public class ExportTimeChartDataDialog extends Dialog {

	private static final String PREFERENCE_NAME = "lastFolder";
	public static final String FILE_EXTENSION = "csv";
	/**
	 * The | after the seconds is a placeholder that each exported row replaces with a dot and the
	 * six-digit microsecond part, e.g. ss| zzz becomes ss.123456 zzz.
	 */
	private static final SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss| zzz");
	/**
	 * Pads the microsecond remainder to six digits, so 42 prints as 000042 after the dot.
	 */
	private static final DecimalFormat microSecondsFormatter = new DecimalFormat("000000");
	
	private TimeChartView timeChartView;
	private CheckboxTableViewer tracesTableViewer;
	private Button timeRangeRadio;
	private Button allDataRadio;
	private DateTime startDate;
	private DateTime startTime;
	private DateTime endDate;
	private DateTime endTime;
	/**
	 * Maps each trace settings model to its chart Trace; taken from the view in createDialogArea
	 * and used by the export job to reach each trace's data provider.
	 */
	private Map<TimeChartTraceSettingsModel, Trace> traceMap;
	
	public ExportTimeChartDataDialog(Shell parentShell, TimeChartView timeChartView) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.timeChartView = timeChartView;
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Export Traces Data");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout());
		
		Composite tableArea = new Composite(composite, SWT.NONE);
		tracesTableViewer = 
				new CheckboxTableViewerWithCheckAllToolbar(tableArea, "Select Traces").getTableViewer();		
		TableViewerColumn nameColumn = new TableViewerColumn(tracesTableViewer, SWT.NONE);
		nameColumn.getColumn().setText("Name");
		nameColumn.getColumn().setWidth(150);
		
		TableViewerColumn signalColumn = new TableViewerColumn(tracesTableViewer, SWT.NONE);
		signalColumn.getColumn().setText("Signal");
		signalColumn.getColumn().setWidth(300);
		
		tracesTableViewer.setContentProvider(new ArrayContentProvider());
		tracesTableViewer.setLabelProvider(new TracesTableLabelProvider());
		
		traceMap = timeChartView.getTraceMap();
		tracesTableViewer.setInput(timeChartView.getModel().getTraces());
		// Every trace starts checked, so Export is enabled unless the trace list is empty.
		tracesTableViewer.setAllChecked(true);
		// With more than six traces the table's height hint is capped at 150; the cast relies on
		// the table's layout data being a GridData.
		if (traceMap.size() > 6) {
			((GridData)tracesTableViewer.getTable().getLayoutData()).heightHint = 150;
		}
		
		tableArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		tracesTableViewer.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				// Keeps Export enabled only while at least one trace is checked.
				getButton(IDialogConstants.OK_ID).setEnabled(
						tracesTableViewer.getCheckedElements().length > 0);
			}			
		});
		
		
		Composite radioComposite = new Composite(composite, SWT.NONE);
		radioComposite.setLayout(new GridLayout());
		allDataRadio = new Button(radioComposite, SWT.RADIO);
		allDataRadio.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		allDataRadio.setText("All data");
		
		timeRangeRadio = new Button(radioComposite, SWT.RADIO);
		timeRangeRadio.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		timeRangeRadio.setText("Data in specified time range");
		timeRangeRadio.setSelection(true);
		timeRangeRadio.setToolTipText("The default time range is from Time Axis.");
		
		final Composite timeRangeComposite = new Composite(radioComposite, SWT.NONE);
		timeRangeComposite.setLayout(new GridLayout(3,false));
		
		Label label = new Label(timeRangeComposite, SWT.NONE);
		label.setText("Start Time: ");
		
		// The axis bounds are treated as epoch milliseconds; each is truncated to long before
		// going into the calendar.
		Range initRange = timeChartView.getXyGraph().getPrimaryXAxis().getRange();
		
		startDate = new DateTime(timeRangeComposite, SWT.DATE | SWT.MEDIUM);
		startTime = new DateTime(timeRangeComposite, SWT.TIME | SWT.MEDIUM);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis((long) initRange.getLower());		
		// Calendar.MONTH is zero-based, as DateTime.setDate expects, so the month passes through
		// unchanged.
		startDate.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		startTime.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		
		label = new Label(timeRangeComposite, SWT.NONE);
		label.setText("End Time: ");
		endDate = new DateTime(timeRangeComposite, SWT.DATE | SWT.MEDIUM);		
		endTime = new DateTime(timeRangeComposite, SWT.TIME | SWT.MEDIUM);
		calendar.setTimeInMillis((long) initRange.getUpper());		
		endDate.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		endTime.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		
		SelectionAdapter radioListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both radios share this listener; the range widgets are enabled exactly when the
				// time range radio is selected.
				SWTUtils.setCompositeEnable(timeRangeComposite, timeRangeRadio.getSelection());				
			}			
		};
		
		allDataRadio.addSelectionListener(radioListener);
		timeRangeRadio.addSelectionListener(radioListener);		
		return composite;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control result = super.createContents(parent);
		// Buttons exist only after super.createContents, so renaming OK to Export and the initial
		// enable check must happen here rather than in createDialogArea.
		getButton(IDialogConstants.OK_ID).setText("Export");
		
		if (tracesTableViewer.getCheckedElements().length == 0) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		}
		
		return result;
	}

	@Override
	protected void okPressed() {
		// The checked traces and all widget values are read before super.okPressed closes the
		// dialog, because its widgets are disposed afterwards.
		final Object[] checkedTraces = tracesTableViewer.getCheckedElements();
		
		long startTimeInMS;
		long endTimeInMS;
		if (allDataRadio.getSelection()) {
			startTimeInMS = 0;
			endTimeInMS = Long.MAX_VALUE;
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.set(startDate.getYear(), startDate.getMonth(), startDate.getDay(),
					startTime.getHours(), startTime.getMinutes(), startTime.getSeconds());
			
			startTimeInMS = calendar.getTimeInMillis();
			
			calendar.set(endDate.getYear(), endDate.getMonth(), endDate.getDay(),
					endTime.getHours(), endTime.getMinutes(), endTime.getSeconds());
			
			long requestedEndTimeInMS = calendar.getTimeInMillis();
			
			// The end must lie after the start
			if (requestedEndTimeInMS <= startTimeInMS) {
				// An end at or before the start becomes one second after it; e.g. start 10:00:00
				// and end 09:59:00 export 10:00:00 to 10:00:01.
				requestedEndTimeInMS = startTimeInMS + 1000L;
			}
			endTimeInMS = requestedEndTimeInMS;
						
		}
		
		super.okPressed();
		
		if (checkedTraces.length == 0) {
			return;
		}

		// The preference node is named after this class; the chosen folder is saved under
		// lastFolder.
		IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode(this.getClass().getName());
		
		FileDialog fileDialog = new FileDialog(getParentShell(), SWT.SAVE);
		fileDialog.setFilterNames(new String[] { "Comma-Separated Value Files (*."
				+ FILE_EXTENSION + ")" });
		fileDialog.setFilterExtensions(new String[] { "*." + FILE_EXTENSION });
		fileDialog.setText("Save traces data to file...");
				
		String filePath = fileDialog.open();
		if (filePath == null) {
			return;
		}
		
		final File file = new File(filePath);

		if (file.exists()) {
			if (!MessageDialog.openQuestion(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
					"Overwrite?", "The file : " + file + " : already exists.\n\nOverwrite it?")) {
				return;
			}
		}

		file.getParentFile().mkdirs();

		preferences.put(PREFERENCE_NAME, file.getParent());
		try {
			// A flush failure only loses the remembered folder, so the export goes on.
			preferences.flush();
		} catch (BackingStoreException e) {
			// silently ignore
		}
		
		Job job = new Job("Export data") {
			
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// Each checked trace gets 100 work units; exportTrace spends them as sample time
				// advances and finish tops up the rest.
				monitor.beginTask("Exporting data to " + file.getAbsolutePath(), checkedTraces.length * 100);
								
				// try-with-resources closes the CSV writer, and with it the file, on success,
				// cancellation or IOException.
				try(CSVWriter csvWriter = new CSVWriter(new BufferedWriter(new FileWriter(file)))) {
					for (Object o : checkedTraces) {
						exportTrace(csvWriter, (TimeChartTraceSettingsModel) o, monitor);
						csvWriter.writeNext(new String[] {});
						// Cancellation is checked between traces; the sample processor also checks
						// it on every row.
						if (monitor.isCanceled()) {							
							return Status.CANCEL_STATUS;
						}
					}
					
				} catch (IOException ioe) {
					ErrorHandler.openErrorDialog("Failed to export data", "See details", ioe);
				}
								
				monitor.done();
				return Status.OK_STATUS;
			}
			
			private void exportTrace(CSVWriter csvWriter, TimeChartTraceSettingsModel checkedTraceModel, final IProgressMonitor monitor){
				monitor.subTask("Exporting " + checkedTraceModel.getTraceName());
				// Each trace block starts with three rows: the trace name, the signal name, and
				// the Timestamp and Value column header.
				csvWriter.writeNext(new String[] {"Trace Name", checkedTraceModel.getTraceName()});
				csvWriter.writeNext(new String[] {"Signal", checkedTraceModel.getSignal().getSignalName()});
				csvWriter.writeNext(new String[] {"Timestamp", "Value"});
				
				// Relies on the trace map holding a Trace for this model whose data provider is a
				// TimeChartDataProvider.
				TimeChartDataProvider dataProvider = (TimeChartDataProvider) traceMap.get(checkedTraceModel).getDataProvider();
				Historian<Double, Double> historian = dataProvider.getHistorian();
				if (historian == null) {
					// Without a historian the block holds only this note row and no samples.
					csvWriter.writeNext(new String[] {"Historian is not enabled."});
					return;
				}
				
				long reportUnit;
				// reportUnit is one hundredth of the exported span in milliseconds, giving about
				// 100 progress steps per trace; with a start of 0, the all-data case, the span
				// runs from the oldest available data to now. E.g. 10:00:00 to 10:01:40 is 100000
				// ms, so one step per 1000 ms of sample time.
				if (startTimeInMS == 0) {
					long s = TimeUtils.toMilliseconds(historian.getApproximateOldestDataTimeAvailable());
					reportUnit = (System.currentTimeMillis() - s) / 100;
				} else {
					reportUnit = (endTimeInMS - startTimeInMS) / 100;
				}
				
				historian.getHistoricalData(TimeUtils.fromMilliseconds(startTimeInMS), TimeUtils.fromMilliseconds(endTimeInMS), false, new HistoricalDataProcessor<Double, Double>() {
					// Progress is measured from the requested start; in the all-data case that is
					// 0, so the first sample reports a step at once.
					private long lastProgressTime = startTimeInMS;
					private int totalWorked = 0;
					
					@Override
					public void start() {						
					}

					@Override
					public boolean process(Storable<Double, Double> storable) {

						// The timestamp is in microseconds since the epoch: dividing by 1000 gives
						// the millisecond Date, and the remainder modulo 1E6 gives the sub-second
						// digits.
						double microseonds = ((DoubleAndMicrosecondsStorable)storable).getMicroseonds();

						// E.g. 1500000123456 microseconds gives a Date at 1500000123 ms and
						// .123456 in place of the placeholder.
						csvWriter.writeNext(new String[] {
								timeFormatter.format(new Date((long)(microseonds / 1000.0))).replace("|", "." + microSecondsFormatter.format((long)(microseonds % 1E6))),
								Double.toString(storable.getData())
						});
						// A step is reported once sample time has moved more than reportUnit past
						// the last reported time, which then advances to this sample.
						if ((microseonds / 1000.0) - lastProgressTime > reportUnit) {							
		    				monitor.worked(1);
		    				totalWorked++;
		    				lastProgressTime = (long)(microseonds / 1000.0);
		    			}
						
						if (monitor.isCanceled()) {
							return false;
						}
						
						return true;
					}

					@Override
					public void finish() {
						// Reports whatever remains of this trace's 100 units, so each trace
						// accounts for its full share even with few or no samples.
						monitor.worked(100 - totalWorked);						
					}					
				});
			}
						
		};
		
		job.setUser(true);
		job.schedule();				
	}
	
	private static class TracesTableLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {			
			if (element == null || !(element instanceof TimeChartTraceSettingsModel)) {
				return null;
			}
			
			// Column 0 shows the trace name and column 1 the signal name, matching the Name and
			// Signal columns built in createDialogArea; other elements and columns get no text.
			if (columnIndex == 0) {
				return ((TimeChartTraceSettingsModel) element).getTraceName();
			} 
			
			if (columnIndex == 1) {
				return ((TimeChartTraceSettingsModel) element).getSignal().getSignalName();
			} 
			
			return null;			
		}
		
	}

}
