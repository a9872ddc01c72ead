/*
 * Opens the entity editor for the host or process behind a clicked table cell, chosen by the
 * column of the label provider this listener was built with; clicks on any other column do
 * nothing, and the cookie is not used.
 */
package com.lornevex.tools.console.table.systemseclog;

import com.lornevex.tools.console.table.TableCellHyperlinkListener;
import com.lornevex.tools.console.util.EditorUtils;

import org.eclipse.jface.viewers.TableViewer;

public class SystemSecurityLogHyperlinkListener implements TableCellHyperlinkListener {
    private final SystemSecurityLogMessageLabelProvider labelProvider;

    public SystemSecurityLogHyperlinkListener(SystemSecurityLogMessageLabelProvider labelProvider) {
        this.labelProvider = labelProvider;
    }

    @Override
    public void clicked(TableViewer tableViewer, Object cellElement, Object cookie) {
        // The label provider's column is fixed at construction, so each listener instance acts for
        // exactly one column.
        switch (this.labelProvider.getColumn()) {
            case HOST:
                EditorUtils.openEditorForEntityModel(this.labelProvider.getHost(cellElement));
                break;
            case PROCESS:
                EditorUtils.openEditorForEntityModel(this.labelProvider.getProcess(cellElement));
                break;
            case TIME: // fall-through
            case LEVEL: // fall-through
            case MESSAGE: // fall-through
            case STRUCTURED_DATA: // fall-through
            default:
                break;
        }
    }
}
