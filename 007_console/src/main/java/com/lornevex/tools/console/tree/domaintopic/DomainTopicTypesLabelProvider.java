/*
 * Supplies images and text for the domain-topic types tree. Type-related nodes get the
 * datatype.png icon. The topic node and entity containers get the undecorated image of their
 * entity model. Endpoint rows are labelled by host name and formatted process id instead of the
 * inherited text.
 */
package com.lornevex.tools.console.tree.domaintopic;

import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.tree.TreeNodeLabelProvider;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.swt.graphics.Image;

public class DomainTopicTypesLabelProvider extends TreeNodeLabelProvider {

	public DomainTopicTypesLabelProvider() {
	}

	// ILabelProvider

	@Override
	public Image getImage(Object element) {
		Image icon = null;
		EntityModel entityModel = null;


		// The first matching branch wins, so the order of these instanceof checks decides which
		// icon a node gets.
		if (element instanceof DataTypeRepresentationTreeNode) {
			icon = Resources.INSTANCE.getImage("datatype.png", false);

		} else if (element instanceof DomainTopicTypesTreeNode) {

			entityModel = ((DomainTopicTypesTreeNode) element).getEntityModel();

		} else if (element instanceof TypeNameTreeNode) {

			icon = Resources.INSTANCE.getImage("datatype.png", false);

		} else if (element instanceof EntityModelContainer) {

			entityModel = ((EntityModelContainer) element).getEntityModel();
		}

		// The entity image is only a fallback. If no branch chose an icon and no model was found,
		// the result is null.
		if (icon == null && entityModel != null) {
			icon = Resources.INSTANCE.getUndecoratedImage(entityModel, false);
		}

		return icon;
	}

	@Override public String getText(Object element) {
		String text = super.getText(element);
		
		
		if( element instanceof EntityModelTreeNode ){
			EntityModelTreeNode entityNode = (EntityModelTreeNode)element;
			
			EntityModel entityModel = entityNode.getEntityModel();
			if( entityModel instanceof Endpoint ){

				// A missing ancestor leaves its part empty. For a host named h1 with no process
				// the text is "h1 : ", and with neither it is " : ".
				StringBuilder buffer = new StringBuilder();
				
				Host host =  EntityModelUtils.getHostAncestor(entityModel);
				if( host != null ){
					buffer.append(host.getName());
				}
				buffer.append(" : ");
				ProcessModel process = EntityModelUtils.getProcessModelAncestor(entityModel);
				if( process != null ){
					buffer.append(NumberUtils.formatProcessId(process.getProcessId()));
				}
				
				text = buffer.toString();
			}
		}

		return text;
	}
}
