/*
 * Renders a LicenseInfo value as a grid of label and value rows: an optional type, the expiration,
 * and the unavailable products. Rows are added with a running index, so skipping the type row
 * shifts the later rows up instead of leaving a gap.
 */
package com.lornevex.tools.console.views.licenses;

import com.lornevex.tools.console.entitymodel.license.LicenseInfo;

import java.util.stream.Collectors;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * Table cell containing multiple lines of information
 * about a license:
 * 
 *   - Type
 *   - Expiration Date
 *   - List of unavailable products
 */
class LicenseInfoCell extends TableCell<ProcessRow, LicenseInfo> {
    
    private final LicensesView licensesView;

    LicenseInfoCell(LicensesView licensesView) {
        this.licensesView = licensesView;
    }

    @Override        
    protected void updateItem(LicenseInfo item, boolean empty) {
        super.updateItem(item, empty);

        // Clearing the graphic for empty or null items keeps a reused cell from showing another
        // row's license.
        if (empty || item == null) {
            setGraphic(null);
        } else {
            GridPane grid = new GridPane();
            grid.setHgap(10);
            grid.setVgap(2);
            ColumnConstraints c1 = new ColumnConstraints();
            c1.setHalignment(HPos.LEFT);
            c1.setMinWidth(Region.USE_PREF_SIZE);
            ColumnConstraints c2 = new ColumnConstraints();
            c2.setHalignment(HPos.RIGHT);
            c2.setHgrow(Priority.ALWAYS);

            grid.getColumnConstraints().addAll(c1, c2);

            int row = 0;
            // A blank type, empty or whitespace only, omits the Type row. With a blank type,
            // Expiration goes to row 0 and Unavailable Products to row 1.
            if (!item.type().isBlank()) {
                grid.addRow(row++, new Label("Type:"), new Label(item.type()));                
            }
            String expiration = item.expiration();
            // An expiration equal to this fixed literal is shown as "Never"; any other string is
            // displayed unchanged.
            if ("00-jan-00".equals(expiration)) {
                expiration = "Never";
            }
            grid.addRow(row++, new Label("Expiration:"), new Label(expiration));
            if (item.unavailableProductFeatures().isEmpty()) {
                grid.addRow(row++, new Label("Unavailable Products:"), new Label("None"));
            } else {
                Label label = new Label("Unavailable Products:");
                // The value can span several lines, so the caption is aligned to the top to sit
                // beside the first product rather than in the vertical middle.
                GridPane.setValignment(label, VPos.TOP);
                // Each product is converted with toString and joined by newlines, so three
                // products make a three-line value label.
                grid.addRow(row++, 
                        label,
                        new Label(item.unavailableProductFeatures().stream()
                                .map(Object::toString)
                                .collect(Collectors.joining("\n"))));
            }

            setGraphic(grid);

        }
    }
}
