/*
 * Shows one process from the shared entity model as a read-only workbench editor. init accepts
 * only an EntityModelEditorInput that wraps a ProcessModel, and it resolves that process's host
 * ancestor. createPartControl then builds three parts, top to bottom: a breadcrumb row of system,
 * host and process, an empty controls panel, and a tab folder holding an entity tree, a log view
 * and an information panel. Subclasses change labels and help through getProcessKindName and
 * getHelpContext, and can fill the controls panel or add tabs. The tree viewer becomes the site's
 * selection provider, and nothing is ever saved.
 */
package com.lornevex.tools.console.editors.process;

import com.lornevex.tools.console.editors.EntityModelEditorInput;
import com.lornevex.tools.console.editors.process.distlogtable.DistLoggerComposite;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.PublisherModel;
import com.lornevex.tools.console.entitymodel.SubscriberModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.tree.entity.ProcessModelTreeViewer;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

/**
 * Fields are filled in two phases: process and host in init, then the widgets and tab items in
 * createPartControl. The widget fields stay null until the part control has been built.
 */
public class ProcessEditor extends EditorPart {

	public static final String ID = ProcessEditor.class.getName();

	/**
	 * Read once from the EntityModelManager singleton when the editor object is constructed; the
	 * breadcrumb shows its name and opens its editor on click.
	 */
	protected final SystemModel system = EntityModelManager.getInstance()
			.getSystem();
	/**
	 * Nearest host ancestor of process, set in init. buildServiceCommonPanel calls getName on it,
	 * so a null here would fail when the controls are built.
	 */
	protected Host host;
	protected ProcessModel process;

	protected Composite uiArea;
	protected TabFolder tabFolder;

	protected TabItem logTab;
	protected DistLoggerComposite distLoggerComposite;

	protected TabItem ddsEntitiesTab;
	protected ProcessModelTreeViewer entitiesTree;

	protected TabItem infoTab;
	protected ProcessInfo processInfo;

	/**
	 * Public hooks for switching tabs from outside. The null checks make them do nothing when
	 * called before createPartControl has built the folder.
	 */
	public void showDistributedLoggerTab() {
		if (tabFolder != null && logTab != null) {
			tabFolder.setSelection(logTab);
		}
	}

	public void showDdsEntitiesTab() {
		if (tabFolder != null && ddsEntitiesTab != null) {
			tabFolder.setSelection(ddsEntitiesTab);
		}
	}

