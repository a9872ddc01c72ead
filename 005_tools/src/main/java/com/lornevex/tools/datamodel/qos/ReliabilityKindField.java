/*
 * Models the reliability kind as "Best Effort" (code 0) or "Reliable" (code 1), and stores it in
 * the field as the display string. Static helpers convert between codes and strings. Instances
 * keep a current value, plus a pending new value and a saved previous value used during a qos
 * update.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * This class encapsulates the portion of the reliability Qos field
 * that handles the kind.
 * @see Range
 */
public class ReliabilityKindField extends QosField {
  public static final int BESTEFFORT = 0;
  public static final int RELIABLE = 1;

  /**
   * Static, so one Range is shared by all instances; each constructor replaces it with a new Range
   * over the same two strings.
   */
  private static Range _range;

  public static String values[] = {
    "Best Effort",
    "Reliable"
  };

  /**
   * The value is stored without checking it against values.
   */
  public ReliabilityKindField(Object value) {
    _current_value = value;
    _range = new Range(values);
  }

  public ReliabilityKindField() {
    _current_value = values[BESTEFFORT];
    _range = new Range(values);
  }

  public final String getName() {
    return "reliability_kind";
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
   * Narrowing cast then index: 1 gives "Reliable", while anything but 0 or 1 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static String longToKind(long kind) {
    return values[(int)kind];
  }

  public static String intToKind(int kind) {
    return values[kind];
  }

  /**
   * Exact string comparison: "reliable" throws IllegalArgumentException, and a null kind throws
   * NullPointerException.
   */
  public static int kindToInt(String kind) {
    if (kind.equals(values[BESTEFFORT]))
      return BESTEFFORT;
    else if (kind.equals(values[RELIABLE]))
      return RELIABLE;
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
  public void setPrevValue() {
    _prev_value = _current_value;
  }
  public void clearPrevValue() {
    _prev_value = null;
  }


}
