/*
 * A match criterion that compares one field of a QoS policy. It gives the policy class, the
 * policy's name, the field's name, and the offered and requested values.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.dds.infrastructure.QosPolicy;

public interface ImmutableQosMatchCriterion extends MatchCriterion {
    
    Class<? extends QosPolicy> getQosPolicy();
    
    String getQosPolicyName();
    
    String getQosFieldName();
    
    Object getOfferedValue();
    
    Object getRequestedValue();
}
