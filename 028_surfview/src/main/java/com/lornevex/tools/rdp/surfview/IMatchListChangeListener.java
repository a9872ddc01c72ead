package com.lornevex.tools.rdp.surfview;

import com.lornevex.tools.datamodel.ModelEntity;

import java.util.HashSet;

/**
 * Match list change listener interface
 */
public interface IMatchListChangeListener {

	/**
	 * Receives the live match set held by the plug-in, not a copy, after each change.
	 */
	void matchListChanged(HashSet<ModelEntity> matchList);
}
