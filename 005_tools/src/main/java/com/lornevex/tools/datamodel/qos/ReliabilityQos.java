/*
 * Groups the reliability kind and the max blocking time into a two-field qos, with KIND and
 * MAXBLOCKINGTIME as the array indexes. The fields are built in create and then point back at this
 * object as their parent.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * This class encapsulates the reliability Qos
 */
public class ReliabilityQos extends Qos {

  public final static int KIND = 0;
  public final static int MAXBLOCKINGTIME = 1;
  private static final int LASTQOS = 2;


  private void create() {
    _field = new QosField[LASTQOS];
    _field[KIND] = new ReliabilityKindField();
    _field[MAXBLOCKINGTIME] = new DurationField("max_blocking_time");
    _field[KIND].setParent(this);
    _field[MAXBLOCKINGTIME].setParent(this);
  }

  public ReliabilityQos() {
    create();
    setQosFieldParent();
  }

  /**
   * The kind string is stored as given, so it must be one of ReliabilityKindField.values for
   * kindToInt to accept it later.
   */
  public ReliabilityQos(String kind, Duration maxblocktime) {
    create();
    _field[KIND].setValue(kind);
    _field[MAXBLOCKINGTIME].setValue(maxblocktime);
    setQosFieldParent();
  }

  public final String getName() {
    return "ReliabilityQos";
  }

  private void setQosFieldParent() {
    for (int i = 0; i < LASTQOS; ++i) {
      _field[i].setParent(this);
    }
  }

  public boolean isMutable() {
    return false;
  }
}
