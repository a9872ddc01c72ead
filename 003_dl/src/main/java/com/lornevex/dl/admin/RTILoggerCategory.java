/*
 * Enum-like type with five fixed instances, ordinals 0 to 4. Each instance is paired with an int
 * constant so that switch statements can use the number. valueOf maps a number back to the shared
 * instance, and readResolve keeps deserialized values pointing at those same instances.
 */
package com.lornevex.dl.admin;

public class RTILoggerCategory extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1185296972L;
    public static final RTILoggerCategory RTI_DL_NDDS_CONFIG_LOG_CATEGORY_PLATFORM = new RTILoggerCategory("RTI_DL_NDDS_CONFIG_LOG_CATEGORY_PLATFORM", 0);
    /**
     * The int mirrors must stay equal to the ordinals passed to the constructors, because valueOf
     * switches on them to find the instance.
     */
    public static final int _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_PLATFORM = 0;
    public static final RTILoggerCategory RTI_DL_NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION = new RTILoggerCategory("RTI_DL_NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION", 1);
    public static final int _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION = 1;
    public static final RTILoggerCategory RTI_DL_NDDS_CONFIG_LOG_CATEGORY_DATABASE = new RTILoggerCategory("RTI_DL_NDDS_CONFIG_LOG_CATEGORY_DATABASE", 2);
    public static final int _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_DATABASE = 2;
    public static final RTILoggerCategory RTI_DL_NDDS_CONFIG_LOG_CATEGORY_ENTITIES = new RTILoggerCategory("RTI_DL_NDDS_CONFIG_LOG_CATEGORY_ENTITIES", 3);
    public static final int _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_ENTITIES = 3;
    public static final RTILoggerCategory RTI_DL_NDDS_CONFIG_LOG_CATEGORY_API = new RTILoggerCategory("RTI_DL_NDDS_CONFIG_LOG_CATEGORY_API", 4);
    public static final int _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_API = 4;

    public static RTILoggerCategory valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_PLATFORM:
            return RTI_DL_NDDS_CONFIG_LOG_CATEGORY_PLATFORM;
          case _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION:
            return RTI_DL_NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION;
          case _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_DATABASE:
            return RTI_DL_NDDS_CONFIG_LOG_CATEGORY_DATABASE;
          case _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_ENTITIES:
            return RTI_DL_NDDS_CONFIG_LOG_CATEGORY_ENTITIES;
          case _RTI_DL_NDDS_CONFIG_LOG_CATEGORY_API:
            return RTI_DL_NDDS_CONFIG_LOG_CATEGORY_API;
        }
        // Numbers outside 0 to 4 give null rather than an exception; valueOf(7) returns null, and
        // so does from_int(7).
        return null;
    }

    public static RTILoggerCategory from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        // The array size is fixed at 5. Adding a constant means raising it and adding an entry, or
        // the extra assignment fails with an index error.
        int[] values = new int[5];
        values[i++] = RTI_DL_NDDS_CONFIG_LOG_CATEGORY_PLATFORM.ordinal();
        values[i++] = RTI_DL_NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION.ordinal();
        values[i++] = RTI_DL_NDDS_CONFIG_LOG_CATEGORY_DATABASE.ordinal();
        values[i++] = RTI_DL_NDDS_CONFIG_LOG_CATEGORY_ENTITIES.ordinal();
        values[i++] = RTI_DL_NDDS_CONFIG_LOG_CATEGORY_API.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * Default value used by RTILoggerCategoryAndVerbosity's field initializers, create and clear:
     * the ordinal-0 instance, PLATFORM.
     */
    public static RTILoggerCategory create() {
        return valueOf(0);
    }

    /**
     * Writes the indent, then "desc: " only when desc is non-null, then this value and a newline.
     * RTILoggerCategoryAndVerbosity.toString calls it with its own indent plus one.
     */
    public  String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer,indent);
        if (desc != null) {
            strBuffer.append(desc).append(": ");
        }
        strBuffer.append(this);
        strBuffer.append("\n");
        return strBuffer.toString();
    }

    /**
     * Replaces the instance that Java deserialization creates with the shared constant of the same
     * ordinal. This keeps identity checks, such as the != tests in
     * RTILoggerCategoryAndVerbosity.equals, true after a round trip.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    /**
     * Private, so no code outside this class can create further instances.
     */
    private RTILoggerCategory(String name, int ordinal) {
        super(name,ordinal);
    }

}
