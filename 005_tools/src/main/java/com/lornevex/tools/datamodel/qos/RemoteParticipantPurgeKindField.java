/*
 * Holds the remote participant purge kind as one of two strings, whose positions give the codes 0
 * and 1. Static helpers convert between the two forms. Unlike the other kind fields, only the
 * current value and the parent are stored here: the update setters and clear methods do nothing,
 * and their getters return null.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * This class encapsulates the portion of the RemoteParticipantPurge Qos field
 * that handles the kind.
 * @see Range
 */
public class RemoteParticipantPurgeKindField extends QosField {
  public static final int LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE = 0;
  public static final int NO_REMOTE_PARTICIPANT_PURGE = 1;

  public static String values[] = {
    "LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE",
    "NO_REMOTE_PARTICIPANT_PURGE"
  };

  /**
   * Defaults to index 0, LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE.
   */
  public RemoteParticipantPurgeKindField() {
    _current_value = values[0];
  }

  public RemoteParticipantPurgeKindField(String value) {
    this._current_value = value;
  }

  public void clearNewValue() {
  }

  public void clearPrevValue() {
  }

  public String getName() {
    return "remote_participant_purge_kind";
  }

  /**
   * Always null, because setNewValue keeps nothing.
   */
  public Object getNewValue() {
    return null;
  }

  public Qos getParent() {
    return this.parent;
  }

  public Object getPrevValue() {
    return null;
  }

  /**
   * Returns no Range, so no list of allowed values is offered for this field.
   */
  public Range getRange() {
    return null;
  }

  public Object getValue() {
    return _current_value;
  }

  public void setNewValue(Object value) {
  }

  public void setParent(Qos parent) {
    this.parent = parent;
  }

  public void setPrevValue() {
  }

  public void setValue(Object value) {
    this._current_value = value;
  }

  /**
   * Casts to int and indexes values, so only 0 and 1 are valid; any other code throws
   * ArrayIndexOutOfBoundsException.
   */
  public static String longToKind(long kind) {
    return values[(int)kind];
  }

  public static String intToKind(int kind) {
    return values[kind];
  }

  /**
   * Returns 1 only for "NO_REMOTE_PARTICIPANT_PURGE"; any other string, including one that differs
   * only in case, throws IllegalArgumentException.
   */
  public static int kindToInt(String kind) {
    if (kind.equals(values[LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE])) {
      return LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE;
    } else if (kind.equals(values[NO_REMOTE_PARTICIPANT_PURGE])) {
      return NO_REMOTE_PARTICIPANT_PURGE;
    } else {
      throw new IllegalArgumentException("Invalid RemoteParticipantPurge kind");
    }
  }
}
