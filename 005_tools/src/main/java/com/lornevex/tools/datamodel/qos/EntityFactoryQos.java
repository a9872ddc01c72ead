package com.lornevex.tools.datamodel.qos;

/**
 * This Qos Object is a wrapper around equivalent DDS Qos.
 */
public class EntityFactoryQos extends Qos {
  /**
   * Default Constructor - Create QosPolicy from defaults.
   */
  public EntityFactoryQos() {
    super();
    // Every slot up to LASTQOS must be filled before setQosFieldParent runs, or it throws
    // NullPointerException.
    _field = new QosField[LASTQOS];
    _field[AUTO_ENABLE] = new BooleanField("auto_enable");
    setQosFieldParent();
  }

  /**
   * Constructs a Qos from an Integer auto_enable value (non-zero means true).
   */
  public EntityFactoryQos(Object _auto_enable) {
    super();

    _field = new QosField[LASTQOS];
    // Expects an Integer: any other type throws ClassCastException and null throws
    // NullPointerException. 0 gives false and any other value gives true.
    _field[AUTO_ENABLE] = new BooleanField("auto_enable", Boolean.valueOf(((Integer)_auto_enable).intValue()!=0));
    setQosFieldParent();
  }
  
  /**
   * Access the name associated with this QosPolicy.
   */
  public String getName() {
    return "EntityFactoryQos";
  }
  
  /**
   * This Qos can be changed without recreating the entity.
   */
  public boolean isMutable() {
    return true;
  }

  /**
   * Sets this qos as the parent of all qos fields.
   */
  private void setQosFieldParent() {
    for (int i = 0; i < LASTQOS; i++) {
      _field[i].setParent(this);
    }
  }

  public static final int AUTO_ENABLE = 0;
  /**
   * Array size and loop bound; a new field index must stay below this value, so raise it when
   * adding a field.
   */
  private static final int LASTQOS = 1;

}
