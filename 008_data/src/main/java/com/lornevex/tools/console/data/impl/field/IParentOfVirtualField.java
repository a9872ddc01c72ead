package com.lornevex.tools.console.data.impl.field;

import com.lornevex.tools.console.data.field.IField;

public interface IParentOfVirtualField extends IField {
  /**
   * Create a real child field for the given parent, name and index.
   */
  IField createRealChildField(IField parent, String name, int index);
}
