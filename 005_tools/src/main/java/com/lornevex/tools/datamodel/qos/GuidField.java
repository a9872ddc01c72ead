/*
 * Holds a guid-valued QoS field under a caller-given name, and tracks a current, a new and a
 * previous value. getValue presents the stored bytes as a hex string through BigInteger.
 * setPrevValue snapshots the current value, and the clear methods reset the new and previous slots
 * to null.
 */
package com.lornevex.tools.datamodel.qos;

import java.math.BigInteger;

public class GuidField extends QosField {
   /**
    * This Range is static, so one instance is shared by every GuidField, and each constructor
    * replaces it.
    */
   private static Range _range;
   private String _alias;

   public GuidField(String alias,
                   Object value)  {
      _current_value = value;
      _alias = alias;
      _range = new Range();
   }

   public GuidField(String alias) {
      _current_value = new String("");
      _alias = alias;
      _range = new Range();
   }

   public final String getRealName() { return "Guid"; }

   public final String getName() { return _alias; }

   public final Object getValue() {
      // getValue expects _current_value to be a byte array. BigInteger reads the array as signed
      // two's complement, so {0x01, 0x0A} gives "10a", and a first byte of 0xFF or higher gives a
      // negative value such as "-1" for {(byte)0xFF}. Leading zero bytes are dropped from the
      // result, and an empty array throws NumberFormatException.
      BigInteger bi = new BigInteger((byte[])_current_value);
      return bi.toString(16);
   }

   public void setValue(Object value) { _current_value = value; }

   public Range getRange() { return _range; }

   public void setParent(Qos parent) { this.parent = parent; }
   public Qos getParent() { return parent; }

   public final Object getNewValue() { return _new_value; }
   public void setNewValue(Object value) { _new_value = value; }
   public void clearNewValue() { _new_value = null; }

   public final Object getPrevValue() { return _prev_value; }
   /**
    * Only the reference is kept, so a byte array that is later changed in place changes the
    * snapshot as well.
    */
   public void setPrevValue() { _prev_value = _current_value; }
   public void clearPrevValue() { _prev_value = null; }
}
