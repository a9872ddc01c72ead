/*
 * Models a refilter kind as one of three display strings, "None", "All" and "On Demand", whose
 * array positions serve as the int codes 0 to 2. Static helpers convert between codes and strings.
 * Each instance keeps a current value, plus a pending new value and a saved previous value used
 * during a qos update.
 */
package com.lornevex.tools.datamodel.qos;

public class RefilterKindField extends QosField {
  public static final int NONE     = 0;
  public static final int ALL = 1;
  public static final int DEMAND   = 2;

  private static Range _range;

  /**
   * Order matters: each constant is the index of its string here, so reordering the array changes
   * what every code maps to.
   */
  public static String values[] = {
    "None",
    "All",
    "On Demand"
  };

  /**
   * The value is stored as given, without checking that it is one of the strings in values.
   */
  public RefilterKindField(Object value) {
    _current_value = value;
    _range = new Range(values);
  }

  public RefilterKindField() {
    _current_value = values[NONE];
    _range = new Range(values);
  }

  public final String getName() {
    return "refilter_kind";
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

  /**
   * Narrows to int and indexes values directly, so 2 gives "On Demand" and any code outside 0 to 2
   * throws ArrayIndexOutOfBoundsException.
   */
  public static String longToKind(long kind) {
    return values[(int)kind];
  }

  public static String intToKind(int kind) {
    return values[kind];
  }

  /**
   * Compares exactly and case-sensitively, so "on demand" throws IllegalArgumentException, and a
   * null kind throws NullPointerException at equals.
   */
  public static int kindToInt(String kind) {
    if (kind.equals(values[NONE]))
      return NONE;
    else if (kind.equals(values[ALL]))
      return ALL;
    else if (kind.equals(values[DEMAND]))
      return DEMAND;
    else
      throw new IllegalArgumentException("Invalid reliability kind");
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
   * Copies the current value so it can still be read after setValue replaces it.
   */
  public void setPrevValue() {
    _prev_value = _current_value;
  }
  public void clearPrevValue() {
    _prev_value = null;
  }
}
