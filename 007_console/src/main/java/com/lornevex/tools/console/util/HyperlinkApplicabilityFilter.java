package com.lornevex.tools.console.util;

/**
 * Decides, per element, whether a hyperlinked column shows the element as a link. Where no filter
 * is given, every element is a link.
 */
public interface HyperlinkApplicabilityFilter {

    boolean isElementHyperlinked(Object element);

}
