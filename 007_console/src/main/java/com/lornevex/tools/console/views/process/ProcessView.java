/*
 * Shows one process model as a read-only workbench editor. init accepts only an
 * EntityModelEditorInput that wraps a ProcessModel and looks up its host, so it must run before
 * createPartControl, which reads both. createPartControl builds a header linking system, host and
 * process, then an optional controls panel, then a tab folder with a graph tab, a DDS entities
 * tree, log tabs chosen by the process capabilities and an information tab. A listener on the
 * capability list shows or hides the log tabs as capabilities change, and dispose removes it.
 * Protected hooks let subclasses change the title prefix, help id, extra controls, info panel and
 * tree selection handling.
 */
package com.lornevex.tools.console.views.process;

import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.PublisherModel;
import com.lornevex.tools.console.entitymodel.SubscriberModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.systemview.ProcessViewGraph;
import com.lornevex.tools.console.graph.systemview.sidepanel.SystemViewSidePanel;
import com.lornevex.tools.console.tree.entity.ProcessModelTreeViewer;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.views.EntityModelEditorInput;
import com.lornevex.tools.console.views.process.distlogtable.DistLoggerComposite;
import com.lornevex.tools.console.views.process.seclogtable.SecurityLoggerComposite;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

/**
 * An editor for RTI Connext DDS processes.
 * The editor is responsible for consuming ProcessModel objects which represent an
 * RTI Connext DDS process (i.e. Connext run-time). When the process provides distributed
 * logger messages, the editor displays a {@link DistLoggerComposite} for this process.
 */
public class ProcessView extends EditorPart {
    /**
     * Editor id, equal to the fully qualified name of this class.
     */
    public static final String ID = ProcessView.class.getName();

    /**
     * Fetched once from the EntityModelManager singleton in the constructor and final, so the
     * header always links to that one system.
     */
    protected final SystemModel system;
    /**
     * Both set in init from the editor input; every build method reads them, so they are null only
     * before init has run.
     */
    protected       Host        host;
    protected       ProcessModel process;

    protected Composite uiArea;

    protected CTabFolder tabFolder;

    /**
     * The log tab item and its composite are created on first show and then reused; both stay null
     * while the process has never reported the distributed logger capability.
     */
    protected CTabItem               logTab;
    protected DistLoggerComposite distLoggerComposite;

    /**
     * Lazily created and reused like the distributed log pair, driven by the security logger
     * capability.
     */
    protected CTabItem securityLogTab;
    protected SecurityLoggerComposite securityLoggerComposite;

    protected CTabItem          ddsEntitiesTab;
    /**
     * Created in addDdsEntitiesTab; setSelectedEntityModel and setFocus depend on it being set.
     */
    protected ProcessModelTreeViewer entitiesTree;

    protected CTabItem  infoTab;
    protected ProcessInfo processInfo;
    
    /**
     * Registered on the capability list in buildFolder and removed again in dispose.
     */
    protected CapabilitiesListener capabilitiesListener;
	protected CTabItem graphViewTab;
	protected ProcessViewGraph graph;
    
    public ProcessView() {
        system = EntityModelManager.getInstance().getSystem();
    }
    
    
    /**
     * Show the distributed logger composite if it is present.
     */
    public void showDistributedLoggerTab() {
        // The folder exists only after createPartControl and the log item only once the capability
        // was seen, so a call made earlier does nothing.
        if ( tabFolder != null && logTab != null ) {
            tabFolder.setSelection( logTab );
        }
    }
    
    
    /**
     * Show the security logger composite if it is present.
     */
    public void showSecurityLoggerTab() {
        if ( tabFolder != null && securityLogTab != null ) {
            tabFolder.setSelection( securityLogTab );
        }
    }
    
    
    /**
     * Show the topo graph.
     */
    public void showProcessGraphTab() {
        if ( tabFolder != null && graphViewTab != null ) {
        	tabFolder.setSelection( graphViewTab );
        }
    }
    

    /**
     * Show the dds entities tab.
     */
    public void showDdsEntitiesTab() {
        if ( tabFolder != null && ddsEntitiesTab != null ) {
            tabFolder.setSelection( ddsEntitiesTab );
        }
    }


    /**
     * Precondition: createPartControl has run, since entitiesTree is null before and the call
     * would throw NullPointerException.
     */
    public void setSelectedEntityModel( EntityModel entityModel ) {        
        entitiesTree.setSelectedEntityModel( entityModel );
    }
    

