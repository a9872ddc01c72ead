/*
 * Builds and runs a JavaFX table of DynamicData samples queued for one publication. Above the
 * table sits a toolbar to pick shown fields, edit, delete, clear, load and save samples, and below
 * it a bar that writes every sample once at a fixed period. Samples enter through addSample, which
 * wraps each in a PublicationSampleModel carrying a running number and the shared field-selection
 * property, then trims the table to the executor's size limit. Periodic publishing runs on a
 * background thread coordinated by periodExecutionRunning and periodicThread under this object's
 * monitor, with icon changes sent to the JavaFX thread. createPublicationSampleTable must run
 * before any method that touches the table or its buttons.
 */
package com.lornevex.tools.console.views.publication;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.dialogs.SelectFieldsDialog;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorPreferences;
import com.lornevex.tools.console.util.PublicationImage;
import com.lornevex.tools.console.util.SamplesStorageUtils;
import com.lornevex.tools.console.util.dialogs.SamplesStoreFormatSelectorDialog;
import com.lornevex.tools.console.views.publication.dialogs.SampleEditorDialog;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveReaderBuilder;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;
import com.lornevex.tools.sample_archive.infrastructure.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Spinner;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Encapsulates the logic behing the table of samples used to store the samples
 * to publish.
 *
 */
public class PublicationSampleTable implements ISelectionProvider {

	private static final String EDIT_SAMPLE_TOOLTIP = "Edit selected sample\nOnly one sample can be edit at a time";
	private static final String DELETE_SAMPLE_TOOLTIP = "Delete selected samples";
	private static final String CLEAR_ALL_SAMPLES_TOOLTIP = "Clear all samples";
	private static final String SAVE_SAMPLES_TOOLTIP = "Save list of samples";
	private static final String LOAD_SAMPLES_TOOLTIP = "Load list of samples";
	private static final String SELECT_FIELD_TOOLTIP = "Select the fields to be shown";
	private static final String SAMPLE_TABLE_PLACEHOLDER = "No samples available for publishing";
	/**
	 * The "$1" placeholder is replaced with the sample's number in openDialogToEditSample, so
	 * number 3 gives "Sample_3".
	 */
	private static final String DSL_SAMPLE_NAME = "Sample_$1";
	/**
	 * recursiveChild drops a sequence field and all its children from the default selection when
	 * the sequence's length exceeds this bound.
	 */
	private static final int MAX_SAMPLE_FIELDS_SELECTION = 1024;
	/**
	 * Carries only the dragged row's index through the dragboard while rows are reordered; the
	 * moved items themselves are kept in the row factory's selections list.
	 */
	private static final DataFormat SERIALIZED_MIME_TYPE = new DataFormat("application/x-java-serialized-object");

	private VBox rootContainer;
	private HBox toolbarContainer;
	private HBox bottomSection;
	private TableView<PublicationSampleModel> table;

	private Button bSelectFields;
	private Button bClearSamples;
	private Button bSaveSamples;
	private Button bLoadSamples;
	private Button bDeleteSamples;
	private Button bEditSample;
	private Button bPeriodRun;

	private Spinner<Integer> periodSpinner;

	/**
	 * Next number handed out by addSample. It starts at 1, grows by one on each add, is not reused
	 * after delete or truncation, and goes back to 1 only when Clear is confirmed. updateSample
	 * finds rows by this number.
	 */
	private int sampleIndex = 1;

	private final Publication<DynamicData, TypeCode> publication;
	private final CodeExecutor<DynamicData> codeExecutor;
	private final Control swtControl;
	/**
	 * True while a periodic run is active; cleared by a stop so the running thread stops writing.
	 */
	private final AtomicBoolean periodExecutionRunning;
	/**
	 * Identifies the thread of the current periodic run, so a run replaced by a newer one sees a
	 * mismatch and stops on its own.
	 */
	private volatile Thread periodicThread;
	/**
	 * Fixed selection object returned by getSelection and sent to listeners on every table focus
	 * change.
	 */
	private final ISelection tableSelection;
	private final List<ISelectionChangedListener> selectionChangeListeners;
	/**
	 * Initially every path selectAll finds; the same property object is passed to each
	 * PublicationSampleModel that addSample creates.
	 */
	private final ObjectProperty<List<FieldPath>> selectedFields;

