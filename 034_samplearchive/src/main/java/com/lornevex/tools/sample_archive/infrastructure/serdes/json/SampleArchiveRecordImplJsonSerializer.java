/*
 * Writes a SampleArchiveRecordImpl as JSON through AppInf's shared mapper, using a writer that
 * carries a root name. An empty record writes nothing. The registry and data representation
 * arguments are not used.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.json;

import com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

public class SampleArchiveRecordImplJsonSerializer<T> implements Serializer<SampleArchiveRecordImpl<T>>{
    
	/**
	 * This is the name the writer uses for root wrapping of each record, for example "record" as
	 * the outer key around the record's fields.
	 */
	public static final String ROOT_NAME = "record";
	
	@Override
	public Class<?> getHandledType() {
		return SampleArchiveRecordImpl.class;
	}
	@Override
	public DataStorageFormat getSupportedFormat() {
		return DataStorageFormat.JSON;
	}
    @Override
    public void serialize(
    		Optional<SampleArchiveRecordImpl<T>> record,
    		OutputStream outputStream,
    		SerDesRegistry registry,
    		short dataRepresentation) throws IOException {
    	
    	if(record.isPresent()) {
    		// The bytes come straight from the mapper, so there is no charset step between the
    		// mapper and the stream.
    		outputStream.write(AppInf.INSTANCE.getJsonMapper().
    				writer().withRootName(ROOT_NAME).writeValueAsBytes(record.get()));
    	}
    }
}
