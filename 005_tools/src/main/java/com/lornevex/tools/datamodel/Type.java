/*
 * Models a data type as an entity whose identity is its TypeKey: the name plus the TypeId's text,
 * or "none" when no id is given. A TypeDOM tree, a domain id and a parent participant may also be
 * attached. getDifference compares two types by name, id and the top-level children of their DOM
 * trees, and records each mismatch in an EntityDifference. serializeToXML writes a type element,
 * and deserializeFromXML reads one back, choosing the constructor from which parts are present.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.userdata.TypeDOM;
import com.lornevex.tools.userdata.TypeDOM.AdapterNode;
import com.lornevex.tools.userdata.TypeId;
import com.lornevex.tools.utils.XMLDomUtilities;
import com.lornevex.tools.utils.XMLSerializable;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stores data type information
 * 
 */
public class Type extends ModelEntity implements XMLSerializable {
  /**
   * Raw type name, never changed after construction, unlike theName, which the name-and-DOM
   * constructor rewrites into a prefixed display name.
   */
  public final String theTypeName;

  public TypeDOM theTypeDom = null;

  public TypeId typeId;

  /**
   * Only set to false by the constructors; serializeToXML writes it out as the hasConflicts
   * attribute.
   */
  public boolean hasConflicts = false;

  /**
   * Set only by the constructor that takes a participant; every other constructor leaves it null.
   */
  public DomainParticipant theParent;
  
  /**
   * -1 means no domain; deserializeFromXML relies on this value to pick the constructor that takes
   * no id or domain.
   */
  public int domainId = -1;

  // alias objects of this type
  public final List<Type> theAlias = new ArrayList<Type>(2);

  /**
   * Only the opening tag uses this constant; the closing tag in serializeToXML is the literal
   * "</type>", so the two must stay the same.
   */
  public final static String XMLTAG_NAME = "type";

  /**
   * Creates a type from its name only
   * 
   * @param name
   */
  public Type(String name) {
    super(EntityType.Type, name);
    theTypeName = name;
    theTypeDom = null;
    theName = name;
    hasConflicts = false;
    typeId = null;
    domainId = -1;
    // The name-only key stores "none" as its id, so it never equals a key built with a TypeId
    // unless that id's text is also "none".
    theKey = new TypeKey(name);
    theParent = null;
  }

  /**
   * Creates a type from its name and type DOM
   * 
   * @param name
   */
  public Type(String name, TypeDOM typeDom) {
    super(EntityType.Type, name);
    theTypeName = name;
    theTypeDom = typeDom;
    theName = name;
    // typeDom must not be null here, because its toString becomes the description.
    theDescription = typeDom.toString();
    hasConflicts = false;
    typeId = null;
    domainId = -1;
    theKey = new TypeKey(name);
    theParent = null;
    // Replaces the plain name set above with the short entity-type name, a colon and the type
    // name; theTypeName keeps the plain name.
    theName = new StringBuffer(getTypeShortName(EntityType.Type)).append(':').append(name).toString();
  }

  /**
   * Creates a type from its name, typeId and domain id
   * 
   * @param name
   */
  public Type(String name, TypeId tid, int did) {
    super(EntityType.Type, name);
    theTypeName = name;
    theTypeDom = null;
    theName = name;
    hasConflicts = false;
    typeId = tid;
    domainId = did;
    // tid must not be null, because the key calls its toString.
    theKey = new TypeKey(name, tid);
    theParent = null;
  }
  
  /**
   * Creates a type from its name, typeId, domain id and parent participant
   * 
   * @param name
   */
  public Type(String name, TypeId tid, int did, DomainParticipant participant) {
    super(EntityType.Type, name);
    theTypeName = name;
    theTypeDom = null;
    theName = name;
    hasConflicts = false;
    typeId = tid;
    domainId = did;
    theKey = new TypeKey(name, tid);
    theParent = participant;
  }  
  
  /**
   * Creates a type from its name, type DOM, typeId and domain id
   * 
   * @param name
   */
  public Type(String name, TypeDOM typeDom, TypeId tid, int did) {
    super(EntityType.Type, name);
    theTypeName = name;
    theTypeDom = typeDom;
    theName = name;
    hasConflicts = false;
    typeId = tid;
    domainId = did;
    theKey = new TypeKey(name, tid);
    theParent = null;
  }
  
  public void setTypeDom(TypeDOM typeDom) {
    theTypeDom = typeDom;
  }

  public String getTypeName() {
    return theTypeName;
  }

  public TypeKey getKey() {
    return (TypeKey) theKey;
  }

  public TypeId getId() {
    return typeId;
  }
  
  /**
   * TypeObject dom adaptor
   * 
   * @return
   */
  public TypeDOM.AdapterNode getDomAdaptorNode() {
    // Returns null for types built without a DOM, such as those made by the name-only constructor.
    if (theTypeDom == null) {
      return null;
    } else {
      return theTypeDom.getAdaptorNode();
    }
  }

