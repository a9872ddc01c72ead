/*
 * Binds a field source to one Instance and notifies registered listeners when a value is ready.
 * The listener list is created on the first addListener. valueReady runs the inherited handling
 * first, then notifies listeners only if a value is hooked.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.data.field.IInstanceFieldSourceListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InstanceFieldSource extends GeneralFieldSource implements
    IInstanceFieldSource {

  private Instance instance;
  private List<IInstanceFieldSourceListener> listeners;

  public InstanceFieldSource(Instance instance, TypeCode typeCode) {
    this(instance, typeCode, false, 0);
  }

  public InstanceFieldSource(Instance instance, TypeCode typeCode,
      boolean isBufferingValues, int bufferSizeLimit) {
    // This parent constructor sets fillSampleInfo to true, so instance sources always get a sample
    // info field.
    super(typeCode, isBufferingValues, bufferSizeLimit);

    this.instance = instance;
  }

  @Override
  public Instance getInstance() {
    return instance;
  }

  @Override
  public void setInstance(Instance instance) {
    this.instance = instance;
  }

  @Override
  public String getName() {
    // Needs a non-null instance. The name follows the instance's toString, so it changes after
    // setInstance.
    return instance.toString();
  }

  @Override
  public synchronized void addListener(IInstanceFieldSourceListener listener) {
    // The list is created under this object's lock, so two concurrent first adds share one list.
    if (listeners == null) {
      this.listeners = new CopyOnWriteArrayList<IInstanceFieldSourceListener>();
    }

    listeners.add(listener);
  }

  @Override
  public void removeListener(IInstanceFieldSourceListener listener) {
    // Before any add there is no list, and removing does nothing.
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  private void fireValueReady() {
    if (listeners != null) {
      /*
       * The copy-on-write list lets a listener remove itself while in the
       * listener callback.
       */
      for (IInstanceFieldSourceListener listener : listeners) {
        listener.dataReady(this);
      }
    }
  }

  @Override
  public void valueReady() {
    super.valueReady();
    
    if (isValueHooked()) {
      // Notification follows the inherited valueReady, so listeners run after the parent's
      // handling of the value.
      fireValueReady();
    }
  }
}
