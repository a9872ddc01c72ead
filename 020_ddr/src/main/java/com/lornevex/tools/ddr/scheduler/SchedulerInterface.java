/*
 * Declares one operation that schedules an action by name at a given date.
 */
package com.lornevex.tools.ddr.scheduler;

import java.util.Date;

public interface SchedulerInterface {

	void scheduleEvent(String action, Date date);
}
