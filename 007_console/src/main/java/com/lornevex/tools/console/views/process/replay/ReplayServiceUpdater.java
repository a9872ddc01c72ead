/*
 * Base for the replay rows: extractValue maps a null status to "N/A" and otherwise delegates to
 * getValue, so subclasses only handle a status that is present.
 */
package com.lornevex.tools.console.views.process.replay;

import com.lornevex.tools.console.entitymodel.ReplayEntityStatus;
import com.lornevex.tools.console.views.process.TextUpdater;

import org.eclipse.swt.widgets.Text;

abstract class ReplayServiceUpdater extends
TextUpdater<ReplayEntityStatus> {

  public ReplayServiceUpdater(Text text) {
    super(text);
  }

  protected String extractValue(ReplayEntityStatus t) {
    String result = "N/A";
    if (t != null) {
      result = getValue(t);
    }
    return result;
  }

  protected abstract String getValue(ReplayEntityStatus t);

}
