/*
 * A data model whose XML form is an empty rtpsDataModel element carrying fixed major and minor
 * version attributes. Deserializing reads nothing, so a round trip restores no state.
 */
package com.lornevex.tools.datamodel;

import org.w3c.dom.Element;

public class RTPSDataModel extends AbstractDataModel
{
    
    private static final String XMLTAG_NAME = "rtpsDataModel";
    private static final String XMLTAG_VERSION_MAJOR = "version_major";
    private static final String XMLTAG_VERSION_MINOR = "version_minor";
    private static final int DATAMODEL_VERSION_MAJOR = 1;
    private static final int DATAMODEL_VERSION_MINOR = 0;
    
    public RTPSDataModel()
    {
        super(2);
    }
    
    @Override
    public String getXmlTagName() { return XMLTAG_NAME; }
    
    /**
     * With indent "  " the output is "  <rtpsDataModel version_major='1' version_minor='0' >\n
     * </rtpsDataModel>", with no newline after the closing tag.
     */
    public String serializeToXML(String indent)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(indent).append('<').append(XMLTAG_NAME).append(' ')
        .append(XMLTAG_VERSION_MAJOR).append("=\'").append(DATAMODEL_VERSION_MAJOR).append("\' ")
        .append(XMLTAG_VERSION_MINOR).append("=\'").append(DATAMODEL_VERSION_MINOR).append("\' >\n");
        
        sb.append(indent).append("</").append(XMLTAG_NAME).append('>');
        return sb.toString();
    }
    
    /**
     * Nothing is read from the <rtpsDataModel /> tag
     * @param rootNode
     *            - element node where <rtpsDataModel /> lives
     */
    @Override
    public void deserializeFromXML(Element rootNode) 
            throws Exception
    {
        // Neither version attribute is checked, so any rtpsDataModel element is accepted.
        return;
    }
    
}
