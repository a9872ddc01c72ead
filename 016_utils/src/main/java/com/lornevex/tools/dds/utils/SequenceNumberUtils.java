/*
 * Turns an RTPS sequence number into one BigInteger, or into that number's decimal string.
 */
package com.lornevex.tools.dds.utils;

import com.lornevex.dds.infrastructure.SequenceNumber_t;

import java.math.BigInteger;

/**
 * Sequence numbers as one number: high * 2^32 + low.
 */
public final class SequenceNumberUtils {

    private SequenceNumberUtils() {
    }

    public static BigInteger sequenceNumberToBigInteger(SequenceNumber_t sn) {
        // low is masked to unsigned, so a low of -1 counts as 4294967295, while high keeps its
        // sign: high 1 with low 0 gives 4294967296.
        return BigInteger.valueOf(sn.high).shiftLeft(32).add(BigInteger.valueOf(sn.low & 0xFFFFFFFFL));
    }

    public static String sequenceNumberToString(SequenceNumber_t sn) {
        return sequenceNumberToBigInteger(sn).toString();
    }
}
