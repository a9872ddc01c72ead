package com.lornevex.tools.console.views.host;

import com.lornevex.tools.console.chart.HostResourcesChart;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.table.process.HostProcessModelsTableViewer;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.views.EntityModelEditorInput;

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

/**
 * View of a specific host in the {@link EntityModelManager}.
 * 
 * The top part of the view shows the host's name and IP addresses. Below it,
 * tabs show a table with a row for each process running on this host and a
 * chart of the host's resources.
 */
public class HostView extends EditorPart {
	
	/**
	 * The unique ID of this view
	 */
	public static final String ID = HostView.class.getName();
	
	/**
	 * Maximum number of IPs shown when building info label
	 */
	private static final int MAX_NUMBER_OF_IPS = 2;
	
	/**
	 * Maximum number of IPs shown in tool tip of the info label
	 */
	private static final int MAX_NUMBER_OF_TOOL_TIP_IPS_ = 30;
	
	/**
	 * The host model associated to this view
	 */
	private Host host;
	
	/**
	 * Listener to listen for name changes
	 */
    private NameListener nameChangeListener;

	/**
	 * Label to display any active IP addresses for the host
	 */
	private Label ipsLabel;
	
	/**
	 * Top level tab folder for processes and resources charts
	 */
	protected TabFolder tabFolder;
	/**
	 * Tab displaying the processes table
	 */
	protected TabItem tableTab;
	/**
	 * Processes table
     */
    protected HostProcessModelsTableViewer hostProcessModelsTable;

	/**
     * Tab displaying the resources chart
     */
	protected TabItem resourcesChartTab;

	/**
     * Resources chart for this host
     */
    protected HostResourcesChart resourcesChart;


	@Override
	public void doSave(IProgressMonitor monitor) {
		// Do nothing
	}

	@Override
	public void doSaveAs() {
		// Do nothing
	}

	@SuppressWarnings("hiding")
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// The site is set before the input check so the part has a site even when init fails with
		// an exception.
		setSite(site);
		if (!(input instanceof EntityModelEditorInput)) {
			throw new PartInitException("This editor does not accept inputs of type " + input.getClass().getName()
					+ ", it only accepts inputs of type " + EntityModelEditorInput.class.getName());
		}
		// The input must wrap a Host; any other entity model type is rejected so that every later
		// method can assume this.host is non-null.
		EntityModel entityModel = ((EntityModelEditorInput) input).getEntityModel();
		if (entityModel instanceof Host) {
			this.host = (Host) entityModel;
			setInput(input);
			// The part name is taken from the host name, which getTitle returns once this.host is
			// set.
			setPartName(getTitle());
		} else {
			throw new PartInitException("This editor cannot handle an input of type : " + entityModel.getClass());
		}	
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void dispose() {
        // nameChangeListener is never assigned in this class, so the removal only runs if it is
        // set elsewhere; the null checks keep dispose from failing either way.
        if ((this.host != null) && (this.nameChangeListener != null)) {
            this.host.removePropertyChangeListener("name", this.nameChangeListener);
        }
		super.dispose();
	}
	
