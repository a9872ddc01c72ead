/*
 * Names the publication service listener type fixed to DynamicData samples and TypeCode types,
 * with no added methods.
 */
package com.lornevex.tools.console.publicationservice.dynamicdata;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.publicationservice.PublicationServiceListener;

public interface DynamicDataPublicationServiceListener extends PublicationServiceListener<DynamicData, TypeCode> {}
