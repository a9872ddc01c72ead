/*
 * Sets up XStream instances that read and write DDS data as XML, and supplies the text encodings
 * the converters share. registerConverters binds short element names to the QoS policy, SampleInfo
 * and TypeCode classes and installs one converter per DDS type on an XStream, which createXStream
 * can build. The other static helpers turn int, byte and ByteSeq arrays into comma-separated
 * lowercase hex and back. They also map -1 to and from "LENGTH_UNLIMITED" and pass dates through
 * one shared XStream DateConverter. Converters use the ToString and FromString halves as pairs, so
 * the two formats in each pair must stay matched for XML to read back.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.DeadlineQosPolicy;
import com.lornevex.dds.infrastructure.DestinationOrderQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityQosPolicy;
import com.lornevex.dds.infrastructure.DurabilityServiceQosPolicy;
import com.lornevex.dds.infrastructure.GroupDataQosPolicy;
import com.lornevex.dds.infrastructure.LatencyBudgetQosPolicy;
import com.lornevex.dds.infrastructure.LifespanQosPolicy;
import com.lornevex.dds.infrastructure.LivelinessQosPolicy;
import com.lornevex.dds.infrastructure.LocatorFilterQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipQosPolicy;
import com.lornevex.dds.infrastructure.OwnershipStrengthQosPolicy;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.infrastructure.PresentationQosPolicy;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicy;
import com.lornevex.dds.infrastructure.ServiceQosPolicy;
import com.lornevex.dds.infrastructure.TopicDataQosPolicy;
import com.lornevex.dds.infrastructure.TypeConsistencyEnforcementQosPolicy;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A convenience class with a number of static utility methods useful for implementing various
 * converters for the XML parser.
 * 
 * Also provides a method to register a set of general converter classes common to nearly
 * all XML needs.
 */
public class ConverterUtils {

	public static final String VALUE_ELEMENT = "value";
	public static final String ELEMENT_ELEMENT = "element";
	
	/**
	 * The constructor is private because the class has only static members and is never
	 * instantiated.
	 */
	private ConverterUtils() {}
	
