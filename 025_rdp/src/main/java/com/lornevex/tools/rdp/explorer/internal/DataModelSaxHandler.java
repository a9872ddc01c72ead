package com.lornevex.tools.rdp.explorer.internal;

import org.xml.sax.helpers.DefaultHandler;

/**
 * class DataModelSaxHandler
 * 
 * A handler for SAX XML parser.
 */
public class DataModelSaxHandler extends DefaultHandler {
}
