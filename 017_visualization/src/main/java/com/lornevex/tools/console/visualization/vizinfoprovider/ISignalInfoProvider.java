/*
 * A provider that also states what kind of data its signal carries.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

public interface ISignalInfoProvider extends IVizInfoProvider{

	
	SignalDataType getDataType();
	
}