    /**
     * Attached to each main composite so context help resolves to the same id anywhere in the
     * editor; subclasses may return their own id.
     */
    protected String getHelpContext() {
        return "com.lornevex.tools.console.ProcessEditor";
    }


    @Override
    public void init( final IEditorSite site, final IEditorInput input ) throws PartInitException {
        // The site is set first because later steps use getSite(), such as registering the tree
        // context menu.
        setSite( site );

        // Any other input kind is refused with PartInitException, so the editor does not open.
        if ( !( input instanceof EntityModelEditorInput ) ) {
            throw new PartInitException( "This editor does not accept inputs of type " + input.getClass().getName() + ", it only accepts inputs of " + "type " + EntityModelEditorInput.class.getName() );
        }

        EntityModelEditorInput entityInput = ( ( EntityModelEditorInput ) input );
        EntityModel entityModel = entityInput.getEntityModel();
        // Only a ProcessModel is accepted; the unwrapped model of any other type is refused the
        // same way.
        if ( !( entityModel instanceof ProcessModel ) ) {
            throw new PartInitException( "This editor cannot handle an input of " + "type : " + entityModel.getClass() );
        }

        process = ( ProcessModel ) entityModel;
        // The host is found by walking the ancestors of the process and is used for the header
        // link.
        host = EntityModelUtils.getHostAncestor(process);
        
        setInput( input );
        // Provisional name; buildServiceCommonPanel replaces it with the process name and
        // formatted process id.
        setPartName( getTitle() );

        setTitleImage( Resources.INSTANCE.getUndecoratedImage( process, false ) );
    }


    @Override
    public void createPartControl( final Composite parent ) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp( parent, getHelpContext() );

        uiArea = new Composite( parent, SWT.NONE );
        PlatformUI.getWorkbench().getHelpSystem().setHelp( uiArea, getHelpContext() );
        
        final GridLayout uiAreaLayout = new GridLayout();
        uiArea.setLayout( uiAreaLayout );
        uiArea.setBackgroundMode( 1048576 );

        // The three panels go into a one-column GridLayout top to bottom in call order; only the
        // folder grabs extra space, so it takes the remaining height.
        buildServiceCommonPanel( uiArea );
        buildControlsPanel( uiArea );

        buildFolder( uiArea );
        
