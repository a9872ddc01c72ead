/*
 * Keeps the known remote entity models keyed by GUID, so each GUID maps to at most one stored
 * model.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0;

import com.lornevex.dds.infrastructure.GUID_t;

import java.util.HashMap;
import java.util.Map;

public class RemoteEntityModelManager {
	private final Map<GUID_t, RemoteEntityModel> map;

	public RemoteEntityModelManager() {
		map = new HashMap<>();
	}

	public RemoteEntityModel get(GUID_t guid) {
		return map.get(guid);
	}

	public boolean remove(GUID_t guid) {
		if (map.remove(guid) != null) {
			return true;
		}
		return false;
	}

	public void add(RemoteEntityModel item) {
		RemoteEntityModel storedItem = map.get(item.getGuid());
		if (storedItem == null) {
			map.put(item.getGuid(), item);
		} else {
			// A model for a GUID that is already present is merged into the stored instance, which
			// stays in the map; the new one only fills its unset fields and adds GUIDs.
			storedItem.mergeModel(item);
		}
	}
}
