/*
 * The root structure of a sample's data, named SampleData and owned by a field source. Each
 * dispatch sends the data only to children whose member exists in it.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;

import java.util.Iterator;

public final class DataTypeField extends StructureField {

    public static final String NAME = "SampleData";

    public DataTypeField(IFieldSource parent, TypeCode typeCode) {
        super(parent, NAME, -1, typeCode, false);
    }

    @Override
    public void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Nothing is dispatched while no value is hooked, or while children have not been built.
        if (!isValueHooked()) {
            return;
        }
        Iterator<IField> iterator = getChildrenIterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            IField field = iterator.next();
            // Children whose member is missing from this sample's data go through
            // updateNonExistField instead of being read.
            if (isFieldMemberExist(parentDynamicData, field)) {
                field.dispatchData(parentDynamicData, sampleInfo);
            } else {
                updateNonExistField(field);
            }
        }
    }

    @Override
    public String getFullName() {
        // Dont prefix with DataTypeField.NAME
        return "";
    }
}
