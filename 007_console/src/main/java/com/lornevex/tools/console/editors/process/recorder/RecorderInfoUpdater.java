/*
 * Base for text updaters fed with recorder info messages. extractValue shows N/A when no info is
 * available and otherwise delegates to the subclass's getValue.
 */
package com.lornevex.tools.console.editors.process.recorder;

import com.lornevex.tools.console.editors.process.TextUpdater;
import com.lornevex.tools.console.entitymodel.util.MessageAndInfo;
import com.lornevex.tools.services.recorder.RTIRecorderInfoMessage;

import org.eclipse.swt.widgets.Text;

abstract class RecorderInfoUpdater extends TextUpdater<MessageAndInfo<RTIRecorderInfoMessage>>
{
	public RecorderInfoUpdater(Text valueField)
	{
		super(valueField);
	}

	protected String extractValue(MessageAndInfo<RTIRecorderInfoMessage> info)
	{
		if (info == null) {
			return "N/A";
		}
		
		return getValue(info);
	}
	
	/**
	 * extractValue passes only non-null info here, so implementations can read its message
	 * directly.
	 */
	protected abstract String getValue(MessageAndInfo<RTIRecorderInfoMessage> info);
}
