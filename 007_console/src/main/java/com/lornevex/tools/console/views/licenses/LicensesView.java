/*
 * Shows a JavaFX table inside an SWT view through an FXCanvas, with one row per ProcessModel known
 * to EntityModelManager. Under a vertical split it shows the licence log messages of the selected
 * row. Rows are first filled from the manager's current entities, then kept in step by a manager
 * listener whose additions and removals are posted to the JavaFX application thread. addProcess
 * skips a process that already has a row, and each removed row is disposed, as are the remaining
 * rows when the view closes.
 */
package com.lornevex.tools.console.views.licenses;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.license.LicenseEntityLimits;
import com.lornevex.tools.console.entitymodel.license.LicenseInfo;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.beans.property.SimpleObjectProperty;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The "License Limits" view: one row per discovered process with its host, name, licence
 * (type, expiration, unavailable products) and entity limits; below, the licence-related log
 * messages of the selected process.
 */
public class LicensesView extends ViewPart {

    public static String ID = LicensesView.class.getName();

    private final ObservableList<ProcessRow> rows = FXCollections.observableArrayList();
    private final LicenseLogMessagesView logMessagesView = new LicenseLogMessagesView();
    private TableView<ProcessRow> table;
    private FXCanvas canvas;

    /**
     * The rows list backs the TableView, so the listener's changes are posted with
     * Platform.runLater to run on the JavaFX application thread.
     */
    private final EntityModelManagerListener managerListener = new EntityModelManagerListener() {
        @Override
        public void entityAdded(EntityModel entityModel) {
            if (entityModel instanceof ProcessModel) {
                Platform.runLater(() -> addProcess((ProcessModel) entityModel));
            }
        }

        @Override
        public void entityRemoved(EntityModel entityModel) {
            if (entityModel instanceof ProcessModel) {
                Platform.runLater(() -> removeProcess((ProcessModel) entityModel));
            }
        }
    };

    @Override
    public void createPartControl(Composite parent) {
        canvas = new FXCanvas(parent, SWT.NONE);

        table = new TableView<>(rows);
        TableColumn<ProcessRow, String> hostColumn = new TableColumn<>("Host");
        hostColumn.setCellValueFactory(c -> c.getValue().getHost());
        TableColumn<ProcessRow, String> nameColumn = new TableColumn<>("Process");
        nameColumn.setCellValueFactory(c -> c.getValue().getName());
        TableColumn<ProcessRow, LicenseInfo> licenseColumn = new TableColumn<>("License");
        // Each cell value is a new property holding the row's value at that moment, not a binding
        // to it.
        licenseColumn.setCellValueFactory(c -> new SimpleObjectProperty<>(c.getValue().getLicenseInfo()));
        licenseColumn.setCellFactory(c -> new LicenseInfoCell(this));
        TableColumn<ProcessRow, LicenseEntityLimits> limitsColumn = new TableColumn<>("Entity Limits");
        limitsColumn.setCellValueFactory(c -> new SimpleObjectProperty<>(c.getValue().getLimits()));
        limitsColumn.setCellFactory(c -> new LicenseEntityLimitsCell(this));
        table.getColumns().add(hostColumn);
        table.getColumns().add(nameColumn);
        table.getColumns().add(licenseColumn);
        table.getColumns().add(limitsColumn);
        // The table selection drives the log pane, and a cleared selection passes null to it.
        table.getSelectionModel().selectedItemProperty().addListener((o, oldRow, newRow) ->
                logMessagesView.setProcessModel(newRow == null ? null : newRow.getProcessModel()));

        SplitPane split = new SplitPane(table, logMessagesView.getNode());
        split.setOrientation(javafx.geometry.Orientation.VERTICAL);
        canvas.setScene(new Scene(split));

        // The listener is registered before the initial scan, so a process added in between is not
        // lost. A process reported by both paths is dropped by the duplicate check in addProcess.
        EntityModelManager.INSTANCE.addEntityModelManagerListener(managerListener);
        for (EntityModel entityModel : EntityModelManager.INSTANCE.getEntityModels()) {
            if (entityModel instanceof ProcessModel) {
                addProcess((ProcessModel) entityModel);
            }
        }
    }

    private void addProcess(ProcessModel process) {
        // Rows are matched with equals on the process, in a linear scan over all rows.
        for (ProcessRow row : rows) {
            if (row.getProcessModel().equals(process)) {
                return;
            }
        }
        rows.add(new ProcessRow(this, process));
    }

    private void removeProcess(ProcessModel process) {
        rows.removeIf(row -> {
            if (row.getProcessModel().equals(process)) {
                // A row is disposed inside the predicate, and only when it is actually removed.
                row.dispose();
                return true;
            }
            return false;
        });
    }

    /**
     * Selects the row of the process (and shows its licence log messages).
     */
    public void setSelectedProcess(ProcessModel process) {
        // Platform.runLater runs tasks in the order they were posted. A selection requested right
        // after an entityAdded therefore finds its row once the queued addProcess has run.
        Platform.runLater(() -> {
            for (ProcessRow row : rows) {
                if (row.getProcessModel().equals(process)) {
                    table.getSelectionModel().select(row);
                    table.scrollTo(row);
                    return;
                }
            }
        });
    }

    @Override
    public void setFocus() {
        // canvas is null until createPartControl has run.
        if (canvas != null && !canvas.isDisposed()) {
            canvas.setFocus();
        }
    }

    @Override
    public void dispose() {
        // The listener is removed first, so the manager posts no further row changes to a view
        // that is closing.
        EntityModelManager.INSTANCE.removeEntityModelManagerListener(managerListener);
        for (ProcessRow row : rows) {
            row.dispose();
        }
        rows.clear();
        super.dispose();
    }
}
