/*
 * An SWT composite that shows topics in a four-column table: a checkbox, the topic name, and the
 * first and last recorded sample times stored as formatted text. setTopics keeps the rows in step
 * with a map, filtered by a case-insensitive substring. It updates times on rows that already
 * exist, drops rows that no longer match, and appends new ones. Clicking a column header sorts the
 * rows in place by disposing each row and recreating it. Mouse clicks and checkbox toggles are
 * rebuilt into a TopicInfo and fired again as SWT.Selection on the composite. Sorting and the
 * event payloads both depend on timeStampsFormat parsing the cell text back into dates.
 */
package com.lornevex.tools.common.widgets;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.TopicInfo;

import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class SmartTable extends Composite {
    private Table table;
    /**
     * setTopics calls toLowerCase on this, so it must not be null by the time topics are set.
     */
    private String filter = "";
    private TableColumn checkboxColumn;
    private TableColumn topicNameColumn;
    private TableColumn startDateColumn;
    private TableColumn endDateColumn;
    /**
     * The same pattern formats the date cells and parses them back for sorting and events. It has
     * no milliseconds, so a time that round-trips through a cell loses its sub-second part.
     */
    private final SimpleDateFormat timeStampsFormat = new SimpleDateFormat(
            "hh:mm:ss aa zzz  EEE, MMM. d, yyyy");
    /**
     * Starts false, so until setEnabled(true) is called every user checkbox toggle is reverted and
     * new rows are drawn with grayed checkboxes.
     */
    private boolean enabled;

    public SmartTable(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());

        // SWT.CHECK puts a checkbox in the first column of each row, and the caller's style bits
        // are combined with the fixed ones.
        table = new Table(this, style | SWT.CHECK | SWT.V_SCROLL
                | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
        table.setHeaderVisible(true);

        checkboxColumn = new TableColumn(table, SWT.NONE);
        checkboxColumn.setText("");
        checkboxColumn.setMoveable(true);
        checkboxColumn.setResizable(false);

        topicNameColumn = new TableColumn(table, SWT.NONE);
        // This direction is still set after the setSortColumn calls below, so the checkbox column
        // ends up as the active sort column with DOWN, and a first click on its header switches to
        // UP.
        table.setSortDirection(SWT.DOWN);
        topicNameColumn.setText("Topic");
        topicNameColumn.setMoveable(true);

        startDateColumn = new TableColumn(table, SWT.NONE);
        startDateColumn.setText("First recorded sample");
        startDateColumn.setMoveable(true);

        endDateColumn = new TableColumn(table, SWT.NONE);
        endDateColumn.setText("Last recorded sample");
        endDateColumn.setMoveable(true);

        // set initial column widths
        table.setSortColumn(endDateColumn);
        endDateColumn.pack();

        table.setSortColumn(startDateColumn);
        startDateColumn.pack();

        table.setSortColumn(topicNameColumn);
        topicNameColumn.pack();

        table.setSortColumn(checkboxColumn);
        checkboxColumn.pack();

        // Each header listener toggles the direction when its column is already the sort column;
        // otherwise it makes that column active with UP. It then runs the same insertion sort: row
        // i moves in front of the first earlier row j it should precede. Rows that compare equal
        // keep their order.
        checkboxColumn.addListener(SWT.Selection, new Listener() {

            public void handleEvent(Event e) {
                if (checkboxColumn.equals(table.getSortColumn())) {
                    if (table.getSortDirection() == SWT.UP) {
                        table.setSortDirection(SWT.DOWN);
                    } else {
                        table.setSortDirection(SWT.UP);
                    }
                } else {
                    table.setSortColumn(checkboxColumn);
                    table.setSortDirection(SWT.UP);
                }
                // Hiding the table while rows are disposed and recreated avoids a redraw for every
                // move.
                table.setVisible(false);
                TableItem[] items = table.getItems();
                // Rows 0..i-1 are already in order when row i is examined. With UP, checked rows
                // move ahead of unchecked ones; with DOWN, unchecked rows come first.
                for (int i = 1; i < items.length; i++) {
                    for (int j = 0; j < i; j++) {
                        if ((table.getSortDirection() == SWT.UP
                                && items[i].getChecked() && !items[j]
                                .getChecked())
                                || (table.getSortDirection() == SWT.DOWN
                                        && !items[i].getChecked() && items[j]
                                        .getChecked())) {
                            // Only the four texts and the checked flag move to the new row; colour
                            // and grayed state are recomputed, and any other row state is lost.
                            String[] values = { items[i].getText(0),
                                    items[i].getText(1), items[i].getText(2),
                                    items[i].getText(3) };
                            boolean checked = items[i].getChecked();
                            items[i].dispose();
                            TableItem item = new TableItem(table, SWT.NONE, j);
                            item.setText(values);
                            item.setChecked(checked);
                            updateLineVisuals(item);
                            // Rows j..i-1 shift down by one, so the array is fetched again. The
                            // entry now at i is the already-placed former row i-1, and the loop
                            // moves on to i+1.
                            items = table.getItems();
                            break;
                        }
                    }
                }
                updateColumnsWidth();
                table.setVisible(true);
            }
        });

        topicNameColumn.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                if (topicNameColumn.equals(table.getSortColumn())) {
                    if (table.getSortDirection() == SWT.UP) {
                        table.setSortDirection(SWT.DOWN);
                    } else {
                        table.setSortDirection(SWT.UP);
                    }
                } else {
                    table.setSortColumn(topicNameColumn);
                    table.setSortDirection(SWT.UP);
                }
                table.setVisible(false);
                TableItem[] items = table.getItems();
                // A Collator orders by letters before case, so "apple" sorts before "Banana",
                // whereas String.compareTo would put "Banana" first.
                Collator collator = Collator.getInstance(Locale.getDefault());
                for (int i = 1; i < items.length; i++) {
                    String value1 = items[i].getText(1);
                    for (int j = 0; j < i; j++) {
                        String value2 = items[j].getText(1);
                        // For DOWN the arguments are swapped, so a row moves only in front of a
                        // strictly smaller name, which keeps equal names in their order.
                        if ((table.getSortDirection() == SWT.UP && collator
                                .compare(value1, value2) < 0)
                                || (table.getSortDirection() == SWT.DOWN && collator
                                        .compare(value2, value1) < 0)) {
                            String[] values = { items[i].getText(0),
                                    items[i].getText(1), items[i].getText(2),
                                    items[i].getText(3) };
                            boolean checked = items[i].getChecked();
                            items[i].dispose();
                            TableItem item = new TableItem(table, SWT.NONE, j);
                            item.setText(values);
                            item.setChecked(checked);
                            updateLineVisuals(item);
                            items = table.getItems();
                            break;
                        }
                    }
                }
                updateColumnsWidth();
                table.setVisible(true);
            }
        });

        startDateColumn.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                if (startDateColumn.equals(table.getSortColumn())) {
                    if (table.getSortDirection() == SWT.UP) {
                        table.setSortDirection(SWT.DOWN);
                    } else {
                        table.setSortDirection(SWT.UP);
                    }
                } else {
                    table.setSortColumn(startDateColumn);
                    table.setSortDirection(SWT.UP);
                }
                table.setVisible(false);
                TableItem[] items = table.getItems();
                for (int i = 1; i < items.length; i++) {
                    String value1 = items[i].getText(2);
                    Date date1;
                    try {
                        // A row whose start text does not parse, such as an empty cell for a topic
                        // without a first record time, is not moved.
                        date1 = timeStampsFormat.parse(value1);
                    } catch (ParseException e1) {
                        continue;
                    }
                    for (int j = 0; j < i; j++) {
                        String value2 = items[j].getText(2);
                        Date date2;
                        try {
                            date2 = timeStampsFormat.parse(value2);
                        } catch (ParseException e1) {
                            // An unparsable earlier row is skipped as a target, so a parsed row is
                            // never inserted at that row's position.
                            continue;
                        }
                        if ((table.getSortDirection() == SWT.UP && date1
                                .compareTo(date2) < 0)
                                || (table.getSortDirection() == SWT.DOWN && date2
                                        .compareTo(date1) < 0)) {
                            String[] values = { items[i].getText(0),
                                    items[i].getText(1), items[i].getText(2),
                                    items[i].getText(3) };
                            boolean checked = items[i].getChecked();
                            items[i].dispose();
                            TableItem item = new TableItem(table, SWT.NONE, j);
                            item.setText(values);
                            item.setChecked(checked);
                            updateLineVisuals(item);
                            items = table.getItems();
                            break;
                        }
                    }
                }
                updateColumnsWidth();
                table.setVisible(true);
            }
        });

        // Same algorithm as the start-date sort, applied to the last-sample text in column 3.
        endDateColumn.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                if (endDateColumn.equals(table.getSortColumn())) {
                    if (table.getSortDirection() == SWT.UP) {
                        table.setSortDirection(SWT.DOWN);
                    } else {
                        table.setSortDirection(SWT.UP);
                    }
                } else {
                    table.setSortColumn(endDateColumn);
                    table.setSortDirection(SWT.UP);
                }
                table.setVisible(false);
                TableItem[] items = table.getItems();
                for (int i = 1; i < items.length; i++) {
                    String value1 = items[i].getText(3);
                    Date date1;
                    try {
                        date1 = timeStampsFormat.parse(value1);
                    } catch (ParseException e1) {
                        continue;
                    }
                    for (int j = 0; j < i; j++) {
                        String value2 = items[j].getText(3);
                        Date date2;
                        try {
                            date2 = timeStampsFormat.parse(value2);
                        } catch (ParseException e1) {
                            continue;
                        }
                        if ((table.getSortDirection() == SWT.UP && date1
                                .compareTo(date2) < 0)
                                || (table.getSortDirection() == SWT.DOWN && date2
                                        .compareTo(date1) < 0)) {
                            String[] values = { items[i].getText(0),
                                    items[i].getText(1), items[i].getText(2),
                                    items[i].getText(3) };
                            boolean checked = items[i].getChecked();
                            items[i].dispose();
                            TableItem item = new TableItem(table, SWT.NONE, j);
                            item.setText(values);
                            item.setChecked(checked);
                            updateLineVisuals(item);
                            items = table.getItems();
                            break;
                        }
                    }
                }
                updateColumnsWidth();
                table.setVisible(true);
            }
        });

        // Finds the row under the pointer, then the cell whose bounds hold the point. It fires a
        // composite Selection whose data is that row's TopicInfo and whose index is the column
        // number. A click outside every cell's bounds fires nothing.
        table.addListener(SWT.MouseDown, new Listener() {
            public void handleEvent(Event event) {
                Point pt = new Point(event.x, event.y);
                TableItem item = table.getItem(pt);
                if (item == null)
                    return;
                for (int col = 0; col < table.getColumnCount(); col++) {
                    Rectangle rect = item.getBounds(col);
                    if (rect.contains(pt)) {
                        int index = table.indexOf(item);
                        TopicInfo topicInfo;
                        try {
                            // If either date cell fails to parse, both dates in the TopicInfo are
                            // null and only the name and checked flag are carried.
                            topicInfo = new TopicInfo(item.getText(1), null,
                                    timeStampsFormat.parse(item.getText(2)),
                                    timeStampsFormat.parse(item.getText(3)),
                                    item.getChecked());
                        } catch (ParseException e) {
                            topicInfo = new TopicInfo(item.getText(1), null,
                                    null, null, item.getChecked());
                        }
                        event.data = topicInfo;
                        event.index = col;
                        notifyListeners(SWT.Selection, event);
                    }
                }
            }
        });

        // detail SWT.CHECK marks a checkbox toggle; other table selections are ignored here.
        table.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                if (event.detail == SWT.CHECK) {
                    TableItem item = (TableItem) event.item;
                    // While disabled, the toggle the user just made is undone and no event is
                    // sent, so the checked state stays under program control.
                    if (!enabled) {
                        item.setChecked(!item.getChecked());
                        return;
                    }

                    TopicInfo topicInfo;
                    try {
                        topicInfo = new TopicInfo(item.getText(1), null,
                                timeStampsFormat.parse(item.getText(2)),
                                timeStampsFormat.parse(item.getText(3)),
                                item.getChecked());
                    } catch (ParseException e) {
                        topicInfo = new TopicInfo(item.getText(1), null, null,
                                null, item.getChecked());
                    }
                    event.data = topicInfo;
                    // Index 0 names the checkbox column, matching the column-number convention of
                    // the mouse-down events.
                    event.index = 0;

                    updateLineVisuals(item);
                    if (!enabled) {
                        item.setChecked(!item.getChecked());
                        return;
                    }

                    // Listeners added to the SmartTable itself receive the event, with the
                    // TopicInfo reflecting the new checked state.
                    notifyListeners(SWT.Selection, event);

                }
            }

        });

        addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent e) {
                // Widths are recomputed only for a live, visible table that has rows.
                if (table.isDisposed() || !table.isVisible() || table.getItems() == null || table.getItems().length == 0)
                    return;
                table.setVisible(false);
                updateColumnsWidth();
                table.setVisible(true);
            }
            
        });

    }

    /**
     * Checked rows are drawn black and unchecked rows gray.
     */
    protected void updateLineColor(TableItem item) {
        if (!item.getChecked()) {
            item.setForeground(Colors.gray);
        } else {
            item.setForeground(Colors.black);
        }

    }

    /**
     * A grayed checkbox marks the table as disabled, independent of the checked state.
     */
    protected void updateLineVisuals(TableItem item) {
        updateLineColor(item);
        item.setGrayed(!enabled);
    }

    /**
     * Takes effect only on the next setTopics; rows already shown are not filtered until then.
     */
    public void setTopicFilter(String filterString) {
        filter = filterString;
    }

    /**
     * Returns the name column in the current display order, so the result reflects the last sort.
     */
    public List<String> getItems() {
        List<String> topicNames = new ArrayList<String>();
        for (TableItem item : table.getItems()) {
            topicNames.add(item.getText(1));
        }
        return topicNames;
    }

    /**
     * Rows are matched by the name text in column 1. A map key must equal the TopicInfo's getName,
     * or the row created for it will be removed on the next call.
     */
    public void setTopics(
            final Map<String, TopicInfo> topics) {
        if (table.isDisposed() || topics == null)
            return;
        table.setVisible(false);

        // Matching is case-insensitive: with the filter "sq", "Square" is kept because "square"
        // contains "sq".
        Map<String, TopicInfo> filteredTopics = new HashMap<String, TopicInfo>();
        for (String topic : topics.keySet()) {
            if (topic.toLowerCase()
                    .contains(filter.toLowerCase())) {
                filteredTopics.put(topic, topics.get(topic));
            }
        }

        // Rows whose name is missing from the filtered map are disposed, including topics present
        // but filtered out. A null time leaves the old cell text unchanged.
        for (TableItem item : table.getItems()) {
            if (!filteredTopics.containsKey(item.getText(1))) {
                item.dispose();
                continue;
            }
            if (filteredTopics.get(item.getText(1)).getFirstRecordTime() != null) {
                String startTime = timeStampsFormat.format(filteredTopics.get(
                        item.getText(1)).getFirstRecordTime());
                if (!item.getText(2).equals(startTime)) {
                    item.setText(2, startTime);
                    // A column is repacked only when its text actually changed.
                    table.getColumn(2).pack();
                }
            }
            if (filteredTopics.get(item.getText(1)).getLastRecordTime() != null) {
                String endTime = timeStampsFormat.format(filteredTopics.get(
                        item.getText(1)).getLastRecordTime());
                if (!item.getText(3).equals(endTime)) {
                    item.setText(3, endTime);
                    table.getColumn(3).pack();
                }
            }
            // Removing each matched key leaves only topics that have no row yet.
            filteredTopics.remove(item.getText(1));
        }
        // Nothing new to add, so updateColumnsWidth is skipped; only the per-column packs above
        // have run.
        if (filteredTopics.isEmpty()) {
            table.setVisible(true);
            return;
        }

        // New rows are appended at the end without re-sorting, so the table's current sort order
        // no longer holds after new topics arrive.
        for (TopicInfo topic : filteredTopics.values()) {
            TableItem item = new TableItem(table, SWT.CHECK);
            item.setText(0, "");
            item.setText(1, topic.getName());
            if (topic.getFirstRecordTime() != null) {
                item.setText(2, timeStampsFormat.format(topic
                        .getFirstRecordTime()));
                table.getColumn(2).pack();
            }
            if (topic.getLastRecordTime() != null) {
                item.setText(3, timeStampsFormat.format(topic
                        .getLastRecordTime()));
                table.getColumn(3).pack();
            }

            // The checked state comes from isSelected only when the row is created; existing rows
            // keep their current checkbox.
            item.setChecked(topic.isSelected());
            updateLineVisuals(item);
        }
        updateColumnsWidth();
        table.setVisible(true);

    }

    /**
     * Each data column is packed to its content and then widened by 30 pixels, so a packed width
     * of 120 becomes 150. The checkbox column is left alone so the width set by
     * setCheckmarksVisible survives.
     */
    private void updateColumnsWidth() {
        topicNameColumn.pack();
        startDateColumn.pack();
        endDateColumn.pack();
        topicNameColumn.setWidth(topicNameColumn.getWidth() + 30);
        startDateColumn.setWidth(startDateColumn.getWidth() + 30);
        endDateColumn.setWidth(endDateColumn.getWidth() + 30);

    }

    /**
     * Checks rows whose name is in the list and leaves every other row as it is.
     */
    public void checkmarkItems(List<String> values) {
        for (TableItem item : table.getItems()) {
            if (values.contains(item.getText(1))) {
                item.setChecked(true);
                updateLineVisuals(item);
            }
        }
    }

    public void checkmarkAllItems() {
        for (TableItem item : table.getItems()) {
            item.setChecked(true);
            updateLineVisuals(item);
        }
    }

    public void uncheckmarkAllItems() {
        for (TableItem item : table.getItems()) {
            item.setChecked(false);
            updateLineVisuals(item);
        }
    }

    /**
     * A width of 50 shows the checkbox column and 0 hides it; hiding also unchecks every row
     * first.
     */
    public void setCheckmarksVisible(boolean available) {
        if (available) {
            table.getColumn(0).setWidth(50);
        } else {
            uncheckmarkAllItems();
            table.getColumn(0).setWidth(0);
        }
    }

    /**
     * Overrides Control.setEnabled without calling it, so the composite and table still take
     * input. Only the flag and the grayed checkboxes change, and the flag decides whether user
     * toggles are reverted.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (TableItem item : table.getItems()) {
            item.setGrayed(!enabled);
        }
    }

    /**
     * Removes all rows but keeps the filter and the sort column and direction.
     */
    public void clear() {
        table.setVisible(false);
        table.removeAll();
        table.setVisible(true);

    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Opens the widget in a shell. No topics are set, so checkmarkItems finds no row named
     * "Square" and the table stays empty.
     */
    public static void main(String args[]) {
        final Display display = new Display();
        final Shell shell = new Shell(display);
        shell.setText("Table Unit Test");
        shell.setLayout(new FillLayout());
        SmartTable table = new SmartTable(shell, SWT.NONE);
        List<String> topicsToReplay = new ArrayList<String>();
        topicsToReplay.add("Square");
        table.checkmarkItems(topicsToReplay);

        shell.pack();
        shell.open();

        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }

}
