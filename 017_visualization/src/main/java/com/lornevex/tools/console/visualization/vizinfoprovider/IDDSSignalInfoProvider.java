/*
 * Adds the field path that picks one field out of an instance's samples.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.tools.console.data.field.FieldPath;

public interface IDDSSignalInfoProvider extends ISignalInfoProvider, IInstanceInfoProvider{

	
	public FieldPath getFieldPath();
}
