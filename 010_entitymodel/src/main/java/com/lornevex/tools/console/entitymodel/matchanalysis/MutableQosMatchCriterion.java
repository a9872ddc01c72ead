/*
 * A QoS field criterion whose offered and requested values can change. The two constants are the
 * property names for those changes, and the criterion can be disposed.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.tools.console.entitymodel.BoundPropertyContainer;
import com.lornevex.tools.console.utils.Disposable;

public interface MutableQosMatchCriterion extends ImmutableQosMatchCriterion,
    BoundPropertyContainer, Disposable {
    
    public static final String OFFERED_VALUE_CHANGED_PROPERTY_NAME = "offeredValue";
    
    public static final String REQUESTED_VALUE_CHANGED_PROPERTY_NAME = "requestedValue";
    
}