	/**
	 * 
	 * @param swtControl
	 *            SWT Control used to share some interactions with the native
	 *            SWT elements.
	 * @param container
	 *            VBox container used to render the Table and their associated
	 *            buttons
	 * @param publication
	 *            Publication to send the data
	 * @param codeExecutor
	 *            CodeExecutor used to generate samples and access to other
	 *            publication variables
	 * @param tableSelection
	 *            Selection created by the table which could be participate in
	 *            selection events
	 */
	public PublicationSampleTable(final Control swtControl, final VBox container,
			final Publication<DynamicData, TypeCode> publication, final CodeExecutor<DynamicData> codeExecutor,
			final ISelection tableSelection, final PublicationView parentView) {
		// Only stores state and prepares the listener list, the default field selection and the
		// stopped run flag; no GUI is built until createPublicationSampleTable is called.
		this.rootContainer = container;
		this.publication = publication;
		this.codeExecutor = codeExecutor;
		this.swtControl = swtControl;
		this.tableSelection = tableSelection;

		// Prepare the structures used to handle the selection notifications
		this.selectionChangeListeners = new ArrayList<>();

		// Prepare the structures used to handle the field selection
		this.selectedFields = new SimpleObjectProperty<>(
				selectAll(publication.<TypeCode>getTypeRepresentation()));

		// Prepare the AtomicBoolean instance to control the execution
		this.periodExecutionRunning = new AtomicBoolean(false);
	}

	/**
	 * Builds the default field selection from a general field source for the type. Each top-level
	 * child's path is added, then recursiveChild walks that child depth-first.
	 */
	private static List<FieldPath> selectAll(final TypeCode code) {
		IFieldSource rootField = FieldFactory.createGeneralFieldSource(code, false);
		List<FieldPath> list = new ArrayList<>();
		for (IField child : rootField.getChildren()) {
			list.add(child.getFieldPath());
			recursiveChild(list, child);
		}
		return list;
	}

	/**
	 * Adds a field's path before those of its children (pre-order) and ignores a null field. A
	 * BadKind from length() is swallowed, so that field is processed like any other.
	 */
	private static void recursiveChild(List<FieldPath> list, IField field) {
		if (field != null) {
			// For a sequence, length() gives its bound. A bound of 2000 returns before the field
			// is added, so neither the sequence nor its elements are listed; a bound of 100 is
			// added with its children.
			if (field.getTypeRepresentation().kind().equals(TCKind.TK_SEQUENCE)) {
				try {
					if (field.getTypeRepresentation().length() > MAX_SAMPLE_FIELDS_SELECTION) {
						// do not process children
						return;
					}
				} catch (BadKind e) {
					// we can ignore this
				}
			}
			list.add(field.getFieldPath());
			if (field.hasChildren()) {
				for (IField child : field.getChildren()) {
					recursiveChild(list, child);
				}
			}
		}
	}

	/**
	 * Creates and displays all the GUI elements for the samples table.
	 */
	public void createPublicationSampleTable() {
		// Create the table toolbar
		createTableToolbar();
		// Create the samples table
		createSamplesTable();
		// Create the bottom section allowing to send samples repeatedly
		createBottomSection();
		// Disable toolbar buttons until samples are added to the table
		updateToolbarButtons();
	}

