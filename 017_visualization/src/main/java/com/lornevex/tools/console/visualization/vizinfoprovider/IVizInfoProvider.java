/*
 * Root provider type; getProviderType returns one of the five tags declared here.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

public interface IVizInfoProvider{

	String TOPIC="Topic";
	String DATAWRITER="DataWriter";
	String INSTANCE="Instance";
	String DDS_SIGNAL="DDS_Signal";
	String DERIVED_SIGNAL="Derived_Signal";
	
	
	String getProviderType();
	
}
