/*
 * Builds the match criteria between one writer and one reader: type consistency, keyed
 * consistency, immutable QoS, mutable QoS and security, appended to the inherited criteria in that
 * order. Mutable QoS criteria also get the inherited listener on their matchStatus property, so
 * later status changes in those criteria reach this analysis.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.EndpointMatchAnalysis;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchAnalyzer;
import com.lornevex.tools.console.entitymodel.matchanalysis.MutableQosMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.TypeConsistencyMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.SecurityMatchAnalyzer;

import java.util.List;

public class EndpointMatchAnalysisImpl extends MatchAnalysisImpl implements
        EndpointMatchAnalysis {

    public EndpointMatchAnalysisImpl(DataWriterModel dataWriter,
            DataReaderModel dataReader) {
        super(dataWriter, dataReader);
    }

    @Override
    public DataWriterModel getDataWriter() {
        return (DataWriterModel) firstEntityModel;
    }

    @Override
    public DataReaderModel getDataReader() {
        return (DataReaderModel) secondEntityModel;
    }

    @Override
    protected void addAllCriteria() {
        DataWriterModel dataWriter = getDataWriter();
        DataReaderModel dataReader = getDataReader();
        Sample<SubscriptionBuiltinTopicData> readerBit = dataReader
                .getBuiltinTopicData();
        Sample<PublicationBuiltinTopicData> writerBit = dataWriter
                .getBuiltinTopicData();

        // The type criterion may be absent, and a null result adds nothing, unlike the keyed
        // criterion, which is added as returned.
        TypeConsistencyMatchCriterion typeConsistency = MatchAnalyzer
                .analyzeTypeConsistency(dataWriter, dataReader);
        if (typeConsistency != null) {
            criteria.add(typeConsistency);
        }

        criteria.add(MatchAnalyzer.analyzeKeyedConsistency(dataWriter, dataReader));
        // Immutable QoS is checked from the raw builtin data of both endpoints rather than from
        // the models.
        criteria.addAll(MatchAnalyzer.analyzeImmutableQos(writerBit.getData(),
                readerBit.getData()));

        List<MutableQosMatchCriterion> mutableQosCriteria = MatchAnalyzer
                .createMutableQosMatchCriteria(dataWriter, dataReader);
        // Each mutable criterion is registered before it is added, so it is already observed when
        // it joins the list; immutable criteria get no listener, so only these criteria pass
        // status changes on to the listener.
        for (MutableQosMatchCriterion criterion : mutableQosCriteria) {
            criterion.addPropertyChangeListener("matchStatus",
                    mutableQosCriterionListener);
            criteria.add(criterion);
        }
        criteria.addAll(SecurityMatchAnalyzer.analyzeSecurityMatchCriteria(dataWriter, dataReader));
    }
}
