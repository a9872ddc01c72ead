/*
 * A signal that is named rather than located by topic and field.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

public interface IDerivedSignalInfoProvider extends ISignalInfoProvider{
	
	String getSignalName();
}
