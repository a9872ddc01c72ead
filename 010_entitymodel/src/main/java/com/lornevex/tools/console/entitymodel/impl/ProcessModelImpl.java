/*
 * Models one running process in the console's entity tree, whose children include domain
 * participants. Adding a participant renames a non-local process after it when it is the first
 * child of any kind, fills the cached system details from the participant's builtin-topic
 * properties, records its domain id and adopts its license. Removing a participant drops its
 * domain id once no remaining child shares that domain, and clears the license once no participant
 * is left anywhere below. The lazy getters scan the children for the first participant carrying
 * the wanted property and keep the value. The domain-id set is guarded by its own monitor, while
 * adding and removing children lock the model itself.
 */
package com.lornevex.tools.console.entitymodel.impl;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.UniqueList;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.ProcessResourceStatistics;
import com.lornevex.tools.console.entitymodel.SecurityLoggerModel;
import com.lornevex.tools.console.entitymodel.impl.distlog.DistributedLoggerModelFactory;
import com.lornevex.tools.console.entitymodel.impl.seclog.SecurityLoggerModelFactory;
import com.lornevex.tools.console.entitymodel.license.LicenseInfo;
import com.lornevex.tools.console.entitymodel.util.DateUtils;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.dds.utils.PropertyUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProcessModelImpl extends EntityModelImpl implements ProcessModel {
    private final static Logger logger = LogManager.getLogger(ProcessModelImpl.class);

    /**
     * Shared by every instance and filled once in the static block; getAllPossibleCapabilities
     * returns the union of both sets.
     */
    private static final Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<>();
    private static final Set<ProcessCapability> remoteMonitoringCapabilities = new HashSet<>();
    static {
        remoteAdministrationCapabilities.add(ProcessCapability.DISTRIBUTED_LOGGER_ADMINISTRABLE);
        remoteMonitoringCapabilities.add(ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES);
    }

    protected final ProcessResourceStatistics processResourceStatistics;
    protected final DistributedLoggerModel distributedLoggerModel;
    protected final SecurityLoggerModel securityLoggerModel;
    protected final EventList<ProcessCapability> capabilities;
    /**
     * Kept in ascending order and guarded by synchronizing on the set itself, in
     * addConnectedDomainId, removeChild and getConnectedDomainIds.
     */
    protected final SortedSet<Integer> connectedDomainIds;
    protected final BigInteger processId;
    protected final ProductVersion_t version;

    /**
     * These caches stay null until some participant child supplies the property, so each getter
     * call keeps searching until a value is found; once set, the value is never searched for
     * again.
     */
    protected Date executableCreationDate;
    protected Date executableTimestamp;
    protected String executableFilepath;
    protected String rtiArchitecture;
    protected String userName;
    protected final boolean isLocal;
    protected final boolean isMicro;
    /**
     * Null means no participant has supplied a license; getLicenseInfo then reports
     * LicenseInfo.NEVER_EXPIRES instead.
     */
    protected LicenseInfo licenseInfo;

    /**
     * @param id
     *            the model's or view object's unique identifier
     * @param kind
     *            the {@link EntityKind} of the entity
     * @param name
     *            the entity's name
     * @param parent
     *            the parent model object or null if none
     * @param version
     * @param isLocal
     *            whether this entity is local to the client
     */
    public ProcessModelImpl(EntityId id, EntityKind kind, String name, BigInteger processId, EntityModel parent, ProductVersion_t version, boolean isLocal, boolean isMicro) {
        // A local process always shows the fixed display name, whatever name is passed in.
        super(id, kind, isLocal ? "This Admin Console" : name, parent, isLocal);
        this.processId = processId;
        this.version = version;
        this.isLocal = isLocal;
        this.isMicro = isMicro;
        processResourceStatistics = new ProcessResourceStatisticsImpl();
        // The factories receive this object before the constructor has finished, with the version
        // deciding which logger model is built.
        distributedLoggerModel = DistributedLoggerModelFactory.createDistributedLoggerModel(this, version);
        securityLoggerModel = SecurityLoggerModelFactory.createSecurityLoggerModel(this, version);
        // UniqueList drops duplicate capabilities and keeps them in sorted order, and the
        // thread-safe wrapper puts access behind the list's lock.
        capabilities = GlazedLists.threadSafeList(new UniqueList<>(new BasicEventList<>()));
        connectedDomainIds = new TreeSet<>();
    }

    @Override
    protected ParticipantPartitionsStrategy getParticipantPartitionsStrategy() {
        return ParticipantPartitionsStrategy.AGGREGATE_FROM_DESCENDANTS;
    }

    /**
     * Should this process model's name be read from the first added member of this.children?
     *
     * @return true if model's name should be read from the first added member of this.children
     */
    protected boolean shouldRenameBasedOnFirstChild() {
        // A local process keeps its fixed display name, so first-child renaming is turned off for
        // it.
        return !isLocal;
    }

    @Override
    public synchronized void addChild(EntityModel child) {
        // This must be read before super.addChild, because afterwards hasChildren is always true.
        boolean hadNoChildren = !hasChildren();
        super.addChild(child);
        if (child instanceof DomainParticipantModel) {
            DomainParticipantModel domainParticipant = (DomainParticipantModel) child;
            // Renaming happens only if the participant is the very first child: if a different
            // kind of child was added first, hadNoChildren is false and the name stays.
            if (hadNoChildren && shouldRenameBasedOnFirstChild()) {
                String processName = StringUtils.formatEntityName(((ParticipantBuiltinTopicData) domainParticipant.getBuiltinTopicData().getData()).participant_name);
                // If formatEntityName returns null, the process is named "Process".
                processName = (processName != null) ? processName : "Process";
                setName(processName);
            }
            // These calls are made only for their side effects: each fills its cache from the
            // participants and fires a change event if it finds a value; the results are
            // discarded.
            getExecutableCreationDate();
            getExecutableFilepath();
            getExecutionTimestamp();
            getRtiArchitecture();
            // This fires a "connectedDomainIds" event only when the domain id is new to the set.
            addConnectedDomainId(domainParticipant.getDdsDomain().getDomainId());

            // The first participant's license is kept; a later participant with a different
            // license is only logged, not adopted.
            if (this.licenseInfo == null) {
                this.licenseInfo = domainParticipant.getLicenseInfo();
                // Passing null as the old value makes PropertyChangeSupport fire the event every
                // time.
                changeSupport.firePropertyChange("licenseInfo", null, this.licenseInfo);
            } else if (!this.licenseInfo.equals(domainParticipant.getLicenseInfo())) {
                logger.warn("Different license information found in the same process:\n{}\nand\n{}", this.licenseInfo, domainParticipant.getLicenseInfo());
            }
        }
    }

    @Override
    public synchronized void removeChild(EntityModel child) {
        // The child is removed first, so the loop below sees only the remaining children.
        super.removeChild(child);
        if (child instanceof DomainParticipantModel) {
            DomainParticipantModel removedParticipant = (DomainParticipantModel) child;
            // The domain id stays while another participant child is in the same domain. For
            // example, with participants in domains 0, 0 and 5, removing one in domain 0 keeps 0
            // in the set.
            boolean removeDomainId = true;
            for (EntityModel entityModel : getChildren()) {
                if (entityModel instanceof DomainParticipantModel) {
                    DomainParticipantModel otherParticipant = (DomainParticipantModel) entityModel;
                    if (otherParticipant.getDdsDomain().equals(removedParticipant.getDdsDomain())) {
                        removeDomainId = false;
                        break;
                    }
                }
            }
            if (removeDomainId) {
                synchronized (connectedDomainIds) {
                    // removeAll returns true only when the id was present, so the event below
                    // fires only on a real change.
                    boolean removed = connectedDomainIds.removeAll(Arrays.asList(removedParticipant.getDdsDomain().getDomainId()));
                    if (removed) {
                        // Listeners get a read-only view of the live set, not a copy, so later
                        // additions and removals show through it.
                        changeSupport.firePropertyChange("connectedDomainIds", null, Collections.unmodifiableSortedSet(connectedDomainIds));
                    }
                }
            }
            // This checks all descendants, not just direct children, so a participant deeper in
            // the tree keeps the license.
            if (EntityModelUtils.getFilteredDescendantList(this, e -> e instanceof DomainParticipantModel).isEmpty()) {
                this.licenseInfo = null;
                changeSupport.firePropertyChange("licenseInfo", null, this.licenseInfo);
            }
        }
        // This runs for any kind of removed child: once the process has no children it is marked
        // NOT_PRESENT at the current time.
        if (getChildren().size() == 0) {
            presence.setState(PresenceState.NOT_PRESENT, new Date());
        }
    }

    @Override
    public SortedSet<Integer> getConnectedDomainIds() {
        synchronized (connectedDomainIds) {
            // A copy is returned under the lock, so callers can iterate it without holding the
            // lock or seeing later changes.
            return new TreeSet<>(connectedDomainIds);
        }
    }

    @Override
    public void addConnectedDomainId(int domainId) {
        synchronized (connectedDomainIds) {
            // add returns false for an id already present; no event is fired then.
            boolean changed = connectedDomainIds.add(domainId);
            if (changed) {
                changeSupport.firePropertyChange("connectedDomainIds", null, Collections.unmodifiableSortedSet(connectedDomainIds));
            }
        }
    }

    @Override
    public void dispose() {
        // The distributed logger model is disposed before the base class tears down this entity.
        distributedLoggerModel.dispose();
        super.dispose();
    }

    @Override
    public Set<ProcessCapability> getAllPossibleCapabilities() {
        // A new mutable set is built on each call, so callers may change it without affecting the
        // static sets.
        Set<ProcessCapability> possibleCapabilities = new HashSet<>();
        possibleCapabilities.addAll(remoteAdministrationCapabilities);
        possibleCapabilities.addAll(remoteMonitoringCapabilities);
        return possibleCapabilities;
    }

    @Override
    public BigInteger getProcessId() {
        return processId;
    }

    @Override
    public ProductVersion_t getProductVersion() {
        return version;
    }

    @Override
    public EventList<ProcessCapability> getCapabilities() {
        return capabilities;
    }

    @Override
    public DistributedLoggerModel getDistributedLoggerModel() {
        return distributedLoggerModel;
    }

    @Override
    public SecurityLoggerModel getSecurityLoggerModel() {
        return securityLoggerModel;
    }

    @Override
    public ProcessResourceStatistics getResourceStatistics() {
        return processResourceStatistics;
    }

    @Override
    public Date getExecutableCreationDate() {
        if (executableCreationDate == null) {

            Iterator<EntityModel> childIterator = getChildren().iterator();

            // The loop stops at the first participant that yields a parsed date; other child kinds
            // are skipped.
            while (childIterator.hasNext() && (executableCreationDate == null)) {
                EntityModel child = childIterator.next();
                if (child instanceof DomainParticipantModel) {
                    DomainParticipantModel participant = (DomainParticipantModel) child;
                    executableCreationDate = extractCreationOrExecutionDate(((ParticipantBuiltinTopicData)participant.getBuiltinTopicData().getData()).property.value, "dds.sys_info.creation_timestamp");
                }
            }

            // The event fires only on the call that first finds the value, and only if a listener
            // is registered for this property.
            if (executableCreationDate != null && changeSupport.hasListeners("executableCreationDate")) {
                changeSupport.firePropertyChange("executableCreationDate", null, executableCreationDate);
            }

        }

        return executableCreationDate;
    }


    @Override
    public Date getExecutionTimestamp() {
        if (executableTimestamp == null) {

            Iterator<EntityModel> childIterator = getChildren().iterator();

            while (childIterator.hasNext() && (executableTimestamp == null)) {
                EntityModel child = childIterator.next();
                if (child instanceof DomainParticipantModel) {
                    DomainParticipantModel participant = (DomainParticipantModel) child;
                    executableTimestamp = extractCreationOrExecutionDate(((ParticipantBuiltinTopicData) participant.getBuiltinTopicData().getData()).property.value, "dds.sys_info.execution_timestamp");
                }
            }

            // The event property name is "executionTimestamp", not the field name, so listeners
            // must register under that name.
            if (executableTimestamp != null && changeSupport.hasListeners("executionTimestamp")) {
                changeSupport.firePropertyChange("executionTimestamp", null, executableTimestamp);
            }

        }

        return executableTimestamp;
    }

    /**
     * Returns null when the property is absent; otherwise it returns whatever
     * DateUtils.parseCreationExecutionDate makes of the string.
     */
    private Date extractCreationOrExecutionDate(PropertySeq properties, String propertyName) {
        Date theDate = null;

        String dateString = PropertyUtils.getPropertyValue(properties, propertyName);
        if (dateString != null) {
            logger.debug("creationTimestampString : " + dateString);
            theDate = DateUtils.parseCreationExecutionDate(dateString);
        }

        return theDate;
    }

    @Override
    public String getExecutableFilepath() {

        if (executableFilepath == null) {

            Iterator<EntityModel> childIterator = getChildren().iterator();

            while (childIterator.hasNext() && (executableFilepath == null)) {
                EntityModel child = childIterator.next();
                if (child instanceof DomainParticipantModel) {
                    DomainParticipantModel participant = (DomainParticipantModel) child;
                    // The stored path is the raw property string, with no parsing.
                    executableFilepath = PropertyUtils.getPropertyValue(((ParticipantBuiltinTopicData) participant.getBuiltinTopicData().getData()).property.value, "dds.sys_info.executable_filepath");
                }
            }

            if (executableFilepath != null && changeSupport.hasListeners("executableFilepath")) {
                changeSupport.firePropertyChange("executableFilepath", null, executableFilepath);
            }

        }

        return executableFilepath;
    }


    @Override
    public String getRtiArchitecture() {

        if (rtiArchitecture == null) {

            Iterator<EntityModel> childIterator = getChildren().iterator();

            while (childIterator.hasNext() && (rtiArchitecture == null)) {
                EntityModel child = childIterator.next();
                if (child instanceof DomainParticipantModel) {
                    DomainParticipantModel participant = (DomainParticipantModel) child;
                    // The architecture is read from the "dds.sys_info.target" property.
                    rtiArchitecture = PropertyUtils.getPropertyValue(((ParticipantBuiltinTopicData) participant.getBuiltinTopicData().getData()).property.value, "dds.sys_info.target");
                }
            }

            if (rtiArchitecture != null && changeSupport.hasListeners("rtiArchitecture")) {
                changeSupport.firePropertyChange("rtiArchitecture", null, rtiArchitecture);
            }

        }

        return rtiArchitecture;
    }

    @Override
    public String getUserName() {
        // This getter follows the same lazy first-participant search; addChild does not prefetch
        // it, so it is filled on its first call after a participant exists.
        if (userName == null) {

            Iterator<EntityModel> childIterator = getChildren().iterator();

            while (childIterator.hasNext() && (userName == null)) {
                EntityModel child = childIterator.next();
                if (child instanceof DomainParticipantModel) {
                    DomainParticipantModel participant = (DomainParticipantModel) child;
                    userName = PropertyUtils.getPropertyValue(((ParticipantBuiltinTopicData) participant.getBuiltinTopicData().getData()).property.value, "dds.sys_info.username");
                }
            }
            if (userName != null && changeSupport.hasListeners("userName")) {
                changeSupport.firePropertyChange("userName", null, userName);
            }

        }

        return userName;
    }

    @Override
    public Host getHost() {
        // The parent must be a Host; any other parent type makes this cast throw
        // ClassCastException.
        return (Host) getParent();
    }

    @Override
    public ProcessModel getProcess() {
        return this;
    }

    @Override
    public boolean isRtiConnextMicro() {
        return isMicro;
    }

    @Override
    public LicenseInfo getLicenseInfo() {
        return licenseInfo==null?LicenseInfo.NEVER_EXPIRES:licenseInfo;
    }

    @Override
    public int compareTo(EntityModel other) {
        // Processes sort by lowercase name, then by process id. For example, "alpha" sorts before
        // "Beta", and two processes named "app" with ids 100 and 200 sort by id. Other entity
        // kinds use the base order.
        if (other instanceof ProcessModel && other instanceof EntityModelImpl) {
            int comparison = getNameInLowerCase().compareTo(((EntityModelImpl) other).getNameInLowerCase());
            if (comparison != 0) {
                return comparison;
            }
            return getProcessId().compareTo(((ProcessModel) other).getProcessId());
        }
        return super.compareTo(other);
    }
}
