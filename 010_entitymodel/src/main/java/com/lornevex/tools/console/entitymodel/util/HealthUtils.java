/*
 * Reduces a set of health reasons to the worst state, and renders an entity tree's health as
 * indented text by recursing through getChildren.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.health.HealthState;

import java.util.Collection;

public class HealthUtils {

	public static HealthState getWorstHealthState(
			Collection<HealthReason> reasons) {
		
		// An empty collection yields HEALTHY; the state changes only when isWorse reports a
		// strictly worse one.
		HealthState worstState = HealthState.HEALTHY;
		
		for (HealthReason reason : reasons) {
			if (reason.getHealthState().isWorse(worstState)) {
				worstState = reason.getHealthState();
			}
		}
		
		return worstState;
	}
	
	
	public static String dumpHealthHeirarchy(EntityModel entityModel) {
		StringBuilder buffer = new StringBuilder();
		dumpHealthHeirarchy(entityModel, buffer, 0);
		return buffer.toString();
	}
	
	private static void dumpHealthHeirarchy(EntityModel entityModel, 
			StringBuilder buffer, 
			int indentLevel) {
		
		// Every entity starts a new line, so the output begins with "\n". Each depth adds three
		// spaces; for example, a child appears as "\n   <state> : <name>".
		buffer.append('\n');
		for (int i = 0; i < indentLevel; ++i) {
			buffer.append("   ");
		}
		
		buffer.append(entityModel.getHealth().getState().getDescription())
			.append(" : ")
			.append(entityModel.getName());
		
		for (EntityModel child : entityModel.getChildren()) {
			dumpHealthHeirarchy(child, buffer, indentLevel + 1);
		}		
	}
	
}
