/*
 * Describes an entity's name and role name as a Qos with two string fields. Each constructor
 * allocates the fields, may fill them, and then links each field back to this Qos. The QoS reports
 * itself as immutable.
 */
package com.lornevex.tools.datamodel.qos;

/** EntityNameQos ******************************************************************************* */
/**
   QoS holding an entity's name and role name.
**/
public class EntityNameQos extends Qos {
   /** INDEXES INTO _field ********************************************************************** */
   public static final int NAME = 0;
   public static final int ROLE_NAME = 1;
   private static final int LASTQOS = 2;

   /**
    * Must run before any use of _field. The NAME and ROLE_NAME constants index into the array that
    * is allocated here.
    */
   private void create()
   {
      _field = new QosField[LASTQOS];

      _field[NAME] = new StringField("name");
      _field[ROLE_NAME] = new StringField("role_name");
   }

   public EntityNameQos()
   {
      create();

      setQosFieldParent();
   }

   public EntityNameQos(String name,
                       String role_name)
   {
      create();

      _field[NAME].setValue(name);
      _field[ROLE_NAME].setValue(role_name);

      // The parent links are set after the values, once every slot of _field holds a field.
      setQosFieldParent();
   }

   public String getName() { return "EntityNameQos";}
   public boolean isMutable() { return false; }

   private void setQosFieldParent(){
      for ( int i = 0; i < LASTQOS; i++ ) {
         _field[i].setParent(this);
      }
   }
}
