/*
 * Renders match-analysis tree nodes in one of four columns, chosen per provider instance. NAME
 * keeps the inherited text and shows status-decorated icons. OFFERED and REQUESTED show a
 * criterion's values. NOTES combines a status word with the criterion description. Row background
 * marks partial matches as a warning and failed matches as an error.
 */
package com.lornevex.tools.console.tree.matchanalyses;

import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatusContainer;
import com.lornevex.tools.console.entitymodel.matchanalysis.TypeConsistencyMatchCriterion;
import com.lornevex.tools.console.tree.TreeNodeLabelProvider;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TableColors;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class MatchAnalysesLabelProvider extends TreeNodeLabelProvider {

    
    public static enum Column {
        NAME,
        OFFERED, 
        REQUESTED, 
        NOTES
    }
    
    /**
     * Fixed at construction, so each tree column needs its own provider instance.
     */
    private final Column column;
    
    public MatchAnalysesLabelProvider(Column column) {
        this.column = column;
    }

    
    public String getText(Object element) {
        // NAME has no case below, so it keeps this inherited text.
        String text = super.getText(element);
        switch (column) {
            case OFFERED:
                if (element instanceof MatchCriterionNode) {
                    text = ((MatchCriterionNode)element).getOfferedValue();
                } else {
                    // Analysis rows have no offered value, so the cell is blank.
                    text = "";
                }
                break;
            case REQUESTED:
                if (element instanceof MatchCriterionNode) {
                    text = ((MatchCriterionNode)element).getRequestedValue();
                } else {
                    text = "";
                }
                break;
            // Builds the status word, then ": " plus the description. A matched criterion "QoS"
            // gives "OK: QoS", a mismatched analysis node gives "Mismatched", and a
            // PARTIALLY_MATCHED criterion gives only ": QoS" because no word is added for that
            // status.
            case NOTES:
                StringBuilder buffer = new StringBuilder();
                if (element instanceof MatchStatusContainer) {
                    MatchStatus matchStatus = 
                        ((MatchStatusContainer)element).getMatchStatus();
                    switch (matchStatus) {
                        case MATCHED:
                            buffer.append("OK");
                            break;
                        case NOT_MATCHED:
                            buffer.append("Mismatched");
                            break;                        
                    }
                }
                if (element instanceof MatchCriterionNode) {
                    MatchCriterionNode node = (MatchCriterionNode)element;
                    buffer.append(": ").append(node.getMatchCriterion().getDescription());
                } else if (element instanceof TypeConsistencyMatchCriterion) {
                    TypeConsistencyMatchCriterion criterion = 
                        (TypeConsistencyMatchCriterion)element;
                    buffer.append(": ").append(criterion.getDescription());
                }
                text = buffer.toString();
                break;
        }
        return text;
    }
    
    
    /**
     * Only the NAME column gets icons. Analysis rows use the target entity's icon and criterion
     * rows use a shared criterion icon, both decorated with the match status.
     */
    public Image getImage(Object element) {
        Image image = null;
        if (column.equals(Column.NAME)) {
            if (element instanceof MatchAnalysisNode) {
                MatchAnalysisNode matchAnalysisNode = (MatchAnalysisNode)element;
                return Resources.INSTANCE.getDecoratedIcon(
                    matchAnalysisNode.getTargetEntity(), 
                    matchAnalysisNode.getMatchStatus());
            } else if (element instanceof MatchCriterionNode) {
                MatchStatus matchStatus = 
                       ((MatchCriterionNode)element).getMatchCriterion().getMatchStatus();
                image = Resources.INSTANCE.getDecoratedIcon(
                    "matchcriterion.png", matchStatus);
            }
        }
        return image;
    }
    
    /**
     * Statuses other than PARTIALLY_MATCHED and NOT_MATCHED keep the inherited background.
     */
    public Color getBackground(Object element) {
        Color bg = super.getBackground(element);
        if (element instanceof MatchStatusContainer) {
            MatchStatusContainer node = (MatchStatusContainer)element;
            switch(node.getMatchStatus()) {
                case PARTIALLY_MATCHED:
                    bg = TableColors.getWarningBGColor();
                    break;
                case NOT_MATCHED:
                    bg = TableColors.getErrorBGColor();
                    break;
            }
        }
        return bg;
    }
}
