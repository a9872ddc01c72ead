/*
 * Labels tree rows that stand for entity models, accepting either an EntityModelContainer or an
 * EntityModel itself. The text is the base label with a formatted process id appended for process
 * models. The image is the decorated icon from the shared Resources instance, and the foreground
 * colour follows the model's presence state. Elements that resolve to no model fall back to the
 * base provider, except for the image, which is then null.
 */
package com.lornevex.tools.console.tree.entity;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.tree.TreeNodeLabelProvider;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class EntityModelLabelProvider extends TreeNodeLabelProvider {

    @Override
    public String getText(Object element) {
        String text = super.getText(element);
        EntityModel em = null;

        if (element instanceof EntityModelContainer) {
            em = ((EntityModelContainer) element).getEntityModel();
        } else if (element instanceof EntityModel) {
            em = (EntityModel) element;
        }

        if (em instanceof ProcessModel) {
            // A process row gets " : " and the formatted process id after the base text; other
            // models keep the base text unchanged.
            text += " : " + NumberUtils.formatProcessId(((ProcessModel) em).getProcessId());
        }

        return text;
    }

    @Override
    public String getToolTipText(Object element) {
        // Only containers get the model's short description; a bare EntityModel takes the base
        // tool tip.
        if (element instanceof EntityModelContainer) {
            EntityModel em = ((EntityModelContainer) element).getEntityModel();
            return em.getShortDescription();
        }
        return super.getToolTipText(element);
    }

    @Override
    public Image getImage(Object element) {
        EntityModel em = null;

        if (element instanceof EntityModelContainer) {
            em = ((EntityModelContainer) element).getEntityModel();
        } else if (element instanceof EntityModel) {
            em = (EntityModel) element;
        }

        if (em == null) {
            return null;
        }

        return Resources.INSTANCE.getDecoratedIcon(em);
    }

    @Override
    public Color getForeground(Object element) {
        EntityModel em = null;
        if (element instanceof EntityModelContainer) {
            em = ((EntityModelContainer) element).getEntityModel();
        } else if (element instanceof EntityModel) {
            em = (EntityModel) element;
        }

        if (em == null) {
            return super.getForeground(element);
        } else {
            return TableColors.getForegroundColor(em.getPresence().getState());
        }
    }
}