  public String getIDLString(AdapterNode node) {
    // Needs a DOM to be attached; with theTypeDom null this throws NullPointerException.
    return theTypeDom.getIDLString(node);
  }

  public int hashCode() {
    // Hashes through the key, so two types with equal name and id hash alike whatever their DOM,
    // domain or conflict flag.
    return theKey.hashCode();
  }

  public boolean equals(Object obj) {

    if (obj instanceof Type) {
      // Also accepts a bare TypeKey, so a key can be matched against a Type; TypeKey.equals does
      // not return true for a Type, so the match is one-way.
      return ((Type) obj).theKey.equals(theKey) ? true : false;
    } else if (obj instanceof TypeKey) {
      return theKey.equals((TypeKey) obj) ? true : false;
    } else {
      return false;
    }
  }
  
  public void setState(int state) {
    this.state = state;
  }

  public boolean isActive() {
    // Active only when the inherited state is exactly 1.
    return state == 1;
  }  

  /**
   * @see com.lornevex.tools.datamodel.ModelEntity#getDifference(com.lornevex.tools.datamodel.ModelEntity,
   *      boolean)
   */
  public EntityDifference getDifference(ModelEntity entity2, boolean excludeDisposedEntities)
      throws ClassCastException {

    // Throws ClassCastException if entity2 is not a Type.
    Type e2 = (Type) entity2;
    EntityDifference retVal = new EntityDifference(this, entity2);

    if (!theTypeName.equals(e2.theTypeName)) {
      retVal.addDiffRecord("type name", theTypeName, e2.theTypeName, EntityDifference.DISTANCE_INFINITE);
    }

    // Two null ids count as equal; String.valueOf renders a missing id as "null" in the record.
    if (typeId == null ? e2.typeId != null : !typeId.equals(e2.typeId)) {
      retVal.addDiffRecord("type definition", String.valueOf(typeId), String.valueOf(e2.typeId), EntityDifference.DISTANCE_INFINITE);
    }
    
    // The DOM checks come last and add records at distance 1, while name and id mismatches use the
    // infinite distance.
    if ((theTypeDom == null) && (e2.theTypeDom == null)) { // both are null -- no further comparison
      return retVal;
    }
    if ((theTypeDom != null) && (e2.theTypeDom != null)) { // both are not null -- compare type dom
      compareTypeDOM(theTypeDom.getAdaptorNode(), e2.theTypeDom.getAdaptorNode(), retVal);
      return retVal;
    }
    
    // one is null -- add difference record
    if (theTypeDom == null) {
      // When only one side has a DOM, the whole adaptor node is reported against a "<not
      // available>" placeholder.
      retVal.addDiffRecord("type code", "<not available>", e2.theTypeDom.getAdaptorNode()
          .toString(), 1);
    } else {
      retVal.addDiffRecord("type code", theTypeDom.getAdaptorNode().toString(),
          "<not available>", 1);
    }

    return retVal;
  }

  /**
   * compare typeobjects, and populate diff records
   * 
   * @param node1
   * @param node2
   * @param retVal
   */
  private void compareTypeDOM(TypeDOM.AdapterNode node1, TypeDOM.AdapterNode node2,
      EntityDifference retVal) {
    
    // Compares only the direct children of the two nodes, pairing them by index and matching their
    // toString text. For children [a,b,c] against [a,x], it records (b,x) and then (c,"") for the
    // extra child.
    int count = node1.childCount();
    AdapterNode children1[] = new AdapterNode[count];
    for (int i = 0; i<count; i++ ) {
      children1[i] = node1.child(i);
    }
    
    count = node2.childCount();
    AdapterNode children2[] = new AdapterNode[count];
    for (int i = 0; i<count; i++) {
      children2[i] = node2.child(i);
    }
    
    if (children1.length == children2.length) { // both have same number of children
      for (int i=0; i < children1.length; i++) {
        String str1 = children1[i].toString();
        String str2 = children2[i].toString();
        if (!str1.equals(str2)) {
          retVal.addDiffRecord("type code", str1, str2, 1);
        }
      }
    } else {
      if (children1.length > children2.length) { // node1 has more children
        for (int i=0; i < children1.length; i++) {
          if (i < children2.length) {
            String str1 = children1[i].toString();
            String str2 = children2[i].toString();
            if (!str1.equals(str2)) {
              retVal.addDiffRecord("type code", str1, str2, 1);
            }
          } else {
            retVal.addDiffRecord("type code", children1[i].toString(), "", 1);
          }
        }
      } else { // node2 has more children
        for (int i=0; i<children2.length; i++) {
          if (i < children1.length) {
            String str1 = children1[i].toString();
            String str2 = children2[i].toString();
            if (!str1.equals(str2)) {
              retVal.addDiffRecord("type code", str1, str2, 1);
            }
          } else {
            retVal.addDiffRecord("type code", "", children2[i].toString(), 1);
          }
        }
      }
    }    
  }



