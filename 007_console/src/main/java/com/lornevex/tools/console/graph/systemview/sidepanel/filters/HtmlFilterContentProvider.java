/*
 * Contract for one section of the HTML filter side panel. It supplies the section's id, title,
 * anchor reference and root-element label, and its entries as a string for the page's script. It
 * also receives the page's single and group check-box changes. Disposable lets an implementation
 * release whatever it registered.
 */
package com.lornevex.tools.console.graph.systemview.sidepanel.filters;

import com.lornevex.tools.console.graph.systemview.sidepanel.HtmlSectionIdReferences;
import com.lornevex.tools.console.utils.Disposable;

import java.util.List;

/**
 * Provides the filter content that is updatable and presented in an HTML browser
 */
public interface HtmlFilterContentProvider extends Disposable {

    String getFilterId();

    String getFilterTitle();

    HtmlSectionIdReferences getHtmlSectionReference();

    String getRootElementText();

    String getJavascriptFilterElements();

    void notifyFilterCheckChange(String targetId, boolean checkState);

    void notifyFilterSetCheckChange(boolean checkState, List<String> targetIds);
}
