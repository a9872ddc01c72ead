/*
 * Supplies the "Match Graph" page at index 0 of the domain topic editor, along with its title, ID
 * and the perspective to activate. createPageContent puts a TopicViewGraph and a
 * SystemViewSidePanel side by side in a horizontal SashForm. It links the side panel into the
 * graph and only then initializes the graph. The side panel is told its size once at creation and
 * again on every resize. Finally the graph is passed to SelectionProviderAdapter.adapt, and the
 * container gets the topic view help context.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.graph.systemview.TopicViewGraph;
import com.lornevex.tools.console.graph.systemview.sidepanel.SystemViewSidePanel;
import com.lornevex.tools.console.util.SelectionProviderAdapter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * Factory to handle the Matches Graph view in the Domain Topic editor.
 *
 */
public class MatchesGraphPageFactory implements IDomainTopicViewPageFactory {
    
    /**
     * Returned by getPageID to identify this page.
     */
    public static final String MATCH_GRAPH_PAGE_ID = "com.lornevex.tools.console.matchgraph";
    

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.views.IDomainTopicViewPageFactory#getPageID()
     */
    public String getPageID() {
        return MATCH_GRAPH_PAGE_ID;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.views.IDomainTopicViewPageFactory#createPageContent(org.eclipse.ui.part.MultiPageEditorPart, org.eclipse.swt.widgets.Composite, com.lornevex.tools.console.entitymodel.DomainTopic)
     */
    public void createPageContent(MultiPageEditorPart domainTopicEditor,
        Composite container, DomainTopic domainTopic) {
        TopicViewGraph graph = new TopicViewGraph(domainTopic, domainTopicEditor);
        final Composite matchesComposite = new Composite(container, SWT.FILL);
        matchesComposite.setLayout(new FillLayout(SWT.VERTICAL));
        // Splits the space horizontally between the graph and the side panel.
        final SashForm graphContainerComposite = new SashForm(matchesComposite, SWT.HORIZONTAL);
        // The graph builds its composite inside the sash before the side panel is added.
        graph.initializeComposite(graphContainerComposite, "Match analysis view");
        final SystemViewSidePanel lateralPanel = new SystemViewSidePanel(
                graphContainerComposite, 
                SWT.FILL,
                domainTopic, graph);
        // Reports the panel's new width and height after each resize.
        lateralPanel.addListener(SWT.Resize, new Listener() {
            public void handleEvent(Event event) {
                lateralPanel.notifySizeChange(lateralPanel.getSize().x, lateralPanel.getSize().y);
            }});
        // Sends the size once now, since no resize event has fired yet.
        lateralPanel.notifySizeChange(lateralPanel.getSize().x, lateralPanel.getSize().y);
        // The side panel is linked to the graph before initializeGraph runs.
        graph.setSystemViewSidePanel(lateralPanel);
        graph.initializeGraph();
        // The first sash child gets twice the width of the second. For example, of 900 pixels, 600
        // go to the first and 300 to the second.
        graphContainerComposite.setWeights(new int[]{2, 1});
        
        SelectionProviderAdapter.adapt(graph);

        // Attaches the topic view help context to the page's container.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(container, "com.lornevex.tools.console.TopicView");
    }
    

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.views.IDomainTopicViewPageFactory#getPageIndex()
     */
    public int getPageIndex() {
        // Index 0 asks for this page to be placed first in the editor.
        return 0;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.views.IDomainTopicViewPageFactory#getPageText()
     */
    public String getPageText() {
        return "Match Graph";
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.views.IDomainTopicViewPageFactory#getAutoSelectedPerspectiveId()
     */
    public String getAutoSelectedPerspectiveId() {
        // Perspective to activate when this page is selected in the topic editor.
        return "com.lornevex.tools.console.perspective";
    }

}
