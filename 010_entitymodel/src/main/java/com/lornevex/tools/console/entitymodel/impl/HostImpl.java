/*
 * Represents one host in the entity model and keeps a list of the IP addresses found under it. The
 * addresses come from the unicast locators of the participants, writers and readers in the host's
 * subtree. A delayed task walks that subtree and replaces the list. The task is scheduled at
 * construction and again whenever a participant is added to or removed from one of the host's
 * process children, or when a participant's builtinTopicData property changes. Only one scan is
 * pending at a time, tracked by resolveAddressesFuture under the host's monitor. When the last
 * child is removed, the host marks itself NOT_PRESENT, and PresenceMonitor later uses that state
 * to remove it.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.HostResourceStatistics;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.dds.utils.LocatorUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class HostImpl
    extends EntityModelImpl
    implements Host
{
    /** log4j logger. */
    private final static Logger logger =
        Logger.getLogger(HostImpl.class);

    /**
     * Delay in milliseconds before a scan runs. Events that arrive while a scan is pending add no
     * new task, so a burst of discovery events within this second leads to a single tree walk.
     */
    public static final long RESOLVE_ADDRESSES_DELAY = 1000;

    private final HostResourceStatistics hostResourceStatistics = new HostResourceStatisticsImpl();

    /**
     * Copy-on-write, so views handed out by getAllInetAddresses can be iterated while
     * setAllInetAddresses changes the list, without failing.
     */
    private final CopyOnWriteArrayList<InetAddress> inetAddresses = new CopyOnWriteArrayList<InetAddress>();
    /**
     * Single listener instances are kept so that the remove calls pass the same object that was
     * added.
     */
    private final ProcessChildListener processChildListener = new ProcessChildListener();
    private final ParticipantBitListener participantBitListener = new ParticipantBitListener();

    /**
     * Guarded by this host's monitor. It is non-null while a scan is scheduled but has not
     * started.
     */
    private ScheduledFuture<?> resolveAddressesFuture;

    public HostImpl(EntityId entityId, String name)
    {
        super(entityId, EntityKind.HOST, name, EntityModelManager.getInstance().getSystem(), false);
        // A new host gets its addresses resolved about one second after creation, even if no
        // participant event follows.
        scheduleResolveAddresses();
    }

    @Override
    protected ParticipantPartitionsStrategy getParticipantPartitionsStrategy()
    {
        return ParticipantPartitionsStrategy.AGGREGATE_FROM_DESCENDANTS;
    }

    /**
     * Schedules a scan only if none is pending. If the executor rejects the task, the field stays
     * null, so the next event tries again.
     */
    private void scheduleResolveAddresses()
    {
        synchronized (this)
        {
            if (resolveAddressesFuture == null)
            {

                try
                {
                    resolveAddressesFuture = Activator.getScheduledThreadPoolExecutor().schedule(
                            new InetAddressResolver(),
                            RESOLVE_ADDRESSES_DELAY,
                            TimeUnit.MILLISECONDS
                            );
                }
                catch (RejectedExecutionException ex)
                {
                    // this can occur during shutdown
                    logger.warn("Task to resolve host address for : " + getName() +
                        " was rejected. This can happen during shutdown and is not harmful.");
                }
            }
        }
    }

    /**
     * Clears the future first, so that changes during the scan schedule a new one, then walks the
     * tree from this host and replaces the address list.
     */
    private class InetAddressResolver
        implements Runnable
    {
        @Override
        public void run()
        {
            synchronized (HostImpl.this)
            {
                resolveAddressesFuture = null;
            }

            // A set, so an address shared by several participants, writers or readers appears
            // once.
            Set<InetAddress> addresses = new HashSet<InetAddress>();

            collectAddresses(HostImpl.this, addresses);

            setAllInetAddresses(addresses);
        }

        /**
         * The recursion stops at a participant, writer or reader and does not visit their
         * children. Any other entity, such as a process, only recurses into its children. For
         * example, host → process → participant adds that participant's default unicast locators.
         */
        private void collectAddresses(
            EntityModel entityModel,
            Set<InetAddress> addresses
            )
        {
            if (entityModel instanceof DomainParticipantModel)
            {
                DomainParticipantModel participantModel = (DomainParticipantModel) entityModel;

                Sample<ParticipantBuiltinTopicData> builtinTopicData = participantModel.getBuiltinTopicData();

                // The locator count is read once before the loop. Locators that LocatorUtils
                // cannot turn into an address give null and are skipped.
                for (int i = 0, locatorLength = builtinTopicData.getData().default_unicast_locators.size();
                    i < locatorLength;
                    i++)
                {
                    Locator_t locator = (Locator_t) builtinTopicData.getData().default_unicast_locators.get(i);
                    InetAddress address = LocatorUtils.extractAddress(locator);
                    if (address != null)
                    {
                        addresses.add(address);
                    }
                }
            }
            else if (entityModel instanceof DataWriterModel)
            {
                DataWriterModel writerModel = (DataWriterModel) entityModel;

                Sample<PublicationBuiltinTopicData> builtinTopicData = writerModel.getBuiltinTopicData();

                // Writers contribute their unicast_locators, not the participant-level default
                // locators.
                for (int i = 0, locatorLength = builtinTopicData.getData().unicast_locators.size();
                    i < locatorLength;
                    i++)
                {
                    Locator_t locator = (Locator_t) builtinTopicData.getData().unicast_locators.get(i);
                    InetAddress address = LocatorUtils.extractAddress(locator);
                    if (address != null)
                    {
                        addresses.add(address);
                    }
                }
            }
            else if (entityModel instanceof DataReaderModel)
            {
                DataReaderModel readerModel = (DataReaderModel) entityModel;

                Sample<SubscriptionBuiltinTopicData> builtinTopicData = readerModel.getBuiltinTopicData();

                for (int i = 0, locatorLength = builtinTopicData.getData().unicast_locators.size();
                    i < locatorLength;
                    i++)
                {
                    Locator_t locator = (Locator_t) builtinTopicData.getData().unicast_locators.get(i);
                    InetAddress address = LocatorUtils.extractAddress(locator);
                    if (address != null)
                    {
                        addresses.add(address);
                    }
                }
            }
            else
            {
                for (EntityModel child : entityModel.getChildren())
                {
                    collectAddresses(child, addresses);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.impl.EntityModelImpl#addChild(com.lornevex.tools.console.entitymodel.EntityModel)
     */
    @Override
    public void addChild(EntityModel child)
    {
        // Only process children get the listener, because the listener reacts to participants
        // added under a process.
        super.addChild(child);
        if (child instanceof ProcessModel)
        {
            child.addChildEventListener(processChildListener);
        }
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.impl.EntityModelImpl#removeChild(com.lornevex.tools.console.entitymodel.EntityModel)
     */
    @Override
    public void removeChild(EntityModel child)
    {
        super.removeChild(child);
        if (child instanceof ProcessModel)
        {
            child.removeChildEventListener(processChildListener);
        }

        // An empty host is stamped NOT_PRESENT with the current time. PresenceMonitor removes it
        // once that stamp is older than its period, unless the presence changes first.
        if (getChildren().size() == 0)
        {
            presence.setState(PresenceState.NOT_PRESENT, new Date());
        }
    }

    /**
     * Watches each process child. A participant added under it is watched for builtinTopicData
     * changes and triggers a rescan. A removed participant is no longer watched, and the rescan
     * drops its addresses.
     */
    private class ProcessChildListener
        implements ChildEventListener
    {
        @Override
        public void childAdded(EntityModel parent, EntityModel child)
        {
            if (child instanceof DomainParticipantModel)
            {
                child.addPropertyChangeListener("builtinTopicData", participantBitListener);
                scheduleResolveAddresses();
            }
        }

        @Override
        public void childRemoved(EntityModel parent, EntityModel child)
        {
            if (child instanceof DomainParticipantModel)
            {
                child.removePropertyChangeListener("builtinTopicData", participantBitListener);
                scheduleResolveAddresses();
            }
        }
    };

    /**
     * Any change to a watched participant's builtinTopicData triggers a rescan, with the same
     * coalescing as other events.
     */
    private class ParticipantBitListener
        implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            scheduleResolveAddresses();
        }
    }

    @Override
    public HostResourceStatistics getResourceStatistics()
    {
        return hostResourceStatistics;
    }

    /**
     * Returns a read-only view of the live list, not a snapshot, so later scans show through the
     * view that was returned.
     */
    @Override
    public List<InetAddress> getAllInetAddresses()
    {
        synchronized (inetAddresses)
        {
            return Collections.unmodifiableList(inetAddresses);
        }

    }

    /**
     * The list is updated in place, so views already handed out see the new addresses: new ones
     * are added before those no longer found are removed, so a reader never sees a found address
     * missing, and iterating a view never fails while the list changes. The change event is fired
     * after the lock is released.
     */
    private void setAllInetAddresses(Collection<InetAddress> addresses)
    {
        synchronized (inetAddresses)
        {
            inetAddresses.addAllAbsent(addresses);
            inetAddresses.retainAll(addresses);
        }

        changeSupport.firePropertyChange("inetAdresses", null, inetAddresses);
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.entitymodel.impl.EntityModelImpl#getHost()
     */
    @Override
    public Host getHost()
    {
        // A host is its own host.
        return this;
    }
}
