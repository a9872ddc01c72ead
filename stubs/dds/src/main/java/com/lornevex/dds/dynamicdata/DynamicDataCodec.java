// Stand-in for the DDS middleware API: encodes and decodes DynamicData as CDR (XCDR1 and XCDR2), type-driven.
package com.lornevex.dds.dynamicdata;

import java.util.List;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrMemberInfo;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

final class DynamicDataCodec {
    private static final int SENTINEL = 16130;
    private static final int IGNORE = 16131;

    private DynamicDataCodec() {
    }

    private static ExtensibilityKind ext(TypeCode r) {
        switch (r.kind()) {
            case TK_STRUCT: case TK_UNION: case TK_VALUE: case TK_SPARSE:
                return r.extensibility_kind();
            default:
                return ExtensibilityKind.FINAL_EXTENSIBILITY;
        }
    }

    static byte[] encode(Store s, boolean xcdr2) {
        TypeCode r = s.resolved();
        CdrOutputStream out = new CdrOutputStream(256);
        out.serializeAndSetCdrEncapsulation(xcdr2 ? CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_LE
                : CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_LE, ext(r));
        out.resetAlignment();
        write(out, s.type, s, !xcdr2);
        return out.toByteArray();
    }

    static void decode(Store s, byte[] bytes, int length) {
        CdrInputStream in = new CdrInputStream(bytes, length, false);
        in.deserializeAndSetCdrEncapsulation();
        in.resetAlignment();
        Object v = read(in, s.type, in.getEncapsulationKind() <= 3);
        s.assign((Store) v);
    }

    /** Length code of a member header: 0..3 for 1..8 byte primitives, 4 for anything else. */
    private static int lc(TypeCode t) {
        switch (TypeCode.resolve(t).kind()) {
            case TK_BOOLEAN: case TK_OCTET: case TK_CHAR:
                return 0;
            case TK_SHORT: case TK_USHORT:
                return 1;
            case TK_LONG: case TK_ULONG: case TK_FLOAT: case TK_ENUM: case TK_WCHAR:
                return 2;
            case TK_LONGLONG: case TK_ULONGLONG: case TK_DOUBLE:
                return 3;
            default:
                return 4;
        }
    }

    // ------------------------------------------------------------------ writing

    private static void write(CdrOutputStream out, TypeCode t, Object v, boolean xcdr1) {
        TypeCode r = TypeCode.resolve(t);
        switch (r.kind()) {
            case TK_BOOLEAN: out.writeBoolean((Boolean) Members.coerce(TCKind.TK_BOOLEAN, v)); break;
            case TK_OCTET: out.writeByte(Members.num(v).byteValue()); break;
            case TK_CHAR: out.writeChar((Character) Members.coerce(TCKind.TK_CHAR, v)); break;
            case TK_WCHAR: out.writeWchar((Character) Members.coerce(TCKind.TK_WCHAR, v)); break;
            case TK_SHORT: case TK_USHORT: out.writeShort(Members.num(v).shortValue()); break;
            case TK_LONG: case TK_ULONG: case TK_ENUM: out.writeInt(Members.num(v).intValue()); break;
            case TK_LONGLONG: case TK_ULONGLONG: out.writeLong(Members.num(v).longValue()); break;
            case TK_FLOAT: out.writeFloat(Members.num(v).floatValue()); break;
            case TK_DOUBLE: out.writeDouble(Members.num(v).doubleValue()); break;
            case TK_LONGDOUBLE: out.writeLongDouble(Members.num(v).doubleValue()); break;
            case TK_STRING: out.writeString((String) v, r.length()); break;
            case TK_WSTRING: out.writeWstring((String) v, r.length()); break;
            case TK_SEQUENCE:
            case TK_ARRAY: {
                Store st = (Store) v;
                TypeCode content = r.content_type();
                int dh = !xcdr1 && Members.isComplex(content) ? out.writeDHeader() : -1;
                List<Object> l = st.elements();
                if (r.kind() == TCKind.TK_SEQUENCE) {
                    out.writeInt(l.size());
                }
                for (Object e : l) {
                    write(out, content, e, xcdr1);
                }
                if (dh >= 0) {
                    out.setDHeader(dh);
                }
                break;
            }
            case TK_STRUCT: case TK_VALUE: case TK_SPARSE:
                writeStruct(out, r, (Store) v, xcdr1);
                break;
            case TK_UNION:
                writeUnion(out, r, (Store) v, xcdr1);
                break;
            default:
                break;
        }
    }

    private static void member(CdrOutputStream out, int id, boolean key, TypeCode t, Object v, boolean xcdr1) {
        int lc = lc(t);
        int pos = out.writeMemberId(xcdr1, id, key, false, lc, false);
        write(out, t, v, xcdr1);
        out.writeMemberLength(xcdr1, pos, id, 0, false, lc, false);
    }

