/*
 * Bundles five integer resource limits into a qos whose fields are IntegerField objects, indexed
 * by the constants MAX_SAMPLES through INITIAL_INSTANCES. Both constructors build the fields in
 * create and then set each field's parent to this qos. create must run first, because setValue and
 * the parent loop both index into the array it allocates.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * This class encapsulates the resourcelimits Qos
 */
public class ResourceLimitsQos extends  Qos {

  public static final int MAX_SAMPLES = 0;
  public static final int MAX_INSTANCES = 1;
  public static final int MAX_SAMPLES_PER_INSTANCE = 2;
  public static final  int INITIAL_SAMPLES = 3;
  public static final  int INITIAL_INSTANCES = 4;
  private static final int LASTQOS = 5;

  /**
   * Replaces the whole field array with fresh fields, so calling it again drops any earlier values
   * and parents.
   */
  public void create() {
    _field = new QosField[LASTQOS];
    _field[MAX_SAMPLES] = new IntegerField("max_samples");
    _field[MAX_INSTANCES] = new IntegerField("max_instances");
    _field[MAX_SAMPLES_PER_INSTANCE] = new IntegerField("max_samples_per_instance");
    _field[INITIAL_SAMPLES] = new IntegerField("initial_samples");
    _field[INITIAL_INSTANCES] = new IntegerField("initial_instances");
  }

  public ResourceLimitsQos() {
    create();
    setQosFieldParent();
  }

  public ResourceLimitsQos(
    int max_samples,
    int max_instances,
    int max_samples_per_instance,
    int initial_samples,
    int initial_instances)
  {
    // The int arguments are autoboxed to Integer when they are passed to setValue.
    create();
    _field[MAX_SAMPLES].setValue(max_samples);
    _field[MAX_INSTANCES].setValue(max_instances);
    _field[MAX_SAMPLES_PER_INSTANCE].setValue(max_samples_per_instance);
    _field[INITIAL_SAMPLES].setValue(initial_samples);
    _field[INITIAL_INSTANCES].setValue(initial_instances);
    setQosFieldParent();
  }

  public String getName() {
    return "ResourceLimitsQos";
  }

  public boolean isMutable() {
    return false;
  }

  /**
   * Walks every slot from 0 to LASTQOS - 1, so each slot must already have been filled by create.
   */
  private void setQosFieldParent() {
    for (int i = 0; i < LASTQOS; ++i) {
      _field[i].setParent(this);
    }
  }
}
