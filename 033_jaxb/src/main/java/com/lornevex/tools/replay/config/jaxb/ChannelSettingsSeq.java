/*
 * Wraps a repeated list of channel settings elements in one type, so a sequence of channels can be
 * nested as a single child element.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "channelSettingsSeq", propOrder = {"element"})
public class ChannelSettingsSeq {

    protected List<ChannelSettings> element;

    // The list is created on first use and returned live; an empty list means no channel elements
    // were present.
    public List<ChannelSettings> getElement() {
        if (element == null) {
            element = new ArrayList<ChannelSettings>();
        }
        return this.element;
    }


}
