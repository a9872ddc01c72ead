// Stand-in for the DDS middleware API: the header of one member in a mutable (parameter list) encoding.
package com.lornevex.dds.cdr;

public class CdrMemberInfo {
    public int memberId;
    public long length;
    public boolean flagMustUnderstand;
}
