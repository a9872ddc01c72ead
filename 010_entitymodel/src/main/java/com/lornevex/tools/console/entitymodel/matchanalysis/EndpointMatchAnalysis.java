/*
 * Narrows a match analysis to one between a single data writer and a single data reader, and
 * exposes both endpoints.
 */
package com.lornevex.tools.console.entitymodel.matchanalysis;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;

public interface EndpointMatchAnalysis extends MatchAnalysis{
    DataWriterModel getDataWriter();
    
    DataReaderModel getDataReader();
}
