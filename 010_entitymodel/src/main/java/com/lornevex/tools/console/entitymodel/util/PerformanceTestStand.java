/*
 * Times the creation and removal of match analyses for domain participants and logs counts and
 * seconds at warn level. The enum singleton keeps a HashMap from participant entity to its
 * MatchAnalyses. testAddMatchAnalysesPerformance fills the map from every current entity, and
 * registerListener adds entries as participants are reported. testRemoveMatchAnalysesPerformance
 * asks each stored analyses to remove every key entity, then leaves the map unchanged. The map is
 * unsynchronized and is shared by the listener callback and the test methods.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyses;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysesFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public enum PerformanceTestStand {
	INSTANCE;
	
	private static final Logger logger = Logger.getLogger(PerformanceTestStand.class);
	
	private final PerformanceEntityModelManagerListener entityModelManagerListener = 
			new PerformanceEntityModelManagerListener();
	
	/**
	 * Keyed by entity; putting the same participant again replaces its earlier analyses.
	 */
	private final Map<EntityModel, MatchAnalyses> matchAnalyses = 
			new HashMap<EntityModel, MatchAnalyses>();

	public void testRemoveMatchAnalysesPerformance() {
		
		// The count is taken before timing starts, so it is not part of the measured time.
		int size = matchAnalyses.size();
		
		long start = System.currentTimeMillis();
		
		// Nested over the same map, so the work grows with the square of the entries. For example,
		// 3 participants make 9 removeMatchAnalysis calls.
		for(MatchAnalyses currentAnlyses : matchAnalyses.values()) {
			for(EntityModel entity : matchAnalyses.keySet()) {
				currentAnlyses.removeMatchAnalysis(entity);
			}
		}
		
		long finish = System.currentTimeMillis();
		
		logger.warn("remove: match analyses count : " + size);
		// Dividing by 1e3 gives seconds as a double; for example, 1500 ms logs 1.5.
		logger.warn("total time : " + (finish - start) / 1e3);
	}
	
	public void registerListener() {
		EntityModelManager.INSTANCE.addEntityModelManagerListener(entityModelManagerListener);
	}
	
	public void testAddMatchAnalysesPerformance() {
		
		long start = System.currentTimeMillis();		
		
		List<EntityModel> allEntityModels = EntityModelManager.getInstance().
				getEntityModels();
		
		// The measured time includes fetching all entity models as well as building the analyses.
		for(EntityModel entityModel : allEntityModels) {
			if(entityModel.getKind().isDomainParticipant()) {
				createMatchAnalyses(entityModel);
			}
		}
		
		long finish = System.currentTimeMillis();
		
		logger.warn("add: match analyses count : " + matchAnalyses.size());
		logger.warn("total time : " + (finish - start) / 1e3);

	}

	private void createMatchAnalyses(EntityModel entityModel) {
		matchAnalyses.put(entityModel, MatchAnalysesFactory.createMatchAnalyses(entityModel));	
	}
	
	private class PerformanceEntityModelManagerListener implements EntityModelManagerListener {

		@Override
		public void entityAdded(EntityModel entityModel) {
			
			// Only domain participants get analyses, the same rule testAddMatchAnalysesPerformance
			// applies.
			if (entityModel.getKind().isDomainParticipant()) {
				createMatchAnalyses(entityModel);				
			}		
		}

		@Override
		public void entityRemoved(EntityModel entityModel) {
			// nothing to do here
		}

		@Override
		public void filtersChanged(Set<EntityModelFilter> activeFilters) {
			// nothing to do here
		}

		@Override
		public void connectedDomainTopicsChanged() {
			// nothing to do here
			
		}
	}
		
}
