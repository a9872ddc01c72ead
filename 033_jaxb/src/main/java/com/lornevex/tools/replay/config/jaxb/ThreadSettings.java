package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This has the same mask, priority and stack_size as Thread, plus CPU affinity. The elements may
 * appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "threadSettings", propOrder = {

})
public class ThreadSettings {

	// An unrecognised mask string unmarshals to null rather than failing.
	@XmlSchemaType(name = "string")
	protected ThreadKindMask mask;
	// Both values are kept as unparsed strings.
	protected String priority;
	@XmlElement(name = "stack_size")
	protected String stackSize;
	// Stays null when no cpu_list element is given.
	@XmlElement(name = "cpu_list")
	protected NonNegativeIntegerSeq cpuList;
	@XmlElement(name = "cpu_rotation")
	@XmlSchemaType(name = "string")
	protected ThreadSettingsCpuRotation cpuRotation;

	/**
	 * Gets the value of the mask property.
	 *
	 * @return possible object is
	 *         {@link ThreadKindMask }
	 *
	 */
	public ThreadKindMask getMask() {
		return mask;
	}

	/**
	 * Sets the value of the mask property.
	 *
	 * @param value allowed object is
	 *              {@link ThreadKindMask }
	 *
	 */
	public void setMask(ThreadKindMask value) {
		this.mask = value;
	}

	/**
	 * Gets the value of the priority property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getPriority() {
		return priority;
	}

	/**
	 * Sets the value of the priority property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setPriority(String value) {
		this.priority = value;
	}

	/**
	 * Gets the value of the stackSize property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getStackSize() {
		return stackSize;
	}

	/**
	 * Sets the value of the stackSize property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 *
	 */
	public void setStackSize(String value) {
		this.stackSize = value;
	}

	/**
	 * Gets the value of the cpuList property.
	 *
	 * @return possible object is
	 *         {@link NonNegativeIntegerSeq }
	 *
	 */
	public NonNegativeIntegerSeq getCpuList() {
		return cpuList;
	}

	/**
	 * Sets the value of the cpuList property.
	 *
	 * @param value allowed object is
	 *              {@link NonNegativeIntegerSeq }
	 *
	 */
	public void setCpuList(NonNegativeIntegerSeq value) {
		this.cpuList = value;
	}

	/**
	 * Gets the value of the cpuRotation property.
	 *
	 * @return possible object is
	 *         {@link ThreadSettingsCpuRotation }
	 *
	 */
	public ThreadSettingsCpuRotation getCpuRotation() {
		return cpuRotation;
	}

	/**
	 * Sets the value of the cpuRotation property.
	 *
	 * @param value allowed object is
	 *              {@link ThreadSettingsCpuRotation }
	 *
	 */
	public void setCpuRotation(ThreadSettingsCpuRotation value) {
		this.cpuRotation = value;
	}

}
