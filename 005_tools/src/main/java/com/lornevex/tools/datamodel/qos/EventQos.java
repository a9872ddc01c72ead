/*
 * Describes a Qos with three fields: thread settings, an initial count and a maximum count. Each
 * constructor allocates the field array in create, may store the given values, and then links
 * every field back to this Qos through setQosFieldParent. The three index constants select the
 * slots, and LASTQOS is the array size.
 */
package com.lornevex.tools.datamodel.qos;

public class EventQos extends Qos {
   /** INDEXES INTO _field ********************************************************************** */
   public static final int THREAD = 0;
   public static final int INITIAL_COUNT = 1;
   public static final int MAX_COUNT = 2;
   private static final int LASTQOS = 3;

   private void create()
   {
      _field = new QosField[LASTQOS];

      _field[THREAD] = new ThreadSettingsField("thread_settings");
      _field[INITIAL_COUNT] = new IntegerField("initial_count");
      _field[MAX_COUNT] = new IntegerField("max_count");
   }

   public EventQos()
   {
      create();

      setQosFieldParent();
   }

   /**
    * The values arrive as Object and are passed to setValue unchanged. Their type is left to each
    * field class.
    */
   public EventQos( Object thread_settings,
                    Object initial_count,
                    Object max_count)
   {
      create();

      _field[THREAD].setValue(thread_settings);
      _field[INITIAL_COUNT].setValue(initial_count);
      _field[MAX_COUNT].setValue(max_count);

      setQosFieldParent();
   }

   public String getName() { return "EventQos";}
   public boolean isMutable() { return false; }

   private void setQosFieldParent(){
      // Loops up to LASTQOS, so every slot must hold a field by now, or this throws.
      for ( int i = 0; i < LASTQOS; i++ ) {
         _field[i].setParent(this);
      }
   }
}
