/*
 * Shows the security logger messages of a process in a virtual table inside a scrolled area, with
 * Pause and Export buttons below it. The table viewer holds the pause state. A shared pauseLogic
 * runnable flips that state and relabels the Pause button to match. Export pauses a running table
 * for the length of the export and then resumes it. setProcess swaps in another process's logger
 * without rebuilding any widgets.
 */
package com.lornevex.tools.console.views.process.seclogtable;

import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.SecurityLoggerModel;
import com.lornevex.tools.console.table.seclog.SecurityLoggerMessageTableViewer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.ui.ExportTableAction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;

public class SecurityLoggerComposite extends Composite
{
    protected ProcessModel process;
	protected SecurityLoggerModel securityLogger;
	/**
	 * The widgets are final and built once in the constructor; only process and securityLogger
	 * change afterwards.
	 */
	protected final SecurityLoggerMessageTableViewer securityLogTableViewer;
	protected final Composite loggingPanel;
	protected final Composite loggingArea;
	protected final Composite logTableArea;
	protected final ScrolledComposite scrollableTableArea;
	protected final Button pauseLogButton;
	protected final Button exportLogButton;
	
	public SecurityLoggerComposite(ProcessModel process, Composite parent, int style)
    {
        super(parent, style);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(this, 
        		"com.lornevex.tools.console.SecurityLogger");
        
        this.process = process;
        // process is dereferenced here, so it must not be null.
        this.securityLogger = process.getSecurityLoggerModel();
        
        setBackground(TableColors.getCellBGColor());
        this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout layout = new GridLayout(1,true);
        setLayout(layout);
        
        // A one-column grid stacks the scrolled table above the button row.
        loggingArea = new Composite(this, SWT.NONE);
        
        GridData loggingAreaGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1 );
        loggingArea.setLayoutData( loggingAreaGD );
        loggingArea.setBackgroundMode(1310720);
        GridLayout logAreaLayout = new GridLayout(1, false);
        logAreaLayout.marginHeight = 0;
        logAreaLayout.marginWidth = 0;
        loggingArea.setLayout(logAreaLayout);
        
        scrollableTableArea = new ScrolledComposite(loggingArea, 
        		SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        GridData scrollableTableAreaGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1 );
        scrollableTableArea.setLayoutData( scrollableTableAreaGD );
        // Expanding in both directions makes the content fill the viewport, with scrollbars
        // appearing only when the content is larger.
        scrollableTableArea.setExpandHorizontal(true);
        scrollableTableArea.setExpandVertical(true);
        scrollableTableArea.setBackgroundMode(1310722);
        scrollableTableArea.setBackground(TableColors.getCellBGColor());
        
        // This panel becomes the scrolled composite's content. It has a two-column grid, but only
        // the table area is placed in it here.
        loggingPanel = new Composite(scrollableTableArea, SWT.NONE );
        loggingPanel.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, true));
        GridLayout loggingPanelLayout = new GridLayout(2, false);
        loggingPanel.setLayout(loggingPanelLayout);
        loggingPanelLayout.marginHeight = 0;
        loggingPanelLayout.marginWidth = 0;
        loggingPanel.setBackground(TableColors.getCellBGColor());
        
        logTableArea = new Composite(loggingPanel, SWT.NONE);
        logTableArea.setBackgroundMode(1048576);
        logTableArea.setBackground(TableColors.getCellBGColor());
        
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1 );
        logTableArea.setLayoutData( gridData );
        GridLayout tableAreaLayout = new GridLayout(1, true);
        tableAreaLayout.marginHeight = 0;
        tableAreaLayout.marginWidth = 0;
        logTableArea.setLayout(tableAreaLayout);
        
        // The VIRTUAL style has the table populate rows as they are needed; SINGLE limits
        // selection to one row.
        securityLogTableViewer = new SecurityLoggerMessageTableViewer(securityLogger, 
    			logTableArea, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.SINGLE);
        Table table = securityLogTableViewer.getTableViewer().getTable();
        table.setBackground(TableColors.getCellBGColor());
        
        GridData tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1 );
        table.setLayoutData(tableGridData);
        
        scrollableTableArea.layout(true);
        // setContent is called after the panel and table exist, so the scrolled composite gets a
        // complete content tree.
        scrollableTableArea.setContent(loggingPanel);
        
        // Create button composite
        Composite buttonArea = new Composite(loggingArea, SWT.NONE);
        // Three columns are set up, but only two buttons are added.
        buttonArea.setLayout(new GridLayout(3, false));
        buttonArea.setLayoutData(new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1));
        
        // Create pause button
        pauseLogButton = new Button(buttonArea, SWT.TOGGLE);
        pauseLogButton.setText("Pause");
        pauseLogButton.setImage(Resources.INSTANCE.getImage("pause.png"));
        GridData pauseLogButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        pauseLogButton.setLayoutData(pauseLogButtonGD);
        final Runnable pauseLogic = new Runnable()
        {
            public void run()
            {
                // Reads the state again after flipping it. For example, a running table becomes
                // paused and the button shows "Resume" with resume.png.
                securityLogTableViewer.setPaused(!securityLogTableViewer.isPaused());
				String text = securityLogTableViewer.isPaused() ? "Resume" : "Pause ";
                pauseLogButton.setText(text);
                String imageName = securityLogTableViewer.isPaused() ?
				"resume.png" : "pause.png";
                pauseLogButton.setImage(Resources.INSTANCE.getImage(imageName));
                // Relayout because the label and image change, which can change the button width.
                loggingArea.layout(true);
            }
        };
        pauseLogButton.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                pauseLogic.run();
            }
            
            // Default selection acts the same as a normal click.
            public void widgetDefaultSelected(SelectionEvent e)
            {
                widgetSelected(e);
            }
        });
        
        // Create export button
        exportLogButton = new Button(buttonArea, SWT.PUSH);
        exportLogButton.setText("Export");
        exportLogButton.setImage(Resources.INSTANCE.getImage("file.gif"));
        // The action is bound to the same Table instance that the viewer fills.
        final ExportTableAction exportTableAction = new ExportTableAction(securityLogTableViewer.getTableViewer().getTable(),
        		"Export Security Logger Table");
        exportLogButton.addSelectionListener(new SelectionListener()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        	    // Pause the table while exporting, then restore the previous state
        	    boolean wasPaused = securityLogTableViewer.isPaused();
        	    // If the table was running, it is paused, exported and resumed. If it was already
        	    // paused, it is exported and stays paused.
        	    if (!wasPaused) {
        	        pauseLogic.run();
        	    }
                exportTableAction.run();
                if (!wasPaused) {
                    pauseLogic.run();
                }
            }

        	public void widgetDefaultSelected(SelectionEvent e)
        	{
        		widgetSelected(e);
        	}
        });
        
        GridData exportLogButtonGD = new GridData(SWT.LEFT, SWT.NONE, false, false, 1, 1);
        exportLogButton.setLayoutData(exportLogButtonGD);
    }
	
    /**
     * Keeps every widget and pushes the new process's logger into the existing viewer; process
     * must not be null.
     */
    public void setProcess(ProcessModel process)
    {
        this.process = process;
        this.securityLogger = process.getSecurityLoggerModel();
        this.securityLogTableViewer.setDistributedLogger(this.securityLogger);
    }
}
