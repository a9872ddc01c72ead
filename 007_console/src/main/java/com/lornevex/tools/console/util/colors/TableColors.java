/*
 * Maps each part of a table view to a color: grid lines, header, filter field, cells, selection,
 * alert rows and tooltips. Most getters look up a fixed key in the JFace color registry at call
 * time, so a change to the registry is seen on the next call. The healthy and highlight colors
 * come from Colors instead, and getForegroundColor picks a color from a PresenceState.
 */
package com.lornevex.tools.console.util.colors;

import com.lornevex.tools.console.entitymodel.PresenceState;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;

/**
 * Table specific colors
 *
 */
public class TableColors {

    /* Grid */
    public static Color getGridHorizontalColor() {
        // ColorRegistry.get yields null when no color is registered under the key, and the getter
        // then returns null as well.
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.grid.horizontal");
    }

    public static Color getGridVerticalColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.grid.vertical");
    }

    /* Header */
    public static Color getHeaderBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.header.bg");
    }

    public static Color getHeaderFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.header.fg");
    }

    /**
     * Reads the same key as getHeaderFGColor, so header text has one color whether or not the
     * header is selected.
     */
    public static Color getHeaderSelectionFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.header.fg");
    }

    /* Filter widget */
    public static Color getFilterBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.filter.bg");
    }

    public static Color getFilterFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.filter.fg");
    }

    /* Cells */
    public static Color getCellFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.text.fg");
    }

    public static Color getCellBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.text.bg");
    }

    /* Selections */
    public static Color getSelectionFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.selection.fg");
    }

    public static Color getSelectionBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.selection.bg");
    }

    public static Color getSelectionAnchorBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.selection.anchor.bg");
    }

    public static Color getSelectedRowBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.selection.row.bg");
    }

    /* Alert States */
    public static Color getFatalBGColor() {
        // Of the alert levels, only error and warning also have foreground getters; fatal, sever,
        // notice and info define a background only.
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.fatal.bg");
    }

    public static Color getSeverBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.sever.bg");
    }

    public static Color getErrorBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.error.bg");
    }

    public static Color getErrorFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.error.fg");
    }

    public static Color getWarningBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.warning.bg");
    }

    public static Color getWarningFGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.warning.fg");
    }

    public static Color getNoticeBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.notice.bg");
    }

    public static Color getInfoBGColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.info.bg");
    }

    public static Color getHealthyBGColor() {
        // Returns the fixed RGB constant from Colors rather than a registry entry, so changes to
        // the registry do not affect it.
        return Colors.GREEN;
    }

    public static Color getHighlightBGColor() {
        // Delegates to Colors so that tables and trees share one highlight color pair.
        return Colors.getHighlightBGColor();
    }

    public static Color getHighlightFGColor() {
        return Colors.getHighlightFGColor();
    }

    /* Table Tooltips */
    public static Color getTableTipsColor() {
        return JFaceResources.getColorRegistry().get("com.lornevex.tools.console.colors.table.tips.fg");
    }

    /**
     * Returns gray for NOT_PRESENT or UNKNOWN and null for every other state, so callers must
     * handle a null result. A null state makes the switch throw NullPointerException.
     */
    public static Color getForegroundColor(PresenceState state) {
        Color color = null;
        switch(state) {
            // NOT_PRESENT falls through to UNKNOWN, so both share the gray assignment; for example
            // NOT_PRESENT returns Colors.GRAY.
            case NOT_PRESENT:
            case UNKNOWN:
                color = Colors.GRAY;
                break;
            default:
                break;
        }
        return color;
    }
}
