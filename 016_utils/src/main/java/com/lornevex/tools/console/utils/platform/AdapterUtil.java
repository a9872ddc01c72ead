/*
 * Returns the object itself when it already has the requested type; otherwise returns an adapter
 * from the object or from the platform adapter manager.
 */
package com.lornevex.tools.console.utils.platform;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

public class AdapterUtil
{
	public static Object convert(Object adaptable,Class<?> clazz)
	{
		if(clazz.isAssignableFrom(adaptable.getClass()))
			return adaptable;

		if(adaptable instanceof IAdaptable)
			return ((IAdaptable)adaptable).getAdapter(clazz);

		return Platform.getAdapterManager().getAdapter(adaptable, clazz);
	}
}
