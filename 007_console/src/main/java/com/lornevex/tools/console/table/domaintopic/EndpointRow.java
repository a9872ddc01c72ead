/*
 * Wraps one endpoint together with its owning process and host, which are looked up once at
 * construction so table code can read all three without walking the entity model again. The row
 * exposes the endpoint itself as its entity model and the endpoint's type code.
 */
package com.lornevex.tools.console.table.domaintopic;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.dds.utils.TypeCodeContainer;

public class EndpointRow implements EntityModelContainer, TypeCodeContainer {

    public final Host host;
    public final ProcessModel process;
    public final Endpoint<?> endpoint;


    /**
     * Rejects an endpoint that has no process or host ancestor by throwing
     * IllegalArgumentException, so any row that exists has non-null host and process fields.
     */
    public EndpointRow(Endpoint<?> endpoint) {
        this.endpoint = endpoint;
        process = EntityModelUtils.getProcessModelAncestor(endpoint);
        if (process == null) {
            throw new IllegalArgumentException("Process not found");
        }
        host = EntityModelUtils.getHostAncestor(endpoint);
        if (host == null) {
            throw new IllegalArgumentException("Host not found");
        }
    }


	@Override
	public EntityModel getEntityModel() 
	{
		return endpoint;
	}


	@Override
	public TypeCode getTypeCode() 
	{
		return endpoint.getTypeCode();
	}

}
