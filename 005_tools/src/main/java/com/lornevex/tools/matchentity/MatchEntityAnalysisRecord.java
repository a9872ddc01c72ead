/*
 * Holds one analysis entry: a qosName, two values, an analysis text and a
 * MatchEntityUtilities.MatchingResult, each a public final field that only the constructor
 * assigns, with no checks.
 */
package com.lornevex.tools.matchentity;

public class MatchEntityAnalysisRecord {
	public final String qosName;
	public final String value1;
	public final String value2;
	public final String analysis;
	public final MatchEntityUtilities.MatchingResult match;
	
	public MatchEntityAnalysisRecord(String aQosName,
			                         String aValue1,
			                         String aValue2,
			                         String anAnalysis,
			  		                 MatchEntityUtilities.MatchingResult match) {
		qosName = aQosName;
		value1 = aValue1;
		value2 = aValue2;
		analysis = anAnalysis;
		this.match = match;
	}
}