	@Override
	public void createPartControl(Composite parent) {
		// Relies on init having set this.host; createPartControl is only called after a successful
		// init.
		setTitleImage(Resources.INSTANCE.getUndecoratedImage(this.host, false));
		
		Composite uiArea = new Composite(parent, SWT.NONE);
		uiArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		uiArea.setLayout(new GridLayout(1, false));
		
		// The info panel is built before the tab folder so it sits above the tabs in the
		// single-column grid.
		buildInfoPanel(uiArea);
		
		this.tabFolder = new TabFolder(uiArea, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this.tabFolder, "com.lornevex.tools.console.HostView");
		this.tabFolder.setBackground(TableColors.getCellBGColor());
		this.tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		this.tableTab = new TabItem(this.tabFolder, SWT.NONE);
		this.tableTab.setText("Processes");
		// The tab item must exist before buildProcessesPanel, which attaches its panel to
		// this.tableTab.
		buildProcessesPanel();

		this.resourcesChartTab = new TabItem(this.tabFolder, SWT.NONE);
		this.resourcesChartTab.setText("Resources Chart");
		Canvas chartArea = new Canvas(this.tabFolder, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		chartArea.setLayoutData(gridData);
		chartArea.setBackground(TableColors.getCellBGColor());
		this.resourcesChart = new HostResourcesChart(this.host, chartArea);
		this.resourcesChartTab.setControl(chartArea);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(chartArea, "com.lornevex.tools.console.HostView");
		
		// Must run after buildProcessesPanel, since it needs the table viewer that method creates.
		SelectionProviderAdapter.adapt(this.hostProcessModelsTable.getTableViewer());
	}

	/**
	 * Build the first line of information above the HostView's tabs
	 * 
	 * @param parent the composite the info panel is added to
	 */
	private void buildInfoPanel(Composite parent) {
		Composite infoPanel = new Composite(parent, SWT.NONE);
		infoPanel.setLayoutData(new GridData(SWT.NONE, SWT.NONE, true, false));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(infoPanel, "com.lornevex.tools.console.HostView");

		// Seven columns hold, in order: system image, system link, arrow, host image, "Host - "
		// prefix, host name and the IP label.
		GridLayout infoLayout = new GridLayout(7, false);
		infoPanel.setLayout(infoLayout);

		Label systemImageLabel = new Label(infoPanel, SWT.NONE);
		GridData hostImageGData = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		// The system is captured as final so the link's click handler opens the same system model
		// the image was taken from.
		final SystemModel system = EntityModelManager.getInstance().getSystem();
		systemImageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(system, false));
		systemImageLabel.setLayoutData(hostImageGData);
		StyledText systemLink = Resources.INSTANCE.createLink(infoPanel, "System", new Resources.LinkAction() {
			@Override
			public void clicked() {
				EditorUtils.openEditorForEntityModel(system);
			}
		});
		GridData systemLinkGData = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		systemLink.setLayoutData(systemLinkGData);

		Label arrowImageLabel = new Label(infoPanel, SWT.NONE);
		arrowImageLabel.setImage(Resources.INSTANCE.getImage("arrow.png"));
		GridData arrowImageGData = new GridData(SWT.FILL, GridData.CENTER, false, false, 1, 1);
		arrowImageLabel.setLayoutData(arrowImageGData);

		Label imageLabel = new Label(infoPanel, SWT.NONE);
		imageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(this.host, false));

		Label titlePrefixLabel = new Label(infoPanel, SWT.NONE);
		titlePrefixLabel.setForeground(TextColors.getTitleFGColor());
		titlePrefixLabel.setText("Host - ");
		titlePrefixLabel.setLayoutData(new GridData(SWT.NONE, GridData.CENTER, false, false));

		Label titleLabel = new Label(infoPanel, SWT.NONE);
		titleLabel.setFont(Resources.INSTANCE.getTitleFont());
		titleLabel.setForeground(TextColors.getTitleFGColor());
		titleLabel.setText(this.host.getName());
		titleLabel.setLayoutData(new GridData(SWT.NONE, GridData.CENTER, false, false));

