/*
 * A navigation action that opens the editor for a given DDS domain through EditorUtils. It is
 * created disabled when the domain is null, so menus do not offer it without a target.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.util.EditorUtils;

import org.eclipse.jface.action.Action;

public class GoToDomainAction extends Action {

    public static final String ID = GoToDomainAction.class.getName();
    
    private final DdsDomain domain;
    
    public GoToDomainAction(DdsDomain domain) {
        setId(ID);
        setText("Show Domain view");
        setToolTipText("Show Domain view");
        
        this.domain = domain;
        setEnabled(domain != null);
    }
    
    @Override
    public void run() {
        EditorUtils.openEditorForEntityModel(domain);
    }
    
}
