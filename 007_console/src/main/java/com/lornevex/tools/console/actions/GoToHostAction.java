/*
 * A navigation action that opens the editor for the host above a given entity model.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.EditorUtils;

import org.eclipse.jface.action.Action;

public class GoToHostAction extends Action {

    public static final String ID = GoToHostAction.class.getName();
    
    private final Host host;
    
    public GoToHostAction(EntityModel jumpBackTo) {
        setId(ID);
        setText("Show Host view");
        setToolTipText("Show Host view");
        
        // The host is resolved once, at construction, from the entity's ancestors. If none is
        // found, the action stays disabled, and later changes in the model do not update it.
        this.host = EntityModelUtils.getHostAncestor(jumpBackTo);
        
        setEnabled(host != null);
    }
    
    @Override
    public void run() {
        EditorUtils.openEditorForEntityModel(host);
    }
    
}