        // Called last so an override can reach the fully built widgets.
        registerSelectionProvider();
    }


    /**
     * Empty hook for subclasses that expose a selection provider.
     */
    protected void registerSelectionProvider() {
    }


    // @formatter:off
    /**
     * Area for additional controls placed above the tab folder.
     * It is empty by default but subclasses can override it
     * to add buttons and controls.
     */
	// @formatter:on
    protected void buildControlsPanel( final Composite parent ) {
    }


    /**
     * Builds one header row reading system, arrow, host, arrow, process icon and title; the
     * ten-column GridLayout holds all eight widgets in a single row.
     */
    protected void buildServiceCommonPanel( final Composite parent ) {
        final Composite infoPanel = new Composite( parent, SWT.NONE );
        PlatformUI.getWorkbench().getHelpSystem().setHelp( infoPanel, getHelpContext() );
        infoPanel.setLayoutData( new GridData( SWT.FILL, SWT.NONE, true, false ) );

        PlatformUI.getWorkbench().getHelpSystem().setHelp( infoPanel, getHelpContext() );
        final GridLayout infoLayout = new GridLayout( 10, false );
        infoPanel.setLayout( infoLayout );

        // System info
        final Label systemImageLabel = new Label( infoPanel, SWT.NONE );
        GridData systemImageGData = new GridData( SWT.BEGINNING, GridData.VERTICAL_ALIGN_BEGINNING, false, false, 1, 1 );
        systemImageLabel.setImage( Resources.INSTANCE.getUndecoratedImage( system, false ) );
        systemImageLabel.setLayoutData( systemImageGData );

        // Clicking the system name opens the editor for the system model.
        StyledText systemLink = Resources.INSTANCE.createLink( infoPanel, system.getName(), new Resources.LinkAction() {
            public void clicked() {
                EditorUtils.openEditorForEntityModel( system );
            }
        } );
        GridData systemLinkGData = new GridData( SWT.BEGINNING, GridData.VERTICAL_ALIGN_BEGINNING, false, false, 1, 1 );
        systemLink.setLayoutData( systemLinkGData );

        // Arrow b/w system-host
        Label arrowImageLabel = new Label( infoPanel, SWT.NONE );
        arrowImageLabel.setImage( Resources.INSTANCE.getImage( "arrow.png" ) );
        GridData arrowImageGData = new GridData( SWT.FILL, GridData.VERTICAL_ALIGN_BEGINNING, false, false, 1, 1 );
        arrowImageLabel.setLayoutData( arrowImageGData );

        // Host info
        final Label hostImageLabel = new Label( infoPanel, SWT.NONE );
        GridData hostImageGData = new GridData( SWT.BEGINNING, GridData.VERTICAL_ALIGN_BEGINNING, false, false, 1, 1 );
        hostImageLabel.setImage( Resources.INSTANCE.getUndecoratedImage( host, false ) );
        hostImageLabel.setLayoutData( hostImageGData );

        // Clicking the host name opens the editor for the host model.
        StyledText hostLink = Resources.INSTANCE.createLink( infoPanel, host.getName(), new Resources.LinkAction() {
            public void clicked() {
                EditorUtils.openEditorForEntityModel( host );
            }
        } );
        GridData hostLinkGData = new GridData( SWT.BEGINNING, GridData.VERTICAL_ALIGN_BEGINNING, false, false, 1, 1 );
        hostLink.setLayoutData( hostLinkGData );

        // Arrow b/w host-process
        Label arrow2ImageLabel = new Label( infoPanel, SWT.NONE );
        arrow2ImageLabel.setImage( Resources.INSTANCE.getImage( "arrow.png" ) );
        GridData arrow2ImageGData = new GridData( SWT.FILL, GridData.VERTICAL_ALIGN_BEGINNING, false, false, 1, 1 );
        arrow2ImageLabel.setLayoutData( arrow2ImageGData );

        // Process info
        final Label imageLabel = new Label( infoPanel, SWT.NONE );
        // No layout data is set, so this icon gets the GridLayout default cell settings.
        imageLabel.setImage( Resources.INSTANCE.getUndecoratedImage( process, false ) );

        // Sub-Title
        final Label applicationTitleLabel = new Label( infoPanel, SWT.NONE );
        applicationTitleLabel.setForeground( TextColors.getTitleFGColor() );
        final GridData entityPrefixGridData = new GridData( SWT.FILL, SWT.CENTER, false, false, 1,
                1 );
        applicationTitleLabel.setLayoutData( entityPrefixGridData );
        
        // With the default prefix, a process named "sensor" is titled "Process - sensor";
        // subclasses change the word through getProcessKindName.
        final String appTitlePrefix = getProcessKindName() + " - ";
        applicationTitleLabel.setText( appTitlePrefix + process.getName() );
        // The editor tab shows the process name, " : " and the process id as formatted by
        // NumberUtils.
        setPartName( process.getName() + " : " + NumberUtils.formatProcessId( process.getProcessId() ) );
        // Name changes arrive from the model, so the title and part name are refreshed through
        // SwtThreadWidgetRunnable bound to the label, the same way as every model callback in this
        // view that touches widgets.
        final PropertyChangeListener nameListener = new PropertyChangeListener() {
            @Override
            public void propertyChange( final PropertyChangeEvent event ) {
                new SwtThreadWidgetRunnable( applicationTitleLabel ) {
                    @Override
                    protected void updateWidget() {
                        applicationTitleLabel.setText( appTitlePrefix + process.getName() );
                        setPartName( process.getName() + " : " + NumberUtils.formatProcessId( process.getProcessId() ) );
                    }
                };
            }
        };
        
        // Only the "name" property is watched; other property changes leave the header as it is.
        process.addPropertyChangeListener( "name", nameListener );
        // The listener is removed when the title label is disposed, so the model keeps no
        // reference to the closed editor and sends no updates to disposed widgets.
        applicationTitleLabel.addDisposeListener( new DisposeListener() {
            @Override
            public void widgetDisposed( final DisposeEvent e ) {
                process.removePropertyChangeListener( "name", nameListener );
            }
        });
    }

    /**
     * Word used in the header title and the information tab caption; overridden by subclasses for
     * other process kinds.
     */
    protected String getProcessKindName() {
        return "Process";
    }


    protected void buildFolder( final Composite parent ) {
        final Composite tabsArea = new Composite( parent, SWT.NONE );
        PlatformUI.getWorkbench().getHelpSystem().setHelp( tabsArea, getHelpContext() );
        tabsArea.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );

        final GridLayout tabsAreaLayout = new GridLayout();
        // No side margins, plus a 10 pixel gap above the folder to separate it from the header.
        tabsAreaLayout.marginHeight = 0;
        tabsAreaLayout.marginWidth = 0;
        tabsAreaLayout.marginTop = 10;
        tabsArea.setLayout( tabsAreaLayout );

        tabFolder = new CTabFolder( tabsArea, SWT.NONE );
        PlatformUI.getWorkbench().getHelpSystem().setHelp( tabFolder, getHelpContext() );
        tabFolder.setBackground( TableColors.getCellBGColor() );
        tabFolder.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );

        // Tabs are built from the capabilities as they are now; the listener added afterwards
        // handles only later changes.
        addTabs();
        
        capabilitiesListener = new CapabilitiesListener();
        process.getCapabilities().addListEventListener( capabilitiesListener );
    }


    /**
     * Each event re-reads both capability flags regardless of what changed, then applies them on
     * the widget thread, so a repeated event simply re-shows a tab that is already present.
     */
    protected class CapabilitiesListener implements ListEventListener<ProcessCapability> {
        @Override
        public void listChanged( final ListEvent<ProcessCapability> listChanges ) {
        		// The flags are computed before the runnable and captured as finals, so the UI
        		// applies the state seen at the time of the event.
        		final boolean showDistLogger = process.getCapabilities().contains(ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES);
        		final boolean showSecurityLogger = process.getCapabilities().contains(ProcessCapability.PROVIDES_SECURITY_LOGGER_MESSAGES);
        		
                new SwtThreadWidgetRunnable( tabFolder ) {
                    @Override
                    protected void updateWidget() {
                        if ( showDistLogger ) {
                            showDistLogTab( tabFolder );
                        } else {
                            hideDistLogTab();
                        }
                        if ( showSecurityLogger ) {
                            showSecurityLogTab( tabFolder );
                        } else {
                            hideSecurityLogTab();
                        }
                    }
                };
        }
    }


    /**
     * Tab order follows creation order: graph, DDS entities, log, security log, information; log
     * tabs that appear later through the listener are appended after the information tab.
     */
    protected void addTabs() {
    	addProcessViewTab( tabFolder );
    	addDdsEntitiesTab(tabFolder);
        if ( process.getCapabilities().contains(ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES) ) {
            showDistLogTab( tabFolder );
        } 
        if ( process.getCapabilities().contains(ProcessCapability.PROVIDES_SECURITY_LOGGER_MESSAGES) ) {
            showSecurityLogTab( tabFolder );
        } 

        addProcessInfoTab( tabFolder );
        // The graphical view is selected when the editor opens.
        tabFolder.setSelection( graphViewTab );
    }


    /**
     * The information tab wraps ProcessInfo in a ScrolledComposite so a long panel can scroll.
     */
    protected CTabItem addProcessInfoTab( final CTabFolder tabFolder ) {
        infoTab = new CTabItem( tabFolder, SWT.NONE );
        infoTab.setText( getProcessKindName() + " Information" );

        final ScrolledComposite scrolledInfoTab = new ScrolledComposite( tabFolder, SWT.V_SCROLL | SWT.H_SCROLL );
        scrolledInfoTab.setContent( tabFolder );

        processInfo = createProcessInfo(process, scrolledInfoTab, SWT.NONE);
        scrolledInfoTab.setContent(processInfo);
        scrolledInfoTab.setExpandHorizontal( true );
        scrolledInfoTab.setExpandVertical( true );
        // The minimum size is the preferred size of the panel, so scroll bars appear once the tab
        // is smaller than that, while the expand flags stretch the panel when the tab is larger.
        scrolledInfoTab.setMinSize( processInfo.computeSize( SWT.DEFAULT, SWT.DEFAULT ) );

        infoTab.setControl( scrolledInfoTab );

        return infoTab;
    }


    /**
     * Factory hook so subclasses can supply their own ProcessInfo panel.
     */
    protected ProcessInfo createProcessInfo( final ProcessModel prcoess, final Composite parent,
            final int style ) {
    	return new ProcessInfo( process, parent, style );
    }


    /**
     * The DDS entities tab holds a tree of the process entities, a context menu and an initial
     * selection.
     */
    protected void addDdsEntitiesTab( final CTabFolder tabFolder ) {
        ddsEntitiesTab = new CTabItem( tabFolder, SWT.NONE );
        ddsEntitiesTab.setText( " DDS Entities " );

        final Composite tabPanel = new Composite( tabFolder, SWT.NONE );
        tabPanel.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_BEGINNING, GridData.VERTICAL_ALIGN_BEGINNING, true, true ) );
        final GridLayout tabPanelLayout = new GridLayout( 1, true );
        tabPanel.setLayout( tabPanelLayout );
        tabPanelLayout.marginHeight = 0;
        tabPanelLayout.marginWidth = 0;
        tabPanel.setBackground( TableColors.getCellBGColor() );

        // SWT.SINGLE allows one selected row at a time; the filter keeps only process,
        // participant, publisher, data writer, subscriber and data reader models, and any other
        // entity model kind is left out of the tree.
        entitiesTree = new ProcessModelTreeViewer( tabPanel, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION, process, new EntityModelFilter() {
            @Override
            public boolean passes( final EntityModel entityModel ) {
                if ( entityModel instanceof ProcessModel ||
                     entityModel instanceof DomainParticipantModel ||
                     entityModel instanceof PublisherModel || 
                     entityModel instanceof DataWriterModel || 
                     entityModel instanceof SubscriberModel || 
                     entityModel instanceof DataReaderModel ) {
                    return true;
                }

                return false;
            }
        } ) {

            // Defers to the view so a subclass can turn off the selection listener of the tree.
            @Override
            protected boolean shouldInstallSelectionListener() {
                return ProcessView.this.shouldInstallSelectionListener();
            }
            
        };
        entitiesTree.getTreeViewer().getTree().setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );

        final MenuManager menuMgr = new MenuManager();
        // The menu is emptied before each showing and refilled by contributions, which is possible
        // because it is registered with the site under the tree viewer.
        menuMgr.setRemoveAllWhenShown( true );
        final Menu menu = menuMgr.createContextMenu( entitiesTree.getTreeViewer().getControl() );
        entitiesTree.getTreeViewer().getControl().setMenu( menu );
        getSite().registerContextMenu( menuMgr, entitiesTree.getTreeViewer() );

        // Scans only top-level items for one whose data is an EntityModelContainer wrapping this
        // process; the first match is selected and revealed, and if none matches nothing is
        // selected.
        TreeItem[] treeItems = entitiesTree.getTreeViewer().getTree().getItems();
        TreeItem selection = null;
        for ( int i = 0; i < treeItems.length; i++ ) {
        	TreeItem treeItem = treeItems[ i ];
        	if ( treeItem.getData() instanceof EntityModelContainer ) {
        		EntityModelContainer entityModelContainer = ( EntityModelContainer ) treeItem.getData();
        		if ( entityModelContainer.getEntityModel().equals(process) ) {
        			selection = treeItem;
        			break;
        		}
        	}
        }
        if ( selection != null ) {
        	entitiesTree.getTreeViewer().setSelection(new StructuredSelection( selection ), true);
        }
        

        ddsEntitiesTab.setControl( tabPanel );
    }

    
    /**
     * Default keeps the selection listener of the tree installed.
     */
    protected boolean shouldInstallSelectionListener() {
        return true;
    }

    
    /**
     * The graph tab holds a horizontal sash with the process graph on the left and a side panel on
     * the right.
     */
    protected void addProcessViewTab( final CTabFolder tabFolder ) {
    	this.graphViewTab = new CTabItem( tabFolder, SWT.NONE );
    	graphViewTab.setText( "Graphical view" );

        final Composite systemGraphComposite = new Composite(tabFolder, 4);
        systemGraphComposite.setLayout(new FillLayout(SWT.VERTICAL));        
        this.graph = new ProcessViewGraph(process, this);
        // The graph is passed to SelectionProviderAdapter.adapt before its composite is created.
        SelectionProviderAdapter.adapt(this.graph);
        
        final SashForm graphContainerComposite = 
        		new SashForm(systemGraphComposite, SWT.HORIZONTAL);
        // The graph is put into the sash before the side panel is created, so it is the first sash
        // child and gets the first weight.
        this.graph.initializeComposite(graphContainerComposite, "Process view");
        
        final SystemViewSidePanel lateralPanel = 
        		new SystemViewSidePanel(graphContainerComposite, 4, process, this.graph);
        // Every resize of the side panel passes its new width and height to notifySizeChange.
        lateralPanel.addListener(SWT.Resize, 
        		new Listener() {
					
					@Override
					public void handleEvent(Event event) {						
						lateralPanel.notifySizeChange(lateralPanel.getSize().x, lateralPanel.getSize().y);
					}
        	
        });
        
        // Passes the current size once here, since no resize event may have fired yet.
        lateralPanel.notifySizeChange(lateralPanel.getSize().x, lateralPanel.getSize().y);
        
        // The side panel is linked to the graph before initializeGraph is called.
        this.graph.setSystemViewSidePanel(lateralPanel);
        this.graph.initializeGraph();
        
        // Weights 2 and 1 give the graph two thirds of the sash width and the side panel one
        // third.
        graphContainerComposite.setWeights(new int[] {2, 1});

        graphViewTab.setControl( systemGraphComposite );
    }

    /**
     * Safe to call repeatedly: the tab item and composite are created once, later calls only
     * rebind the composite to the process and make it visible again.
     */
    protected void showDistLogTab( final CTabFolder tabFolder ) {
        if ( logTab == null ) {
            logTab = new CTabItem( tabFolder, SWT.NONE );
        }
        logTab.setText( " Log " );

        if ( distLoggerComposite == null ) {
            distLoggerComposite = new DistLoggerComposite( process, tabFolder, SWT.NONE );
        } else {
            distLoggerComposite.setProcess( process );
        }

        logTab.setControl( distLoggerComposite );
        distLoggerComposite.setVisible( true );
    }


    /**
     * Hiding only makes the composite invisible; the tab item stays in the folder, so a later show
     * reuses it.
     */
    protected void hideDistLogTab() {
        if ( distLoggerComposite != null ) {
            distLoggerComposite.setVisible( false );
        }
    }

    
    /**
     * Same create-once, rebind-later pattern as the distributed log tab, for security log
     * messages.
     */
    protected void showSecurityLogTab( final CTabFolder tabFolder ) {
        if ( securityLogTab == null ) {
        	securityLogTab = new CTabItem( tabFolder, SWT.NONE );
        }
        securityLogTab.setText( " Security Log " );

        if ( securityLoggerComposite == null ) {
        	securityLoggerComposite = new SecurityLoggerComposite( process, tabFolder, SWT.NONE );
        } else {
        	securityLoggerComposite.setProcess( process );
        }

        securityLogTab.setControl(securityLoggerComposite);
        securityLoggerComposite.setVisible( true );
    }


    /**
     * Like hideDistLogTab, this leaves the security tab item in place and only hides its content.
     */
    protected void hideSecurityLogTab() {
        if ( securityLoggerComposite != null ) {
        	securityLoggerComposite.setVisible(false);
        }
    }


    @Override
    public void setFocus() {
        // A value of -1 means no tab is selected, and the method returns without moving focus.
        final int selectionIndex = tabFolder.getSelectionIndex();
        if ( selectionIndex == -1 ) {
            return;
        }

        // Only the DDS entities tab passes focus on, to its tree; every other tab leaves focus
        // where it is.
        if ( ddsEntitiesTab.equals( tabFolder.getItem( selectionIndex ) ) ) {
        	entitiesTree.getTreeViewer().getTree().setFocus();

        } 
        
    }


    /**
     * The editor only shows data, so saving does nothing and isDirty always returns false, which
     * keeps save actions disabled.
     */
    @Override
    public void doSave( final IProgressMonitor monitor ) {
    }


    @Override
    public void doSaveAs() {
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
    	// The null checks cover an editor disposed before createPartControl registered the
    	// listener.
    	if (process != null && capabilitiesListener != null) {
    		process.getCapabilities().removeListEventListener(capabilitiesListener);
    	}
    	super.dispose();
    }

	/**
	 * Closes this editor without a save prompt, through SwtThreadWidgetRunnable, on the active
	 * page of the active workbench window.
	 */
	public void closeProcessGraph() {
		new SwtThreadWidgetRunnable() {
			@Override
			protected void updateWidget() {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeEditor(ProcessView.this, false); 
			}
		};
		
	}
}
