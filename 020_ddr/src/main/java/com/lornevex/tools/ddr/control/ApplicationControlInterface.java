/*
 * Declares the playback, recording and configuration commands a controller must accept, plus a
 * query for the name of its current state.
 */
package com.lornevex.tools.ddr.control;

public interface ApplicationControlInterface {
	
	public void pauseResume();
	
	public void play();
	
	public void playSingleStep();
	
	public void search();
	
	public void stop();
	
	public void configure();
	
	public void record();
	
	public void recordOverFile();
	
	public String getStateName();

}
