/*
 * Holds a mask, a priority and a stack size as given to the constructor; the no-argument form
 * leaves all three at zero.
 */
package com.lornevex.tools.datamodel.qos;

public class ThreadSettings {

	private int mask;
	private int priority;
	private int stack_size;
	
	public ThreadSettings () {}
	
	public ThreadSettings (int mask, int priority, int stack_size) {
		this.mask       = mask;
		this.priority   = priority;
		this.stack_size = stack_size;
	}

}
