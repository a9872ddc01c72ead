/*
 * Builds a value from the member id and name that the parent DynamicData reports at member index
 * 0, stamped with the source and reception times the field source holds for the sample being
 * dispatched. Samples without valid data yield null. A failed lookup still yields a value, using
 * Integer.MIN_VALUE and Invalid as the id and name.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataMemberInfo;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.DiscriminatorValue;
import com.lornevex.tools.console.data.value.IValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DiscriminatorField extends PrimitiveValueField {

  private final Logger logger = LogManager.getLogger(DiscriminatorField.class);
  
  public DiscriminatorField(IField parent,
                       String name,
                       int index,
                       TypeCode typeCode,
                       boolean isKey) {
    super(parent, name, index, typeCode, isKey);
  }

  

  @Override
  protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
    if (!sampleInfo.valid_data) {
      return null;
    }
    
    DynamicDataMemberInfo memberInfo = new DynamicDataMemberInfo();
    try {
      // Index 0 is read whatever memberId holds. The member info object is filled in place, and
      // its id and name become the value.
      parentDynamicData.get_member_info_by_index(memberInfo, 0);
      return new DiscriminatorValue( 
          getFieldSource().getDispatchedSourceTimestamp(), 
          getFieldSource().getDispatchedReceptionTimestamp(), 
          memberInfo.member_id, 
          memberInfo.member_name);
    } catch(RETCODE_ERROR e) {
      // Returns a marker value rather than null, so each valid sample still produces an object
      // carrying the dispatch timestamps.
      logger.error("Failed to get the discriminator information.");
      return new DiscriminatorValue(
          getFieldSource().getDispatchedSourceTimestamp(), 
          getFieldSource().getDispatchedReceptionTimestamp(), 
          Integer.MIN_VALUE,
          "Invalid");
    }
  }
    
  
  @Override
  public int getFieldType() {
    // Sets bit 1 on top of the inherited type flags, as the other primitive fields here do.
    return super.getFieldType() | 1;
  }

  /**
   * The parent DynamicData is not read here. A negative id becomes 0, and an id that is already
   * zero or above is kept.
   */
  @Override
  protected void extractMemberID(DynamicData parentDynamicData) {
    // The discriminator's member id defaults to 0 when not yet set.
    if (memberId < 0) {
      this.memberId = 0;
    }
  }
}
