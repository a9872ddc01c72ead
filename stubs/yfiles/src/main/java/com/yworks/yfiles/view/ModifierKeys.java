// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view;

/** A set of modifier keys, as bit flags. */
public final class ModifierKeys {
  public static final ModifierKeys NONE = new ModifierKeys(0);
  public static final ModifierKeys SHIFT = new ModifierKeys(1);
  public static final ModifierKeys CONTROL = new ModifierKeys(2);
  public static final ModifierKeys ALT = new ModifierKeys(4);
  public static final ModifierKeys META = new ModifierKeys(8);
  /** Control on Linux and Windows, Command (meta) on the Mac. */
  public static final ModifierKeys SHORTCUT = new ModifierKeys(16);

  private final int flags;

  private ModifierKeys(int flags) {
    this.flags = flags;
  }

  /** The union of both sets. */
  public ModifierKeys and(ModifierKeys other) {
    return new ModifierKeys(flags | other.flags);
  }

  public boolean contains(ModifierKeys other) {
    return (flags & other.flags) == other.flags;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ModifierKeys && ((ModifierKeys) o).flags == flags;
  }

  @Override
  public int hashCode() {
    return flags;
  }
}