	/**
	 * Each alias makes XStream write and read that class under a short snake_case name instead of
	 * its full class name. All converters are registered at XStream's normal priority, where the
	 * most recently registered one is tried first, so the order matters only if two converters
	 * claim the same class.
	 */
	public static void registerConverters(XStream xstream) {
        // General :
        xstream.registerConverter(new BuiltinTopicKey_tConverter());
        xstream.registerConverter(new ContentFilterProperty_tConverter());
           // QoS Policies :
           xstream.alias("deadline", DeadlineQosPolicy.class);
           xstream.registerConverter(new DeadlineQosPolicyConverter());
           xstream.alias("destination_order", DestinationOrderQosPolicy.class);
           xstream.registerConverter(new DestinationOrderQosPolicyConverter());
           xstream.alias("durability", DurabilityQosPolicy.class);
           xstream.registerConverter(new DurabilityQosPolicyConverter());
           xstream.registerConverter(new Duration_tConverter());
           xstream.alias("durability_service", DurabilityServiceQosPolicy.class);
           xstream.registerConverter(new DurabilityServiceQosPolicyConverter());
           xstream.registerConverter(new EntityNameQosPolicyConverter());
           xstream.alias("group_data", GroupDataQosPolicy.class);
           xstream.registerConverter(new GroupDataQosPolicyConverter());
        xstream.registerConverter(new GUID_tConverter());
        xstream.registerConverter(new InstanceHandle_tConverter());
           xstream.alias("latency_budget", LatencyBudgetQosPolicy.class);
           xstream.registerConverter(new LatencyBudgetQosPolicyConverter());
           xstream.alias("lifespan", LifespanQosPolicy.class);
           xstream.registerConverter(new LifespanQosPolicyConverter());
           xstream.alias("liveliness", LivelinessQosPolicy.class);
           xstream.registerConverter(new LivelinessQosPolicyConverter());
           xstream.registerConverter(new Locator_tConverter());
           xstream.registerConverter(new LocatorFilter_tConverter());
           xstream.registerConverter(new LocatorFilterSeqConverter());
           xstream.alias("locator_filter", LocatorFilterQosPolicy.class);
           xstream.registerConverter(new LocatorFilterQosPolicyConverter());
           xstream.registerConverter(new LocatorSeqConverter());
           xstream.alias("ownership", OwnershipQosPolicy.class);
           xstream.registerConverter(new OwnershipQosPolicyConverter());
           xstream.alias("ownership_strength", OwnershipStrengthQosPolicy.class);
           xstream.registerConverter(new OwnershipStrengthQosPolicyConverter());
        xstream.registerConverter(new ParticipantBuiltinTopicDataConverter());
           xstream.alias("partition", PartitionQosPolicy.class);
           xstream.registerConverter(new PartitionQosPolicyConverter());
           xstream.alias("presentation", PresentationQosPolicy.class);
           xstream.registerConverter(new PresentationQosPolicyConverter());
        xstream.registerConverter(new ProductVersion_tConverter());
           xstream.alias("property", PropertyQosPolicy.class);
           xstream.registerConverter(new PropertyQosPolicyConverter());
        xstream.registerConverter(new ProtocolVersion_tConverter());
        xstream.registerConverter(new PublicationBuiltinTopicDataConverter());
        xstream.registerConverter(new PublisherQosHolderConverter());
           xstream.alias("reliability", ReliabilityQosPolicy.class);
           xstream.registerConverter(new ReliabilityQosPolicyConverter());
           xstream.alias("sample_info", SampleInfo.class);
           xstream.registerConverter(new SampleInfoConverter());
           xstream.alias("service", ServiceQosPolicy.class);
           xstream.registerConverter(new ServiceQosPolicyConverter());
        xstream.registerConverter(new SequenceNumber_tConverter());
        xstream.registerConverter(new StringSeqConverter());
        xstream.registerConverter(new SubscriberQosHolderConverter());
        xstream.registerConverter(new SubscriptionBuiltinTopicDataConverter());
        xstream.registerConverter(new Time_tConverter());
        xstream.registerConverter(new TimeBasedFilterQosPolicyConverter());
           xstream.alias("topic_data", TopicDataQosPolicy.class);
           xstream.registerConverter(new TopicDataQosPolicyConverter());
        xstream.registerConverter(new TransportInfo_tConverter());
        xstream.registerConverter(new TransportInfoSeqConverter());
           xstream.alias("type_consistency", TypeConsistencyEnforcementQosPolicy.class);
           xstream.registerConverter(new TypeConsistencyEnforcementQosPolicyConverter());
           xstream.alias("type_code", TypeCode.class);
           xstream.registerConverter(new TypeCodeConverter());
           xstream.alias("user_data", UserDataQosPolicy.class);
           xstream.registerConverter(new UserDataQosPolicyConverter());
        xstream.registerConverter(new VendorId_tConverter());
    }
    
