/*
 * Pairs a message with a link and a configuration-tab mode for display in a panel tab.
 */
package com.lornevex.tools.launcher.panel.util;

public class Description {
    private Message message;
    private String link;
    private ConfigurationTab.Mode mode;

    /**
     * Both constructors that take no mode set it to ConfigurationTab.Mode.ALL.
     */
    public Description(Message message, String link){
        this.message = message;
        this.link = link;
        this.mode = ConfigurationTab.Mode.ALL;
    }
    
    /**
     * Wraps plain text in a Message and delegates to the two-argument constructor.
     */
    public Description(String message, String link) {
        this(new Message(message), link);
    }
    
    /**
     * Takes the mode as given; a null here is stored unchanged.
     */
    public Description(Message message, String link, ConfigurationTab.Mode mode) {
    	this.message = message;
    	this.link = link;
    	this.mode = mode;
    }
    
    public Message getMessage() {
        return message;
    }
    
    public void setMessage(Message message) {
        this.message = message;
    }
    
    public String getLink() {
        return link;
    }
    
    public void setLink(String link) {
        this.link = link;
    }
    
    public ConfigurationTab.Mode getMode() {
        return mode;
    }
    
    public void setMode(ConfigurationTab.Mode mode) {
        this.mode = mode;
    }
}
