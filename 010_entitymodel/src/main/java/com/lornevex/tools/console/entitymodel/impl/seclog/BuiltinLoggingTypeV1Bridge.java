/*
 * Builds a new-format security log message from a legacy one, so that both log topics can feed the
 * same V2-based log model. convert assigns the six text fields directly. It hands the timestamp,
 * structured data and severity to private helpers, each of which allocates new V2 objects, so the
 * result shares no time, sequence, entry or pair object with the input. Every helper dereferences
 * its argument, so a null message, timestamp, structured-data sequence or pair sequence ends in a
 * NullPointerException.
 */
package com.lornevex.tools.console.entitymodel.impl.seclog;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;

/**
 * Convert BuiltinLoggingType messages to BuiltinLoggingTypeV2 messages to handle compatibility case.
 *
 */
public class BuiltinLoggingTypeV1Bridge {
    /**
     * Convert the provided BuiltinLoggingType message to a BuiltinLoggingTypeV2.
     * 
     * @param other BuiltinLoggingType message
     * @return Converted BuiltinLoggingTypeV2 message
     */
    public static BuiltinLoggingTypeV2 convert(com.lornevex.legacy.DDSSecurity.BuiltinLoggingType other) {
        BuiltinLoggingTypeV2 out = new BuiltinLoggingTypeV2();
        out.hostname = other.hostname;
        out.hostip = other.hostip;
        out.appname = other.appname;
        out.procid = other.procid;
        out.msgid = other.msgid;
        out.message = other.message;

        out.timestamp = convertTime(other.timestamp);
        out.structured_data = convertStructuredData(other.structured_data);
        out.severity = convertLoggingLevel(other.severity);

        return out;
    }

    private static com.lornevex.DDSSecurity.Time_t convertTime(com.lornevex.legacy.DDSSecurity.Time_t oldTime) {
        com.lornevex.DDSSecurity.Time_t out = new com.lornevex.DDSSecurity.Time_t();
        out.sec = oldTime.sec;
        out.nanosec = oldTime.nanosec;
        return out;
    }

    private static com.lornevex.DDSSecurity.LoggingLevel convertLoggingLevel(com.lornevex.legacy.DDSSecurity.LoggingLevel oldLoggingLevel) {
        // Maps by position: the legacy level's ordinal() is passed to from_int, so a level at
        // position 3 in the legacy declaration becomes from_int(3). Reordering the legacy levels
        // therefore changes which V2 level each one maps to.
        return com.lornevex.DDSSecurity.LoggingLevel.from_int(oldLoggingLevel.ordinal());
    }

    private static com.lornevex.DDSSecurity.StructuredDataMapEntrySeq convertStructuredData(com.lornevex.legacy.DDSSecurity.StructuredDataMapEntrySeq oldData) {
        // Presizes the sequence to the legacy length and appends converted entries in order, so
        // index i of the result matches index i of the input; an empty input yields an empty
        // sequence.
        com.lornevex.DDSSecurity.StructuredDataMapEntrySeq out = new com.lornevex.DDSSecurity.StructuredDataMapEntrySeq(
                oldData.size());

        for (int i = 0; i < oldData.size(); i++) {
            out.add(convertStructuredDataEntry(oldData.get(i)));
        }

        return out;
    }

    private static com.lornevex.DDSSecurity.StructuredDataMapEntry convertStructuredDataEntry(com.lornevex.legacy.DDSSecurity.StructuredDataMapEntry oldEntry) {
        com.lornevex.DDSSecurity.StructuredDataMapEntry newEntry = new com.lornevex.DDSSecurity.StructuredDataMapEntry();

        newEntry.key = oldEntry.key;
        // Each pair is rebuilt rather than the legacy sequence being reused; for an entry with 3
        // pairs the loop creates 3 new pairs, in the same order, holding the same name and value
        // references.
        newEntry.pairs = new com.lornevex.DDSSecurity.NameValuePairSeq(oldEntry.pairs.size());

        for (int i = 0; i < oldEntry.pairs.size(); i++) {
            com.lornevex.legacy.DDSSecurity.NameValuePair oldPair = oldEntry.pairs.get(i);

            com.lornevex.DDSSecurity.NameValuePair newPair = new com.lornevex.DDSSecurity.NameValuePair();
            newPair.name = oldPair.name;
            newPair.value = oldPair.value;

            newEntry.pairs.add(newPair);
        }

        return newEntry;
    }

}
