/*
 * Describes one security match check between a DataWriter and a DataReader. It exposes both
 * endpoints, the trust protection information of each, and the two values the check treats as
 * offered and as requested.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis.security;

import com.lornevex.dds.infrastructure.EndpointTrustProtectionInfo;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;

/**
 * Compares the trust protection information of a DataWriter and a DataReader.
 */
public interface EndpointTrustProtectionInfoMatchCriterion extends MatchCriterion {
    DataWriterModel getDataWriter();

    DataReaderModel getDataReader();

    EndpointTrustProtectionInfo getDataWriterTrustProtectionInfo();

    EndpointTrustProtectionInfo getDataReaderTrustProtectionInfo();

    EndpointTrustProtectionInfo getOfferedValue();

    EndpointTrustProtectionInfo getRequestedValue();
}
