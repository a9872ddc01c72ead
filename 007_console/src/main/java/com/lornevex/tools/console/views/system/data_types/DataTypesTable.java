/*
 * Shows tracked data types as rows of a JavaFX table and keeps those rows in step with
 * SystemDataTypes. Listener callbacks only record the affected TypeInfo in added, removed or
 * updated sets under a shared lock. An SWT timer fires every UI_UPDATE_PERIOD_MILLISECONDS, and
 * when any set is non-empty it passes processUpdates to a SwtThreadWidgetRunnable, which applies
 * the batch to the observable row list. The timer re-arms itself on each run until the parent
 * composite is disposed, or dispose cancels it and detaches the listener; row selection is pushed
 * to SelectionManager.
 */
package com.lornevex.tools.console.views.system.data_types;

import com.lornevex.tools.console.entitymodel.types.SystemDataTypes;
import com.lornevex.tools.console.entitymodel.types.TypeInfo;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.ui.selection.SelectionManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.scene.text.TextFlow;
import javafx.util.Callback;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class DataTypesTable implements Disposable {

	private static final Logger logger = LogManager.getLogger(DataTypesTable.class);
	
	private final Composite parent;
	
	private final TableView<DataTypeInfoRow> dataTypesTable;
	
	/**
	 * Backing list of the table; after the constructor fills it, rows are added or removed only
	 * from within processUpdates.
	 */
	private final ObservableList<DataTypeInfoRow> observableDataTypes;
	
	/**
	 * Delay in milliseconds between polls of the pending change sets.
	 */
	public static final int UI_UPDATE_PERIOD_MILLISECONDS = 1000;
	
	/**
	 * Guards the added, removed and updated sets, which the listener callbacks fill and
	 * processUpdates drains.
	 */
	private final Lock lock;

	private final TypeListener typeListener;
		
	/**
	 * Held in a field so dispose can pass this same Runnable instance to timerExec(-1, ...) to
	 * cancel it.
	 */
	private final Runnable eventProcessorRunnable;

	public DataTypesTable(Composite parent) {
		
		this.parent = parent;
		this.lock = new ReentrantLock();
		
		dataTypesTable = new TableView<DataTypeInfoRow>();
		dataTypesTable.setEditable(false);
		
		// On any selection change only the primary selected row is forwarded; an empty selection
		// forwards null.
		dataTypesTable.getSelectionModel().getSelectedItems().addListener(new ListChangeListener<DataTypeInfoRow>() {

			@Override
			public void onChanged(Change<? extends DataTypeInfoRow> c) {
				SelectionManager.INSTANCE.setSelection(dataTypesTable.getSelectionModel().getSelectedItem());
			}
			
		});
		
		// The line breaks in header strings become multi-line headers through createStyledColumn.
		TableColumn<DataTypeInfoRow, String> registeredTypeNamesColumn = createStyledColumn("Registered\nType\nNames");
		registeredTypeNamesColumn.setCellValueFactory(cellData -> cellData.getValue().getRegisteredTypeNames());
		dataTypesTable.getColumns().add(registeredTypeNamesColumn);
		
		TableColumn<DataTypeInfoRow, Boolean> keyedColumn = createStyledColumn("Keyed");
		
        keyedColumn.setCellValueFactory(cellData -> cellData.getValue().getKeyed());

        final Image keyImage = Resources.INSTANCE.getImageJavaFX("key.png");
        
        // Draws a centred key image for true and no graphic for false or empty cells; no text is
        // set, so the column shows only the icon.
        keyedColumn.setCellFactory(column -> new TableCell<DataTypeInfoRow, Boolean>() {
            @Override
            protected void updateItem(Boolean val, boolean empty) {
                super.updateItem(val, empty);

                if (!empty && val) {

                    ImageView view = new ImageView(keyImage);
                    view.setPreserveRatio(true);

                    HBox hbox = new HBox(view);
                    hbox.setAlignment(Pos.CENTER);
                    setGraphic(hbox);
                } else {
                    setGraphic(null);
                }
            }
        });
               
        dataTypesTable.getColumns().add(keyedColumn);
        
        TableColumn<DataTypeInfoRow, Long> minSampleSizeColumn = createStyledColumn("Min\nSample\nSize");
        minSampleSizeColumn.setCellValueFactory(cellData -> cellData.getValue().getMinSerializedSampleSize());
        // Numeric columns format values with the default locale's integer grouping, for example
        // 1234567 shown as 1,234,567 in an English locale.
        minSampleSizeColumn.setCellFactory(createIntegerCellRenderer());
        dataTypesTable.getColumns().add(minSampleSizeColumn);
        
        TableColumn<DataTypeInfoRow, Long> maxSampleSizeColumn = createStyledColumn("Max\nSample\nSize");
        maxSampleSizeColumn.setCellValueFactory(cellData -> cellData.getValue().getMaxSerializedSampleSize());
        maxSampleSizeColumn.setCellFactory(createIntegerCellRenderer());
        dataTypesTable.getColumns().add(maxSampleSizeColumn);
        
        TableColumn<DataTypeInfoRow, String> topicsColumn = createStyledColumn("Topics");
        topicsColumn.setCellValueFactory(cellData -> cellData.getValue().getTopics());
        dataTypesTable.getColumns().add(topicsColumn);
        
        TableColumn<DataTypeInfoRow, Integer> writerCountColumn = createStyledColumn("Data\nWriters\nCount");
        writerCountColumn.setCellValueFactory(cellData -> cellData.getValue().getWriterCount());
        writerCountColumn.setCellFactory(createIntegerCellRenderer());
        dataTypesTable.getColumns().add(writerCountColumn);
        
        TableColumn<DataTypeInfoRow, Integer> readerCountColumn = createStyledColumn("Data\nReaders\nCount");
        readerCountColumn.setCellValueFactory(cellData -> cellData.getValue().getReaderCount());
        readerCountColumn.setCellFactory(createIntegerCellRenderer());
        dataTypesTable.getColumns().add(readerCountColumn);
        
        TableColumn<DataTypeInfoRow, Long> maxTypeObjectSizeColumn = createStyledColumn("Type\nObject\nSize");
        maxTypeObjectSizeColumn.setCellValueFactory(cellData -> cellData.getValue().getTypeObjectSerializedSize());
        maxTypeObjectSizeColumn.setCellFactory(createIntegerCellRenderer());
        dataTypesTable.getColumns().add(maxTypeObjectSizeColumn);
        
        TableColumn<DataTypeInfoRow, Long> maxTypeCodeSizeColumn = createStyledColumn("Type\nCode\nSize");
        maxTypeCodeSizeColumn.setCellValueFactory(cellData -> cellData.getValue().getTypeCodeSerializedSize());
        maxTypeCodeSizeColumn.setCellFactory(createIntegerCellRenderer());
        dataTypesTable.getColumns().add(maxTypeCodeSizeColumn);
        
        TableColumn<DataTypeInfoRow, String> typeIdColumn = createStyledColumn("Type ID");
        typeIdColumn.setCellValueFactory(cellData -> cellData.getValue().getTypeId());
        dataTypesTable.getColumns().add(typeIdColumn);
        
		TableColumn<DataTypeInfoRow, String> nameColumn = createStyledColumn("Type Name");
		nameColumn.setCellValueFactory(cellData -> cellData.getValue().getTypeName());
		dataTypesTable.getColumns().add(nameColumn);
		
		// add the existing type infos
        this.observableDataTypes = FXCollections.observableList(new ArrayList<DataTypeInfoRow>(SystemDataTypes.INSTANCE.getAllTypeInfos(true).stream().map(typeInfo -> new DataTypeInfoRow(typeInfo)).toList()));

        // register listener to maintain this collection
		this.typeListener = new TypeListener();
		// From here on callbacks only queue work; rows change later when the timer runs
		// processUpdates.
		SystemDataTypes.INSTANCE.addListener(typeListener);
		
		dataTypesTable.setItems(observableDataTypes);
		
		// register timer to process updates
        this.eventProcessorRunnable = () -> typeListener.createUpdateIfNecessary();
		
        // Starts the polling loop; createUpdateIfNecessary re-arms the timer on every run.
        scheduleEventProcessor();
        
	}
	
	private void scheduleEventProcessor() {
		// Once the parent is disposed no new timer is set, which ends the polling loop.
		if (!parent.isDisposed()) {
			parent.getShell().getDisplay().timerExec(UI_UPDATE_PERIOD_MILLISECONDS, eventProcessorRunnable);
		}
	}
	
	private class TypeListener implements SystemDataTypes.DataTypeListener {

		private final Set<TypeInfo> added = new HashSet<>();
		private final Set<TypeInfo> removed = new HashSet<>();
		private final Set<TypeInfo> updated = new HashSet<>();
		
		public TypeListener() {			
		}
		
		/**
		 * Runs from the SWT timer; it hands work over only when some set holds an entry, and
		 * re-arms the timer whether or not anything was pending.
		 */
		public void createUpdateIfNecessary() {
			
			if (!added.isEmpty() || !removed.isEmpty() || !updated.isEmpty()) {
				new SwtThreadWidgetRunnable(parent) {

					@Override
					public void updateWidget() {
						processUpdates();	
					}
					
				};
			}
			
			scheduleEventProcessor();

		}
		
		/**
		 * Applies one batch in the order add, update, remove, then clears all three sets, all
		 * while holding the lock so no callback can change a set mid-batch.
		 */
		public void processUpdates() {			
			try {
				lock.lock();
				
				// don't re-add "removed" items
				added.removeAll(removed);
				
				added.forEach(typeInfo -> doAdd(typeInfo));
				// Updates run after adds: if they ran first, a type both added and changed in one
				// period would get one row from doUpdate and a second from doAdd.
				updated.forEach(typeInfo -> doUpdate(typeInfo));
				// Removes run last, so a type changed and removed in the same period ends with no
				// row even if doUpdate just created one.
				removed.forEach(typeInfo -> doRemove(typeInfo));
				
				added.clear();
				removed.clear();
				updated.clear();
			} finally {
				lock.unlock();
			}
		}
		
		private void doAdd(TypeInfo typeInfo) {
			// Types with no data writer or reader get no row; a later change notification adds the
			// row through doUpdate once they have one.
			if (typeInfo.hasAssociatedDataWritersOrDataReaders()) {
				observableDataTypes.add(new DataTypeInfoRow(typeInfo));
			}
		}
		
		private void doRemove(TypeInfo typeInfo) {
			
			// The AtomicReference serves only as a holder the lambda can write to; the scan keeps
			// the last matching row.
			final AtomicReference<DataTypeInfoRow> row = new AtomicReference<>();
			
			observableDataTypes.forEach(r -> {
				if (r.getTypeInfo().equals(typeInfo)) {
					row.set(r);
				}				
			});
			
			if (row.get() != null) {
				observableDataTypes.remove(row.get());
			} else {
				// should not happen, but log warning, just in case
				logger.warn("Unable to find row corresponding to type info: {}", typeInfo);
			}
		}
		
		/**
		 * Rows match on TypeInfo.equals; when none matches, the type is treated as new and goes
		 * through doAdd, with its writer/reader check.
		 */
		private void doUpdate(TypeInfo updatedTypeInfo) {
			
			observableDataTypes
				.stream()
					.filter(row -> row.getTypeInfo().equals(updatedTypeInfo))
						.findFirst()
							.ifPresentOrElse(r -> r.handleTypeInfoUpdated(), () -> doAdd(updatedTypeInfo));
			
		}
		
		@Override
		public void dataTypeAdded(TypeInfo typeInfo) {
			try {
				lock.lock();
				added.add(typeInfo);
			} finally {
				lock.unlock();
			}
		}

		@Override
		public void dataTypeRemoved(TypeInfo typeInfo) {
			try {
				lock.lock();
				removed.add(typeInfo);
			} finally {
				lock.unlock();
			}
		}

		@Override
		public void dataTypeChanged(TypeInfo updatedTypeInfo) {
			try {
				lock.lock();
				updated.add(updatedTypeInfo);
			} finally {
				lock.unlock();
			}
		}
		
	}
	
	/**
	 * The header is set as a graphic rather than column text; the TextFlow centres each line of a
	 * multi-line name.
	 */
	private <T> TableColumn<DataTypeInfoRow, T> createStyledColumn(String name) {
        TableColumn<DataTypeInfoRow, T> column = new TableColumn<DataTypeInfoRow, T>();
        // Create a text and wrap it in a TextFlow
        Text text = new Text(name);
        TextFlow textFlow = new TextFlow(text);
        textFlow.setTextAlignment(TextAlignment.CENTER);
        column.setGraphic(new Group(textFlow));
        return column;
    }
	
    /**
     * The callback runs once per cell, so each cell gets its own NumberFormat; empty cells clear
     * their text so a reused cell shows nothing stale.
     */
    private <T> Callback<TableColumn<DataTypeInfoRow, T>, TableCell<DataTypeInfoRow, T>> createIntegerCellRenderer() {		
    	
    	return new Callback<TableColumn<DataTypeInfoRow, T>, TableCell<DataTypeInfoRow, T>>() {
            @Override
            public TableCell<DataTypeInfoRow, T> call(TableColumn<DataTypeInfoRow, T> arg0) {
            	
            	final NumberFormat format = NumberFormat.getIntegerInstance();
            	
            	TableCell<DataTypeInfoRow, T> cell = new TableCell<DataTypeInfoRow, T>() {
                    @Override
                    protected void updateItem(T val, boolean empty) {
                        super.updateItem(val, empty);

                        if (empty) {
                            setText(null);
                        } else {
                            setText(format.format(val));
                           
                        }
                    }
                    
                };

               return cell;
                
            }
        };

    }
    
	public TableView<DataTypeInfoRow> getDataTypesTable() {
		return dataTypesTable;
	}

	@Override
	public void dispose() {
		
		// remove timer (ok to call if not scheduled)
		parent.getShell().getDisplay().timerExec(-1, eventProcessorRunnable);

		// Detaching stops further changes from being queued; rows already in the table stay as
		// they are.
		SystemDataTypes.INSTANCE.removeListener(typeListener);
		
	}
	
}
