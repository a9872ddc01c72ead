/*
 * Opens the process editor for the process that contains a given entity. The editor is then
 * switched to its graph tab with that entity selected.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.views.process.ProcessView;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;

public class GoToProcessAction extends Action {

    public static final String ID = GoToProcessAction.class.getName();
    
    /**
     * The entity the action was created for; it is selected in the process graph after the editor
     * opens.
     */
    private final EntityModel entityModel;
    
    /**
     * Resolved once at construction; it is null when the entity has no process ancestor, which
     * leaves the action disabled.
     */
    private final ProcessModel processModel;
    
    public GoToProcessAction(EntityModel jumpBackTo) {
        setId(ID);
        setText("Show Process view");
        setToolTipText("Show Process view");
        
        this.entityModel = jumpBackTo;
        this.processModel = EntityModelUtils.getProcessModelAncestor(jumpBackTo);
        
        setEnabled(processModel != null);
    }
    
    @Override
    public void run() {
        IEditorPart editorPart = EditorUtils.openEditorForEntityModel(processModel);
        // The editor part is used only if it is a ProcessView; for any other result, including
        // null, nothing further happens. The graph tab is shown before the entity is selected in
        // it.
        if (editorPart instanceof ProcessView) {
            ((ProcessView)editorPart).showProcessGraphTab();
            ((ProcessView)editorPart).setSelectedEntityModel(entityModel);
        }
    }
    
}
