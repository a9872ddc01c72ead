/*
 * Base for the routing rows: extractValue shows "N/A" when no RoutingServiceData sample is
 * available yet and otherwise delegates to getValue, so each row only has to read one field.
 */
package com.lornevex.tools.console.views.process.routing;

import RTI.RoutingService.Monitoring.RoutingServiceData;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.views.process.TextUpdater;

import org.eclipse.swt.widgets.Text;

abstract class RoutingServiceDataUpdater extends
    TextUpdater<Sample<RoutingServiceData>> {

  public RoutingServiceDataUpdater(Text text) {
    super(text);
  }

  protected String extractValue(Sample<RoutingServiceData> t) {
    String result = "N/A";
    if (t != null) {
      result = getValue(t);
    }
    return result;
  }

  protected abstract String getValue(Sample<RoutingServiceData> t);

}
