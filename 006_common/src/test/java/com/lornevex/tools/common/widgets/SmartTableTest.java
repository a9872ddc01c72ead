/*
 * Checks that SmartTable turns a map of TopicInfo into rows keyed by topic name, shows only names
 * that pass the filter, and drops a topic's row once that topic is missing from a later map passed
 * to setTopics. The shell is disposed in the finally block, so a failing assertion does not leave
 * a window open on the shared display.
 */
package com.lornevex.tools.common.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.lornevex.tools.common.TopicInfo;

/** Needs a display: run under Xvfb. */
class SmartTableTest {

    @Test
    void filteredTopicsBecomeRowsAndGoneTopicsAreRemoved() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        try {
            shell.setLayout(new FillLayout());
            SmartTable table = new SmartTable(shell, SWT.NONE);
            Map<String, TopicInfo> topics = new HashMap<String, TopicInfo>();
            topics.put("Square", new TopicInfo("Square", "ShapeType", new Date(0), new Date(1000), true));
            topics.put("Circle", new TopicInfo("Circle", "ShapeType", null, null, false));
            topics.put("Triangle", new TopicInfo("Triangle", "ShapeType", null, null, false));

            // Of the three names only Circle contains "C", so exactly one row is expected.
            table.setFilter("C");
            table.setTopics(topics);
            assertEquals(List.of("Circle"), table.getItems());

            table.setFilter("");
            topics.remove("Circle");
            table.setTopics(topics);
            assertEquals(2, table.getItems().size());
            assertEquals(false, table.getItems().contains("Circle"));
        } finally {
            shell.dispose();
        }
    }
}
