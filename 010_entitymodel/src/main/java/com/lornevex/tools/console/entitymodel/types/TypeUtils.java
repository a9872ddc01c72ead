package com.lornevex.tools.console.entitymodel.types;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.dds.utils.TypeFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A utility class.
 *
 */
public class TypeUtils {
    private static final Logger logger = LogManager.getLogger(TypeUtils.class);

    /**
     * Takes input information and creates a list of ranked types based on relevance and whether or
     * not the ranked type originated from a type code file as opposed to the system.
     *
     * @param topic the selected topic. Could be {@code null}
     * @param typeFileDescriptor the list of type code files that must be loaded into type codes.
     *            Could be {@code null}.
     * @param isForSubscription if true then the caller is asking for the creation of a list of
     *            relevant types for a DataReader.
     * @return a list of type codes ranked by relevance.
     */
    public static List<RankedType> createRankedTypesList(final DomainTopic topic,
                                                         final TypeFileDescriptor typeFileDescriptor,
                                                         final boolean isForSubscription) {
        // create a list of types previously associated with the application(s).
        List<TypeInfo> existingDataTypeInfos = SystemDataTypes.INSTANCE.getAllTypeInfos(false);

        /*
         * Step 1 - Map the occurrences of the type names associated with the selected topic so we
         * can check the relative occurrences when doing the relevance testing
         */
        Map<TypeInfo, Integer> topicTypeOccurrences = (topic == null) ? Map.of()
                : getTypeOccurrences(existingDataTypeInfos.stream()
                    .filter(typeInfo -> typeInfo.getTopics().contains(topic)).toList(), topic,
                    !isForSubscription);

        /*
         * Step 2 - Create a list of type code found in the select file(s) - if a file was selected
         */
        List<TypeInfo> dataTypeInfosFromFile = new ArrayList<>();
        // Each file fails on its own: a bad file is logged and skipped, and the remaining files
        // are still loaded.
        if ((typeFileDescriptor != null) && typeFileDescriptor.hasAnyValidXmlFile()) {
            try {
                for (File file : typeFileDescriptor.getXmlFiles()) {
                    if (!file.exists()) {
                        continue;
                    }
                    try {
                        // get all the top level type names in the XML file
                        for (String typeName : TypeCodeUtils.getTopLevelTypeNames(file)) {
                            TypeCode typeCode = TypeCodeUtils.createTypeCodeFromXmlFile(file,
                                typeName, typeFileDescriptor.getIncludeDirectories(),
                                typeFileDescriptor.getUnboundedStringMaxLength(),
                                typeFileDescriptor.getUnboundedSequenceMaxLength());
                            if (typeCode != null) {
                                // File types get no TypeObject, so their ID is "unknown".
                                dataTypeInfosFromFile.add(new TypeInfo(typeCode, null));
                            }
                        }
                    } catch (Exception e) {
                        logger.error("Failed to load data types.", e);
                    }
                }
            } catch (Exception e) {
                logger.error("Failed to load type names", e);
            }
        }

        /*
         * Step 3 - Create a list of ranked types.
         */
        Set<RankedType> existingTypesRanked = existingDataTypeInfos.stream()
            .map(typeInfo -> new RankedType(
                typeInfo, getRelevance(typeInfo, topicTypeOccurrences), false))
            .collect(Collectors.toSet());
        Set<RankedType> xmlFileTypesRanked = dataTypeInfosFromFile.stream()
            .map(typeInfo -> new RankedType(
                typeInfo, getRelevance(typeInfo, topicTypeOccurrences), true))
            .collect(Collectors.toSet());
        // add the types that were already registered in the system as options.
        xmlFileTypesRanked.addAll(existingTypesRanked);

        // sort in descendent order - highest is first.
        List<RankedType> rankedTypes = xmlFileTypesRanked.stream().collect(Collectors.toList());
        // Sorting in reverse puts the highest-ranked type first.
        Collections.sort(rankedTypes, Collections.reverseOrder());

        // Every entry receives the top relevance so it can be compared against the best score;
        // with an empty list nothing is set.
        rankedTypes.stream().findFirst().ifPresent(highestRanked ->
        // propagate the relevance of the highest one found.
        rankedTypes.stream().forEach(rankedType -> rankedType
            .setHighestRelevance(highestRanked.getRelevance())));

        return rankedTypes;
    }

    /**
     * Gets the relevance of a type code.
     *
     * @param typeInfo - the {@link TypeInfo} to compare against a list of type codes previously
     *            associated with an application on the console.
     * @param topicTypeOccurrences - used as quick lookup to determine the type code being tested
     *            was previously associated with a application running the console at the time type
     *            code was fetched by {@link SystemDataTypes}.
     * @return an integer providing a relevance score on how likely a type code may be correct. The
     *         higher in the score the more likely the type
     */
    public static int getRelevance(final TypeInfo typeInfo,
                                   final Map<TypeInfo, Integer> topicTypeOccurrences) {
        DataTypeMetric metric = new DataTypeMetric(typeInfo.getTypeCode());
        // Each type seen on the topic adds to the metric, weighted by its occurrence count.
        for (TypeInfo topicTypeInfo : topicTypeOccurrences.keySet()) {
            metric.checkType(topicTypeInfo.getTypeCode(),
                topicTypeOccurrences.getOrDefault(topicTypeInfo, 0));
        }
        return metric.getRelevance();
    }

    /**
     * Helper method to get a list of type collected from the system with the number of type
     * occurrences for each type code.
     *
     * @param typeInfos - list of types found in the system
     * @param topic The DDS domain topic to filter by
     * @param countDataReaders if true then the occurrences are counted and mapped for the data
     *            readers.
     * @return a map of the type info with the number of occurrences associated with the {@code topic
     *         }
     */
    public static Map<TypeInfo, Integer> getTypeOccurrences(final List<TypeInfo> typeInfos,
                                                            final DomainTopic topic,
                                                            final boolean countDataReaders) {
        // Collectors.toMap throws on duplicate keys, so the list must not hold two TypeInfos with
        // the same hash.
        return typeInfos.stream()
            .collect(Collectors.toMap(typeInfo -> typeInfo, typeInfo -> {
                // get the number of times this TypeInfo was used by a data reader
                int readerCount = (int) typeInfo.getDataReaders().stream()
                    .filter(dr -> ((Object) dr.getDomainTopic()).equals(topic))
                    .count();
                int writerCount = (int) typeInfo.getDataWriters().stream()
                    .filter(dw -> ((Object) dw.getDomainTopic()).equals(topic))
                    .count();
                int count = countDataReaders ? readerCount : writerCount;
                // let's strive to have at least one count
                if (count == 0) {
                    // Falls back to the other side's count when the preferred side is zero, so a
                    // type seen only through writers still scores when readers were asked for, and
                    // the reverse.
                    count = countDataReaders ? writerCount : readerCount;
                }
                return count;
            }));
    }

}
