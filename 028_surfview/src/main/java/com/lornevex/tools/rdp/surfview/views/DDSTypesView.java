/*
 * Shows the active types and their active aliases from the data model manager in a sorted tree,
 * where each type expands into its DOM adapter node hierarchy. init registers a preference
 * listener, which reacts to the conflict color, auto-expand and numeric format keys, and registers
 * the view for agent status changes. createPartControl then builds the viewer, actions, menus and
 * legend, and subscribes to data model changes that rebuild the tree on the UI thread. The label
 * provider reads two pieces of view state: numericFormat for the participant text and
 * typeConflictColor for the background of conflicting types. dispose unregisters every listener
 * and releases the color.
 */
package com.lornevex.tools.rdp.surfview.views;

import com.lornevex.tools.datamodel.AbstractDataModel;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.ModelEntitySet;
import com.lornevex.tools.datamodel.Type;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.QosField;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelManager;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;
import com.lornevex.tools.rdp.explorer.RDPDataModelChangeListener;
import com.lornevex.tools.rdp.explorer.internal.IAgentStatusChangeListener;
import com.lornevex.tools.rdp.explorer.internal.RegisteredAgent;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;
import com.lornevex.tools.rdp.surfview.utils.Utilities;
import com.lornevex.tools.userdata.TypeDOM;
import com.lornevex.tools.utils.BinaryConverter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * This class represents a view for displaying types in a tree structure.
 *
 */
public class DDSTypesView extends ViewPart implements IAgentStatusChangeListener {

    /**
     * The tree viewer used to display all types.
     */
    private TreeViewer treeViewer;

    /**
     * A reference to the data model.
     */
    private DataModelManager dataModelManager;

    /**
     * The color selectors used for the legend.
     */
    private ColorSelector[] colorSelectors;

    /**
     * Our preference store.
     */
    private IPreferenceStore preferenceStore = SurfviewPlugin.getDefault()
            .getPreferenceStore();

    /**
     * The color for the type background if there is a conflict.
     */
    private Color typeConflictColor;

    /**
     * The listener for preference changes.
     */
    private IPropertyChangeListener propertyChangeListener;

    /**
     * The listener for data model changes.
     */
    private RDPDataModelChangeListener modelListener;

    /**
     * The expand all action.
     */
    private Action expandAllAction;

    /**
     * The collapse all action.
     */
    private Action collapseAllAction;

    /**
     * The expand node action.
     */
    private Action expandNodeAction;

    /**
     * The collapse node action.
     */
    private Action collapseNodeAction;

    /**
     * The numeric display format: 0 for decimal, 1 otherwise.
     */
    private int numericFormat;

