/*
 * A named numeric value that can be set and watched; each listener gets every new sample along
 * with the value it replaced.
 */
package com.lornevex.tools.console.entitymodel.measurement;

public interface Measurement {

  public String getName();

  public double getValue();
  
  void setValue(double value);

  public void addListener(Listener listener);

  public void removeListener(Listener listener);

  public interface Listener {
    void sampleArrived(Measurement measurement, double oldValue);
  }
}
