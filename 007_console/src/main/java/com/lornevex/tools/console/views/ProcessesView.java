/*
 * Lists processes in a table that sits in a stack with a help panel, showing whichever of the two
 * fits the current data. createPartControl builds both panels, starts on the help panel, and sets
 * a content provider that reports a Boolean empty flag. A listener swaps the stack's top control
 * on each report. The help panel's link anchors are matched by their text in
 * noSelectionLinkSelected, which opens help pages, a video, or the preferences dialog. The table
 * is fed by the EntityModelManager singleton, and its toolbar has an export action.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.table.process.ProcessModelsContentProvider;
import com.lornevex.tools.console.table.process.ProcessModelsTableViewer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.ui.ExportTableAction;
import com.lornevex.tools.console.utils.web.WebBrowserUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.part.ViewPart;

/**
 * Lists all processes in the system.
 * 
 */
public class ProcessesView extends ViewPart {
	/**
	 * Used only to log a failure to build the video address.
	 */
	private final static Logger logger = Logger.getLogger(ProcessesView.class);
	
	public static final String ID = ProcessesView.class.getName();
	public static final String HELP_CONTEXT_ID = "com.lornevex.tools.console.ProcessesView";
	
	/**
	 * Stays null until createPartControl runs, which is why setFocus checks it.
	 */
	private TableViewer tableViewer;

	/**
	 * The stack composite holds exactly two children, labelComposite and contentPanel.
	 * stackLayout.topControl decides which of them is visible.
	 */
	private Composite stackComposite;
	private Composite contentPanel;
	private StackLayout stackLayout;
	
	private Composite labelComposite;
	private Label noDataLabel;
	private Link noSelectionLabel;


	/**
	 * The title image is set at construction, before any controls exist.
	 */
	public ProcessesView() {
		setTitleImage(Resources.INSTANCE.getImage("running_process.png"));
	}
	

	@Override
	public String getTitleToolTip() {
		return "Displays all processes in the system";
	}
	
