package com.lornevex.tools.console.util;

import com.lornevex.tools.console.entitymodel.EntityModel;

import org.eclipse.jface.viewers.IStructuredSelection;

public class SelectionUtils {

	/**
	 * Looks for and returns an EntityModel in the selection if found else null
	 * @param selection
	 * @return EntityModel if found else null
	 */
	public static EntityModel extractEntityModel(Object selection) {
		if(selection instanceof EntityModel) {
			return (EntityModel) selection;
		}
		
		if(selection instanceof EntityModelContainer) {
			return ((EntityModelContainer) selection).getEntityModel();
		}
		
		// Only the first element of a non-empty structured selection is examined; it is unwrapped
		// recursively, so it may itself be a model or container.
		if(selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			if(!structuredSelection.isEmpty()) {
				Object obj = structuredSelection.getFirstElement();
				return extractEntityModel(obj);
			}
		}
		
		return null;
		
	}
	
}
