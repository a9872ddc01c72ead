/*
 * Keeps one dynamic-data publication per domain and topic pair for the whole application. It does
 * this through a single enum instance that creates, looks up, lists and disposes publications, and
 * tells registered listeners about each creation and removal. Publications and their descriptors
 * sit in two maps keyed by the same domain plus topic name value. The constructor registers an
 * inner listener with the domain manager, so leaving a DDS domain disposes the publications on
 * that domain.
 */
package com.lornevex.tools.console.publicationservice.dynamicdata;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.util.dds.DomainParticipantProvider;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationAlreadyExistsException;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.PublicationService;
import com.lornevex.tools.console.publicationservice.PublicationServiceListener;
import com.lornevex.tools.console.utils.OfflineException;
import com.lornevex.tools.dds.utils.DomainPlusTopicName;
import com.lornevex.tools.console.subscriptionservice.TypeUnresolvableException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/** The dynamic data publication service. */
public enum DynamicDataPublicationService implements
  PublicationService<DynamicData, TypeCode> {
	
	/**
	 * Sole instance; the constructor runs once when the enum class initialises, and that is also
	 * when the domain manager listener gets registered.
	 */
	INSTANCE;
	
	private final static Logger logger = Logger.getLogger(DynamicDataPublicationService.class);

	private final DomainParticipantProvider domainParticipantProvider;
	/**
	 * Insertion-ordered, so getPublications and dispose() walk publications in creation order.
	 */
	private final Map<DomainPlusTopicName, DynamicDataPublication> publications;
	/**
	 * Entries are not removed by disposePublication, so getCachedPublicationDescriptor still
	 * answers for a disposed topic until dispose() clears this map.
	 */
	private final Map<DomainPlusTopicName, PublicationDescriptor> descriptors;
	/**
	 * Copy-on-write list: the notification loops iterate a snapshot, so a listener may add or
	 * remove listeners during a callback without a ConcurrentModificationException.
	 */
	private final List<PublicationServiceListener<DynamicData, TypeCode>> listeners;
	private final DomainManagerListener domainManagerListener;

	private DynamicDataPublicationService() {
		domainParticipantProvider = DomainParticipantProvider
		  .getPublicationDomainParticipantProvider();
		publications = new LinkedHashMap<DomainPlusTopicName, DynamicDataPublication>();
		descriptors = new LinkedHashMap<DomainPlusTopicName, PublicationDescriptor>();
		listeners = new CopyOnWriteArrayList<PublicationServiceListener<DynamicData, TypeCode>>();
		domainManagerListener = new DomainManagerListener();
		
		DdsDomainManager.getInstance().addListener(domainManagerListener);
	}

	@Override
	public Publication<DynamicData, TypeCode> createPublication(
	  PublicationDescriptor descriptor) throws PublicationAlreadyExistsException,
	  TypeUnresolvableException, OfflineException {
		
		// The offline check comes first, so nothing is looked up or stored while the application
		// is offline.
		if (ApplicationStateManager.INSTANCE.getState().getMode().equals(
		  ApplicationMode.OFFLINE)) {
			
			throw new OfflineException("The application is currently offline.");
		}
		// Ensure that a publication does not already exist
		//
		Optional<Publication<DynamicData, TypeCode>> existingPublication = getPublication(
		  descriptor.getDomainId(), descriptor.getTopicName());

		if (existingPublication.isPresent()) {
			throw new PublicationAlreadyExistsException(descriptor.getDomainId(),
			  descriptor.getTopicName());
		}

		// Create the new publication
		//
		DomainPlusTopicName domainPlusTopicName = createDomainPlusTopicName(descriptor);
		// Both maps use the same key, so a lookup by the descriptor's domain id and topic name
		// finds the descriptor and the publication together.
		descriptors.put(domainPlusTopicName, descriptor);
		DynamicDataPublication publication = new DynamicDataPublication(
		  domainParticipantProvider, descriptor);
		
		publications.put(domainPlusTopicName, publication);

		// Notify listeners of newly created publication
		//
		for (PublicationServiceListener<DynamicData, TypeCode> listener : listeners) {
			// Listeners run on the caller's thread after the publication is stored, so a listener
			// calling getPublication already finds it.
			listener.publicationCreated(publication);
		}
		
		return publication;
	}

	@Override
	public Optional<Publication<DynamicData, TypeCode>> getPublication(int domainId,
	  String topicName) {
		
		// A fresh key is built for each lookup, so matching relies on the key type's equals and
		// hashCode over domain id and topic name.
		Publication<DynamicData, TypeCode> publication = publications
		  .get(new DomainPlusTopicName(domainId, topicName));

		return Optional.ofNullable(publication);
	}

	@Override
	public List<Publication<DynamicData, TypeCode>> getPublications() {
		// Returns a copy, so callers may dispose entries while iterating it; dispose() and the
		// domain listener depend on this.
		return new ArrayList<Publication<DynamicData, TypeCode>>(publications
		  .values());
	}
	
	@Override
	public Optional<PublicationDescriptor> getCachedPublicationDescriptor(int domainId,
	  String topicName) {
		return Optional.ofNullable(descriptors.get(new DomainPlusTopicName(domainId,
		  topicName)));
	}

	@Override
	public void disposePublication(Publication<DynamicData, TypeCode> publication) {
		
		DomainPlusTopicName domainPlusTopicName = createDomainPlusTopicName(publication
		  .getPublicationDescriptor());

		// The key is rebuilt from the publication's own descriptor; a publication that is not
		// tracked is only logged, with no dispose call and no listener notification.
		if (publications.remove(domainPlusTopicName) == null) {
			
			logger
			  .warn("Unable to dispose of publication as it is not being tracked by the publication service. "
			    + publication.getPublicationDescriptor());
			return;
		}

		((DynamicDataPublication) publication).dispose();

		// The cast above expects a publication built by createPublication; listeners hear of the
		// removal only after the publication is untracked and disposed.
		for (PublicationServiceListener<DynamicData, TypeCode> listener : listeners) {
			listener.publicationRemoved(publication);
		}
	}

	@Override
	public void addPublicationServiceListener(
	  PublicationServiceListener<DynamicData, TypeCode> listener) {
		listeners.add(listener);
	}

	@Override
	public void removePublicationServiceListener(
	  PublicationServiceListener<DynamicData, TypeCode> listener) {
		listeners.remove(listener);
	}

	/**
	 * Creates a domain plus topic name object from the specified publication
	 * descriptor.
	 * 
	 * @param descriptor
	 *            The publication descriptor
	 * 
	 * @return The domain plus topic name object
	 */
	private DomainPlusTopicName createDomainPlusTopicName(
	  PublicationDescriptor descriptor) {
		
		return new DomainPlusTopicName(descriptor.getDomainId(),
		  descriptor.getTopicName());
	}

	/** Disposes of all publications held by the publication service. */
	public void dispose() {
		
		// Iterates a copy, so disposePublication can remove map entries mid-loop; each removal
		// still notifies listeners, which are cleared only after the loop.
		for (Publication<DynamicData, TypeCode> publication : getPublications()) {
			disposePublication(publication);
		}
		
		descriptors.clear();
		listeners.clear();
		publications.clear();
	}

	/**
	 * Listens to changes in the state of DDS domain participants and removes
	 * publications when a DDS domain is left.
	 */
	private class DomainManagerListener implements DdsDomainManagerListener {

		@Override
		public void ddsDomainJoined(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
			/* Nothing to do. */
		}

		@Override
		public void beforeLeavingDdsDomain(
		  DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
			/* Nothing to do. Covered in after leaving event. */
		}

		@Override
		public void afterLeavingDdsDomain(
		  DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
			
			// Every publication whose descriptor carries this domain id is disposed; for example,
			// leaving domain 3 disposes topics on domain 3 and keeps those on domain 0.
			int domainId = ddsDomainParticipantWrapper.getDdsDomain().getDomainId();

			// Holds the service instance's monitor for the whole sweep, so other code
			// synchronizing on INSTANCE cannot interleave with it.
			synchronized (DynamicDataPublicationService.this) {
				
				// Dispose of publications on the domain that was left.
				//
				for (Publication<DynamicData, TypeCode> publication : getPublications()) {
					
					if (domainId == publication.getPublicationDescriptor().getDomainId()) {
						disposePublication(publication);
					}
				}
			}
		}
		
		@Override
        public boolean restoreOnRestart() {
			return false;
		}
		
		@Override
        public void postDomainParticipantEnable(final DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
			//unused
	    }
	}
}
