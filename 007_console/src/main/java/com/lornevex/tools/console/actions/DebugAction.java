/*
 * A menu action labelled "Debug" that, when run, asks the entity model manager to dump every
 * entity. It keeps no state, so dispose has nothing to release.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.EntityModelManager;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public class
DebugAction
extends Action
implements ActionFactory.IWorkbenchAction
{

    /**************************************************************************
     *                              Constants                                 *
     **************************************************************************/

    public static final String    ID = DebugAction.class.getName();



    /**************************************************************************
     *                              Constructor                               *
     **************************************************************************/

    public
    DebugAction(final IWorkbenchWindow window)
    {
        this.setId(ID);
        this.setText("Debug");
        this.setToolTipText("Debug");
    }



    /**************************************************************************
     *                              Public Methods                            *
     **************************************************************************/

    /* (non-Javadoc)
     * @see org.eclipse.ui.actions.ActionFactory.IWorkbenchAction#dispose()
     */
    @Override
    public void
    dispose()
    {
    }


    /* (non-Javadoc)
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void
    run()
    {
        // Asks the single EntityModelManager instance for a dump of all entities, with true as the
        // only flag.
        EntityModelManager.getInstance().debugDumpAllEntities(true);
    }
}
