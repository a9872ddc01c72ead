/*
 * Builds the view configuration dialog from hand-made settings and checks its filter table. Only
 * the tree filter marked as shown should appear, with its entity name in the first column and its
 * value in the second.
 */
package com.lornevex.tools.rdp.explorer.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.tools.rdp.preferences.DialogSettings;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

class ViewConfigurationDialogTest {

    /**
     * Depth-first search of the widget tree for the first Table. It returns null when there is
     * none, which would make the test fail with a NullPointerException at getItemCount.
     */
    private static Table findTable(Control control) {
        if (control instanceof Table) {
            return (Table) control;
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                Table table = findTable(child);
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }

    @Test
    void shownTreeFilterRowShowsItsEntityAndValue() {
        // SWT needs a Display before any shell is made. Disposing it in finally frees it even when
        // an assertion fails.
        Display display = new Display();
        try {
            DialogSettings settings = new DialogSettings("root");
            settings.addNewSection("SpyAgent");
            IDialogSettings filter = settings.addNewSection("TreeView").addNewSection("TreeFilter")
                    .addNewSection("Topic Name");
            filter.put("show", true);
            filter.put("filter_value", "Square");
            settings.addNewSection("DisplayControl").put("refresh_interval", 2);
            ViewConfigurationDialog dialog = new ViewConfigurationDialog(null);
            // The settings are set before create() because create builds the dialog's widgets,
            // including the table rows.
            dialog.settings = settings;
            dialog.create();

            Table table = findTable(dialog.getShell());
            assertEquals(1, table.getItemCount());
            assertEquals("Topic Name", table.getItem(0).getText(0));
            assertEquals("Square", table.getItem(0).getText(1));
        } finally {
            display.dispose();
        }
    }
}