	/**
	 * Runs after the toolbar and before the bottom section, and each appends to rootContainer, so
	 * the table appears between them.
	 */
	private void createSamplesTable() {

		VBox tableContainer = new VBox();
		VBox.setVgrow(tableContainer, Priority.ALWAYS);

		// Configure the table
		table = new TableView<PublicationSampleModel>();
		table.setEditable(false);
		configureTableInteraction();
		// Fires on both gaining and losing focus, and always sends the fixed tableSelection rather
		// than the rows actually selected.
		table.focusedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// notify the selection listeners
				for (ISelectionChangedListener listener : selectionChangeListeners) {
					listener.selectionChanged(new SelectionChangedEvent(PublicationSampleTable.this, getSelection()));
				}

			}
		});

		// Configure the Index column
		TableColumn<PublicationSampleModel, String> indexColumn = new TableColumn<>("Sample");
		// PropertyValueFactory looks up a property named "index" on PublicationSampleModel by
		// reflection.
		indexColumn.setCellValueFactory(new PropertyValueFactory<>("index"));
		table.getColumns().add(indexColumn);

		// Configure the Action column
		TableColumn<PublicationSampleModel, Void> actionColumn = new TableColumn<>("Actions");
		// The column's item type is Void; its cells only use whether their row is empty.
		Callback<TableColumn<PublicationSampleModel, Void>, TableCell<PublicationSampleModel, Void>> cellFactory = new PublicationTableCellFactory();
		actionColumn.setCellFactory(cellFactory);
		actionColumn.setMinWidth(80.0);
		table.getColumns().add(actionColumn);

		// Configure the Data column
		TableColumn<PublicationSampleModel, String> sampleColumn = new TableColumn<>("Sample content");
		// Returns the model's own observable, so the cell follows that property rather than a
		// copy.
		sampleColumn.setCellValueFactory(cellData -> {
			return cellData.getValue().getStringProperty();
		});
		table.getColumns().add(sampleColumn);

		// Update the toolbar buttons when the samples or the selection change
		table.getItems().addListener(new ListChangeListener<PublicationSampleModel>() {

			@Override
			public void onChanged(Change<? extends PublicationSampleModel> c) {
				updateToolbarButtons();
			}
		});
		table.getSelectionModel().getSelectedItems().addListener(new ListChangeListener<PublicationSampleModel>() {

			@Override
			public void onChanged(Change<? extends PublicationSampleModel> changed) {
				updateToolbarButtons();
			}
		});

		// Bind table size to parent
		table.prefHeightProperty().bind(tableContainer.heightProperty());
		// Tying max height to the preferred height, itself bound to the container, makes the table
		// fill its container exactly.
		table.maxHeightProperty().bind(table.prefHeightProperty());

		// Attach the clear selection listener
		table.addEventFilter(MouseEvent.MOUSE_CLICKED, event -> {
			Node source = event.getPickResult().getIntersectedNode();
			// Find the parent table row to see if the area where the event
			// was
			// detected is a row or not
			while (source != null && !(source instanceof TableRow)) {
				source = source.getParent();
			}
			// If the row is empty or null, there are no selected items
			if (source == null || (source instanceof TableRow && ((TableRow<?>) source).isEmpty())) {
				table.getSelectionModel().clearSelection();
			}
		});

		tableContainer.getChildren().add(table);
		rootContainer.getChildren().add(tableContainer);

		/* Check for a sample table define in the publication code */
		String initialSamplesTable = CodeExecutorPreferences
				.getSampleGenerationCode(publication.getPublicationDescriptor());
		// Runs the sample-generation code stored in preferences for this publication, only when it
		// is non-null and non-empty.
		if (initialSamplesTable != null && !initialSamplesTable.isEmpty()) {
			codeExecutor.runCodeForMultipleSamples(initialSamplesTable);
		}
	}

	/**
	 * Sets the placeholder and multiple selection, and installs a row factory that adds
	 * drag-and-drop reordering on top of double-click editing.
	 */
	private void configureTableInteraction() {
		// Set placeholder
		table.setPlaceholder(new Label(SAMPLE_TABLE_PLACEHOLDER));

		// Enable multiple selection
		table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		table.setRowFactory(new Callback<TableView<PublicationSampleModel>, TableRow<PublicationSampleModel>>() {

			// Shared by every row this factory creates, since it is a field of the single callback
			// instance. It is filled on drag start and read and emptied on drop.
			private ArrayList<PublicationSampleModel> selections;

			@Override
			public TableRow<PublicationSampleModel> call(TableView<PublicationSampleModel> tableView) {

				// The base row from PublicationRowFactory brings the double-click editor; the drag
				// handlers below are added to it.
				final TableRow<PublicationSampleModel> row = new PublicationRowFactory().call(tableView);

				row.setOnDragDetected(event -> {
					if (!row.isEmpty()) {
						Integer index = row.getIndex();

						// Snapshots the selected samples at drag start, so the drop moves exactly
						// these even if the selection changes during the drag.
						if (selections == null) {
							selections = new ArrayList<>();
						} else {
							selections.clear();
						}

						ObservableList<PublicationSampleModel> selectedSamples = table.getSelectionModel()
								.getSelectedItems();

						for (PublicationSampleModel sample : selectedSamples) {
							selections.add(sample);
						}

						Dragboard db = row.startDragAndDrop(TransferMode.MOVE);
						db.setDragView(row.snapshot(null, null));
						ClipboardContent cc = new ClipboardContent();

						cc.put(SERIALIZED_MIME_TYPE, index);
						db.setContent(cc);
						event.consume();
					}
				});

				row.setOnDragOver(event -> {
					Dragboard db = event.getDragboard();
					if (db.hasContent(SERIALIZED_MIME_TYPE)) {
						// Accepts the drop over any row except the one the drag started from,
						// including empty rows, which still have their own index.
						if (row.getIndex() != (Integer) db.getContent(SERIALIZED_MIME_TYPE)) {
							event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
							event.consume();
						}
					}
				});

				row.setOnDragDropped(event -> {
					Dragboard db = event.getDragboard();
					if (db.hasContent(SERIALIZED_MIME_TYPE)) {
						int dropIndex;

						PublicationSampleModel sampleModel = null;

						// Dropping on an empty row means append after the last sample.
						if (row.isEmpty()) {
							dropIndex = table.getItems().size();
						} else {
							dropIndex = row.getIndex();
							sampleModel = table.getItems().get(dropIndex);
						}

						// If the target is itself being moved, walk up to the nearest unmoved
						// sample and insert just after it (delta 1). For example, with A B C D,
						// moving B and C onto C walks C, B, A; A is the anchor, so they land after
						// A and the order stays A B C D. Walking past the top inserts at 0.
						int delta = 0;
						if (sampleModel != null) {
							while (selections.contains(sampleModel)) {
								delta = 1;
								dropIndex--;
								if (dropIndex < 0) {
									sampleModel = null;
									dropIndex = 0;
									break;

								} else
									sampleModel = table.getItems().get(dropIndex);
							}
						}

						// Removing first shifts positions, so the anchor's index is looked up
						// again afterwards.
						for (PublicationSampleModel selectedSample : selections) {
							table.getItems().remove(selectedSample);
						}

						// Dropping onto unmoved D in A B C D with B and C moved: after removal D
						// is at 1, so B and C are inserted at 1 and 2, before D.
						if (sampleModel != null) {
							dropIndex = table.getItems().indexOf(sampleModel) + delta;
						} else {
							// Zero here means the walk passed the top, so insert at the start;
							// otherwise it was an empty-row drop, so use the new size after
							// removal.
							if (dropIndex != 0) {
								dropIndex = table.getItems().size();
							}
						}

						table.getSelectionModel().clearSelection();

						// Reinserts the moved samples one after another in their snapshot order
						// and reselects each at its new position.
						for (PublicationSampleModel selectedSample : selections) {
							table.getItems().add(dropIndex, selectedSample);
							table.getSelectionModel().select(dropIndex);
							dropIndex++;
						}
						event.setDropCompleted(true);
						selections.clear();
						event.consume();
					}
				});

				return row;

			}
		});
	}

	/**
	 * The spinner allows 10 to 10000 ms and starts at 100. The whole bar stays disabled while the
	 * table is empty, via updateToolbarButtons.
	 */
	private void createBottomSection() {
		bottomSection = new HBox(5f);
		bottomSection.setAlignment(Pos.CENTER_RIGHT);
		bottomSection.setFillHeight(false);
		bottomSection.setPadding(new Insets(5d));

		Label periodLabel = new Label("Publication period");
		bottomSection.getChildren().add(periodLabel);

		// create the spinner
		periodSpinner = new Spinner<>(10, 10000, 100);
		periodSpinner.setEditable(true);
		periodSpinner.setMinWidth(120);
		periodSpinner.setTooltip(new Tooltip("Period between samples to publish\nindicated in milliseconds"));
		bottomSection.getChildren().add(periodSpinner);
		Label msLabel = new Label("ms");
		bottomSection.getChildren().add(msLabel);

		// Add the button to perform the execution
		bPeriodRun = new Button();
		bPeriodRun.setGraphic(new ImageView(PublicationImage.RUN.getJavaFxImage()));
		bPeriodRun.setOnAction(event -> {
			// False makes the call a toggle: start when stopped, stop when running.
			publishSampleTableAction(false);
		});

		bottomSection.getChildren().add(bPeriodRun);

		rootContainer.getChildren().add(bottomSection);
	}

	/**
	 * Stops the publication of the samples in the table.
	 */
	public void stopSampleTablePublicationAction() {
		// True forces the stopped state whether or not a run is active.
		publishSampleTableAction(true);
	}

	/**
	 * 
	 * @return List of {@link DynamicData} containing all samples loaded in the
	 *         table
	 */
	public List<DynamicData> getPublicationTableSamples() {
		// Rows are returned in table order, which is the order the periodic run writes them.
		List<DynamicData> publicationSamples = new ArrayList<>();
		for (int i = 0; i < table.getItems().size(); i++) {
			publicationSamples.add(table.getItems().get(i).getPublicationSample());
		}
		return publicationSamples;
	}

	/**
	 * Synchronized with the end-of-run block so the flag, periodicThread and the icon change
	 * together. Stopping clears the flag and periodicThread without interrupting the thread, so a
	 * sleeping run exits when it next checks, before any further write.
	 */
	private synchronized void publishSampleTableAction(boolean forceClose) {
		if (periodExecutionRunning.get() || forceClose) {
			periodExecutionRunning.set(false);
			periodicThread = null;
			updateSampleTableIcon(new ImageView(PublicationImage.RUN.getJavaFxImage()));
		} else {
			// create the Thread execution
			periodExecutionRunning.set(true);
			updateSampleTableIcon(new ImageView(PublicationImage.STOP.getJavaFxImage()));
			Thread periodicRun = new Thread(new Runnable() {

				@Override
				public void run() {
					// publication period time
					int sleepTime = periodSpinner.getValue();
					// sample list in current table
					List<DynamicData> publicationSamples = getPublicationTableSamples();
					for (DynamicData sample : publicationSamples) {
						// Stops if the run was stopped (flag false) or replaced; a quick stop then
						// start sets periodicThread to the new thread, so the old one breaks out
						// here.
						if (periodExecutionRunning.get() && periodicThread == Thread.currentThread()) {
							publication.write(sample);
						} else {
							break;
						}
						// Sleeps after every write, including the last; an interrupt just moves on
						// to the next sample.
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
							continue;
						}
					}
					// Each run makes one pass through the list. With 3 samples at 100 ms, writes
					// happen near 0, 100 and 200 ms, and after about 300 ms the thread resets to
					// stopped. Only the thread still registered does this, so a replaced thread
					// leaves the newer run alone.
					synchronized (PublicationSampleTable.this) {
						if (periodicThread == Thread.currentThread()) {
							publishSampleTableAction(true);
						}
					}
				}
			});
			// Assigned before start(), so the new thread's first identity check already sees
			// itself.
			periodicThread = periodicRun;
			periodicRun.start();
		}
	}

	/**
	 * The background thread calls this too; off the JavaFX thread it reposts itself with runLater,
	 * and the repeat call takes the first branch.
	 */
	private void updateSampleTableIcon(final ImageView imageView) {
		// Verify which thread is executing this method
		if (Platform.isFxApplicationThread()) {
			// Set the icon if the method was performed by the JavaFX Thread
			// Application
			bPeriodRun.setGraphic(imageView);
		} else {
			// Create a Runnable in case the method is invoked from another
			// threads to set the icon in the JavaFX Thread Application
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					updateSampleTableIcon(imageView);
				}
			});
		}
	}

	/**
	 * Gives each non-empty row a button that writes that row's sample once, immediately.
	 */
	private class PublicationTableCellFactory implements Callback<TableColumn<PublicationSampleModel, Void>, TableCell<PublicationSampleModel, Void>> {

		@Override
		public TableCell<PublicationSampleModel, Void> call(TableColumn<PublicationSampleModel, Void> param) {

			final TableCell<PublicationSampleModel, Void> cell = new TableCell<PublicationSampleModel, Void>() {

				private HBox actionButtonsContainer;
				private final Button bPublishSample = new Button("");
				{
					// Create the container for the buttons
					actionButtonsContainer = new HBox();
					actionButtonsContainer.setAlignment(Pos.CENTER);
					actionButtonsContainer.setSpacing(5.0);

					// Button for publishing the sample to the publication

					bPublishSample.setGraphic(new ImageView(PublicationImage.RUN.getJavaFxImage()));

					bPublishSample.setOnAction(event -> {
						// The index is read at click time, so a reused cell publishes whichever
						// sample its row currently shows.
						PublicationSampleModel data = getTableView().getItems().get(getIndex());
						publication.write(data.getPublicationSample());
					});
					bPublishSample.setTooltip(new Tooltip("Publish sample"));

					actionButtonsContainer.getChildren().add(bPublishSample);
				}

				@Override
				public void updateItem(Void item, boolean empty) {
					super.updateItem(item, empty);
					// Empty rows get no graphic, so no publish button appears below the last
					// sample.
					if (empty) {
						setGraphic(null);
					} else {
						setGraphic(actionButtonsContainer);
					}
				}
			};
			return cell;
		}

	}

	/**
	 * Double-clicking a non-empty row opens the editor for that row's model; the drag handlers are
	 * added to the same row elsewhere.
	 */
	private class PublicationRowFactory
			implements Callback<TableView<PublicationSampleModel>, TableRow<PublicationSampleModel>> {

		@Override
		public TableRow<PublicationSampleModel> call(TableView<PublicationSampleModel> table) {
			final TableRow<PublicationSampleModel> row = new TableRow<>();
			row.setOnMouseClicked(event -> {
				if (event.getClickCount() == 2 && !row.isEmpty()) {
					PublicationSampleModel data = row.getItem();
					openDialogToEditSample(data);
				}
			});
			return row;
		}
	}

	/**
	 * Builds the right-aligned toolbar. It is added to rootContainer first, so it sits above the
	 * table.
	 */
	private void createTableToolbar() {
		toolbarContainer = new HBox();
		HBox.setHgrow(toolbarContainer, Priority.ALWAYS);

		HBox rightSideButtonsContainer = new HBox();
		rightSideButtonsContainer.setAlignment(Pos.CENTER_RIGHT);
		// Padding, spacing, alignment and growing of the container
		rightSideButtonsContainer.setSpacing(5.0);
		rightSideButtonsContainer.setPadding(new Insets(5));
		HBox.setHgrow(rightSideButtonsContainer, Priority.ALWAYS);

		// Define processing for the Select Fields button
		bSelectFields = new Button();
		bSelectFields.setGraphic(new ImageView(PublicationImage.SELECT_FIELDS.getJavaFxImage()));
		bSelectFields.setTooltip(new Tooltip(SELECT_FIELD_TOOLTIP));
		bSelectFields.setOnAction(event -> {
			final SelectFieldsDialog dialog = new SelectFieldsDialog(swtControl.getShell(),
					publication.getTypeRepresentation(), selectedFields.get(), 100, false,
					false);
			int ret = dialog.open();
			// Only OK replaces the field list; cancelling keeps the previous selection.
			if (ret == Window.OK) {
				selectedFields.set(dialog.getSelectedFields());
			}
		});
		rightSideButtonsContainer.getChildren().add(bSelectFields);

		// Define processing for the Edit sample button
		bEditSample = new Button();
		bEditSample.setGraphic(new ImageView(PublicationImage.EDIT_SAMPLE.getJavaFxImage()));
		bEditSample.setTooltip(new Tooltip(EDIT_SAMPLE_TOOLTIP));
		bEditSample.setOnAction(event -> {
			// Acts only with exactly one sample selected, the same rule updateToolbarButtons uses
			// to enable this button.
			if (table.getSelectionModel().getSelectedItems().size() == 1) {
				PublicationSampleModel data = table.getSelectionModel().getSelectedItems().get(0);
				openDialogToEditSample(data);
			}
		});
		rightSideButtonsContainer.getChildren().add(bEditSample);

		// Define processing for the Delete sample button
		bDeleteSamples = new Button();
		bDeleteSamples.setGraphic(new ImageView(PublicationImage.DISABLE.getJavaFxImage()));
		bDeleteSamples.setTooltip(new Tooltip(DELETE_SAMPLE_TOOLTIP));
		bDeleteSamples.setOnAction(event -> {
			// Removes every selected sample, then clears the selection so nothing stays selected
			// on the remaining rows.
			table.getItems().removeAll(table.getSelectionModel().getSelectedItems());
			table.getSelectionModel().clearSelection();
		});
		rightSideButtonsContainer.getChildren().add(bDeleteSamples);

		// Define processing for the Clear samples button
		bClearSamples = new Button();
		bClearSamples.setGraphic(new ImageView(PublicationImage.CLEAR.getJavaFxImage()));
		bClearSamples.setTooltip(new Tooltip(CLEAR_ALL_SAMPLES_TOOLTIP));
		bClearSamples.setOnAction(event -> {
			ButtonType bConfirm = new ButtonType("Yes", ButtonBar.ButtonData.OK_DONE);
			ButtonType bCancel = new ButtonType("No", ButtonBar.ButtonData.CANCEL_CLOSE);

			Alert clearSamplesDialog = new Alert(Alert.AlertType.WARNING, "Remove samples?", bConfirm, bCancel);
			clearSamplesDialog.setTitle("Remove samples");
			clearSamplesDialog.setHeaderText("Confirm removal of " + table.getItems().size() + " samples");
			clearSamplesDialog.setContentText(
					"Are you sure you want to remove the " + table.getItems().size() + " provided samples?");
			Optional<ButtonType> result = clearSamplesDialog.showAndWait();
			// Only the Yes button clears the rows and restarts numbering at 1; No leaves both
			// unchanged.
			if (result.get().getButtonData() == ButtonBar.ButtonData.OK_DONE) {
				table.getItems().clear();
				sampleIndex = 1;
			}
		});
		rightSideButtonsContainer.getChildren().add(bClearSamples);

		// Define processing for the Load samples button
		bLoadSamples = new Button("Load");
		bLoadSamples.setGraphic(new ImageView(PublicationImage.IMPORT.getJavaFxImage()));
		bLoadSamples.setTooltip(new Tooltip(LOAD_SAMPLES_TOOLTIP));
		bLoadSamples.setOnAction(event -> {
			loadButtonAction();
		});
		rightSideButtonsContainer.getChildren().add(bLoadSamples);

		// Define processing for the Save samples button
		bSaveSamples = new Button("Save");
		bSaveSamples.setGraphic(new ImageView(PublicationImage.EXPORT.getJavaFxImage()));
		bSaveSamples.setTooltip(new Tooltip(SAVE_SAMPLES_TOOLTIP));
		bSaveSamples.setOnAction(event -> {
			saveSamplesButtonAction();
		});
		rightSideButtonsContainer.getChildren().add(bSaveSamples);

		toolbarContainer.getChildren().add(rightSideButtonsContainer);

		rootContainer.getChildren().add(toolbarContainer);
	}

	/**
	 * A .zip file is read as a sample archive and each record's sample is added directly. Any
	 * other readable file is read as text, one "\n" per line, and handed to the code executor.
	 * Errors are reported in a dialog, and a null path from a cancelled file dialog returns at
	 * once.
	 */
	private void loadButtonAction() {
		FileDialog dialog = new FileDialog(swtControl.getShell(), SWT.OPEN);
		dialog.setText("Load samples from Python script");
		String fileToLoad = dialog.open();
		if (fileToLoad == null) {
			return;
		}

		String loadTableScriptText = null;
		File scriptFile = new File(fileToLoad);
		if (scriptFile.exists() && scriptFile.canRead()) {
			if (fileToLoad.endsWith(".zip")) {
				try (final SampleArchiveReader<DynamicData> input = SampleArchiveReaderBuilder.newInstance()
						.creationStrategy(CreationStrategy.ALLOCATE).fileOrDirectory(scriptFile).build()) {
					Optional<SampleArchiveRecord<DynamicData>> nextRecord = Optional.empty();
					// Records without a sample are skipped, and each addSample may trim the oldest
					// rows once the size limit is reached.
					while ((nextRecord = input.getNextRecord()).isPresent()) {
						nextRecord.get().getSample().ifPresent(s -> addSample(s));
					}
				} catch (IOException ioe) {
					MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
							"Error loading samples", "Error loading samples: " + ioe);
				}

			} else {
				StringBuilder scriptContent = new StringBuilder();
				try {
					Scanner scriptReader = new Scanner(scriptFile);
					while (scriptReader.hasNextLine()) {
						scriptContent.append(scriptReader.nextLine());
						scriptContent.append("\n");
					}
					scriptReader.close();
					loadTableScriptText = scriptContent.toString();
				} catch (FileNotFoundException e) {
					MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Error reading file", "The file " + fileToLoad + " could not be readed");
				}
			}
		} else {
			MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Error reading file", "The file " + fileToLoad + " does not exists or cannot be read");
		}
		// Set only on the text path after a successful read, so archive loads and failed reads run
		// no code.
		if (loadTableScriptText != null) {
			codeExecutor.runCodeForMultipleSamples(loadTableScriptText);
		}
	}

	private void openDialogToEditSample(PublicationSampleModel data) {
		// Uses the sample's assigned number, not its row position, in the editor's name.
		String dslSampleName = DSL_SAMPLE_NAME.replace("$1", Integer.toString(data.getIndexProperty()));
		SampleEditorDialog sampleEditor = new SampleEditorDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), dslSampleName, swtControl.getBackground().getRGB(), codeExecutor, data);
		sampleEditor.open();
	}

	/**
	 * An empty Optional from the format dialog does nothing. ZIP builds a file name from the
	 * domain id and topic and saves with full type details; PYTHON saves using the type name and
	 * the code executor. Both save the rows in table order.
	 */
	private void saveSamplesButtonAction() {
		final PublicationDescriptor descriptor = this.publication.getPublicationDescriptor();
		SamplesStoreFormatSelectorDialog
				.createSamplesStoreFormatSelectorDialog(publication.getPublicationDescriptor().getTopicName())
				.ifPresent(format -> {
					switch (format) {
					case ZIP:
						String fileName = FileUtils.makeFileName(descriptor.getDomainId(), descriptor.getTopicName());
						SamplesStorageUtils.saveSamplesInZipFileWithDialog(fileName,
								getPublicationTableSamples(), descriptor.getDomainId(),
								descriptor.getTopicName(), descriptor.getTypeName(),
								descriptor.getTypeCode());
						break;
					case PYTHON:
						SamplesStorageUtils.saveSamplesListInPythonWithDialog(
								publication.getPublicationDescriptor().getTypeName(), codeExecutor,
								getPublicationTableSamples());
						break;
					default:
						break;
					}
				});

	}

	/**
	 * 
	 * @param sample
	 *            {@link DynamicData} to be added in the table. The type of this
	 *            data should match the type of the {@link Publication}
	 *            associated with the PublicationSampleTable
	 * @return The index of the added samples in the table
	 */
	public int addSample(DynamicData sample) {
		// The label uses the same number as sampleIndex, so the fourth sample added gets "Sample
		// 4".
		final String selectedDataName = "Sample $1".replace("$1", Integer.toString(sampleIndex));
		PublicationSampleModel generatedSample = new PublicationSampleModel(selectedDataName, sample,
				publication.<TypeCode>getTypeRepresentation(), sampleIndex, Optional.of(selectedFields));

		sampleIndex += 1;

		// Added first, then trimmed from the front. With a limit of 3 and samples 1, 2 and 3
		// present, adding 4 removes 1.
		table.getItems().add(generatedSample);
		// Check table size limit
		checkAndTruncateTableByTableSize(true);
		// Returns the number given to this sample, which is sampleIndex before the increment.
		return sampleIndex - 1;
	}

	/**
	 * Checks if the number of samples in the Table has exceeded the amount
	 * defined in the preferences and delete the first or last elements
	 * otherwise.
	 * 
	 * @param trimFirstElements
	 *            set to true if the elements to be trimmed are always the first
	 *            ones.
	 */
	public void checkAndTruncateTableByTableSize(boolean trimFirstElements) {
		// The limit is re-read on each iteration. True removes from the front, which holds the
		// oldest samples unless rows were reordered; false removes from the end.
		if (trimFirstElements) {
			while (table.getItems().size() > codeExecutor.getCodeExecutorOptions().getMaxTableSamples()) {
				table.getItems().remove(0);
			}
		} else {
			while (table.getItems().size() > codeExecutor.getCodeExecutorOptions().getMaxTableSamples()) {
				table.getItems().remove(table.getItems().size() - 1);
			}
		}
	}

	/**
	 * Edit needs exactly one selected row, Delete at least one, and Clear, Save and the periodic
	 * bar at least one row in the table.
	 */
	private void updateToolbarButtons() {
		// Enable Dissable Edit button
		bEditSample.setDisable(table.getSelectionModel().getSelectedItems().size() != 1);
		// Enable Dissable Delete buttons
		bDeleteSamples.setDisable(table.getSelectionModel().getSelectedItems().size() == 0);
		// Enable Dissable Clear and Save buttons
		bClearSamples.setDisable(table.getItems().size() <= 0);
		bSaveSamples.setDisable(table.getItems().size() <= 0);
		// Update the bottom section container
		bottomSection.setDisable(table.getItems().size() <= 0);
	}

	/**
	 * Used to update one sample in the table. The new sample must be associated
	 * with an existing index in the table.
	 * 
	 * @param sampleIndex
	 *            index of the sample in the table
	 * @param updatedSample
	 *            {@link DynamicData} structure to update.
	 */
	public void updateSample(int sampleIndex, DynamicData updatedSample) {
		// Matches by assigned number, not by row position, and updates only the first match. With
		// no match nothing changes, but the table is still refreshed.
		for (PublicationSampleModel sampleModel : table.getItems()) {
			if (sampleModel.getIndexProperty() == sampleIndex) {
				sampleModel.setDynamicData(updatedSample);
				break;
			}
		}
		// Forces the cells to redraw from the models after the sample changes.
		table.refresh();
	}

	/**
	 * 
	 * @return Number of samples in table to be published
	 */
	public int getAmountOfItemsInSampleQueue() {
		return table.getItems().size();
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// A listener already registered is not added again, so it is notified once per focus
		// change.
		if (!selectionChangeListeners.contains(listener)) {
			selectionChangeListeners.add(listener);
		}
	}

	@Override
	public ISelection getSelection() {
		// Always the object given at construction, whatever rows are selected.
		return tableSelection;
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selectionChangeListeners.remove(listener);
	}

	@Override
	public void setSelection(ISelection selection) {
	}

}
