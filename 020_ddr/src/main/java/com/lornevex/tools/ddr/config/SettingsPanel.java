/*
 * Shows one setting, whether minimizing places the window in the system tray, as a labelled
 * checkbox over a background image, and writes changes back to the shared Settings singleton. Each
 * checkbox change schedules the same Runnable on the display's timer queue after cancelling any
 * run still pending. That Runnable then stores the checkbox state while a busy cursor is shown.
 * setEnabled also recolours every child so the panel looks greyed out when disabled.
 */
package com.lornevex.tools.ddr.config;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.control.ApplicationControl;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SettingsPanel extends Composite {
        
    private static final Logger logger = Logger.getLogger(SettingsPanel.class);
    private Label settingsFileLabel;
    private Button minimizeToTrayCheckbox;
    private Label settingsFileNameLabel;
    private ImageButton openFileButton;
    private ApplicationControl applicationControl;
    /**
     * Created once in the constructor and reused for every change, so timerExec can find and
     * cancel an earlier schedule of this same object.
     */
    private Runnable applySettingsTask;
        
    public SettingsPanel(Composite parent, int style, final ApplicationControl applicationControl) {
        super(parent, style);
        
        this.applicationControl = applicationControl;
        
        // Three columns: the title image spans all three, and the tray row is the label (1) plus
        // the checkbox (2).
        GridLayout gridLayout = new GridLayout(3, false);
        gridLayout.marginWidth = 30;
        gridLayout.marginHeight = 20;
        gridLayout.verticalSpacing = 10;
        gridLayout.horizontalSpacing = 30;
        this.setLayout(gridLayout);
        
        this.setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundSettings.png"));
        this.setBackgroundMode(SWT.INHERIT_DEFAULT);
        
        Label titleLabel = new Label(this, SWT.NONE);
        titleLabel.setForeground(Colors.labelColor);
        titleLabel.setImage(ImageUtils.getImage("ddr/labels/settingsTitle.png"));
        GridData titleLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 3, 1);
        titleLabel.setLayoutData(titleLabelGD);
                        
        Label minimizeToTrayLabel = new Label(this, SWT.NONE);
        minimizeToTrayLabel.setForeground(Colors.labelColor);
        minimizeToTrayLabel.setFont(Fonts.getTextFont(getDisplay()));        
        minimizeToTrayLabel.setText("Place into system tray when minimized?"); //$NON-NLS-1$
        GridData minimizeToTrayLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        minimizeToTrayLabel.setLayoutData(minimizeToTrayLabelGD);

        minimizeToTrayCheckbox = new Button(this, SWT.CHECK | SWT.NO_FOCUS);
        minimizeToTrayCheckbox.setFont(Fonts.getTextFont(getDisplay()));        
        GridData minimizeToTrayCheckboxGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);        
        minimizeToTrayCheckbox.setLayoutData(minimizeToTrayCheckboxGD);
        // The initial state comes from Settings, so the checkbox shows the saved value before any
        // event.
        minimizeToTrayCheckbox.setSelection(Settings.instance().isMinimizeToTray());
        minimizeToTrayCheckbox.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // A delay of 0 still goes through the timer queue, so the setting is written on a
                // later pass of the event loop, not inside this handler.
                updateSettings(0);
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                updateSettings(0);
            }            
        });
             
        applySettingsTask = new Runnable()
        {
            Runnable reconfigurer = new Runnable()
            {
              public void run()
              {
                  logger.info("Updating application settings");
                  // The checkbox is read when the task runs, not when it was scheduled, so only
                  // the state at that moment is stored.
                  Settings.instance().setMinimizeToTray(minimizeToTrayCheckbox.getSelection());
              }
            };
                        
            public void run()
            {
                // showWhile runs reconfigurer synchronously on the UI thread and shows a busy
                // cursor until it returns.
                BusyIndicator.showWhile(getDisplay(), reconfigurer);
            }
        };      
    }
    
    /**
     * delayMSec is passed straight to timerExec. Because of the cancel call first, at most one run
     * of applySettingsTask is pending at a time, and each new call restarts the delay.
     */
    private void updateSettings(int delayMSec)
    {            
        // cancel any pending run before scheduling a new one
        getDisplay().timerExec(-1, applySettingsTask);
        
        getDisplay().timerExec(delayMSec, applySettingsTask);
    }
    
    @Override
    public void setEnabled(boolean enabled) 
    {
        super.setEnabled(enabled);
        for (Control control : getChildren()) 
        {
            if (control instanceof DateTime)
            {
                control.setEnabled(enabled);
            }
            if (enabled)
            {
                if (control instanceof Label)
                {
                    control.setForeground(Colors.labelColor);
                }
                else
                {
                    control.setForeground(Colors.textColor);
                }
            }
            else
            {
                control.setForeground(Colors.disabledLabelColor);
            }
        }
    }
    
    /**
     * Test entry point that opens a bare shell and runs the event loop until it is closed, then
     * disposes the display.
     */
    public static void main(String[] args) {    
        logger.debug("Record and Replay Composite test");
        Display display = new Display();
      
        final Shell shell = new Shell(display);
        shell.setText("ADS DDR");
        GridLayout shellGridLayout = new GridLayout(1, false);
        shellGridLayout.horizontalSpacing = 0;
        shellGridLayout.verticalSpacing = 0;
        shellGridLayout.marginHeight = 0;
        shellGridLayout.marginWidth = 0;
        shell.setLayout(shellGridLayout);
        
        GridData schedulePanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
      
        shell.setSize(750, 400);
        shell.pack();
        shell.open();
      
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }
}
