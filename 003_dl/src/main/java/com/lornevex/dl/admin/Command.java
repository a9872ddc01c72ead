/*
 * Models a tagged union in which _d selects one of three commands (set a filter level, set
 * category-and-verbosity pairs, or set a print format), and only the field for that choice is
 * meaningful. Accessors check _d before reading and throw on a mismatch, while setters store a
 * value and set _d. equals, hashCode, copy_from and toString look only at the selected field, so
 * the other fields may hold stale values.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class Command extends Union implements Copyable, Serializable {

    /**
     * Set up before the instance fields below; it is the ordinal-0 kind that __default() restores.
     */
    private static final CommandKind _default = getDefaultDiscriminator();
    public CommandKind _d = CommandKind.create();
    public int filterLevel = 0;
    /**
     * Created with an initial maximum of 5 and kept as one object; copy_from fills it in place,
     * while the setters replace it.
     */
    public RTILoggerCategoryAndVerbositySeq categoryAndVerbosity = new RTILoggerCategoryAndVerbositySeq((5));
    public RTILoggerPrintFormat printFormat = RTILoggerPrintFormat.create();

    public Command() {
        // Replaces the create() value of _d with the default kind; both are the ordinal-0
        // constant.
        _d = getDefaultDiscriminator();
    }

    public Command(Command other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Command self;
        self = new Command();
        self.clear();
        return self;
    }

    public void clear() {
        // Because _d has just been set to the default kind, only the first branch runs:
        // filterLevel goes to 0, while the sequence and print format keep what they held.
        _d = getDefaultDiscriminator();
        if (_d == CommandKind.RTI_DL_SET_LOG_LEVEL) {
            filterLevel = 0;
        }         else if (_d == CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL) {
            if (categoryAndVerbosity != null) {
                categoryAndVerbosity.clear();
            }
        }         else if (_d == CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT) {
            printFormat = RTILoggerPrintFormat.create();
        }
    }

    public static CommandKind getDefaultDiscriminator() {
        return CommandKind.RTI_DL_SET_LOG_LEVEL;
    }

    public CommandKind discriminator() {
        return this._d;
    }

    private void verifyfilterLevel(CommandKind discriminator) {
        // The same rule holds for every accessor group: reading needs _d to equal the field's
        // kind, so calling filterLevel() after printFormat(x) throws RETCODE_ILLEGAL_OPERATION.
        if (!(discriminator == CommandKind.RTI_DL_SET_LOG_LEVEL)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public int filterLevel() {
        verifyfilterLevel(this._d);
        return this.filterLevel;
    }

    /**
     * The given discriminator must be this field's kind, or the call throws before changing
     * anything.
     */
    public void filterLevel(CommandKind discriminator, int __value) {
        verifyfilterLevel(discriminator);
        this._d = discriminator;
        this.filterLevel = __value;
    }

    public void filterLevel(int __value) {
        this._d = CommandKind.RTI_DL_SET_LOG_LEVEL;
        this.filterLevel = __value;
    }

    private void verifycategoryAndVerbosity(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTILoggerCategoryAndVerbositySeq categoryAndVerbosity() {
        verifycategoryAndVerbosity(this._d);
        return this.categoryAndVerbosity;
    }

    public void categoryAndVerbosity(CommandKind discriminator, RTILoggerCategoryAndVerbositySeq __value) {
        verifycategoryAndVerbosity(discriminator);
        this._d = discriminator;
        // Stores the caller's sequence object itself, so later changes made by the caller show
        // through this union.
        this.categoryAndVerbosity = __value;
    }

    public void categoryAndVerbosity(RTILoggerCategoryAndVerbositySeq __value) {
        this._d = CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL;
        this.categoryAndVerbosity = __value;
    }

    private void verifyprintFormat(CommandKind discriminator) {
        if (!(discriminator == CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTILoggerPrintFormat printFormat() {
        verifyprintFormat(this._d);
        return this.printFormat;
    }

    public void printFormat(CommandKind discriminator, RTILoggerPrintFormat __value) {
        verifyprintFormat(discriminator);
        this._d = discriminator;
        this.printFormat = __value;
    }

    public void printFormat(RTILoggerPrintFormat __value) {
        this._d = CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT;
        this.printFormat = __value;
    }

    public void __default() {
        this._d = _default;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Command otherObj = (Command)o;

        // Kinds are compared by identity, which works because each kind has a single constant
        // instance; different kinds make unions unequal even when the field values match.
        if(this._d != otherObj._d) {
            return false;
        }
        if (_d == CommandKind.RTI_DL_SET_LOG_LEVEL) {
            if(filterLevel != otherObj.filterLevel) {
                return false;
            }
        }         else if (_d == CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL) {
            if(!categoryAndVerbosity.equals(otherObj.categoryAndVerbosity)) {
                return false;
            }
        }         else if (_d == CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT) {
            // printFormat is compared by reference, not with equals.
            if(printFormat != otherObj.printFormat) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Adds the selected field's hash to the kind's hash, so unions that are equal under equals
        // get equal hashes.
        __result += _d.hashCode();
        if (_d == CommandKind.RTI_DL_SET_LOG_LEVEL) {
            __result += (int) filterLevel;
        }         else if (_d == CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL) {
            __result += categoryAndVerbosity.hashCode();
        }         else if (_d == CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT) {
            __result += printFormat.hashCode();
        }
        return __result;
    }

    public Object copy_from(Object src) {

        Command typedSrc = (Command) src;
        Command typedDst = this;

        // The kind comes from src; the fields of the other branches keep their old values in this
        // object.
        typedDst._d = typedSrc._d;
        if (typedSrc._d == CommandKind.RTI_DL_SET_LOG_LEVEL) {
            typedDst.filterLevel = typedSrc.filterLevel;
        }         else if (typedSrc._d == CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL) {
            // Copies element by element into the existing sequence instead of sharing src's
            // sequence.
            typedDst.categoryAndVerbosity.copy_from(typedSrc.categoryAndVerbosity);
        }         else if (typedSrc._d == CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT) {
            typedDst.printFormat = typedSrc.printFormat;
        }

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_d: ").append(_d).append("\n");
        if (_d == CommandKind.RTI_DL_SET_LOG_LEVEL) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("filterLevel: ").append(filterLevel).append("\n");
        }         else if (_d == CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("categoryAndVerbosity:\n");
            // Each element prints under an [i] header at indent+2.
            for (int i = 0; i < categoryAndVerbosity.size(); i++) {
                strBuffer.append(((RTILoggerCategoryAndVerbosity) categoryAndVerbosity.get(i)).toString("[" + i + "]", indent+2));
            }
        }         else if (_d == CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("printFormat: ").append(printFormat).append("\n");
        }

        return strBuffer.toString();
    }

}
