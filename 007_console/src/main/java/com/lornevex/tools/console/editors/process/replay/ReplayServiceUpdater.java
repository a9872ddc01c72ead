/*
 * Base for text updaters fed with replay entity status. extractValue shows N/A when no status is
 * available and otherwise asks the subclass's getValue for the text.
 */
package com.lornevex.tools.console.editors.process.replay;

import com.lornevex.tools.console.editors.process.TextUpdater;
import com.lornevex.tools.console.entitymodel.ReplayEntityStatus;

import org.eclipse.swt.widgets.Text;

abstract class ReplayServiceUpdater extends TextUpdater<ReplayEntityStatus> {

	public ReplayServiceUpdater(Text valueField)
    {
		super(valueField);
	}

	protected String extractValue(ReplayEntityStatus status) {
		if (status == null) {
			return "N/A";
		}
		
		return getValue(status);
	}
	
	protected abstract String getValue(ReplayEntityStatus status);
}
