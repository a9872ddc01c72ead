/*
 * Shows one Host in a workbench editor. init accepts only an EntityModelEditorInput wrapping a
 * Host and keeps it in host; createPartControl then builds a header row that links to the system
 * and lists the host's addresses, followed by a tab folder with a processes table and a resources
 * chart. The host's address list is watched so the header text follows changes, and that watch
 * ends when the address label is disposed. The editor never saves or becomes dirty, its title is
 * the host name, and createPartControl relies on init having set host first.
 */
package com.lornevex.tools.console.editors.host;

import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.tools.console.chart.HostResourcesChart;
import com.lornevex.tools.console.editors.EntityModelEditorInput;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.table.process.HostProcessModelsTableViewer;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

public class HostEditor extends EditorPart {

	/** The ID of this editor */
	public static final String ID = HostEditor.class.getName();
	/** The maximum number of IPs to show in the IP label */
	private static final int MAX_NUMBER_OF_IPS = 2;
	/** The maximum number of IPs to show in the tool tip */
	private static final int MAX_NUMBER_OF_TOOL_TIP_IPS_ = 30;

	/** The host model stored in the input */
	private Host host;
	/** Change listener for the host's name */
	private NameListener nameChangeListener;
	/** A label containing the host's IPs */
	private Label ipsLabel;
	/** The entity components tab folder */
	protected TabFolder tabFolder;
	/** The processes table tab */
	protected TabItem tableTab;
	/** The processes table */
	protected HostProcessModelsTableViewer hostProcessModelsTable;
	/** The resources chart tab */
	protected TabItem resourcesChartTab;
	/** The resources chart */
	protected HostResourcesChart resourcesChart;