    /**
     * The legend labels.
     */
    private static final String[][] legendLabels = {{"Type Conflicts",
        "multiple_type_definitions_color"}};

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite)
     */
    public void init(IViewSite site) throws PartInitException {
        // The ViewPart init runs first so the site is set up before any listener is registered.
        super.init(site);
        // Each branch accepts both a String and a typed value, so it works whichever form the
        // store reports for the changed key.
        propertyChangeListener = new IPropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {

                if (event.getProperty().equals("multiple_type_definitions_color")) {

                    if (event.getNewValue() instanceof String) {
                        // The string is split into three component strings, parsed in red, green,
                        // blue order; for example, components "255", "0", "0" give RGB(255, 0, 0).
                        String[] rgbStr = Utilities.parseRGBString((String) event.getNewValue());
                        RGB rgb = new RGB(Integer.parseInt(rgbStr[0]), Integer.parseInt(rgbStr[1]), Integer.parseInt(rgbStr[2]));
                        // Passing true makes the legend selector show the new color as well, and
                        // the viewer is refreshed so conflict rows repaint.
                        setTypeConflictColor(rgb, true);
                    } else {
                        setTypeConflictColor((RGB) event.getNewValue(), true);
                    }
                } else if (event.getProperty().equals("always_expand_types_tree")) {

                    if (event.getNewValue() instanceof String) {

                        String val = (String) event.getNewValue();
                        // Only the exact string "true" expands; any other string, including
                        // "TRUE", collapses the whole tree.
                        if (val.equals("true")) {
                            updateTreeViewerDisplay(true);
                        } else {
                            updateTreeViewerDisplay(false);
                        }
                    } else {
                        // A non-String value is cast to Boolean and unboxed into the boolean
                        // parameter.
                        updateTreeViewerDisplay((Boolean) event.getNewValue());
                    }
                } else if (event.getProperty().equals("numeric_display_format")) {
                    // The format is read by the label provider on each getText, so labels show the
                    // new format only on the next viewer refresh.
                    setNumericFormat((String) event.getNewValue());
                }
            }
        };
        // The same listener instance is removed from this store in dispose.
        SurfviewPlugin.getDefault().getPreferenceStore()
                .addPropertyChangeListener(propertyChangeListener);
        
        // The status listener is not tied to one agent, so dispose removes it from every agent the
        // agent manager knows.
        Utilities.registerAgentStatusChangeListener(this);
    }
    
    private void setNumericFormat(String format) {
        // Only the exact string "decimal" selects 0; every other value selects 1, which
        // getParticipantDescription renders as hex octets.
        if (format.equals("decimal")) {
            this.numericFormat = 0;
        } else {
            this.numericFormat = 1;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt. widgets .Composite)
     */
    public void createPartControl(Composite parent) {
        setContentDescription("Shows all types in the system.");
        
        // Get the current preference settings
        if (CorePlugin.getDefault().getPreferenceStore().getString("numeric_display_format").equals("decimal")) {
            // The initial format comes from the CorePlugin preference store, while later changes
            // arrive through the listener registered in init.
            this.numericFormat = 0;
        } else {
            this.numericFormat = 1;
        }

        // Create the top-level layout..
        Composite composite = new Composite(parent, SWT.NONE);
        // A single-column grid stacks the tree above the color legend that createColorLegend adds
        // later.
        composite.setLayout(new GridLayout(1, false));

        // create a tree viewer with a single column
        treeViewer = new TreeViewer(composite, SWT.H_SCROLL | SWT.V_SCROLL
                | SWT.BORDER);
        // The content provider expects the input to be the Object[] of Types that refreshTreeView
        // builds.
        treeViewer.setContentProvider(new TreeViewContentProvider());
        treeViewer.setLabelProvider(new TreeViewLabelProvider());
        // The auto-expand level takes effect when refreshTreeView sets new input; ALL_LEVELS
        // expands every node as it is created, and 0 leaves the nodes collapsed.
        if (preferenceStore.getBoolean("always_expand_types_tree")) {
            treeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
        } else {
            treeViewer.setAutoExpandLevel(0);
        }
        // Siblings are ordered by TreeSorter, which compares Types by name and keeps DOM nodes in
        // their given order.
        treeViewer.setSorter(new TreeSorter());
        
        // FILL_BOTH with both grab flags lets the tree take all space the legend row does not use.
        GridData gdLineViewer = new GridData(GridData.FILL_BOTH);
        gdLineViewer.grabExcessHorizontalSpace = true;
        gdLineViewer.grabExcessVerticalSpace = true;
        treeViewer.getTree().setLayoutData(gdLineViewer);

        // Create actions
        makeActions();

        // Add the context menu to the tree viewer
        hookContextMenu();

        // Add the actions to the view's local toolbar...
        contributeToActionBars();

        // Query CorePlugin for a reference to the data model.
        dataModelManager = CorePlugin.getDefault().getDataModelManager();

        // Register a listener to see when the data changes.
        dataModelManager.addChangeListener(modelListener = new RDPDataModelChangeListener() {

            @Override
            public void summaryChanged(final AbstractDataModel dataModel,
                    final DataModelManager.DataSummaryRecord[] records) {
                // This view doesn't show data summaries.
            }

            @Override
            public void dataChanged(final AbstractDataModel dataModel) {
                // Re-populate the tree!
                Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                        // The tree is refreshed before the actions are updated, so their
                        // enablement reflects the new item count.
                        refreshTreeView();
                        updateExpandCollapseAll();
                    }
                });
            }
        });

        // Create and render the color legend.
        createColorLegend(composite);
        
        // Populate the tree.
        refreshTreeView();
        
        // Update the expand/collapse actions
        updateExpandCollapseAll();
        
        // Attaches the context help id to the whole composite, covering both the tree and the
        // legend.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.lornevex.tools.rdp.surfview.dds_types_view");
    }

    /**
     * Called to create action objects.
     */
    private void makeActions() {
        // All four actions start disabled; updateExpandCollapseAll and fillContextMenu enable them
        // once there are items or a selection.
        collapseAllAction = new Action() {
            public void run() {
                collapseTree();
            }
        };
        collapseAllAction.setText("Collapse Tree");
        collapseAllAction.setToolTipText("Collapse Tree");
        collapseAllAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor("icons/collapse.png"));
        collapseAllAction.setEnabled(false);

        expandAllAction = new Action() {
            public void run() {
                expandTree();
            }
        };
        expandAllAction.setText("Expand Tree");
        expandAllAction.setToolTipText("Expand Tree");
        expandAllAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor("icons/expand.png"));
        expandAllAction.setEnabled(false);

        collapseNodeAction = new Action() {
            @Override
            public void run() {
                // getSelectedItem returns the single selected element, or null when nothing is
                // selected.
                Object item = getSelectedItem();
                if (item != null) {
                    // Collapses every level below the selected node, not just the node itself.
                    treeViewer.collapseToLevel(item, TreeViewer.ALL_LEVELS);
                }
            }
        };
        collapseNodeAction.setText("Collapse Node");
        collapseNodeAction.setToolTipText("Collapse Node");
        collapseNodeAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor("icons/collapse.png"));
        collapseNodeAction.setEnabled(false);

        expandNodeAction = new Action() {
            @Override
            public void run() {
                Object item = getSelectedItem();
                if (item != null) {
                    treeViewer.expandToLevel(item, TreeViewer.ALL_LEVELS);
                }
            }
        };
        expandNodeAction.setText("Expand Node");
        expandNodeAction.setToolTipText("Expand Node");
        expandNodeAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor("icons/expand.png"));
        expandNodeAction.setEnabled(false);
    }

    /**
     * Add the context menu to the tree viewer.
     */
    private void hookContextMenu() {
        // With remove-all-when-shown, the menu is emptied and rebuilt by fillContextMenu each time
        // it opens, so enablement is recomputed on each open.
        MenuManager menuMgr = new MenuManager("#PopupMenu");
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                DDSTypesView.this.fillContextMenu(manager);
            }
        });
        Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
        treeViewer.getControl().setMenu(menu);
        // Registering with the site lets other plug-ins contribute entries at the "additions"
        // separator that fillContextMenu adds.
        getSite().registerContextMenu(menuMgr, treeViewer);

    }

    /**
     * Called by context menu manger. Fill the context menu with actions from
     * the backing provider.
     * 
     * @param manager
     *            The backing menu manager.
     */
    private void fillContextMenu(IMenuManager manager) {

        // The expand/collapse-all actions are enabled only when the tree has at least one
        // top-level item.
        if (treeViewer.getTree().getItemCount() == 0) {
            expandAllAction.setEnabled(false);
            collapseAllAction.setEnabled(false);
        } else {
            expandAllAction.setEnabled(true);
            collapseAllAction.setEnabled(true);
        }

        manager.add(expandAllAction);
        manager.add(collapseAllAction);

        manager.add(new Separator("additions"));

        // The node actions need a selection to act on, so they are disabled when the selection is
        // empty.
        if (getSelectedItem() == null) {
            expandNodeAction.setEnabled(false);
            collapseNodeAction.setEnabled(false);
        } else {
            expandNodeAction.setEnabled(true);
            collapseNodeAction.setEnabled(true);
        }

        manager.add(expandNodeAction);
        manager.add(collapseNodeAction);

    }

    /**
     * Contribute to the action bars.
     */
    private void contributeToActionBars() {
        // The pull-down menu and the toolbar share the same two action instances, so a single
        // setEnabled call updates both places.
        IActionBars bars = getViewSite().getActionBars();
        fillLocalPullDown(bars.getMenuManager());
        fillLocalToolBar(bars.getToolBarManager());
    }

    /**
     * Fill the toolbar.
     * 
     * @param manager
     *            The manger to fill.
     */
    private void fillLocalToolBar(IToolBarManager manager) {
        manager.add(expandAllAction);
        manager.add(collapseAllAction);
    }

    /**
     * Fill the local pulldown.
     * 
     * @param manager
     *            The manager.
     */
    private void fillLocalPullDown(IMenuManager manager) {
        manager.add(expandAllAction);
        manager.add(collapseAllAction);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    public void setFocus() {

    }

    /**
     * Retrieves the types from the data model and displays them in the tree
     * viewer.
     */
    private void refreshTreeView() {
    	// Builds a flat array of active types and active aliases and hands it to the viewer as the
    	// whole input.
    	ModelEntitySet<Type> theTypes = dataModelManager.getTypes();
    	
    	// An empty type set clears the tree widget directly instead of setting new input.
    	if (theTypes.size() != 0) {
	        final List<Type> list = new ArrayList<Type>();
                
	        for (final Type type : theTypes) {
	        	if (type.isActive()) {
	        		list.add(type);
	        	}
	        	// Aliases are added as top-level entries whether or not their owning type is
	        	// active; for example, an inactive type with one active alias contributes only the
	        	// alias.
	        	List<Type> theAlias = type.theAlias;
	        	for (final Type alias : theAlias) {
	        		if (alias.isActive()) {
	        			list.add(alias);
	        		}
	        	}
	        }
	
	        // Setting a new array replaces the whole tree, and the viewer's auto-expand level is
	        // applied to the new items.
	        treeViewer.setInput(list.toArray());
    	} else {
    		treeViewer.getTree().removeAll();
    	} 
        
        // Scrolls the first top-level item into view after each rebuild.
        TreeItem[] items = treeViewer.getTree().getItems();
        if (items.length > 0) {
            treeViewer.getTree().showItem(items[0]);
        }
    }

    /**
     * Creates the color legend provided for this view.
     * 
     * @param parent
     *            The parent composite.
     */
    private void createColorLegend(Composite parent) {
        // false is passed because colorSelectors is not created yet; the treeViewer must already
        // exist because setTypeConflictColor refreshes it.
        setTypeConflictColor(PreferenceConverter.getColor(preferenceStore,
                "multiple_type_definitions_color"), false);
        // One selector per legend entry, indexed the same as legendLabels.
        colorSelectors = new ColorSelector[legendLabels.length];

        Composite bottomComp = new Composite(parent, SWT.NONE);
        bottomComp.setLayout(new GridLayout());

        // This second layout replaces the one set just above, giving the legend two columns with
        // 10 pixels between them.
        GridLayout gridLayout = new GridLayout();
        gridLayout.horizontalSpacing = 10;
        gridLayout.makeColumnsEqualWidth = false;
        gridLayout.numColumns = 2;
        bottomComp.setLayout(gridLayout);

        // Each legend row holds a color button and its label, with the button's color read from
        // the preference key in column 1 of the row.
        for (int i = 0; i < legendLabels.length; i++) {
            // Create a composite to hold the each legend label...
            Composite comp = new Composite(bottomComp, SWT.NONE);
            comp.setLayout(new GridLayout(2, false));

            // Setup the color selector
            colorSelectors[i] = new ColorSelector(comp);
            colorSelectors[i].setColorValue(PreferenceConverter.getColor(
                    preferenceStore, legendLabels[i][1]));
            Button button = colorSelectors[i].getButton();
            GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
            gridData.horizontalAlignment = SWT.BEGINNING;
            // The button size hints depend on the operating system name, matched by substring.
            String osName = System.getProperty("os.name");
            if (osName.indexOf("Windows") != -1) {
                gridData.widthHint = 20;
                gridData.heightHint = 10;
            } else if (osName.indexOf("Linux") != -1) {
                gridData.widthHint = 30;
                gridData.heightHint = 18;
            } else {
                gridData.widthHint = 30;
                gridData.heightHint = 15;
            }

            button.setLayoutData(gridData);
            // The selector is stored on its button so the selection listener can get it back from
            // event.widget.
            button.setData(colorSelectors[i]);

            // Only the first legend entry writes its color back to the preferences.
            if (i == 0) {
                button.addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent event) {
                        ColorSelector colorSelector = (ColorSelector) ((Button) event.widget).getData();
                        // Writing the chosen color to the store fires propertyChangeListener,
                        // which calls setTypeConflictColor with true, so the tree background
                        // updates through the preference round trip.
                        PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[0][1], colorSelector.getColorValue());

                    }
                });
            }

            // Add the legend label
            Label label = new Label(comp, SWT.NONE);
            label.setText(legendLabels[i][0]);
        }
    }

    /**
     * Disposes the previous color before creating the next one, because SWT colors hold native
     * resources; the viewer is refreshed so getBackground hands out the new instance.
     */
    private void setTypeConflictColor(RGB rgb, boolean updateLegend) {
        if (typeConflictColor != null) {
            typeConflictColor.dispose();
        }

        typeConflictColor = new Color(PlatformUI.getWorkbench().getDisplay(),
                rgb);
        if (updateLegend) {
            // Index 0 is the "Type Conflicts" legend entry.
            colorSelectors[0].setColorValue(rgb);
        }
        treeViewer.refresh();
    }

    /**
     * This class represents the sorter for all nodes contained in the tree viewer. Types are
     * sorted by their type name.
     * 
     */
    class TreeSorter extends ViewerSorter {

        /**
         * Constructs a new instance of this class.
         */
        TreeSorter() {
            super();
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers
         * .Viewer, java.lang.Object, java.lang.Object)
         */
        public int compare(Viewer viewer, Object e1, Object e2) {
            
            // When e1 is a Type, e2 is cast to Type as well; the two names are compared with the
            // sorter's collator.
            Type type1 = null;
            Type type2 = null;

            if (e1 instanceof Type) {
                type1 = (Type) e1;
                type2 = (Type) e2;
                return collator.compare(type1.theTypeName, type2.theTypeName);
            }
            
            // Returning 0 for DOM nodes keeps children in the order getChildren returns them,
            // since the JFace sorter uses a stable sort on object arrays.
            if (e1 instanceof TypeDOM.AdapterNode) {
                return 0;
            }
            
            // Any other kind of element sorts before the element it is compared with.
            return -1;
        }
    }

    /**
     * This class represents the tree content provider responsible for
     * populating the contents of the tree viewer.
     */
    class TreeViewContentProvider implements ITreeContentProvider {

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.jface.viewers.ITreeContentProvider#inputChanged(org.eclipse
         * .jface.viewers.Viewer, java.lang.Object, java.lang.Object)
         */
        public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren
         * (java.lang.Object)
         */
        public Object[] getChildren(Object object) {
            // A Type always has exactly one child, its DOM adapter root node; an adapter node's
            // children are child(0) through child(childCount - 1).
            int count;

            if (object instanceof Type) {
                Type type = ((Type) object);
                TypeDOM.AdapterNode node = type.getDomAdaptorNode();

                Object[] children = new Object[1];
                children[0] = node;
                return children;

            } else {

                // Any element that is not a Type is assumed to be a TypeDOM.AdapterNode.
                TypeDOM.AdapterNode node = (TypeDOM.AdapterNode) object;
                count = node.childCount();

                // A node with childCount 0 yields an empty array.
                Object[] children = new Object[count];
                for (int i = 0; i < count; i++) {
                    children[i] = node.child(i);
                }
                return children;
            }

        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements
         * (java.lang.Object)
         */
        public Object[] getElements(Object obj) {
            // A null input produces null instead of an empty array.
            if (obj == null) {
                return null;
            }

            // The input is the Object[] built by refreshTreeView, returned as-is as the top-level
            // elements.
            return (Object[]) obj;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent
         * (java.lang.Object)
         */
        public Object getParent(Object arg0) {
            // Returns null for every element, so no parent links are kept and the tree is
            // navigated only downward from the Type roots.
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren
         * (java.lang.Object)
         */
        public boolean hasChildren(Object object) {

            if (null == object) {
                return false;
            }

            // A Type shows an expand arrow only when it has a DOM adapter node, which getChildren
            // returns as its single child.
            if (object instanceof Type) {
                Type type = (Type) object;
                TypeDOM.AdapterNode node = type.getDomAdaptorNode();
                if (node != null) {
                    return true;
                }
                return false;
            }

            // An adapter node is expandable only when it has at least one child.
            TypeDOM.AdapterNode node = (TypeDOM.AdapterNode) object;
            if (node.childCount() > 0) {
                return true;
            }
            return false;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.IContentProvider#dispose()
         */
        public void dispose() {
        }
    }

    /**
     * This class represents the label provider used by the tree viewer to
     * display label information for each node in the viewer.
     */
    class TreeViewLabelProvider extends LabelProvider implements IColorProvider {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object )
         */
        public Image getImage(Object arg0) {
            // No element has an icon.
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object )
         */
        public String getText(Object obj) {
            if (obj == null) {
                return "";
            }

            // A Type is labeled by its name, plus the participant description in parentheses when
            // theParent is set, for example "Foo (Participant: HostId=...)".
            if (obj instanceof Type) {
                Type type = (Type) obj;
                DomainParticipant participant = type.theParent;
                if (participant == null) {
                    return ((Type) obj).theTypeName;
                }
                return ((Type) obj).theTypeName + " ("
                        + getParticipantDescription(participant) + ")";
            } else {
                // Adapter nodes supply their own label through toString.
                TypeDOM.AdapterNode node = (TypeDOM.AdapterNode) obj;
                return node.toString();
            }
        }

        /**
         * Generates the description of the participant in the format specified
         * by the numeric display format preference.
         * 
         * @param participant
         *            The participant.
         * @return The description of the participant.
         */
        private String getParticipantDescription(DomainParticipant participant) {
            if (participant == null) {
                return null;
            }
            String description = null;
            // The name comes from the participant's EntityNameQos and is null when absent or
            // "[ENTITY]"; a null name gives the "Participant" prefix.
            String name = getParticipantName(participant);
            
            // Format 0 prints the host id as an IP address and the other ids as decimal integers;
            // format 1 prints hex octets.
            switch (numericFormat) {
            case 0:
                InetAddress theAddress = null;

                try {
                    // The 32-bit host id is turned into a hex string and then into bytes, so
                    // InetAddress.getByAddress can print it in dotted form.
                    theAddress = InetAddress.getByAddress(BinaryConverter.convertHexStringToByteArray(BinaryConverter.convertUint32ToHexString(participant.theGuid.hostId, false)));
                } catch (UnknownHostException e) {
                    // Ignore it.
                }
                // In decimal mode, entityId is appended as its own value; appId and instanceId go
                // through Integer.toString.
                if (name == null) {
                    description = new StringBuffer("Participant: HostId=").append(theAddress.getHostAddress()).append(",AppId=").append(Integer.toString(participant.theGuid.appId)).append(",InstanceId=").append(Integer.toString(participant.theGuid.instanceId)).append(",EntityId=").append(participant.theGuid.entityId).toString();
                } else {
                    description = new StringBuffer(name + ": HostId=").append(theAddress.getHostAddress()).append(",AppId=").append(Integer.toString(participant.theGuid.appId)).append(",InstanceId=").append(Integer.toString(participant.theGuid.instanceId)).append(",EntityId=").append(participant.theGuid.entityId).toString();
                }
                break;
            // In hex mode, prefixOctets bytes 0-3 give HostId, bytes 4-7 give AppId and bytes 8-11
            // give InstanceId, while entityOctets bytes 0-3 give EntityId.
            case 1:
                if (name == null) {
                    description = new StringBuffer("Participant: HostId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 0, 4)).append(",AppId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 4, 4)).append(",InstanceId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 8, 4)).append(",EntityId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.entityOctets, 0, 4)).toString();
                } else {
                    description = new StringBuffer(name + ": HostId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 0, 4)).append(",AppId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 4, 4)).append(",InstanceId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 8, 4)).append(",EntityId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.entityOctets, 0, 4)).toString();
                }
                break;
            // Every assignment to numericFormat is 0 or 1, so this branch is not reached and
            // description stays null only in that case.
            default:
                
            }
            return description;
        }

        /**
         * Scans the QoS policies in order for one named EntityNameQos and returns the value of its
         * "name" field.
         */
        public String getParticipantName(DomainParticipant participant) {
            if (participant == null) {
                return null;
            }
            EntityQos entityQos = participant.getQos();
            Qos[] qos = entityQos.getQos();
            for (int i = 0; i < qos.length; i++) {
                if (qos[i].getName().equals("EntityNameQos")) {
                    QosField[] qosField = qos[i].getField();
                    for (int j = 0; j < qosField.length; j++) {
                        if (qosField[j].getName().equals("name")) {
                            String fieldValue = (String) qosField[j].getValue();
                            // The placeholder "[ENTITY]" counts as no name, like null.
                            if (fieldValue == null || fieldValue.equals("[ENTITY]")) {
                                return null;
                            } else {
                                return (String) qosField[j].getValue();
                            }
                        }
                    }
                    
                }
            }
            // Also reached when an EntityNameQos policy has no "name" field, because the scan then
            // moves on to the remaining policies.
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
         */
        public void dispose() {
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.jface.viewers.IColorProvider#getBackground(java.lang
         * .Object)
         */
        public Color getBackground(Object element) {

            // Only Types with hasConflicts get the legend color; DOM nodes and conflict-free types
            // keep the default background.
            if (element instanceof Type) {
                if (((Type) element).hasConflicts) {
                    return typeConflictColor;
                } else {
                    return null;
                }
            } else {
                return null;
            }

        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.jface.viewers.IColorProvider#getForeground(java.lang
         * .Object)
         */
        public Color getForeground(Object arg0) {
            return null;
        }
    }

    /**
     * Expands or collapses the whole tree.
     */
    private void updateTreeViewerDisplay(boolean state) {
        // Called from the "always_expand_types_tree" preference branch; true expands every level
        // and false collapses it.
        if (state) {
            expandTree();
        } else {
            collapseTree();
        }
    }

    private void expandTree() {
        // Skips the call on an empty tree; afterwards the first item is scrolled into view so the
        // view opens at the top.
        TreeItem[] items = treeViewer.getTree().getItems();
        if (items.length > 0) {
            treeViewer.expandAll();
            treeViewer.getTree().showItem(items[0]);
        }
    }

    private void collapseTree() {

        // Same guard and scroll as expandTree, but collapses all levels.
        TreeItem[] items = treeViewer.getTree().getItems();
        if (items.length > 0) {
            treeViewer.collapseAll();
            treeViewer.getTree().showItem(items[0]);
        }
    }

    /**
     * Determines what item is currently selected in the tree.
     * 
     * @return The selected item in the tree.
     */
    private Object getSelectedItem() {
        // The tree is created without SWT.MULTI, so the selection holds at most one element and
        // the first element is the whole selection.
        ISelection selection = treeViewer.getSelection();
        if (selection.isEmpty()) {
            return null;
        } else {
            return ((StructuredSelection) selection).getFirstElement();
        }
    }

    /**
     * Updates the expand/collapse all so that it is disabled when nothing is displayed in the tree.
     */
    private void updateExpandCollapseAll() {
        // Also scrolls to the first item, matching refreshTreeView, since this runs right after
        // each refresh.
        TreeItem[] items = treeViewer.getTree().getItems();
        if (items.length > 0) {
            treeViewer.getTree().showItem(items[0]);
            this.expandAllAction.setEnabled(true);
            this.collapseAllAction.setEnabled(true);
        } else {
            this.expandAllAction.setEnabled(false);
            this.collapseAllAction.setEnabled(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.part.WorkbenchPart#dispose()
     */
    public void dispose() {
        // Releases the native color and stops preference, data model and agent status
        // notifications before the part is torn down.
        if (typeConflictColor != null) {
            // SWT colors are not released by garbage collection, so the conflict color is disposed
            // explicitly.
            typeConflictColor.dispose();
        }
        SurfviewPlugin.getDefault().getPreferenceStore()
                .removePropertyChangeListener(propertyChangeListener);
        dataModelManager.removeChangeListener(modelListener);
        // The listener was registered through Utilities without keeping a handle, so removal walks
        // every agent the agent manager knows.
        for (Iterator<RegisteredAgent> iter = CorePlugin.getDefault().getAgentManager().getIterator(); iter.hasNext();) {
            iter.next().removeStatusChangeListener(this);
        }
        super.dispose();
    }

    @Override
    public void agentStatusChanged(RegisteredAgent source, ICaptureAgent.AgentStatus newStatus,
            ICaptureAgentEventListener.StatusChangeReason reason) {
        // When an agent starts capturing, the tree items are cleared directly; the viewer input is
        // only rebuilt on the next dataChanged refresh.
        if (newStatus == ICaptureAgent.AgentStatus.AgentStatus_Capturing) {
            // This guard is needed because registration happens in init, so a status change can
            // arrive before createPartControl has built the viewer.
            if (treeViewer != null) {
                treeViewer.getTree().removeAll();
            }
        }
    }
}
