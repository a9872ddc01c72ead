/*
 * Base for an entity's QoS set, which keeps standard and extension Qos arrays. Fields are
 * addressed by a QoS index and a field index.
 */
package com.lornevex.tools.datamodel.qos;

/** EntityQos *********************************************************************************** */
public abstract class EntityQos {
   protected Qos[] _qos;
   protected Qos[] _extqos;

   public Qos[] getQos() { return _qos; }

   public Qos[] getExtensionQos() { return _extqos; }

   public void setQos() { }

   /**
    * qosn indexes _qos and fieldn is passed to that Qos. The subclass must have filled _qos before
    * this is called.
    */
   public void setQosField(int qosn, int fieldn, Object value) {
      _qos[qosn].setField(fieldn, value);
   }

}
