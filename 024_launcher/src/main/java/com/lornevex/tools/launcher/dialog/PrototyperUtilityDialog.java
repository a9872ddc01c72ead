/*
 * Main dialog for the prototyping tool. It creates the advanced-options window and, when arguments
 * are requested, turns that window's values into command-line flag and value pairs.
 */
package com.lornevex.tools.launcher.dialog;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;

public class PrototyperUtilityDialog extends AbstractServiceDialog {
	/**
	 * Null until createAdvancedDialog runs.
	 */
	PrototyperAdvancedDialog advancedDialog;
	
	public PrototyperUtilityDialog(Shell parent, DialogSettings dialogSettings) {
		super(parent, dialogSettings);
		((ServiceDialogSettings)getDialogSettings()).needToSpecifyHomeConfigFile(true);
	}
	
	@Override
	protected void createContents() {
		super.createContents();
	}
	
	@Override
	protected ArrayList<String> getAdvancedDialogArgs()  {
		ArrayList<String> result = new ArrayList<String>();
		
		// Without the advanced window there are no overrides, so this returns null rather than an
		// empty list.
		if(advancedDialog == null) {
			return null;
		}
		
		// -domainId
		String domainId = advancedDialog.getDomainId();
		if(!domainId.equals(DEFAULT_TAG)) {
			result.add("-domainId");
			result.add(domainId);
		}
		
		// -runDuration
		String runDuration = advancedDialog.getRunDuration();
		if(!runDuration.isEmpty()) {
			result.add("-runDuration");
			result.add(runDuration);
		}
		
		// -period
		String period = advancedDialog.getPeriod();
		if(!period.isEmpty()) {
			result.add("-period");
			result.add(period);
		}
		
		// -luaFile
		String luaFile = advancedDialog.getLuaScript();
		if(!luaFile.isEmpty()) {
			result.add("-luaFile");
			result.add(luaFile);
		}
		
		// -luaFileInterval (0 when Lua file reloads are disabled)
		String luaReloadInterval = advancedDialog.getDisableLuaReloads() ? "0" : advancedDialog.getLuaFileInterval();
		if(!luaReloadInterval.isEmpty()) {
			result.add("-luaFileInterval");
			result.add(luaReloadInterval);
		}
		
		// -luaOnStart
		String luaOnStart = advancedDialog.getLuaOnStart();
		// Values are "true" or "false" here, since the XML choice maps to ITEM_AS_XML_FILE and is
		// skipped.
		if(!luaOnStart.equals(PrototyperAdvancedDialog.ITEM_AS_XML_FILE)) {
			result.add("-luaOnStart");
			result.add(luaOnStart.toLowerCase());
		}
		
		// -luaOnData
		String luaOnData = advancedDialog.getLuaOnData();
		if(!luaOnData.equals(PrototyperAdvancedDialog.ITEM_AS_XML_FILE)) {
			result.add("-luaOnData");
			result.add(luaOnData.toLowerCase());
		}
		
		// -luaOnPeriod
		String luaOnPeriod = advancedDialog.getLuaOnPeriod();
		if(!luaOnPeriod.equals(PrototyperAdvancedDialog.ITEM_AS_XML_FILE)) {
			result.add("-luaOnPeriod");
			result.add(luaOnPeriod.toLowerCase());
		}
		
		// -luaOnStop
		String luaOnStop = advancedDialog.getLuaOnStop();
		if(!luaOnStop.equals(PrototyperAdvancedDialog.ITEM_AS_XML_FILE)) {
			result.add("-luaOnStop");
			result.add(luaOnStop.toLowerCase());
		}

		// -disableDataFill
		if(advancedDialog.getDisableDataFill()) {
			result.add("-disableDataFill");
		}
		
		return result;
	}
	
	@Override
	protected void createAdvancedDialog() {
		// The icon path and parent are set here, before the advanced window's open() builds
		// widgets that read both.
		advancedDialog = new PrototyperAdvancedDialog(getShell());
		advancedDialog.setShellIconPath(getDialogSettings().iconResource32Path);
		advancedDialog.setParentDialog(this);
	}
	
	@Override
	protected BaseDialog getAdvancedDialog() {
		return advancedDialog;
	}
}
