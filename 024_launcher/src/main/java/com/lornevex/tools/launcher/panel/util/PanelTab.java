/*
 * Groups the descriptions and the button order shown on one panel tab.
 */
package com.lornevex.tools.launcher.panel.util;

import java.util.ArrayList;
import java.util.List;

public class PanelTab {
    private List<Description> descriptions;
    private List<Order> buttonsOrder;

    /**
     * Starts with empty mutable lists so the add methods work at once.
     */
    public PanelTab () {
        descriptions = new ArrayList<Description>();
        buttonsOrder = new ArrayList<Order>();
    }
    
    /**
     * Stores the given lists as they are, so the add methods change the caller's lists, and a null
     * or unmodifiable list makes them fail.
     */
    public PanelTab(List<Description> descriptions, List<Order> buttonsOrder){
        this.descriptions = descriptions;
        this.buttonsOrder = buttonsOrder;
    }
    
    public List<Description> getDescriptions() {
        return descriptions;
    }
    
    public void setDescriptions(List<Description> descriptions){
        this.descriptions = descriptions;
    }
    
    public void addDescription(Description desciption) {
        descriptions.add(desciption);
    }
    
    public List<Order> getButtonsOrder() {
        return buttonsOrder;
    }
    
    public void setButtonsOrder(List<Order> buttonsOrder) {
        this.buttonsOrder = buttonsOrder;
    }
    
    public void addButtonsOrder(Order buttonOrder) {
        buttonsOrder.add(buttonOrder);
    }
}
