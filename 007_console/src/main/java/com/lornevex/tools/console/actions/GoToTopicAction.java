/*
 * A navigation action that opens the editor for one domain topic through EditorUtils. A null topic
 * leaves it disabled from construction on.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.util.EditorUtils;

import org.eclipse.jface.action.Action;

public class GoToTopicAction extends Action {

    public static final String ID = GoToTopicAction.class.getName();
    
    private final DomainTopic topic;
    
    public GoToTopicAction(DomainTopic topic) {
        setId(ID);
        setText("Show topic view");
        setToolTipText("Show topic view");
        
        this.topic = topic;
        
        setEnabled(topic != null);
    }
    
    @Override
    public void run() {
        EditorUtils.openEditorForEntityModel(topic);
    }
    
}
