/*
 * Collects from one discovered writer or reader what type matching needs: the type name, TypeCode
 * and TypeObject, the type-consistency flags, the data representation list, and whether the owning
 * participant announces the TypeObject v2 builtin endpoints. The constructor reads the endpoint's
 * builtin topic data, then lets property QoS override the bound and name flags, participant first
 * and endpoint last. Two instances compare equal when all twelve stored fields match under
 * Objects.equals, and hashCode uses the same fields.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.infrastructure.TypeConsistencyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.impl.DomainParticipantModelImpl;
import com.lornevex.tools.dds.utils.BuiltinEndpointsBitmask;

import java.util.Objects;

public class DataTypeContainer {
    /**
     * Property names looked up in participant and endpoint property QoS; each one, when present,
     * sets two flags at once (see legacyProperties).
     */
    public static String IGNORE_SEQUENCE_BOUNDS = "dds.type_consistency.ignore_sequence_bounds";
    public static String IGNORE_MEMBER_NAMES = "dds.type_consistency.ignore_member_names";

    private String typeName;
    private TypeCode typeCode;
    private TypeObject typeObject;
    private boolean allowsTypeCoercion;
    /**
     * Boxed so that null means not set: a writer's container keeps these null unless a legacy
     * property supplies them, while a reader's are filled from its type_consistency policy.
     */
    private Boolean ignoreSequenceBounds;
    private Boolean ignoreStringBounds;
    private Boolean ignoreMemberNames;
    /**
     * Primitive flags default to false, and a writer's container keeps these two at false.
     */
    private boolean preventTypeWidening;
    private boolean forceTypeValidation;
    private Boolean ignoreEnumLiteralNames;
    private ShortSeq dataRepresentation;
    private boolean parentParticipantUsesTOv2;

    /**
     * Returns false for null participant data or when any of the four bits is clear; true comes
     * only when all four are set. The bits are read from dds_builtin_endpoints through
     * BuiltinEndpointsBitmask.
     */
    public static boolean remoteParticipantUsesTypeObjectV2(ParticipantBuiltinTopicData participantData) {
        if (participantData == null) {
            return false;
        }

        BuiltinEndpointsBitmask builtinEndpoints = new BuiltinEndpointsBitmask(participantData.dds_builtin_endpoints);

        // Builtin endpoint bits 12 to 15 must all be set
        if (builtinEndpoints.get(12)
                && builtinEndpoints.get(14) &&
                builtinEndpoints.get(13) &&
                builtinEndpoints.get(15)) {
            return true;
        }

        return false;
    }

    /**
     * Accepts only writer and reader models; the participant is the endpoint's parent's parent and
     * must be a DomainParticipantModelImpl, or the cast throws ClassCastException.
     */
    public DataTypeContainer(Endpoint<?> endpoint) {
        ParticipantBuiltinTopicData partData;
        DomainParticipantModelImpl participant;
        if (endpoint instanceof DataWriterModel writerModel) {
            participant = (DomainParticipantModelImpl) writerModel.getParent().getParent();
            partData = (ParticipantBuiltinTopicData) participant.getBuiltinTopicData().getData();
            PublicationBuiltinTopicData pubData = (PublicationBuiltinTopicData) writerModel.getBuiltinTopicData()
                    .getData();

            typeName = pubData.type_name;
            typeCode = pubData.type_code;
            typeObject = pubData.type;
            // A writer's container always allows coercion; only the reader branch derives this
            // flag from policy.
            allowsTypeCoercion = true;

            // Takes the representation value sequence from the writer's publication data; the
            // reader branch does the same from its subscription data.
            dataRepresentation = ((PublicationBuiltinTopicData) writerModel.getBuiltinTopicData().getData()).representation.value;
            legacyProperties(pubData.property, partData.property);
        } else if (endpoint instanceof DataReaderModel readerModel) {
            participant = (DomainParticipantModelImpl) readerModel.getParent().getParent();
            partData = (ParticipantBuiltinTopicData) participant.getBuiltinTopicData().getData();
            SubscriptionBuiltinTopicData subData = (SubscriptionBuiltinTopicData) ((DataReaderModel)endpoint)
                    .getBuiltinTopicData().getData();

            typeName = subData.type_name;
            typeCode = subData.type_code;
            typeObject = subData.type;
            // True only when the reader's policy kind is ALLOW_TYPE_COERCION; any other kind gives
            // false.
            allowsTypeCoercion = subData.type_consistency.kind
                    .equals(TypeConsistencyKind.ALLOW_TYPE_COERCION);

            ignoreSequenceBounds = subData.type_consistency.ignore_sequence_bounds;
            ignoreStringBounds = subData.type_consistency.ignore_string_bounds;
            ignoreMemberNames = subData.type_consistency.ignore_member_names;
            preventTypeWidening = subData.type_consistency.prevent_type_widening;
            forceTypeValidation = subData.type_consistency.force_type_validation;
            ignoreEnumLiteralNames = subData.type_consistency.ignore_enum_literal_names;

            dataRepresentation = ((SubscriptionBuiltinTopicData) readerModel.getBuiltinTopicData().getData()).representation.value;
            // Called after the type_consistency fields are copied, so any matching property
            // overrides the reader's policy values.
            legacyProperties(subData.property, partData.property);
        } else {
            // Any other endpoint type, including null, is rejected here.
            throw new IllegalArgumentException("Endpoint type not supported");
        }

        // Computed last because partData is assigned only inside the two supported branches.
        parentParticipantUsesTOv2 = remoteParticipantUsesTypeObjectV2(partData);
    }

    public String getTypeName() {
        return this.typeName;
    }

    public TypeCode getTypeCode() {
        return this.typeCode;
    }

    public TypeObject getTypeObject() {
        return this.typeObject;
    }

    public boolean allowsTypeCoercion() {
        return this.allowsTypeCoercion;
    }

    public Boolean ignoreSequenceBounds() {
        return this.ignoreSequenceBounds;
    }

    public Boolean ignoreStringBounds() {
        return this.ignoreStringBounds;
    }

    public Boolean ignoreMemberNames() {
        return this.ignoreMemberNames;
    }

    public boolean preventTypeWidening() {
        return this.preventTypeWidening;
    }

    public boolean forceTypeValidation() {
        return this.forceTypeValidation;
    }

    public Boolean ignoreEnumLiteralNames() {
        return this.ignoreEnumLiteralNames;
    }

    public ShortSeq getDataRepresentation() {
        return this.dataRepresentation;
    }

    /**
     * True when the representation sequence contains the short value 2 at any position, whatever
     * other entries it holds.
     */
    public boolean usesXCDR2DataRepresentation() {
        if (this.dataRepresentation.indexOf((short) 2) != -1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean parentParticipantUsesTypeObjectV2() {
        return this.parentParticipantUsesTOv2;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal containers share a hash
        // code.
        return Objects.hash(allowsTypeCoercion, dataRepresentation, forceTypeValidation, ignoreEnumLiteralNames,
                ignoreMemberNames, ignoreSequenceBounds, ignoreStringBounds, parentParticipantUsesTOv2,
                preventTypeWidening, typeCode, typeName, typeObject);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // DataTypeContainer.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DataTypeContainer other = (DataTypeContainer) obj;
        if (allowsTypeCoercion == other.allowsTypeCoercion
                && Objects.equals(dataRepresentation, other.dataRepresentation)
                && forceTypeValidation == other.forceTypeValidation
                && Objects.equals(ignoreEnumLiteralNames, other.ignoreEnumLiteralNames)
                && Objects.equals(ignoreMemberNames, other.ignoreMemberNames)
                && Objects.equals(ignoreSequenceBounds, other.ignoreSequenceBounds)
                && Objects.equals(ignoreStringBounds, other.ignoreStringBounds)
                && parentParticipantUsesTOv2 == other.parentParticipantUsesTOv2
                && preventTypeWidening == other.preventTypeWidening
                && Objects.equals(typeCode, other.typeCode) && Objects.equals(typeName, other.typeName)
                && Objects.equals(typeObject, other.typeObject)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each property found sets two flags from one value: the sequence-bounds name sets both the
     * sequence and string bound flags, and the member-names name sets both the member and enum
     * literal name flags. Example: if the participant sets ignore_member_names to true and the
     * endpoint sets it to false, both name flags end false. A name missing from both policies
     * leaves the earlier value, which may be null, in place.
     */
    private void legacyProperties(PropertyQosPolicy propertyQosPolicy, PropertyQosPolicy propertyQosPolicyDP) {
        Property_t property = null;

        // Participant properties are applied first so that endpoint properties
        // can override them
        if (propertyQosPolicyDP != null) {
            property = PropertyQosPolicyHelper.lookup_property(propertyQosPolicyDP, IGNORE_SEQUENCE_BOUNDS);
            if (property != null) {
                this.ignoreSequenceBounds = property.valueAsBoolean();
                this.ignoreStringBounds = property.valueAsBoolean();
            }

            property = PropertyQosPolicyHelper.lookup_property(propertyQosPolicyDP, IGNORE_MEMBER_NAMES);
            if (property != null) {
                this.ignoreMemberNames = property.valueAsBoolean();
                this.ignoreEnumLiteralNames = property.valueAsBoolean();
            }
        }

        // These take precedence over the participant properties
        // if they exist.
        if (propertyQosPolicy != null) {
            property = PropertyQosPolicyHelper.lookup_property(propertyQosPolicy, IGNORE_SEQUENCE_BOUNDS);
            if (property != null) {
                this.ignoreSequenceBounds = property.valueAsBoolean();
                this.ignoreStringBounds = property.valueAsBoolean();
            }

            property = PropertyQosPolicyHelper.lookup_property(propertyQosPolicy, IGNORE_MEMBER_NAMES);
            if (property != null) {
                this.ignoreMemberNames = property.valueAsBoolean();
                this.ignoreEnumLiteralNames = property.valueAsBoolean();
            }
        }
    }

}
