/*
 * Lets Eclipse turn an EntityModelContainer into visualization info by unwrapping the container's
 * EntityModel. It either builds a provider for that model or hands back the model itself as a
 * DomainTopic. The static factory method can also be called directly and picks the provider by the
 * model's runtime class.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.EntityModelContainer;

import org.eclipse.core.runtime.IAdapterFactory;

public class EntityModelContainerAdapterFactory implements IAdapterFactory{

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (adaptableObject instanceof EntityModelContainer) {
			EntityModelContainer container = (EntityModelContainer) adaptableObject;
			
			EntityModel entityModel = container.getEntityModel();
			
			// Any other requested type, or a container whose model is not a DomainTopic, falls
			// through to null.
			if(adapterType == IVizInfoProvider.class) {
				T result = (T)createVizInfoProviderFromEntityModel(entityModel);
				return result;
			}
			else if(adapterType == DomainTopic.class) {
				if(entityModel instanceof DomainTopic) {
					return (T)entityModel;					
				}
				
			}
		}
		
		
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] {IVizInfoProvider.class,DomainTopic.class};
	}
	
	/**
	 * A topic or a data reader yields a plain TopicInfoProvider, and a writer yields a
	 * WriterInfoAdapter carrying its instance handle. For readers and writers the domain id comes
	 * from the participant's domain. Any other model gives null.
	 */
	public static IVizInfoProvider createVizInfoProviderFromEntityModel(EntityModel entityModel) {
		if (entityModel instanceof DomainTopic) {
			return 	new TopicInfoProvider(((DomainTopic)entityModel).getDdsDomain().getDomainId(), ((DomainTopic)entityModel).getTopicName());					
		}
		else if(entityModel instanceof DataReaderModel) {
			return 	new TopicInfoProvider(((DataReaderModel)entityModel).getDomainParticipant().getDdsDomain().getDomainId(), ((DataReaderModel)entityModel).getTopicName());
		}
		else if(entityModel instanceof DataWriterModel) {
			return 	new WriterInfoAdapter(((DataWriterModel)entityModel).getDomainParticipant().getDdsDomain().getDomainId(), ((DataWriterModel)entityModel).getTopicName(),((DataWriterModel)entityModel).getInstanceHandle());
		}
		
		return null;
	}

}
