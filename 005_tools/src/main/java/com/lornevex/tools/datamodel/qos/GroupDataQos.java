package com.lornevex.tools.datamodel.qos;

public class GroupDataQos extends Qos {
   /** INDEXES INTO _field ********************************************************************** */
   public static final int USER_DATA = 0;
   /**
    * USER_DATA is the only slot and is named "group_data" when filled.
    */
   private static final int LASTQOS = 1;

   private void create()
   {
      _field = new QosField[LASTQOS];
   }

   /**
    * create only allocates the array, so here the slot is filled with empty group data before
    * setQosFieldParent runs.
    */
   public GroupDataQos()
   {
      create();
      _field[USER_DATA] = new ByteArrayField(
              new byte[0],
              "group_data");
      setQosFieldParent();
   }

    public GroupDataQos( byte[] data)  {
        create();
        _field[USER_DATA] = new ByteArrayField(
                data,
                "group_data");
        setQosFieldParent();
    }

   private void setQosFieldParent(){
      for ( int i = 0; i < LASTQOS; i++ ) {
         // Set the parent link for the QosField
         _field[i].setParent(this);
      }
   }
    public String getName() { return "GroupDataQos";}
    public boolean isMutable() { return true; }
}
