/*
 * A qos field whose current value is an RtpsWellKnownPorts object, holding either the defaults or
 * seven explicit numbers. It keeps a pending new value and a saved previous value for updates.
 * When no name was given, it reports a fixed fallback name.
 */
package com.lornevex.tools.datamodel.qos;

public class RtpsWellKnownPortsField extends QosField {

  /**
   * Starts from the default port numbers, 7400 as the base and the default gains and offsets.
   */
  public RtpsWellKnownPortsField(String name) {
    this.name = name;
    _current_value = new RtpsWellKnownPorts();
  }

  /**
   * This constructor does not set name, so getName returns the fallback "rtps_well_known_ports".
   */
  public RtpsWellKnownPortsField(
    int port_base,
    int domain_id_gain,
    int participant_id_gain,
    int builtin_multicast_port_offset,
    int builtin_unicast_port_offset,
    int user_multicast_port_offset,
    int user_unicast_port_offset)
  {
    _current_value = new RtpsWellKnownPorts(
      port_base,
      domain_id_gain,
      participant_id_gain,
      builtin_multicast_port_offset,
      builtin_unicast_port_offset,
      user_multicast_port_offset,
      user_unicast_port_offset);
  }

  public void clearNewValue() {
    _new_value = null;
  }

  public void clearPrevValue() {
    _prev_value = null;
  }

  public String getName() {
    // Covers both a field built by the numeric constructor and one given a null name.
    if (name == null) {
      return "rtps_well_known_ports";
    }
    return name;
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

  public void setPrevValue() {
    _prev_value = _current_value;
  }

  /**
   * Accepts any object, so the value need not still be an RtpsWellKnownPorts after this call.
   */
  public void setValue(Object value) {
    _current_value = value;
  }
}
