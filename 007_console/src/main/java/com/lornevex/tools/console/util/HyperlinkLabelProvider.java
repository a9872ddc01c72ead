/*
 * Draws viewer cells as hyperlinks. Text, image and colours come from the wrapped column label
 * provider, and a shared bold, underlined style range in the link colour is applied on top. An
 * optional filter decides for each element whether it gets that style.
 */
package com.lornevex.tools.console.util;

import com.lornevex.tools.console.util.colors.TextColors;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class HyperlinkLabelProvider
        extends StyledCellLabelProvider
        implements ILabelProvider {

    private final ColumnLabelProvider labelProvider;
    private final HyperlinkApplicabilityFilter filter;
    /**
     * Built once in the constructor and handed to every styled cell. It starts at 0 with length
     * Integer.MAX_VALUE, so one range spans the whole text of any cell.
     */
    private final StyleRange[] styleRanges;

    public HyperlinkLabelProvider(Composite parent, ColumnLabelProvider labelProvider) {
        // A null filter means every element is drawn as a link (see update).
        this(parent, labelProvider, null);
    }

    public HyperlinkLabelProvider(Composite parent, ColumnLabelProvider labelProvider, HyperlinkApplicabilityFilter filter) {
        this.labelProvider = labelProvider;
        this.filter = filter;
        StyleRange styleRange = new StyleRange(0, Integer.MAX_VALUE,
                TextColors.getLinkColor(),
                null, SWT.BOLD);
        styleRange.underline = true;
        styleRanges = new StyleRange[] {
                styleRange
        };
    }

    @Override
    public void update(ViewerCell cell) {
        Object element = cell.getElement();
        String text = getText(element);
        cell.setText(text);
        Image image = getImage(element);
        cell.setImage(image);
        cell.setForeground(labelProvider.getForeground(element));
        cell.setBackground(labelProvider.getBackground(element));

        // With a filter, elements it rejects get null style ranges and show as plain text with
        // only the wrapped provider's colours. Without a filter, every element takes the link
        // style.
        if ((filter != null) && !filter.isElementHyperlinked(element)) {
            cell.setStyleRanges(null);
        } else {
            cell.setStyleRanges(styleRanges);
        }
        // Called last so the base styled provider paints with the text, image, colours and ranges
        // set above.
        super.update(cell);
    }

    @Override
    public Image getImage(Object element) {
        return labelProvider.getImage(element);
    }

    @Override
    public String getText(Object element) {
        return labelProvider.getText(element);
    }

}
