package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.impl.value.StringArrayValue;
import com.lornevex.tools.console.data.utils.DataUtils;
import com.lornevex.tools.console.data.value.IArrayValue;

/**
 * Implementation of a field representing a string array or sequence. Returns a
 * string array or sequence value when a value is requested. This field is
 * either acting as an ArrayField or a SequenceField.
 *
 */
public class StringArrayOrSeqValueField extends VirtualArrayOrSeqValueField {

	/**
	 * Constructs a new StringArrayOrSeqValueField with the given parent.
	 *
	 * @param parent ArrayOrSequenceField
	 */
	public StringArrayOrSeqValueField(ArrayOrSequenceField parent) {
		super(parent);
	}

	@Override
	protected IArrayValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
		if (!sampleInfo.valid_data) {
			return null;
		}

		// A temporary DynamicData with no type is bound to the string collection so each element
		// can be read by position.
		DynamicData stringSeqData = new DynamicData(null, DataUtils.createDefaultDynamicDataProperty());
		if (parent.getIndex() < 0) {
			// Unlike the other collection fields, this one takes the member id from the parent
			// instead of its own.
			if (parent.getMemberID() != 0) {
				parentDynamicData.bind_complex_member(stringSeqData, null, parent.getMemberID());
			} else {
				parentDynamicData.bind_complex_member(stringSeqData, parent.getName(), 0);
			}
		} else {
			parentDynamicData.bind_complex_member(stringSeqData, null, parent.getIndex() + 1);
		}
		{
			// The member count is read after binding, so a sequence reports its current length,
			// not its bound.
			int memberCount = stringSeqData.get_member_count();
			String[] array = new String[memberCount];
			for (int i = 0; i < memberCount; i++) {
				// Element ids are one-based, so slot i is read as id i+1.
				array[i] = stringSeqData.get_string( null, i+1 );					
			}
			
			// The member is unbound before the temporary is deleted, because deleting it while
			// still bound would leave the parent referencing freed data.
			parentDynamicData.unbind_complex_member(stringSeqData);
			stringSeqData.delete();
			
			return new StringArrayValue(getFieldSource().getDispatchedSourceTimestamp(),
					getFieldSource().getDispatchedReceptionTimestamp(), array);
		}
	}
}
