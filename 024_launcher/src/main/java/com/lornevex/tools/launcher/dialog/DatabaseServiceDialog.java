/*
 * Service-launch dialog that lets the user pick a database type and runs the matching executable.
 * The constructor checks up to four relative executable paths with assertExecutable and records
 * each one found in a map from type to path. createContents fills a read-only combo from that
 * map's keys and places it above the inherited separator. getCommand resolves the selected type
 * back to a path, and the base class gets the single -noDaemon argument and no advanced dialog.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.exec.OS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DatabaseServiceDialog extends AbstractServiceDialog {
	protected Combo databaseTypeCombo;
	/**
	 * Holds only the types whose executable was found; HashMap keeps no fixed order, so the combo
	 * items need not follow insertion order.
	 */
	private Map<String,String> dbTypeToCommandMap = new HashMap<String,String>();

	private static final String MYSQL_DB_TYPE = "MySQL";
	private static final String ORACLE_DB_TYPE = "Oracle";
	private static final String TIMESTEN_DB_TYPE = "TimesTen";
	private static final String SQLSERVER_DB_TYPE = "SQL Server";
	private static final String SERVICE_COMMAND_MYSQL = "bin/rtirtc_mysql";
	private static final String SERVICE_COMMAND_ORACLE = "bin/rtirtc_oracle";
	private static final String SERVICE_COMMAND_TIMESTEN = "bin/rtirtc_timesten";
	private static final String SERVICE_COMMAND_SQLSERVER = "bin/rtirtc_sqlserver";

	public DatabaseServiceDialog(Shell parentShell, DialogSettings settings) {
		super(parentShell, settings);

		// A non-null result counts as found; the relative path is stored rather than the returned
		// one, and getCommand resolves it again.
		final String path = UtilsInstallation.assertExecutable(SERVICE_COMMAND_MYSQL, null);
		if (null != path)
			dbTypeToCommandMap.put(MYSQL_DB_TYPE, SERVICE_COMMAND_MYSQL);
		
		final String oracle = UtilsInstallation.assertExecutable(SERVICE_COMMAND_ORACLE, null);
		if (null != oracle)
			dbTypeToCommandMap.put(ORACLE_DB_TYPE, SERVICE_COMMAND_ORACLE);
		
		final String timesten = UtilsInstallation.assertExecutable(SERVICE_COMMAND_TIMESTEN, null);
		if (null != timesten)
			dbTypeToCommandMap.put(TIMESTEN_DB_TYPE, SERVICE_COMMAND_TIMESTEN);
		
		// The fourth type is checked and offered only on Windows.
		if (OS.isFamilyWindows()) {
			final String sqlServer = UtilsInstallation.assertExecutable(SERVICE_COMMAND_SQLSERVER, null);
			if (null != sqlServer)
				dbTypeToCommandMap.put(SQLSERVER_DB_TYPE, SERVICE_COMMAND_SQLSERVER);
		}
	}

	@Override
	protected void createContents() {
		super.createContents();

		// ** Shell settings
		shell.setMinimumSize(new Point(650, 494));
		// These values replace whatever size the base createContents set.
		shell.setSize(650, 494);
		
		Label databaseTypeLabel = new Label(shell, SWT.NONE);
		databaseTypeLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		databaseTypeLabel.setText("Database Type");
		
		databaseTypeCombo = new Combo(shell, SWT.READ_ONLY);
		databaseTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		// If no executable was found the combo is empty and select(0) is ignored, so getCommand
		// later sees index -1, logs a message and returns null.
		String[] items = dbTypeToCommandMap.keySet().toArray(new String[0]); 
		databaseTypeCombo.setItems(items);
		databaseTypeCombo.select(0);
		
		// Moving both widgets before the separator in the shell's child order lays them out ahead
		// of it.
		databaseTypeLabel.moveAbove(separator);
		databaseTypeCombo.moveAbove(separator);
	}
		
	@Override
	protected String getCommand(int position) {
		// Get selected db type
		int dbTypeIndex = databaseTypeCombo.getSelectionIndex();
		if (dbTypeIndex == -1) {
			UtilsLaunch.logText("Wrong selection in database type combo box");
			return null;
		}
		String dbType = databaseTypeCombo.getItem(dbTypeIndex);

		// The stored path is checked again at call time, so the result is null if assertExecutable
		// no longer finds it.
		return UtilsInstallation.assertExecutable(dbTypeToCommandMap.get(dbType), null);
	}

	@Override
	protected boolean hasServiceSpecificSettings() {
		return true;
	}

	@Override
	protected List<String> getServiceSpecificSettings() {
		List<String> list = new ArrayList<String>();
		// -noDaemon is the only service-specific argument.
		list.add("-noDaemon");
		return list;
	}

	/**
	 * No advanced dialog: creation does nothing and both accessors below return null.
	 */
	@Override
	protected void createAdvancedDialog() {
	}

	@Override
	protected BaseDialog getAdvancedDialog() {
		return null;
	}

	@Override
	protected ArrayList<String> getAdvancedDialogArgs() {
		return null;
	}
}
