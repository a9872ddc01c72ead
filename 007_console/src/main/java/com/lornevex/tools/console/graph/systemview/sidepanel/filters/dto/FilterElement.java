package com.lornevex.tools.console.graph.systemview.sidepanel.filters.dto;

/**
 * One check box of a side-panel filter section, sent to filterView.html as JSON
 * ({"name": ..., "checked": ...}).
 */
public class FilterElement {

    private final String name;
    private final boolean checked;

    public FilterElement(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
