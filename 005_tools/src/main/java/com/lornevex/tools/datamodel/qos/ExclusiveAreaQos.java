/*
 * Describes a Qos with a single boolean field saying whether a shared exclusive area is used. Both
 * constructors allocate the field in create and link it back to this Qos. One of them also stores
 * the given flag.
 */
package com.lornevex.tools.datamodel.qos;

/** ExclusiveAreaQos *******************************************************************************  */
public class ExclusiveAreaQos extends Qos {
   /** INDEXES INTO _field ********************************************************************** */
   public static final int USE_SHARED_EXCLUSIVE_AREA = 0;
   private static final int LASTQOS = 1;
  
   private void create()
   {
      _field = new QosField[LASTQOS];
      _field[USE_SHARED_EXCLUSIVE_AREA] = new BooleanField("use_shared_exclusive_area");
   }

   public ExclusiveAreaQos()
   {
      create();
      
      setQosFieldParent();      
   }

   public ExclusiveAreaQos(boolean use_shared_exclusive_area)
   {
      create();
      
      // The boolean is boxed when passed to setValue.
      _field[USE_SHARED_EXCLUSIVE_AREA].setValue(use_shared_exclusive_area);

      setQosFieldParent();      
   }
   
   public String getName() { return null;}
   public boolean isMutable() { return false; }

   private void setQosFieldParent() {
      for (int i=0;i<LASTQOS; i++) {
         _field[i].setParent(this);
      }
   }

}
