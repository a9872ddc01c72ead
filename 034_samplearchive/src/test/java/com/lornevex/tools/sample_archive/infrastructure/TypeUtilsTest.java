/*
 * Checks that findTypeSupport, for the SERIALIZABLE representation, returns the very object
 * QosPolicyCountTypeSupport.get_instance gives, compared by identity.
 */
package com.lornevex.tools.sample_archive.infrastructure;

import static org.junit.jupiter.api.Assertions.assertSame;

import CyneVo.QosPolicyCountTypeCode;
import CyneVo.QosPolicyCountTypeSupport;

import org.junit.jupiter.api.Test;

class TypeUtilsTest {

    @Test
    void serializableRepresentationFindsTheGeneratedTypeSupportOfTheTypeCode() {
        assertSame(QosPolicyCountTypeSupport.get_instance(),
            TypeUtils.findTypeSupport(TypeRepresentation.SERIALIZABLE, QosPolicyCountTypeCode.VALUE));
    }
}
