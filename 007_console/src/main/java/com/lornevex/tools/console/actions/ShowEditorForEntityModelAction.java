/*
 * Keeps the entity from the latest selection and enables itself only when that entity has an
 * editor; run then opens that editor through EditorUtils.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.EditorUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Opens the editor of the entity selected in a tree (if entities of its kind have one).
 */
public class ShowEditorForEntityModelAction extends Action {

    public static final String ID = ShowEditorForEntityModelAction.class.getName();

    private final IWorkbenchWindow window;
    private EntityModel entityModel;

    public ShowEditorForEntityModelAction(IWorkbenchWindow window) {
        this.window = window;
        setId(ID);
        setText("Show View");
        setEnabled(false);
    }

    public void selectionChanged(EntityModel entityModel, Object memento) {
        this.entityModel = entityModel;
        // A null entity, or one for which EditorUtils finds no editor ID, disables the action.
        setEnabled(entityModel != null && EditorUtils.getEditorId(entityModel) != null);
    }

    @Override
    public void run() {
        // Without an active page there is nowhere to open the editor, so nothing happens.
        if (isEnabled() && window.getActivePage() != null) {
            EditorUtils.openEditorForEntityModel(entityModel);
        }
    }
}
