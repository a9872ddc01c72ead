package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.console.entitymodel.matchanalysis.KeyedConsistentlyMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalysisKind;

/**
 * Contains the information that is shown in the result section of the
 * 'match analysis' dialog.
 *
 */
public class KeyedConsistentlyMatchCriterionImpl extends MatchCriterionImpl implements KeyedConsistentlyMatchCriterion {
	
	/**
	 * Stored exactly as passed; neither value is checked or copied, and either may be null.
	 */
	private final Object offeredValue;
	private final Object requestedValue;
	
	/**
	 * Constructor taking information to be used to provide the user with 
	 * information on how to fix the failure of this criterion
	 * 
	 * @param offeredValue the offered value
	 * @param requestedValue the requestedValue
	 */
	public KeyedConsistentlyMatchCriterionImpl(Object offeredValue, Object requestedValue) {
		// The kind and display name are fixed; only the offered and requested values vary between
		// instances.
		super(MatchAnalysisKind.KEYED_CONSISTENCY, "Key Consistency");
		this.offeredValue = offeredValue;
		this.requestedValue = requestedValue;
	}

	@Override
	public Object getOfferedValue() {
		return offeredValue;
	}

	@Override
	public Object getRequestedValue() {
		return requestedValue;
	}

}
