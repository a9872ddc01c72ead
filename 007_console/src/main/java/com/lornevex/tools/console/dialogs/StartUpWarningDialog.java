/*
 * Shows every collected start-up issue as a bold title label followed by a description label, with
 * a single button relabelled Close. addIssue() fills the list and mustShowStartUpWarningDialog()
 * reports whether it holds anything. Issues must be added before the dialog area is created, since
 * the labels are built once from the list.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.startupchecks.StartUpIssue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class StartUpWarningDialog extends Dialog {
	
	private List<StartUpIssue> startUpIssues = new ArrayList<StartUpIssue>();

	public StartUpWarningDialog(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
	public void create() {
		super.create();
		getShell().setText("Problem detected in Admin Console initialization");
		// Cancel is hidden rather than removed, so the dialog ends through the OK button, now
		// labelled Close.
		this.getButton(IDialogConstants.CANCEL_ID).setVisible(false);
		this.getButton(IDialogConstants.OK_ID).setText("Close");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		
		for (StartUpIssue issue : startUpIssues) {
			Label titleLabel = new Label(container, SWT.BOLD);
			titleLabel.setText(issue.getTitle());
			// Only the first FontData entry is made bold and used for the title's new font.
			FontData[] fd = titleLabel.getFont().getFontData();
			fd[0].setStyle(SWT.BOLD);
			titleLabel.setFont(new Font(titleLabel.getDisplay(), fd[0]));			
			
			Label description = new Label(container, SWT.NONE);
			description.setText(issue.getDescription());
		}

		return container;
	}

	public void addIssue(String title, String description) {
		startUpIssues.add(new StartUpIssue(title, description));
	}

	public boolean mustShowStartUpWarningDialog() {
		return !startUpIssues.isEmpty();
	}
}
