package com.lornevex.tools.console.graph.systemview.sidepanel.filters.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The check boxes of a side-panel filter section, sent to filterView.html as JSON
 * ({"elements": [...]}).
 */
public class FilterElements {

    private final List<FilterElement> elements = new ArrayList<>();

    public List<FilterElement> getElements() {
        return elements;
    }
}