	/**
	 * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
	 */
	public void doSaveAs() {
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// The site is set before the input is checked, so it stays set even when either check
		// below rejects the input.
		setSite(site);
		if (!(input instanceof EntityModelEditorInput)) {
			throw new PartInitException("This editor does not accept inputs of type " + input.getClass().getName()
					+ ", it only " + "accepts inputs of type " + EntityModelEditorInput.class.getName());
		}

		// Both checks throw PartInitException, so the workbench gets a failed part rather than an
		// editor with no host.
		EntityModel entityModel = ((EntityModelEditorInput) input).getEntityModel();
		if (entityModel instanceof Host) {
			host = (Host) entityModel;
			setInput(input);
			// getTitle reads host, so host must be assigned before the part name is set; otherwise
			// the name would fall back to the superclass title.
			setPartName(getTitle());
		} else {
			throw new PartInitException("This editor cannot handle an input of type : " + entityModel.getClass());
		}
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#isDirty()
	 */
	public boolean isDirty() {
		// Nothing in this editor changes the host, so it never reports unsaved changes and doSave
		// and doSaveAs have nothing to do.
		return false;
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#dispose()
	 */
	@Override
	public void dispose() {
		// Removes the name listener only when both the host and the listener are set; the
		// address-list listener is removed separately, by the dispose listener on ipsLabel.
		if ((host != null) && (nameChangeListener != null)) {
			host.removePropertyChangeListener("name", nameChangeListener);
		}
		super.dispose();
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		// The tab image comes from the same image source, with the same flag, as the host image in
		// the header.
		setTitleImage(Resources.INSTANCE.getUndecoratedImage(host, false));

		// Create the editor's content
		// Create the top-level UI area
		Composite uiArea = new Composite(parent, SWT.NONE);
		uiArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		uiArea.setLayout(new GridLayout(1, false));

		// The info panel is added before the tab folder, so in the one-column layout it sits above
		// the tabs; it does not grab vertical space, which leaves the rest to the folder.
		buildInfoPanel(uiArea);

		// create the tab folder
		tabFolder = new TabFolder(uiArea, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(tabFolder, "com.lornevex.tools.console.HostEditor");
		tabFolder.setBackground(TableColors.getCellBGColor());
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// create the processes table tab
		tableTab = new TabItem(tabFolder, SWT.NONE);
		tableTab.setText("Processes");
		// buildProcessesPanel places its panel in tableTab and assigns hostProcessModelsTable, so
		// it must run after tableTab exists and before that table's viewer becomes the site's
		// selection provider at the end of this method.
		buildProcessesPanel(); // fill the tab

		// Create the resource chart tab
		resourcesChartTab = new TabItem(tabFolder, SWT.NONE);
		resourcesChartTab.setText("Resources Chart");
		Canvas chartArea = new Canvas(tabFolder, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		chartArea.setLayoutData(gridData);
		chartArea.setBackground(TableColors.getCellBGColor());
		// The chart is bound to this host and draws on chartArea, which then becomes the control
		// of the chart tab.
		resourcesChart = new HostResourcesChart(host, chartArea);
		resourcesChartTab.setControl(chartArea);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(chartArea, "com.lornevex.tools.console.HostEditor");

		// set this editor's selection provider
		getSite().setSelectionProvider(hostProcessModelsTable.getTableViewer());
	}

	private void buildInfoPanel(Composite parent) {
		// create the parent composite
		Composite infoPanel = new Composite(parent, SWT.NONE);
		infoPanel.setLayoutData(new GridData(SWT.NONE, SWT.NONE, true, false));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(infoPanel, "com.lornevex.tools.console.HostEditor");
		// Seven columns, one for each widget added below in order (system image, system link,
		// arrow, host image, "Host - " prefix, host name and IP label), so they all share a single
		// row.
		GridLayout infoLayout = new GridLayout(7, false);
		infoPanel.setLayout(infoLayout);

		// create the system image
		Label systemImageLabel = new Label(infoPanel, SWT.NONE);
		GridData hostImageGData = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		// Final so the anonymous link action can open this system's editor when the link is
		// clicked.
		final SystemModel system = EntityModelManager.getInstance().getSystem();
		systemImageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(system, false));
		systemImageLabel.setLayoutData(hostImageGData);

		// create the system link
		StyledText systemLink = Resources.INSTANCE.createLink(infoPanel, "System", new Resources.LinkAction() {
			public void clicked() {
				EditorUtils.openEditorForEntityModel(system);
			}
		});
		GridData systemLinkGData = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		systemLink.setLayoutData(systemLinkGData);

		// create the arrow image
		Label arrowImageLabel = new Label(infoPanel, SWT.NONE);
		arrowImageLabel.setImage(Resources.INSTANCE.getImage("arrow.png"));
		GridData arrowImageGData = new GridData(SWT.FILL, GridData.CENTER, false, false, 1, 1);
		arrowImageLabel.setLayoutData(arrowImageGData);

		// create the host image
		Label imageLabel = new Label(infoPanel, SWT.NONE);
		imageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(host, false));

		// Create the host prefix label
		Label titlePrefixLabel = new Label(infoPanel, SWT.NONE);
		titlePrefixLabel.setForeground(TextColors.getTitleFGColor());
		titlePrefixLabel.setText("Host - ");
		titlePrefixLabel.setLayoutData(new GridData(SWT.NONE, GridData.CENTER, false, false));

		// create the host label
		Label titleLabel = new Label(infoPanel, SWT.NONE);
		titleLabel.setFont(Resources.INSTANCE.getTitleFont());
		titleLabel.setForeground(TextColors.getTitleFGColor());
		// The name is read once, when the panel is built.
		titleLabel.setText(host.getName());
		titleLabel.setLayoutData(new GridData(SWT.NONE, GridData.CENTER, false, false));

		// create the labels containing the IP(s)
		ipsLabel = new Label(infoPanel, SWT.NONE);
		ipsLabel.setForeground(TextColors.getTitleFGColor());
		// Only the IP label grabs horizontal space, so it takes whatever width the row leaves.
		ipsLabel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// Filled once now, before the listener is attached, so the label has text even if the list
		// never changes.
		updateIpLabelText();
		final ListEventListener<InetAddress> hostIpsListener = new ListEventListener<InetAddress>() {
			public void listChanged(ListEvent<InetAddress> listChanges) {
				// The change is handed to an SwtThreadWidgetRunnable bound to ipsLabel instead of
				// touching the label directly; its updateWidget override refreshes the text.
				new SwtThreadWidgetRunnable(ipsLabel) {
					@Override
					protected void updateWidget() {
						updateIpLabelText();
					}
				};
			}
		};
		// Paired with the dispose listener below, which unregisters it when ipsLabel is disposed,
		// so later list changes no longer reach this editor.
		host.getAllInetAddresses().addListEventListener(hostIpsListener);
		ipsLabel.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				host.getAllInetAddresses().removeListEventListener(hostIpsListener);
			}
		});
	}

	private void buildProcessesPanel() {
		// Create the processes table
		Composite processesPanel = new Composite(tabFolder, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		processesPanel.setLayout(layout);
		GridData servicesPanelGridData = new GridData();
		servicesPanelGridData.verticalAlignment = GridData.FILL;
		servicesPanelGridData.grabExcessVerticalSpace = true;
		servicesPanelGridData.verticalSpan = 1;
		servicesPanelGridData.horizontalAlignment = GridData.FILL;
		servicesPanelGridData.grabExcessHorizontalSpace = true;
		servicesPanelGridData.horizontalSpan = 1;
		processesPanel.setLayoutData(servicesPanelGridData);
		// This second layout replaces the one set above; the one in effect has a 10 pixel top
		// margin and no width or height margins.
		GridLayout servicesPanelLayout = new GridLayout();
		servicesPanelLayout.marginTop = 10;
		servicesPanelLayout.marginHeight = 0;
		servicesPanelLayout.marginWidth = 0;
		processesPanel.setLayout(servicesPanelLayout);
		hostProcessModelsTable = new HostProcessModelsTableViewer(processesPanel, SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE
				| SWT.FULL_SELECTION | SWT.BORDER);
		TableViewer tableViewer = hostProcessModelsTable.getTableViewer();
		// The table takes the host itself as its input; which rows it shows is decided by
		// HostProcessModelsTableViewer.
		tableViewer.setInput(host);
		GridData tableGridData = new GridData();
		tableGridData.verticalAlignment = GridData.FILL;
		tableGridData.grabExcessVerticalSpace = true;
		tableGridData.verticalSpan = 1;
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.horizontalSpan = 1;
		hostProcessModelsTable.getTableViewer().getTable().setLayoutData(tableGridData);
		// Making the panel the tab's control is what shows it under the Processes tab.
		tableTab.setControl(processesPanel);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(hostProcessModelsTable.getTableViewer().getTable(),
				"com.lornevex.tools.console.HostEditor");
	}

	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
	}

	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#getTitle()
	 */
	@Override
	public String getTitle() {
		// host is null until init accepts an input, so earlier calls get the superclass title.
		if (host != null) {
			return host.getName();
		}
		return super.getTitle();
	}

	private void updateIpLabelText() {
		// Guards against being called before the label exists or after it has been disposed, for
		// example by a list change arriving late.
		if ((ipsLabel != null) && !ipsLabel.isDisposed()) {
			String ipsAsString = getIPsAsString(MAX_NUMBER_OF_IPS, ", ");
			// Empty when the host has no addresses: the label shows only two spaces and the
			// tooltip is cleared.
			if ((ipsAsString == null) || (ipsAsString.length() == 0)) {
				ipsLabel.setText("  ");
				ipsLabel.setToolTipText(null);
			} else {
				// With addresses, the label shows at most MAX_NUMBER_OF_IPS entries in
				// parentheses, and the tooltip lists up to MAX_NUMBER_OF_TOOL_TIP_IPS_, one per
				// line.
				ipsLabel.setText("  (" + ipsAsString + ")");
				ipsLabel.setToolTipText(getIPsAsString(MAX_NUMBER_OF_TOOL_TIP_IPS_, "\n"));
			}
		}
	}

	private String getIPsAsString(final int maxNumberOfIPsToShow, final String separator) {
		StringBuilder buffer = new StringBuilder();
		List<InetAddress> addresses = host.getAllInetAddresses();
		// Caps the loop at the smaller of the list size and the limit. Example: three addresses
		// with a limit of 2 give maxAddresses = 2, so the text is "IPv4: a, IPv6: b, ..." with the
		// third address left out.
		int maxAddresses = Math.min(addresses.size(), maxNumberOfIPsToShow);
		for (int i = 0; i < maxAddresses; i++) {
			if (i > 0) {
				buffer.append(separator);
			}
			InetAddress address = addresses.get(i);
			// An address that is neither Inet4Address nor Inet6Address gets no prefix, only its
			// textual form.
			if (address instanceof Inet4Address) {
				buffer.append("IPv4: ");
			} else if (address instanceof Inet6Address) {
				buffer.append("IPv6: ");
			}
			buffer.append(address.getHostAddress());
		}
		// The marker is always ", ..." whatever the separator is, so in the newline-separated
		// tooltip it follows the last address on the same line.
		if (maxAddresses < addresses.size()) {
			buffer.append(", ...");
		}
		return buffer.toString();
	}

	/**
	 * A listener for the host name
	 */
	protected class NameListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Recomputes the part name from getTitle, which reads the host's current name; the old
			// and new values carried by the event are not used.
			setPartName(getTitle());
		}
	}
}
