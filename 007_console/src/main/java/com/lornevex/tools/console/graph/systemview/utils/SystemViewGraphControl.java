/*
 * Lets callers feed an SWT mouse event to this yFiles graph control as a wheel turn, either to
 * scroll or to zoom.
 */
package com.lornevex.tools.console.graph.systemview.utils;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.view.GraphControl;
import com.yworks.yfiles.view.ModifierKeys;
import com.yworks.yfiles.view.Mouse2DEvent;
import com.yworks.yfiles.view.MouseButtons;
import com.yworks.yfiles.view.ScrollType;

import org.eclipse.swt.events.MouseEvent;

public class SystemViewGraphControl extends GraphControl {

    public void triggerMouse2DScrollEvent(MouseEvent event) {
        // The SWT position becomes the event location, and the SWT count fills two of the wheel
        // fields, with scroll type LINES.
        mouseWheelScroll(new Mouse2DEvent(this, Mouse2DEvent.WHEEL_TURNED, new PointD(event.x, event.y), MouseButtons.NONE,
                ModifierKeys.NONE, MouseButtons.NONE, ModifierKeys.NONE, event.count, ScrollType.LINES, event.count, 0));
    }

    public void triggerMouse2DZoomEvent(MouseEvent event) {
        // Builds the same event but sets META combined with SHORTCUT as the changed modifiers, and
        // hands it to the zoom handler.
        mouseWheelZoom(
                new Mouse2DEvent(this, Mouse2DEvent.WHEEL_TURNED, new PointD(event.x, event.y), MouseButtons.NONE,
                        (ModifierKeys) ModifierKeys.META.and(ModifierKeys.SHORTCUT), MouseButtons.NONE, ModifierKeys.NONE,
                        event.count, ScrollType.LINES, event.count, 0));
    }
}
