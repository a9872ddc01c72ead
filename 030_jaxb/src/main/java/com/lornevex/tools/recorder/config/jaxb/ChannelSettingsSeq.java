/*
 * Wraps a list of ChannelSettings bound as repeated element entries.
 */
package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "channelSettingsSeq", propOrder = {
    "element"
})
public class ChannelSettingsSeq {

    protected List<ChannelSettings> element;

    // Creates the list on first call and returns the live list, not a copy; callers add entries
    // through it, since there is no setter.
    public List<ChannelSettings> getElement() {
        if (element == null) {
            element = new ArrayList<ChannelSettings>();
        }
        return this.element;
    }

}
