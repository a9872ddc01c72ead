/*
 * A named qos field that stores an arbitrary object as its current value, and keeps a pending new
 * value and a saved previous value for updates. No type check is made on the value, and getRange
 * returns null.
 */
package com.lornevex.tools.datamodel.qos;

public class RtpsReliableWriterProtocolField extends QosField {
  String _name;

  /**
   * With no name given, _name stays null and getName returns null.
   */
  public RtpsReliableWriterProtocolField() {
  }

  public RtpsReliableWriterProtocolField(String name) {
    _name = name;
  }

  public RtpsReliableWriterProtocolField(String name, Object value) {
    _name = name;
    _current_value = value;
  }

  public void clearNewValue() {
    _new_value = null;
  }

  public void clearPrevValue() {
    _prev_value = null;
  }

  public String getName() {
    return _name;
  }

  public Object getNewValue() {
    return _new_value;
  }

  public Qos getParent() {
    return parent;
  }

  public Object getPrevValue() {
    return _prev_value;
  }

  public Range getRange() {
    return null;
  }

  public Object getValue() {
    return _current_value;
  }

  public void setNewValue(Object value) {
    _new_value = value;
  }

  public void setParent(Qos parent) {
    this.parent = parent;
  }

  /**
   * Takes the snapshot from the current value, so it must be called before setValue if the old
   * value is needed.
   */
  public void setPrevValue() {
    _prev_value = _current_value;
  }

  public void setValue(Object value) {
    _current_value = value;
  }
}
