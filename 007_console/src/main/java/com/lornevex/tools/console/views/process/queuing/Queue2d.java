/*
 * Draws a labelled queue as a horizontal cylinder: a rectangular body with a half ellipse on the
 * left and a full ellipse on the right. The size is fixed once, from the label's preferred size,
 * and is returned for both the minimum and preferred size. The inner label is never added as a
 * child. Instead, paint sets its bounds and paints it by hand, so colour changes are passed on to
 * it directly.
 */
package com.lornevex.tools.console.views.process.queuing;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class Queue2d extends Figure
{

    /**
     * Width of each elliptical end cap; the body is inset by half of it on each side.
     */
    private static final int SIDE_WIDTH = 10;

    private static final int PREFERRED_HEIGHT = 28;

    private static final Color DEFAULT_BACKGROUND = ColorConstants.lightBlue;

    private final Dimension minSize;

    private final Label label;

    private final Rectangle labelBounds;

    public Queue2d(String text)
    {
        label = new Label(text);
        labelBounds = new Rectangle();

        // Worked example: a label preferring 50x15 gives a minimum size of 80x28, since the height
        // is raised to at least PREFERRED_HEIGHT.
        Dimension labelMinSize = label.getPreferredSize();
        // 30 : to leave enough space around the label
        minSize = new Dimension(30 + labelMinSize.width, Math.max(labelMinSize.height, PREFERRED_HEIGHT));

        setOpaque(true);
        setBackgroundColor(DEFAULT_BACKGROUND);
    }

    @Override
    public void setBackgroundColor(Color bg)
    {
        super.setBackgroundColor(bg);
        // The label is painted by hand inside paint, so it does not inherit the figure's colours
        // and must be given them here.
        label.setBackgroundColor(bg);
    }

    @Override
    public void setForegroundColor(Color fg)
    {
        super.setForegroundColor(fg);
        label.setForegroundColor(fg);
    }

    @Override
    public Dimension getMinimumSize(int wHint, int hHint)
    {
        // Width and height hints are ignored; the same Dimension instance also serves as the
        // preferred size.
        return minSize;
    }

    @Override
    public Dimension getPreferredSize(int wHint, int hHint)
    {
        return minSize;
    }

    @Override
    public void paint(Graphics gr)
    {
        // Colours are changed below, so the graphics state is saved here and restored at the end,
        // leaving callers unaffected.
        gr.pushState();

        Rectangle bounds = getBounds();

        gr.setForegroundColor(getForegroundColor());
        gr.setBackgroundColor(getBackgroundColor());

        // Left cap: an arc starting at 90 degrees and sweeping 180 fills the left half of an
        // ellipse SIDE_WIDTH wide.
        gr.fillArc(bounds.x, bounds.y, SIDE_WIDTH, bounds.height - 1, 90, 180);
        // The body runs from the centre of the left cap to the centre of the right cap, covering
        // any gap between them.
        gr.fillRectangle(bounds.x + SIDE_WIDTH / 2, bounds.y, bounds.width - SIDE_WIDTH, bounds.height);
        // The right cap is filled one pixel wider than the outline drawn later.
        gr.fillOval(bounds.x + bounds.width - SIDE_WIDTH - 1, bounds.y, SIDE_WIDTH + 1, bounds.height - 1);

        gr.drawArc(bounds.x, bounds.y, SIDE_WIDTH, bounds.height - 1, 90, 180);

        // The bounds are recomputed on every paint to the body area between the caps, because the
        // label is not a child and no layout places it.
        labelBounds.x = bounds.x + SIDE_WIDTH / 2;
        labelBounds.y = bounds.y;
        labelBounds.width = bounds.width - SIDE_WIDTH;
        labelBounds.height = bounds.height - 1;
        label.setBounds(labelBounds);
        label.paint(gr);

        // draw an oval with the same radius than the arc, not the oval filled
        gr.drawOval(bounds.x + bounds.width - SIDE_WIDTH - 1, bounds.y, SIDE_WIDTH, bounds.height - 1);

        // Lines
        gr.drawLine(bounds.x + SIDE_WIDTH / 2, bounds.y, bounds.x + bounds.width - SIDE_WIDTH / 2 - 1, bounds.y);
        // The top and bottom edges join the two caps, from one cap centre to the other.
        gr.drawLine(bounds.x + SIDE_WIDTH / 2, bounds.y + bounds.height - 1, bounds.x + bounds.width - SIDE_WIDTH / 2
                - 1, bounds.y + bounds.height - 1);

        gr.popState();
    }

}
