/*
 * Stores a free-form string value under a caller-chosen alias, which getName returns, together
 * with a pending new value and a saved previous value used for updates.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * This Class encapsulates a string field.
 */
public class StringField extends QosField {
  /**
   * Static, so all StringField instances share one Range, which each construction replaces with a
   * new default Range.
   */
  private static Range _range;
  private String _alias;

  public StringField(String alias, Object value) {
    _current_value = value;
    _alias = alias;
    _range = new Range();
  }

  public StringField(String alias) {
    // Defaults to an empty string rather than null, so getValue gives a String until setValue
    // changes it.
    _current_value = new String("");
    _alias = alias;
    _range = new Range();
  }

  /**
   * A fixed type label that does not depend on the alias.
   */
  public final String getRealName() {
    return "String";
  }

  public final String getName() {
    return _alias;
  }

  public final Object getValue() {
    return _current_value;
  }

  public void setValue(Object value) {
    _current_value = value;
  }

  public Range getRange() {
    return _range;
  }

  public void setParent(Qos parent) {
    this.parent = parent;
  }

  public Qos getParent() {
    return parent;
  }

  // Methods for qos update
  public final Object getNewValue() {
    return _new_value;
  }
  public void setNewValue(Object value) {
    _new_value = value;
  }
  public void clearNewValue() {
    _new_value = null;
  }

  public final Object getPrevValue() {
    return _prev_value;
  }
  /**
   * Copies the current reference so the old value stays readable after setValue.
   */
  public void setPrevValue() {
    _prev_value = _current_value;
  }
  public void clearPrevValue() {
    _prev_value = null;
  }


}