		this.ipsLabel = new Label(infoPanel, SWT.NONE);
		this.ipsLabel.setForeground(TextColors.getTitleFGColor());
		this.ipsLabel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		// The label is filled once now, because the listener only reacts to later address changes.
		updateIpLabelText();
		final PropertyChangeListener hostIpsListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Property events may arrive off the UI thread, so the label update is handed to
				// the SWT thread.
				new SwtThreadWidgetRunnable(HostView.this.ipsLabel) {
					@Override
					protected void updateWidget() {
						updateIpLabelText();
					}
				};
			}
		};
		// The listener is tied to the label's life: it is removed when the label is disposed, not
		// in dispose().
		this.host.addPropertyChangeListener("inetAdresses", hostIpsListener);
		this.ipsLabel.addDisposeListener(new DisposeListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void widgetDisposed(DisposeEvent e) {
				HostView.this.host.removePropertyChangeListener("inetAdresses", hostIpsListener);
			}
		});

	}
	private void buildProcessesPanel() {
		
		Composite processesPanel = new Composite(this.tabFolder, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		// This layout is replaced a few lines below by servicesPanelLayout; only the second one
		// takes effect.
		processesPanel.setLayout(layout);
		
		
		GridData servicesPanelGridData = new GridData();
		servicesPanelGridData.verticalAlignment = GridData.FILL;
		servicesPanelGridData.grabExcessVerticalSpace = true;
		servicesPanelGridData.verticalSpan = 1;
		servicesPanelGridData.horizontalAlignment = GridData.FILL;
		servicesPanelGridData.grabExcessHorizontalSpace = true;
		servicesPanelGridData.horizontalSpan = 1;
		processesPanel.setLayoutData(servicesPanelGridData);
		
		GridLayout servicesPanelLayout = new GridLayout();
		// Only a top margin of 10 pixels is kept, separating the table from the tab header.
		servicesPanelLayout.marginTop = 10;
		servicesPanelLayout.marginHeight = 0;
		servicesPanelLayout.marginWidth = 0;
		processesPanel.setLayout(servicesPanelLayout);
		
		this.hostProcessModelsTable = new HostProcessModelsTableViewer(
			processesPanel,
			SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);

		TableViewer tableViewer = this.hostProcessModelsTable.getTableViewer();
		// The host itself is the table input, so the viewer's content provider must accept a Host.
		tableViewer.setInput(this.host);
		
		GridData tableGridData = new GridData();
		tableGridData.verticalAlignment = GridData.FILL;
		tableGridData.grabExcessVerticalSpace = true;
		tableGridData.verticalSpan = 1;
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.horizontalSpan = 1;
		this.hostProcessModelsTable.getTableViewer().getTable().setLayoutData(tableGridData);

		this.tableTab.setControl(processesPanel);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(
			this.hostProcessModelsTable.getTableViewer().getTable(), "com.lornevex.tools.console.HostView");
	}

	@Override
	public void setFocus() {
		// Do nothing
	}
	
	/**
	 * Get the title of the view. For the host view, the title is the host's
	 * name.
	 */
	@Override
	public String getTitle() {
		// Before init sets the host there is no name, so the default part title is returned.
		if (this.host != null) {
			return this.host.getName();
		} else {
			return super.getTitle();
		}
	}
	
	/**
	 * Update the label listing this host's IP addresses along with
	 * a tooltip containing a longer list of IPs.
	 */
	private void updateIpLabelText() {
		// The label may already be disposed when a deferred SWT update runs, so it is checked
		// before use.
		if ((HostView.this.ipsLabel != null) && !HostView.this.ipsLabel.isDisposed()) {
			//Update label Text (short version)
			String ipsAsString = getIPsAsString(MAX_NUMBER_OF_IPS, ", ");
			// With no addresses the label keeps two spaces and the tool tip is cleared; the early
			// return skips the relayout.
			if ((ipsAsString == null) || (ipsAsString.length() == 0)) {
				HostView.this.ipsLabel.setText("  ");
				HostView.this.ipsLabel.setToolTipText(null);
				return;
			}
			// The short form shows at most MAX_NUMBER_OF_IPS entries, e.g. three addresses give "
			// (IPv4: a, IPv4: b, ...)".
			HostView.this.ipsLabel.setText("  (" + ipsAsString + ")");

			// Update tool tip (long version)
			ipsAsString = getIPsAsString(MAX_NUMBER_OF_TOOL_TIP_IPS_, "\n");
			// The tool tip repeats the list one address per line, up to
			// MAX_NUMBER_OF_TOOL_TIP_IPS_ entries.
			HostView.this.ipsLabel.setToolTipText(ipsAsString);
			// The parent is relaid out because the label text width can change with the number of
			// addresses.
			HostView.this.ipsLabel.getParent().layout(true);
		}
	}
	
	/**
	 * Get a generic string-representation of the host's network interfaces
	 * IPs.
	 * 
	 * @param maxNumberOfIPsToShow maximum number of IPs to show. If there are more than this number
	 * of IPs for this host, the rest are replaced by ", ...".
	 * @param separator separator string between IPs. 
	 * @return the host's network interface string
	 */
	private String getIPsAsString(
			int maxNumberOfIPsToShow,
			String separator) {
		StringBuilder buffer = new StringBuilder();
		List<InetAddress> addresses = this.host.getAllInetAddresses();
		// Caps the loop at the smaller of the list size and the limit, so an empty list yields an
		// empty string.
		int maxAddresses = Math.min(addresses.size(), maxNumberOfIPsToShow);
		for (int i = 0; i < maxAddresses; ++i) {
			if (i > 0) {
				buffer.append(separator);
			}
			InetAddress address = addresses.get(i);
			// Addresses that are neither IPv4 nor IPv6 are shown without a prefix.
			if (address instanceof Inet4Address) {
				buffer.append("IPv4: ");
			} else if (address instanceof Inet6Address) {
				buffer.append("IPv6: ");
			}
			buffer.append(address.getHostAddress());
		}
		if (maxAddresses < addresses.size()) {
			// The ellipsis always uses ", " even when the separator is a newline, so the tool tip
			// ends with ", ..." on its last line.
			buffer.append(", ...");
		}
		return buffer.toString();
	}
	
	
	/**
	 * Name change listener for this view.
	 * 
	 * Calls {@link EditorPart#setPartName(String)} with the updated name string
	 * upon receiving a name change event.
	 */
    protected class NameListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            setPartName(getTitle());
        }
    }
}