	/**
	 * Help context ID attached to each container this editor creates; subclasses override it to
	 * point at their own help page.
	 */
	protected String getHelpContext() {
		return "com.lornevex.tools.console.ProcessEditor";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite,org.eclipse
	 * .ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {

		// Initialize the editor
		setSite(site);
		// Checking the type before the cast makes a wrong input fail with a PartInitException that
		// names both types, not with a ClassCastException.
		if (!(input instanceof EntityModelEditorInput)) {
			throw new PartInitException(
					"This editor does not accept inputs of type "
							+ input.getClass().getName()
							+ ", it only "
							+ "accepts inputs of type "
							+ EntityModelEditorInput.class.getName());
		}
		final EntityModel entityModel = ((EntityModelEditorInput) input)
				.getEntityModel();
		// A second check on the wrapped model: the input wrapper can carry any EntityModel, but
		// only a ProcessModel is accepted here.
		if (!(entityModel instanceof ProcessModel)) {
			throw new PartInitException(
					"This editor cannot handle an input of type : "
							+ entityModel.getClass());
		}
		this.process = (ProcessModel) entityModel;
		this.host = EntityModelUtils.getHostAncestor(this.process);

		//
		// Set the input
		//
		setInput(input);

		//
		// Set the title.
		//
		setPartName(getTitle());

		//
		// Set the image
		//
		setTitleImage(Resources.INSTANCE.getUndecoratedImage(this.process,
				false));

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	public void createPartControl(Composite parent) {

		// Set the hellp context
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(parent, getHelpContext());

		// The root composite fills the parent, and its default one-column GridLayout stacks the
		// three panels below in the order they are built.
		this.uiArea = new Composite(parent, SWT.NONE);
		this.uiArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(this.uiArea, getHelpContext());
		GridLayout uiAreaLayout = new GridLayout();
		this.uiArea.setLayout(uiAreaLayout);
		this.uiArea.setBackgroundMode(1048576);

		// Order matters here: breadcrumb row, then optional controls, then the tab folder. Only
		// the tab folder's area grabs the leftover vertical space.
		buildServiceCommonPanel(uiArea);

		buildControlsPanel(uiArea);

		buildFolder(uiArea);
	}

	/**
	 * Empty hook; subclasses add controls here, between the breadcrumb row and the tabs.
	 */
	protected void buildControlsPanel(Composite parent) {
	}

	/**
	 * Builds the panel with the links to the system and the host, and the
	 * process title.
	 * 
	 * @param parent
	 *            The parent composite.
	 *
	 */
	protected void buildServiceCommonPanel(Composite parent) {

		//
		// Create the information panel.
		//
		Composite infoPanel = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(infoPanel, getHelpContext());
		infoPanel.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(infoPanel, getHelpContext());
		// Ten columns leave room for the eight widgets below on a single row: system icon and
		// link, arrow, host icon and link, arrow, process icon and title.
		GridLayout infoLayout = new GridLayout(10, false);
		infoPanel.setLayout(infoLayout);

		//
		// The system icon
		//
		Label systemImageLabel = new Label(infoPanel, SWT.NONE);
		GridData systemImageGData = new GridData(SWT.BEGINNING, GridData.CENTER,
				false, false, 1, 1);
		systemImageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(
				system, false));
		systemImageLabel.setLayoutData(systemImageGData);

		//
		// Link to the system
		//
		StyledText systemLink = Resources.INSTANCE.createLink(infoPanel,
				this.system.getName(), new Resources.LinkAction() {
					// The action captures the editor's system field, so a click opens the system's
					// editor through EditorUtils.
					public void clicked() {
						EditorUtils.openEditorForEntityModel(system);
					}
				});
		GridData systemLinkGData = new GridData(SWT.BEGINNING, GridData.CENTER,
				false, false, 1, 1);
		systemLink.setLayoutData(systemLinkGData);

		//
		// The arrow between a system and a host
		//
		Label arrowImageLabel = new Label(infoPanel, SWT.NONE);
		arrowImageLabel.setImage(Resources.INSTANCE.getImage("arrow.png"));
		GridData arrowImageGData = new GridData(SWT.FILL, GridData.CENTER, false,
				false, 1, 1);
		arrowImageLabel.setLayoutData(arrowImageGData);

		//
		// The host icon
		//
		Label hostImageLabel = new Label(infoPanel, SWT.NONE);
		GridData hostImageGData = new GridData(SWT.BEGINNING, GridData.CENTER,
				false, false, 1, 1);
		hostImageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(host,
				false));
		hostImageLabel.setLayoutData(hostImageGData);

		//
		// Link to the host
		//
		StyledText hostLink = Resources.INSTANCE.createLink(infoPanel,
				this.host.getName(), new Resources.LinkAction() {
					public void clicked() {
						EditorUtils.openEditorForEntityModel(host);
					}
				});
		GridData hostLinkGData = new GridData(SWT.BEGINNING, GridData.CENTER, false,
				false, 1, 1);
		hostLink.setLayoutData(hostLinkGData);

		//
		// The arrow between a host and a process
		//
		Label arrow2ImageLabel = new Label(infoPanel, SWT.NONE);
		arrow2ImageLabel.setImage(Resources.INSTANCE.getImage("arrow.png"));
		GridData arrow2ImageGData = new GridData(SWT.FILL, GridData.CENTER,
				false, false, 1, 1);
		arrow2ImageLabel.setLayoutData(arrow2ImageGData);

		//
		// The process icon
		//
		Label imageLabel = new Label(infoPanel, SWT.NONE);
		// The process icon gets no layout data, so it uses the grid's default cell settings.
		imageLabel.setImage(Resources.INSTANCE.getUndecoratedImage(process,
				false));

		//
		// The application name
		//
		final Label applicationTitleLabel = new Label(infoPanel, SWT.NONE);
		applicationTitleLabel.setForeground(TextColors.getTitleFGColor());
		GridData entityPrefixGridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		applicationTitleLabel.setLayoutData(entityPrefixGridData);
		// The prefix is computed once and captured by the name listener below, so a rename
		// replaces only the name part: "Process - worker" becomes "Process - worker2".
		final String appTitlePrefix = getProcessKindName() + " - ";
		applicationTitleLabel.setText(appTitlePrefix + this.process.getName());

		//
		// Change the editor title
		//
		setPartName(process.getName() + " : " + process.getProcessId());

		//
		// Add a listener for the name changed
		//
		final PropertyChangeListener nameListener = new PropertyChangeListener() {
			// Runs for changes of the process's "name" property. The widget work is placed in a
			// SwtThreadWidgetRunnable tied to the title label rather than done directly in the
			// listener.
			public void propertyChange(PropertyChangeEvent event) {
				new SwtThreadWidgetRunnable(applicationTitleLabel) {
					protected void updateWidget() {
						applicationTitleLabel.setText(appTitlePrefix + process.getName());
						// The part name is refreshed together with the label so that the editor
						// tab and the breadcrumb title stay in step.
						setPartName(process.getName() + " : " + process.getProcessId());
					}
				};
			}
		};
		this.process.addPropertyChangeListener("name", nameListener);
		// Tying removal to the title label's disposal means the process model stops holding this
		// listener once the editor's widgets are gone.
		applicationTitleLabel.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				process.removePropertyChangeListener("name", nameListener);
			}
		});
	}

	/**
	 * Word used in the title prefix and in the information tab's text; subclasses that show
	 * another kind of process override it.
	 */
	protected String getProcessKindName() {
		return "Process";
	}

	/**
	 * Build the folder.
	 * 
	 * @param parent
	 *            The parent.
	 *
	 */
	protected void buildFolder(Composite parent) {

		//
		// Create the composite that will hold the tab folder
		//
		Composite tabsArea = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(tabsArea, getHelpContext());
		// The tabs area takes all leftover space in the root grid. Its margins are zeroed except
		// for a 10-pixel gap above the folder.
		tabsArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout tabsAreaLayout = new GridLayout();
		tabsAreaLayout.marginHeight = 0;
		tabsAreaLayout.marginWidth = 0;
		tabsAreaLayout.marginTop = 10;
		tabsArea.setLayout(tabsAreaLayout);

		//
		// Create the tab folder
		//
		this.tabFolder = new TabFolder(tabsArea, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(this.tabFolder, getHelpContext());
		this.tabFolder.setBackground(TableColors.getCellBGColor());
		this.tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));

		//
		// Add the tabs
		//
		addTabs();
	}

	/**
	 * Tabs appear in creation order: entities, log, information. The final setSelection reads
	 * ddsEntitiesTab, which addDdsEntitiesTab sets, so an override that drops that call must also
	 * change the selection.
	 */
	protected void addTabs() {
		// Add the DDS entities tabs
		addDdsEntitiesTab(this.tabFolder);

		// Add the distributed log tab
		addDistLogTab(this.tabFolder);

		addProcessInfoTab(this.tabFolder);

		this.tabFolder.setSelection(ddsEntitiesTab);
	}

	/**
	 * Add the process information tab.
	 * 
	 * @param tabFolder
	 *            The tab folder in which the tab is added.
	 * @return The created tab item.
	 */
	protected TabItem addProcessInfoTab(TabFolder tabFolder) {
		// The tab's control comes from the overridable createProcessInfo, so a subclass can supply
		// an extended information panel without changing this method.
		this.infoTab = new TabItem(tabFolder, SWT.NONE);
		this.infoTab.setText(getProcessKindName() + " Information");

		this.processInfo = createProcessInfo(this.process, this.tabFolder,
				SWT.NONE);

		this.processInfo.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true,
				true, 1, 1));

		this.infoTab.setControl(this.processInfo);

		return this.infoTab;
	}

	/**
	 * Factory hook for the information panel; subclasses return their own ProcessInfo subclass.
	 */
	protected ProcessInfo createProcessInfo(ProcessModel prcoess,
			Composite parent, int style) {
		return new ProcessInfo(this.process, this.tabFolder, style);
	}

	/**
	 * Add the DDS entities tab.
	 * 
	 * @param tabFolder
	 *            The tab folder in which the tab is added.
	 *
	 */
	protected void addDdsEntitiesTab(TabFolder tabFolder) {

		//
		// Create the tree tab item
		//
		this.ddsEntitiesTab = new TabItem(tabFolder, SWT.NONE);
		this.ddsEntitiesTab.setText(" DDS Entities ");

		//
		// Create the composite for the tree explorer
		//
		Composite tabPanel = new Composite(tabFolder, SWT.NONE);
		tabPanel.setLayoutData(new GridData(32, 2, true, true));
		GridLayout tabPanelLayout = new GridLayout(1, true);
		tabPanel.setLayout(tabPanelLayout);
		tabPanelLayout.marginHeight = 0;
		tabPanelLayout.marginWidth = 0;
		tabPanel.setBackground(TableColors.getCellBGColor());

		//
		// Create the entites tree explorer
		//
		this.entitiesTree = new ProcessModelTreeViewer(
				tabPanel,
				SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION,
				this.process,
				new EntityModelFilter() {
					public boolean passes(EntityModel entityModel) {
						if (entityModel instanceof ProcessModel ||
								entityModel instanceof DomainParticipantModel ||
								entityModel instanceof PublisherModel ||
								entityModel instanceof DataWriterModel ||
								entityModel instanceof SubscriberModel ||
								entityModel instanceof DataReaderModel) {
							return true;
						} else {
							return false;
						}
					}
				});
		this.entitiesTree.getTreeViewer().getTree()
				.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The tree opens fully expanded.
		this.entitiesTree.getTreeViewer().expandAll();
		// Only top-level items are searched, for the one whose EntityModelContainer wraps this
		// process; the loop stops at the first match. If nothing matches, no selection is set.
		TreeItem[] treeItems = this.entitiesTree.getTreeViewer().getTree()
				.getItems();
		TreeItem selection = null;
		for (int i = 0; i < treeItems.length; i++) {
			TreeItem treeItem = treeItems[i];
			if (treeItem.getData() instanceof EntityModelContainer) {
				EntityModelContainer entityModelContainer = (EntityModelContainer) treeItem
						.getData();
				if (entityModelContainer.getEntityModel().equals(this.process)) {
					selection = treeItem;
					break;
				}
			}
		}
		if (selection != null) {
			// Passing true for reveal scrolls the selected row into view.
			this.entitiesTree.getTreeViewer().setSelection(
					new StructuredSelection(selection), true);
		}
		// Registering the viewer as selection provider publishes its selection to the workbench,
		// so views that track the current selection follow the tree.
		getSite().setSelectionProvider(this.entitiesTree.getTreeViewer());

		//
		// Add the entities tree to the above tab item
		//
		this.ddsEntitiesTab.setControl(tabPanel);

	}

	protected void addDistLogTab(TabFolder tabFolder) {

		//
		// Create the log tab item
		//
		this.logTab = new TabItem(tabFolder, SWT.NONE);
		this.logTab.setText(" Log ");

		//
		// Create the distributed logger composite
		//
		this.distLoggerComposite = new DistLoggerComposite(this.process,
				tabFolder, SWT.NONE);
		this.logTab.setControl(this.distLoggerComposite);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
		// getSelectionIndex returns -1 when no tab is selected. Only the entities tab passes focus
		// on, to its tree; with the log or information tab selected, the call does nothing.
		int selectionIndex = this.tabFolder.getSelectionIndex();
		if (selectionIndex == -1) { // no tabls
			return;
		}
		if (this.ddsEntitiesTab.equals(this.tabFolder.getItem(selectionIndex))) {
			this.entitiesTree.getTreeViewer().getTree().setFocus();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
	 */
	public void doSaveAs() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#isDirty()
	 */
	public boolean isDirty() {
		// Nothing here is editable, so the editor never reports unsaved changes, and doSave and
		// doSaveAs stay empty.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

}
