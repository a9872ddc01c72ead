/*
 * Builds a resizable dialog that edits a time chart's settings. It has a general row for the view
 * name and time axis scaling, then a Traces tab and a Y Axes tab, each pairing an editable list
 * with a property sheet that is rebuilt for the selected item. All editing happens on a copy of
 * the settings model made in the constructor, and Apply and OK push that copy back into the
 * original through applyChanges. The axes list supplies the items of each trace's y-axis combo,
 * and removing an axis shifts the axis indexes stored in traces. Signals for new traces come from
 * SelectSignalsDialog, pre-filled from the info providers the original model reports as
 * uncompleted.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.tools.console.utils.ui.EditableListViewer;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.RGBColors;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.visualization.settingproperties.AbstractSettingProperty;
import com.lornevex.tools.console.visualization.settingproperties.BooleanProperty;
import com.lornevex.tools.console.visualization.settingproperties.EnumProperty;
import com.lornevex.tools.console.visualization.settingproperties.IntegerProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSignalSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.DDSSignalSettingsModel;
import com.lornevex.tools.console.visualization.uiparts.SelectSignalsDialog;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.IInstanceInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.SignalDataType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.list.IListChangeListener;
import org.eclipse.core.databinding.observable.list.ListChangeEvent;
import org.eclipse.core.databinding.observable.list.ListDiffEntry;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ViewerSupport;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class TimeChartConfigDialog extends TitleAreaDialog {

	/**
	 * Used both as the initial shell height and as the fixed height at which createContents
	 * measures the preferred width.
	 */
	private static final int SHELL_HEIGHT = 650;
	/**
	 * Passed unchanged to every SelectSignalsDialog this dialog opens.
	 */
	private static final int WARNING_LIMIT = 50;
	/**
	 * The model the caller passed in; it is written only through applyChanges, when Apply or OK is
	 * pressed.
	 */
	TimeChartSettingsModel originSettingsModel;
	/**
	 * Working copy that every control binds to, so edits stay local until they are applied.
	 */
	TimeChartSettingsModel settingsModel;
	/**
	 * Observable list over the working copy's axes; its order defines the y-axis indexes stored in
	 * traces, and its first element is kept undeletable.
	 */
	private WritableList<TimeChartAxisSettingsModel> axesList;
	private EditableListViewer tracesListViewer;
	private EditableListViewer axesListViewer;
	private SelectionAdapter addTraceButtonListener;
	/**
	 * Read from the original model in createDialogArea, after the trace tab is built, and used by
	 * AddTraceButtonListener to pre-select signals.
	 */
	private List<IVizInfoProvider> unCompletedInfoProviders;
	/**
	 * Holds the listener created by the latest hoolAxisListToYAxisCombo call; the axis rename
	 * listeners call whichever listener it holds when they fire.
	 */
	private IListChangeListener<AbstractSettingsModel> axesListChangeListener;
	/**
	 * The element of the working copy that matches the caller's initial selection, or null when
	 * nothing matched.
	 */
	private AbstractSettingsModel initSelectedModel;

	public TimeChartConfigDialog(Shell parentShell,
			TimeChartSettingsModel settingsModel,
			AbstractSettingsModel initSelectedModel) {
		super(parentShell);
		setShellStyle(SWT.RESIZE | SWT.DIALOG_TRIM);
		setHelpAvailable(true);
		this.originSettingsModel = settingsModel;
		// Edits go to this copy; the caller's model changes only on Apply or OK.
		this.settingsModel = (TimeChartSettingsModel) settingsModel.copy();
		// The caller's selection refers to an object of the original model, while the viewers hold
		// only elements of the copy, so the matching copy element is looked up with isSameModel.
		// Other model types, and models with no match, leave initSelectedModel null.
		if (initSelectedModel != null) {
			if (initSelectedModel instanceof TimeChartTraceSettingsModel) {
				for (TimeChartTraceSettingsModel m : this.settingsModel
						.getTraces()) {
					if (m.isSameModel(initSelectedModel)) {
						this.initSelectedModel = m;
						break;
					}
				}
			} else if (initSelectedModel instanceof TimeChartAxisSettingsModel) {
				for (TimeChartAxisSettingsModel m : this.settingsModel
						.getAxes()) {
					if (m.isSameModel(initSelectedModel)) {
						this.initSelectedModel = m;
						break;
					}
				}
			}
		}
	}

	/*
	 * Add "Apply" button
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Created before the call to super, so it comes before the standard buttons in the bar; it
		// pushes the working copy into the original without closing, and can be pressed again as
		// edits continue.
		Button applyButton = createButton(parent, -1, "Apply", false);
		applyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				originSettingsModel.applyChanges(settingsModel);
			}
		});
		super.createButtonsForButtonBar(parent);
	}

	@Override
	public void create() {
		super.create();
		setTitle("Time Chart");
		setMessage("Plot signal values along with time.");
		setTitleImage(MediaUtil.getImageFromPlugin(
				"com.lornevex.tools.console.visualization.views",
				"icons/wizard_timechart.png", getShell()));
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Configure Time Chart");
		// createContents may later widen this size but never shrinks it.
		newShell.setSize(620, SHELL_HEIGHT);
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(newShell,
						"com.lornevex.tools.console.visualization.time_chart_configuration_dialog");
		SWTUtils.centerShell(getParentShell(), newShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		// General Configurations
		Composite overAllConfigArea = new Composite(area, SWT.NONE);
		overAllConfigArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout gridLayout = new GridLayout(4, false);
		overAllConfigArea.setLayout(gridLayout);
		// One binding context serves the general row and every property sheet built later, since
		// it is handed down to both tabs.
		DataBindingContext ctx = new DataBindingContext();
		StringProperty viewNameProperty = (StringProperty) settingsModel
				.getProperty("viewName");
		viewNameProperty.createLabel(overAllConfigArea);
		viewNameProperty.createControl(overAllConfigArea, ctx);

		// Empty label spanning the remaining two of the four grid columns, so the scale type
		// controls start on a new row.
		new Label(overAllConfigArea, SWT.NONE).setLayoutData(new GridData(
				SWT.FILL, SWT.TOP, true, false, 2, 1));

		EnumProperty timeAxisScaleTypeProperty = (EnumProperty) settingsModel
				.getProperty("timeAxisScaleType");
		timeAxisScaleTypeProperty.createLabel(overAllConfigArea);
		timeAxisScaleTypeProperty.createControl(overAllConfigArea, ctx);
		// Holds the window size spinner and the unit combo so they can be hidden together.
		final Composite timeWindowComposite = new Composite(overAllConfigArea,
				SWT.NONE);
		timeWindowComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 2, 1));
		GridLayout layout2 = new GridLayout(3, false);
		timeWindowComposite.setLayout(layout2);
		IntegerProperty timeWindowSizeProperty = (IntegerProperty) settingsModel
				.getProperty("timeWindowSize");
		timeWindowSizeProperty.createLabel(timeWindowComposite);
		Spinner spinner = timeWindowSizeProperty.createControl(
				timeWindowComposite, ctx);
		GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		gd.minimumWidth = 30;
		gd.widthHint = 50;
		spinner.setLayoutData(gd);
		EnumProperty timeUnitProperty = (EnumProperty) settingsModel
				.getProperty("timeWindowUnit");
		Combo timeUnitCombo = timeUnitProperty.createControl(
				timeWindowComposite, ctx);
		timeUnitCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
				false));

		// Hides the window size controls while the time axis auto-scales; the event argument is
		// never read, which lets it be called with null.
		PropertyChangeListener listener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (settingsModel.getTimeAxisScaleType() == TimeChartSettingsModel.TimeAxisScaleType.AUTO_SCALE)
					timeWindowComposite.setVisible(false);
				else
					timeWindowComposite.setVisible(true);
			}
		};
		settingsModel.addPropertyChangeListener("timeAxisScaleType", listener);
		// Run once to set the initial visibility from the current scale type.
		listener.propertyChange(null);

		// Trace and Axis Configurations
		Composite tabArea = new Composite(area, SWT.NONE);
		tabArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		FillLayout layout = new FillLayout();
		layout.marginWidth = 2;
		tabArea.setLayout(layout);
		final TabFolder tabFolder = new TabFolder(tabArea, SWT.NONE);
		TabItem traceTabItem = new TabItem(tabFolder, SWT.NONE);
		traceTabItem.setText("Traces");
		TabItem axesTabItem = new TabItem(tabFolder, SWT.NONE);
		axesTabItem.setText("Y Axes");

		Composite tracesConfigArea = new Composite(tabFolder, SWT.NONE);
		tracesConfigArea.setLayout(new FillLayout());
		traceTabItem.setControl(tracesConfigArea);
		// Re-applies the trace viewer's current selection when the tab changes; the trace listener
		// rebuilds its sheet only when the first element differs from the one it last saw.
		tabFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// re-select to refresh property editor;
				tracesListViewer.setSelection(tracesListViewer.getSelection());
			}
		});
		createTraceConfigTab(ctx, tracesConfigArea);

		Composite axesConfigArea = new Composite(tabFolder, SWT.NONE);
		axesConfigArea.setLayout(new FillLayout());
		axesTabItem.setControl(axesConfigArea);
		createAxisConfigTab(ctx, axesConfigArea);

		// Queried here, after createTraceConfigTab has created the add-trace listener that reads
		// this field; that listener only runs later, from the queued task or a click.
		unCompletedInfoProviders = originSettingsModel
				.getUnCompletedVizInfoProviders();
		// Initialize Traces
		if (settingsModel.getTraces().isEmpty()
				|| (unCompletedInfoProviders != null && !unCompletedInfoProviders
						.isEmpty())) {
			// With no traces yet, or with providers still waiting for signals, the add-trace flow
			// opens by itself; asyncExec defers it until the current event finishes, and the null
			// event is accepted because the listener never reads it.
			Display.getCurrent().asyncExec(new Runnable() {
				@Override
				public void run() {
					addTraceButtonListener.widgetSelected(null);
				}
			});
		}

		// Queued after the possible add-trace task. An axis chosen by the caller switches to the Y
		// Axes tab and selects it; otherwise the caller's trace, or else the first trace, is
		// selected and the trace list gets focus. With no traces and no axis choice nothing is
		// selected.
		Display.getCurrent().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (initSelectedModel != null
						&& initSelectedModel instanceof TimeChartAxisSettingsModel) {
					tabFolder.setSelection(axesTabItem);
					axesListViewer.setSelection(new StructuredSelection(
							initSelectedModel), true);
				} else if (!settingsModel.getTraces().isEmpty()) {
					TimeChartTraceSettingsModel sel = null;
					if (initSelectedModel != null
							&& initSelectedModel instanceof TimeChartTraceSettingsModel) {
						sel = (TimeChartTraceSettingsModel) initSelectedModel;
					} else {
						sel = settingsModel.getTraces().get(0);
					}
					tracesListViewer.setSelection(new StructuredSelection(sel),
							true);
					tracesListViewer.getControl().setFocus();
				}
			}
		});
		return area;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control result = super.createContents(parent);
		// widen the shell if the content needs more room than its current width
		Point computeSize = getShell().computeSize(SWT.DEFAULT, SHELL_HEIGHT);
		Point currentSize = getShell().getSize();
		if (currentSize.x < computeSize.x) {
			getShell().setSize(computeSize.x, currentSize.y);
		}
		return result;
	}

	/*
	 * Create Trace configuration Tab
	 */
	private void createTraceConfigTab(final DataBindingContext ctx,
			Composite tracesConfigArea) {
		SashForm sashForm = new SashForm(tracesConfigArea, SWT.HORIZONTAL);

		Group traceListViewerArea = new Group(sashForm, SWT.NONE);
		traceListViewerArea.setText("Traces");
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		traceListViewerArea.setLayoutData(gridData);
		traceListViewerArea.setLayout(new FillLayout());
		// Wraps the list returned by getTraces, so adds and removals through the viewer act on the
		// working copy's traces.
		final WritableList<TimeChartTraceSettingsModel> tracesInput = new WritableList<TimeChartTraceSettingsModel>(
				settingsModel.getTraces(), TimeChartTraceSettingsModel.class);
		addTraceButtonListener = new AddTraceButtonListener(tracesInput);
		tracesListViewer = new EditableListViewer(traceListViewerArea,
				SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL,
				addTraceButtonListener, null, new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						ISelection selection = tracesListViewer.getSelection();
						if (!selection.isEmpty()) {
							TimeChartTraceSettingsModel selectedModel = (TimeChartTraceSettingsModel) ((IStructuredSelection) selection)
									.getFirstElement();
							TimeChartTraceSettingsModel copy = (TimeChartTraceSettingsModel) selectedModel
									.copy();
							copy.setUid(new UID().toString());
							tracesInput.add(copy);
						}
					}
				}, true, "Trace");

		// Each row shows the bean property traceName and follows its changes.
		ViewerSupport.bind(tracesListViewer, tracesInput,
				BeanProperties.value("traceName"));

		// Property Sheet
		Group tracePropertyArea = new Group(sashForm, SWT.NONE);
		tracePropertyArea.setText("Trace Properties");
		tracePropertyArea.setLayout(new FillLayout());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gridData.minimumWidth = 200;
		tracePropertyArea.setLayoutData(gridData);
		// Rebuilds the property sheet only when the first selected trace differs from the previous
		// one, so repeated notifications for the same trace keep the existing controls; an empty
		// selection clears the sheet.
		tracesListViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			private TimeChartTraceSettingsModel lastSelectedTraceModel;

			public void selectionChanged(SelectionChangedEvent event) {
				TimeChartTraceSettingsModel traceModel = (TimeChartTraceSettingsModel) ((IStructuredSelection) tracesListViewer
						.getSelection()).getFirstElement();
				if (traceModel != lastSelectedTraceModel) {
					createModelPropertiesArea(tracePropertyArea, traceModel,
							ctx);
				}
				lastSelectedTraceModel = traceModel;

			}
		});

	}

	private void createModelPropertiesArea(Composite parent,
			AbstractSettingsModel model, DataBindingContext ctx) {
		// Old controls are disposed first, so each call rebuilds the sheet from scratch, and
		// disposal runs their dispose listeners, such as the y-axis combo's, which detach its
		// model listeners.
		for (Control c : parent.getChildren()) {
			c.dispose();
		}
		// A null model, from an empty selection, leaves the sheet blank.
		if (model == null)
			return;
		final ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL
				| SWT.V_SCROLL);
		final Composite area = new Composite(sc, SWT.NONE);
		sc.setContent(area);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		sc.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				// Only vertical will scroll: expand horizontally
				sc.setMinSize(area.computeSize(0, SWT.DEFAULT));
			}
		});
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 10;
		area.setLayout(gridLayout);
		// Each visible property is routed by name and type: the signal gets an edit button,
		// booleans a two-column checkbox, the yaxis integer an axis combo, and anything else a
		// label plus the property's own control, with extra handling for buffer sizes and axis
		// limits.
		for (AbstractSettingProperty property : model.getProperties()) {
			if (!property.isVisible())
				continue;
			if (property.getPropertyName().equals("signal")) {
				createSignalButton(area, property);
			} else if (property instanceof BooleanProperty) {
				processGeneralBoolanProperty(model, ctx, area, property);

				// Runs for every boolean but acts only on the one named log.
				processAxisLogProperty(property);
			} else if (property instanceof IntegerProperty
					&& property.getPropertyName().equals("yaxis")) {
				createAxesCombo(ctx, area, property);
			} else {
				Label label = property.createLabel(area);
				Control control = property.createControl(area, ctx);
				processMemoryProperties(ctx, area, property, label, control);

				processAxisMaxMin(model, ctx, property, label, control);
			}

			// Called for every visible property; it acts only on the traceType enum.
			processTraceTypeProperty(property);
		}
		// Lays out the children just added, which did not exist at the parent's last layout.
		parent.layout();
	}

	private void processAxisMaxMin(AbstractSettingsModel model,
			DataBindingContext ctx, final AbstractSettingProperty property,
			Label label, Control control) {
		// Only axis models get this: their maximum and minimum controls and labels are enabled
		// exactly when autoScale is false, because the converter negates the flag, so autoScale
		// true gives enabled false. The null argument leaves the target-to-model strategy at its
		// default.
		if (model instanceof TimeChartAxisSettingsModel
				&& (property.getPropertyName().equals("maximum") || property
						.getPropertyName().equals("minimum"))) {
			ISWTObservableValue<?> observableValue = WidgetProperties.enabled()
					.observe(control);
			IObservableValue<?> modelValue = BeanProperties.value(
					"autoScale").observe(model);
			UpdateValueStrategy valueStrategy = new UpdateValueStrategy() {
				@Override
				public Object convert(Object value) {
					return !((Boolean) value).booleanValue();
				}
			};
			ctx.bindValue(observableValue, modelValue, null, valueStrategy);
			observableValue = WidgetProperties.enabled().observe(label);
			ctx.bindValue(observableValue, modelValue, null, valueStrategy);
		}
	}

	private void processTraceTypeProperty(
			final AbstractSettingProperty property) {
		if (property instanceof EnumProperty
				&& property.getPropertyName().equals("traceType")) {
			// Added to the trace's model each time the sheet is built for it. When the type
			// becomes POINT while the point style is NONE, the style is set to POINT so a
			// point-only trace has a mark to draw.
			property.getSettingsModel().addPropertyChangeListener(
					"traceType",
					new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							TimeChartTraceSettingsModel traceModel = (TimeChartTraceSettingsModel) property
									.getSettingsModel();
							if (traceModel.getTraceType() == Trace.TraceType.POINT
									&& traceModel.getPointStyle() == Trace.PointStyle.NONE) {
								traceModel.setPointStyle(Trace.PointStyle.POINT);
							}
						}
					});
		}
	}

	private void processMemoryProperties(DataBindingContext ctx,
			Composite area, AbstractSettingProperty property, Label label,
			Control control) {
		// Only the two buffer size properties are decorated; the on-disk one also gets a disk
		// usage row.
		if (property.getPropertyName().equals("inMemoryBufferSize")) {
			String tooltip = "The number of samples that will be cached in memory for plotting."
					+ "\nWhen it is showing history data, only this number of samples will be loaded to memory on each request.";
			label.setToolTipText(tooltip);
			control.setToolTipText(tooltip);
		} else if (property.getPropertyName().equals("onDiskBufferSize")) {
			decorateOnDiskBufferControl(ctx, area, property, label, control);
		}
	}

	private void processGeneralBoolanProperty(AbstractSettingsModel model,
			DataBindingContext ctx, Composite area,
			AbstractSettingProperty property) {
		Control control = property.createControl(area, ctx);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		control.setLayoutData(gd);
		// The first axis is the primary one, so its onPrimarySide checkbox is disabled. The check
		// compares identity with the first axis of the working copy and needs the axes list to be
		// non-empty; trace models never match.
		if (model == settingsModel.getAxes().get(0)
				&& property.getPropertyName().equals("onPrimarySide")) {
			control.setEnabled(false);
		}
	}

	private void processAxisLogProperty(
			final AbstractSettingProperty property) {
		if (property.getPropertyName().equals("log")) {
			property.getSettingsModel().addPropertyChangeListener(
					"log",
					new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							TimeChartAxisSettingsModel axiModel = (TimeChartAxisSettingsModel) property
									.getSettingsModel();
							// Fires on every change of log, in either direction. Non-positive
							// limits are replaced because a log scale cannot show values at or
							// below zero: minimum 0 with maximum 50 becomes minimum 0.1 with
							// maximum 50.
							if (axiModel.getMaximum() <= 0) {
								axiModel.setMaximum(100d);
							}
							if (axiModel.getMinimum() <= 0) {
								axiModel.setMinimum(0.1d);
							}
						}
					});
		}
	}

	private void createAxesCombo(final DataBindingContext ctx,
			Composite area, final AbstractSettingProperty property) {
		property.createLabel(area);
		// Read-only, so only existing axis names can be chosen; the selected index is the stored
		// yaxis value.
		final Combo combo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.minimumWidth = 100;
		combo.setLayoutData(gd);
		ISWTObservableValue<?> widgetValue = WidgetProperties
				.singleSelectionIndex().observe(combo);
		IObservableValue<?> modelValue = BeanProperties.value("yaxis")
				.observe(property.getSettingsModel());
		// Binds the combo's selection index to the trace's yaxis property in both directions.
		ctx.bindValue(widgetValue, modelValue);
		// Fills the items and keeps them in step with the axes list and axis names.
		hoolAxisListToYAxisCombo(property, combo);

		combo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Recomputes which axes the list viewer refuses to delete.
				updateAxisListUndeletableItems();
			}
		});
	}

	private void decorateOnDiskBufferControl(DataBindingContext ctx,
			Composite area, final AbstractSettingProperty property, Label label,
			Control control) {
		String tooltip = "The number of samples that will be stored on disk."
				+ "\nIf the on-disk history buffer is full, oldest data will be discarded when new sample arrived.";
		label.setToolTipText(tooltip);
		control.setToolTipText(tooltip);
		// The label variable is reused for a new Disk Usage label once the buffer tooltips are
		// set; with the estimate label it forms a new two-column row.
		label = new Label(area, SWT.NONE);
		label.setText("Disk Usage:");
		Label estimateLabel = new Label(area, SWT.NONE);
		estimateLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		ISWTObservableValue<?> observableValue = WidgetProperties.text()
				.observe(estimateLabel);
		IObservableValue<?> modelValue = BeanProperties.value(
				property.getPropertyName()).observe(
				property.getSettingsModel());
		// The converter counts each sample as 16 bytes, so 100000 samples give 1600000 bytes,
		// shown as 1.6 MB, and the label follows every change of the buffer size.
		ctx.bindValue(observableValue, modelValue, null,
				new UpdateValueStrategy() {
					@Override
					public Object convert(Object value) {
						return toSpaceUsageString(((Integer) value) * 16L);
					}
				});
		tooltip = "Estimated disk space usage for storing historical data of this trace.";
		label.setToolTipText(tooltip);
		estimateLabel.setToolTipText(tooltip);
	}

	private void createSignalButton(Composite area,
			final AbstractSettingProperty property) {
		property.createLabel(area);
		final Button signalButton = new Button(area, SWT.PUSH);
		signalButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		signalButton.setText("Edit");

		signalButton.setImage(SharedIconsUtil.getSharedIcon("icons/edit.png"));
		// Read-only Text spanning two columns after the button, showing the current signal's name.
		final Text signalLabel = new Text(area, SWT.SINGLE | SWT.READ_ONLY);
		AbstractSignalSettingsModel signalModel = (AbstractSignalSettingsModel) property
				.getPropertyValue();

		updateSignalLabel(signalLabel, signalModel);

		signalLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 2, 1));
		signalButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The dialog starts with the current signal as its only entry; the first element
				// of the returned selection becomes the new signal.
				SelectSignalsDialog dialog = new SelectSignalsDialog(
						getShell(),
						Arrays
								.asList((AbstractSignalSettingsModel) property
										.getPropertyValue()), SignalDataType.Number,
						true, WARNING_LIMIT);
				if (dialog.open() == Window.OK
						&& !dialog.getSelectedSignals().isEmpty()) {
					AbstractSignalSettingsModel signalModel = dialog
							.getSelectedSignals().get(0);
					// Only a different signal replaces the value and resets traceName to the
					// default name for that signal, which discards a custom name; picking the same
					// signal again keeps it.
					if (!signalModel.equals((AbstractSettingsModel) property
							.getPropertyValue())) {
						property.setPropertyValue(signalModel);
						property.getSettingsModel().setPropertyValue(
								"traceName",
								TimeChartSettingsModel
										.makeDefaultTraceName(signalModel));
					}
					updateSignalLabel(signalLabel, signalModel);
				}

			}
		});

	}

	private void updateSignalLabel(Text signalLabel,
			AbstractSignalSettingsModel signalModel) {
		// An empty signal model shows a placeholder; otherwise the name is shown and also set as
		// the tooltip.
		if (signalModel.isEmptyModel()) {
			signalLabel.setText("No signal selected.");
		} else {
			String signalName = signalModel.getSignalName();
			signalLabel.setText(signalName);
			signalLabel.setToolTipText(signalName);
		}
	}

	private void hoolAxisListToYAxisCombo(
			final AbstractSettingProperty property, final Combo combo) {
		// Any axis rename triggers a full refresh through the list listener, called with null so
		// only the combo items are rebuilt.
		PropertyChangeListener axisNamepropertyChangeListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				axesListChangeListener.handleListChange(null);
			}
		};

		axesListChangeListener = new IListChangeListener<AbstractSettingsModel>() {
			@Override
			public void handleListChange(
					ListChangeEvent<? extends AbstractSettingsModel> event) {
				// Update traces y axis Index
				if (event != null) {
					// Index shifting runs only for real list events; a null event just rebuilds
					// the items below.
					for (ListDiffEntry<? extends AbstractSettingsModel> o : event.diff
							.getDifferences()) {
						// A removal at position p moves traces on axis p to the primary axis 0 and
						// traces on later axes down by one: for axes A, B, C with B removed at 1,
						// a trace on 1 goes to 0 and a trace on 2 goes to 1. Added axes instead
						// get the rename listener.
						if (!o.isAddition()) {
							for (TimeChartTraceSettingsModel trace : settingsModel
									.getTraces()) {
								int yIndex = trace.getYaxis();
								if (yIndex == o.getPosition()) {
									trace.setYaxis(0);
								} else if (yIndex > o.getPosition()) {
									trace.setYaxis(trace.getYaxis() - 1);
								}
							}
						} else {
							((TimeChartAxisSettingsModel) o.getElement())
									.addPropertyChangeListener(
											"name",
											axisNamepropertyChangeListener);
						}
					}
				}
				// update combo items
				String[] items = new String[axesList.size()];
				// Items follow the axes list order, so an item's index is the axis index stored in
				// yaxis.
				for (int i = 0; i < axesList.size(); i++) {
					items[i] = axesList.get(i).getName();
				}
				combo.setItems(items);
				Integer currentSelect = (Integer) property.getPropertyValue();
				// An index that no longer fits, such as 3 with only two axes left, is reset to the
				// primary axis 0.
				if (items.length > currentSelect)
					combo.select(currentSelect);
				else
					property.setPropertyValue(0);
			}
		};
		// Filled once now, before the listener is attached, with no event so nothing is shifted.
		axesListChangeListener.handleListChange(null);
		axesList.addListChangeListener(axesListChangeListener);
		// Existing axes get the rename listener here; axes added later get it from the list
		// listener.
		for (Object o : axesList) {
			((TimeChartAxisSettingsModel) o).addPropertyChangeListener(
					"name",
					axisNamepropertyChangeListener);
		}

		// When the sheet is rebuilt or the dialog closes, the combo's disposal removes the list
		// listener and the rename listeners from the axes then in the list.
		combo.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				axesList.removeListChangeListener(axesListChangeListener);
				for (Object o : axesList) {
					((TimeChartAxisSettingsModel) o).removePropertyChangeListener(
							"name",
							axisNamepropertyChangeListener);
				}
			}
		});
	}

	private void createAxisConfigTab(final DataBindingContext ctx, Composite conf) {

		SashForm sashForm = new SashForm(conf, SWT.HORIZONTAL);

		// first sash contain axes list viewer and buttons
		Group axesListViewerArea = new Group(sashForm, SWT.NULL);
		axesListViewerArea.setText("Y Axes");
		axesListViewerArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 1, 1));
		axesListViewerArea.setLayout(new FillLayout());
		axesList = new WritableList<TimeChartAxisSettingsModel>(settingsModel
				.getAxes(), TimeChartAxisSettingsModel.class);
		axesListViewer = new EditableListViewer(axesListViewerArea, SWT.BORDER
				| SWT.H_SCROLL | SWT.V_SCROLL, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				TimeChartAxisSettingsModel axisModel = new TimeChartAxisSettingsModel();
				// New axis names count up from the current size: with two axes the new one is
				// named Value 2.
				axisModel.setName("Value " + axesList.size());

				List<RGB> existingColors = new ArrayList<RGB>();
				for (Object axis : axesList) {
					existingColors
							.add(((TimeChartAxisSettingsModel) axis).getAxisColor());
				}
				// The color is picked with the colors already used by the other axes as input.
				axisModel.setAxisColor(RGBColors
						.findNextDarkColor(existingColors));
				axesList.add(axisModel);
			}
		}, null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ISelection selection = axesListViewer.getSelection();
				if (!selection.isEmpty()) {
					TimeChartAxisSettingsModel selectedModel = (TimeChartAxisSettingsModel) ((IStructuredSelection) selection)
							.getFirstElement();
					// Appends a copy of the first selected axis to the end of the list.
					axesList.add((TimeChartAxisSettingsModel) selectedModel
							.copy());
				}
			}
		}, false, "Axis");
		// Set before binding so the primary axis is protected from the start; this needs at least
		// one axis.
		updateAxisListUndeletableItems();
		ViewerSupport.bind(axesListViewer, axesList,
				BeanProperties.value("name"));

		// Property Sheet
		Group axesPropertyArea = new Group(sashForm, SWT.NONE);
		axesPropertyArea.setText("Axis Properties");
		axesPropertyArea.setLayout(new FillLayout());
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gridData.minimumWidth = 200;
		axesPropertyArea.setLayoutData(gridData);
		axesListViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			private TimeChartAxisSettingsModel lastSelectedAxisModel;

			public void selectionChanged(SelectionChangedEvent event) {
				// Rebuilds the axis sheet only when the first selected axis changes; an empty
				// selection clears it.
				TimeChartAxisSettingsModel axisModel = (TimeChartAxisSettingsModel) ((IStructuredSelection) event
						.getSelection()).getFirstElement();
				if (axisModel != lastSelectedAxisModel) {
					createModelPropertiesArea(axesPropertyArea, axisModel, ctx);
				}
				lastSelectedAxisModel = axisModel;
			}
		});

	}

	// The first (primary) axis should not be deleted
	private void updateAxisListUndeletableItems() {
		// Only the element at index 0 is protected, so whichever axis currently sits first cannot
		// be deleted.
		Set<Object> unDeletetableItems = new HashSet<Object>();
		unDeletetableItems.add(axesList.get(0));
		axesListViewer.setUnDeletableItems(unDeletetableItems);
	}

	private String toSpaceUsageString(long bytes) {
		// Uses decimal units: 160000 bytes give 160.0 KB and 1600000 bytes give 1.6 MB.
		if (bytes < 1000000)
			return bytes / 1e3 + " KB";
		else
			return bytes / 1e6 + " MB";
	}

	@Override
	protected void okPressed() {
		// Pushes the working copy into the original before the dialog closes.
		originSettingsModel.applyChanges(settingsModel);
		super.okPressed();
	}

	/**
	 * Shared by the trace list's add action and the automatic add queued from createDialogArea; it
	 * never reads its event, so null is accepted.
	 */
	private final class AddTraceButtonListener extends SelectionAdapter {
		private final WritableList<TimeChartTraceSettingsModel> tracesInput;

		private AddTraceButtonListener(
				WritableList<TimeChartTraceSettingsModel> tracesInput) {
			this.tracesInput = tracesInput;
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			List<AbstractSignalSettingsModel> initSelection = null;
			// Pre-select the signals of the providers that are not yet complete
			if (unCompletedInfoProviders != null
					&& !unCompletedInfoProviders.isEmpty()) {
				// Each uncompleted provider becomes a pre-selected signal: instance providers give
				// domain, topic and instance, topic providers give domain and topic and also pass
				// through checkAndCreateSubscriptionWithDialog, and other provider kinds are
				// skipped. With no such providers the dialog starts with a null selection.
				initSelection = new ArrayList<AbstractSignalSettingsModel>();
				for (IVizInfoProvider infoProvider : unCompletedInfoProviders) {
					DDSSignalSettingsModel signalModel = new DDSSignalSettingsModel();
					if (infoProvider instanceof IInstanceInfoProvider) {
						signalModel
								.setDomainId(((IInstanceInfoProvider) infoProvider)
										.getDomainId());
						signalModel
								.setTopicName(((IInstanceInfoProvider) infoProvider)
										.getTopicName());
						signalModel
								.setInstance(((IInstanceInfoProvider) infoProvider)
										.getInstanceDescriptor());
						initSelection.add(signalModel);
					} else if (infoProvider instanceof ITopicInfoProvider) {
						signalModel
								.setDomainId(((ITopicInfoProvider) infoProvider)
										.getDomainId());
						signalModel
								.setTopicName(((ITopicInfoProvider) infoProvider)
										.getTopicName());
						DataVizUtil
								.checkAndCreateSubscriptionWithDialog(
										getShell(),
										signalModel.getDomainId(),
										signalModel.getTopicName());
						initSelection.add(signalModel);
					}
				}
			}
			SelectSignalsDialog dialog = new SelectSignalsDialog(getShell(),
					initSelection, SignalDataType.Number, false,
					WARNING_LIMIT);
			if (dialog.open() == Window.OK) {
				List<TimeChartTraceSettingsModel> newTraces = new ArrayList<TimeChartTraceSettingsModel>();
				TimeChartTraceSettingsModel lastTrace = null;
				List<RGB> existColors = new ArrayList<RGB>();
				// Colors already used by existing traces, extended with each new trace's color so
				// traces added together get different colors.
				for (Object trace : tracesInput) {

					existColors
							.add(((TimeChartTraceSettingsModel) trace)
									.getTraceColor());
				}
				for (AbstractSignalSettingsModel signal : dialog
						.getSelectedSignals()) {
					TimeChartTraceSettingsModel trace = addDefaultTrace(
							signal, existColors);
					newTraces.add(trace);
					existColors.add(trace.getTraceColor());
					lastTrace = trace;
				}
				// New traces are added in one addAll and the last one is selected; if the dialog
				// returned no signals nothing changes.
				if (lastTrace != null) {
					tracesInput.addAll(newTraces);
					tracesListViewer.setSelection(new StructuredSelection(
							lastTrace));
				}
			}
		}

		private TimeChartTraceSettingsModel addDefaultTrace(
				AbstractSignalSettingsModel signalModel, List<RGB> existColors) {
			// Builds an unattached trace with the next dark color, the given signal and its
			// default name; the caller adds it to the list.
			TimeChartTraceSettingsModel traceModel = new TimeChartTraceSettingsModel();
			traceModel.setTraceColor(RGBColors.findNextDarkColor(existColors));
			traceModel.setSignal(signalModel);
			traceModel.setTraceName(TimeChartSettingsModel
					.makeDefaultTraceName(signalModel));
			return traceModel;
		}
	}

}
