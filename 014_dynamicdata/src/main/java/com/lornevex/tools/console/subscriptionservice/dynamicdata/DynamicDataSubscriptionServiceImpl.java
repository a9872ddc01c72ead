/*
 * Manages DynamicData subscriptions keyed by domain id plus topic name, keeping a second map of
 * every descriptor that was subscribed. The constructor registers a domain-manager listener,
 * starts a daemon timer that refreshes throughput statistics every 5000 ms, and enrols the
 * instance in the Activator's list so that bundle stop calls stop(). subscribe checks the
 * application mode and duplicates, builds the subscription, stores it under the instance lock and
 * then notifies service listeners. Leaving a domain disposes every subscription on that domain id.
 * Map changes and the throughput pass share the instance monitor.
 */
package com.lornevex.tools.console.subscriptionservice.dynamicdata;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.util.dds.DomainParticipantProvider;
import com.lornevex.tools.console.subscriptionservice.AlreadySubscribedException;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionService;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.subscriptionservice.SubscriptionServiceListener;
import com.lornevex.tools.console.utils.OfflineException;
import com.lornevex.tools.dds.utils.DomainPlusTopicName;
import com.lornevex.tools.console.subscriptionservice.TypeUnresolvableException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class DynamicDataSubscriptionServiceImpl 
        implements DynamicDataSubscriptionService {
    private static final Logger logger 
        = Logger.getLogger(DynamicDataSubscriptionServiceImpl.class);

    /**
     * Used as both the initial delay and the repeat interval, so the first update comes 5 s after
     * construction.
     */
    public static final long THROUGHPUT_UPDATE_PERIOD 
        = 5000L; // ms

    private final DomainParticipantProvider domainParticipantProvider;

    /**
     * Insertion-ordered, so getSubscriptions lists subscriptions in creation order. At most one
     * subscription exists per domain and topic pair.
     */
    private final Map<DomainPlusTopicName, DynamicDataSubscription> subscriptions;
    /**
     * disposeSubscription does not remove entries from this map, so a descriptor stays retrievable
     * after its subscription is gone.
     */
    private final Map<DomainPlusTopicName, SubscriptionDescriptor<DynamicData>> descriptors;
    private final List<SubscriptionServiceListener<DynamicData, TypeCode>> listeners;
    private final DomainManagerListener domainManagerListener;
    private final Timer timer;

    public DynamicDataSubscriptionServiceImpl() {
        super();
        this.domainParticipantProvider 
            = DomainParticipantProvider.getSubscriptionDomainParticipantProvider();
        this.subscriptions 
            = new LinkedHashMap<DomainPlusTopicName, DynamicDataSubscription>();
        this.descriptors
            = new LinkedHashMap<DomainPlusTopicName, SubscriptionDescriptor<DynamicData>>();
        this.listeners 
            = new ArrayList<SubscriptionServiceListener<DynamicData,TypeCode>>();
        this.domainManagerListener
            = new DomainManagerListener();
        DdsDomainManager.getInstance().addListener(
                          this.domainManagerListener);
        
        // The second argument makes the timer thread a daemon, so it does not keep the JVM alive.
        timer = new Timer(getClass().getName() + " : throughput updater",
                true);
        timer.scheduleAtFixedRate(
                new TimerTask(){
                    @Override
                    public void run() {
                        updateThroughput();
                    }},
                THROUGHPUT_UPDATE_PERIOD,
                THROUGHPUT_UPDATE_PERIOD);
        
        Activator.subscriptionServices.add(this);
    }

    /**
     * Synchronized on the service so the loop does not overlap the synchronized puts and removes
     * on the map.
     */
    private synchronized void updateThroughput() {
        for(DynamicDataSubscription subscription : subscriptions.values()) {
            subscription.updateThroughputStatistics();
        }
    }


    /**
     * Cancels the timer first so no throughput pass runs over subscriptions being disposed. It
     * then disposes and forgets each subscription, releases the participant provider and detaches
     * from the domain manager. Service listeners get no removal events here.
     */
    protected void stop() {
        this.timer.cancel();
        for(DynamicDataSubscription subscription : this.subscriptions.values()) {
            subscription.dispose();
        }
        this.subscriptions.clear();
        this.domainParticipantProvider.dispose();
        DdsDomainManager.getInstance().removeListener(
                this.domainManagerListener);
    }
    
    /**
     * Throws OfflineException in OFFLINE mode and AlreadySubscribedException if the domain and
     * topic pair is already held. RETCODE_ERROR and TypeUnresolvableException are logged and
     * rethrown unchanged. Any other exception is logged and wrapped in IllegalStateException.
     */
    @Override
    public Subscription<DynamicData, TypeCode> subscribe(SubscriptionDescriptor<DynamicData> descriptor)
    throws AlreadySubscribedException, TypeUnresolvableException, OfflineException {
        
        // Can't make a subscription when the app state is OFFLINE
        if(ApplicationStateManager.INSTANCE.getState().getMode().equals(
                ApplicationMode.OFFLINE)) {
            throw new OfflineException("The application is currently offline.");
        }
        
        // Check if we already have this subscription
        Subscription<DynamicData, TypeCode> subscription = 
                this.getSubscription(
                        descriptor.getDomainId(),
                        descriptor.getTopicName());        
        // The duplicate check runs outside the lock, before the subscription is built.
        if(subscription != null) {
            throw new AlreadySubscribedException(
                    descriptor.getDomainId(), 
                    descriptor.getTopicName());
        }
        
        /*
         * Create... and then register, so that incoming listener are listening
         */
        DynamicDataSubscription ddSubscription = null;
        try {
            ddSubscription 
                = new DynamicDataSubscription(domainParticipantProvider, descriptor);
        }
        catch(RETCODE_ERROR error) {
            logger.error("Failed to create subscription for domain : " //$NON-NLS-1$
                    + descriptor.getDomainId() + " : and topic : " //$NON-NLS-1$
                    + descriptor.getTopicName() + "."); //$NON-NLS-1$
            if(ddSubscription != null) {
                ddSubscription.dispose();
            }
            throw error;
        }
        catch(TypeUnresolvableException tue) {
            logger.error("Failed to create subscription for domain : " //$NON-NLS-1$
                    + descriptor.getDomainId() + " : and topic : " //$NON-NLS-1$
                    + descriptor.getTopicName() + "."); //$NON-NLS-1$
            if(ddSubscription != null) {
                ddSubscription.dispose();
            }
            throw tue;
        }
        catch(Exception e) {
            logger.error("Failed to create subscription for domain : " //$NON-NLS-1$
                    + descriptor.getDomainId() + " : and topic : " //$NON-NLS-1$
                    + descriptor.getTopicName() + "."); //$NON-NLS-1$
            throw new IllegalStateException(e);
        }
        
        // The same domain and topic key is used for both maps, so getSubscription and
        // getCachedSubscriptionDescriptor find the new entries.
        DomainPlusTopicName dptName = new DomainPlusTopicName(descriptor.getDomainId(), descriptor.getTopicName());
        synchronized (this) {
            this.descriptors.put(dptName, descriptor);
            this.subscriptions.put(dptName, ddSubscription);
        }
        subscription = ddSubscription;
        
        // Listeners are told only after the subscription is stored, so a listener calling
        // getSubscription for this pair already finds it.
        for(SubscriptionServiceListener<DynamicData, TypeCode> listener : listeners) {
            listener.subscriptionCreated(subscription);
        }
        
        return subscription;
    }  


    public synchronized void addSubscriptionServiceListener(
            SubscriptionServiceListener<DynamicData, TypeCode> listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeSubscriptionServiceListener(
            SubscriptionServiceListener<DynamicData, TypeCode> listener) {
        this.listeners.remove(listener);
    }


    /**
     * Acts only on DynamicDataSubscription instances; any other Subscription is ignored and no
     * listener is told. The subscription is disposed before its key is removed, and listeners are
     * notified while the service lock is held.
     */
    @Override
    public synchronized void disposeSubscription(
            Subscription<DynamicData, TypeCode> subscription, 
            boolean force
    ) {
        if(subscription instanceof DynamicDataSubscription) {

            DynamicDataSubscription ddSubscription = (DynamicDataSubscription)subscription;
            ddSubscription.dispose();
            this.subscriptions.remove(
                    new DomainPlusTopicName(
                            subscription.getSubscriptionDescriptor().getDomainId(),
                            subscription.getSubscriptionDescriptor().getTopicName()));
            
            for(SubscriptionServiceListener
                    <DynamicData, TypeCode> listener : listeners)
            {
                listener.subscriptionRemoved(subscription);
            }
        }
    }
    
    /**
     * Returns null when no subscription exists for the pair, including after it has been disposed.
     */
    public Subscription<DynamicData, TypeCode> getSubscription(
            int domainId, 
            String topicName) {
        return this.subscriptions.get(
                new DomainPlusTopicName(
                        domainId, 
                        topicName));
    }
    
    /**
     * Gathers the registered subscriptions whose participant wrapper equals that of the given one.
     * That includes the given subscription itself if it is registered. A null wrapper yields an
     * empty list.
     */
    public List<Subscription<DynamicData, TypeCode>> getSubscriptionsWithSameDomainParticipant(
            Subscription<DynamicData, TypeCode> subscriptionOfInterest) {
        DdsDomainParticipantWrapper dpW 
                = subscriptionOfInterest.getDdsDomainParticipantWrapper();
        if(dpW == null) {
            return Collections.emptyList();
        }
        
        List<Subscription<DynamicData, TypeCode>> subs
                = new ArrayList<Subscription<DynamicData,TypeCode>>();
        for(Subscription<DynamicData, TypeCode> sub : this.getSubscriptions()) {
            if(dpW.equals(sub.getDdsDomainParticipantWrapper())) {
                subs.add(sub);
            }
        }
                    
        return subs;
    }
    
    
    /**
     * Returns a copy, which lets callers such as the domain listener and the Activator dispose
     * subscriptions while iterating over the result.
     */
    @Override
    public Collection<Subscription<DynamicData, TypeCode>> getSubscriptions() {
        return new ArrayList<Subscription<DynamicData,TypeCode>>(
                this.subscriptions.values());
    }
    
    
    /**
     * Gives the descriptor from the most recent subscribe for this pair, even if that subscription
     * has since been disposed.
     */
    public SubscriptionDescriptor<DynamicData> getCachedSubscriptionDescriptor(
            int domainId, 
            String topicName)
    {
        return this.descriptors.get(new DomainPlusTopicName(domainId, topicName));
    }
    
    /**
     * Reacts to the manager leaving a domain by disposing every subscription whose descriptor has
     * that domain id.
     */
    private class DomainManagerListener implements DdsDomainManagerListener
    {
        public void afterLeavingDdsDomain(
                DdsDomainParticipantWrapper ddsDomainParticipantWrapper)
        {
            int domainId
                = ddsDomainParticipantWrapper.getDdsDomain().getDomainId();
            
            // Holds the service lock for the whole sweep. disposeSubscription synchronizes on the
            // same object, and Java monitors are reentrant, so the nested calls proceed.
            synchronized (DynamicDataSubscriptionServiceImpl.this)
            {
                for(Subscription<DynamicData, TypeCode> subscription : getSubscriptions()) {
                    if(domainId == subscription.getSubscriptionDescriptor().getDomainId()) {
                        disposeSubscription(subscription, true);
                    }
                }
            }
        }
    }
}
