/*
 * Builds the replay-specific part of a process info panel: three label/value rows showing the
 * current replay time and the child topic counts. Each row gets an anonymous updater that turns a
 * ReplayEntityStatus into text. The updater is kept in textUpdaters, subscribed to the service's
 * "entityStatus" property changes, and then given the current status once, so the row shows a
 * value before the first change event arrives.
 */
package com.lornevex.tools.console.views.process.replay;

import com.lornevex.tools.console.entitymodel.ReplayEntityStatus;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.views.process.ProcessInfo;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ReplayProcessInfo extends ProcessInfo {

  /**
   * Create the composite.
   */
  public ReplayProcessInfo(ReplayService replayService,Composite parent, int style) {
    super(replayService,parent, style);
    
    Text text; 
    
    text = createLabelAndValue("Current Time:");
    ReplayServiceUpdater currentTimeUpdater = new ReplayServiceUpdater(text){

      @Override
      protected String getValue(ReplayEntityStatus t) {
	Date currentTime = t.getCurrentTime();
	// A status can exist without a current time, so that case is handled here, apart from the
	// null-status case that the base updater already maps to "N/A".
	if (currentTime == null){
	  return "N/A";
	}
	return DateUtils.formatDate(currentTime);
      }
    };
    textUpdaters.add(currentTimeUpdater);
    replayService.addPropertyChangeListener("entityStatus", currentTimeUpdater);
    currentTimeUpdater.updateValue(replayService.getEntityStatus());
    
    
    text = createLabelAndValue("Child Topic Count:");
    ReplayServiceUpdater childTopicCountUpdater = new ReplayServiceUpdater(text){

      @Override
      protected String getValue(ReplayEntityStatus t) {
	// Both count rows go through NumberUtils.format, so they share one number style.
	return NumberUtils.format(t.getChildTopicCount());
      }
    };
    
    textUpdaters.add(childTopicCountUpdater);
    replayService.addPropertyChangeListener("entityStatus", childTopicCountUpdater);
    childTopicCountUpdater.updateValue(replayService.getEntityStatus());
    
    
    text = createLabelAndValue("Active Child Topic Count:");
    ReplayServiceUpdater activeChildTopicCountUpdater = new ReplayServiceUpdater(text){

      @Override
      protected String getValue(ReplayEntityStatus t) {
	return NumberUtils.format(t.getActiveChildTopicCount());
      }
    };
    textUpdaters.add(activeChildTopicCountUpdater);
    replayService.addPropertyChangeListener("entityStatus", activeChildTopicCountUpdater);
    activeChildTopicCountUpdater.updateValue(replayService.getEntityStatus());
  }


}
