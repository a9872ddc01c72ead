/*
 * Reads a TypeObject key from raw CDR bytes. deserialize_typeobject_from_cdr_buffer wraps the
 * bytes in a CdrInputStream and calls TypeObject_deserialize_key_sample. That method walks the
 * member headers and, for member 1, calls TypeId_deserialize_key_sample, which reads the union
 * through TypeId_deserialize_sample. Each level narrows the buffer's read limit to the data it
 * owns and restores the limit afterwards, so nested calls leave the stream just past what they
 * consumed. The stream's inBaseClass flag is captured and cleared on entry, and it decides whether
 * a length prefix is read.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.utils;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrMemberInfo;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.typeobject.TypeId;
import com.lornevex.dds.typeobject.TypeObject;

import lombok.SneakyThrows;

public class TypeObjectConverterUtils
{
    public static Object TypeId_deserialize_sample(
        Object endpointData, Object dst, CdrInputStream src, boolean deserialize_encapsulation,
        boolean deserialize_sample, Object endpointPluginQos)
    {
        int position = 0;
        CdrBuffer buffer = null;
        boolean inBaseClassTmp = false;
        // When the caller had set inBaseClass, it has already dealt with the length header, so
        // this call skips reading one. The flag is cleared here so that nested reads do not
        // inherit it.
        inBaseClassTmp = src.inBaseClass;
        src.inBaseClass = false;

        DefaultEndpointData epd = (DefaultEndpointData)endpointData;
        if (epd == null)
        {
            epd = new DefaultEndpointData();
        }

        if (deserialize_encapsulation)
        {
            src.deserializeAndSetCdrEncapsulation();
            // resetAlignment returns the prior alignment origin, which restoreAlignment at the end
            // puts back.
            position = src.resetAlignment();
        }

        if (deserialize_sample)
        {
            short encapsulation_id = src.getEncapsulationKind();
            // Encapsulation kinds up to 3 count as xcdr1. Any other kind needs the raw buffer for
            // the length-prefixed read below.
            boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1)
            {
                buffer = src.getBuffer();
            }

            TypeId typedDst = (TypeId)dst;
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            // In non-xcdr1 encoding, a 4-byte length precedes the body, and the buffer limit is
            // capped at its end. For example, length 6 read with the position at 8 gives a limit
            // of 14.
            if ((!xcdr1) && (!inBaseClassTmp)){
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(DHtmpPosition+DHtmpLength));
            }

            try{
                // Discriminators 0 through 13 each read a short into primitive_type_id, and any
                // other value reads a long into constructed_type_id. dst is filled in place, so it
                // must already be a TypeId instance.
                typedDst._d = src.readShort();
                if (typedDst._d == 0)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 1)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 2)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 3)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 4)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 5)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 6)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 7)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 8)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 9)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 10)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 11)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 12)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else if (typedDst._d == 13)
                {
                    typedDst.primitive_type_id = src.readShort();
                }
                else
                {
                    typedDst.constructed_type_id = src.readLong();
                }
            } catch (IllegalCdrStateException stateEx) {
                // A CDR state error is swallowed when fewer than 4 bytes remain, which leaves
                // typedDst partly filled. With 4 or more bytes left, it becomes a RETCODE_ERROR
                // that reports the remainder.
                if (src.available() >= 4) {
                    throw new RETCODE_ERROR("Error deserializing sample! " +
                            "Remainder: " + src.available() +
                            "\nException caused by: " + stateEx.getMessage());
                }
            } catch (Exception ex) {
                throw new RETCODE_ERROR(ex.getMessage());
            }
            if ((!xcdr1) && (!inBaseClassTmp)){
                // This runs even after a swallowed error. It restores the outer limit and jumps to
                // the body's end, 14 in the example above, skipping any unread trailing bytes.
                buffer.restore(DHtmpSize, (int)(DHtmpPosition+DHtmpLength));
            }
        }

        if (deserialize_encapsulation)
        {
            src.restoreAlignment(position);
        }

        return dst;
    }

    public static Object TypeId_deserialize_key_sample(
        Object endpointData, Object dst, CdrInputStream src, boolean deserialize_encapsulation,
        boolean deserialize_key, Object endpointPluginQos)
    {
        int position = 0;
        // The flag is cleared without being saved. Because of that, the nested sample read always
        // sees inBaseClass false and, in non-xcdr1 encoding, reads its own length prefix.
        src.inBaseClass = false;

        DefaultEndpointData epd = (DefaultEndpointData)endpointData;
        if (epd == null)
        {
            // A missing endpointData is replaced with a default instance, which is then passed to
            // the nested read.
            epd = new DefaultEndpointData();
        }

        if (deserialize_encapsulation)
        {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_key)
        {
            // Encapsulation is not read again here, since this method has already handled it when
            // requested.
            TypeId_deserialize_sample(
                epd, dst, src, false, true, endpointPluginQos);
        }

        if (deserialize_encapsulation)
        {
            src.restoreAlignment(position);
        }

        return dst;
    }

    public static Object TypeObject_deserialize_key_sample(
        Object endpointData, Object dst, CdrInputStream src, boolean deserialize_encapsulation,
        boolean deserialize_key, Object endpointPluginQos)
    {
        int position = 0;
        CdrMemberInfo memberInfo = null;
        boolean end = false;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        boolean inBaseClassTmp = false;
        inBaseClassTmp = src.inBaseClass;
        src.inBaseClass = false;

        DefaultEndpointData epd = (DefaultEndpointData)endpointData;
        if (epd == null)
        {
            epd = new DefaultEndpointData();
        }

        if (deserialize_encapsulation)
        {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_key)
        {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            // The buffer is fetched in both encodings because the member loop below adjusts its
            // limits for every member.
            buffer = src.getBuffer();
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            if ((!xcdr1) && (!inBaseClassTmp)){
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(DHtmpPosition+DHtmpLength));
            }
            TypeObject typedDst = (TypeObject)dst;

            // Member headers are read until the 16130 member id ends the loop or the stream runs
            // out of bytes.
            while (!end && src.available() > 0)
            {
                memberInfo = src.readMemberInfo(xcdr1);

                tmpPosition = buffer.currentPosition();
                tmpSize = buffer.getDesBufferSize();
                tmpLength = memberInfo.length;
                // Each member's reads are capped at its declared length, so a nested read cannot
                // run into the next member.
                buffer.setDesBufferSize((int)(tmpPosition+memberInfo.length));

                switch (memberInfo.memberId)
                {
                    case 1:
                    {
                        // the_type is filled in place and returned, so it must already hold a
                        // TypeId before this call.
                        typedDst.the_type = (TypeId)TypeId_deserialize_key_sample(
                            epd, typedDst.the_type, src, false, true, endpointPluginQos);
                        break;
                    }
                    case 16130:
                    {
                        end = true;
                        break;
                    }
                    case 16131:
                    {
                        break;
                    }
                    default:
                    {
                        // Unknown members are skipped by the restore below unless they carry the
                        // must-understand flag, which makes them an error.
                        if (memberInfo.flagMustUnderstand)
                        {
                            throw new RETCODE_ERROR("unknown member ID " + memberInfo.memberId);
                        }
                    }
                }
                // The reader always advances to the member's end, however much was read. For
                // example, a member starting at 20 with length 8 puts the next header at 28.
                buffer.restore(tmpSize, (int)(tmpPosition+tmpLength));
            }

            if ((!xcdr1) && (!inBaseClassTmp)){
                buffer.restore(DHtmpSize, (int)(DHtmpPosition+DHtmpLength));
            }
        }

        if (deserialize_encapsulation)
        {
            src.restoreAlignment(position);
        }

        return dst;
    }

    @SneakyThrows
    public static void deserialize_typeobject_from_cdr_buffer(Object dst, byte[] buffer, long length){
        // Only the first length bytes are read. No encapsulation header is parsed, so the bytes
        // must start directly with the TypeObject body.
        try (CdrInputStream src = new CdrInputStream(buffer, (int)length, false))
        {
            TypeObject_deserialize_key_sample(null, dst, src, false, true, null);
        }
    }
}
