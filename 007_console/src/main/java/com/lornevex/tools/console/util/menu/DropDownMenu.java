package com.lornevex.tools.console.util.menu;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;

/**
 * A sub-menu of a view menu, holding a list of actions.
 */
public class DropDownMenu extends MenuManager {

    public DropDownMenu(String label) {
        super(label);
    }

    public void addAction(IAction action) {
        add(action);
    }
}
