package com.lornevex.tools.datamodel.qos;

/* Class : ReceiverPoolQos ----------------------------------------
This qos encapsulates the receiver thread pool settings. ---------

```
interface ReceiverPoolQos {

  field ThreadSettingsQosPolicy thread_settings; // the settings of the receiver threads

  field long buffer_size; // The size, in octets, of a receive buffer

  field long buffer_alignment; // The required alignment, in octets, for the receive buffers

};
```
*/

public class ReceiverPoolQos extends Qos {

  /**
   * Field indices into _field; each must stay below LASTQOS and be unique, since create() fills
   * exactly these slots.
   */
  public static final int THREAD_SETTINGS = 0;
  public static final int BUFFER_SIZE = 1;
  public static final int BUFFER_ALIGNMENT = 2;
  private static final int LASTQOS = 3;

  private void create() {
    _field = new QosField[LASTQOS];
    _field[THREAD_SETTINGS] = new ThreadSettingsField("thread_settings");
    _field[BUFFER_SIZE] = new IntegerField("buffer_size");
    _field[BUFFER_ALIGNMENT] = new IntegerField("buffer_alignment");
  }

  public ReceiverPoolQos() {
    create();
    setQosFieldParent();
  }

  /**
   * Values are set before setQosFieldParent, so the parent link is attached once every slot holds
   * its final value.
   */
  public ReceiverPoolQos(
      Object thread_settings, Object buffer_size, Object buffer_alignment) {
    create();
    _field[THREAD_SETTINGS].setValue(thread_settings);
    _field[BUFFER_SIZE].setValue(buffer_size);
    _field[BUFFER_ALIGNMENT].setValue(buffer_alignment);
    setQosFieldParent();
  }

  public String getName() {
    return "ReceiverPoolQos";
  }

  public boolean isMutable() {
    return false;
  }

  /**
   * Every slot up to LASTQOS must be filled by create() first, or this loop throws
   * NullPointerException.
   */
  private void setQosFieldParent() {
    for (int i = 0; i < LASTQOS; ++i) {
      _field[i].setParent(this);
    }
  }
}
