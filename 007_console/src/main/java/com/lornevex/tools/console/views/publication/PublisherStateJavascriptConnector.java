package com.lornevex.tools.console.views.publication;

import org.apache.log4j.Logger;

/**
 * Bridge from the javascript client of the publisher state view to the Java application.
 */
public class PublisherStateJavascriptConnector {

    private static final Logger logger = Logger.getLogger(PublisherStateJavascriptConnector.class);

    private final PublisherStateTabView stateTab;

    /**
     * Its public methods are meant to be called from the web page's script.
     */
    public PublisherStateJavascriptConnector(PublisherStateTabView stateTab) {
        this.stateTab = stateTab;
    }

    public void updateScrollSize(double width, double height) {
        stateTab.updateScrollPanelSize(width, height);
    }

    public void logMessage(String message) {
        // Script messages are logged at warn level so they show up under default log settings.
        logger.warn(message);
    }
}
