/*
 * Shows the discovery match analyses of the entity selected elsewhere as a tree, with toolbar
 * actions to hide matches, expand the tree and collapse it. createContentPanel builds the tree
 * viewer first and then the toolbar actions, because HideMatchesAction's constructor pushes its
 * stored setting into that viewer. The hide-matches choice is kept in a boolean instance-scope
 * preference, so it lasts across sessions. selectedEntityModelChange sets the tree input for every
 * selection. It then shows the content panel or the no-selection label, depending on
 * MatchAnalysesFactory.canProvideMatchAnalyses.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysesFactory;
import com.lornevex.tools.console.tree.matchanalyses.MatchAnalysesTreeViewer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.ui.CollapseTreeAction;
import com.lornevex.tools.console.utils.ui.ExpandTreeAction;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/** 
 * This class is responsible for displaying the match analyses of a given entity
 * allowing the user to select and view the details of each match.
 * 
 */
public class MatchAnalysesView extends AbstractLinkedSelectionView {
    private static final Logger logger = Logger.getLogger(MatchAnalysesView.class);
    public static final String ID = MatchAnalysesView.class.getName();
    private MatchAnalysesTreeViewer matchAnalysesTreeViewer;
    
    /**
     * Constructor.
     */
    public MatchAnalysesView() {
        setTitleImage(Resources.INSTANCE.getImage("matchcriterion.png"));
    }
    
    public String getTitleToolTip() {
        return "Displays match analysis details about the currently " +
                "selected entity";
    }
    
    @Override
    protected String getNoSelectionText() {
        return "Select a <a>DataWriter</a>, <a>DataReader</a>, or <a>DomainParticipant</a> to " +
                "see its <a>Discovery match analyses</a>.\nThese <a>DDS entities</a> can be " +
                "selected in a <a>Process View</a> or a <a>Topic View</a>.";
    }
    
    @Override
    protected String getHelpContextId() {
        return "com.lornevex.tools.console.MatchAnalysesView";
    }
    
    @Override
    protected Composite createContentPanel(Composite parent) {
        Composite content = new Composite(parent, SWT.NONE);
        content.setLayoutData(new GridData(32, 2, true, true));
        GridLayout contentPanelLayout = new GridLayout(1, true);
        content.setLayout(contentPanelLayout);
        // Zero margins let the tree reach the edges of the panel.
        contentPanelLayout.marginHeight = 0;
        contentPanelLayout.marginWidth = 0;
        content.setBackground(TableColors.getCellBGColor());
        content.setLayoutData(new GridData(
                SWT.FILL, SWT.FILL, true, true));
        
        // Must be created before HideMatchesAction, whose constructor calls setHideMatches on this
        // viewer.
        matchAnalysesTreeViewer = new MatchAnalysesTreeViewer(content,
                SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        matchAnalysesTreeViewer.getTreeViewer().getTree().setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true, true));
        
        createShowingDataFromLabel(content);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
                matchAnalysesTreeViewer.getTreeViewer().getTree(),
                getHelpContextId());
        
        IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
        // Building the action here reads the stored preference and applies it as soon as the view
        // opens.
        toolBarManager.add(new HideMatchesAction());
        
        getViewSite().getActionBars().getToolBarManager().add(
                new ExpandTreeAction(matchAnalysesTreeViewer.getTreeViewer()));
        getViewSite().getActionBars().getToolBarManager().add(
                new CollapseTreeAction(matchAnalysesTreeViewer.getTreeViewer()));
        
        return content;
    }

    /**
     * Action to hide matches for assessing missing/extra entities.
     */
    @SuppressWarnings("javadoc")
    private class HideMatchesAction extends Action {

        /**
         * Key of the boolean under a preference node named after this action's class.
         */
        private static final String PREFERENCE_NAME = "hideMatches";
        
        private static final String HIDE_MATCHES_TEXT = "Hide Matches";
        
        private static final String SHOW_MATCHES_TEXT = "Show Matches";
        
        private final Preferences preferences;
        
        /**
         * Mirrors the checkbox state. It is flipped on each run and written back to the
         * preferences.
         */
        boolean hideMatches;
        
        
        public HideMatchesAction(){
            // As a checkbox action, JFace toggles its checked state when clicked, before calling
            // run. So after run, getDescriptionText reads the new state.
            super(HIDE_MATCHES_TEXT, IAction.AS_CHECK_BOX);
            preferences = InstanceScope.INSTANCE.getNode(getClass().getName());
            // Falls back to false (matches shown) when nothing has been stored.
            hideMatches = preferences.getBoolean(PREFERENCE_NAME, false);
            setChecked(hideMatches);
            matchAnalysesTreeViewer.setHideMatches(hideMatches);
            setToolTipText(getDescriptionText());
        }
        
        @Override
        public ImageDescriptor getImageDescriptor() {
            return Resources.INSTANCE
                .getImageDescriptor("matchcriterion.png");
        }
        
        private String getDescriptionText(){
            // The tooltip names what the next click does. For example, when unchecked it reads
            // "Hide Matches", and after a click it is checked and reads "Show Matches".
            return isChecked() ? SHOW_MATCHES_TEXT : HIDE_MATCHES_TEXT;
        }

        /**
         * Hides or shows matches.
         * @see org.eclipse.jface.action.Action#run()
         */
        public void run() {
            if (matchAnalysesTreeViewer != null) {
                // Example: the stored value is false, so one click sets hideMatches to true, hides
                // matches in the tree and stores true.
                hideMatches = !hideMatches;
                matchAnalysesTreeViewer.setHideMatches(hideMatches);
                preferences.putBoolean(PREFERENCE_NAME, hideMatches);
                try {
                    // Writes the node to its backing store. A failure is only logged, and the
                    // toggle still applies to the tree for this session.
                    preferences.flush();
                } catch (BackingStoreException e) {
                    logger.error("trouble storing preferences", e);
                }
                setToolTipText(getDescriptionText());
            }
        }
    }
    
    public void setFocus() {
        if (matchAnalysesTreeViewer != null) {
            matchAnalysesTreeViewer.getTreeViewer().getTree().setFocus();
        }
    }
    
    @Override
    protected void selectedEntityModelChange(EntityModel previousSelection, EntityModel currentSelection) {
        // Returns without changes while the tree is unbuilt or disposed.
        if (matchAnalysesTreeViewer == null || matchAnalysesTreeViewer.getTreeViewer().getTree().isDisposed()) return;
        // The input is set even for entities without match analyses. In that case the label is
        // shown instead of the tree.
        matchAnalysesTreeViewer.setInput(currentSelection);
        if (MatchAnalysesFactory.canProvideMatchAnalyses(currentSelection)) {
            showContentPanel();
        } else {
            showNoSelectionLabel();
        }
    }
}