    private static void sentinel(CdrOutputStream out) {
        int pos = out.writeMemberId(true, SENTINEL, true, false, 0, false);
        out.writeMemberLength(pos, false);
    }

    private static void writeStruct(CdrOutputStream out, TypeCode r, Store st, boolean xcdr1) {
        ExtensibilityKind ext = r.extensibility_kind();
        boolean mutable = ext == ExtensibilityKind.MUTABLE_EXTENSIBILITY;
        int dh = !xcdr1 && ext != ExtensibilityKind.FINAL_EXTENSIBILITY ? out.writeDHeader() : -1;
        for (Members.Desc d : Members.of(r)) {
            Object v = st.values.get(d.id);
            if (v == null && !d.optional) {
                v = Members.defaultValue(d.type);
            }
            if (mutable) {
                if (v != null) {
                    member(out, d.id, d.key, d.type, v, xcdr1);
                }
            } else if (d.optional) {
                int pos = out.writeOptionalMemberHeader(xcdr1, d.id, false, false, 4, v != null, false);
                if (v != null) {
                    write(out, d.type, v, xcdr1);
                }
                out.writeOptionalMemberLength(xcdr1, pos, d.id, 0, false, 4, false);
            } else {
                write(out, d.type, v, xcdr1);
            }
        }
        if (mutable && xcdr1) {
            sentinel(out);
        }
        if (dh >= 0) {
            out.setDHeader(dh);
        }
    }

    private static void writeDisc(CdrOutputStream out, TypeCode discType, int disc) {
        switch (TypeCode.resolve(discType).kind()) {
            case TK_BOOLEAN: out.writeBoolean(disc != 0); break;
            case TK_CHAR: out.writeChar((char) disc); break;
            case TK_OCTET: out.writeByte((byte) disc); break;
            case TK_SHORT: case TK_USHORT: out.writeShort((short) disc); break;
            case TK_LONGLONG: case TK_ULONGLONG: out.writeLong(disc); break;
            default: out.writeInt(disc);
        }
    }

    private static int readDisc(CdrInputStream in, TypeCode discType) {
        switch (TypeCode.resolve(discType).kind()) {
            case TK_BOOLEAN: return in.readBoolean() ? 1 : 0;
            case TK_CHAR: return in.readChar();
            case TK_OCTET: return in.readByte();
            case TK_SHORT: case TK_USHORT: return in.readShort();
            case TK_LONGLONG: case TK_ULONGLONG: return (int) in.readLong();
            default: return in.readInt();
        }
    }

    private static void writeUnion(CdrOutputStream out, TypeCode r, Store st, boolean xcdr1) {
        ExtensibilityKind ext = r.extensibility_kind();
        Members.Desc sel = Members.selected(r, st.disc);
        Object v = sel == null ? null : st.values.get(sel.id);
        if (sel != null && v == null) {
            v = Members.defaultValue(sel.type);
        }
        int dh = !xcdr1 && ext != ExtensibilityKind.FINAL_EXTENSIBILITY ? out.writeDHeader() : -1;
        if (ext == ExtensibilityKind.MUTABLE_EXTENSIBILITY) {
            int lc = lc(r.discriminator_type());
            int pos = out.writeMemberId(xcdr1, 0, false, false, lc, false);
            writeDisc(out, r.discriminator_type(), st.disc);
            out.writeMemberLength(xcdr1, pos, 0, 0, false, lc, false);
            if (sel != null) {
                member(out, sel.id, false, sel.type, v, xcdr1);
            }
            if (xcdr1) {
                sentinel(out);
            }
        } else {
            writeDisc(out, r.discriminator_type(), st.disc);
            if (sel != null) {
                write(out, sel.type, v, xcdr1);
            }
        }
        if (dh >= 0) {
            out.setDHeader(dh);
        }
    }

    // ------------------------------------------------------------------ reading

    private static Object read(CdrInputStream in, TypeCode t, boolean xcdr1) {
        TypeCode r = TypeCode.resolve(t);
        switch (r.kind()) {
            case TK_BOOLEAN: return in.readBoolean();
            case TK_OCTET: return in.readByte();
            case TK_CHAR: return in.readChar();
            case TK_WCHAR: return in.readWchar();
            case TK_SHORT: case TK_USHORT: return in.readShort();
            case TK_LONG: case TK_ULONG: case TK_ENUM: return in.readInt();
            case TK_LONGLONG: case TK_ULONGLONG: return in.readLong();
            case TK_FLOAT: return in.readFloat();
            case TK_DOUBLE: return in.readDouble();
            case TK_LONGDOUBLE: return in.readLongDouble();
            case TK_STRING: return in.readString(r.length());
            case TK_WSTRING: return in.readWstring(r.length());
            case TK_SEQUENCE:
            case TK_ARRAY: {
                Store st = new Store(t);
                TypeCode content = r.content_type();
                CdrBuffer buf = in.getBuffer();
                int end = -1;
                int limit = 0;
                if (!xcdr1 && Members.isComplex(content)) {
                    int len = in.readInt();
                    end = buf.currentPosition() + len;
                    limit = buf.getDesBufferSize();
                    buf.setDesBufferSize(end);
                }
                int n = r.kind() == TCKind.TK_SEQUENCE ? in.readInt() : st.length;
                if (r.kind() == TCKind.TK_SEQUENCE && r.length() > 0 && n > r.length()) {
                    throw new IllegalCdrStateException("sequence longer than its bound " + r.length());
                }
                for (int i = 0; i < n; i++) {
                    st.values.put(i, read(in, content, xcdr1));
                }
                st.length = n;
                if (end >= 0) {
                    buf.restore(limit, end);
                }
                return st;
            }
            case TK_STRUCT: case TK_VALUE: case TK_SPARSE:
                return readStruct(in, t, r, xcdr1);
            case TK_UNION:
                return readUnion(in, t, r, xcdr1);
            default:
                return null;
        }
    }

