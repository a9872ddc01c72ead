/*
 * Warns about using a non-default QoS profile, links to a knowledge base article and offers a "Do
 * not show this message again" checkbox. When OK (labelled Close) is pressed with the box ticked,
 * a flag is stored and flushed in an instance-scope preference node named after this class. The
 * static mustSkipWarningMessage() reads the same flag, which stays false until the box has been
 * ticked and confirmed.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.utils.web.WebBrowserUtils;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * This dialog warns about selecting a non-default QoS profile for administration.
 * <p>
 * It contains a local checkbox that allows to be persisted in eclipse
 * preferences.
 *
 *
 */
public class WarningNonDefaultQosProfileDialog extends Dialog {

	/**
	 * Key of the boolean in the preference node; okPressed writes it and mustSkipWarningMessage
	 * reads it.
	 */
	private static final String SKIP_WARNING_MESSAGE = "skipQosWarningMessage";
	private static final String KB_ARTICLE_LINK = "https://kb.example/node/4480";
	
	private static final Logger logger = Logger.getLogger(WarningNonDefaultQosProfileDialog.class);

	private Button checkbox;

	public WarningNonDefaultQosProfileDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	public void create() {
		super.create();
		getShell().setText("Warning: Selecting a non-default QoS profile for administration");
		this.getButton(IDialogConstants.CANCEL_ID).setVisible(false);
		this.getButton(IDialogConstants.OK_ID).setText("Close");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		final Link warningMessage = new Link(container, SWT.NONE);
		warningMessage.setText(
				"You are selecting non-default QoSes that Admin Console will use to discover \n" + 
				"processes and DDS entities in your system.\n" +
				"\n" + 
				"Please know that there are many settings that are in the defaults related to \n" +
				"administering RTI services as well as interacting with Distributed Logger. If\n" +
				"these are not set properly, those features may not work.\n" +
				"\n" + 
				"Please references this <a href=\"" + KB_ARTICLE_LINK +"\">Knowledge Base article</a> for more details."
				);
		// Whatever anchor is clicked, the handler opens the constant article address, not the
		// clicked text; a URISyntaxException is only logged.
		warningMessage.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				try {
					WebBrowserUtils.openURI(new URI(KB_ARTICLE_LINK));
				} catch (URISyntaxException e1) {
					logger.error("Error opening URI: " + KB_ARTICLE_LINK);
				}
				
				super.widgetSelected(e);
			}
		});
		
		checkbox = new Button(container, SWT.CHECK);
		checkbox.setText("Do not show this message again");
		return container;
	}

	@Override
	protected void okPressed() {
		if (checkbox.getSelection()) {
			// The flag is written only when the box is ticked, so an unticked box never resets a
			// flag stored earlier. flush() persists the node; a BackingStoreException is logged
			// and the dialog still closes.
			getPreferencesNode().putBoolean(SKIP_WARNING_MESSAGE, true);
			try {
				getPreferencesNode().flush();
			} catch (BackingStoreException e) {
				logger.error(
						"Error while storing user preferences for QoS Warning dialog");
			}
		}
		super.okPressed();
	}
	
	private static Preferences getPreferencesNode() {
		// Each call fetches the node by the fully qualified class name, so writer and reader
		// always use the same node.
		return InstanceScope.INSTANCE.getNode(WarningNonDefaultQosProfileDialog.class.getName());
	}

	/**
	 * @return true if the warning message must be skipped.
	 */
	public synchronized static boolean mustSkipWarningMessage() {
		// Defaults to false when the key has never been stored.
		return getPreferencesNode().getBoolean(SKIP_WARNING_MESSAGE, false);
	}
	
}
