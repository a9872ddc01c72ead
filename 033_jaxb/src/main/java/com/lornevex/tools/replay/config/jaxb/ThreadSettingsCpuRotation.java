/*
 * Lists the two CPU rotation settings. Their XML text is the constant name itself, so value() and
 * fromValue() only wrap name() and valueOf().
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "threadSettingsCpuRotation")
@XmlEnum
public enum ThreadSettingsCpuRotation {

    THREAD_SETTINGS_CPU_NO_ROTATION,
    THREAD_SETTINGS_CPU_RR_ROTATION;

    public String value() {
        return name();
    }

    public static ThreadSettingsCpuRotation fromValue(String v) {
        return valueOf(v);
    }

}