    /** Reads the members of a parameter list until the sentinel or the end of the data. */
    private interface MemberSink {
        void accept(CdrMemberInfo info);
    }

    private static void readList(CdrInputStream in, MemberSink sink, boolean xcdr1) {
        CdrBuffer buf = in.getBuffer();
        while (in.available() > 0) {
            CdrMemberInfo info = in.readMemberInfo(xcdr1);
            if (info.memberId == SENTINEL) {
                break;
            }
            int pos = buf.currentPosition();
            int limit = buf.getDesBufferSize();
            buf.setDesBufferSize((int) (pos + info.length));
            if (info.memberId != IGNORE) {
                sink.accept(info);
            }
            buf.restore(limit, (int) (pos + info.length));
        }
    }

    private static Store readStruct(CdrInputStream in, TypeCode t, TypeCode r, boolean xcdr1) {
        Store st = new Store(t);
        ExtensibilityKind ext = r.extensibility_kind();
        CdrBuffer buf = in.getBuffer();
        int end = -1;
        int limit = 0;
        if (!xcdr1 && ext != ExtensibilityKind.FINAL_EXTENSIBILITY) {
            int len = in.readInt();
            end = buf.currentPosition() + len;
            limit = buf.getDesBufferSize();
            buf.setDesBufferSize(end);
        }
        List<Members.Desc> members = Members.of(r);
        if (ext == ExtensibilityKind.MUTABLE_EXTENSIBILITY) {
            readList(in, info -> {
                Members.Desc d = Members.byId(members, info.memberId);
                if (d != null) {
                    st.values.put(d.id, read(in, d.type, xcdr1));
                } else if (info.flagMustUnderstand) {
                    throw new IllegalCdrStateException("unknown member id " + info.memberId);
                }
            }, xcdr1);
        } else {
            for (Members.Desc d : members) {
                if (end >= 0 && in.available() <= 0) {
                    break;
                }
                if (d.optional) {
                    if (xcdr1) {
                        CdrMemberInfo info = in.readMemberInfo(true);
                        int pos = buf.currentPosition();
                        int lim = buf.getDesBufferSize();
                        if (info.length > 0) {
                            buf.setDesBufferSize((int) (pos + info.length));
                            st.values.put(d.id, read(in, d.type, xcdr1));
                        }
                        buf.restore(lim, (int) (pos + info.length));
                    } else if (in.readBoolean()) {
                        st.values.put(d.id, read(in, d.type, xcdr1));
                    }
                } else {
                    st.values.put(d.id, read(in, d.type, xcdr1));
                }
            }
        }
        if (end >= 0) {
            buf.restore(limit, end);
        }
        return st;
    }

    private static Store readUnion(CdrInputStream in, TypeCode t, TypeCode r, boolean xcdr1) {
        Store st = new Store(t);
        ExtensibilityKind ext = r.extensibility_kind();
        CdrBuffer buf = in.getBuffer();
        int end = -1;
        int limit = 0;
        if (!xcdr1 && ext != ExtensibilityKind.FINAL_EXTENSIBILITY) {
            int len = in.readInt();
            end = buf.currentPosition() + len;
            limit = buf.getDesBufferSize();
            buf.setDesBufferSize(end);
        }
        List<Members.Desc> members = Members.of(r);
        if (ext == ExtensibilityKind.MUTABLE_EXTENSIBILITY) {
            readList(in, info -> {
                if (info.memberId == 0) {
                    st.disc = readDisc(in, r.discriminator_type());
                } else {
                    Members.Desc d = Members.byId(members, info.memberId);
                    if (d != null) {
                        st.values.put(d.id, read(in, d.type, xcdr1));
                    }
                }
            }, xcdr1);
        } else {
            st.disc = readDisc(in, r.discriminator_type());
            Members.Desc sel = Members.selected(r, st.disc);
            if (sel != null) {
                st.values.put(sel.id, read(in, sel.type, xcdr1));
            }
        }
        if (end >= 0) {
            buf.restore(limit, end);
        }
        return st;
    }
}
