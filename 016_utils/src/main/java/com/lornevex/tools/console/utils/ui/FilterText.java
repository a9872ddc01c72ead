/*
 * A single-line search field that restarts a caller-supplied background job 200 ms after each edit
 * and can pass keyboard focus on to a following control. Typing, the Escape key and the cancel
 * icon all change the text, so each of them ends up rescheduling the same job through the modify
 * listener. The job and the next-focus control are set after construction and may stay null, which
 * turns the matching behaviour off.
 */
package com.lornevex.tools.console.utils.ui;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class FilterText extends Text {

    private static final String   TIP = "type filter text";
    private Job filterJob;
    private Control nextFocusWidget;
    
    public FilterText(Composite parent) {
        
        super(parent, SWT.SINGLE | SWT.SEARCH | SWT.ICON_CANCEL | SWT.ICON_SEARCH);   
        
        setToolTipText(TIP);
        setMessage(TIP);
        
        addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Cancelling before rescheduling restarts the delay, so fast typing runs the
                // filter only once, 200 ms after the last keystroke.
                if (filterJob != null) {
                    filterJob.cancel();
                    filterJob.schedule(200);
                }
            }
        });
        
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Enter and Down move focus only when a next control is set. Escape clears the
                // text, which in turn reschedules the filter through the modify listener.
                if (getNextFocusWidget() != null && (e.keyCode == SWT.CR || e.keyCode == SWT.ARROW_DOWN)) {
                    getNextFocusWidget().setFocus();
                } else if (e.keyCode == SWT.ESC) {
                    setText("");
                }
            }
        });
        
        if ((getStyle() & SWT.ICON_CANCEL) != 0) {
            addSelectionListener(new SelectionAdapter() {
                public void widgetDefaultSelected(final SelectionEvent e) {
                    if (e.detail == SWT.ICON_CANCEL) {
                        setText("");
                    }
                }
            });
        }
    }
    public void setFilterJob(Job filterJob) {
        this.filterJob = filterJob;
    }

    public void setNextFocusWidget(Control nextFocusWidget) {
        this.nextFocusWidget = nextFocusWidget;
    }
    public Control getNextFocusWidget() {
        return nextFocusWidget;
    }

    /**
     * SWT refuses subclasses of its widgets unless checkSubclass is overridden.
     */
    @Override
    protected void checkSubclass() {
        // Allow subclassing
    }
}
