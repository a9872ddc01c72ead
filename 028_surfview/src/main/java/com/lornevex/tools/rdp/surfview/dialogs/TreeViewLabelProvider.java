/*
 * Labels domain nodes with the name of their domain id and topic nodes with the name of their
 * topic. The index is ignored, so every column shows the same text.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

class TreeViewLabelProvider extends LabelProvider implements ITableLabelProvider {
    public String getColumnText(Object obj, int index) {
        if (obj instanceof MatchAnalysisNodes.DomainNode) {
            return ((MatchAnalysisNodes.DomainNode)obj).domainId.getName();
        } else if (obj instanceof MatchAnalysisNodes.TopicNode) {
            return ((MatchAnalysisNodes.TopicNode)obj).topic.getName();
        }
        // Any other element gets an empty label, and no images are supplied.
        return "";
    }
    public Image getColumnImage(Object obj, int index) {
        return null;
    }
    public void dispose() {
    }
}