    /**
     * Writes each int as unsigned hex with no leading zeros, joined by ", ". For example, {255,
     * -1} gives "ff, ffffffff", and an empty array gives "". The array must not be null.
     */
    public static String intArrayToString(int[] array) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(Integer.toHexString(array[i]));
        }
        return buffer.toString();
    }
    
    public static int[] intArrayFromString(String value) {
        if (value == null) {
            return null;
        }
        
        List<Integer> values = new ArrayList<Integer>();
        // Comma and space each count as a delimiter, and runs of them collapse. So "ff,  ffffffff"
        // and "ff ffffffff" parse the same, and an empty string gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(value, ", ");
        int index = 0;
        while (tokenizer.hasMoreTokens()) {
            // Parses as a long because "ffffffff" is too large for a base-16 Integer.parseInt. The
            // mask and cast then give back -1. A token longer than eight hex digits that still
            // fits in a long keeps only its low 32 bits. Non-hex text throws
            // NumberFormatException.
            values.add((int)(0xFFFFFFFFL & Long.parseLong(tokenizer.nextToken(), 16)));
        }
        int[] result = new int[values.size()];
        index = 0;
        for (Integer i : values) {
            result[index++] = i;
        }
        return result;
    }
    
    /**
     * Only -1 becomes the word LENGTH_UNLIMITED. Every other value, including other negative ones,
     * is written in decimal.
     */
    public static String lengthUnlimitedIntToString(int lengthUnlimited) {
        if (lengthUnlimited == -1) {
            return "LENGTH_UNLIMITED";
        } else {
            return String.valueOf(lengthUnlimited);
        }
    }
    
    public static int lengthUnlimitedStringToInt(String lengthUnlimited) {
        // Matches regardless of case, so "length_unlimited" also gives -1. Any other text goes to
        // Integer.parseInt, which throws NumberFormatException if it is not a decimal number. A
        // null argument throws NullPointerException here.
        if (lengthUnlimited.toUpperCase().equals("LENGTH_UNLIMITED")) {
            return -1;
        } else {
            return Integer.parseInt(lengthUnlimited);
        }
    }
   
    
    public static String byteArrayToString(byte[] array) {
        return byteArrayToString(array, array.length);
    }
    
    public static String byteArrayToString(byte[] array, int size) {
        StringBuilder buffer = new StringBuilder();
        // size is clamped to the array length, so a larger size cannot overrun the array. A size
        // of zero or less gives "".
        for (int i = 0, maxSize = Math.min(size, array.length); i < maxSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            
            buffer.append(byteToString(array[i]));
        }
        return buffer.toString();
    }
    
    public static String byteToString(int b) {
        // Masking to 0..255 stops a negative byte from being sign-extended. For example, (byte) -1
        // gives "ff", not "ffffffff".
        return Integer.toHexString(0xFF & b);
    }

    /**
     * The inverse of byteArrayToString, tokenizing the same way as intArrayFromString. Null gives
     * null, and an empty string gives an empty array.
     */
    public static byte[] byteArrayFromString(String value) {
        if (value == null) {
            return null;
        }
        
        StringTokenizer tokenizer = new StringTokenizer(value, ", ");
        List<Byte> bytes = new ArrayList<Byte>();
        while (tokenizer.hasMoreTokens()) {
            bytes.add(byteFromString(tokenizer.nextToken()));
        }
        
        byte[] result = new byte[bytes.size()];
        int index = 0;
        for (Byte b : bytes) {
            result[index++] = b;
        }
        
        return result;
    }

    public static byte byteFromString(String value) {
        // Parses as an int and keeps the low 8 bits. So "ff" becomes (byte) -1, and "1ff" also
        // becomes -1 without any error. Text that is not hex throws NumberFormatException.
        return (byte) (0xFF & Integer.parseInt(value, 16));
    }
    
    /**
     * Produces the same format as byteArrayToString, reading through ByteSeq's size and getByte.
     */
    public static String byteSeqToString(ByteSeq bytes) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < bytes.size(); i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(byteToString(bytes.getByte(i)));
        }
        return buffer.toString();
    }
    
    /**
     * Each call fills a new ByteSeq, so the caller owns the result.
     */
    public static ByteSeq byteSeqFromString(String value) {
        if (value == null) {
            return null;
        }
        
        ByteSeq result = new ByteSeq();
        StringTokenizer tokenizer = new StringTokenizer(value, ", ");
        while (tokenizer.hasMoreTokens()) {
            result.add(byteFromString(tokenizer.nextToken()));
        }
        
        return result;
    }
    
    /**
     * A single DateConverter serves both date helpers, so text written by dateToString uses the
     * format that dateFromString parses.
     */
    private static final DateConverter dateConverter = new DateConverter();
    
    public static String dateToString(Date date) {
        return (dateConverter.toString(date));
    }
    
    public static Date dateFromString(String date) {
        return (Date)dateConverter.fromString(date);
    }
    
    

    /**
     * A new XStream loading classes through classLoader, reading and writing through driver (the
     * JDK's DOM driver when null: XStream's default XmlPull driver finds no parser inside OSGi).
     * The tools' own and the DDS types may be read back.
     */
    public static XStream createXStream(ClassLoader classLoader, HierarchicalStreamDriver driver) {
        XStream xstream = new XStream(driver == null ? new DomDriver() : driver);
        // This class loader resolves the classes named in the XML.
        xstream.setClassLoader(classLoader);
        // This widens the type permissions that XStream checks while unmarshalling. The "**"
        // wildcard matches classes in com.lornevex and in every package below it.
        xstream.allowTypesByWildcard(new String[] { "com.lornevex.**" });
        return xstream;
    }

    /** An unsigned byte (0..255 held in a short) as hex without leading zero, e.g. 255 gives "ff". */
    public static String unsignedByteToString(short b) {
        // The short is widened to an int and only its low 8 bits are kept, so a value outside
        // 0..255 loses its high bits. For example, 256 gives "0".
        return byteToString(b);
    }
}
