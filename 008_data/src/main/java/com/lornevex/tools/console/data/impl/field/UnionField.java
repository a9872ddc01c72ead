package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.value.IDiscriminatorValue;
import com.lornevex.tools.console.data.value.IValue;

import java.util.Iterator;
import java.util.List;

/**
 * Implementation of the union field. Contains a special IField interface, the discriminator field.
 * 
 * 
 */
public class UnionField extends StructureField {

   /**
    * Created on first use, so every call returns the same instance.
    */
   private DiscriminatorField discriminatorField;

   /**
    * Constructs a new UnionField with the given parent.
    * 
    * @param parent IField
    * @param index int
    * @param isKey boolean whether the current field is a key or not.
    */
   public UnionField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
      super(parent, name, index, typeCode, isKey);
   }

   @Override
   protected List<IField> createChildren() {
      // The discriminator is put at position 0 so it is dispatched before the branch members; the
      // branch check reads its value.
      List<IField> result = super.createChildren();
      // Add only at the index 0 the Discriminator.
      result.add(0, getDiscriminatorField());
      return result;
   }

   private DiscriminatorField getDiscriminatorField() {
      if (discriminatorField == null) {
         // The discriminator is named "_d", typed as a long, and inherits this union's key flag.
         discriminatorField = new DiscriminatorField(this, "_d", -1, TypeCode.TC_LONG, isKey());
      }
      return this.discriminatorField;
   }

   @Override
   public void setChildValueHooked(Object owner, boolean valueHooked) {
      super.setChildValueHooked(owner, valueHooked);
      // Hooking any child also hooks the discriminator, since selecting a branch needs its value.
      getDiscriminatorField().setValueHooked(this, valueHooked);
   }
   
    /**
    * {@inheritDoc}
    *
    * 
    * Also propagates the hooked state to the discriminator field.
    */
 @Override
 public synchronized void setValueHooked(Object owner, boolean isValueHooked) {
     super.setValueHooked(owner, isValueHooked);
     // The discriminator always shares the union's hooked state.
     getDiscriminatorField().setValueHooked(this, isValueHooked);
 }

 @Override
 public int getFieldType() {
     // Adds 0x100 to the structure flags so unions are also recognised as structures.
     return super.getFieldType() | 0x100;
 }

 @Override
 protected boolean isFieldMemberExist(DynamicData nestedData, IField next) {
    // The discriminator is always treated as present so that it is dispatched first.
    if (next instanceof DiscriminatorField) {
       return true;
    }
    // Only the member named by the current discriminator value counts as present; others are
    // dispatched as invalid and cleared.
    IValue value = getDiscriminatorField().getValue();
    if (value != null) {
       String memberName = ((IDiscriminatorValue) value).getMemberName();
       if (next.getName().equals(memberName)) {
          return true;
       }
    }
    return false;
 }

 @Override
 public void valueReady() {
    if (!isValueHooked()) {
       // Nothing to do when this field is not hooked.
       return;
    }
    // Notifies only the active branch; with no discriminator value, no child is notified.
    IValue value = getDiscriminatorField().getValue();
    if (value != null) {
       String memberName = ((IDiscriminatorValue) value).getMemberName();
       Iterator<IField> iterator = getChildrenIterator();
       if (iterator == null) {
          return;
       }
       while (iterator.hasNext()) {
          IField next = iterator.next();
          if (next.getName().equals(memberName)) {
             next.valueReady();
             break;
          }
       }
    }
 }
}
