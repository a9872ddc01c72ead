package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for directiveKind.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="directiveKind">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="copy"/>
 *     &lt;enumeration value="copyC"/>
 *     &lt;enumeration value="copyJava"/>
 *     &lt;enumeration value="copyJavaBegin"/>
 *     &lt;enumeration value="copyDeclaration"/>
 *     &lt;enumeration value="copyCDeclaration"/>
 *     &lt;enumeration value="copyJavaDeclaration"/>
 *     &lt;enumeration value="copyJavaDeclarationBegin"/>
 *     &lt;enumeration value="copyCppcli"/>
 *     &lt;enumeration value="copyCppcliDeclaration"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "directiveKind")
@XmlEnum
public enum DirectiveKind {

	@XmlEnumValue("copy")
	COPY("copy"),
	@XmlEnumValue("copyC")
	COPY_C("copyC"),
	@XmlEnumValue("copyJava")
	COPY_JAVA("copyJava"),
	@XmlEnumValue("copyJavaBegin")
	COPY_JAVA_BEGIN("copyJavaBegin"),
	@XmlEnumValue("copyDeclaration")
	COPY_DECLARATION("copyDeclaration"),
	@XmlEnumValue("copyCDeclaration")
	COPY_C_DECLARATION("copyCDeclaration"),
	@XmlEnumValue("copyJavaDeclaration")
	COPY_JAVA_DECLARATION("copyJavaDeclaration"),
	@XmlEnumValue("copyJavaDeclarationBegin")
	COPY_JAVA_DECLARATION_BEGIN("copyJavaDeclarationBegin"),
	@XmlEnumValue("copyCppcli")
	COPY_CPPCLI("copyCppcli"),
	@XmlEnumValue("copyCppcliDeclaration")
	COPY_CPPCLI_DECLARATION("copyCppcliDeclaration");
	
    /**
     * This holds the XML spelling that fromValue searches on.
     */
    private final String value;

    DirectiveKind(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This performs a linear search on the XML spelling, not the constant name. For example,
     * "copyJava" maps to COPY_JAVA, while "COPY_JAVA" throws.
     */
    public static DirectiveKind fromValue(String v) {
        for (DirectiveKind c: DirectiveKind.values()) {
            // Calling equals on the stored value means a null argument matches nothing, so it
            // falls through to the exception instead of throwing NullPointerException.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown text throws, and the rejected value is used as the message.
        throw new IllegalArgumentException(v);
    }

}