  public String serializeToXML(final String indent) {
    StringBuffer sb = new StringBuffer();

    // root tag
    sb.append(indent).append('<').append(XMLTAG_NAME).append(' ').append(
        super.getDefaultAttrib());
    // Adds the domain id and conflict flag after the inherited default attributes;
    // deserializeFromXML reads back domainId but not hasConflicts.
    sb.append(" domainId='").append(domainId).append("'");
    sb.append(" hasConflicts='").append(hasConflicts ? "true" : "false");
    sb.append("'>\n");

    // serialize typeId -- if any
    if (this.typeId != null) {
      // The TypeId is written at the same indent as the type tag itself.
      sb.append(this.typeId.serializeToXML(indent));
    }
    
    // serialize typeDOM -- if any
    if (theTypeDom != null) {
      // The indent string is doubled, so an indent of two spaces becomes four for the DOM block.
      sb.append(theTypeDom.serializeToXML(indent+indent));
    }

    // end tag
    sb.append(indent).append("</type>\n");
    return sb.toString();
  }

  /**
   * @param rootNode
   * @return -- an instance of Type
   * @throws Exception
   */
  public static Type deserializeFromXML(Element rootNode, DDSDataModel dataModel)
      throws Exception {
    
    String name = rootNode.getAttribute("name");
    String domainIdStr = rootNode.getAttribute("domainId");
    // state is required: if the attribute is absent or not a number, parseInt throws
    // NumberFormatException.
    int state = Integer.parseInt(rootNode.getAttribute("state"));
    

    if (name == null) {
      throw new Exception("Attribute 'name' missing from <type> tag");
    }
    
    int domainId = -1;
    // An absent or empty domainId attribute keeps the default of -1.
    if (domainIdStr != null && !domainIdStr.equals("")) {
      domainId  = Integer.parseInt(domainIdStr);
    }
    
  
    // elements
    NodeList nl;
    
    // 0 or 1 typeId elements
    TypeId typeId = null;
    // getElementsByTagName searches every descendant in document order, and only the first match
    // is used.
    nl = rootNode.getElementsByTagName(TypeId.XMLTAG_NAME);
    if (nl != null && nl.getLength() > 0) {
      typeId = TypeId.deserializeFromXML((Element) nl.item(0));
    }
    
    // 0 or 1 typeDOM element
    nl = rootNode.getElementsByTagName(TypeDOM.XMLTAG_NAME);
    Type retVal = null;
    if (nl != null && nl.getLength() > 0) {
      Element e = (Element) nl.item(0);
      String typecodeName = XMLDomUtilities.getAttributeAsString(e, "typecodeName");
      NodeList types = e.getElementsByTagName("Types");
      // The TypeDOM is built from the first "Types" element nested inside the DOM element.
      TypeDOM typeDom = new TypeDOM((Element)types.item(0));
      typeDom.setTypecodeName(typecodeName);
      // With no id and a domain of -1, the name-only key is used; otherwise the id-based key is
      // used. A type that only has a domain id still reaches the id-based constructor.
      if (typeId == null && domainId == -1) {
        retVal = new Type(name, typeDom);
      } else {
        retVal = new Type(name, typeDom, typeId, domainId);
      }
    } else {     
      if (typeId == null && domainId == -1) {
        retVal = new Type(name);
      } else {
        retVal = new Type(name, typeId, domainId);
      }
    }
    // The constructors never set state, so the parsed value is copied in after construction.
    if (retVal != null)
        retVal.state = state;
    return retVal;
  }  


  /**
   * compare two type object dom.
   * 
   * @param node1
   * @param node2
   * @return
   */
  public static boolean compareTypeDom(TypeDOM.AdapterNode node1, TypeDOM.AdapterNode node2) {
    // Gives the same pairwise child comparison as compareTypeDOM as a yes-or-no answer: any
    // differing child text or any difference in child count returns false, so true needs equal
    // counts and equal text at each index.
    int count = node1.childCount();
    AdapterNode children1[] = new AdapterNode[count];
    for (int i = 0; i<count; i++ ) {
      children1[i] = node1.child(i);
    }
    
    count = node2.childCount();
    AdapterNode children2[] = new AdapterNode[count];
    for (int i = 0; i<count; i++) {
      children2[i] = node2.child(i);
    }
    
    if (children1.length == children2.length) { // both have same number of children
      for (int i=0; i < children1.length; i++) {
        String str1 = children1[i].toString();
        String str2 = children2[i].toString();
        if (!str1.equals(str2)) {
          return false;
        }
      }
    } else {
      if (children1.length > children2.length) { // node1 has more children
        for (int i=0; i < children1.length; i++) {
          if (i < children2.length) {
            String str1 = children1[i].toString();
            String str2 = children2[i].toString();
            if (!str1.equals(str2)) {
              return false;
            }
          } else {
            return false;
          }
        }
      } else { // node2 has more children
        for (int i=0; i<children2.length; i++) {
          if (i < children1.length) {
            String str1 = children1[i].toString();
            String str2 = children2[i].toString();
            if (!str1.equals(str2)) {
              return false;
            }
          } else {
            return false;
          }
        }
      }
    }
    return true;
  }

}
