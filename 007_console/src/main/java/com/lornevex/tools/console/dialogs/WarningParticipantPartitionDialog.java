/*
 * Lists the topics whose subscriptions a change of a participant's partitions would affect, in a
 * title-area dialog with a yellow warning header. open() returns 0 without showing anything when
 * the notification preference has the warning turned off. A checkbox lets the user turn it off.
 * Its state is kept in showDialogBoolean and written to the preference only when OK is pressed, so
 * Cancel or closing the window leaves the preference unchanged.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.preferences.NotificationsPreferences;

import java.util.Set;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Warning dialog that shows when changing a participant's partitions
 * will affect its subscriptions.
 */
public class WarningParticipantPartitionDialog extends TitleAreaDialog {

	private final Set<String> affectedTopics;
	private Button rememberChoice;
	/**
	 * Inverse of the checkbox: true while the dialog should keep appearing.
	 */
	private boolean showDialogBoolean = true;
	
	public WarningParticipantPartitionDialog(Shell parent, Set<String> affectedTopics) {
		super(parent);
		this.affectedTopics = affectedTopics;
	}
	
	@Override
    protected boolean isResizable() {
        return true;
    }
	
	@Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        setTitle("Participant Partitions warning");
        setMessage("The following topics will also be affected when changing this participant's partitions.", IMessageProvider.WARNING);
        setTitleAreaColor(new RGB(255,255,0));
        
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, true);
        // More than 10 topics cap the area at 300 pixels high so the list scrolls. For example, 12
        // topics get the fixed height, while 10 keep their natural size.
        if (affectedTopics.size() > 10) {
        	gridData.heightHint = 300;
        }
        container.setLayoutData(gridData);
        container.setLayout(new GridLayout(1, true));
        
        Label questionLabel = new Label(container, SWT.NONE);
        questionLabel.setLayoutData(new GridData());
        questionLabel.setText("Affected Subscriptions in the following Topics:");
        
        List topics = new List(container, SWT.V_SCROLL);
        topics.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
        
        for (String topic : affectedTopics) {
        	topics.add(topic);
        }
        
        rememberChoice = new Button(container, SWT.CHECK);
        rememberChoice.setText("Do not show this dialog anymore");
        rememberChoice.setSelection(false);
        rememberChoice.setLayoutData(new GridData());
        rememberChoice.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
        		showDialogBoolean = !rememberChoice.getSelection();
        	}
        });
        
        Label tipText = new Label(container, SWT.NONE);
        tipText.setText("This configuration can be changed at any time in the Preferences window");
        tipText.setLayoutData(new GridData());
        FontData[] fd = tipText.getFont().getFontData();
        // Makes the tip two points smaller than the label's default font.
        fd[0].setHeight(fd[0].getHeight() - 2);
        tipText.setFont(new Font(tipText.getDisplay(), fd[0]));
        return container;
	}
	
	@Override
	public int open() {
		if (NotificationsPreferences.getShowPartitionsWarning()) {
			return super.open();
		} else {
			// 0 equals Window.OK, so to the caller a suppressed dialog looks as if OK had been
			// pressed.
			return 0;
		}
	}
	
	@Override
	protected void okPressed() {
		super.okPressed();
		// Runs after the base method has closed the dialog. Pressing OK with the box unticked
		// stores true, keeping the warning on.
		NotificationsPreferences.setShowPartitionsWarning(showDialogBoolean);
	}
}
