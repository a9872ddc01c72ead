/*
 * Holds one value of each primitive kind plus a color, with field-wise equality, a summing hash,
 * copying and indented text output. Fields start at zero, false and RED, and clear restores
 * exactly those values; create builds an object through clear. OtherSequenceTypes keeps these
 * objects in its sequences and prints them through toString(desc, indent).
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PrimitiveTypes implements Copyable, Serializable {

    public char myChar = (char) 0;
    public char myWchar = (char) 0;
    public byte myOctet = (byte) 0;
    public byte myInt8 = (byte) 0;
    /**
     * Unsigned members use the signed Java type of the same width, so values above the signed
     * maximum read back negative. For example, an unsigned 8-bit 200 is stored as (byte) -56, and
     * an unsigned 16-bit 65535 as (short) -1.
     */
    public byte myUint8 = (byte) 0;
    public short myShort = (short) 0;
    public short myUnsignedShort = (short) 0;
    public int myLong = 0;
    public int myUnsignedLong = 0;
    public long myLongLong = 0;
    public long myUnsignedLongLong = 0;
    public float myFloat = 0;
    public double myDouble = 0;
    /**
     * Stored as a double, so it carries no more precision than myDouble.
     */
    public double myLongDouble = 0;
    public boolean myBoolean = false;
    /**
     * Starts as RED, the constant that ColorEnum.create returns.
     */
    public ColorEnum myColorEnum = ColorEnum.create();

    public PrimitiveTypes() {

    }

    /**
     * Builds a new object from the defaults, then overwrites every field from other.
     */
    public PrimitiveTypes(PrimitiveTypes other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        PrimitiveTypes self;
        self = new PrimitiveTypes();
        self.clear();
        return self;
    }

    /**
     * Resets every field to the same value as its initializer, so an object after clear equals a
     * new one.
     */
    public void clear() {
        myChar = (char) 0;
        myWchar = (char) 0;
        myOctet = (byte) 0;
        myInt8 = (byte) 0;
        myUint8 = (byte) 0;
        myShort = (short) 0;
        myUnsignedShort = (short) 0;
        myLong = 0;
        myUnsignedLong = 0;
        myLongLong = 0;
        myUnsignedLongLong = 0;
        myFloat = 0;
        myDouble = 0;
        myLongDouble = 0;
        myBoolean = false;
        myColorEnum = ColorEnum.create();
    }

    /**
     * Floating fields are compared with !=, so 0.0 equals -0.0 and a NaN field makes two otherwise
     * identical objects unequal. myColorEnum is compared by reference, which works because each
     * color has one instance.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        PrimitiveTypes otherObj = (PrimitiveTypes)o;
        if(myChar != otherObj.myChar) {
            return false;
        }
        if(myWchar != otherObj.myWchar) {
            return false;
        }
        if(myOctet != otherObj.myOctet) {
            return false;
        }
        if(myInt8 != otherObj.myInt8) {
            return false;
        }
        if(myUint8 != otherObj.myUint8) {
            return false;
        }
        if(myShort != otherObj.myShort) {
            return false;
        }
        if(myUnsignedShort != otherObj.myUnsignedShort) {
            return false;
        }
        if(myLong != otherObj.myLong) {
            return false;
        }
        if(myUnsignedLong != otherObj.myUnsignedLong) {
            return false;
        }
        if(myLongLong != otherObj.myLongLong) {
            return false;
        }
        if(myUnsignedLongLong != otherObj.myUnsignedLongLong) {
            return false;
        }
        if(myFloat != otherObj.myFloat) {
            return false;
        }
        if(myDouble != otherObj.myDouble) {
            return false;
        }
        if(myLongDouble != otherObj.myLongDouble) {
            return false;
        }
        if(myBoolean != otherObj.myBoolean) {
            return false;
        }
        if(myColorEnum != otherObj.myColorEnum) {
            return false;
        }

        return true;
    }

    /**
     * Adds every field converted to int. Casting a long keeps its low 32 bits and casting a float
     * or double truncates, so unequal objects may hash alike, while equal objects always do.
     * Example: myLongLong 0x100000001 adds 1, myFloat 2.7 adds 2, and true adds 1.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) myChar;
        __result += (int) myWchar;
        __result += (int) myOctet;
        __result += (int) myInt8;
        __result += (int) myUint8;
        __result += (int) myShort;
        __result += (int) myUnsignedShort;
        __result += (int) myLong;
        __result += (int) myUnsignedLong;
        __result += (int) myLongLong;
        __result += (int) myUnsignedLongLong;
        __result += (int) myFloat;
        __result += (int) myDouble;
        __result += (int) myLongDouble;
        __result += (myBoolean == true) ? 1 : 0;
        __result += myColorEnum.hashCode();
        return __result;
    }

    /**
     * Copies every field by value; the color is copied as a reference to the same constant, so no
     * ColorEnum object is created.
     */
    public Object copy_from(Object src) {

        PrimitiveTypes typedSrc = (PrimitiveTypes) src;
        PrimitiveTypes typedDst = this;

        typedDst.myChar = typedSrc.myChar;
        typedDst.myWchar = typedSrc.myWchar;
        typedDst.myOctet = typedSrc.myOctet;
        typedDst.myInt8 = typedSrc.myInt8;
        typedDst.myUint8 = typedSrc.myUint8;
        typedDst.myShort = typedSrc.myShort;
        typedDst.myUnsignedShort = typedSrc.myUnsignedShort;
        typedDst.myLong = typedSrc.myLong;
        typedDst.myUnsignedLong = typedSrc.myUnsignedLong;
        typedDst.myLongLong = typedSrc.myLongLong;
        typedDst.myUnsignedLongLong = typedSrc.myUnsignedLongLong;
        typedDst.myFloat = typedSrc.myFloat;
        typedDst.myDouble = typedSrc.myDouble;
        typedDst.myLongDouble = typedSrc.myLongDouble;
        typedDst.myBoolean = typedSrc.myBoolean;
        typedDst.myColorEnum = typedSrc.myColorEnum;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line. Each field is printed at indent+1 as name, colon and
     * value. The color is passed to ColorEnum.toString with a label that already ends in a space,
     * before that method appends its own colon.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myChar: ").append(myChar).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myWchar: ").append(myWchar).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myOctet: ").append(myOctet).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myInt8: ").append(myInt8).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUint8: ").append(myUint8).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myShort: ").append(myShort).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedShort: ").append(myUnsignedShort).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLong: ").append(myLong).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedLong: ").append(myUnsignedLong).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLongLong: ").append(myLongLong).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedLongLong: ").append(myUnsignedLongLong).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myFloat: ").append(myFloat).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myDouble: ").append(myDouble).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLongDouble: ").append(myLongDouble).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myBoolean: ").append(myBoolean).append("\n");
        strBuffer.append(myColorEnum.toString("myColorEnum ", indent+1));

        return strBuffer.toString();
    }

}
