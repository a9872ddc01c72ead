package com.lornevex.tools.datamodel;

import com.lornevex.tools.userdata.TypeId;

/**
 * primary key for type object.  Allows there to be multiple types with same type name in the system.
 * 
 *
 */
class TypeKey {
  
  /**
   * The key is the pair (typeName, typeId string), which lets one name map to several distinct
   * types.
   */
  String typeName;
  String typeId;
  
  TypeKey(String typeName) {
    this.typeName = typeName;
    // "none" marks a type built without an id, so it equals only other id-less types of the same
    // name.
    typeId = "none";
  }
  
  TypeKey(String typeName, TypeId id) {
    this.typeName = typeName;
    this.typeId = id.toString();
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof TypeKey && typeName.equals(((TypeKey)obj).typeName) &&
        typeId.equals(((TypeKey)obj).typeId)) {
      return true;
    } else
    return false;
  }
  
  public int hashCode() {
    // Consistent with equals, because both fields take part. Neither field may be null.
    return typeName.hashCode() + typeId.hashCode();
  }
  
  public String toString() {
    return new StringBuffer(typeName).append(':').append(typeId).toString();
  }
}
