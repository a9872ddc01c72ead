/*
 * Hosts a workbench view that shows application log messages in a single-selection table. Its
 * toolbar holds three buttons: open the log file in an external editor, open the log settings, and
 * clear the table. createPartControl builds the toolbar and the table viewer. The clear action and
 * setFocus reach the table through appLogTableViewer, which stays null until createPartControl has
 * run, so both check it first.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.actions.OpenAdminConsoleLogSettingsAction;
import com.lornevex.tools.console.actions.OpenApplicationLogFileInExternalEditorAction;
import com.lornevex.tools.console.table.applog.ApplicationLogTableViewer;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.ViewPart;

public class ConsoleLogView extends ViewPart {

	public final static String ID = ConsoleLogView.class.getName();

	private ApplicationLogTableViewer appLogTableViewer;

	public ConsoleLogView() {
	}

	@Override
	public String getTitleToolTip() {
		return "Displays the Admin Console log";
	}

	public void createPartControl(Composite parent) {

		// Set up the toolbar
		getViewSite().getActionBars().getToolBarManager().add(
			new OpenApplicationLogFileInExternalEditorAction());
		getViewSite().getActionBars().getToolBarManager().add(
			new OpenAdminConsoleLogSettingsAction(getViewSite().getWorkbenchWindow()));
                // This is the last action added, so the clear button sits after the two log-file
                // buttons on the toolbar.
                getViewSite().getActionBars().getToolBarManager().add(new ClearConsoleLogAction());
		
		Composite contentPanel = new Composite(parent, SWT.NONE);

		contentPanel.setLayout(new FillLayout());
		contentPanel.setBackground(TableColors.getCellBGColor());

		appLogTableViewer = new ApplicationLogTableViewer(contentPanel,
		(SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE));

                PlatformUI.getWorkbench().getHelpSystem().setHelp(appLogTableViewer.getTableViewer().getTable(), 
                        "com.lornevex.tools.console.ConsoleLogView");
	}
        
        /**
         * Toolbar action that empties the displayed table through the enclosing view's clear(). It
         * holds nothing of its own, which is why dispose has nothing to release.
         */
        private class ClearConsoleLogAction extends Action implements ActionFactory.IWorkbenchAction {

		/** The action's id */
		final String ID = ClearConsoleLogAction.class.getName();

		public ClearConsoleLogAction() {
			super();
			setId(ID);
			// With null text the button shows only its icon, and the tooltip carries the
			// description.
			setText(null);
			setToolTipText("Clear out the Console Log table (but not the file)");
			setImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/cleanup.gif"));
		}

		@Override
		public void dispose() {
			// no-op
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.action.Action#run()
		 */
		public void run() {
			clear();
		}
	}
        
        /**
         * Does nothing when called before createPartControl has built the table viewer.
         */
        public void clear() {
            if (this.appLogTableViewer != null) {
                this.appLogTableViewer.clearLogMessages();
            }
        }

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#setFocus()
	 */
	public void setFocus() {
		if ((appLogTableViewer != null) && (appLogTableViewer.getTableViewer() != null)) {
			appLogTableViewer.getTableViewer().getTable().setFocus();
		}
	}

}