	public void createPartControl(Composite parent) {
		this.stackComposite = new Composite(parent, SWT.NONE);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(stackComposite,
				"com.lornevex.tools.console.ProcessesView");
		
		this.stackComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		this.stackLayout = new StackLayout();

		this.stackComposite.setLayout(this.stackLayout);
		
		// start off with the no-data label; swapped with this.contentPanel when data arrives
		this.labelComposite = new Composite(this.stackComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		// The same help context string is applied to each widget, matching HELP_CONTEXT_ID.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(labelComposite,
				"com.lornevex.tools.console.ProcessesView");
		this.labelComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		this.labelComposite.setLayout(new GridLayout());
		
		this.noDataLabel = new Label(this.labelComposite, SWT.CENTER | SWT.WRAP);
		this.noDataLabel.setText("No data to display.");
		PlatformUI.getWorkbench().getHelpSystem().setHelp(noDataLabel, "com.lornevex.tools.console.ProcessesView");
		this.noDataLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		this.noDataLabel.setFont(Resources.INSTANCE.getTitleFont());

		// No DomainParticipants have been discovered
		this.noSelectionLabel = new Link(this.labelComposite, SWT.CENTER | SWT.WRAP);
		// Both the label and the link grab space in a one-column grid, so they stack vertically
		// and stay centred.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(noSelectionLabel, "com.lornevex.tools.console.ProcessesView");
		this.noSelectionLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		// The anchors have no href, so SWT reports each anchor's inner text as event.text.
		// noSelectionLinkSelected compares against these exact texts, and editing an anchor's
		// wording here without changing it there leaves that link doing nothing.
		this.noSelectionLabel.setText(
			  "No <a>DomainParticipants</a> have been found through <a>Discovery</a>.\n"
			+ "You can use the <a>Preferences dialog</a> to join or leave domains\n"
			+ "(though the default setting of automatic handles most use cases).\n"
			+ "\nPerhaps there's a firewall or other connectivity issue?\n"
			+ "See this <a>YouTube video</a> for debugging such problems."
			);
		// Forwarding through ProcessesView.this allows subclasses to override the protected
		// handler.
		this.noSelectionLabel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				ProcessesView.this.noSelectionLinkSelected(event);
			}
		});
		
		this.contentPanel = new Composite(this.stackComposite, SWT.NONE);
		this.contentPanel.setLayout(new FillLayout());

		this.contentPanel.setBackground(TableColors.getCellBGColor());
		

		ProcessModelsTableViewer table =
			new ProcessModelsTableViewer(
				this.contentPanel,
				SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		// Only the inner JFace viewer is kept; the wrapper object is not stored.
		this.tableViewer = table.getTableViewer();


		// initialize top control to the label composite
		this.stackLayout.topControl = labelComposite;
		// show correct control when data changed
		ProcessModelsContentProvider contentProvider = new ProcessModelsContentProvider();
		// The listener is registered before the provider is attached and given input, so any
		// report made during setInput reaches it. The event's new value must be a Boolean: true
		// means the data is empty.
		contentProvider.addPropertyChangeListener(
			new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent event) {
					// if there is no data, show no data label else show content panel
					if ((Boolean) event.getNewValue()) {
						// For example, a report of true selects the help panel and false selects
						// the table. With no processes the stack stays on, or returns to, the help
						// panel.
						ProcessesView.this.stackLayout.topControl = ProcessesView.this.labelComposite;
					} else {
						ProcessesView.this.stackLayout.topControl = ProcessesView.this.contentPanel;
					}
					// A StackLayout only shows a new topControl after the composite is laid out
					// again, so without this call the swap would not appear.
					ProcessesView.this.stackComposite.layout();
				}
				
			});
		
		this.tableViewer.setContentProvider(contentProvider);
		// The manager singleton is the table input, and the content provider derives the process
		// rows from it.
		this.tableViewer.setInput(EntityModelManager.getInstance());

		PlatformUI.getWorkbench().getHelpSystem().setHelp(this.tableViewer.getTable(), "com.lornevex.tools.console.ProcessesView");

		// The export action is built from the live table widget, with "Processes" as its name.
		this.getViewSite().getActionBars().getToolBarManager().add(new ExportTableAction(this.tableViewer.getTable(), "Processes"));
	}


	/**
	 * Dispatches on the clicked anchor's text. Two anchors open sections of the bundled
	 * introduction through the help system, one opens a video in a browser, and one opens the
	 * preferences dialog at the administration page. Any other text falls through and does
	 * nothing.
	 */
	protected void noSelectionLinkSelected(SelectionEvent event) {
		// open the target of the clicked link
		String linkText = event.text;
		if ("DomainParticipants".equals(linkText)) {
			PlatformUI
					.getWorkbench()
					.getHelpSystem()
					.displayHelpResource(
							"/com.lornevex.tools.console/html/dds_intro/intro_to_dds.xhtml#DomainParticipants");
		} else if ("Discovery".equals(linkText)) {
			PlatformUI
					.getWorkbench()
					.getHelpSystem()
					.displayHelpResource(
							"/com.lornevex.tools.console/html/dds_intro/intro_to_dds.xhtml#Discovery");		
		} else if ("YouTube video".equals(linkText)) {
			// Building the URI or turning it into a URL can throw. Either failure is logged, and
			// no browser is opened.
			try {
				WebBrowserUtils.openURL(new URI(
						"https://www.youtube.com/watch?v=HU7uyLhCV0U").toURL());
			} catch (URISyntaxException | MalformedURLException e) {
				logger.error("Malformed URL", e);
			}		
		} else if ("Preferences dialog".equals(linkText)) {
			// pop up preferences dialog
			PreferenceDialog pref = PreferencesUtil.createPreferenceDialogOn(
					this.stackComposite.getShell(), "com.lornevex.tools.console.preferences.administration",
					null, null);
			// createPreferenceDialogOn can return null, and the dialog opens only when one is
			// returned.
			if (pref != null) {
				pref.open();
			}
		}
	}


	public void setFocus() {
		// Focus can be requested before createPartControl has created the viewer, so the null
		// check skips that case.
		if (this.tableViewer != null) {
			tableViewer.getTable().setFocus();
		}
	}

}
