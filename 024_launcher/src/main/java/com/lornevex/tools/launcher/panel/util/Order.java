/*
 * Names one button position in a panel's ordering, tagged with the configuration-tab mode it
 * applies to, which is ALL by default.
 */
package com.lornevex.tools.launcher.panel.util;

import java.util.ArrayList;
import java.util.List;

public class Order {
    private String name;
    private ConfigurationTab.Mode mode;
    
    public Order() {
        name = null;
        mode = ConfigurationTab.Mode.ALL;
    }
    
    public Order(String name) {
        this.name = name;
        mode = ConfigurationTab.Mode.ALL;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public ConfigurationTab.Mode getMode() {
        return mode;
    }
    
    /**
     * Converts by exact enum constant name through valueOf, so an unknown name throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public void setMode(String mode) {
        this.mode = ConfigurationTab.Mode.valueOf(mode);
    }
    
    public void setMode(ConfigurationTab.Mode mode) {
        this.mode = mode;
    }
    
    /**
     * Keeps the input order and creates one Order per name, each with mode ALL.
     */
    public static List<Order> createListFromNames(List<String> names) {
        List<Order> orders = new ArrayList<Order>();
        for (String name : names) {
            orders.add(new Order(name));
        }
        return orders;
    }
}
