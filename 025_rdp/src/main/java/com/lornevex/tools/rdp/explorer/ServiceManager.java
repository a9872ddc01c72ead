/*
 * Keeps a static reference to the most recently constructed instance, which getDefault returns;
 * before any construction that reference is null. The package-visible map relates Guid keys to DDS
 * entities.
 */
package com.lornevex.tools.rdp.explorer;

import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.datamodel.Guid;

import java.util.HashMap;
import java.util.logging.Logger;

public class ServiceManager {
	
	private static ServiceManager _theSingleton;
	
	public enum ServiceTypes {
		ChangeQos
	};

	public ServiceManager(Logger logger) {
		_theSingleton = this;
	}
	
	public static ServiceManager getDefault() {
		return _theSingleton;
	}

	HashMap<Guid, DDSEntity> entities = new HashMap<Guid, DDSEntity>();	
}
