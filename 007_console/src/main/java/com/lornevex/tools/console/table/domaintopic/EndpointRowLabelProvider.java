/*
 * Provides cell text and icons for one column of the endpoint table, chosen by the Column passed
 * at construction, so the table uses one instance per column. The row accessors cast the element
 * to EndpointRow and do not depend on the column, so any instance can also pull host, process,
 * endpoint or instance handle out of a row.
 */
package com.lornevex.tools.console.table.domaintopic;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.util.EntityModelColumnLabelProvider;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.eclipse.swt.graphics.Image;

public class EndpointRowLabelProvider extends EntityModelColumnLabelProvider 
{
	public enum Column
    {
        ENDPOINT, HOST, PROCESS, INSTANCE_HANDLE
    };

    private final Column column;

    public EndpointRowLabelProvider(Column column) 
    {
        super();
        this.column = column;
    }

	@Override
	public EntityModel getEntityModel(Object element) 
	{
		// Throws ClassCastException for any element that is not an EndpointRow.
		return ((EndpointRow) element).getEntityModel();
	}
    
	public Endpoint<?> getEndpoint(Object element)
	{
		return (Endpoint<?>) getEntityModel(element);
	}
    
	public Host getHost(Object element)
	{
		return ((EndpointRow) element).host;
	}
    
	public ProcessModel getProcess(Object element)
	{
		return ((EndpointRow) element).process;
	}
    
	public InstanceHandle_t getInstanceHandle(Object element)
	{
		// Read from the endpoint on each call rather than stored in the row.
		return getEndpoint(element).getInstanceHandle();
	}

	@Override
	public String getText(Object element) 
	{
        // Returned unchanged only when the column matches none of the cases below.
        String text = "N/A";
        switch (this.column) 
        {
        case ENDPOINT:
            text = getEndpoint(element).getName();
            break;
        case HOST:
            text = getHost(element).getName();
            break;
        case PROCESS:
            ProcessModel process = getProcess(element);
            // Process cells join the name and the formatted id with " : ", so two processes with
            // the same name stay distinguishable.
            text = process.getName() + " : " + NumberUtils.formatProcessId(process.getProcessId());
            break;
        case INSTANCE_HANDLE:
            text = InstanceHandleUtils.instanceHandleToString(getInstanceHandle(element));
            break;
        default:
        	break;
        }
        return text;
	}

    @Override
    public Image getImage(Object obj) 
    {
    	// The instance handle column falls to the default case and so returns null, showing no
    	// icon.
    	Image image = null;
        switch (this.column) 
        {
        case ENDPOINT:
       		image = Resources.INSTANCE.getUndecoratedImage(getEndpoint(obj), false);
            break;
        case HOST:
       		image = Resources.INSTANCE.getUndecoratedImage(getHost(obj), false);
            break;
        case PROCESS:
       		image = Resources.INSTANCE.getUndecoratedImage(getProcess(obj), false);
            break;
        default:
        	break;
        }
        return image;
    }
}
