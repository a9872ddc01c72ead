package com.lornevex.tools.console.util;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.colors.TableColors;

import org.eclipse.swt.graphics.Color;

/**
 * Column label provider for rows that stand for an entity. The text colour follows the entity's
 * presence, as in the entity trees.
 */
public abstract class EntityModelColumnLabelProvider extends ToolTipColumnLabelProvider {

    public abstract EntityModel getEntityModel(Object element);

    @Override
    public Color getForeground(Object element) {
        EntityModel em = getEntityModel(element);
        if (em == null) {
            return super.getForeground(element);
        }
        return TableColors.getForegroundColor(em.getPresence().getState());
    }
}
