package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.DomainTopic;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * Interface for contributing different views to the Topic view.
 */
public interface IDomainTopicViewPageFactory {

    /**
     * Returns the index number that indicates at what position should the page appear 
     * in the editor. 
     * @return page index.
     */
    public int getPageIndex();
    
    /**
     * Returns the ID of the page being created.
     * @return page ID.
     */
    public String getPageID();
    
    /**
     * Returns the title of the page being created.
     * @return page title.
     */
    public String getPageText();
    
    /**
     * Returns the ID of the perspective that needs to be active 
     * once the page is selected in the topic editor.
     * @return perspective ID.
     */
    public String getAutoSelectedPerspectiveId();
    
    /**
     * Creates the page content.
     * @param domainTopicEditor the editor hosting the page.
     * @param parent the parent composite.
     * @param domainTopic the domain Topic.
     */
    public void createPageContent(MultiPageEditorPart domainTopicEditor, Composite parent, DomainTopic domainTopic);
}
