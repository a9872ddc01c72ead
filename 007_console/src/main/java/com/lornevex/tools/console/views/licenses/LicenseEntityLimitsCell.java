/*
 * Renders a LicenseEntityLimits value in a table cell as a two-column grid, with labels on the
 * left and right-aligned numbers on the right. A fresh grid is built on each updateItem call. A
 * value equal to UNLIMITED collapses to a single "Unlimited" row, and any other value yields four
 * rows of maximum entity counts.
 */
package com.lornevex.tools.console.views.licenses;

import com.lornevex.tools.console.entitymodel.license.LicenseEntityLimits;

import javafx.geometry.HPos;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * Table cell containing multiple lines of information
 * about limitations for license entities, such as the
 * maximum number of "DomainParticipant" and "DataWriter"
 * objects that a given process can create.
 */
class LicenseEntityLimitsCell extends TableCell<ProcessRow, LicenseEntityLimits> {
    
    private final LicensesView licensesView;

    LicenseEntityLimitsCell(LicensesView licensesView) {
        this.licensesView = licensesView;
    }

    @Override        
    protected void updateItem(LicenseEntityLimits item, boolean empty) {
        // The superclass call must run first so the cell's item and empty state are recorded
        // before the graphic is replaced.
        super.updateItem(item, empty);

        // JavaFX reuses cells while scrolling, so clearing the graphic here stops an empty or null
        // row from showing limits left over from a row it displayed before.
        if (empty || item == null) {
            setGraphic(null);
        } else {
            GridPane grid = new GridPane();
            grid.setHgap(10);
            grid.setVgap(2);
            ColumnConstraints c1 = new ColumnConstraints();
            c1.setHalignment(HPos.LEFT);
            // USE_PREF_SIZE keeps the label column from shrinking below its text width, while the
            // second column takes up any extra space.
            c1.setMinWidth(Region.USE_PREF_SIZE);
            ColumnConstraints c2 = new ColumnConstraints();
            c2.setHalignment(HPos.RIGHT);
            c2.setHgrow(Priority.ALWAYS);

            grid.getColumnConstraints().addAll(c1, c2);

            // The check uses equals, so any value equal to UNLIMITED, not only the same instance,
            // shows the single row.
            if (LicenseEntityLimits.UNLIMITED.equals(item)) {
                grid.addRow(0, new Label("Unlimited"), new Label(""));                
            } else {
                // row is post-incremented, so the four rows land at indices 0 to 3.
                int row = 0;
                grid.addRow(row++, new Label("Max DomainParticipants:"), new Label(String.format("%d", item.domainPartricipants())));                
                grid.addRow(row++, new Label("Max DataWriters:"), new Label(String.format("%d", item.dataWriters())));                
                grid.addRow(row++, new Label("Max DataReaders:"), new Label(String.format("%d", item.dataReaders())));                
                grid.addRow(row++, new Label("Max Instances:"), new Label(String.format("%d", item.instances())));                
            }

            setGraphic(grid);

        }
    }
}
