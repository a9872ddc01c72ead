/*
 * Warns that the selected QoS profile needs the WAN transport, explains the peer address formats,
 * and links to the installation guide and the user manual. Both link targets are built by
 * replacing $PRODUCT_VERSION with the com.lornevex.dds.version system property. Ticking the
 * checkbox and pressing Close stores a flag in an instance-scope preference node named after this
 * class; mustSkipWarningMessage() reads that flag back.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.utils.web.WebBrowserUtils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.Dialog;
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
 * This dialog warns that the selected QoS profile requires the
 * Real-Time WAN Transport.
 * 
 * It contains a local checkbox that allows to be persisted in eclipse 
 * preferences.
 */
public class WarningWanQosProfileDialog extends Dialog
{

	/**
	 * Preference key shared by okPressed and mustSkipWarningMessage.
	 */
	private static final String SKIP_WAN_WARNING_MESSAGE = "SkipWanWarningMessage";
		
	/**
	 * The $PRODUCT_VERSION token is replaced when the message text is built, so both links carry
	 * the value of the com.lornevex.dds.version system property.
	 */
	private static final String RT_WAN_TRANSPORT_INSTALLATION_GUIDE =
			"https://docs.example/$PRODUCT_VERSION/wan_transport/installation_guide/index.htm";
	private static final String RTI_WAN_TRANSPORT_DOCUMENTATION =
			"https://docs.example/$PRODUCT_VERSION/users_manual/index.htm#users_manual/PartRealtimeWAN.htm";
	
	private static final Logger logger = Logger.getLogger(WarningWanQosProfileDialog.class);
	
	private Button skipCheckbox;
	
	public WarningWanQosProfileDialog(Shell parent)
	{
		super(parent);
	}
	
	@Override
	public void create()
	{
		super.create();
		getShell().setText("Warning: RTI Real-Time WAN Transport required");
		// Hides Cancel so that OK, relabelled Close, is the only button; its okPressed stores the
		// checkbox choice.
		getButton(CANCEL).setVisible(false);
		getButton(OK).setText("Close");
	}
	
	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite container = (Composite) super.createDialogArea(parent);
		
		Link warningMessage = new Link(container, SWT.NONE);
		warningMessage.setText(
			"The selected profile QoS (AdminConsole::RealTimeWAN) requires the installation of RTI Real-Time WAN\n"
			+ "Transport to work correctly.\n"
			+ "\n"
			+ "If it is not installed, please install the RTI Real-Time WAN Transport or select a different profile to avoid\n"
			+ "issues using Admin Console.\n"
			+ "\n"
			+ "For more information about how to install RTI Real-Time WAN Transport, please check the\n"
			+ "<a href=\"" + RT_WAN_TRANSPORT_INSTALLATION_GUIDE.replace("$PRODUCT_VERSION", System.getProperty("com.lornevex.dds.version")) 
			+ "\">RTI Real-Time WAN Transport Installation Guide</a>.\n"
			+ "\n"
			+ "In addition to using this profile, you will likely want to provide the initial peer(s) for the Real-Time WAN\n"
			+ "Transport. This configuration can be done in this Preferences page.\n"
			+ "\n"
			+ "For point-to-point connections, the format of the peer is:\n"
			+ "udpv4_wan://<peer's public IP address>:<peer's public IP port>\n"
			+ "\n"
			+ "For RTI Cloud Discovery Service (CDS) deployments, the format of the peer is:\n"
			+ "rtps@udpv4_wan://<CDS's public IP address>:<CDS's public IP port>\n"
			+ "\n"
			+ "Important: The auto-join feature will not work when using the Real-Time WAN Transport,\n"
			+ "because multicast is not availablein WAN environments. You will have to join the WAN domain(s) explicitly.\n"
			+ "\n"
			+ "If you need more information about RTI Real-Time WAN Transport, please check the <a href=\"" 
			+ RTI_WAN_TRANSPORT_DOCUMENTATION.replace("$PRODUCT_VERSION", System.getProperty("com.lornevex.dds.version")) 
			+ "\">online documentation</a>."
		);
		
		skipCheckbox = new Button(container, SWT.CHECK);
		skipCheckbox.setText("Do not show this message again");
		
		// This handler opens e.text, the href of whichever of the two anchors was clicked. A bad
		// URI or URL is logged and nothing opens.
		warningMessage.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				try
				{
					WebBrowserUtils.openURL(new URI(e.text).toURL());
				}
				catch (URISyntaxException | MalformedURLException e1)
				{
					logger.error("Could not open URL: " + e.text);
				}
			}
		});
		
		return container;
	}
	
	@Override
	protected void okPressed()
	{
		if (skipCheckbox.getSelection())
		{
			// Only a ticked box writes true, and the stored flag is never reset here. flush()
			// persists it; a failure is only logged before the dialog closes.
			getPreferencesNode().putBoolean(SKIP_WAN_WARNING_MESSAGE, true);
			try
			{
				getPreferencesNode().flush();
			}
			catch (BackingStoreException e)
			{
				logger.error("Error while strogint user preferences for WAN QoS Warning dialog");
			}
		}	
		super.okPressed();
	}
	
	private static Preferences getPreferencesNode()
	{
		// The node is keyed by the class name, so once flushed the flag lasts across restarts and
		// stays separate from the flags of the other dialogs.
		return InstanceScope.INSTANCE.getNode(WarningWanQosProfileDialog.class.getName());
	}
	
	/**
	 * @return true if the warning message must be skipped.
	 */
	public synchronized static boolean mustSkipWarningMessage()
	{
		// Returns false until the key has been stored.
		return getPreferencesNode().getBoolean(SKIP_WAN_WARNING_MESSAGE, false);
	}
}
