/*
 * Supplies the "Topic Data" page of a domain topic editor. createPageContent builds an
 * InstanceTable inside the given container and passes it the editor's site and the editor itself.
 * The other methods give the page's index, its label, its id and the perspective to select
 * automatically.
 */
package com.lornevex.tools.console.visualization.instancetable;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.views.IDomainTopicViewPageFactory;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.MultiPageEditorPart;

public class InstanceTablePageFactory implements IDomainTopicViewPageFactory {

    public static final String TOPIC_DATA_PAGE_ID = "com.lornevex.tools.console.visualization.topicdata";
    
    @Override
    public void createPageContent(MultiPageEditorPart domainTopicEditor, Composite container, DomainTopic domainTopic) {
        // The factory does not keep a reference to the created table.
        new InstanceTable(domainTopicEditor.getSite(), domainTopicEditor, container, domainTopic);
    }

    @Override
    public int getPageIndex() {
        return -1;
    }

    @Override
    public String getPageText() {
        return "Topic Data";
    }

    @Override
    public String getPageID() {
        return TOPIC_DATA_PAGE_ID;
    }

    @Override
    public String getAutoSelectedPerspectiveId() {
        return "com.lornevex.tools.console.visualization.perspective";
    }
}
