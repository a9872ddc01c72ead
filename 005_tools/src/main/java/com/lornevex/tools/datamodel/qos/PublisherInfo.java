/*
 * Holds what is known about one publisher on top of the inherited group data: four publisher key
 * values and a unicast locator string. getQos builds a PublisherQos from the current fields on
 * first use and then reuses it. mergeInfo runs the superclass merge, copies the other publisher's
 * keys, then builds a fresh PublisherQos so it reflects the merged values. deserializeFromXml and
 * serializeToXML move the four key attributes to and from one self-closing entityInfo element,
 * after the inherited attributes.
 */
package com.lornevex.tools.datamodel.qos;

import static com.lornevex.tools.datamodel.Application.escapeXmlAttribute;

import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Element;

/*********************************************************
 * Publisher Info
 *
 ********************************************************/
public class PublisherInfo extends GroupInfo
{
  public int publisher_key_value_0;
  public int publisher_key_value_1;
  public int publisher_key_value_2;
  public int publisher_key_value_3;
  public String unicast_locators;

  /**
   * Built lazily by getQos; it reads presentation, partition and user data from this object when
   * constructed, so mergeInfo replaces it after changing fields.
   */
  private PublisherQos _qos = null;

  public PublisherInfo(int domain) {
    super(domain);
  }

  /**
   * Every call after the first returns the same PublisherQos until mergeInfo replaces it.
   */
  public com.lornevex.tools.datamodel.qos.EntityQos getQos() {
     if(_qos == null) {
      _qos = new PublisherQos(this);
     }
     return(_qos);
  }
  
  public void mergeInfo(com.lornevex.tools.datamodel.qos.EntityInfo newInfo){
    // Inherited fields are merged first; the casts below throw ClassCastException unless newInfo
    // is a PublisherInfo.
    super.mergeInfo(newInfo);
    this.publisher_key_value_0 = ((PublisherInfo)newInfo).publisher_key_value_0;
    this.publisher_key_value_1 = ((PublisherInfo)newInfo).publisher_key_value_1;
    this.publisher_key_value_2 = ((PublisherInfo)newInfo).publisher_key_value_2;
    this.publisher_key_value_3 = ((PublisherInfo)newInfo).publisher_key_value_3;
    // A new PublisherQos is built because the old one still holds the values read before the
    // merge.
    this._qos = new PublisherQos(this);
  }

  public String toString() {
    String s = "Publisher Info: domain = " + this.domainid +
    " key0 = " + this.key_value_0 + " key1 = " + this.key_value_1 + 
       " key2 = " + this.key_value_2 + " key3 = " + this.key_value_3 + "\n" +
       " i_key_0 = " + this.instance_handle_guid_host_id +
       " i_key_1 = " + this.instance_handle_guid_app_id +
       " i_key_2 = " + this.instance_handle_guid_instance_id +
       " i_key_3 = " + this.instance_handle_guid_object_id +
       "\n";

    return s;
  }
  
/*********************************************************
 * deserializeFromXML
 * @param elem
 *        Element containing the attributes to parse
 * @throws        
 *         Exception
 ********************************************************/
public void deserializeFromXml(Element elem)  throws Exception { 
   
    // The superclass reads its own attributes first, so the publisher keys are set on top of them.
    super.deserializeFromXml(elem);
  this.publisher_key_value_0 = XMLDomUtilities.getAttributeAsInt(elem, "publisher_key_value_0");
  this.publisher_key_value_1= XMLDomUtilities.getAttributeAsInt(elem, "publisher_key_value_1");
  this.publisher_key_value_2 = XMLDomUtilities.getAttributeAsInt(elem, "publisher_key_value_2");
  this.publisher_key_value_3 = XMLDomUtilities.getAttributeAsInt(elem, "publisher_key_value_3");
  
} // end deserializeFromXml
/*********************************************************
 * serializeToXML
 * @return
 *        String containing XML representation of the object
 ********************************************************/
  public String serializeToXML(String indent){
    StringBuffer sb = new StringBuffer();
    // partition_string is escaped, so a quote or angle bracket in it keeps the XML well formed.
    sb.append(indent).append('<').append("entityInfo").append(' ')
      .append(this.getPropertiesAsXMLAttributes());

    // Each append starts with the quote that closes the previous value and opens the next
    // attribute, so the list stays balanced only if new attributes follow the same pattern.
    sb.append(" presentation_access_scope='").append(this.presentation_access_scope);
    sb.append("' presentation_coherent_access='").append(this.presentation_coherent_access);
    sb.append("' presentation_ordered_access='").append(this.presentation_ordered_access);
    sb.append("' partition_string='").append(this.partition_string == null ? "" : escapeXmlAttribute(this.partition_string));
    sb.append("' rtps_vendor_id_major='").append(this.rtps_vendor_id_major);
    sb.append("' rtps_vendor_id_minor='").append(this.rtps_vendor_id_minor);
    sb.append("' participant_key_value_0='").append(this.participant_key_value_0);
    sb.append("' participant_key_value_1='").append(this.participant_key_value_1);
    sb.append("' participant_key_value_2='").append(this.participant_key_value_2);
    sb.append("' participant_key_value_3='").append(this.participant_key_value_3);
    
    sb.append("' publisher_key_value_0='").append(this.publisher_key_value_0);
    sb.append("' publisher_key_value_1='").append(this.publisher_key_value_1);
    sb.append("' publisher_key_value_2='").append(this.publisher_key_value_2);
    sb.append("' publisher_key_value_3='").append(this.publisher_key_value_3);
    
    // Closes the last value and the element; with publisher_key_value_3 = 7 the output ends in
    // publisher_key_value_3='7' />.
    sb.append("' />\n");
    
    return(sb.toString());
  } // end serializeToXML

}
