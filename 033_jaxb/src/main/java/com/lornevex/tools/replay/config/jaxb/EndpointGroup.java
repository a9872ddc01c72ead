/*
 * Holds one endpoint group as a role name and a quorum count, both kept as raw text.
 */
package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for endpointGroup.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endpointGroup", propOrder = {
    "roleName",
    "quorumCount"
})
public class EndpointGroup {

    // Unlike the unordered policy types, this class's propOrder writes role_name before
    // quorum_count.
    @XmlElement(name = "role_name")
    protected String roleName;
    // The count stays a string, and it is neither parsed nor checked here.
    @XmlElement(name = "quorum_count")
    protected String quorumCount;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String value) {
        this.roleName = value;
    }

    public String getQuorumCount() {
        return quorumCount;
    }

    public void setQuorumCount(String value) {
        this.quorumCount = value;
    }

}
