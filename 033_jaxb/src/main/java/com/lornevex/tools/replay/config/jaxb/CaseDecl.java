/*
 * Binds one branch of a union: one or more discriminator values, followed by the member that
 * applies when the discriminator matches. The order is fixed, discriminators first.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "caseDecl", propOrder = {"caseDiscriminator", "member"})
public class CaseDecl {

    // The schema requires at least one discriminator, but the list itself does not enforce this,
    // and the getter returns an empty list when none were read.
    @XmlElement(required = true)
    protected List<CaseDiscriminatorDecl> caseDiscriminator;
    @XmlElement(required = true)
    protected UnionMemberDecl member;

    // The list is created lazily and returned live, so callers add discriminators to it directly;
    // there is no setter.
    public List<CaseDiscriminatorDecl> getCaseDiscriminator() {
        if (caseDiscriminator == null) {
            caseDiscriminator = new ArrayList<CaseDiscriminatorDecl>();
        }
        return this.caseDiscriminator;
    }

    // Returns null if no member element was read, even though the schema marks it as required.
    public UnionMemberDecl getMember() {
        return member;
    }

    public void setMember(UnionMemberDecl value) {
        this.member = value;
    }


}
