/*
 * Column label provider that fixes tooltip timing and offset for every cell, and shows an
 * explanatory tooltip for cells whose element is the string "N/A".
 */
package com.lornevex.tools.console.util;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Point;

/**
 * The Default Tooltip implementation
 */
public class ToolTipColumnLabelProvider extends ColumnLabelProvider {
    
    /**
     * The offset is 10 pixels in each direction, the delay before showing is 100 ms, and a tooltip
     * stays up for 5000 ms.
     */
    public static final Point TOOL_TIP_SHIFT = new Point(10, 10);
    public static final int TOOL_TIP_DISPLAY_DELAY = 100;
    public static final int TOOL_TIP_TIME_DISPLAYED = 5000;

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ColumnLabelProvider#getToolTipShift(java.lang.Object)
     */
    @Override
    public Point getToolTipShift(Object object) {
        return TOOL_TIP_SHIFT;
    }
    
    @Override
    public int getToolTipDisplayDelayTime(Object object) {
    	return TOOL_TIP_DISPLAY_DELAY;
    }
    
    @Override
    public int getToolTipTimeDisplayed(Object object) {
    	return TOOL_TIP_TIME_DISPLAYED;
    }
    
    @Override
    public String getToolTipText(Object element) {
    	
    	// Any other element, including null, falls through to the default tooltip text.
    	if("N/A".equals(element)) {
    		return "Information for this cell is currently not available";
    	}
    	
    	return super.getToolTipText(element);
    }
	
}
