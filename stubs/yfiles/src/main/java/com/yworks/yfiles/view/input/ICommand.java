// Stand-in for the yFiles graph library (com.yworks.yfiles): only what the console calls.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.view.GraphControl;

/** A command run on a target control. */
@FunctionalInterface
public interface ICommand {
  double ZOOM_STEP = 1.25;

  ICommand INCREASE_ZOOM = (parameter, target) -> ((GraphControl) target)
      .setZoom(((GraphControl) target).getZoom() * ZOOM_STEP);
  ICommand DECREASE_ZOOM = (parameter, target) -> ((GraphControl) target)
      .setZoom(((GraphControl) target).getZoom() / ZOOM_STEP);

  void execute(Object parameter, Object target);
}
