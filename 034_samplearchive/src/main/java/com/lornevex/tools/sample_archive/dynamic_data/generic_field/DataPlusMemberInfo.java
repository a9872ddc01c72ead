/*
 * Pairs a DynamicData value with the member info that describes it, in public final fields, so
 * both travel together as one argument or result.
 */
package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataMemberInfo;

public class DataPlusMemberInfo {
	public final DynamicData data;
	public final DynamicDataMemberInfo info;

	public static DataPlusMemberInfo of(DynamicData data, DynamicDataMemberInfo info) {
		return new DataPlusMemberInfo(data, info);
	}

	public DataPlusMemberInfo(DynamicData data, DynamicDataMemberInfo info) {
		this.data = data;
		this.info = info;
	}
}
