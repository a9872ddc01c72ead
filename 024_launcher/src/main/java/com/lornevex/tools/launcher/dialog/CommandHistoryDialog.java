/*
 * Shows a window listing a CommandHistory as a table with timestamp, command and working directory
 * columns. open builds the shell and returns right after showing it, without waiting for it to
 * close. The history's getAllCommands map is fed to a JFace viewer: the content provider turns it
 * into map entries, and the label provider formats each entry's date key and Entry value per
 * column. An Observer registered on the history resets the viewer input on each notification, and
 * a shell listener removes that observer when the window closes. A Copy context menu item puts the
 * selected rows on the clipboard as text.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.CommandHistory;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class CommandHistoryDialog extends Dialog {

	protected Object result;
	protected Shell shell;
	
	private Table commandHistoryTable;
	private TableViewer historyTableViewer;
	
	/**
	 * The history on display; createContents reads it for the initial rows and registers an
	 * observer on it, so it must be non-null before open is called.
	 */
	CommandHistory commandHistory;
	String iconResource;
	String toolName;
	/**
	 * Kept in a field so that shellClosed can remove the same instance that was added to the
	 * history.
	 */
	private Observer commandHistoryObserver;

	/**
	 * Constructor
	 */
	public CommandHistoryDialog(Shell parent, CommandHistory history, String toolName, String iconResource) {
		super(parent);
		// Stored as the Dialog text and copied to the shell title in createContents; for a tool
		// name X the title reads "X: command execution history".
		setText(toolName + ": command execution history");
		this.commandHistory = history;
		this.iconResource = iconResource;
		this.toolName = toolName;
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		// createContents must run first because it creates the shell used by the next two calls;
		// each call to open builds a new shell and adds another observer to the history.
		createContents();
		shell.open();
		shell.layout();
		return true;
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		// ** Centos 7 requires the dialog to be 'trimmed'
		UtilsInstallation.OSInfo osVersion = UtilsInstallation.getOsVersion();
		// On the two OS versions checked here the shell is created without a parent or explicit
		// style; elsewhere it is a child of the parent shell with border, resize, title, close and
		// minimise decorations.
		if (osVersion.isCentos7() || osVersion.isRHEL7())
			shell = new Shell();
		else
			shell = new Shell(getParent(), SWT.BORDER | SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.MIN);
		
		// Minimum and initial size are both 600x400, so the window opens at its smallest allowed
		// size and can only grow.
		shell.setMinimumSize(600, 400);
		shell.setSize(600, 400);
		shell.setText(getText());
		shell.setLayout(new GridLayout(1, true));
		// If no icon resource is found, only a log message is written and the window opens without
		// an icon set.
		InputStream iconInputStream = UtilsInstallation.findIconImage(iconResource);
		if (iconInputStream != null)
			shell.setImage(new Image(Display.getCurrent(), iconInputStream));
		else
			UtilsLaunch.logText("Failed to find 32-bit icon image for service");
			
		Composite composite = new Composite(shell, SWT.NONE);
		// The composite fills the shell's single grid cell and grabs extra space in both
		// directions, so resizing the shell resizes the table; the grid layout overrides the fixed
		// bounds set on the next line.
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		composite.setBounds(0, 0, 64, 64);
		
		// A TableColumnLayout must be the layout of the table's parent composite; it sizes each
		// column from the ColumnLayoutData given below whenever the composite is resized.
		TableColumnLayout tableLayout = new TableColumnLayout();
		composite.setLayout(tableLayout);
		// MULTI lets several rows be selected for Copy, and FULL_SELECTION highlights whole rows.
		historyTableViewer = new TableViewer(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		
		commandHistoryTable = historyTableViewer.getTable();
		commandHistoryTable.setHeaderVisible(true);
		commandHistoryTable.setLinesVisible(true);
		
		TableViewerColumn tableTimeViewerColumn = new TableViewerColumn(historyTableViewer, SWT.NONE);
		TableColumn timestampColumn = tableTimeViewerColumn.getColumn();
		// The timestamp column keeps a fixed 150 pixels and cannot be resized by the user.
		tableLayout.setColumnData(timestampColumn, new ColumnPixelData(150, false, true));
		timestampColumn.setText("Timestamp");
		
		TableViewerColumn commandViewerColumn = new TableViewerColumn(historyTableViewer, SWT.NONE);
		TableColumn commandColumn = commandViewerColumn.getColumn();
		// The command and working-directory columns split the remaining width by weights 3 and 2,
		// with minimums of 150 and 120 pixels, and both can be resized; for example, 300 spare
		// pixels split as 180 and 120.
		tableLayout.setColumnData(commandColumn, new ColumnWeightData(3, 150, true));
		commandColumn.setText("Command");
		
		// ** Allow the working directory to take less space that the other 2 columns if needed; elements will be left aligned
		TableViewerColumn workingDirViewerColumn = new TableViewerColumn(historyTableViewer, SWT.NONE);
		TableColumn workingDirColumn = workingDirViewerColumn.getColumn();
		tableLayout.setColumnData(workingDirColumn, new ColumnWeightData(2, 120, true));
		workingDirColumn.setText("Working Directory");
		
		// ** Adding a context menu for the Command History table
		Menu menu = new Menu(commandHistoryTable);
		commandHistoryTable.setMenu(menu);
		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText("Copy");
		// MOD1 maps to the platform's primary modifier key.
		item.setAccelerator(SWT.MOD1 + 'C');
		item.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// A default selection copies the same way as a normal one.
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				Clipboard clipboard = new Clipboard(Display.getCurrent());
				
				// Each selected row becomes one line in which every column's text is followed by
				// four spaces, so a row T, C, W yields "T    C    W    " plus a newline.
				TableItem[] selectedItems = commandHistoryTable.getSelection();
				StringBuilder builder = new StringBuilder();
				final int columnCount = commandHistoryTable.getColumnCount();

				for (TableItem tableItem : selectedItems) {
					for (int i = 0; i < columnCount; i++) {
						builder.append(tableItem.getText(i));
						builder.append("    ");
					}
					builder.append("\n");
				}
				final String textToCopy = builder.toString();
				// With no selection the builder stays empty and the clipboard is left unchanged,
				// because setContents rejects empty text for TextTransfer.
				if (!textToCopy.isEmpty()) {
					TextTransfer textTransfer = TextTransfer.getInstance();
					clipboard.setContents(new Object[] {textToCopy}, new Transfer[] {textTransfer});
				}
			}
		});
		
		// The providers are set before setInput; the input is the history's map from Date keys to
		// Entry values.
		historyTableViewer.setContentProvider(new CommandHistoryContentProvider());
		historyTableViewer.setLabelProvider(new CommandHistoryLabelProvider());
		historyTableViewer.setInput(commandHistory.getAllCommands());
		
		// ** Hook-up to the command history to be able to show updates as they become available
		commandHistoryObserver = new Observer() {
			
			@Override
			public void update(Observable o, Object arg) {
				// Notifications from any other Observable are ignored.
				if (o instanceof CommandHistory) {
					CommandHistory history = (CommandHistory)o;
					if (historyTableViewer != null) {
						historyTableViewer.setInput(history.getAllCommands());
					}
				}
			}
		};
		commandHistory.addObserver(commandHistoryObserver);
		
		shell.addShellListener(new ShellListener() {
			
			@Override
			public void shellIconified(ShellEvent e) {
			}
			
			@Override
			public void shellDeiconified(ShellEvent e) {
			}
			
			@Override
			public void shellDeactivated(ShellEvent e) {
			}
			
			@Override
			public void shellClosed(ShellEvent e) {
				// Without this, the history would keep calling setInput on a viewer whose widgets
				// are disposed.
				commandHistory.deleteObserver(commandHistoryObserver);
			}
			
			@Override
			public void shellActivated(ShellEvent e) {
			}
		});
	}
	
	/**
	 * Adapts the history map for the viewer: each element is a Map.Entry, in the map's entry
	 * iteration order.
	 */
	private static class CommandHistoryContentProvider implements IContentProvider, IStructuredContentProvider {

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// Refreshing on every input change redraws a new map from the observer at once.
			viewer.refresh();
		}

		@Override
		public Object[] getElements(Object inputElement) {
			// Any non-Map input is logged and null is returned.
			if (inputElement instanceof Map) {
				Map commandsMap = (Map) inputElement;
				return commandsMap.entrySet().toArray();
			}
			else {
				UtilsLaunch.logText("Invalid input element in Command History Dialog content provider");
			}
			return null;
		}
	}
	
	/**
	 * Turns each Map.Entry into cell text; the key must be a Date and the value a
	 * CommandHistory.Entry, or the casts throw ClassCastException.
	 */
	private static class CommandHistoryLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof Map.Entry) {
				Map.Entry entry = (Map.Entry) element;
				// The value is cast before the switch, so even the timestamp column needs an Entry
				// value.
				CommandHistory.Entry commandDetails = (CommandHistory.Entry) entry.getValue();
				
				switch (columnIndex) {
				case 0:
					// ** Timestamp
					DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
					return df.format((Date)entry.getKey());
				case 1:
					// ** Command
					return commandDetails.command;
				case 2:
					// ** Working directory
					return commandDetails.workingDirectory;
				// Column indexes beyond the three defined columns are logged, and execution falls
				// through to return null.
				default:
					UtilsLaunch.logText("Invalid column index in Command History Dialog");
					break;
				}
			}
			else {
				UtilsLaunch.logText("Invalid input element in Command History Dialog label provider");
			}
			return null;
		}
		
	}
}
